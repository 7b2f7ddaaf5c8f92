/*
 * Holds the fields that every descriptor shares. Subclasses read name, description and version
 * directly because those fields are protected, but reach the adapter properties only through the
 * accessors. The constructor and setters store whatever they are given, nulls included, and
 * getProperties returns the same array that setProperties stored, so changing its elements changes
 * the descriptor.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.Property;

import java.io.Serializable;

/**
 * The base class of every descriptor: a name, a description, a version and
 * the adapter properties that describe it.
 */
public abstract class AbstractDescriptor implements Serializable {

    protected String name = null;
    protected String description = null;
    protected String version = null;
    /**
     * Stays null until setProperties is called; the no-argument constructor leaves every field
     * null.
     */
    private Property[] properties = null;

    public AbstractDescriptor() {
    }

    public AbstractDescriptor(String name, String description, String version) {
        this.name = name;
        this.description = description;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Property[] getProperties() {
        return properties;
    }

    public void setProperties(Property[] properties) {
        this.properties = properties;
    }
}
