package com.evlavel.util;

import com.evlavel.common.Property;
import com.evlavel.eics.repository.LoggingPropsDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.ui.Icon;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerUtil{
	public static final String CLASS_NAME = "com.evlavel.util.LoggerUtil";//$NON-NLS-1$
	public static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	public static final String[] logLevels = {
			Level.ALL.getName(),
			Level.FINEST.getName(),
			Level.FINER.getName(),
			Level.FINE.getName(),
			Level.CONFIG.getName(),
			Level.INFO.getName(),
			Level.WARNING.getName(),
			Level.SEVERE.getName(),
			Level.OFF.getName()
		};
	
 	public static Properties getLoggingProps() throws RepositoryException, IOException {
 		Repository rep = RepositoryFactory.getRepository();         
		LoggingPropsDAO lpdao = rep.getLoggingPropsDAO();
		Properties loggingProperties = lpdao.getLoggingProperties();
		return loggingProperties;
	}
 	
	/**
	 * Saves the passed properties to the rep.
	 */
	public static void saveLoggingProperties( Properties loggerProperties )
	throws IOException, RepositoryException{
		logger.entering(CLASS_NAME, "saveLoggingProperties");//$NON-NLS-1$
		Repository rep = RepositoryFactory.getRepository();
		LoggingPropsDAO lpdao = rep.getLoggingPropsDAO();         
		lpdao.saveLoggingProperties( loggerProperties );
		logger.exiting(CLASS_NAME, "saveLoggingProperties");//$NON-NLS-1$
	}
	
	/**
	 * Saves the global logger level to the repository.
	 */
	public static void saveGlobalLevel( Level level )
	throws IOException, RepositoryException{
		if( level == null ){
			throw new NullPointerException("Level is null. Cannot save logging properties.");//$NON-NLS-1$
		}
		
		logger.config("saving global logging level as: " + level.getName());//$NON-NLS-1$
		
		Properties logprops = getLoggingProps();
		logprops.setProperty(".level", level.getName());//$NON-NLS-1$
		saveLoggingProperties( logprops );
	}
	
	/**
	 * Saves the properties of a handler to the repository.
	 */
	public static void saveHandlerProps( Handler handler )
	throws IOException, RepositoryException{
		logger.config("saving logging handler properties for handler: " + handler);//$NON-NLS-1$
		
		if( handler == null ){
			throw new NullPointerException("Handler is null. Cannot save logging properties.");//$NON-NLS-1$
		}
		
		Properties logprops = getLoggingProps();
		String cname = handler.getClass().getName();
		logprops.setProperty(cname + ".level", handler.getLevel().getName());//$NON-NLS-1$
		logprops.setProperty(cname + ".formatter", handler.getFormatter().getClass().getName());//$NON-NLS-1$
		saveLoggingProperties( logprops );
	}
	
	/**
	 * getHandlerIcons returns a set of Icon objects used to interact with logging Handlers. The set returned corresponds to the input array of {@link java.util.logging.Handler}
	 */
	public static Icon[] getHandlerIcons(Handler[] handlers, String contextPath){
		Icon icons[] = new Icon[handlers.length];
		
		for( int i=0;i<handlers.length;i++ ){
			String src = "unsupported_handler.gif";//$NON-NLS-1$
			String text = handlers[i].getClass().getName();
			// strip off package qualifier
			text = text.substring(text.lastIndexOf(".") + 1);//$NON-NLS-1$
			// Check for standard handler type
			if(handlers[i] instanceof ConsoleHandler){
				text = "ConsoleHandler";//$NON-NLS-1$
				src = "console_handler.gif";//$NON-NLS-1$
			}
			if(handlers[i] instanceof FileHandler){
				text = "FileHandler";//$NON-NLS-1$
				src = "file_handler.gif";//$NON-NLS-1$
			}
			
			text += " (" + handlers[i].getLevel().getName() + ")";//$NON-NLS-1$ //$NON-NLS-2$
			String href = contextPath + "/config/handler.action?handlerIndex=" + i;//$NON-NLS-1$
			icons[i] = new Icon(src, href, text);
			icons[i].setAlt(handlers[i].getClass().getName());
		}
		
		return icons;
	}
	
	
	/**
	 * getLevelProperty returns a Property object for
	 * use in configuring Logging levels from a list of supported logging 
	 * levels.
	 */
	public static Property getLevelProperty(){
		Property levelProp = new Property("level", "Level");//$NON-NLS-1$ //$NON-NLS-2$
		levelProp.addItem("ALL", Level.ALL.getName());//$NON-NLS-1$
		levelProp.addItem("FINEST", Level.FINEST.getName());//$NON-NLS-1$
		levelProp.addItem("FINER", Level.FINER.getName());//$NON-NLS-1$
		levelProp.addItem("FINE", Level.FINE.getName());//$NON-NLS-1$
		levelProp.addItem("CONFIG", Level.CONFIG.getName());//$NON-NLS-1$
		levelProp.addItem("INFO", Level.INFO.getName());//$NON-NLS-1$
		levelProp.addItem("WARNING", Level.WARNING.getName());//$NON-NLS-1$
		levelProp.addItem("SEVERE", Level.SEVERE.getName());//$NON-NLS-1$
		levelProp.addItem("OFF", Level.OFF.getName());//$NON-NLS-1$
		return levelProp;
	}

}
