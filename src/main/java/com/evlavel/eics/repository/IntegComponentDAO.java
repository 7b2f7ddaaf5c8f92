/*
 * Persistence contract for integration component descriptors, addressed by component name.
 * Descriptors can be saved, changed, fetched singly or all together, and deleted, and any of these
 * may fail with RepositoryException.
 */
package com.evlavel.eics.repository;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;

import java.io.Serializable;

public interface IntegComponentDAO extends Serializable {

  public void store(IntegrationComponentDesc intComponentDesc)
    throws RepositoryException;

  public void update(IntegrationComponentDesc intComponentDesc)
    throws RepositoryException;

  public void remove(String intComponentName)
    throws RepositoryException;

  public IntegrationComponentDesc get(String intComponentName)
    throws RepositoryException;

  public IntegrationComponentDesc[] getAll()
    throws RepositoryException;

}
