/*
 * Models an XSD annotation as an ordered list of Documentation entries and builds the matching DOM
 * element. Entries arrive through the message constructor or addDocumentation, and toElement
 * appends one child per entry in insertion order.
 */
package com.evlavel.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;

public class Annotation extends BaseElement
{

   private ArrayList documentationList = new ArrayList();


   public Annotation(Schema schema)
   {
      super(schema);
   }


   public Annotation(Schema schema, String documentationMessage)
   {
      this(schema);
      documentationList.add(new Documentation(schema, documentationMessage));
   }


   public String toXML()
   {
      return null;
   }


   public void addDocumentation(Documentation documentation)
   {
      this.documentationList.add(documentation);
   }


   public Collection getDocumentation()
   {
      // Returns the live list, so entries added or removed through it change what a later
      // toElement call emits.
      return this.documentationList;
   }


   public Element toElement() throws InvalidElementException
   {
      Element annotationElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + ANNOTATION);

      for (Iterator i = documentationList.iterator(); i.hasNext(); )
      {
         Documentation doc = (Documentation) i.next();
         annotationElement.appendChild(doc.toElement());
      }

      return annotationElement;
   }
}
