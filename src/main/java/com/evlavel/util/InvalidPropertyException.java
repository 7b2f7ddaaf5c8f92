package com.evlavel.util;

/**
 * Thrown when a bean property cannot be filled.
 */
public class InvalidPropertyException extends Exception {

	public InvalidPropertyException(String msg) {
		super(msg);
	}
}
