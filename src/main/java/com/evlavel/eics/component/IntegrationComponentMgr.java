/*
 * Serializable contract for looking up, handing out, releasing and maintaining integration
 * components and their descriptors. Lookups throw remote and EICS errors, and descriptor listing,
 * adding and removing throw repository errors. Updating declares only remote errors.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface IntegrationComponentMgr extends Serializable
{
	public IntegrationComponent getIntegrationComponent(String integComponentName) throws RemoteException, EICSException, IntegrationComponentNotFoundException;
	public IntegrationComponent getRunnable(String integComponentName) throws RemoteException, EICSException, IntegrationComponentNotFoundException;
	/**
	 * No checked exception is declared, so an implementation must deal with failures while
	 * releasing by itself.
	 */
	public void releaseIntegrationComponent(IntegrationComponent integComponent);
	public ArrayList getIntegrationComponents() throws RemoteException, RepositoryException;
	public void addIntegrationComponent(IntegrationComponentDesc desc) throws RemoteException, RepositoryException;
	public void removeIntegrationComponent(String integComponent) throws RemoteException, RepositoryException;
	public void updateIntegrationComponent(IntegrationComponentDesc desc) throws RemoteException;
	public String getVersion() throws RemoteException;
}
