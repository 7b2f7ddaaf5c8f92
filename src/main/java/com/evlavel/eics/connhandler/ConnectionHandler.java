package com.evlavel.eics.connhandler;

import java.io.Serializable;

/**
 * The class <code>ConnectionHandler</code> represents a connection handler
 * for managing connections of connection-per-transaction or shareable
 * connection pooling mechanisms.
 *
 */
public class ConnectionHandler implements Serializable {

    private String name = null;

    public ConnectionHandler() {}

    public ConnectionHandler(String name) {
        this.name = name;
    }

    /**
     * @return String
     */
    public String toString() {
        return null;
    }
}
