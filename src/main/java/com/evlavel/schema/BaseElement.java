package com.evlavel.schema;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An abstract implementation of an XSD element.
 */
public abstract class BaseElement implements Serializable
{
   protected static final String ELEMENT             = "element";
   protected static final String SIMPLE_TYPE         = "simpleType";
   protected static final String DOCUMENTATION       = "documentation";
   protected static final String COMPLEX_TYPE        = "complexType";
   protected static final String SCHEMA              = "schema";
   protected static final String SEQUENCE            = "sequence";
   protected static final String ANNOTATION          = "annotation";
   protected static final String RESTRICTION         = "restriction";

   // XSD attributes and values
   protected static final String ID                  = "id";
   protected static final String NAME                = "name";
   protected static final String LANGUAGE            = "language";
   protected static final String SOURCE              = "source";
   protected static final String REFERENCE           = "ref";
   protected static final String MIN_OCCURS          = "minOccurs";
   protected static final String MAX_OCCURS          = "maxOccurs";
   protected static final String TYPE                = "type";
   /**
    * Used as a literal prefix on tag names, giving names such as "xsd:element".
    */
   protected static final String DEFAULT_NAMESPACE   = "xsd";
   protected static final String DEFAULT_NAMESPACE_URI = "http://www.w3.org/2001/XMLSchema";

   protected HashMap targetNamespaceMap              = new HashMap();
   protected String id                               = null;
   protected Document document                       = null;
   protected Schema schema                           = null;


   protected BaseElement()
   {
      // Field initializers have already run, so document is always null here and each instance
      // builds its own new empty document.
      if (document == null)
      {
         try
         {
            // create the dom document
            DocumentBuilder builder =
               DocumentBuilderFactory.newInstance().newDocumentBuilder();
            document = builder.newDocument();
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }


   protected BaseElement(Schema schema)
   {
      this.schema = schema;
      // Sharing the schema's document keeps every node this element builds owned by one DOM
      // document; the DOM rejects appending a node created by a different document.
      this.document = schema.getDocument();
   }


   /**
    * Add an XSD target namespace.
    *
    * @param id   The id for the namespace.
    *
    * @param uri  The URI for the namespace.
    */
   public void addTargetNamespace(String id, String uri)
   {
      targetNamespaceMap.put(id, uri);
   }


   /**
    * Retrieves the target namespace for a given id.
    *
    * @param id  The arbitrary identifier / prefix for the target namespace.
    *
    * @return    The target namespace for the supplied id.
    */
   public String getTargetNamespace(String id)
   {
      // Returns null for an id that was never added.
      return (String) targetNamespaceMap.get(id);
   }


   /**
    * Sets the document's target namespaces.
    *
    * @param targetNamespaceMap The target namespace URIs, keyed by prefix.
    */
   public void setTargetNamespaces(HashMap targetNamespaceMap)
   {
      // Stores the caller's map itself, not a copy, so later changes through either reference are
      // shared.
      this.targetNamespaceMap = targetNamespaceMap;
   }


   /**
    * Returns the target namespaces.
    *
    * @return  A Map that contains the document's target namespaces.
    */
   public Map getTargetNamespace()
   {
      // Returns the live map; changes the caller makes to it affect this element.
      return targetNamespaceMap;
   }


   public void setId(String id)
   {
      this.id = id;
   }


   public String getId()
   {
      return this.id;
   }


   /**
    * Appends the element as the document's root. A DOM document holds only one root element, so a
    * second call on the same document throws a DOMException. A null element leaves the document
    * unchanged.
    */
   public Document toDocument() throws InvalidElementException
   {
      // get the element and add it to the document
      Element element = this.toElement();

      // add the element a child of the document
      if (element != null)
         document.appendChild(element);

      return document;
   }


   /**
    * Gets the XML representation of this item.
    *
    * @return  Returns the XML representation of this item.
    */
   public abstract String toXML();


   /**
    * Gets the element representation of this item.
    *
    * @return The element representation of this item.
    */
   public abstract Element toElement() throws InvalidElementException;
}
