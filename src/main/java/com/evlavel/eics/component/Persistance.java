package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.repository.RepositoryException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
*	Remote interface for the Session bean Persistance.
*/
public interface Persistance extends EJBObject
{
	/**
 	*	Get an Integration component descriptor object 
 	*	from the persistance repository. 
 	*/
	public IntegrationComponentDesc getDescriptor(String name) throws RemoteException, RepositoryException;
	public void storeDescriptor(IntegrationComponentDesc desc) 
		throws RemoteException, RepositoryException;
	public ArrayList getDescriptors() throws RemoteException, RepositoryException;
	public void removeDescriptor(String name) throws RemoteException, RepositoryException;
	
	
}
