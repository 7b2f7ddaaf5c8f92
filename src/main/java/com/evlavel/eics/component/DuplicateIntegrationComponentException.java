package com.evlavel.eics.component;

/**
 * <p>A DuplicateIntegrationComponentException is thrown when an attempt is made to
 * add an existing <code>IntegrationComponent</code>.</p>
 *
 */


public class DuplicateIntegrationComponentException extends Exception
{

    public DuplicateIntegrationComponentException() { super(); }
    public DuplicateIntegrationComponentException( String msg ) { super( msg ); }

}
