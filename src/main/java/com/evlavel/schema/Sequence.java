/*
 * Models an XSD sequence that holds SchemaElement children in insertion order, with optional
 * minOccurs and maxOccurs bounds, and builds its DOM element. Each bound has an int value and a
 * separate boolean flag, set by the overloaded setters. toElement writes a bound only when its
 * flag is true, so setting the number alone emits nothing.
 */
package com.evlavel.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;

public class Sequence extends BaseElement
{

   private int minOccurs       = 0;
   private int maxOccurs       = 0;
   private boolean minOccursFlag = false;
   private boolean maxOccursFlag = false;
   private ArrayList elementList = new ArrayList();


   /**
    * Construct a new XSD sequence element.
    *
    * @param schema  The associated schema.
    */
   public Sequence(Schema schema)
   {
      super(schema);
   }


   public void setMinOccurs(int minOccurs)
   {
      this.minOccurs = minOccurs;
   }


   public int getMinOccurs()
   {
      return this.minOccurs;
   }


   /**
    * Sets the flag, not the value: setMinOccurs(true) without setMinOccurs(int) writes
    * minOccurs="0", the field default.
    */
   public void setMinOccurs(boolean minOccurs)
   {
      this.minOccursFlag = minOccurs;
   }


   public boolean hasMinOccurs()
   {
      return minOccursFlag;
   }


   public void setMaxOccurs(int maxOccurs)
   {
      this.maxOccurs = maxOccurs;
   }


   public int getMaxOccurs()
   {
      return this.maxOccurs;
   }


   public void setMaxOccurs(boolean maxOccurs)
   {
      this.maxOccursFlag = maxOccurs;
   }


   public boolean hasMaxOccurs()
   {
      return maxOccursFlag;
   }


   public void addElement(SchemaElement element)
   {
      elementList.add(element);
   }


   public Collection getElements()
   {
      return this.elementList;
   }


   public String toXML()
   {
      return null;
   }


   public Element toElement() throws InvalidElementException
   {
      Element sequenceElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + SEQUENCE);

      if (id != null)
         sequenceElement.setAttribute(ID, id);

      if (minOccursFlag)
      {
         // Checked only when the attribute is written: minOccurs -1 with the flag on throws, while
         // the same value with the flag off is ignored.
         if (minOccurs < 0)
            throw new InvalidElementException("'" + MIN_OCCURS + "'" + " cannot be negative");

         sequenceElement.setAttribute(MIN_OCCURS, Integer.toString(minOccurs));
      }

      if (maxOccursFlag)
         sequenceElement.setAttribute(MAX_OCCURS, Integer.toString(maxOccurs));

      // Append each <element> child
      for (Iterator i = elementList.iterator(); i.hasNext();)
      {
         SchemaElement el = (SchemaElement) i.next();
         // An InvalidElementException from a child propagates, so no sequence element is returned.
         sequenceElement.appendChild(el.toElement());
      }

      return sequenceElement;
   }
}
