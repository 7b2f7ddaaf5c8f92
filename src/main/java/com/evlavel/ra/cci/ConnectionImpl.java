/*
 * Acts as the application-side handle for a managed connection: it holds the ManagedConnectionImpl
 * it was created for and the EISFactory, and passes them to the interactions and local
 * transactions it creates. createInteraction, getLocalTransaction and close first check that a
 * managed connection is attached. Close notifies that managed connection and releases nothing
 * itself. The container side can detach or swap the backing connection through
 * setManagedConnection.
 */
package com.evlavel.ra.cci;

import com.evlavel.eis.factory.EISFactory;
import com.evlavel.ra.spi.ManagedConnectionImpl;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnection;

//Represents an opened EIS-specific connection to an EIS instance.
public class ConnectionImpl implements javax.resource.cci.Connection, ProxyConnection {

	/**
	 * The backing managed connection. Null means the handle is detached, and then the checked
	 * methods throw IllegalStateException.
	 */
	private ManagedConnectionImpl mc = null;
    private EISFactory eisFactory = null;
    /**
     * Defaults to true. Here only setAutoCommit and getAutoCommit read or write it.
     */
    private boolean autoCommit = true;

    public ConnectionImpl(ManagedConnectionImpl mc, EISFactory eisFactory) {
        this.mc = mc;
        this.eisFactory = eisFactory;
    }
    
    //Creates an interaction.
    public javax.resource.cci.Interaction createInteraction() throws ResourceException {
        if (mc == null) throw new javax.resource.spi.IllegalStateException("The connection handler does not have an associate managed connection.");
        // The interaction receives this handle and the shared factory, not the managed connection
        // itself.
        return new InteractionImpl(this, eisFactory);
    }

    //Gets the local transaction associated with this connection.
    public javax.resource.cci.LocalTransaction getLocalTransaction() throws ResourceException {
        if (mc == null) throw new javax.resource.spi.IllegalStateException("The connection handler does not have an associate managed connection.");
        // Wraps the managed connection's own local transaction, together with that managed
        // connection and this handle.
        return new LocalTransactionImpl(mc.getLocalTransaction(), mc, this);
    }

    //Gets the ConnectionMetaData interface for this connection.
    public javax.resource.cci.ConnectionMetaData getMetaData() throws ResourceException {
        return null;
    }

    //Gets the ResultSetInfo interface for this connection.
    public javax.resource.cci.ResultSetInfo getResultSetInfo() throws ResourceException {
        return null;
    }

    //Closes this connection.
    public void close() throws ResourceException {
        if (mc == null) throw new javax.resource.spi.IllegalStateException("The connection handler does not have an associate managed connection.");
        // Closing only raises the handle-closed event on the managed connection. The mc field
        // stays set here.
        mc.fireConnectionHandleClosedEvent();
    }

	//Sets autocommit for this connection.    
	public void setAutoCommit(boolean autoCommit) throws ResourceException {
        this.autoCommit = autoCommit;
    }

	//Gets autocommit for this connection.
	public boolean getAutoCommit() {
        return this.autoCommit;
    }

    public void setManagedConnection(ManagedConnection mc) {
        // Accepts null, which detaches the handle, or a ManagedConnectionImpl. Any other
        // ManagedConnection type leaves the current one in place, so the cast below never sees a
        // foreign type.
        if ((mc == null) || (mc instanceof ManagedConnectionImpl)) {
            this.mc = (ManagedConnectionImpl) mc;
        }
    }

    public ManagedConnection getManagedConnection() {
        return mc;
    }

    public Object getPhysicalConnection() {
        // Requires an attached managed connection, because it calls mc directly without the null
        // check used by the methods above.
        return mc.getPhysicalConnection();
    }
}
