/*
 * Creates the SAP adapter's native connection and its interaction engine. getConnection opens the
 * connection before returning it, so a caller receives a connection that has already logged on,
 * and a failed logon surfaces as the EISException from openConnection.
 */
package com.evlavel.ra.sap.factory;

import com.evlavel.eis.cci.InteractionEngine;
import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.exception.EISException;
import com.evlavel.eis.factory.EISFactory;
import com.evlavel.eis.spi.EISConnectionRequestInfo;
import com.evlavel.ra.sap.cci.SAPInteractionEngine;
import com.evlavel.ra.sap.connection.SAPConnection;
import com.evlavel.ra.sap.spi.SAPConnectionRequestInfo;

import javax.resource.cci.Connection;

/**
 * The EISFactory of the SAP adapter.
 */
public class SAPEISFactory extends EISFactory {

    /** Opens a connection to the SAP system that the request information names. */
    public EISConnection getConnection(EISConnectionRequestInfo cri) throws EISException {
        // The cast requires an SAPConnectionRequestInfo; any other request information type fails
        // here with ClassCastException.
        SAPConnection connection = new SAPConnection((SAPConnectionRequestInfo) cri);
        connection.openConnection();
        return connection;
    }

    public InteractionEngine getInteractionEngine(Connection connection) throws EISException {
        return new SAPInteractionEngine(connection);
    }
}
