package com.evlavel.eis.factory;

import com.evlavel.eis.cci.InteractionEngine;
import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.exception.EISException;
import com.evlavel.eis.spi.EISConnectionRequestInfo;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.spi.LocalTransaction;

public abstract class EISFactory implements Serializable {

    /**
     * Create a native connection to the EIS.
     * @param cri
     * @throws com.evlavel.eis.exception.EISException
     */
    public abstract EISConnection getConnection(EISConnectionRequestInfo cri)
                                                throws EISException;

    /**
     * Obtain an interaction engine. Every interaction engine is associated with an
     * underlying native connection which is passed as a parameter.
     * @param connection
     * @throws com.evlavel.eis.exception.EISException
     */
    public abstract InteractionEngine getInteractionEngine(Connection connection)
                                                             throws EISException;
    
    /**
     * Local transactions are not supported by default.
     * @throws javax.resource.ResourceException always
     */
    public LocalTransaction getLocalTransaction() throws ResourceException {
        throw new ResourceException("Local transaction not supported");
    }
}
