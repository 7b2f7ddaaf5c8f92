package com.evlavel.eics.catalog;

import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.services.EISServices;

import java.io.Serializable;

/**
 * This class is responsible for all communications to the databases or data
 * repositories involving the catalog.
 */

public abstract class Catalog implements Serializable
{


    /**
     * Sets up the Catalog using the Catalog Descriptor.
     *
     * @param desc the Catalog Descriptor
     */

    public void init( RepositoryDesc desc ) throws CatalogException { };

    public abstract void init( RepositoryDesc desc, EISServices services ) 
      throws CatalogException;


    /**
     * Returns the root Category object of this Catalog. The root Category is
     * populated with the associated Function objects and every sub-Category's 
     * objects.
     *
     * @return the root Category
     * @exception com.evlavel.eics.catalog.CatalogException
     */

    public abstract Category getRootCategory() throws CatalogException;



    public abstract void destroy() throws CatalogException;


} // class Catalog
