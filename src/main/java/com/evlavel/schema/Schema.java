/*
 * Collects global element declarations, complex types and simple types in three lists and renders
 * them as one xsd:schema DOM element. The no-argument constructor, inherited through BaseType and
 * BaseElement, creates a fresh DOM Document. getDocument hands that same Document to every part
 * built with this schema, so all nodes share one owner document. toElement writes the namespace,
 * version and form attributes first, then appends the annotation and the entries of each list in
 * insertion order, calling each entry's own toElement.
 */
package com.evlavel.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Schema extends BaseType
{

   /**
    * Defaults to "1.0"; setVersion(null) leaves the version attribute off.
    */
   private String version         = "1.0";
   /**
    * Both flags default to false and are always written, as "unqualified" unless set to true.
    */
   private boolean elementFormDefault = false;
   private boolean attributeFormDefault = false;
   /**
    * Raw lists returned as-is by the getters, so entries added through a returned collection are
    * rendered too. The loops in toElement cast entries to SchemaElement, ComplexType and
    * SimpleType, so an entry of another type fails there with ClassCastException.
    */
   private ArrayList elementList    = new ArrayList();
   private ArrayList complexTypeList = new ArrayList();
   private ArrayList simpleTypeList = new ArrayList();

   /**
    * Protected, so only this package and subclasses reach the shared Document; Restriction and
    * SchemaElement create their nodes from it.
    */
   protected Document getDocument()
   {
      return this.document;
   }


   public void setVersion(String version)
   {
      this.version = version;
   }


   public String getVersion()
   {
      return this.version;
   }


   public void setElementFormDefault(boolean qualified)
   {
      this.elementFormDefault = qualified;
   }


   public boolean isElementFormDefault()
   {
      return this.elementFormDefault;
   }


   public void setAttributeFormDefault(boolean qualified)
   {
      this.attributeFormDefault = qualified;
   }


   public boolean isAttributeFormDefault()
   {
      return this.attributeFormDefault;
   }


   public void addElement(SchemaElement element)
   {
      elementList.add(element);
   }


   /**
    * Returns a <code>Collection</code> of <code>Element</code>s.
    *
    * @return The <code>Element</code>s added to the schema.
    */
   public Collection getElements()
   {
      return elementList;
   }


   public void addComplexType(ComplexType complexType)
   {
      complexTypeList.add(complexType);
   }


   public Collection getComplexTypes()
   {
      return complexTypeList;
   }


   public void addSimpleType(SimpleType simpleType)
   {
      simpleTypeList.add(simpleType);
   }


   public Collection getSimpleTypes()
   {
      return simpleTypeList;
   }


   public String toXML()
   {
      return null;
   }


   public Element toElement() throws InvalidElementException
   {
      // create the root schema node
      Element schemaElement = document.createElement(DEFAULT_NAMESPACE + ":" + SCHEMA);

      // get the document's target namespace map and add them to the schema element
      schemaElement.setAttribute("xmlns:" + DEFAULT_NAMESPACE, DEFAULT_NAMESPACE_URI);

      // The cast holds because the field is declared as a HashMap. With one entry mapping "tns" to
      // a URI u, the loop writes xmlns:tns="u" and targetNamespace="u". targetNamespace is written
      // on every pass, so with several entries it ends up holding the URI of the entry the map
      // iterates last.
      HashMap names = (HashMap) getTargetNamespace();
      for (Iterator iterator = names.keySet().iterator(); iterator.hasNext();)
      {
         String id = (String) iterator.next();
         schemaElement.setAttribute("xmlns:" + id, (String) names.get(id));
         schemaElement.setAttribute("targetNamespace", (String) names.get(id));
      }

      // apply the document version number
      if (version != null)
         schemaElement.setAttribute("version", version);

      // do we qualify the global elements or not
      if (elementFormDefault)
         schemaElement.setAttribute("elementFormDefault", "qualified");
      else
         schemaElement.setAttribute("elementFormDefault", "unqualified");

      // do we qualify the global attributes or not
      if (attributeFormDefault)
         schemaElement.setAttribute("attributeFormDefault", "qualified");
      else
         schemaElement.setAttribute("attributeFormDefault", "unqualified");

      // append the optional annotation
      if (getAnnotation() != null)
         schemaElement.appendChild(getAnnotation().toElement());

      // append each of the <xsd:element> nodes
      for (Iterator i = getElements().iterator(); i.hasNext();)
      {
         // Children follow list order: elements first, then complex types, then simple types. An
         // InvalidElementException from any child leaves this method, and the partial schema
         // element is dropped.
         SchemaElement el = (SchemaElement) i.next();
         schemaElement.appendChild(el.toElement());
      }

      // append each of the <xsd:complexType> nodes
      for (Iterator i = getComplexTypes().iterator(); i.hasNext();)
      {
         ComplexType ct = (ComplexType) i.next();
         schemaElement.appendChild(ct.toElement());
      }

      // append each of the <xsd:simpleType> nodes
      for (Iterator i = getSimpleTypes().iterator(); i.hasNext();)
      {
         SimpleType st = (SimpleType) i.next();
         schemaElement.appendChild(st.toElement());
      }

      return schemaElement;
   }
}
