package com.evlavel.eics.schema;

import com.evlavel.eics.exception.EICSException;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;

import org.jdom.Document;

public abstract class SchemaBuilder {
  
  /**
   * create the request schema.
   *
   * @param inputValue refers to the input for this method.
   * @param interactionSpec refers to the interaction specification as input of
   * this method.
   * @throws ResourceException if any exception occurs during execute process.
   */
  public abstract Document createRequestSchema(Object inputValue, 
                                               InteractionSpec interactionSpec)
         throws EICSException, ResourceException;
    
  
  /**
   * create the response schema.
   *
   * @param inputValue refers to the input for this method.
   * @param interactionSpec refers to the interaction specification as input of
   * this method.
   * @throws ResourceException if any exception occurs during execute process.
   */
  public abstract Document createResponseSchema(Object inputValue, 
                                                InteractionSpec interactionSpec)
         throws EICSException, ResourceException;

}
