package com.evlavel.eics.exception;

/**
 * <p>The base class of the exceptions signalled by EICS.</p>
 *
 */

public class EICSException extends Exception
{

    public EICSException() { super(); }

    public EICSException( String msg ) { super( msg ); }

    public EICSException( String msg, Throwable cause ) { super( msg, cause ); }

}
