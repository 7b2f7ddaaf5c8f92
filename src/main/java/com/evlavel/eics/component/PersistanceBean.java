/*
 * Session bean that looks up, stores, lists and removes integration component descriptors. Each
 * method gets the repository from RepositoryFactory on every call and works through its
 * IntegComponentDAO, so no descriptor is kept between calls. Removing a descriptor also deletes
 * the request and response schemas of each of its business methods through SchemaDAO before
 * deleting the descriptor entry. The logger is cleared on passivation and created again on
 * activation, creation, context setup or construction.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.eics.repository.SchemaDAO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *	SessionBean which works as a facade to access
 *	the Integration component descriptor from the
 *	persistance implementation.
 */
 
public class PersistanceBean implements SessionBean
{
	
	public void ejbActivate() throws EJBException
	{
		if(logger==null)
		{
			logger = Logger.getLogger(CLASS_NAME);
		}
		logger.finest("com.evlavel.eics.component.PersistanceBean:ejbActivate");
	}
	public void ejbPassivate() throws EJBException
	{
		logger.finest("com.evlavel.eics.component.PersistanceBean:ejbPassivate");
		// After this, logging needs ejbActivate to create the logger again.
		logger=null;
	}
	
	public void ejbRemove() throws EJBException
	{
		logger.finest("com.evlavel.eics.component.PersistanceBean:ejbRemove");
	}
	
	
	public void setSessionContext(SessionContext context) throws EJBException
	{
		if(logger==null)
		{
		  logger = Logger.getLogger(CLASS_NAME);
		}
		logger.entering(CLASS_NAME, "setSessionContext",context);
		this.context=context;
		logger.exiting(CLASS_NAME,"setSessionContext");
	}
	
	
	public void ejbCreate() throws CreateException, EJBException 
	{
		if(logger==null)
		{
		  logger = Logger.getLogger(CLASS_NAME);
		}
		logger.entering(CLASS_NAME, "ejbCreate");
	}
	
	
	public PersistanceBean()
	{ 
		if(logger==null)
		{
		  logger = Logger.getLogger(CLASS_NAME);
		}
		  
		logger.finest("Construct");
	}
	
	public IntegrationComponentDesc getDescriptor(String name) throws RepositoryException, RemoteException
	{
		Repository repository = RepositoryFactory.getRepository();
	
		IntegComponentDAO integComponentDAO = repository.getIntegComponentDAO();
		// The DAO result is returned as is; removeDescriptor treats a null result as not found.
		return integComponentDAO.get(name);
	}
	
	
	public void storeDescriptor(IntegrationComponentDesc descriptor) 
		throws RemoteException, RepositoryException
	{
		Repository repository = RepositoryFactory.getRepository();
		IntegComponentDAO integComponentDAO = repository.getIntegComponentDAO();
		integComponentDAO.store(descriptor);
	}
	
	public ArrayList getDescriptors() throws RemoteException, RepositoryException
	{
		Repository repository = RepositoryFactory.getRepository();
		IntegComponentDAO integComponentDAO = repository.getIntegComponentDAO();
		// getAll returns an array. Copying the Arrays.asList view into a new ArrayList gives the
		// caller a resizable list.
		return new ArrayList(Arrays.asList(integComponentDAO.getAll()));
	}
	

	
	public void removeDescriptor(String name) throws RemoteException, RepositoryException
	{
		Repository repository = RepositoryFactory.getRepository();
		IntegComponentDAO integComponentDAO = repository.getIntegComponentDAO();
		SchemaDAO schemaDAO = repository.getSchemaDAO();
		// Looked up through this bean's own getDescriptor, so a missing name is found before any
		// schema is removed.
		IntegrationComponentDesc desc = getDescriptor(name);
		if(desc == null) throw new RepositoryException("Integration component not found: " + name);
		Iterator iterator = desc.getBusinessMethods().iterator();
		while(iterator.hasNext())
		{
			BusinessMethodDesc bDesc = (BusinessMethodDesc)iterator.next();
			// Schemas are removed one method at a time before the descriptor itself. If a removal
			// throws, the descriptor entry remains, but the schemas removed before it are already
			// gone.
			schemaDAO.removeSchema(bDesc.getRequestSchemaURI());
			schemaDAO.removeSchema(bDesc.getResponseSchemaURI());
		}
		// Runs only after every business method's schemas have been removed without error.
		integComponentDAO.remove(name);
	}
	

 
   
    //Constants
    private static final String CLASS_NAME = "com.evlavel.eics.component.PersistanceBean";
    private SessionContext context;
    private Logger logger=null;
 
  
	
}
