/*
 * Exception signalling that a requested business method could not be found.
 */
package com.evlavel.eics.component;

public class BusinessMethodNotFoundException extends Exception
{
    public BusinessMethodNotFoundException() { super(); }
    public BusinessMethodNotFoundException( String msg ) { super( msg ); }

}
