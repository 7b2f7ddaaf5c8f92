/*
 * Writes an object graph as XML that XMLDecoder reads back, walking bean properties through
 * java.beans introspection. createXML handles a whole object and createElement handles one
 * property, calling each other for nested beans, collection items and map entries. The encoding
 * map holds the beans currently on the recursion path; an object already on that path is left out,
 * so cycles end instead of recursing forever. Unless the trans flag is set, properties backed by a
 * transient field are skipped.
 */
package com.evlavel.xml;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XMLEncoder implements Serializable, XMLConstants {

	private Object obj = null;
	/**
	 * When true, transient fields are encoded like any others.
	 */
	private boolean trans = false;
	// the beans being encoded, from the root down: a back-reference to one of them is left out
	private IdentityHashMap encoding = new IdentityHashMap();

	public XMLEncoder(Object obj) {
		this.obj = obj;
	}

	public XMLEncoder(Object obj, boolean trans) {
		this(obj);
		this.trans = trans;
	}

	/**
	 * Builds the whole tree in memory and renders it with a three-space indent and newlines; both
	 * toXML methods produce the same layout.
	 */
	public String toXML() throws IntrospectionException, IllegalAccessException, InvocationTargetException, NoSuchFieldException {
		String xml = null;
		Document document = new Document();
		Element rootElement = createXML(obj);
		document.setRootElement(rootElement);
		if(document != null) {
			XMLOutputter outputter = new XMLOutputter();
			outputter.setIndent("   ");
			outputter.setNewlines(true);
			xml = outputter.outputString(document);
		}
		return xml;
	}

	public void toXML(OutputStream out) throws IntrospectionException, IllegalAccessException, InvocationTargetException, NoSuchFieldException, IOException {
		Document document = new Document();
		Element rootElement = createXML(obj);
		document.setRootElement(rootElement);
		if(document != null) {
			XMLOutputter outputter = new XMLOutputter();
			outputter.setIndent("   ");
			outputter.setNewlines(true);
			outputter.output(document, out);
		}
	}

	public void setTransient(boolean trans) {
		this.trans = trans;
	}

	public boolean isTransient() {
		return this.trans;
	}

	/**
	 * Returns null for null, for an object already on the current path, and for a transient
	 * object, so callers add nothing for them.
	 */
	private Element createXML(Object object) throws IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchFieldException {
		Element element = null;
		if(object != null && !isTransient(object) && !encoding.containsKey(object)) {
			if(isPrimitiveObject(object.getClass().getName())) {
				element = createPrimitiveObject(object);
			} else if(isArray(object)) {
				// TODO: Arrays still need to be implemented.
				element = createArrayElement(object);
			} else {
				// The element is named by the simple class name and carries the full name in its
				// class attribute, which the decoder instantiates.
				element = createRootElement(object);
				// The object is added before its properties are visited and removed afterwards, so
				// only ancestors count; the same object reached again through a sibling is encoded
				// a second time, not skipped.
				encoding.put(object, object);
				BeanInfo bean = Introspector.getBeanInfo(object.getClass(), Object.class);
				PropertyDescriptor[] pds = bean.getPropertyDescriptors();
				for(int i = 0; i < pds.length; i++){
					PropertyDescriptor pd = pds[i];
					Element elem = createElement(object, pd);
					if(elem != null) {
						element.addContent(elem);
					}
				}
				encoding.remove(object);
			}
		}
		return element;
	}

	/**
	 * Turns one property into an element or returns null; only properties with both a getter and a
	 * setter are written, which matches the decoder's need for a setter.
	 */
	private Element createElement(Object object, PropertyDescriptor pd) throws IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchFieldException {
		Element element = null;
		if(!isTransient(object, pd)) {
			if((pd.getReadMethod() != null) && (pd.getWriteMethod() != null)) {
				try {
					// A null value becomes a Null element with the property name plus class and
					// value attributes; the decoder sends it to createValueObject, which matches
					// none of its class names and returns null for the setter.
					if(pd.getReadMethod().invoke(object, null) == null) {
						element = new Element("Null");
						element.setAttribute("name", pd.getName());
						element.setAttribute("class", "");
						element.setAttribute("value", "");
					} else if(isCollection(pd)) {
						element = createCollectionElement(object, pd);
					} else if(pd.getPropertyType().isPrimitive()) {
						element = createPrimitive(object, pd);
					} else if(isMap(pd)) {
						element = createMapElement(object, pd); 
					} else if(isArray(pd)) {
						element = createArrayElement(object, pd); 
					} else {
						Object value = pd.getReadMethod().invoke(object, null);
						if(isPrimitiveObject(pd)) {
							element = createPrimitiveObject(value, pd);
						} else if(!encoding.containsKey(value)) {
							element = new Element(getClassName(value));
							element.setAttribute("name", pd.getName());
							element.setAttribute("class", value.getClass().getName());
							// A value of exact class Object has no properties, so it is written as
							// an empty element.
							if(!value.getClass().getName().equals("java.lang.Object")) {
								encoding.put(value, value);
								BeanInfo bean = Introspector.getBeanInfo(value.getClass(), Object.class);
								PropertyDescriptor[] pds = bean.getPropertyDescriptors();
								for(int i = 0; i < pds.length; i++){
									Element subElement = createElement(value, pds[i]);
									if(subElement != null) {
										element.addContent(subElement);
									}
								}
								encoding.remove(value);
							}
						}
					}
				} catch (NoSuchFieldException ne) {
					// failures are ignored; whatever was built so far is returned
				} catch (Exception ee) {
					// failures are ignored; whatever was built so far is returned
				}
			}
		}
		return element;
	}

	private boolean isCollection(PropertyDescriptor pd) {
		boolean collection = false;
		if(Collection.class.isAssignableFrom(pd.getPropertyType())) {
			collection = true;
		}
		return collection;
	}

	/**
	 * Items are encoded with createXML, so they carry no name attribute; null items and items
	 * already on the current path are left out.
	 */
	private Element createCollectionElement(Object object, PropertyDescriptor pd) throws IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchFieldException {
		Element element = new Element("Collection");
		element.setAttribute("name", pd.getName());
		Collection collection = (Collection)pd.getReadMethod().invoke(object, null);
		element.setAttribute("class", collection.getClass().getName());
		Iterator iterator = collection.iterator();

		while(iterator.hasNext()) {
			Object obj = iterator.next();
			Element childElement = createXML(obj);
			if(childElement != null) {
				element.addContent(childElement);
			}
		}
		return element;
	}

	private boolean isMap(PropertyDescriptor pd) {
		boolean map = false;
		if( Map.class.isAssignableFrom(pd.getPropertyType())) {
			map = true;
		}
		return map;
	}
	
	private Element createMapElement(Object object, PropertyDescriptor pd) throws IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchFieldException {
		Element element = new Element("Map");
		element.setAttribute("name", pd.getName());
		// Keys come from keySet and values from get, so each entry is written once in the map's
		// own iteration order.
		Map map = (Map)pd.getReadMethod().invoke(object, null);
		element.setAttribute("class", map.getClass().getName());
		Iterator iterator = map.keySet().iterator();

		while(iterator.hasNext()) {
			Object keyObject = iterator.next();
			Object valueObject = map.get(keyObject);
			Element item = new Element("Item");
			Element key = new Element("Key");
			Element keyElement = createXML(keyObject);
			key.addContent(keyElement);
			item.addContent(key);
			// The lowercase tag value is the name the decoder looks up with getChild.
			Element value = new Element("value");
			Element valueElement = createXML(valueObject);
			// A null value leaves the value element empty, and the decoder then drops the entry.
			if(valueElement != null) {
				value.addContent(valueElement);
			}
			item.addContent(value);
			element.addContent(item);
		}
		return element;
	}

	// Only the property name is written; array contents are not encoded.
	private Element createArrayElement(Object object, PropertyDescriptor pd) throws IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchFieldException {
		Element element = new Element("Array");
		element.setAttribute("name", pd.getName());
		element.setAttribute("class", "java.lang.String");
		pd.getReadMethod().invoke(object, null);
		return element;
	}

	private Element createArrayElement(Object obj) {
		Element element = new Element("Array");
		element.setAttribute("type", obj.getClass().getName());
		element.setAttribute("class", "java.lang.String");
		return element;
	}
	
	/**
	 * For example an int property age holding 30 gives an element int with name age, type int and
	 * value 30; the type attribute sends it to the decoder's createPrimitiveObject.
	 */
	private Element createPrimitive(Object object, PropertyDescriptor pd) throws IllegalAccessException, IntrospectionException, InvocationTargetException {
		Element element = new Element(getClassName(pd));
		element.setAttribute("name", pd.getName());
		element.setAttribute("type", pd.getPropertyType().getName());
		element.setAttribute("value", pd.getReadMethod().invoke(object, null).toString());
		return element;
	}

	private boolean isPrimitiveObject(PropertyDescriptor pd) {
		return isPrimitiveObject(pd.getPropertyType().getName());
	}

	/**
	 * True only for the java.lang wrappers listed, String and BigDecimal; for example
	 * java.lang.Integer is true and java.lang.Object is false. These are the classes the decoder's
	 * createValueObject rebuilds.
	 */
	private boolean isPrimitiveObject(String className) {
		boolean primitiveObject = false;
		if(className.startsWith("java.lang.") || className.equals("java.math.BigDecimal")) {
			if(className.endsWith(".String")) {
				primitiveObject = true;
			} else if(className.endsWith(".Integer")) {
				primitiveObject = true;
			} else if(className.endsWith(".Boolean")) {
				primitiveObject = true;
			} else if(className.endsWith(".Float")) {
				primitiveObject = true;
			} else if(className.endsWith(".Double")) {
				primitiveObject = true;
			} else if(className.endsWith(".Short")) {
				primitiveObject = true;
			} else if(className.endsWith(".Long")) {
				primitiveObject = true;
			} else if(className.endsWith(".BigDecimal")) {
				primitiveObject = true;
			} else if(className.endsWith(".Byte")) {
				primitiveObject = true;
			} else if(className.endsWith(".Character")) {
				primitiveObject = true;
			} 
		}
		return primitiveObject;
	}

	/**
	 * Written without a name attribute, for collection items, map keys and values.
	 */
	private Element createPrimitiveObject(Object object) {
		Element element = new Element(getClassName(object));
		element.setAttribute("class", object.getClass().getName());
		element.setAttribute("value", object.toString());
		return element;
	}

	private Element createPrimitiveObject(Object object, PropertyDescriptor pd) throws IllegalAccessException, IntrospectionException, InvocationTargetException {
		Element element = new Element(getClassName(object));
		element.setAttribute("name", pd.getName());
		element.setAttribute("class", object.getClass().getName());
		element.setAttribute("value", object.toString());
		return element;
	}

	private Element createRootElement(Object object) {
		Element element = new Element(getClassName(object));
		element.setAttribute("class", object.getClass().getName());
		return element;
	}

	/**
	 * Strips the package: java.lang.Integer gives Integer, while a primitive name such as int has
	 * no dot and is returned as it is.
	 */
	private String getClassName(PropertyDescriptor pd) {
		String className = null;
		String type = pd.getPropertyType().getName();
		int index = type.lastIndexOf(".");
		if(index > 0) {
			className = type.substring(index + 1);
		} else {
			className = type;
		}
		return className;
	}

	private String getClassName(Object object) {
		String className = object.getClass().getName();
		int index = className.lastIndexOf(".");
		if(index > 0) {
			className = className.substring(index + 1);
		}
		return className;
	}


	/**
	 * Walks up from the object's class to the first class declaring a field named like the
	 * property, and that field's modifier decides; a property with no matching field counts as not
	 * transient.
	 */
	private boolean isTransient(Object object, PropertyDescriptor pd) {
		boolean transint = false;
		boolean found = false;
		Class clazz = object.getClass();
		if(trans) { // means we don't need to check "transient"
			transint = false;
		} else {
			while(!clazz.getName().equals("java.lang.Object") && !found) {
				try {
					Field field = clazz.getDeclaredField(pd.getName());
					found = true;
					transint = Modifier.isTransient(field.getModifiers());
				} catch (NoSuchFieldException ne) {
					clazz = clazz.getSuperclass();
				}
			}
		}
		return transint;
	}

	// Class modifiers never carry transient, so this always yields false.
	private boolean isTransient(Object object) {
		boolean transint = false;
		if(trans) {
			transint = false;
		} else {
			int modifier = object.getClass().getModifiers();
			transint = Modifier.isTransient(modifier);
		}
		return transint;
	}

	private boolean isArray(PropertyDescriptor pd) {
		return pd.getPropertyType().isArray();
	}

	private boolean isArray(Object object) {
		return object.getClass().isArray();
	}

}
