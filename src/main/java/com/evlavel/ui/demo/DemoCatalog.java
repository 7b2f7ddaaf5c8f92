/*
 * Builds an in-memory catalog tree from a JDOM document whose root element must be "catalog". The
 * root category takes its name from the "rootcat" attribute, and each top-level "cat" child
 * becomes a DemoCategory that builds its own subtree. The tree is complete once the constructor
 * returns, and getRootCategory simply hands it out; the init and destroy methods do nothing.
 */
package com.evlavel.ui.demo;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.services.EISServices;

import java.util.List;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class DemoCatalog extends Catalog {
	public final static String CLASS_NAME = "com.evlavel.ui.demo.DemoCatalog";//$NON-NLS-1$
	public static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	private Category rootCategory = null;

	public DemoCatalog(Document doc) throws JDOMException{
		Element root = doc.getRootElement();
		logger.fine("DemoCatalog root element is: " + root);//$NON-NLS-1$
		// Any other root name is rejected with a JDOMException, so a constructed catalog always
		// has a root category.
		if("catalog".equals(root.getName())){//$NON-NLS-1$
			// A missing "rootcat" attribute yields null, which is then used as both the name and
			// the description.
			String rootname = root.getAttributeValue("rootcat");//$NON-NLS-1$
			// create catalog root
			logger.fine("creating demo catalog: " + rootname);//$NON-NLS-1$
			rootCategory = new DemoCategory(rootname);
			rootCategory.setDescription(rootname);
			// process categories
			List cats = root.getChildren("cat");//$NON-NLS-1$
			for( int i=0;i<cats.size();i++ ){
				Element cat = (Element)cats.get(i);
				// Only direct "cat" children are read here; each DemoCategory recurses into its
				// own nested elements.
				rootCategory.addCategory(new DemoCategory(cat));
			}
		}
		else{
			throw new JDOMException("Root element of demo catalog must be 'catalog'");//$NON-NLS-1$
		}
	}
	
	public void init(RepositoryDesc descriptor) throws CatalogException {}
	public void init(RepositoryDesc descriptor, EISServices services) throws CatalogException {}
	public Category getRootCategory() throws CatalogException { return rootCategory; }
	public void destroy() throws CatalogException {}

}
