package com.evlavel.ra.sap.connection;

import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.exception.EISException;
import com.evlavel.ra.sap.spi.SAPConnectionRequestInfo;
import com.sap.mw.jco.JCO;

import java.util.logging.Logger;

import javax.resource.spi.ManagedConnectionMetaData;

/**
 * The native connection to one SAP system: a logged-on JCO.Client.
 */
public class SAPConnection implements EISConnection {

    /** Fully qualified class name to be printed in the log. */
    private static final String CLASS_NAME =
                       "com.evlavel.ra.sap.connection.SAPConnection";

    /** Instance of the logger. */
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /** The logon properties of the connection. */
    private SAPConnectionRequestInfo cxRequestInfo = null;

    /** The JCo client, once connected. */
    private transient JCO.Client jcoClient = null;

    public SAPConnection(SAPConnectionRequestInfo cxRequestInfo) {
        this.cxRequestInfo = cxRequestInfo;
    }

    /**
     * Creates a JCO.Client from the connection request information and
     * logs it on to the SAP system.
     */
    public void openConnection() throws EISException {
        logger.entering(CLASS_NAME, "openConnection", cxRequestInfo);
        try {
            jcoClient = JCO.createClient(cxRequestInfo.getClient(),
                                         cxRequestInfo.getUserName(),
                                         cxRequestInfo.getPassword(),
                                         cxRequestInfo.getLanguage(),
                                         cxRequestInfo.getServer(),
                                         cxRequestInfo.getSystemNumber());
            jcoClient.connect();
        } catch (JCO.Exception je) {
            jcoClient = null;
            logger.throwing(CLASS_NAME, "openConnection", je);
            throw new EISException(je.getMessage());
        }
        logger.exiting(CLASS_NAME, "openConnection");
    }

    /** Logs the JCO.Client off. */
    public void closeConnection() throws EISException {
        if (jcoClient != null) {
            jcoClient.disconnect();
            jcoClient = null;
        }
    }

    public boolean isAlive() throws EISException {
        return jcoClient != null && jcoClient.isAlive();
    }

    public JCO.Client getJCOClient() {
        return jcoClient;
    }

    /**
     * Hands the client back after a single use. The client stays logged on
     * until the connection is closed.
     */
    public void releaseClient() {
    }

    public ManagedConnectionMetaData getManagedConnectionMetaData() {
        return new ManagedConnectionMetaData() {
            public String getEISProductName() { return "SAP R/3"; }
            public String getEISProductVersion() { return cxRequestInfo.getSystemNumber(); }
            public int getMaxConnections() { return 0; }
            public String getUserName() { return cxRequestInfo.getUserName(); }
        };
    }
}
