/*
 * Models an XSD simple type with an optional name and an optional Restriction, and builds its DOM
 * element in the schema's document. toElement adds the id and name attributes only when they are
 * set, then appends the restriction's own element as the single child, if there is one.
 */
package com.evlavel.schema;

import org.w3c.dom.Element;

public class SimpleType extends BaseType
{
   private String name = null;
   private Restriction restriction = null;


   public SimpleType(Schema schema)
   {
      super(schema);
   }


   public SimpleType(Schema schema, String name)
   {
      this(schema);
      this.name = name;
   }


   public void setName(String name)
   {
      this.name = name;
   }


   public String getName()
   {
      return name;
   }


   public void setRestriction(Restriction restriction)
   {
      this.restriction = restriction;
   }


   public Restriction getRestriction()
   {
      return restriction;
   }


   public String toXML()
   {
      return null;
   }


   public Element toElement() throws InvalidElementException
   {
      Element simpleTypeElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + SIMPLE_TYPE);

      if (id != null)
         simpleTypeElement.setAttribute(ID, id);

      if (name != null)
         simpleTypeElement.setAttribute(NAME, name);

      // Without a restriction the element is emitted with no children.
      if (restriction != null)
         simpleTypeElement.appendChild(restriction.toElement());

      return simpleTypeElement;
   }
}
