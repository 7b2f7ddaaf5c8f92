/*
 * Reads and writes JDOM request documents addressed by component, method and document name, and
 * lists the document names held under one component method.
 */
package com.evlavel.eics.repository;

import org.jdom.Document;

public interface RequestDocDAO {

  public Document getRequestDoc(String intCompName, String methodName, String requestDocName)
      throws RepositoryException;

  public void saveRequestDoc(String intCompName, String methodName, String requestDocName, Document requestData)
      throws RepositoryException;
      
  public String[] getRequestDocNames(String intCompName,
      String methodName)
      throws RepositoryException;
    
}
