package com.evlavel.common;

import java.io.Serializable;

/**
 * A name and value pair, one choice of a Property.
 */
public class Item implements Serializable {

    private String name = null;
    private String value = null;

    public Item(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
