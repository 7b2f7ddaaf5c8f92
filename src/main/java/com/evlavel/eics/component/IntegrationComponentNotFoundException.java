/*
 * Checked EICSException signalling that a named integration component was not found, optionally
 * with a message.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.exception.EICSException;

public class IntegrationComponentNotFoundException extends EICSException
{
	public IntegrationComponentNotFoundException()
	{
		
	}
	public IntegrationComponentNotFoundException(String msg)
	{
		super(msg);
	}
}
