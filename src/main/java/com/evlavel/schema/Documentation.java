/*
 * Models an XSD documentation entry with optional source, language and message values, and builds
 * its DOM element. toElement creates the element in the schema's document and sets each of source,
 * id and language as an attribute only when it is non-null. It then adds the message as a text
 * node.
 */
package com.evlavel.schema;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class Documentation extends BaseElement
{

   private String source   = null;
   private String language = null;
   private String message  = null;


   public Documentation(Schema schema)
   {
      super(schema);
   }


   public Documentation(Schema schema, String message)
   {
      this(schema);
      this.message = message;
   }


   public void setSource(String source)
   {
      this.source = source;
   }


   public String getSource()
   {
      return source;
   }


   public void setLanguage(String language)
   {
      this.language = language;
   }


   public String getLanguage()
   {
      return this.language;
   }


   public void setMessage(String message)
   {
      this.message = message;
   }


   public String getMessage()
   {
      return this.message;
   }


   public String toXML()
   {
      return null;
   }


   public Element toElement() throws InvalidElementException
   {
      Element documentationElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + DOCUMENTATION);

      if (source != null)
         documentationElement.setAttribute(SOURCE, source);

      if (id != null)
         documentationElement.setAttribute(ID, id);

      if (language != null)
         documentationElement.setAttribute(LANGUAGE, language);

      if (message != null)
      {
         // The message goes in as a DOM text node, so characters such as < or & are escaped when
         // serialized rather than read as markup; a null message leaves the element empty.
         Text messageTextNode = schema.getDocument().createTextNode(message);
         documentationElement.appendChild(messageTextNode);
      }

      return documentationElement;
   }
}
