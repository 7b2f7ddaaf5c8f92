package com.evlavel.common;

/**
 * A Property whose items are shown as radio buttons.
 */
public class Radio extends Property {

    public Radio(String name, String displayName) {
        super(name, displayName);
    }
}
