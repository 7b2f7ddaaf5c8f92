/*
 * Reads, stores and deletes request and response schemas. Reads take a schema URI and return a W3C
 * DOM Document; saves are keyed by component name and method name, accept either DOM or JDOM
 * documents, and return a String.
 */
package com.evlavel.eics.repository;

import java.io.Serializable;

import org.w3c.dom.Document;

public interface SchemaDAO extends Serializable {

  public Document getRequestSchema(String schemaURI) throws RepositoryException;

  public Document getResponseSchema(String schemaURI) throws RepositoryException;

  public String saveRequestSchema(String intCompName, String methodName, Document requestSchema)
    throws RepositoryException;

  public String saveResponseSchema(String intCompName, String methodName, Document responseSchema)
    throws RepositoryException;
 
  public String saveRequestSchema(String intCompName, String methodName, org.jdom.Document jdomDocument)
    throws RepositoryException;

  public String saveResponseSchema(String intCompName, String methodName, org.jdom.Document jdomDocument)
    throws RepositoryException;

  public void removeSchema(String schemaURI)
    throws RepositoryException;
}
