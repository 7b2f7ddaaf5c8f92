/*
 * Models an XSD complex type with an optional name, an optional Sequence of child elements and an
 * anonymous flag, and builds its DOM element. toElement creates the element in the schema's shared
 * document and adds the id and name attributes only when they are set. It then appends the
 * annotation before the sequence, the child order XSD expects.
 */
package com.evlavel.schema;

import org.w3c.dom.Element;

public class ComplexType extends BaseType
{
// todo: Need to add attributes here also?

   private String name       = null;
   private Sequence sequence = null;
   private boolean anonymous = false;


   public ComplexType(Schema schema)
   {
      super(schema);
   }


   public ComplexType(Schema schema, String name)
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


   public void setSequence(Sequence sequence)
   {
      this.sequence = sequence;
   }


   public Sequence getSequence()
   {
      return sequence;
   }


   public void setAnonymous(boolean anonymous)
   {
      this.anonymous = anonymous;
   }


   public boolean isAnonymous()
   {
      return anonymous;
   }


   public String toXML()
   {
      return null;
   }


   public Element toElement() throws InvalidElementException
   {
      Element complexTypeElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + COMPLEX_TYPE);

      if (id != null)
         complexTypeElement.setAttribute(ComplexType.ID, id);

      // The anonymous flag is only stored, so toElement writes the name whenever it is non-null,
      // whatever the flag holds.
      if (name != null)
         complexTypeElement.setAttribute(ComplexType.NAME, name);

      if (getAnnotation() != null)
         complexTypeElement.appendChild(getAnnotation().toElement());

      if (sequence != null)
         complexTypeElement.appendChild(sequence.toElement());
        
      return complexTypeElement;
   }
}
