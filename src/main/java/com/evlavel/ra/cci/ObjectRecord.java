/*
 * Record whose payload is any Java object, set and read through setObject and getObject, alongside
 * a settable name and short description; it also declares itself Streamable.
 */
package com.evlavel.ra.cci;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.resource.cci.Record;
import javax.resource.cci.Streamable;

// represents a collection of input and output parameters to an interaction with an EIS.
public class ObjectRecord implements Record, Streamable {

	private String recordName = null;
	private String description = null;
	/**
	 * Null until setObject is called; it is held by reference, so getObject returns the very
	 * instance that was stored.
	 */
	private Object obj = null;
	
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

	public void setObject(Object obj) {
		this.obj = obj;
	}

	public Object getObject() {
		return obj;
	}

	public void read(InputStream in) throws IOException {
    }

	public void write(OutputStream out) throws IOException {
	}
}
