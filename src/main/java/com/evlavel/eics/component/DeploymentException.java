package com.evlavel.eics.component;

/**
 * <p>A DeploymentException is thrown when the deployment of an integration
 * component fails.</p>
 *
 */

public class DeploymentException extends Exception
{

    public DeploymentException() { super(); }
    public DeploymentException( String msg ) { super( msg ); }

}
