/*
 * Checked exception type derived from EICSException, constructible with or without a detail
 * message.
 */
package com.evlavel.eics.connhandler;

import com.evlavel.eics.exception.EICSException;

public class ConnectionHandlerNotFoundException extends EICSException {

    public ConnectionHandlerNotFoundException() {
        super();
    }

    public ConnectionHandlerNotFoundException(String message) {
        super(message);
    }
}
