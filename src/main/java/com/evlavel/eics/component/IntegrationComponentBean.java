/*
 * Session bean that holds one integration component descriptor and acts as a facade over it: it
 * lists, adds and removes business methods, fetches their stored request and response schemas,
 * builds catalog XML and runs a business method against an EIS. The descriptor field is set by
 * ejbCreate or the one-argument constructor, and every by-name method reads it, so it must be set
 * before those calls. Adding or removing a method changes the repository in two steps, first the
 * schemas through SchemaDAO and then the updated descriptor through IntegComponentDAO. Execution
 * gets a connection from the method's EISServices, runs the interaction and closes the connection
 * in a finally block, turning failures into EICSException.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.CatalogDesc;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.InvalidDescriptorException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.eics.repository.SchemaDAO;
import com.evlavel.eics.services.EISServices;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;

import org.jdom.Document;

public class IntegrationComponentBean implements IntegrationComponent,SessionBean
{
	/**
	 * ejbPassivate sets logger to null, so it has to be created again here before the activation
	 * is logged.
	 */
	public void ejbActivate() throws EJBException
	{
		if(logger==null)
		{
			logger = Logger.getLogger(CLASS_NAME);
		}
		logger.finest("com.evlavel.eics.component.IntegrationComponentBean:ejbActivate");
	}
	public void ejbPassivate() throws EJBException
	{
		logger.finest("com.evlavel.eics.component.IntegrationComponentBean:ejbPassivate");
		// After this the field stays null until ejbActivate, ejbCreate or setSessionContext sets
		// it again.
		logger=null;
	}
	
	public void ejbRemove() throws EJBException
	{
		// Uses the logger set earlier by setSessionContext, ejbCreate or ejbActivate.
		logger.finest("com.evlavel.eics.component.IntegrationComponentBean:ejbRemove");
	}
	/**
	 * Leaves descriptor and logger null; the container then calls setSessionContext and ejbCreate
	 * to fill them in.
	 */
	public IntegrationComponentBean()
	{
	}
	public IntegrationComponentBean(IntegrationComponentDesc descriptor)
	{
		if(logger==null)
		{
		  logger = Logger.getLogger(CLASS_NAME);
		}
		this.descriptor=descriptor;
		logger.finest("Construct");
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
	
	
	/**
	 * The descriptor must be non-null: its name is read for the log entry before it is stored, so
	 * a null argument fails before the field is assigned.
	 */
	public void ejbCreate(IntegrationComponentDesc descriptor) throws CreateException, EJBException 
	{
		if(logger==null)
		{
		  logger = Logger.getLogger(CLASS_NAME);
		}
		logger.entering(CLASS_NAME, "ejbCreate",descriptor.getName());
		this.descriptor=descriptor;
		
		
	}

 	
 	/**
 	*	Method that returns a ArrayList filled with
 	* 	BusinessMethodDesc.
 	*   BusinessMethodDesc describes what the method is
 	*   doing, it's parameters, the schema of the 
 	*   parameters etc.
 	*/
 	public ArrayList getBusinessMethods()
 	{
 		return descriptor.getBusinessMethods();
 	}
 	
 	
 	/**
 	*	Adds a business method to the component.
 	*	The corresponding input/output schema that
 	*	this businessMethod describes is stored,
 	*	then added to the businessMethod and finally
 	*	the businessMethod is added to the component
 	*	somewhere via a DAO in the Repository.
 	*/
 	public void addBusinessMethod(BusinessMethodDesc businessMethodDesc) 
 		throws DuplicateBusinessMethodException, RepositoryException,
 			EICSException, ResourceException
 	{
 		// The duplicate check by name runs before any repository work, so a rejected method saves
 		// no schemas.
 		if(descriptor.hasBusinessMethod(businessMethodDesc.getName()))
 		{
 			throw new DuplicateBusinessMethodException("Method already exists");
 		}
 		try
 		{
 			Repository repository = RepositoryFactory.getRepository();
 			InteractionDesc id = businessMethodDesc.getInteractionDescriptor();
			InteractionSpec iSpec = id.getInteractionSpec();
			EISServices service = businessMethodDesc.getEISService();
			// Both schemas are taken from the EIS service, using the method's repository
			// descriptor and interaction spec.
			Document reqSchema = service.getRequestSchema(businessMethodDesc.getRepositoryDescriptor(),
				iSpec);
			Document resSchema = service.getResponseSchema(businessMethodDesc.getRepositoryDescriptor(),
					iSpec);
			SchemaDAO schemaDAO = repository.getSchemaDAO();
			// Schemas are saved under the component name and the method name. The returned URIs
			// are set on the method descriptor, and they are the only link that
			// getRequestSchema(String), getResponseSchema(String) and removeBusinessMethod later
			// use to find the schemas.
			String requestURI = schemaDAO.saveRequestSchema(descriptor.getName(),businessMethodDesc.getName(),reqSchema);
 			String responseURI = schemaDAO.saveResponseSchema(descriptor.getName(),businessMethodDesc.getName(),resSchema);
 			businessMethodDesc.setRequestSchemaURI(requestURI);
 			businessMethodDesc.setResponseSchemaURI(responseURI);
 			// The method is added to the in-memory descriptor before update persists it. If update
 			// throws, the held descriptor already contains the method and both schemas are already
 			// saved.
 			descriptor.addBusinessMethod(businessMethodDesc);
 			IntegComponentDAO integComponentDAO = repository.getIntegComponentDAO();
 			integComponentDAO.update(descriptor);
 			
 		}
 		catch(InvalidDescriptorException ie)
 		{
 			// Only InvalidDescriptorException is converted here; RepositoryException and
 			// ResourceException reach the caller unchanged, as declared.
 			throw new EICSException(ie.getMessage());
 		}

 	}
 	
 	
 	
 	/**
 	 * Looks the method up in the held descriptor and loads its schema from the stored URI. The
 	 * result is a W3C DOM document, unlike the JDOM documents returned by the descriptor-based
 	 * overloads below.
 	 */
 	public org.w3c.dom.Document getRequestSchema(String businessMethodName) throws RepositoryException
 	{
 		org.w3c.dom.Document schema=null;
 		Repository repository = RepositoryFactory.getRepository();
 		SchemaDAO schemaDAO = repository.getSchemaDAO();
 		BusinessMethodDesc desc = descriptor.getBusinessMethodDescriptor(businessMethodName);
 		// An unknown method name is reported as RepositoryException here, not
 		// InvalidBusinessMethodException.
 		if(desc==null) throw new RepositoryException("Business method not found: " + businessMethodName);
 		schema = schemaDAO
				.getRequestSchema(
					desc.getRequestSchemaURI());
 		return schema;
 	}
 	
 	public org.w3c.dom.Document getResponseSchema(String businessMethodName) throws RepositoryException
 	{
 		org.w3c.dom.Document schema=null;
 		Repository repository = RepositoryFactory.getRepository();
		SchemaDAO schemaDAO = repository.getSchemaDAO();
 		BusinessMethodDesc desc = descriptor.getBusinessMethodDescriptor(businessMethodName);
 		if(desc==null) throw new RepositoryException("Business method not found: " + businessMethodName);
 		schema = schemaDAO.getResponseSchema(
				desc.getResponseSchemaURI());
 		
		return schema;
 	}
 	

 	
 	/**
 	*	Removes a business method from the descriptor 
 	*	and updates the Repository.
 	*/
 	public void removeBusinessMethod(String businessMethodName) throws RepositoryException,
 		InvalidBusinessMethodException
 	{
 		logger.entering(CLASS_NAME,"removeBusinessMethod",businessMethodName);
 		// An unknown name throws InvalidBusinessMethodException here, before any schema or
 		// descriptor is changed.
 		BusinessMethodDesc desc = getBusinessMethod(businessMethodName);
 		Repository repository = RepositoryFactory.getRepository();
 		SchemaDAO schemaDAO = repository.getSchemaDAO();
 		IntegComponentDAO integCompDAO = repository.getIntegComponentDAO();
 		// Order is schemas first, then removal from the descriptor, then the persisted update. A
 		// failure partway leaves the stored descriptor listing a method whose schemas may already
 		// be gone.
 		schemaDAO.removeSchema(desc.getRequestSchemaURI());
 		schemaDAO.removeSchema(desc.getResponseSchemaURI());
 		descriptor.removeBusinessMethod(businessMethodName);
 		integCompDAO.update(descriptor);
 	}
 	
 	/**
 	 * Names that hasBusinessMethod rejects throw an exception instead of returning null.
 	 */
 	public BusinessMethodDesc getBusinessMethod(String businessMethodName) throws InvalidBusinessMethodException
 	{
 		BusinessMethodDesc desc=null;
 		if(descriptor.hasBusinessMethod(businessMethodName))
 		{
 			desc = descriptor.getBusinessMethodDescriptor(businessMethodName);
 			return desc;
 		}
 		else
 		{
 			throw new InvalidBusinessMethodException("Business method not found.");
 		}	
 	}
 	
 	
    public void update(IntegrationComponentDesc descriptor)
    {
    	
    		
    	

    }
    
    public void updateBusinessMethod(BusinessMethodDesc descriptor)
    {
    	
    	
    }
		
	
	/**
	 * Works on the catalog from the given CatalogDesc, not on the held descriptor. It checks that
	 * the catalog has a root category and then generates XML for the whole catalog.
	 */
	public Document getCatalog(CatalogDesc desc) throws CatalogException
	{
		logger.entering(CLASS_NAME,"getCatalog");
		Document responseDoc=null;
		
		
		Catalog catalog=null;
		
		
		  catalog=desc.getCatalog();
		  if(catalog==null)
		  {
		  	// Thrown before the try block, so destroy is never called on a null catalog.
		  	throw new CatalogException("Descriptor returned null catalog");
		  }
		  try
		  {
		  Category category = catalog.getRootCategory();
		  if(category==null)
		  {
		  	throw new CatalogException("no root catalog");
		  }
		 
		  	responseDoc = CatalogXMLGenerator.generateXML(catalog);
		  }
		  finally
		  {
			// Runs whether generation succeeds or the root-category check or generation throws, so
			// each catalog obtained here is destroyed.
			catalog.destroy();
		  }
		

		logger.exiting(CLASS_NAME,"getCatalog");
		return responseDoc;
		
		
	}
	
	
	/**
	 * Unlike getCatalog, this has no null check and no destroy step; the category returned for the
	 * XPath goes straight to the XML generator.
	 */
	public Document getCategory(CatalogDesc desc, String categoryXPath) throws CatalogException
	{
		logger.entering(CLASS_NAME,"getCategory");
		Document responseDoc=null;
		
		
		Category category=null;
		
		category=desc.getCategory(categoryXPath);
		
		responseDoc = CatalogXMLGenerator.generateXML(category);
		
		logger.exiting(CLASS_NAME,"getCategory");
		return responseDoc;
		
		
	}
	
	
		 	
	
	
	/**
	 * The schema is built live by the EIS service from the method descriptor, not read from the
	 * repository, so it works for methods that were never added.
	 */
	public Document getRequestSchema(BusinessMethodDesc businessMethodDesc) throws EICSException
 	{
		try
		{
		
		  
			InteractionDesc id = businessMethodDesc.getInteractionDescriptor();
			InteractionSpec iSpec = id.getInteractionSpec();
			EISServices service = businessMethodDesc.getEISService();
			Document schema = service.getRequestSchema(businessMethodDesc.getRepositoryDescriptor(),
				iSpec);
			service.getResponseSchema(businessMethodDesc.getRepositoryDescriptor(),
				iSpec);

		  	return schema;
		}
		catch(InvalidDescriptorException ie)
		{
			throw new EICSException(ie.getMessage());
		}
		catch(Exception ee)
		{
			throw new EICSException(ee.getMessage());
		}
	
 	}
	
	/**
	 * Same live lookup as the request variant, but for the response schema.
	 */
	public Document getResponseSchema(BusinessMethodDesc businessMethodDesc) throws EICSException
 	{
 		try
	   {
		
			InteractionDesc id = businessMethodDesc.getInteractionDescriptor();
			InteractionSpec iSpec = id.getInteractionSpec();
			EISServices service = businessMethodDesc.getEISService();
			Document schema = service.getResponseSchema(businessMethodDesc.getRepositoryDescriptor(),
					iSpec);

		   return schema;
	    }
	    catch(InvalidDescriptorException ie)
		{
			throw new EICSException(ie.getMessage());
		}
	    catch(Exception ee)
		{
			throw new EICSException(ee.getMessage());
		}
 	}
	
	/**
	 * Runs the caller's method descriptor directly, so it does not need the held component
	 * descriptor.
	 */
	public Record  executeBusinessMethod(BusinessMethodDesc desc,Record inputRecord) throws EICSException, ResourceException
	{
		logger.entering(CLASS_NAME,"executeBusinessMethod");
		Record outputRecord=null;
		Connection connection=null;
		try
		{
		 	if(desc==null)
		 	{
		 		
		 		// This EICSException is caught by the catch (Exception) below and thrown again as
		 		// a new EICSException with the same message.
		 		throw new EICSException("Descriptor is null");
		 	}
		 	
			ConnectionDesc cDesc = desc.getConnectionDescriptor();
			EISServices service = desc.getEISService();
			// The connection is obtained before the interaction spec is read, so if reading the
			// spec fails, the finally block still closes an open connection.
			connection = service.getConnection(cDesc);
			InteractionDesc id = desc.getInteractionDescriptor();
			InteractionSpec iSpec = id.getInteractionSpec();
			outputRecord=service.execute(connection, iSpec, inputRecord);
			
		
	   }
	   catch(InvalidDescriptorException ie)
	   {
			logger.throwing(CLASS_NAME,"executeBusinessMethod",ie);
			throw new EICSException(ie.getMessage());
	   }
		
	   catch(Exception ee)
	   {
			logger.throwing(CLASS_NAME,"executeBusinessMethod",ee);
			throw new EICSException(ee.getMessage());
		}
		 finally
		{
			try
			{
				// connection is still null if getConnection threw or was never reached, so there
				// is nothing to close.
				if(connection!=null)
				{
					connection.close();
				}
			}
			catch(Exception ee)
			{
				// A close failure is only logged, so it does not replace the returned record or an
				// exception already being thrown.
				logger.throwing(CLASS_NAME,"executeBusinessMethod",ee);
			}
		}
		logger.exiting(CLASS_NAME,"executeBusinessMethod");
		return outputRecord;
	}
	
	/**
	 * Same flow as the descriptor overload, but the method is looked up by name in the held
	 * component descriptor.
	 */
	public Record executeBusinessMethod(String businessMethodName,Record inputRecord) throws EICSException, ResourceException
	{
		logger.entering(CLASS_NAME,"executeBusinessMethod");
		Record outputRecord=null;
		Connection connection=null;
		try
		{
		  BusinessMethodDesc desc = descriptor.getBusinessMethodDescriptor(businessMethodName); 
		  if(desc==null)
		  {
		  	// A missing name becomes EICSException, and the catch (Exception) below wraps it again
		  	// with the same message.
		  	throw new EICSException("Descriptor not found for method: '"+businessMethodName+"'");
		  }
		  	ConnectionDesc cDesc = desc.getConnectionDescriptor();
			EISServices service = desc.getEISService();
			connection = service.getConnection(cDesc);
			InteractionDesc id = desc.getInteractionDescriptor();
			InteractionSpec iSpec = id.getInteractionSpec();
			outputRecord=service.execute(connection, iSpec, inputRecord);
			
		
	    }
	   catch(InvalidDescriptorException ie)
	   {
			logger.throwing(CLASS_NAME,"executeBusinessMethod",ie);
			throw new EICSException(ie.getMessage());
	   }
		
	   catch(Exception ee)
	   {
			logger.throwing(CLASS_NAME,"executeBusinessMethod",ee);
			throw new EICSException(ee.getMessage());
		}
		 finally
		{
			try
			{
				if(connection!=null)
				{
					connection.close();
				}
			}
			catch(Exception ee)
			{
				logger.throwing(CLASS_NAME,"executeBusinessMethod",ee);
			}
		}
		logger.exiting(CLASS_NAME,"executeBusinessMethod");
		return outputRecord;
		
	}
	
    /**
     * Returns null if neither the one-argument constructor nor ejbCreate has set the descriptor.
     */
    public IntegrationComponentDesc getDescriptor()
    {
    	return descriptor;
    }
	

 
    

    //Constants
    private static final String CLASS_NAME = "com.evlavel.eics.component.IntegrationComponentBean";
    private SessionContext context;
    /**
     * Cleared in ejbPassivate and created again by ejbActivate, ejbCreate, setSessionContext or
     * the descriptor constructor.
     */
    private Logger logger=null;
 
    /**
     * The component whose business methods the by-name methods read and change; addBusinessMethod
     * and removeBusinessMethod persist it after each change.
     */
    private IntegrationComponentDesc descriptor=null;
   
      

	
}
