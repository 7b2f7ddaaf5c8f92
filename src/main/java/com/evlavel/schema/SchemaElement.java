/*
 * Renders one xsd:element declaration from a name, a reference, a type and occurrence bounds, with
 * an optional annotation and at most one nested complex or simple type. Setters only store values.
 * toElement writes the ones that are set as attributes and builds nested children through their
 * own toElement, all in the owning Schema's Document.
 */
package com.evlavel.schema;

import org.w3c.dom.Element;

/**
 * An XSD element declaration.
 */
public class SchemaElement extends BaseType
{

   private String name                  = null;
   private String reference             = null;
   private String type                  = null;
   /**
    * Each occurrence bound pairs with a flag, because 0 is both the field default and a valid
    * bound. Only a setter call raises a flag, and only a raised flag writes the attribute.
    */
   private int minOccurs                = 0;
   private int maxOccurs                = 0;
   private boolean minOccursFlag        = false;
   private boolean maxOccursFlag        = false;
   private boolean nillable             = false;
   private String substituationGroup    = null;
   private boolean abstractAttribute    = false;
   private String finalAttribute        = null;
   private String block                 = null;
   private String defaultAttribute      = null;
   private String fixed                 = null;
   private String form                  = null;
   private ComplexType complexType      = null;
   private SimpleType simpleType        = null;

   public SchemaElement(Schema schema)
   {
      super(schema);
   }


   public SchemaElement(Schema schema, String name)
   {
      this(schema);
      this.name = name;
   }


   /**
    * Sets the name for this <code>Element</code>.
    *
    * @param name The name.
    */
   public void setName(String name)
   {
      this.name = name;
   }


   /**
    * Gets the name for this <code>Element</code>.
    *
    * @return The name.
    */
   public String getName()
   {
      return this.name;
   }


   /**
    * Sets the minimum occurrence value for this <code>Element</code>.
    */
   public void setMinOccurs(int minOccurs)
   {
      // setMinOccurs(0) writes minOccurs="0"; if it is never called, no minOccurs attribute is
      // written.
      this.minOccurs = minOccurs;
      this.minOccursFlag = true;
   }


   public int getMinOccurs()
   {
      return this.minOccurs;
   }


   /**
    * Takes an int, so the written maxOccurs is always a decimal number.
    */
   public void setMaxOccurs(int maxOccurs)
   {
      this.maxOccurs = maxOccurs;
      this.maxOccursFlag = true;
   }


   public void setReference(String reference)
   {
      this.reference = reference;
   }


   public String getReference()
   {
      return this.reference;
   }


   /**
    * Sets this <code>Element</code>'s datatype.
    *
    * @param type The datatype
    */
   public void setType(String type)
   {
      this.type = type;
   }


   /**
    * Returns this <code>Element</code>'s datatype.
    *
    * @return The datatype.
    */
   public String getType()
   {
      return this.type;
   }


   public void setComplexType(ComplexType complexType)
   {
      this.complexType = complexType;
   }


   public ComplexType getComplexType()
   {
      return complexType;
   }


   public void setSimpleType(SimpleType simpleType)
   {
      this.simpleType = simpleType;
   }


   public SimpleType getSimpleType()
   {
      return this.simpleType;
   }


   public String toXML()
   {
      return null;
   }


   public Element toElement() throws InvalidElementException
   {
      // name, ref and type are written verbatim, with no "xsd:" prefix added, unlike the base
      // attribute in Restriction; setType("xsd:string") writes type="xsd:string".
      Element xsdElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + ELEMENT);

      if (name != null)
         xsdElement.setAttribute(NAME, name);

      if (reference != null)
         xsdElement.setAttribute(REFERENCE, reference);

      if (type != null)
         xsdElement.setAttribute(TYPE, type);

      if (minOccursFlag)
         xsdElement.setAttribute(MIN_OCCURS, Integer.toString(minOccurs));

      if (maxOccursFlag)
         xsdElement.setAttribute(MAX_OCCURS, Integer.toString(maxOccurs));

      // Appended before the check below, so the annotation comes first among the children.
      if (getAnnotation() != null)
         xsdElement.appendChild(getAnnotation().toElement());

      // an element may hold at most one of complexType or simpleType
      if (complexType != null && simpleType != null)
      {
         // Thrown after the attributes and annotation are set but before any type child is added.
         // The half-built element is not attached anywhere, so none of it reaches the document.
         throw new InvalidElementException("(complexType | simpleType)?");
      }

      if (complexType != null)
         xsdElement.appendChild(complexType.toElement());

      if (simpleType != null)
         xsdElement.appendChild(simpleType.toElement());

      return xsdElement;
   }
}
