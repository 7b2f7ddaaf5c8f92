/*
 * Reads a JavaBean's readable properties into two maps keyed by property name, one holding values
 * and one holding return-type names, and writes a name-to-value map back through the bean's
 * setters. The bean is either given or created from a class name through its no-arg constructor.
 * getFieldValueMap and getFieldTypeMap fill both maps on first use, while getPopulatedObject
 * pushes fieldValueMap into the bean, converting each value through its string form to the
 * setter's type. A map passed to setFieldValueMap should not be followed by getFieldTypeMap,
 * because filling then overwrites its entries with the bean's current values.
 */
package com.evlavel.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

public class ObjectFiller implements Serializable {

	/**
	 * The bean that is read and written; checkObject throws a NullPointerException if it is null
	 * when either map is filled or applied.
	 */
	private Object object = null;
	private static Logger logger = Logger.getLogger(ObjectFiller.class.getName());
	/**
	 * Stored as given by setFieldValueMap, so later changes by the caller are seen by
	 * getPopulatedObject.
	 */
	private Map fieldValueMap = null;
	/**
	 * Holds names from Class.getName, such as "int" or "java.lang.String".
	 */
	private Map fieldTypeMap = null;

	private ObjectFiller() {
	}

	public ObjectFiller(String className)
			throws ClassNotFoundException, InstantiationException,
			IllegalAccessException {
		this();
		logger.entering("ObjectFiller","Constructor","className:" + className);//$NON-NLS-1$ //$NON-NLS-2$
		// Needs an accessible no-arg constructor, otherwise InstantiationException or
		// IllegalAccessException is thrown.
		this.object = Class.forName(className).newInstance();
		logger.exiting("ObjectFiller","Constructor");//$NON-NLS-1$ //$NON-NLS-2$
	}

	public ObjectFiller(Object object) {
		this();
		logger.entering("ObjectFiller","Constructor",object);//$NON-NLS-1$ //$NON-NLS-2$
		this.object = object;
		logger.exiting("ObjectFiller","Constructor");//$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setFieldValueMap(HashMap fieldValueMap) {
		logger.entering("ObjectFiller","setFieldValueMap",fieldValueMap);//$NON-NLS-1$ //$NON-NLS-2$
		this.fieldValueMap = fieldValueMap;
		logger.exiting("ObjectFiller","setFieldValueMap");//$NON-NLS-1$ //$NON-NLS-2$
	}

	public Map getFieldValueMap() {
		// Lazy fill: a null map triggers one introspection pass that fills both maps.
		if (fieldValueMap == null) fillMaps();
		return fieldValueMap;
	}

	public Map getFieldTypeMap() {
		if (fieldTypeMap == null) fillMaps();
		return fieldTypeMap;
	}

	private void fillMaps() {
		if (fieldValueMap == null) fieldValueMap = new HashMap();
		if (fieldTypeMap == null) fieldTypeMap = new HashMap();
		checkObject();

		BeanInfo bi = null;
		PropertyDescriptor[] pds = null;
		try {
			// find properties by introspection
			bi = Introspector.getBeanInfo(object.getClass(), Object.class);
			pds = bi.getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				// get the values of the desriptors
				Method method = pds[i].getReadMethod();
				if (method == null) continue; // a write-only property has no value
				Object value = method.invoke(object, null);
				String type = method.getReturnType().getName();
				logger.fine("name: " + (pds[i].getName()) //$NON-NLS-1$
						+ " value:" + value + " type:" + type);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				fieldValueMap.put(pds[i].getName(), value);
				fieldTypeMap.put(pds[i].getName(), type);
			}
		} catch (Exception ex) {
			// Any getter or introspection failure becomes an unchecked exception carrying the
			// cause.
			throw new IllegalStateException("could not read the properties of " + object.getClass().getName(), ex);
		}
	}

	private void fillFields() throws InvalidPropertyException {
		logger.finer("fieldValueMap :"+ fieldValueMap);//$NON-NLS-1$
		// With no map set or filled, nothing is written and the bean is returned unchanged.
		if (fieldValueMap != null) {
			try {
				checkObject();
				BeanInfo bean = Introspector.getBeanInfo(object.getClass(), Object.class);
				PropertyDescriptor[] pds = bean.getPropertyDescriptors();
				// Indexing descriptors by name gives each map key a single lookup; keys with no
				// matching property are skipped.
				HashMap pdsMap = new HashMap();
				for (int i = 0; i < pds.length; i++) {
					pdsMap.put(pds[i].getName(), pds[i]);
				}
				String attributeName = null;
				Object attributeObject = null;
				Object value = null;
				String type = null;
				Iterator iterator = fieldValueMap.keySet().iterator();
				while (iterator.hasNext()) {
					attributeName = (String) iterator.next();
					value = fieldValueMap.get(attributeName);

					// Null and empty values leave the property as it is; an empty string would
					// also fail numeric parsing.
					if (value == null || value.equals("")) { //$NON-NLS-1$
						continue;
					}
					PropertyDescriptor pd = (PropertyDescriptor) pdsMap.get(attributeName);
					if (pd != null) {
						if (pd.getWriteMethod() != null) {
							attributeObject = null;
							// Descriptors report "int" for a primitive and "java.lang.Integer" for
							// its wrapper, so both spellings are tested below.
							type = pd.getPropertyType().getName();
							logger.finer("object type: " + type);//$NON-NLS-1$

							/*
							 * convert the value to the wrapper object
							 * matching the property type before passing
							 * it to the write method.
							 */

							if ((type.equals("String") || type.equals("java.lang.String"))) { //$NON-NLS-1$ //$NON-NLS-2$
								attributeObject = value;
							} else if ((type.equals("int") || type.equals("Integer") || type.equals("java.lang.Integer"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								// Conversion goes through the string form: both "42" and Integer
								// 42 give Integer 42, while "abc" throws an uncaught
								// NumberFormatException.
								attributeObject = new Integer(value + ""); //$NON-NLS-1$
							} else if ((type.equals("boolean") || type.equals("Boolean") || type.equals("java.lang.Boolean"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								// Only "true", in any letter case, gives true; "yes" gives false.
								attributeObject = new Boolean(value + ""); //$NON-NLS-1$
							} else if (type.equals("float") //$NON-NLS-1$
									|| type.equals("Float") //$NON-NLS-1$
									|| type.equals("java.lang.Float")) { //$NON-NLS-1$
								attributeObject = new Float(value + ""); //$NON-NLS-1$
							} else if (type.equals("double") || type.equals("Double") || type.equals("java.lang.Double")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								attributeObject = new Double(value + ""); //$NON-NLS-1$
							} else if (type.equals("short") || type.equals("Short") || type.equals("java.lang.Short")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								attributeObject = new Short(value + ""); //$NON-NLS-1$
							} else if (type.equals("long") || type.equals("Long") || type.equals("java.lang.Long")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								attributeObject = new Long(value + ""); //$NON-NLS-1$
							} else if (type.equals("byte") || type.equals("Byte") || type.equals("java.lang.Byte")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								attributeObject = new Byte(value + ""); //$NON-NLS-1$
							} else if (type.equals("char") //$NON-NLS-1$
									|| type.equals("Character") //$NON-NLS-1$
									|| type.equals("java.lang.Character") //$NON-NLS-1$
							) {
								if (value != null) {
									// Only the first character is kept: "xyz" gives 'x'.
									attributeObject = new Character((value + "").charAt(0)); //$NON-NLS-1$
								}
							}
							if (attributeObject != null) {
								Object objArray[] = { attributeObject };
								// Method.invoke unboxes the wrapper when the setter takes a
								// primitive.
								pd.getWriteMethod().invoke(object, objArray);
							} else { // stays array (or any other type)
								// A value of any other type is written only if it is an array; a
								// non-array value, such as a list, is skipped.
								if (value.getClass().isArray()) {
									Object objArray[] = { value };
									pd.getWriteMethod().invoke(object, objArray);
								}
							}
						}
					}
				}
			} catch (IntrospectionException ie) {
				// Only the message is passed on, so the original exception's stack is lost.
				throw new InvalidPropertyException(ie.getMessage());
			} catch (IllegalAccessException ie) {
				throw new InvalidPropertyException(ie.getMessage());
			} catch (InvocationTargetException ie) {
				throw new InvalidPropertyException(ie.getMessage());
			}
		}
	}

	private void checkObject() {
		if (object == null) {
			throw new NullPointerException("Cannot fill null object."); //$NON-NLS-1$
		}
	}

	public Object getPopulatedObject() throws InvalidPropertyException {
		// Each call applies the whole value map again.
		fillFields();
		return object;
	}

}
