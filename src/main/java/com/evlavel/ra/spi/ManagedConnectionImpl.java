/*
 * Wraps one opened EISConnection together with the factory and request information it was opened
 * with. getConnection hands out ConnectionImpl handles over it, and getPhysicalConnection exposes
 * the native connection that SAPConnectionUtil unwraps. The fire methods notify registered
 * listeners such as ConnectionManagerImpl, which destroys this connection when a handle closes.
 * Local transactions are delegated to the EIS factory, and XA is refused.
 */
package com.evlavel.ra.spi;

import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.factory.EISFactory;
import com.evlavel.eis.spi.EISConnectionRequestInfo;
import com.evlavel.ra.cci.ConnectionImpl;
import com.evlavel.ra.cci.ProxyConnection;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

//Represents a physical connection to an EIS instance, and tells the connection manager what its handles do.
public class ManagedConnectionImpl implements ManagedConnection {

    private EISConnection eisConnection = null;
    private EISFactory eisFactory = null;
    private EISConnectionRequestInfo cxRequestInfo = null;
    /**
     * Listeners are kept in registration order. A listener added twice is notified twice and
     * removed one registration at a time.
     */
    private Vector listeners = new Vector();
    private PrintWriter logWriter = null;

    public ManagedConnectionImpl(EISConnection eisConnection, EISFactory eisFactory, EISConnectionRequestInfo cxRequestInfo) {
        this.eisConnection = eisConnection;
        this.eisFactory = eisFactory;
        this.cxRequestInfo = cxRequestInfo;
    }

    //Creates a new connection handle for this physical connection.
    public Object getConnection(Subject subject, ConnectionRequestInfo cri) throws ResourceException {
        // Each call returns a new handle over the same physical connection; the subject and
        // request information are ignored, so all handles share one logon.
        return new ConnectionImpl(this, eisFactory);
    }

    public Object getPhysicalConnection() {
        return eisConnection;
    }

    /**
     * ManagedConnectionFactoryImpl.matchManagedConnections compares this value with equals to
     * choose a connection for reuse.
     */
    public EISConnectionRequestInfo getConnectionRequestInfo() {
        return cxRequestInfo;
    }

    //Closes the physical connection.
    public void destroy() throws ResourceException {
        // Only closes the native connection and does not clear listeners; ConnectionManagerImpl
        // removes itself before calling this.
        eisConnection.closeConnection();
    }

    public void cleanup() throws ResourceException {
    }

    /**
     * The handle must be a ProxyConnection; it is repointed to this managed connection.
     */
    public void associateConnection(Object connection) throws ResourceException {
        ((ProxyConnection) connection).setManagedConnection(this);
    }

    public void addConnectionEventListener(ConnectionEventListener listener) {
        listeners.add(listener);
    }

    public void removeConnectionEventListener(ConnectionEventListener listener) {
        listeners.remove(listener);
    }

    public XAResource getXAResource() throws ResourceException {
        throw new NotSupportedException("XA transactions not supported");
    }

    public LocalTransaction getLocalTransaction() throws ResourceException {
        // The EIS factory supplies the local transaction; this class adds nothing to it.
        return eisFactory.getLocalTransaction();
    }

    public ManagedConnectionMetaData getMetaData() throws ResourceException {
        return eisConnection.getManagedConnectionMetaData();
    }

    public void setLogWriter(PrintWriter logWriter) throws ResourceException {
        this.logWriter = logWriter;
    }

    public PrintWriter getLogWriter() throws ResourceException {
        return logWriter;
    }

    public void fireConnectionHandleClosedEvent() {
        fireEvent(ConnectionEvent.CONNECTION_CLOSED);
    }

    public void fireLocalTransactionStartedEvent() {
        fireEvent(ConnectionEvent.LOCAL_TRANSACTION_STARTED);
    }

    public void fireLocalTransactionCommittedEvent() {
        fireEvent(ConnectionEvent.LOCAL_TRANSACTION_COMMITTED);
    }

    public void fireLocalTransactionRolledBackEvent() {
        fireEvent(ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK);
    }

    private void fireEvent(int eventType) {
        ConnectionEvent event = new ConnectionEvent(this, eventType);
        // The listener list is copied before iterating so that a listener can remove itself during
        // the event, as ConnectionManagerImpl does on close, without disturbing the loop.
        Iterator iterator = new Vector(listeners).iterator();
        while (iterator.hasNext()) {
            ConnectionEventListener listener = (ConnectionEventListener) iterator.next();
            switch (eventType) {
                case ConnectionEvent.CONNECTION_CLOSED:
                    listener.connectionClosed(event);
                    break;
                case ConnectionEvent.LOCAL_TRANSACTION_STARTED:
                    listener.localTransactionStarted(event);
                    break;
                case ConnectionEvent.LOCAL_TRANSACTION_COMMITTED:
                    listener.localTransactionCommitted(event);
                    break;
                // Any type not matched above is sent as a rollback; only the four fire methods
                // call this method, so that type is always LOCAL_TRANSACTION_ROLLEDBACK.
                default:
                    listener.localTransactionRolledback(event);
            }
        }
    }
}
