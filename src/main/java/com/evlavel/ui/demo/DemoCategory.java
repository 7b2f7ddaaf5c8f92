/*
 * Turns one "cat" element into a category whose name doubles as its description. Optional "img"
 * and "renderType" attributes set the image and render type. Nested "cat" elements recurse into
 * subcategories, and "f" elements become DemoFunction entries. Building the top element therefore
 * builds its whole subtree depth-first.
 */
package com.evlavel.ui.demo;

import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.catalog.RenderType;

import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

public class DemoCategory extends Category {
	public static final String CLASS_NAME = "com.evlavel.ui.demo.DemoCategory";//$NON-NLS-1$
	public static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	public DemoCategory(String name){
		super(name);
	}
	
	@SuppressWarnings("unchecked")
	public DemoCategory(Element e) {
		super();
		String name = e.getAttributeValue("name");//$NON-NLS-1$
		String img = e.getAttributeValue("img");//$NON-NLS-1$
		String renderType = e.getAttributeValue("renderType");//$NON-NLS-1$
		logger.fine("adding category: " + name);//$NON-NLS-1$
		setName(name);
		setDescription(name);
		// An empty "img" is treated like a missing one, so the inherited image setting is kept.
		if (img != null && img.length() > 0) {
			setImageName(img);
		}
		// Only the exact, case-sensitive value "LIST" changes the render type; for example "list"
		// keeps the default.
		if (renderType != null && "LIST".equals(renderType)) {//$NON-NLS-1$
			setFunctionRenderType(RenderType.LIST);
		}
		
		// process sub categories
		List cats = e.getChildren("cat");//$NON-NLS-1$
		for( int i=0;i<cats.size();i++ ){
			Element cat = (Element)cats.get(i);
			addCategory(new DemoCategory(cat));
		}
		
		// process functions
		List funs = e.getChildren("f");//$NON-NLS-1$
		for( int i=0;i<funs.size();i++ ){
			Element fun = (Element)funs.get(i);
			addFunction(new DemoFunction(fun));
		}
	}

	/**
	 * Left empty because functions are already attached in the element constructor.
	 */
	public void populateFunctions() throws CatalogException {}

}
