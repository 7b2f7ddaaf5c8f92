/*
 * Loads the eics.properties resource once into a shared static Properties object and answers
 * boolean feature switches from it. Each getter calls init(). On first use, init() looks the file
 * up through the thread's context class loader, first under WEB-INF/classes and then at the
 * classpath root. If neither exists, it falls back to an empty set. Loading also copies each entry
 * into the JVM system properties unless that key is already set there. The init overloads are
 * synchronized on the class, so concurrent first calls to the getters load the file once.
 */
package com.evlavel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

public class LConfig {

    public static final String CLASS_NAME =
        "com.evlavel.LConfig";
    public static final Logger logger =
        Logger.getLogger(CLASS_NAME);

    /**
     * Null until the first load; init() treats null as not yet loaded, and once init() returns it
     * is non-null.
     */
    private static Properties props = null;

    /** 
     * Initializes the Properties variable from the eics.properties
     * file found through the context class loader, if not loaded yet. 
     */
    public static synchronized void init() {

        if( props == null ) {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            init( cl );
        }
        // Reached when neither resource path exists; the empty Properties stops later init() calls
        // from searching again and makes every getter return false.
        if( props == null ) {
            logger.warning("eics.properties file not found in classpath");
            props = new Properties();
        }
    }
    /**
     * Unlike init(), this overload searches and reloads every time it is called, replacing earlier
     * settings; if neither path resolves it returns without touching props.
     */
    public static synchronized void init( ClassLoader cl ) {

        InputStream eicsprops = cl.getResourceAsStream(
            "WEB-INF/classes/eics.properties");
            if(eicsprops == null) {
                logger.fine("eics.properties not found at WEB-INF/classes/eics.properties");
                eicsprops = cl.getResourceAsStream("eics.properties");
        }
        if( eicsprops == null ) return;
        logger.config("loading eics.properties file from classpath");
        // The stream is closed here because init(InputStream) leaves closing to its caller; a
        // failed close is only logged.
        init( eicsprops );
        try {
            eicsprops.close();
        }
        catch( java.io.IOException ex ) {
            logger.warning("could not close inputstream to eics.properties");
        }
    }

    /**
     * Replaces props with a fresh object before loading, so earlier settings are discarded; the
     * caller keeps ownership of the stream.
     */
    public static synchronized void init( InputStream eicsprops ) {


        if( eicsprops == null ) {
            throw new NullPointerException("cannot initialize eics properties with null InputStream");
        }

        props = new Properties();
        try {
            props.load( eicsprops );
            for( java.util.Iterator it = props.keySet().iterator(); it.hasNext(); ) {
                String key = (String)it.next();
                // Existing system properties win: if the JVM already has x=1 and the file says
                // x=2, the system property stays 1 while props, which the getters read, still
                // holds 2.
                if( System.getProperty(key) == null ) System.setProperty(key, props.getProperty(key));
            }
        }
        catch(IOException ex) {
            // props is already non-null here, so init() will not retry a failed load and keeps
            // whatever was read.
            ex.printStackTrace();
            logger.warning("IOException loading eics properties: " + ex.getMessage());
        }
    }


    /**
     * debugDisabledBrowse
     * @return boolean which is set from eics.properties.
     */
    public static boolean debugDisabledBrowse() {
        init();
        // Boolean(String) yields true only for "true" in any letter case; a missing key or values
        // such as "yes" or "1" give false.
        return (new Boolean(props.getProperty("evlavel.debug.disabledBrowse"))).booleanValue();
    }

    /**
     * disableEvents
     * @return boolean which is set from eics.properties.
     */
    public static boolean disableEvents() {
        init();
        return (new Boolean(props.getProperty("evlavel.disableEvents"))).booleanValue();
    }

    public static boolean isWebServerOnly() {
        init();
        return (new Boolean(props.getProperty("evlavel.webserver"))).booleanValue();
    }
    public static boolean enableDefaultConnection() {
        init();
        return (new Boolean(props.getProperty("evlavel.enableDefaultConnectionProps"))).booleanValue();
    }

}
