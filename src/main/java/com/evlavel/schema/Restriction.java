/*
 * Builds one xsd:restriction DOM element from a base type name and a set of optional facet values,
 * all held as strings. The setters only store values, in any order, and toElement reads them all
 * at once. It creates every node through the owning Schema's Document, writes base and id as
 * attributes, then appends the annotation and any nested simple type, and finally adds one child
 * for each facet that is not null. The Schema passed to a constructor must already hold its
 * Document, because DOM nodes can only be appended within the document that created them.
 */
package com.evlavel.schema;

import org.w3c.dom.Element;

/*
        <xsd:restriction id="" base="xsd:string">
            <xsd:pattern value="\d+kg"/>
        </xsd:restriction>

		<xsd:restriction id="" base="xsd:integer">
            <xsd:minInclusive value="1"/>
            <xsd:maxInclusive value="100"/>
        </xsd:restriction>

 * TODO: Allow more than one type of restriction (e.g. enumeration and pattern)
 * TODO: Different occurrences of different flavours of the same restriction value
 * TODO: Do setId(name) on the restriction value?
 */
public class Restriction extends BaseElement
{

   /* restriction attributes */
   private static final String BASE             = "base";
   /**
    * Facet element names; each one is written as xsd:<name> with its limit in a value attribute,
    * so a minInclusive of "1" yields <xsd:minInclusive value="1"/>.
    */
   private static final String MIN_EXCLUSIVE    = "minExclusive";
   private static final String MIN_INCLUSIVE    = "minInclusive";
   private static final String MAX_EXCLUSIVE    = "maxExclusive";
   private static final String MAX_INCLUSIVE    = "maxInclusive";
   private static final String TOTAL_DIGITS     = "totalDigits";
   private static final String FRACTION_DIGITS  = "fractionDigits";
   private static final String LENGTH           = "length";
   private static final String MIN_LENGTH       = "minLength";
   private static final String MAX_LENGTH       = "maxLength";
   private static final String ENUMERATION      = "enumeration";
   private static final String WHITESPACE       = "whiteSpace";
   private static final String PATTERN          = "pattern";
   private static final String VALUE            = "value";

   /**
    * Bare type name without a prefix; toElement adds "xsd:", so "integer" is written as
    * base="xsd:integer", and a value that already carries a prefix would get a second one.
    */
   private String base = null;
   /**
    * Kept here because this class extends BaseElement, which has no annotation field, rather than
    * BaseType.
    */
   private Annotation annotation = null;
   private SimpleType simpleType = null;
   /**
    * Each facet holds at most one value, and null means the facet is left out. Setting a facet
    * again replaces the earlier value, so only one enumeration value or one pattern can be carried
    * at a time.
    */
   private String minExclusive   = null;
   private String minInclusive   = null;
   private String maxExclusive   = null;
   private String maxInclusive   = null;
   private String totalDigits    = null;
   private String fractionDigits = null;
   private String length         = null;
   private String minLength      = null;
   private String maxLength      = null;
   private String enumeration    = null;
   private String whiteSpace     = null;
   private String pattern        = null;


   /**
    * The BaseElement constructor takes the schema's Document, so nodes made here can be appended
    * under the schema's root node.
    */
   public Restriction(Schema schema)
   {
      super(schema);
   }


   /**
    * base is stored as given; toElement adds the prefix when it writes the attribute.
    */
   public Restriction(Schema schema, String base)
   {
      this(schema);
      this.base = base;
   }


   public void setBase(String base)
   {
      this.base = base;
   }


   public String getBase()
   {
      return base;
   }


   public void setAnnotation(Annotation annotation)
   {
      this.annotation = annotation;
   }


   public Annotation getAnnotation()
   {
      return annotation;
   }


   public void setSimpleType(SimpleType simpleType)
   {
      this.simpleType = simpleType;
   }


   public SimpleType getSimpleType()
   {
      return simpleType;
   }


   public void setMinExclusive(String minExclusive)
   {
      this.minExclusive = minExclusive;
   }


   public String getMinExclusive()
   {
      return this.minExclusive;
   }


   public void setMinInclusive(String minInclusive)
   {
      this.minInclusive = minInclusive;
   }


   public String getMinInclusive()
   {
      return this.minInclusive;
   }


   public void setMaxExclusive(String maxExclusive)
   {
      this.maxExclusive = maxExclusive;
   }


   public String getMaxExclusive()
   {
      return this.maxExclusive;
   }


   public void setMaxInclusive(String maxInclusive)
   {
      this.maxInclusive = maxInclusive;
   }


   public String getMaxInclusive()
   {
      return this.maxInclusive;
   }


   public void setTotalDigits(String totalDigits)
   {
      this.totalDigits = totalDigits;
   }


   public String getTotalDigits()
   {
      return this.totalDigits;
   }


   public void setFractionDigits(String fractionDigits)
   {
      this.fractionDigits = fractionDigits;
   }


   public String getFractionDigits()
   {
      return this.fractionDigits;
   }


   /**
    * Unlike the other facet setters, this takes an int and stores its decimal text, e.g.
    * setLength(8) stores "8". Since null cannot be passed, the length facet is always emitted once
    * this has been called.
    */
   public void setLength(int length)
   {
      this.length = String.valueOf(length);
   }


   /**
    * Returns the text form, so the value from setLength(8) comes back as the String "8".
    */
   public String getLength()
   {
      return length;
   }


   public void setMinLength(String minLength)
   {
      this.minLength = minLength;
   }


   public String getMinLength()
   {
      return this.minLength;
   }


   public void setMaxLength(String maxLength)
   {
      this.maxLength = maxLength;
   }


   public String getMaxLength()
   {
      return this.maxLength;
   }


   public void setEnumeration(String enumeration)
   {
      this.enumeration = enumeration;
   }


   public String getEnumeration()
   {
      return this.enumeration;
   }


   public void setWhiteSpace(String whiteSpace)
   {
      this.whiteSpace = whiteSpace;
   }


   public String getWhiteSpace()
   {
      return this.whiteSpace;
   }


   public void setPattern(String pattern)
   {
      this.pattern = pattern;
   }


   public String getPattern()
   {
      return pattern;
   }


   public String toXML()
   {
      return null;
   }


   /**
    * Builds a new, unattached element tree on every call from the current field values; the caller
    * appends it to a parent. If the annotation or the simple type throws InvalidElementException,
    * the exception leaves this method before any facet is added, and the partial element is
    * dropped.
    */
   public Element toElement() throws InvalidElementException
   {
      Element restrictionElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + RESTRICTION);

      // Base "string" with no id gives <xsd:restriction base="xsd:string">; a null base leaves the
      // attribute out.
      if (base != null)
         restrictionElement.setAttribute(BASE, DEFAULT_NAMESPACE + ":" + base);
        
      // id is inherited from BaseElement and written verbatim, without a prefix.
      if (id != null)
         restrictionElement.setAttribute(ID, id);

      // annotation and simpleType come before the facets
      if (annotation != null)
         restrictionElement.appendChild(annotation.toElement());

      if (simpleType != null)
         restrictionElement.appendChild(simpleType.toElement());

      // Facets are appended in this fixed order, whatever order the setters were called in. A
      // restriction with minInclusive "1" and maxInclusive "100" yields those two children,
      // minInclusive first. Each block below repeats the same three steps: create xsd:<facet>, set
      // value, append.
      if (minExclusive != null)
      {
         Element minExclusiveElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + MIN_EXCLUSIVE);
         minExclusiveElement.setAttribute(VALUE, minExclusive);
         restrictionElement.appendChild(minExclusiveElement);
      }

      if (minInclusive != null)
      {
         Element minInclusiveElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + MIN_INCLUSIVE);
         minInclusiveElement.setAttribute(VALUE, minInclusive);
         restrictionElement.appendChild(minInclusiveElement);
      }

      if (maxExclusive != null)
      {
         Element maxExclusiveElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + MAX_EXCLUSIVE);
         maxExclusiveElement.setAttribute(VALUE, maxExclusive);
         restrictionElement.appendChild(maxExclusiveElement);
      }

      if (maxInclusive != null)
      {
         Element maxInclusiveElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + MAX_INCLUSIVE);
         maxInclusiveElement.setAttribute(VALUE, maxInclusive);
         restrictionElement.appendChild(maxInclusiveElement);
      }

      if (totalDigits != null)
      {
         Element totalDigitsElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + TOTAL_DIGITS);
         totalDigitsElement.setAttribute(VALUE, totalDigits);
         restrictionElement.appendChild(totalDigitsElement);
      }

      if (fractionDigits != null)
      {
         Element fractionDigitsElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + FRACTION_DIGITS);
         fractionDigitsElement.setAttribute(VALUE, fractionDigits);
         restrictionElement.appendChild(fractionDigitsElement);
      }

      // Non-null only after setLength, which turned its int into text when it was called.
      if (length != null)
      {
         Element lengthElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + LENGTH);
         lengthElement.setAttribute(VALUE, length);
         restrictionElement.appendChild(lengthElement);
      }

      if (minLength != null)
      {
         Element minLengthElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + MIN_LENGTH);
         minLengthElement.setAttribute(VALUE, minLength);
         restrictionElement.appendChild(minLengthElement);
      }

      if (maxLength != null)
      {
         Element maxLengthElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + MAX_LENGTH);
         maxLengthElement.setAttribute(VALUE, maxLength);
         restrictionElement.appendChild(maxLengthElement);
      }

      // A single field means at most one xsd:enumeration child per restriction.
      if (enumeration != null)
      {
         Element enumerationElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + ENUMERATION);
         enumerationElement.setAttribute(VALUE, enumeration);
         restrictionElement.appendChild(enumerationElement);
      }

      if (whiteSpace != null)
      {
         Element whiteSpaceElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + WHITESPACE);
         whiteSpaceElement.setAttribute(VALUE, whiteSpace);
         restrictionElement.appendChild(whiteSpaceElement);
      }

      // Pattern is checked last, so for a pattern of \d+kg the element <xsd:pattern
      // value="\d+kg"/> follows every other facet.
      if (pattern != null)
      {
         Element patternElement = schema.getDocument().createElement(DEFAULT_NAMESPACE + ":" + PATTERN);
         patternElement.setAttribute(VALUE, pattern);
         restrictionElement.appendChild(patternElement);
      }

      return restrictionElement;
   }
}
