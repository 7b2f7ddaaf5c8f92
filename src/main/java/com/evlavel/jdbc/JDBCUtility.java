/*
 * Opens a JDBC connection by loading the driver class by name, then asking DriverManager to
 * connect with the given URL and credentials.
 */
package com.evlavel.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JDBCUtility {
    
    public static Connection getConnection(
            String jdbcDriver, String connectString,
            String userName, String password) 
            throws java.lang.ClassNotFoundException, java.sql.SQLException {
        
        Connection connection = null;
        // Loading the class runs its static initializer, which lets older drivers register; an
        // unknown name throws ClassNotFoundException before connecting.
        Class.forName(jdbcDriver);
        connection = DriverManager.getConnection(connectString, userName,
                password);
        
        return connection;
    }
}
