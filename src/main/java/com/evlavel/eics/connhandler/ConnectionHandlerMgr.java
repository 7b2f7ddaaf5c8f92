package com.evlavel.eics.connhandler;

import java.io.Serializable;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * The class <code>ConnectionHandlerMgr</code> represents a
 * connection handler manager that manages a number of
 * <code>ConnectionHandler</code>s.
 * @see ConnectionHandler
 */
public class ConnectionHandlerMgr implements Serializable {

    private static final String CLASS_NAME = "com.evlavel.eics.connhandler.ConnectionHandlerMgr";
    private static Logger logger = Logger.getLogger(CLASS_NAME);

    private TreeMap connectionHandlerMap = null;
    /**
     * Single shared instance, created on the first call to getInstance and kept for the life of
     * the class.
     */
    private static ConnectionHandlerMgr instance = null;

    private ConnectionHandlerMgr() {
        connectionHandlerMap = new TreeMap();
    }

    /**
     * Returns an instance of ConnectionHandlerMgr.
     * @return <code>ConnectionHandlerMgr</code>
     */
    public static synchronized ConnectionHandlerMgr getInstance() {
        // The class lock makes the null check and the creation one step, so concurrent first
        // callers all receive the same manager.
        if (instance == null) instance = new ConnectionHandlerMgr();
        return instance;
    }

    /**
     * Returns a <code>ConnectionHandler</code> based on the name of the
     * connection handler.
     * @param name The name of the connection handler.
     * @return <code>ConnectionHandler</code>
     * @throws ConnectionHandlerNotFoundException Thrown when
     * the specified connection handler is not found.
     */
    public ConnectionHandler getConnectionHanlder(String name)
        throws ConnectionHandlerNotFoundException {

        ConnectionHandler connectionHandler = null;

        if (connectionHandlerMap != null) {
            // Lookup is by exact name. The TreeMap uses natural String order, so a null name
            // throws NullPointerException instead of reaching the not-found branch.
            connectionHandler =
                (ConnectionHandler)connectionHandlerMap.get(name);
            if (connectionHandler == null) {
                String msg =
                    new StringBuffer().append("'").append(name).
                    append("': Connection handler not found.").toString();

                ConnectionHandlerNotFoundException ce =
                    new ConnectionHandlerNotFoundException(msg);
                logger.throwing(CLASS_NAME, msg, ce);
                throw ce;
            }
        } else {
            String msg = "No connection handler defined";

            ConnectionHandlerNotFoundException ce =
                new ConnectionHandlerNotFoundException(msg);
            logger.throwing(CLASS_NAME, msg, ce);
            throw ce;
        }
        return connectionHandler;
    }

    /**
     * Removes a <code>ConnectionHandler</code> based on the name of
     * the connection handler.
     * @param name The name of the connection handler.
     * @throws ConnectionHandlerNotFoundException Thrown when
     * the specified connection handler is not found.
     */
    public void removeConnectionHandler(String name)
        throws ConnectionHandlerNotFoundException {

        Object obj = null;

        if (connectionHandlerMap != null) {
            // remove returns the previous mapping, so a null result means nothing was registered
            // under this name. Removing the same name a second time therefore throws.
            obj = connectionHandlerMap.remove(name);
            if (obj == null) {
                String msg =
                    new StringBuffer().append("'").append(name).
                    append("': Connection handler not found.").toString();

                ConnectionHandlerNotFoundException ce =
                    new ConnectionHandlerNotFoundException(msg);
                logger.throwing(CLASS_NAME, msg, ce);
                throw ce;
            }
        } else {
            String msg = "No connection handler defined";

            ConnectionHandlerNotFoundException ce =
                new ConnectionHandlerNotFoundException(msg);
            logger.throwing(CLASS_NAME, msg, ce);
            throw ce;
        }
    }

    /**
     * @return String
     */
    public String toString() {
        return null;
    }
}
