/*
 * Reads and writes logging settings kept as a java.util.Properties file named logging.properties
 * in a config directory. Reading prefers that file and falls back to a logging.properties resource
 * from the current thread's context class loader, returning null when neither is found, while
 * saving creates the file if needed and overwrites it.
 */
package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.repository.LoggingPropsDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Logger;

public class FSLoggingPropsDAO implements LoggingPropsDAO {
	public static final String CLASS_NAME = "com.evlavel.eics.repository.fsrepository.FSLoggingPropsDAO";
	public static final Logger logger = Logger.getLogger(CLASS_NAME);	
	/**
	 * Config directory path with a trailing separator, so logging.properties is appended directly.
	 */
	private String configDirName = null;
	
	public FSLoggingPropsDAO(File configDir) {
	         logger.entering(CLASS_NAME, "Constructor", configDir);
	         configDirName = configDir.getAbsolutePath() + File.separator;
	         logger.exiting(CLASS_NAME, "Constructor");
	    }
	 
	/**
	 * Builds the path to logging.properties; with create true a missing file is created empty, and
	 * an IOException is thrown if createNewFile reports failure.
	 */
	private File getLoggingPropertiesFile(boolean create) throws IOException {
		File logpropsfile = new File(configDirName + "logging.properties");
		logger.config("logging properties file: " + logpropsfile.getAbsolutePath());
		if (create && !logpropsfile.exists()) {
			if (!logpropsfile.createNewFile()) {
				throw new IOException("Could not create logging properties file: '" + logpropsfile.getAbsolutePath() +
						              "'.");
			}
		}
		return logpropsfile;
	}

	public Properties getLoggingProperties() throws IOException {
		InputStream in = null;
		boolean fromFile = false;
		boolean fromClassLoader = false;
		Properties loggingProps = null;
		
		try {
			// Lookup errors are swallowed by the catch below, so the class-loader fallback is
			// still tried.
			File loggingFile = getLoggingPropertiesFile(false);
			if (loggingFile != null && loggingFile.exists() && !loggingFile.isDirectory()) {
				in = new FileInputStream(loggingFile);
				fromFile = true;
			} 
		} catch (IOException ie) {
			// we just ignore any exception and just look for properties file
			// through the class loader.
		}
		
		// Reached when no regular file exists at the path or the file lookup failed.
		if (in == null) {
			logger.config("looking for logging.properties file via ClassLoader");
			Thread thread = Thread.currentThread();
			ClassLoader cl = thread.getContextClassLoader();
			in = cl.getResourceAsStream("logging.properties");
			fromClassLoader = true;
		}
		
		if (in != null) {
			// we found the configuration file.
			loggingProps = new Properties();
			try {
				// If load fails, only a warning is logged and the Properties object, which may be
				// partly filled, is still returned; the stream is closed in finally either way.
				loggingProps.load(in);
				if (fromFile) {
					logger.config("loaded logging properties from file.");
				}
				if (fromClassLoader) {
					logger.config("loaded logging properties from ClassLoader");
				}
			} catch (IOException ex) {
				logger.warning("Could not find logging properties file. Using system defaults.");
			} finally {
				in.close();
			}
		} else {
			logger.warning("Could not find logging properties file. Using system defaults.");
		}
		// Null here means no source was found, so callers must handle a null result.
		return loggingProps;
	}

	public void saveLoggingProperties(Properties props) throws IOException {
		logger.entering(CLASS_NAME, "saveLoggingProperties");
		File logpropsfile = getLoggingPropertiesFile(true);
		// FileOutputStream truncates the file, so the stored properties replace its previous
		// content rather than being merged with it.
		OutputStream out = new FileOutputStream(logpropsfile);
		props.store(out, "Evlavel Logging Properties");
		out.close();
		logger.config("saved logging properties to: " + logpropsfile.getAbsolutePath());
		logger.exiting(CLASS_NAME, "saveLoggingProperties");
	}

}
