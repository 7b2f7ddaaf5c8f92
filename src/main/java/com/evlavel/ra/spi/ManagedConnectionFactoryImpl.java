package com.evlavel.ra.spi;

import com.evlavel.eis.cci.EISResourceAdapterMetaData;
import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.factory.EISFactory;
import com.evlavel.eis.spi.EISConnectionRequestInfo;
import com.evlavel.ra.cci.ConnectionFactoryImpl;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * The base <code>ManagedConnectionFactory</code> of the resource adapters.
 * A subclass sets the adapter metadata, the default connection request
 * information and the <code>EISFactory</code> of its EIS.
 */
public class ManagedConnectionFactoryImpl implements ManagedConnectionFactory {

    private static final String CLASS_NAME = "com.evlavel.ra.spi.ManagedConnectionFactoryImpl";
    protected Logger logger = Logger.getLogger(CLASS_NAME);
    protected EISResourceAdapterMetaData adapterMetaData = null;
    protected ConnectionRequestInfo cxRequestInfo = null;
    protected EISFactory eisFactory = null;
    private PrintWriter logWriter = null;

    public void setConnectionRequestInfo(ConnectionRequestInfo cxRequestInfo) {
        this.cxRequestInfo = cxRequestInfo;
    }

    //Creates a connection factory whose connections the given manager allocates.
    public Object createConnectionFactory(ConnectionManager cxManager) throws ResourceException {
        return new ConnectionFactoryImpl(this, cxRequestInfo, cxManager, adapterMetaData, logWriter);
    }

    //Creates a connection factory for a non-managed environment.
    public Object createConnectionFactory() throws ResourceException {
        return createConnectionFactory(new ConnectionManagerImpl());
    }

    //Opens a native connection to the EIS for the request information given, else for this factory's own.
    public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo cri) throws ResourceException {
        if (cri == null) cri = cxRequestInfo;
        logger.finest(CLASS_NAME + ": creating managed connection for " + cri);
        EISConnection connection = eisFactory.getConnection((EISConnectionRequestInfo) cri);
        return new ManagedConnectionImpl(connection, eisFactory, (EISConnectionRequestInfo) cri);
    }

    //Returns a managed connection of the set opened for the same request information.
    public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo cri) throws ResourceException {
        if (cri == null) cri = cxRequestInfo;
        for (Iterator iterator = connectionSet.iterator(); iterator.hasNext();) {
            Object mc = iterator.next();
            if (mc instanceof ManagedConnectionImpl && cri.equals(((ManagedConnectionImpl) mc).getConnectionRequestInfo())) {
                return (ManagedConnection) mc;
            }
        }
        return null;
    }

    public void setLogWriter(PrintWriter logWriter) throws ResourceException {
        this.logWriter = logWriter;
    }

    public PrintWriter getLogWriter() throws ResourceException {
        return logWriter;
    }
}
