/*
 * Connection request info carrying a user name, password and ConnectionSpec through setters and
 * getters, plus a method returning a copy.
 */
package com.evlavel.eis.spi;

import javax.resource.cci.ConnectionSpec;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * Implementations should keep the equals and hashCode contract inherited from
 * ConnectionRequestInfo.
 */
public interface EISConnectionRequestInfo extends ConnectionRequestInfo {

    public void setUserName(String userName);

    public String getUserName();

    public void setPassword(String password);

    public String getPassword();

    public void setConnectionSpec(ConnectionSpec connectionSpec);

    public ConnectionSpec getConnectionSpec();

    /**
     * Returns a copy of this request info.
     */
    public EISConnectionRequestInfo getClonedObject();    
}
