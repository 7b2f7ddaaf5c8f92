package com.evlavel.common;

/**
 * Thrown when a Property cannot be read, built or written.
 */
public class PropertyException extends Exception {

    public PropertyException(String msg) {
        super(msg);
    }
}
