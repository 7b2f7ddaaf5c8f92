/*
 * Record whose payload is a W3C DOM Document, set and read through setDocument and getDocument,
 * alongside a settable name and short description; it also declares itself Streamable.
 */
package com.evlavel.ra.cci;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.resource.cci.Record;
import javax.resource.cci.Streamable;

import org.w3c.dom.Document;

public class DocumentRecord implements Record, Streamable {

	private String recordName = null;
	private String description = null;
	/**
	 * Held by reference: getDocument returns the same instance passed to setDocument, so later
	 * changes by either side are visible to both.
	 */
	private Document document = null;
	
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
		return document;
	}

	public void read(InputStream in) throws IOException {
    }

	public void write(OutputStream out) throws IOException {
	}
}
