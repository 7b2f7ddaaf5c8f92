/*
 * EJB home interface whose single create method builds a remote integration component from a
 * descriptor, reporting creation and remote failures.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface IntegrationComponentHome extends EJBHome 
{
	public IntegrationComponentRemote create(IntegrationComponentDesc descriptor) throws CreateException, EJBException, RemoteException;

    
   
}
