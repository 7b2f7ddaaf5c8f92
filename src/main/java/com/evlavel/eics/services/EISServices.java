package com.evlavel.eics.services;

import com.evlavel.eics.descriptor.AbstractDescriptor;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionRequestInfo;

import org.jdom.Document;

public abstract class EISServices implements Serializable {
  
  private static final String CLASS_NAME="com.evlavel.eics.services.EISServices";
  private Logger logger = null;

  /**
   * create a new instance of EISServices.
   */
  public EISServices() {
    logger = Logger.getLogger(CLASS_NAME);
  }
  
  /**
   * get a connection from the ResourceAdapter.
   *
   * @param cRequestInfo is the ConnectionRequestInfo object associated with the
   * component/service
   * @return the connection to the EIS.
   * @throws ResourceException if any error occurs during the connection
   * establishment to
   * the EIS.
   */
  public Connection getConnection(ConnectionRequestInfo cRequestInfo) 
         throws ResourceException {
    throw new ResourceException("getConnection method not implemented.");        
  }

  /**
   * get a connection from the ResourceAdapter.
   *
   * @param aDesc is the ConnectionDesc or RepositoryDesc associated with the
   * component/service
   * @return the connection to the EIS.
   * @throws ResourceException if any error occurs during the connection
   * establishment to
   * the EIS.
   */
  public Connection getConnection(AbstractDescriptor aDesc) 
         throws ResourceException {
    
    Connection connection = null;
    Object object = null;
    String jndi = null;

    if (aDesc instanceof ConnectionDesc) {
      ConnectionDesc cDesc = (ConnectionDesc)aDesc;
      object = cDesc.getConnectionObject();
      jndi = cDesc.getAdapterJndiName();
    }else if (aDesc instanceof RepositoryDesc) {
      RepositoryDesc rDesc = (RepositoryDesc)aDesc;
      object = rDesc.getConnectionObject();
      jndi = rDesc.getAdapterJndiName();
    }else {
      throw new ResourceException("Not a valid ConnectionDesc or RepositoryDesc.");    
    }

    if ((jndi == null) && (object == null))
      throw new ResourceException("JNDI Name or Connection Object is null.");
    
    if ((object instanceof ConnectionRequestInfo) && (jndi == null)) {
      connection = getConnection((ConnectionRequestInfo)object);
    }else {
      if (jndi == null)
        throw new ResourceException("Not a valid JNDI Name (null).");
      // try to get the valid ConnectionFactory.
      try{
        Context ctx = new InitialContext();
        ConnectionFactory cf = (ConnectionFactory)ctx.lookup(jndi);
          if (object != null && object instanceof ConnectionSpec) {
            ConnectionSpec cSpec = (ConnectionSpec)object;
            connection = cf.getConnection(cSpec);
          }else {
            connection = cf.getConnection();
          }
      }catch(NamingException ne) {
        logger.throwing(CLASS_NAME, "getConnection", ne);
        throw new ResourceException(ne.getMessage());
      }catch(Exception ee) {
        logger.throwing(CLASS_NAME, "getConnection", ee);
        throw new ResourceException(ee.getMessage());
      }
    }
    
    return connection;
    
  }

  /**
   * execute a method to the EIS.
   *
   * @param connection refers to the connection to the EIS.
   * @param interactionSpec refers to the interaction specification as input of
   * this method.
   * @param inputValue refers to the input Record for this method.
   * @return a Record resulted from this execution.
   * @throws ResourceException if any exception occurs during execute process.
   */
  public abstract Record execute(Connection connection, 
                                 InteractionSpec interactionSpec,  
                                 Record inputValue) throws ResourceException;
        
  /**
   * get the Request schema.
   *
   * @param rDesc refers to the repository descriptor.
   * @param interactionSpec refers to the interaction specification as input of
   * this method.
   * @throws ResourceException if any exception occurs during execute process.
   */
  public abstract Document getRequestSchema(RepositoryDesc rDesc, 
                                            InteractionSpec interactionSpec)
         throws ResourceException;

  /**
   * get the Response schema.
   *
   * @param rDesc refers to the repository descriptor.
   * @param interactionSpec refers to the interaction specification as input of
   * this method.
   * @throws ResourceException if any exception occurs during execute process.
   */
  public abstract Document getResponseSchema(RepositoryDesc rDesc, 
                                             InteractionSpec interactionSpec)
         throws ResourceException;

  
}
