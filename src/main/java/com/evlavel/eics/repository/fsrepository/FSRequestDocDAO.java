/*
 * Saves, loads and lists JDOM request documents as XML files in one flat directory. Each file name
 * joins the integration component name, method name and document name with underscores and ends in
 * .xml; e.g. Orders, create and sample give Orders_create_sample.xml. Loading and saving both pass
 * the built path through FSRepository.resolveInside, which throws when the canonical path falls
 * outside the directory. Listing reverses the naming scheme by stripping the prefix and the
 * extension.
 */
package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RequestDocDAO;
import com.evlavel.util.ExtensionFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * File system based implementation for RequestDocDAO interface.
 * This implementation deals with saving and loading Request docs.
 * from the file system.
 */

public class FSRequestDocDAO implements RequestDocDAO {
	private static final String CLASS_NAME = "com.evlavel.eics.repository.fsrepository.FSRequestDocDAO";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	private File requestDocsDir;
	/**
	 * Used both to build file names and to parse them back in getRequestDocNames, so changing the
	 * separator or postfix stops documents saved under the old names from being listed or found.
	 */
	private String docSeparator = "_";
	private String docPostfix = ".xml";
	/**
	 * Creates an instance of the FSRequestDocDAO for 
	 * saving and loading request documents. 
	 * @param requestDocDir
	 * @throws RepositoryException
	 */
	public FSRequestDocDAO(File requestDocDir) throws RepositoryException {
		this.requestDocsDir = requestDocDir;
	}
	public Document getRequestDoc(String icName, String methodName, String requestDocName) throws RepositoryException {
		Document document = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append(requestDocsDir.getAbsolutePath());
		buffer.append(File.separator);
		buffer.append(icName);
		buffer.append(this.docSeparator);
		buffer.append(methodName);
		buffer.append(this.docSeparator);
		buffer.append(requestDocName);
		buffer.append(this.docPostfix);
		String name = buffer.toString();		
		try {
			logger.fine("loading request doc: " + name);
			// Throws RepositoryException before any parsing when the canonical path lies outside
			// requestDocsDir, as with a name containing ../ segments.
			File file = FSRepository.resolveInside(requestDocsDir, name, "Request document is outside the request docs directory: ");
			SAXBuilder builder = new SAXBuilder();
			// Both entity features are switched off so the SAX parser does not load external
			// general or parameter entities while building the document.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			document = builder.build(file);
		} catch (JDOMException | IOException de) {
			// Parse and I/O errors are rethrown with only their message.
			throw new RepositoryException(de.getMessage());
		} 
		return document;
	}
	public void saveRequestDoc(String icName, String methodName, String requestDocName, Document requestDoc) throws RepositoryException {
		StringBuffer buffer = new StringBuffer();
		buffer.append(requestDocsDir.getAbsolutePath());
		buffer.append(File.separator);
		buffer.append(icName);
		buffer.append(this.docSeparator);
		buffer.append(methodName);
		buffer.append(this.docSeparator);
		buffer.append(requestDocName);
		buffer.append(this.docPostfix);
		String fileName = buffer.toString();
		logger.fine("saving request doc to file:" + fileName);
		try {
			// Checked before the stream opens, so a name that resolves outside the directory
			// creates no file.
			File file = FSRepository.resolveInside(requestDocsDir, fileName, "Request document is outside the request docs directory: ");
			// try-with-resources closes the stream even when output fails; an existing file at the
			// path is overwritten.
			try (FileOutputStream oStream = new FileOutputStream(file)) {
		        XMLOutputter xmlWriter = new XMLOutputter();
		        // Output is indented, broken into lines and declared as UTF-8.
		        xmlWriter.setIndent(true);
		        xmlWriter.setNewlines(true);
		        xmlWriter.setEncoding("UTF-8");
		        xmlWriter.output(requestDoc, oStream);
			}
		} catch (IOException ie) {
			throw new RepositoryException(ie.getMessage());
		}
	} 	
	public String[] getRequestDocNames(String icName, String methodName) throws RepositoryException {
		ExtensionFilter extensionFilter = new ExtensionFilter(this.docPostfix);
		File[] docFileList = this.requestDocsDir.listFiles(extensionFilter);
		Vector requestDocStrings = new Vector();
		StringBuffer buffer = new StringBuffer();
		buffer.append(icName);
		buffer.append(this.docSeparator);
		buffer.append(methodName);
		buffer.append(this.docSeparator);
		String prefix = buffer.toString();
		// Keeps names that start with the icName_methodName_ prefix, then strips that prefix and
		// the last extension; e.g. Orders_create_sample.xml with prefix Orders_create_ yields
		// sample.
		for (int i=0; i < docFileList.length; i++) {
			String theFileName = docFileList[i].getName();
			if (theFileName.startsWith(prefix)) {
				logger.finer("found saved request doc:" + theFileName);
				theFileName = theFileName.substring(prefix.length(), theFileName.length());
				theFileName = theFileName.substring(0, theFileName.lastIndexOf('.'));
				requestDocStrings.addElement(theFileName);
			}
		}
		// Gives an empty array when no file matches.
		String[] retStrings = new String[requestDocStrings.size()];
		requestDocStrings.copyInto(retStrings);
		return retStrings;
	}
}
