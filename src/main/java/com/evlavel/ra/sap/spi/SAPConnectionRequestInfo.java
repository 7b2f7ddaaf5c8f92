package com.evlavel.ra.sap.spi;

import com.evlavel.eis.spi.EISConnectionRequestInfo;
import com.evlavel.ra.sap.cci.SAPConnectionSpec;

import java.io.Serializable;

import javax.resource.cci.ConnectionSpec;

/**
 * This class acts as a connection request information.<br>
 * All the connection properties required by the
 * protocol adapter and the resource adapter are
 * encapsulated in this class.
 * In addition, an instance of the connection specification
 * is also created. A connection specification is needs to be
 * specified as a part of the connection request information
 * while getting an instance of an connection.
 *  
 */
public class SAPConnectionRequestInfo 
                          implements EISConnectionRequestInfo, Serializable {
//****************************************************************************
//  PRIVATE INSTANCE VARIABLES
//****************************************************************************             
    
    //User credentials.
    /** User name. */
    private String userName = null;
    
    /** Representation for user password.*/
    private String password = null;
    
    /** SAP client number */
    private String client = null;
    
    /** SAP Language. */
    private String language = null;
    
    //All the connection properties will be required
    //for the protocol and the resource adapter.
    /** Server name. */
    private String server = null;
    
    /** SAP system number. */
    private String systemNumber = null;
    
    //Connection specification.
    /** Connection specification that needs to be used while 
     *  obtaining an instance of the connection.
     */
    private SAPConnectionSpec cSpec = null;

  
//**************************************************************************
//  PUBLIC INTERFACE METHODS
//**************************************************************************
     /** Default constructor. */
     public SAPConnectionRequestInfo() {
         cSpec = new SAPConnectionSpec();
     }
     
     /** 
      * Overloaded constructor which gets all the connection properties required
      * by the protocol adapter and the resource adapter.  
      * 
      * @param userName User name.
      * @param password User password.
      * @param client   SAP client id.
      * @param language SAP language.
      * @param server   Server name.
      * @param systemNumber SAP system number. 
      */
     public SAPConnectionRequestInfo(String userName, String password, 
                                     String client, 
                                     String language, String server, 
                                     String systemNumber) {
         
         //Call the default constructor to instatiate connection specification.
         this();
         
         //Store the information in the instance variables. 
         this.userName = userName;
         this.password = password;
         this.client = client;
         this.language = language;
         this.server = server;
         this.systemNumber = systemNumber;
     }
     
    /** 
     * Set the user name for SAP connection request information. 
     * 
     * @param userName User name.
     */
    public void setUserName(String userName) {
        if (userName != null && ! userName.equals("")) {
            this.userName = userName;
            cSpec.setUserName(userName);
        }
    }

    /** 
     * Return user name. 
     * 
     * @return String user name.
     */
    public String getUserName() {
        return this.userName;
    }

    /** 
     * Sets password for SAP connection request information. 
     * 
     * @param password password.
     */
    public void setPassword(String password) {
        if (password != null && ! password.equals("")){
            this.password = password;
            cSpec.setPassword(password);
        }
   }

    /** 
     * It returns the password for the SAP connection. 
     * 
     * @return String the password. 
     */
    public String getPassword() {
        return this.password;
   }

    /** 
     * Sets the client id used by the protocol adapter.
     * 
     * @param client Client id.
     */
    public void setClient(String client) {
        
        if (client != null && ! client.equals("")) {
            this.client = client;
            cSpec.setClient(client);
        }
    }
    
    
    /** 
     * Gets the client id used by the protocol adapter.
     * 
     * @return String client id.
     */
    public String getClient() {
        return this.client;
    }

    
    /** 
     * Set the language used for the SAP connection.
     * 
     * @param language SAP language.
     */
    public void setLanguage(String language) {
        
        if (language != null && ! language.equals("")) {
            this.language = language;
            cSpec.setLanguage(language);
        }
    }

    /** 
     * Return the language. 
     * 
     * @return String language.
     */
    public String getLanguage() {
        return this.language;
   }
 
    /** 
     * Set the server name. 
     * 
     * @param server Server name.
     */
    public void setServer(String server) {
        this.server = server;
    }

    /** 
     * Return the server name. 
     * 
     * @return String server name.
     */
    public String getServer() {
        return this.server;
    }

    /** 
     * Set the SAP system number to be used to connect.
     * 
     * @param systemNumber SAP system number.
     */
    public void setSystemNumber(String systemNumber) {
        this.systemNumber = systemNumber;
    }
 
    /** 
     * Return the SAP system number used in the connection.
     * 
     * @return String SAP system number.
     */
    public String getSystemNumber() {
        return this.systemNumber;
   }

    /**
     * Store a connection specification in the SAP connection request information.
     *
     * @param <code> ConnectionSpec </code> connection properties.
     */
    public void setConnectionSpec(ConnectionSpec cSpec) {
        this.cSpec = (SAPConnectionSpec) cSpec;
        if (cSpec != null) { 
            this.userName = ((SAPConnectionSpec) cSpec).getUserName();
            this.password = ((SAPConnectionSpec) cSpec).getPassword();
            this.client = ((SAPConnectionSpec) cSpec).getClient();
            this.language = ((SAPConnectionSpec) cSpec).getLanguage();
        }
    }
    
    /**
     * Return the connection specification instance to get a physical connection.
     *
     * @return Connection specification instance, which is a SAPConnectionSpec instance
     */
    public ConnectionSpec getConnectionSpec() {
        return this.cSpec;
    }
    
    /**
     * Return hashcode as the hashcode of a string, which is constructed
     * using the server and the system number.
     */
    public int hashCode() {
        
        //create a string with the server name and system number.
        String hashCodeString = new StringBuffer()
                          .append(server)
                          .append(systemNumber).toString();
        return hashCodeString.hashCode();
    }

    /**
     * Compares for equality using the server name and system number.
     *
     * @param obj SAPConnectionRequestInfo instance.
     */
    public boolean equals(Object obj) {
        boolean equalFlag = false;
        
        //Equals is true for the same server and system number.
        if (obj != null && obj instanceof SAPConnectionRequestInfo) {
                                        
            SAPConnectionRequestInfo cxRequestInfo 
                       = (SAPConnectionRequestInfo) obj;
                       
            //equals only if server name and system number matches.
            if (server.equals(cxRequestInfo.getServer())
                && (systemNumber.equals(cxRequestInfo.getSystemNumber()))) {
                    equalFlag = true;
            }
        }
        return equalFlag;
    }
   
    /** 
     * Clones the instance of the SAP connection request Information.
     *
     * @return Clone of the SAP connection request information.
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        SAPConnectionRequestInfo obj = new SAPConnectionRequestInfo(userName,
                                             password, client, language,
                                             server, systemNumber);
        return obj;
    }
    
    /**
     * Returns a cloned object.
     * 
     * @see com.evlavel.eis.spi.EISConnectionRequestInfo#getClonedObject()
     */
    public EISConnectionRequestInfo getClonedObject() {
        EISConnectionRequestInfo eisCxRequestInfo = null;
        
        try {
            eisCxRequestInfo = (EISConnectionRequestInfo) this.clone();
        } catch (CloneNotSupportedException ce) {
            //nothing is done
        }
        return eisCxRequestInfo;
    }
    
     /**
     * Return SAP connection request information as a string.
     *
     * @see java.lang.Object#toString()
     * @return SAP connection request information as string.
     */
    public String toString() {
                
        return new StringBuffer()
                   .append("SAPConnectionRequestInfo: Server:")
                   .append(server)
                   .append(", System No:")
                   .append(systemNumber)
                   .append(", CSpec:(")
                   .append(cSpec)
                   .append(")")
                   .toString();
    }
}
