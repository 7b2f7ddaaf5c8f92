package com.evlavel.schema;

public abstract class BaseType extends BaseElement
{

   protected static final String ANNOTATION = "annotation";
   protected Annotation annotation          = null;

   protected BaseType()
   {
      super();
   }


   protected BaseType(Schema schema)
   {
      super(schema);
   }


   /**
    * Sets the annotation for this <code>BaseType</code>.
    *
    * @param annotation The annotation.
    */
   public void setAnnotation(Annotation annotation)
   {
      this.annotation = annotation;
   }


   /**
    * Returns the annotation for this <code>BaseType</code>.
    *
    * @return The annotation.
    */
   public Annotation getAnnotation()
   {
      return this.annotation;
   }
}
