/*
 * Gets a DOM Load and Save implementation from the W3C bootstrap registry, after pointing the
 * registry at the Xerces implementation source.
 */
package com.evlavel.xml;

import java.io.Serializable;

import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;

/**
 * Creates and returns the DOMImplementationLS.
 */
public class DOMImplementationLSFactory
implements Serializable
{
	public static  DOMImplementationLS
	getDOMImplementationLS ()
	throws      Exception
	{
		DOMImplementationLS     impl = null;
		// This must come before newInstance, which reads this JVM-wide property to find its
		// sources.
		System.setProperty ("org.w3c.dom.DOMImplementationSourceList","org.apache.xerces.dom.DOMImplementationSourceImpl");
		DOMImplementationRegistry   registry = DOMImplementationRegistry.newInstance ();
		// The result is null when no source supports the "LS" feature.
		impl = (DOMImplementationLS) registry.getDOMImplementation ("LS");

		return impl;
	}
}
