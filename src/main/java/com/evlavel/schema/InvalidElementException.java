package com.evlavel.schema;

/**
 * Attempted to add an invalid element to the parent.
 */
public class InvalidElementException extends Exception
{
   public InvalidElementException() {}


   public InvalidElementException(String s)
   {
      super(s);
   }

}
