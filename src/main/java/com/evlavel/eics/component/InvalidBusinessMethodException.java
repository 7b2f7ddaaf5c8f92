/*
 * EICSException subtype for an invalid business method request, optionally carrying a message.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.exception.EICSException;

public class InvalidBusinessMethodException extends EICSException 
{
	
	public InvalidBusinessMethodException()
	{
		
	}
	
	public InvalidBusinessMethodException(String msg)
	{
		super(msg);
	}	

}
