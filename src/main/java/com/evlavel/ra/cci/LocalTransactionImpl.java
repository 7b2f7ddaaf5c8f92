/*
 * Wraps an SPI local transaction for CCI clients. For each of begin, commit and rollback, it first
 * calls the operation on the SPI transaction and then has the managed connection fire the matching
 * local-transaction event.
 */
package com.evlavel.ra.cci;

import com.evlavel.ra.spi.ManagedConnectionImpl;

import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

//Provides support for transaction management in the EIS environment.
public class LocalTransactionImpl implements LocalTransaction {

	private javax.resource.spi.LocalTransaction localTransaction = null;
	private ManagedConnectionImpl mc = null;
    private javax.resource.cci.Connection connection = null;

    public LocalTransactionImpl(javax.resource.spi.LocalTransaction localTransaction, ManagedConnectionImpl mc, javax.resource.cci.Connection cc) {
        this.localTransaction = localTransaction;
        this.mc = mc;
	    this.connection = cc;
    }

    //Starts a local transaction.
    public void begin() throws ResourceException {
        // Runs before the event fires, so if begin throws, no started event is sent; commit and
        // rollback follow the same order.
        localTransaction.begin();
        mc.fireLocalTransactionStartedEvent();
    }

    //Commits the local transaction.
    public void commit() throws ResourceException {
		localTransaction.commit();
        mc.fireLocalTransactionCommittedEvent();
    }

    //Rolls back the local transaction.
    public void rollback() throws ResourceException {
        localTransaction.rollback();
        mc.fireLocalTransactionRolledBackEvent();
    }
}
