/*
 * Carries an XML payload as a JDOM Document that can be filled from a string or a stream and read
 * back as a document, a string or bytes. setDocumentString and read parse straight into the
 * document field. getDocument and getDocumentString convert on demand when only the other form is
 * present. write serializes the document compactly, while getDocumentString pretty-prints it.
 * setRecordName and setRecordShortDescription store plain fields beside the payload.
 */
package com.evlavel.ra.cci;

import com.evlavel.xml.XMLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.logging.Logger;

import javax.resource.cci.Record;
import javax.resource.cci.Streamable;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class JDOMRecord implements Record, Streamable {

	private static final String CLASS_NAME = "com.evlavel.ra.cci.JDOMRecord";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	private String recordName = null;
	private String description = null;
	/**
	 * Parsed form of the payload, replaced by every successful setDocumentString or read.
	 */
	private org.jdom.Document document = null;
	/**
	 * Unparsed text form. getDocument parses it on demand and then sets it to null.
	 */
	private String documentString = null;
	
	public String getRecordName() {
		return null;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public String getRecordShortDescription() {
		return description;
	}

	public void setRecordShortDescription(String description) {
		this.description = description;
	}

	public Object clone() {
		return null;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		if (document == null && documentString != null) {
			logger.finest("found documentString but no document. building JDOM document");
			try {
				// If parsing fails, the exception is only printed, documentString is kept and null
				// is returned.
				document = XMLUtil.getJDOMDocument(documentString);
				documentString = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return document;
	}
	
	public void setDocumentString(String documentString) {
		try {
			// Parse failures surface as IllegalArgumentException carrying the parser's message and
			// cause. Only the parsed document is stored, not the text.
			document = XMLUtil.getJDOMDocument(documentString);
		} catch (Exception ex) {
			throw new IllegalArgumentException("Not a well-formed document: " + ex.getMessage(), ex);
		}
	}
	
	public String getDocumentString() {
		if (documentString == null && document != null) {
			logger.finest("found document but no documentString. building documentString");
			// Uses a two-space indent with newlines, so the text is pretty-printed. It is rebuilt
			// on each call and not cached.
			XMLOutputter outputter = new XMLOutputter("  ", true);
			return outputter.outputString(document);
		}
		return documentString;
	}
	
	public void read(InputStream in) throws IOException {
	    // Each call parses with a fresh builder and replaces any existing document.
	    SAXBuilder builder = new SAXBuilder();
	    // external entities resolve to empty content
	    builder.setEntityResolver(new EntityResolver() {
	        public InputSource resolveEntity(String publicId, String systemId) {
	            return new InputSource(new StringReader(""));
	        }
	    });
	    try {
			document = builder.build(in);
		} catch (JDOMException je) {
			// JDOM parse errors are rethrown as IOException with the message only, which fits the
			// Streamable read signature.
			throw new IOException(je.getMessage());
		}
    }

	public void write(OutputStream out) throws IOException {
		// Uses the default outputter, so unlike getDocumentString the bytes are not indented. A
		// null document raises IOException rather than producing empty output.
		if (document != null) {
		    XMLOutputter outputter = new XMLOutputter();
		    outputter.output(document, out);
		} else {
			throw new IOException("The document is null.");
		}
	}
}
