/*
 * A ResourceException subtype built from just a message string.
 */
package com.evlavel.eis.exception;

import javax.resource.ResourceException;

public class EISException extends ResourceException {
    
    public  EISException(String msg) {
        super(msg);
    }
}
