package com.evlavel.eics.repository;

import java.io.IOException;
import java.util.Properties;

/** Interface that is implemented by a DAOs that run on top of the
 * Repository tier. It provides the interface to get and set the
 * logging properties.
 */
public interface LoggingPropsDAO {

/**
 * This method retrieves the logging properties from a persistent store.
 * It expects the properties be stored in a fixed location. If no properties
 * are present, then the method should return an empty java.util.Properties 
 * object and not null.
 */
public Properties getLoggingProperties() throws IOException;
  
/**
 * This method stores the logging properties in a persistent store. It 
 * expects the properties to be stored in a well-known-location.
 * @param props the java.util.Properties object to be stored.
 */
public void saveLoggingProperties(Properties props) throws IOException;  


}
