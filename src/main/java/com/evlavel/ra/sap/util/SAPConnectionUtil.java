/*
 * Unwraps a CCI connection handle to the SAPConnection behind it and rejects handles of other
 * implementations with EISException.
 */
package com.evlavel.ra.sap.util;

import com.evlavel.eis.exception.EISException;
import com.evlavel.ra.cci.ConnectionImpl;
import com.evlavel.ra.sap.connection.SAPConnection;

import javax.resource.cci.Connection;

/**
 * Finds the native SAP connection behind a connection handle.
 */
public class SAPConnectionUtil {

    public static SAPConnection getConnection(Connection connection) throws EISException {
        if (!(connection instanceof ConnectionImpl)) {
            throw new EISException("Not a connection of the SAP adapter: " + connection);
        }
        // The cast assumes the handle's physical connection is an SAPConnection; any other
        // EISConnection fails with ClassCastException.
        return (SAPConnection) ((ConnectionImpl) connection).getPhysicalConnection();
    }
}
