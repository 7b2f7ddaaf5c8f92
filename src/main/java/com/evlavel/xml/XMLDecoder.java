/*
 * Rebuilds an object graph from XML whose elements carry class, type, value and name attributes.
 * toObject parses the document from a URL or stream and passes the root element to createObject.
 * createObject picks a builder from each element's attributes and tag name: value objects,
 * collections and maps, or beans built by reflection whose child elements are fed to setters by
 * property name. Every class the document names passes through forName, which limits decoding to
 * this product's classes and java.util collections and maps.
 */
package com.evlavel.xml;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XMLDecoder implements Serializable {

	/**
	 * Each constructor sets one of url and in; toObject reads from url first and falls back to in.
	 */
	private URL url = null;
	private InputStream in = null;

	public XMLDecoder(URL url) {
		this.url = url;
	}

	public XMLDecoder(File file) throws MalformedURLException {
		// File.toURL turns the path into a file URL, so a File is read through the same url branch
		// as any other URL.
		this(file.toURL());
	}

	public XMLDecoder(InputStream in) {
		this.in = in;
	}

	/**
	 * Parses the whole document into memory before any object is built, then decodes from the root
	 * element down; an empty root yields null.
	 */
	public Object toObject() throws InstantiationException, ClassNotFoundException, IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchMethodException, IOException {
		Object object = null;
		Document document = null;
		
		// Non-validating: a DTD declared in the document is not checked against the content.
		SAXBuilder builder = new SAXBuilder(false);
		// external entities are never resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			if(url != null) {
				document = builder.build(url);
			} else if(in != null) {
				document = builder.build(in);
			}
		} catch (JDOMException je) {
            // Only the parser's message text travels into the IOException; the JDOMException
            // itself is not attached.
            throw new IOException("JDOMException:" + je.getMessage());
		}
		
		Element rootElement = document.getRootElement();
		if(rootElement != null) {
			object = createObject(rootElement);
		}
		return object;
	}

	/**
	 * Dispatch order is value attribute, then tag names Collection, Map and Array, and otherwise a
	 * bean, so an element with both a value attribute and a Collection tag is read as a value
	 * object.
	 */
	private Object createObject(Element element) throws InstantiationException, ClassNotFoundException, IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchMethodException {
		Object object = null;
		HashMap pdsMap = null;
		// Read before any branch, so each element reaching this method must carry a class
		// attribute.
		String className = element.getAttribute("class").getValue();

		// An element with a type attribute gets null here; the bean loop below sends such children
		// to createPrimitiveObject instead.
		if(!hasType(element)) {
			if(hasValue(element)) {
				object = createValueObject(element);
			} else if(isCollection(element)) { 
				object = createCollection(element); 
			} else if(isMap(element)) {
				object = createMap(element);
			} else if(isArray(element)) { // arrays are not decoded yet
				object = createArray(element);
			} else {
				// newInstance calls the public no-argument constructor; properties are then filled
				// from the child elements one by one.
				object = forName(className).newInstance();
				// Stopping introspection at Object leaves out the getClass property.
				BeanInfo bean = Introspector.getBeanInfo(object.getClass(), Object.class);
				PropertyDescriptor[] pds = bean.getPropertyDescriptors();
				pdsMap = new HashMap();
				for(int i = 0; i < pds.length; i++){
					pdsMap.put(pds[i].getName(), pds[i]);
				}
				for(Iterator iterator = element.getChildren().iterator(); iterator.hasNext();) {
					Object attributeObject = null;
					Element subElem = (Element)iterator.next();
					if(hasType(subElem)) {
						attributeObject = createPrimitiveObject(subElem);
					} else {
						attributeObject = createObject(subElem);
					}
					// Children are matched to properties by their name attribute; an unknown name
					// or a property without a setter is skipped and its decoded value dropped.
					PropertyDescriptor pd = (PropertyDescriptor)pdsMap.get(getName(subElem));
					if(pd != null && pd.getWriteMethod() != null) {
						Object[] objArray = new Object[1];
						objArray[0] = attributeObject;
						pd.getWriteMethod().invoke(object, objArray);
					}
				}
			}
		}
		return object;
	}

	private boolean hasType(Element element) {
		Attribute attribute = element.getAttribute("type");
		return (attribute != null) ? true : false;
	}

	private boolean hasValue(Element element) {
		Attribute attribute = element.getAttribute("value");
		return (attribute != null) ? true : false;
	}

	private boolean isCollection(Element element) {
		String name = element.getName();
		return name.equals("Collection");
	}

	private boolean isMap(Element element) {
		String name = element.getName();
		return name.equals("Map");
	}

	private boolean isArray(Element element) {
		String name = element.getName();
		return name.equals("Array");
	}

	private String getName(Element element) {
		return element.getAttribute("name").getValue();
	}

	/**
	 * Builds a boxed value from a primitive type name and its text; for example type "int", value
	 * "42" gives Integer 42. An unknown type yields null, and bad numeric text throws
	 * NumberFormatException.
	 */
	private Object createPrimitiveObject(Element element) {
		Object object = null;
		String type = element.getAttribute("type").getValue();
		String value = element.getAttribute("value").getValue();
		if(type.equals("int")) {
			object = new Integer(value);
		} else if(type.equals("boolean")) {
			// Any text other than "true", ignoring case, becomes false.
			object = new Boolean(value);
		} else if(type.equals("float")) {
			object = new Float(value);
		} else if(type.equals("double")) {
			object = new Double(value);
		} else if(type.equals("short")) {
			object = new Short(value);
		} else if(type.equals("long")) {
			object = new Long(value);
		} else if(type.equals("byte")) {
			object = new Byte(value);
		} else if(type.equals("char")) {
			if(value != null) {
				// Only the first character of the value is kept.
				object = new Character(value.charAt(0));
			}
		} 
		return object;
	}

	/**
	 * Same as createPrimitiveObject but keyed on the wrapper class name, plus String and
	 * BigDecimal; a class name outside this list yields null, which a bean setter then receives.
	 */
	private Object createValueObject(Element element) {
		Object object = null;
		String className = element.getAttribute("class").getValue();
		String value = element.getAttribute("value").getValue();
		if(className.equals("java.lang.String")) {
			object = new String(value);
		} else if(className.equals("java.lang.Integer")) {
			object = new Integer(value);
		} else if(className.equals("java.lang.Boolean")) {
			object = new Boolean(value);
		} else if(className.equals("java.lang.Byte")) {
			object = new Byte(value);
		} else if(className.equals("java.lang.Double")) {
			object = new Double(value);
		} else if(className.equals("java.lang.Float")) {
			object = new Float(value);
		} else if(className.equals("java.lang.Long")) {
			object = new Long(value);
		} else if(className.equals("java.lang.Short")) {
			object = new Short(value);
		} else if(className.equals("java.lang.Character")) {
			object = new Character(value.charAt(0));
		} else if(className.equals("java.math.BigDecimal")) {
			object = new BigDecimal(value);
		} 
		return object;
	}

	/**
	 * Decodes every child, keeps the non-null results in document order, and wraps them in the
	 * named collection class.
	 */
	private Object createCollection(Element element) throws InstantiationException, ClassNotFoundException, IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchMethodException {
		HashMap map = new LinkedHashMap();
		Object object = null;
		
		String className = element.getAttribute("class").getValue();
		for(Iterator iterator = element.getChildren().iterator(); iterator.hasNext();) {
			Element childElement = (Element)iterator.next();
			Object subElement = createObject(childElement);
			if(subElement != null) {
				map.put(childElement, subElement);
			}
		}
		if(className.equals("java.util.Collection")) {
			// For the plain interface name the map's values view itself is returned.
			object = map.values();
		} else {
			// A throwaway instance is created just to get the class, so the class needs a public
			// no-argument constructor as well as the public constructor taking a Collection that
			// is used below.
			Class clazz = forName(className).newInstance().getClass();
			Class[] classArray = new Class[1];
			classArray[0] = Collection.class;
			Constructor constructor = clazz.getConstructor(classArray);
			Object[] objectArray = new Object[1];
			objectArray[0] = map.values();
			object = constructor.newInstance( objectArray );
		}
		return object;
	}

	/**
	 * Expects Item children each holding a Key element and a value element, each with exactly one
	 * child element; items that do not fit this shape are skipped.
	 */
	private Object createMap(Element element) throws InstantiationException, ClassNotFoundException, IllegalAccessException, IntrospectionException, InvocationTargetException, NoSuchMethodException {
		Map map = null; // the element carries the concrete map class name, so that class is instantiated directly.

		String className = element.getAttribute("class").getValue(); // we get class name here.
		// Cast to Map, so a class that passes forName but is not a Map fails here with
		// ClassCastException.
		map = (Map)forName(className).newInstance();

		for(Iterator iterator = element.getChildren().iterator(); iterator.hasNext();) {
			Element item = (Element)iterator.next();
			if (item.getChildren().size() > 0) {
				Element keyElement = item.getChild("Key");
				if (keyElement != null ) {
					List keyList = keyElement.getChildren();
					if (keyList.size() == 1) {
						Object keyObject = createObject( (Element) keyList.get(0) );
						// A key that decodes to null is skipped together with its value.
						if (keyObject != null) {
							Object valueObject = null;
							Element valueElement = item.getChild("value");	
							if (valueElement != null) {
								List valueList = valueElement.getChildren();
								// An entry whose value was null when encoded has an empty value
								// element, so valueList is empty and the whole entry is left out
								// of the map.
								if (valueList.size() == 1) {
									valueObject = createObject( (Element) valueList.get(0) );
									map.put(keyObject, valueObject);
								}
							}
						}
					}
				}
			}
		}

		return map;
	}
	
	private Object createArray(Element element) {
		//TODO: to be finished.
		return null;
	}	// end of createArray method()
	
	/**
	 * Loads a class that a document names: only this product's classes and the
	 * collections and maps of java.util are decoded.
	 */
	private static Class forName(String className) throws ClassNotFoundException {
		// Passing false loads the class without running its static initializers, so the name check
		// below comes before any class code runs.
		Class clazz = Class.forName(className, false, XMLDecoder.class.getClassLoader());
		// For example, com.evlavel.Order passes and java.util.ArrayList passes as a Collection,
		// but java.util.Date is rejected because it is neither a Collection nor a Map.
		if(!className.startsWith("com.evlavel.") && !(className.startsWith("java.util.")
				&& (Collection.class.isAssignableFrom(clazz) || Map.class.isAssignableFrom(clazz)))) {
			throw new ClassNotFoundException("not a class that is decoded: " + className);
		}
		return clazz;
	}
}
