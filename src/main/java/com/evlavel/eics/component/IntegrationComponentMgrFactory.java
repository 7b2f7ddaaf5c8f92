/*
 * Lazily creates one shared IntegrationComponentMgrImpl and returns it on every later call.
 * Because getInstance is synchronized, concurrent first calls still create only one instance, and
 * a creation failure becomes IllegalStateException carrying the cause.
 */
package com.evlavel.eics.component;

import java.io.Serializable;
import java.util.logging.Logger;

public class IntegrationComponentMgrFactory implements Serializable
{
	/**
	 * Private, so the factory is used only through getInstance.
	 */
	private IntegrationComponentMgrFactory()
	{
		
	}
	
	public synchronized static IntegrationComponentMgr getInstance( )
	{
	    
		Logger logger= Logger.getLogger(CLASS_NAME);
		logger.entering(CLASS_NAME,"getInstance");
		
		
		if(manager==null)
		{
			try
			{
			
			  manager=new IntegrationComponentMgrImpl();
			 }
			catch(Exception ee)
			{
				logger.throwing(CLASS_NAME,"getInstance",ee);
				throw new IllegalStateException("Could not create the integration component manager: " + ee.getMessage(), ee);
			}
			
		}
		logger.exiting(CLASS_NAME,"getIntegrationComponent");
		return manager;
	
	}
	
	private static final String CLASS_NAME = "com.evlavel.eics.component.IntegrationComponentMgrFactory";
	private static IntegrationComponentMgr manager=null;
}
