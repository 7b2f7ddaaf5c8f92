/*
 * CCI Connection that also lets its backing ManagedConnection be attached or read.
 */
package com.evlavel.ra.cci;

import javax.resource.spi.ManagedConnection;

public interface ProxyConnection extends javax.resource.cci.Connection {
    void setManagedConnection(ManagedConnection mc);
    ManagedConnection getManagedConnection();
}
