package com.evlavel.eics.catalog;

import com.evlavel.eics.exception.EICSException;

/**
 * <p>This class is used for signaling exceptions involving Catalog.</p>
 *
 */


public class CatalogException extends EICSException
{

    public CatalogException() { super(); }

    public CatalogException( String msg ) { super( msg ); }

}
