package com.evlavel.eics.descriptor;

import com.evlavel.LConfig;
import com.evlavel.common.PropertyException;

import org.jdom.JDOMException;

/**
 * The class <code>ConnectionDesc</code> represents the connection
 * descriptor.
 */
public class ConnectionDesc extends AbstractDescriptor {

    private final static String VERSION = "1.0";

    /**
     * The adapter jndi name.
     */
    private String adapterJndiName;

    /**
     * The connection object.
     */
    private Object connectionObject = null;

    /**
     * Empty constructor.
     */
    public ConnectionDesc() {
    }

    /**
     * Returns a connection descriptor.
     * @param filename  Adapter properties file.
     * @param name      The name of the connection descriptor.
     * @param description The description of the connection descriptor.
     * @throws PropertyException Thrown when Property<code>element</code>
     * cannot be found.
     * @throws JDOMException Thrown when the XML document is not properly
     * formatted.
     */
    public ConnectionDesc(String filename, String name,
            String description)
            throws PropertyException, JDOMException {

        super(name, description, VERSION);

        loadProperties(filename);
    }

    private void loadProperties(String filename)
            throws PropertyException, JDOMException {

        // load the adapter properties
        AdapterProperties aprops =
                AdapterProperties.getInstance(filename);

        if (LConfig.isWebServerOnly()) {
            setProperties(aprops.getConnectionRequestInfoProperties());
        } else {
            setProperties(aprops.getConnectionProperties());
        }
    }

    /**
     * @return String
     */
    public String toString() {
        return new StringBuffer().
                append("ConnectionDesc(name=").append(name).
                append(", description=").append(description).
                append(", version=").append(version).
                append(", adapterJndiName=").append(adapterJndiName).
                append(", connectionObject=").append(connectionObject).
                append(")").toString();
    }

    /**
     * @return String
     */
    public String getAdapterJndiName() {
        return adapterJndiName;
    }

    /**
     * @param adapterJndiName
     */
    public void setAdapterJndiName(String adapterJndiName) {
        this.adapterJndiName = adapterJndiName;
    }

    /**
     * Returns the connection object.
     * @return <code>Object</code> The connection object.
     */
    public Object getConnectionObject() {
        return connectionObject;
    }

    /**
     * Sets the connection object.
     *
     * @param connectionObject The connection object.
     */
    public void setConnectionObject(Object connectionObject) {
        this.connectionObject = connectionObject;
    }
}
