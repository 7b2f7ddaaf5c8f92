/*
 * Hands CCI clients connections by delegating to the container's ConnectionManager. Both
 * getConnection variants pass the stored ManagedConnectionFactory and a ConnectionRequestInfo to
 * allocateConnection, then cast the returned handle to Connection. The constructor captures the
 * factory, the default request info, the manager, the metadata and the log writer, and logs its
 * entry and exit through a java.util.logging Logger. The other methods get and set the metadata,
 * record factory, JNDI reference, log writer and timeout.
 */
package com.evlavel.ra.cci;

import com.evlavel.eis.cci.EISResourceAdapterMetaData;
import com.evlavel.eis.spi.EISConnectionRequestInfo;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

public class ConnectionFactoryImpl implements ConnectionFactory, Serializable, Referenceable {//Obtains a connection to the EIS instance.

	/**
	 * Used both as the logger name and as the source class in the entering and exiting records, so
	 * it must match the class name for log filtering to line up.
	 */
	private static final String CLASS_NAME = "com.evlavel.ra.cci.ConnectionFactoryImpl";
    private int timeout = 0;
    private Reference reference = null;
    private PrintWriter logWriter = null;
    private ConnectionManager cxManager = null;
    private RecordFactory recordFactory = null;
    private ManagedConnectionFactory mcf = null;
    /**
     * Default request info: the no-argument getConnection passes it as is, and the ConnectionSpec
     * variant clones it. That variant also needs it to be an EISConnectionRequestInfo, or the cast
     * throws ClassCastException.
     */
    private ConnectionRequestInfo cxRequestInfo = null;
    private EISResourceAdapterMetaData adapterMetaData = null;
    private Logger logger = null; 

    public ConnectionFactoryImpl(
        ManagedConnectionFactory mcf, //managed connection factory this connection factory is associated with.
        ConnectionRequestInfo cxRequestInfo, //the connection request information.
        ConnectionManager cxManager, //the connector server connection manager.
        EISResourceAdapterMetaData adapterMetaData, //the resource adapter metadata
        PrintWriter logWriter) //the resource adapter log writer stream.
    {
		logger = Logger.getLogger(CLASS_NAME);
		// Bundles every constructor argument so that entering records them as the call's
		// parameters.
		Object objs[] = {mcf,cxRequestInfo,cxManager,adapterMetaData,logWriter};
		logger.entering(CLASS_NAME, "ConnectionFactoryImpl", objs);
        this.mcf = mcf; 
        this.cxRequestInfo = cxRequestInfo; 
        this.cxManager = cxManager; 
        this.adapterMetaData = adapterMetaData; 
        this.logWriter = logWriter; 
		logger.exiting(CLASS_NAME, "ConnectionFactoryImpl");
    }

    //Obtains a new connection to the EIS instance.
    public Connection getConnection() throws javax.resource.ResourceException {
        // The manager decides how to satisfy the request from the factory and request info. A
        // returned handle that is not a CCI Connection fails the cast with ClassCastException.
        return (Connection) cxManager.allocateConnection(mcf, cxRequestInfo);
    }

    // Obtains a new connection to the EIS instance using the resource adapter's implementation specific connection specification class.
    public Connection getConnection(ConnectionSpec cSpec) throws ResourceException {
		logger.entering(CLASS_NAME, "getConnection", cSpec);
		// Works on a clone, so attaching this caller's spec leaves the shared default request info
		// untouched for later and concurrent calls.
		EISConnectionRequestInfo cri = ((EISConnectionRequestInfo)cxRequestInfo).getClonedObject(); 
		cri.setConnectionSpec(cSpec); 
		logger.finest("The connection manager is : " + cxManager);
        return (Connection) cxManager.allocateConnection(mcf, cri);
    }

    public ResourceAdapterMetaData getMetaData() {
        return adapterMetaData;
    }

    public RecordFactory getRecordFactory() {
        return recordFactory;
    }

    /**
     * Stores the reference that getReference later returns; until this is called, getReference
     * returns null.
     */
    public void setReference(Reference reference) {
        this.reference = reference;
    }

    public Reference getReference() throws NamingException {
        return reference;
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public void setLogWriter(PrintWriter logWriter) throws ResourceException {
        this.logWriter = logWriter;
    }

    /**
     * Only stored and returned by getTimeout.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
