package com.evlavel.eics.factory;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventConnectionDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.listener.AbstractMessageListener;
import com.evlavel.eics.services.EISServices;

import java.io.Serializable;

/** When creating a specific repository, integration service and a catalog
 *  a concrete implementation of this class needs to be created. 
 *
 */
public abstract class EISServicesFactory implements Serializable {
  
  /** Returns a concrete class of ConnectionDesc that is used by a repository
   */
  public ConnectionDesc createConnectionDescriptor()
    throws EICSException {
    throw new EICSException("Connection descriptor not available.");
  }

  public EventConnectionDesc createEventConnectionDescriptor()
    throws EICSException {
    throw new EICSException("Event descriptor not available.");
  }

  /** Returns a concrete class of RepositoryDesc that is used by a repository
   */
  public  RepositoryDesc createRepositoryDescriptor()
    throws EICSException {
    throw new EICSException("Repository descriptor not available.");
  }

  /** Returns a concrete class of InteractionDesc
   */
  public   InteractionDesc createInteractionDescriptor()
    throws EICSException {
    throw new EICSException("Interaction descriptor not available.");
  }

  /** Returns an extension of class Catalog.
   */
  public Catalog getCatalog(RepositoryDesc descriptor,
    EISServices eisServices)  throws CatalogException {
    throw new CatalogException("Catalog not supported.");
  }

  public Category getCategory(RepositoryDesc descriptor,
    EISServices eisServices, String categoryName)  throws CatalogException {
    throw new CatalogException("Catalog not supported.");
  }

  /** Returns an extension of class EISServices
   */
  public abstract EISServices getEISServices();

  /** Returns true if the repository and integration service use the same
   * adapter, false otherwise
   */
  public boolean isIdentical()
    throws EICSException {
    return false;
  }

  /**
   * Returns true if the EISServices use a repository
   */
  public boolean requiresRepositoryDescriptor() {
    return false;
  }
  public boolean supportEvents() {
    return false;
  }
  public EventInteractionDesc createEventInteractionDescriptor()
    throws EICSException {
    throw new EICSException("Event interaction descriptor not available.");
  }
  public AbstractMessageListener createMessageListener()
    throws EICSException {
    throw new EICSException("Message listener not avaibale."); 
  }
}
