package com.evlavel.eics.component;

import com.evlavel.eics.exception.EICSException;

/**
 * <p>A DuplicateBusinessMethodException is thrown when an attempt is made to
 * add an existing business method to a <code>IntegrationComponent</code>.</p>
 *
 */


public class DuplicateBusinessMethodException extends EICSException
{

    public DuplicateBusinessMethodException() { super(); }
    public DuplicateBusinessMethodException( String msg ) { super( msg ); }

}
