/*
 * Builds a function from an "f" element, using its "name" attribute as both name and description.
 * Each "i" child contributes one name/value pair to a map, which is stored as the function's
 * interaction spec properties.
 */
package com.evlavel.ui.demo;

import com.evlavel.eics.catalog.Function;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

public class DemoFunction extends Function {
	public static final String CLASS_NAME = "com.evlavel.ui.demo.DemoFunction";//$NON-NLS-1$
	public static final Logger logger = Logger.getLogger(CLASS_NAME);

	private HashMap ispecmap = null;
	
	@SuppressWarnings("unchecked")
	DemoFunction(Element e){
		super();
		String name = e.getAttributeValue("name");//$NON-NLS-1$
		logger.fine("creating demo function: " + name);//$NON-NLS-1$
		setName(name);
		setDescription(name);
		List props = e.getChildren("i");//$NON-NLS-1$
		// Starts with capacity 1 and grows as entries are added; with no "i" children the stored
		// map is empty rather than null.
		HashMap pmap = new HashMap(1);
		for( int i=0;i<props.size();i++ ){
			Element prop = (Element)props.get(i);
			String pname = prop.getAttributeValue("name");//$NON-NLS-1$
			String pvalue = prop.getAttributeValue("value");//$NON-NLS-1$
			logger.fine("creating demo function property: " + pname + "=" + pvalue);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// With duplicate names the later value replaces the earlier one; a missing attribute
			// is stored as a null key or value.
			pmap.put(pname, pvalue);
		}
		setInteractionSpecProperties(pmap);
	}
	
	public void setInteractionSpecProperties(HashMap ispecmap){
		// The map is kept by reference, so changes made by the caller show through the getter.
		this.ispecmap = ispecmap;
	}	
	public HashMap getInteractionSpecProperties(){
		return ispecmap;
	}
}
