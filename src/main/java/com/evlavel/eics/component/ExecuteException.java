package com.evlavel.eics.component;

/** 
* <p>An ExecuteException is thrown when an error occurs running the business method in the 
* <code>IntegrationComponent</code>. 
*/
public class ExecuteException extends Exception
{
    public ExecuteException() { super(); }
    public ExecuteException( String msg ) { super( msg ); }
}
