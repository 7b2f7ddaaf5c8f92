/*
 * Serves clients that run without an application server. allocateConnection creates a fresh
 * managed connection for each request and registers itself as that connection's listener. Closing
 * the handle therefore calls connectionClosed here, which unregisters the manager and destroys the
 * physical connection. Nothing is pooled or reused, and transaction events are ignored.
 */
package com.evlavel.ra.spi;

import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * The connection manager of a non-managed environment: every allocation
 * opens a new managed connection, which is destroyed when its handle is
 * closed.
 */
public class ConnectionManagerImpl implements ConnectionManager, ConnectionEventListener {

    private static final String CLASS_NAME = "com.evlavel.ra.spi.ConnectionManagerImpl";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo cri) throws ResourceException {
        ManagedConnection mc = mcf.createManagedConnection(null, cri);
        // The manager registers before the handle is returned so that the close event from that
        // handle reaches it.
        mc.addConnectionEventListener(this);
        return mc.getConnection(null, cri);
    }

    public void connectionClosed(ConnectionEvent event) {
        ManagedConnection mc = (ManagedConnection) event.getSource();
        try {
            mc.removeConnectionEventListener(this);
            mc.destroy();
        } catch (ResourceException re) {
            // A failure to destroy is only logged, after the listener has already been removed.
            logger.throwing(CLASS_NAME, "connectionClosed", re);
        }
    }

    public void localTransactionStarted(ConnectionEvent event) {
    }

    public void localTransactionCommitted(ConnectionEvent event) {
    }

    public void localTransactionRolledback(ConnectionEvent event) {
    }

    public void connectionErrorOccurred(ConnectionEvent event) {
        // An error is handled like a close: the managed connection is unregistered and destroyed.
        connectionClosed(event);
    }
}
