package com.evlavel.ra.sap.spi;

import com.evlavel.ra.sap.cci.SAPResourceAdapterMetaData;
import com.evlavel.ra.sap.factory.SAPEISFactory;
import com.evlavel.ra.spi.ManagedConnectionFactoryImpl;

import java.util.logging.Logger;

/**
 * <code>ManagedConnectionFactory</code> is used to create connections
 * to the underlying resource. A factory will normally target a specific
 * repository or a collection of repositories. 
 * <code>ManagedConnectionFactory</code> also defines a set of criteria for 
 * resource adapter to be used in a managed environment.
 * A criteria class is used as an associate factory for <code>ManagedConnection</code>
 * instances that meet the criteria.
 *
 * <code>ManagedConnectionFactory</code> supports pluggable connection 
 * management architecture, which could use services including security,
 * transaction management, and connection pooling, provided by the application server.
 * 
 * <code> ManagedConnectionFactory</code> instance can be configured with
 * parameters including user name, password,
 * client and server information.
 * 
 * <code>getAdapterMetaData()</code> provides a set of generic information 
 * about of this <code>ManagedConnectionFactory</code> instance.
 * 
 */

public class SAPManagedConnectionFactory extends ManagedConnectionFactoryImpl {

     /** Fully qualified class name to be printed in the log file. */
     private static final String CLASS_NAME = 
                       "com.evlavel.ra.sap.spi.SAPManagedConnectionFactory";
    
     /**
     * Default constructor. Gets the instance of the SAP specific 
     * meta data, connection request information and the factory.
     */
    public SAPManagedConnectionFactory() {

        //Get an instance of the logger.
        logger = Logger.getLogger(CLASS_NAME);
        logger.entering(CLASS_NAME, "SAPManagedConnectionFactory");

        //All the sap specific implementations are obtained here.
        //The methods in super class are based on references from this class.
        this.adapterMetaData = new SAPResourceAdapterMetaData();
        this.cxRequestInfo = new SAPConnectionRequestInfo();
        this.eisFactory = new SAPEISFactory();

        logger.exiting(CLASS_NAME, "SAPManagedConnectionFactory");
    }

    /** 
     * Sets user name for SAP connection.
     * 
     * @param userName
     */
    public void setUserName(String userName) {
        
        ((SAPConnectionRequestInfo) cxRequestInfo).setUserName(userName);
    }


    /** 
     * Returns the user name for the SAP connection. 
     * 
     * @return String The user name. 
     */ 
    public String getUserName() {
        
        return ((SAPConnectionRequestInfo) cxRequestInfo).getUserName();
    }
 
    /** 
     * Sets password for SAP connection. 
     * 
     * @param password password.
     */
    public void setPassword(String password) {
        
        ((SAPConnectionRequestInfo) cxRequestInfo).setPassword(password);
    }

    /** 
     * Returns the password for the SAP connection. 
     * 
     * @return String The password. 
     */
    public String getPassword() {
        
        return ((SAPConnectionRequestInfo) cxRequestInfo).getPassword();
    }
 
    /** 
     * Sets the client id. 
     * 
     * @param client Client id.
     */
    public void setClient(String client) {
        
        ((SAPConnectionRequestInfo) cxRequestInfo).setClient(client);
    }

    /** 
     * Returns the client id. 
     * 
     * @return String Client id.
     */
    public String getClient() {
        
        return ((SAPConnectionRequestInfo) cxRequestInfo).getClient();
    }
    
    /** 
     * Sets the SAP language. 
     * 
     * @param language
     */
    public void setLanguage(String language) {
        
        ((SAPConnectionRequestInfo) cxRequestInfo).setLanguage(language);
    }

    /** 
     * Returns the language.
     * 
     * @return String language.
     */
    public String getLanguage() {
 
        return ((SAPConnectionRequestInfo) cxRequestInfo).getLanguage();
    }

    /** 
     * Sets the server name. 
     * 
     * @param server Server name.
     */
    public void setServer(String server) {
 
        ((SAPConnectionRequestInfo) cxRequestInfo).setServer(server);
    }

    /** 
     * Returns the server name.
     * 
     * @return String server name.
     */
    public String getServer() {
        
        return ((SAPConnectionRequestInfo) cxRequestInfo).getServer();
    }
	
    /** 
     * Sets the SAP system number. 
     * 
     * @param systemNumber SAP system number.
     */
    public void setSystemNumber(String systemNumber) {
        
        ((SAPConnectionRequestInfo) cxRequestInfo).setSystemNumber(systemNumber);
    }

    /** 
     * Returns the system number.
     * 
     * @return String system number.
     */
    public String getSystemNumber() {
        
        return ((SAPConnectionRequestInfo) cxRequestInfo).getSystemNumber();
    }

}
