/*
 * Supplies the SAP adapter's services and its three descriptors, each built from the same
 * properties document with its own name and description. Any failure while building one is wrapped
 * in an EICSException that carries the original message and cause. requiresRepositoryDescriptor
 * returns true, so callers must also fill in a repository descriptor; CreateDemo does this by
 * giving the repository descriptor the same connection object as the connection descriptor.
 */
package com.evlavel.ra.sap.factory;

import com.evlavel.eics.descriptor.AdapterProperties;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.factory.EISServicesFactory;
import com.evlavel.eics.services.EISServices;
import com.evlavel.ra.sap.services.SAPServices;

/**
 * The EISServicesFactory of the SAP adapter. Its descriptors carry the
 * properties of the adapter properties document sap-adapter-properties.xml.
 */
public class SAPServicesFactory extends EISServicesFactory {

    /** The adapter properties document, on the classpath. */
    private static final String PROPERTIES_FILE = "sap-adapter-properties.xml";

    /**
     * Returns a new SAPServices object on each call; no instance is cached.
     */
    public EISServices getEISServices() {
        return new SAPServices();
    }

    public ConnectionDesc createConnectionDescriptor() throws EICSException {
        try {
            return new ConnectionDesc(PROPERTIES_FILE, "SAP Connection", "Connection to an SAP system");
        } catch (Exception ex) {
            throw new EICSException(ex.getMessage(), ex);
        }
    }

    public RepositoryDesc createRepositoryDescriptor() throws EICSException {
        try {
            return new RepositoryDesc(PROPERTIES_FILE, "SAP Repository", "SAP system that holds the function metadata");
        } catch (Exception ex) {
            throw new EICSException(ex.getMessage(), ex);
        }
    }

    public InteractionDesc createInteractionDescriptor() throws EICSException {
        try {
            return new InteractionDesc(PROPERTIES_FILE, "SAP Interaction", "Call of an SAP function module");
        } catch (Exception ex) {
            throw new EICSException(ex.getMessage(), ex);
        }
    }

    /**
     * The answer comes from AdapterProperties for the same document; this method only wraps its
     * failures.
     */
    public boolean isIdentical() throws EICSException {
        try {
            return AdapterProperties.getInstance(PROPERTIES_FILE).isIdentical();
        } catch (Exception ex) {
            throw new EICSException(ex.getMessage(), ex);
        }
    }

    public boolean requiresRepositoryDescriptor() {
        return true;
    }
}
