package com.evlavel.ra.sap.cci;

import java.io.Serializable;

import javax.resource.cci.ConnectionSpec;

/**
 * The connection specification of the SAP adapter: the user credentials,
 * client and language of a logon to an SAP system.
 */
public class SAPConnectionSpec implements ConnectionSpec, Serializable {

    /** User name. */
    private String userName = null;

    /** User password. */
    private String password = null;

    /** SAP client number. */
    private String client = null;

    /** SAP language. */
    private String language = null;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return this.client;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return this.language;
    }
}
