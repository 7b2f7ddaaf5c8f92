/*
 * Serves integration components by pairing them with descriptors held in a PersistanceBean that is
 * created during construction. A lookup builds an IntegrationComponentBean from the stored
 * descriptor, or from a fresh unsaved descriptor named after the requested component when none is
 * stored; getRunnable runs the same lookup. Adding, listing and removing descriptors go through
 * the persistence bean, while updates go straight to the repository DAO. Releasing casts the
 * component to an EJBObject and removes it, logging failures instead of propagating them.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RepositoryFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

public class IntegrationComponentMgrImpl implements IntegrationComponentMgr
{


	public IntegrationComponentMgrImpl() throws CreateException, RemoteException
	{
		if(logger==null)
		{
		  logger = Logger.getLogger(CLASS_NAME);
		}
		// init must run before any other method, since every persistence call uses the bean it
		// creates.
		init();
		logger.finest("CONSTRUCTOR");
		
		
	}
	
	private void init() throws CreateException, RemoteException
	{
		persistance = new PersistanceBean();
	}
	
	public IntegrationComponent getIntegrationComponent(String integComponentName) throws RemoteException, 
		EICSException, IntegrationComponentNotFoundException
	{
		logger.entering(CLASS_NAME,"getIntegrationComponent",integComponentName);
		IntegrationComponent integComp=null;
		IntegrationComponentDesc descriptor = null;
		try
		{
			//Set up the component, using the descriptor from persistance
			descriptor=persistance.getDescriptor(integComponentName);
			if(descriptor!=null)
			{
			    integComp=new IntegrationComponentBean(descriptor);
			}
			//Create component with a new descriptor
			else
			{
				// With no stored descriptor, a new one is built using the requested name for both
				// constructor arguments, and it is not persisted here.
				descriptor=new IntegrationComponentDesc(integComponentName,integComponentName);
				integComp=new IntegrationComponentBean(descriptor);
			}
		}
		catch(Exception ce)
		{
			logger.throwing(CLASS_NAME,ce.getMessage(),ce);
			throw new EICSException(ce.getMessage(),ce);

		}
		logger.exiting(CLASS_NAME,"getIntegrationComponent");
		return integComp;
	}	
	
	public ArrayList getIntegrationComponents() throws RemoteException, RepositoryException
	{
		
		logger.entering(CLASS_NAME,"getIntegrationComponents");
		return persistance.getDescriptors();

	}
	
	public void addIntegrationComponent(IntegrationComponentDesc descriptor) 
			throws RemoteException, RepositoryException
	{
		logger.entering(CLASS_NAME,"addIntegrationComponent",descriptor);
		persistance.storeDescriptor(descriptor);
		logger.exiting(CLASS_NAME,"addIntegrationComponent");
	}
	
	public void removeIntegrationComponent(String integComponentName)
		throws RemoteException, RepositoryException
	{
		persistance.removeDescriptor(integComponentName);
	}

	public void updateIntegrationComponent(IntegrationComponentDesc descriptor) 
		throws RemoteException
	{
		// Updates skip the persistence bean and call the repository DAO directly, and a
		// RepositoryException is rewrapped as RemoteException to match the declared signature.
		try{RepositoryFactory.getRepository().getIntegComponentDAO().update(descriptor);} catch(RepositoryException re){
			throw new RemoteException(re.getMessage(),re);
		}
	}
	
	public String getVersion() throws RemoteException
	{
		return "VERSION 1.5";
	}

   	public void releaseIntegrationComponent(IntegrationComponent integComponent)
   	{
   		// A failed cast or removal is only logged, so the caller is not told that the release
   		// failed.
   		try{((EJBObject)integComponent).remove();} catch(Exception ee){
   			logger.throwing(CLASS_NAME,"releaseIntegrationComponent",ee);
   		}
   		integComponent=null;
   		
   	}

	public String toString()
	{
    return "IntegrationComponentMgrImpl (WebServer version)";
	}

    private static final String CLASS_NAME = "com.evlavel.eics.component.IntegrationComponentMgrImpl";
    private Logger logger = null;
    private PersistanceBean persistance=null;

	public IntegrationComponent getRunnable(String integComponentName) throws RemoteException, 
			EICSException,IntegrationComponentNotFoundException
	{
	
		// Same lookup as getIntegrationComponent, with the same fallback descriptor and exception
		// wrapping.
		return getIntegrationComponent(integComponentName);
	}


}
