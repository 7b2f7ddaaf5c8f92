/*
 * Executes CCI requests by handing each one to an InteractionEngine that the EISFactory supplies
 * for this interaction's connection. The engine is created on the first successful execute and
 * reused afterwards. Only the two-argument execute does work; the three-argument form throws
 * NotSupportedException, and close and clearWarnings do nothing.
 */
package com.evlavel.ra.cci;

import com.evlavel.eis.cci.InteractionEngine;
import com.evlavel.eis.factory.EISFactory;

import javax.resource.cci.Interaction;

//Provides the client API to execute or submit a request to an EIS instance.
public class InteractionImpl implements Interaction {

	private ConnectionImpl connection = null;
    private EISFactory eisFactory = null;
	private InteractionEngine engine = null;

	public InteractionImpl(javax.resource.cci.Connection connection, EISFactory eisFactory) {
		// The cast means any connection other than a ConnectionImpl fails here with
		// ClassCastException, at construction rather than at execute.
		this.connection = (ConnectionImpl) connection;
		this.eisFactory = eisFactory;
	}

	public void close() throws javax.resource.ResourceException {
	}

	public javax.resource.cci.Record execute(javax.resource.cci.InteractionSpec ispec, javax.resource.cci.Record input) throws javax.resource.ResourceException {
		
		javax.resource.cci.Record output = null;
		
		// Without a managed connection behind the handle there is nothing to run against, so this
		// throws the unchecked IllegalStateException rather than a ResourceException.
		if (connection.getManagedConnection() != null) {
  			if (engine == null)
  				engine = eisFactory.getInteractionEngine(connection);
  			output = engine.execute(ispec,input); 
  			return output;
  		}
  		else
  			throw new IllegalStateException("No managed connection associated with this connection");
	}

	public boolean execute(javax.resource.cci.InteractionSpec ispec, javax.resource.cci.Record in, javax.resource.cci.Record out) throws javax.resource.ResourceException {
		throw new javax.resource.NotSupportedException("execute(InteractionSpec, record, record) not supported.");
	}

	public javax.resource.cci.Connection getConnection() {
		return connection;
	}

	public void clearWarnings() {
	}

	public javax.resource.cci.ResourceWarning getWarnings() {
		return null;
	}
}
