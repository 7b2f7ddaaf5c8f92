/*
 * Accepts file names ending in a configured extension, for use with File.list or File.listFiles.
 */
package com.evlavel.util;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {

	protected String ext = null;
	
	public ExtensionFilter(String extension){
		setExtension(extension);
	}
	
	public void setExtension(String ext){
		// A missing leading dot is added, so both "xml" and ".xml" match "a.xml".
		if(!ext.startsWith(".")){//$NON-NLS-1$
			ext = "." + ext;//$NON-NLS-1$
		}
		this.ext = ext;
	}
	
	
	public boolean accept(File dir, String name)
	{
		boolean ok = false;

		// The match is case-sensitive, and the directory argument is ignored.
		if(name.endsWith(ext))
		{
			ok = true;
		}

		return ok;
	}
}
