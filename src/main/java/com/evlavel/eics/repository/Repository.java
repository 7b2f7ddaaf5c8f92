/*
 * Serializable access point that hands out the DAOs for components, schemas, request documents and
 * logging properties.
 */
package com.evlavel.eics.repository;

import java.io.Serializable;

public interface Repository extends Serializable {
  public IntegComponentDAO getIntegComponentDAO();

  public SchemaDAO getSchemaDAO();

  public RequestDocDAO getRequestDocDAO();
  
  public LoggingPropsDAO getLoggingPropsDAO();

}
