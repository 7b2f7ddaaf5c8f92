package com.evlavel.ra.sap.services;

import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.services.EISServices;
import com.evlavel.ra.sap.schema.SAPSchemaBuilder;
import com.evlavel.ra.sap.spi.SAPManagedConnectionFactory;
import com.evlavel.ra.spi.ConnectionManagerImpl;

import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

import org.jdom.Document;

/**
 * This class acts as a proxy, providing a consistent access 
 * to an EIS instance, like SAP. To get a connection, to an EIS instance and
 * invoke a function, this class needs to be used. 
 *  
 */
public class SAPServices extends EISServices {

    /** Instance of the logger. */
    private Logger logger = null;
    
    /** Class name. To be used for printing debug information. */
    private static final String CLASS_NAME =
                                     "com.evlavel.ra.sap.services.SAPServices";
    
    /** Default constructor. */
    public SAPServices() {
        super();
        
        logger = Logger.getLogger(CLASS_NAME);
    }

    /**
     * Returns an instance of <code>Connection</code> to an EIS instance, 
     * given a connection request information.  
     * This method constructs a managed connection factory using 
     * the <code>ConnectionRequestInfo</code> and uses that managed connection
     * factory to get an instance of <code>Connection</code>. 
     *  
     * @param cRequestInfo connection request information.
     * @return <code>Connection</code> Connection to EIS instance.
     * @exception <code>ResourceException</code> Resource exception returned by
     *                                           the EIS instance.
     *                                           
     * @see com.evlavel.eics.services.EISServices#getConnection(
     *                 javax.resource.spi.ConnectionRequestInfo)
     *                 
     */
    public Connection getConnection(ConnectionRequestInfo cRequestInfo)
                                                 throws ResourceException {
        /* Instantiate a managed connection factory, using the default constructor */
        SAPManagedConnectionFactory mcf = new SAPManagedConnectionFactory();
        // Each call builds its own managed connection factory and connection manager. Neither is
        // kept on this object, so calls share no state here.
        mcf.setConnectionRequestInfo(cRequestInfo);

        ConnectionManager conMgr = new ConnectionManagerImpl();
        // The cast fails with ClassCastException unless the managed factory returns a CCI
        // ConnectionFactory for this manager.
        ConnectionFactory cf = (ConnectionFactory)mcf.createConnectionFactory(conMgr);
        //Connection Factory returns an instance of the Connection. 
        return cf.getConnection();
    }
    
    /**
     * This method invokes the function that is available in the <code> iSpec </code>.
     * The method uses the <code> Interaction </code> instance to invoke the function.
     * The <code> input </code> record provides the input parameters that is required to invoke the 
     * function. The record can contain elements representing input parameters.
     * 
     * @param connection Connection to the EIS instance over which the function is invoked.
     * @param iSpec Interaction specifies the function to be invoked.
     * @param input Function parameters represented as a record.
     * @return Record Function output represented as a record.
     * @exception ResourceException Resource exception returned by the EIS instance. 
     * @see com.evlavel.eics.services.EISServices#execute(javax.resource.cci.Connection, 
     *                              javax.resource.cci.InteractionSpec, javax.resource.cci.Record)
    */
    public Record execute(Connection connection, 
                          InteractionSpec iSpec, Record input)
                          throws ResourceException {
        
        // The argument array is built on every call, even when FINER logging is off.
        Object[] objs = {connection, iSpec, input};
        logger.entering(CLASS_NAME, "execute", objs);
        Interaction ix = null;
        Record record = null;
        
        /* Without a connection, null is returned */
        if (connection != null) {
            //Create an interaction 
            ix = connection.createInteraction();
            
            //Execute the interaction to get the records, then close it.
            try {
                // Exceptions from execute reach the caller after the finally block has closed the
                // interaction.
                record = ix.execute(iSpec, input);
            } finally {
                // Closing in finally releases the interaction on success and on failure. An
                // exception thrown by close replaces any exception thrown by execute.
                ix.close();
            }
        }
        // Null when no connection was given, otherwise whatever the interaction returned.
        return record;    
    }

    /**
     * This method overrides the <code>getRequestSchema</code> method. 
     * The SAP specific implementation obtains the connection to the EIS system. 
     * Once a connection is obtained, it invokes a method of <code>SAPSchemaBuilder</code> class
     * to obtain the schema for input parameters of a given function interaction.
     * 
     * @param descriptor Connection properties required to obtain connection to SAP system.
     * @param iSpec Interaction spec that specifies the function. 
     * @return XML representation of input structure for the function.
     * @exception ResourceException Resource exception returned by the EIS instance. 
     * @see com.evlavel.eics.services.EISServices#getRequestSchema(com.evlavel.eics.
     *      descriptor.RepositoryDesc, javax.resource.cci.InteractionSpec)
    */
    public Document getRequestSchema(RepositoryDesc descriptor, 
                                    InteractionSpec iSpec) 
                                    throws ResourceException {
        
        Document schema = null;
        Connection connection = null;
        SAPSchemaBuilder builder = null;
        
        try {
            
            //Get a connection to the EIS system. 
            connection = getConnection(descriptor);

            //Invoke a method of SAPSchemaBuilder to get the input parameter schema.
            builder = new SAPSchemaBuilder();
            schema = builder.createRequestSchema(connection, iSpec);
            
        } catch (Exception ie) {
            ie.printStackTrace(); //TODO LOG
            // Every exception reaches the caller as a new ResourceException carrying only the
            // message text, without the original as its cause. This includes a ResourceException
            // from getConnection and a runtime exception from the builder.
            throw new ResourceException(ie.getMessage());
        } finally {
            
            // Connection is still null if getConnection threw, so only an opened connection is
            // closed. It is closed whether or not the schema was built.
            if (connection != null)
                try {
                    // A failure to close is ignored, so it neither hides the schema nor replaces
                    // the exception rethrown above.
                    connection.close();
                } catch (ResourceException re) {
                    //nothing is done.
                }
        }
        // Null only when the builder itself returned null; every failure leaves through the
        // exception above.
        return schema;
    }
 
    /**
     * This method overrides the <code>getResponseSchema</code> method. 
     * The SAP specific implementation obtains the connection to the EIS system. 
     * Once a connection is obtained, it invokes a method of <code>SAPSchemaBuilder</code> class
     * to obtain the schema for output parameters of a given function interaction.
     * 
     * @param descriptor Connection properties required to obtain connection to SAP system.
     * @param iSpec Interaction spec that specifies the function. 
     * @return XML representation of output structure for the function.
     * @exception ResourceException Resource exception returned by the EIS instance. 
     * @see com.evlavel.eics.services.EISServices#getResponseSchema(com.evlavel.eics.
     *      descriptor.RepositoryDesc, javax.resource.cci.InteractionSpec)
    */
    public Document getResponseSchema(RepositoryDesc descriptor, 
                                      InteractionSpec iSpec) 
                                      throws ResourceException {
        Document schema = null;
        Connection connection = null;
        SAPSchemaBuilder builder = null;
        
        try {
            
            //Get a connection to the EIS system. 
            connection = getConnection(descriptor);

            //Invoke a method of SAPSchemaBuilder to get the output parameter schema.
            builder = new SAPSchemaBuilder();
            // Same connection handling as getRequestSchema; only the builder call differs.
            schema = builder.createResponseSchema(connection, iSpec);
            
        } catch (Exception ie) {
            ie.printStackTrace(); //TODO LOG
            // As in getRequestSchema, any failure is rethrown as a ResourceException with only the
            // message.
            throw new ResourceException(ie.getMessage());
        } finally {
            
            // Closed on every path once opened; a close failure is ignored.
            if (connection != null)
                try {
                    connection.close();
                } catch (ResourceException re) {
                    //nothing is done.
                }
        }
        return schema;
    }
}
