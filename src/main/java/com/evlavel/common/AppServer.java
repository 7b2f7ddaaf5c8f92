/*
 * Represents an application server kind as an integer code, with four shared constants for codes 0
 * to 3 and a constructor that maps a server name onto one of them. The is* tests and toString
 * compare an instance with those constants by code, so separately built instances with the same
 * code behave alike.
 */
package com.evlavel.common;

import java.util.logging.Logger;

public class AppServer {

    public static final String CLASS_NAME =
        "com.evlavel.common.AppServer";
    public static final Logger logger =
        Logger.getLogger(CLASS_NAME);

    private int type = 0;
    
    public static AppServer UNDEFINED = new AppServer(0);
    public static AppServer WEBLOGIC = new AppServer(1);
    public static AppServer JBOSS = new AppServer(2);
    public static AppServer WEBSERVER = new AppServer(3);
    
    private AppServer( int type ) {
        this.type = type;
    }
    
    /**
     * Matching ignores case, so "JBoss" gives code 2; null, any other name and also "webserver"
     * leave code 0, the UNDEFINED value.
     */
    public AppServer( String name ) {
        if( name != null ) {
            if( name.toLowerCase().equals("jboss") ) {
                type = JBOSS.getType();
            }
            else if( name.toLowerCase().equals("weblogic") ) {
                type = WEBLOGIC.getType();
            }
        }
    }
    
    public int getType() { return type; }

    public boolean isWebLogic() {
        boolean isWebLogic = false;
        if( this.equals(WEBLOGIC) ) {
            isWebLogic = true;
        }
        return isWebLogic;
    }
    public boolean isJBoss() {
        boolean isJBoss = false;
        if( this.equals(JBOSS) ) {
            isJBoss = true;
        }
        return isJBoss;
    }

    public boolean isWebServer() {
        boolean isWebServer = false;
        if( this.equals(WEBSERVER)) {
            isWebServer = true;
        }
        return isWebServer;
    }

    /**
     * Takes an AppServer rather than Object, so it overloads Object.equals instead of overriding
     * it; a null argument throws NullPointerException.
     */
    public boolean equals( AppServer as ) {
        boolean equal = false;
        if( as.type == this.type ){
            equal = true;
        }
        return equal;
    }

    public String toString() {

        // Used when no test below matches, giving "AppServer = UNDEFINED (0)".
        String name = "UNDEFINED (" + type + ")" ;

        if( this.isJBoss() ) {
            name = "JBoss";
        }
        if( this.isWebLogic() ) {
            name = "WebLogic";
        }
        if( this.isWebServer() ) {
            name = "WebServer";
        }
        return "AppServer = " + name;
    }


}
