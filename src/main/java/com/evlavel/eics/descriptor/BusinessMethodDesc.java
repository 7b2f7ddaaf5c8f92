/*
 * BusinessMethodDesc describes one business method of an EIS, holding its connection, event
 * connection, repository, interaction and event interaction descriptors along with request and
 * response schema URIs and an event flag. Each descriptor getter returns the held descriptor,
 * creating it through an EISServicesFactory when it is null and refilling its property array from
 * a freshly created factory descriptor when that array is null or empty. The factory is loaded
 * reflectively on first use from a class name found through system properties, then reused for
 * descriptors, the catalog, EIS services and the capability flags. Both factory and catalog are
 * transient, so after deserialization they are null and get rebuilt on the next call that needs
 * them.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.factory.EISServicesFactory;
import com.evlavel.eics.services.EISServices;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class <code>BusinessMethodDesc</code> represents a business method.
 */

public class BusinessMethodDesc extends AbstractDescriptor {

    private String integCompName = null;

    /**
     * The name of the adapter.
     */
    private String adapterName = null;

    /**
     * The name of the EIS.
     */
    private String eisName = null;
    /**
     * These descriptors may be set through their setters or left null; the matching getter then
     * creates them from the factory on its first call.
     */
    private EventConnectionDesc eventConnectionDesc = null;
    private ConnectionDesc connectionDesc = null;
    private RepositoryDesc repositoryDesc = null;
    private InteractionDesc interactionDesc = null;
    private EventInteractionDesc eventInteractionDesc = null;
    private final static String VERSION = "1.0";
    private String responseSchemaURI;
    private String requestSchemaURI;

    /**
     * The adapter-specific catalog object.
     */
    private transient Catalog catalog = null;

    /**
     * Denotes whether this method is an event or input/output business method.
     */
    private boolean event = false;

    private static final String CLASS_NAME =
            "com.evlavel.eics.descriptor.BusinessMethodDesc";

    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Set once by initializeEISServicesFactory and reused for every later factory call; being
     * transient, it is null again after deserialization and reloaded on next use.
     */
    private transient EISServicesFactory factory = null;

    public BusinessMethodDesc() {
    }

    /**
     * Both adapterName and eisName receive the eisName argument, and the version passed to the
     * superclass is always VERSION.
     */
    public BusinessMethodDesc(String integCompName,
            String name,
            String description,
            String eisName) {
        super(name, description, VERSION);

        this.integCompName = integCompName;
        this.adapterName = eisName;
        this.eisName = eisName;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getEisName() {
        return eisName;
    }

    public void setEisName(String eisName) {
        this.eisName = eisName;
    }

    public void setConnectionDescriptor(ConnectionDesc connectionDesc) {
        this.connectionDesc = connectionDesc;
    }

    /**
     * The factory is loaded before any check, so this getter fails with InvalidDescriptorException
     * whenever no factory class can be resolved, even if a descriptor is already set.
     */
    public ConnectionDesc getConnectionDescriptor()
            throws EICSException, InvalidDescriptorException {

        initializeEISServicesFactory();

        if (connectionDesc == null) {
            initializeEISServicesFactory();

            connectionDesc = factory.createConnectionDescriptor();
        }

        // A descriptor that was set but has a null or zero-length array, such as one built with
        // the empty constructor, keeps its own identity and other fields but takes the property
        // array of a newly created factory descriptor.
        if (connectionDesc.getProperties() == null || connectionDesc.getProperties().length < 1) {
            logger.fine("getting connection property array from factory");
            initializeEISServicesFactory();

            ConnectionDesc tempCD = factory.createConnectionDescriptor();
            connectionDesc.setProperties(tempCD.getProperties());
        }

        return connectionDesc;
    }

    public void setEventConnectionDescriptor(EventConnectionDesc eventConnectionDesc) {
        this.eventConnectionDesc = eventConnectionDesc;
    }

    /**
     * Follows the same steps as getConnectionDescriptor, loading the factory up front and then
     * creating or refilling the event connection descriptor.
     */
    public EventConnectionDesc getEventConnectionDescriptor()
            throws EICSException, InvalidDescriptorException {

        initializeEISServicesFactory();

        if (eventConnectionDesc == null) {
            initializeEISServicesFactory();

            eventConnectionDesc = factory.createEventConnectionDescriptor();
        }

        if (eventConnectionDesc.getProperties() == null || eventConnectionDesc.getProperties().length < 1) {
            logger.fine("getting event property array from factory");
            initializeEISServicesFactory();

            EventConnectionDesc tempCD = factory.createEventConnectionDescriptor();
            eventConnectionDesc.setProperties(tempCD.getProperties());
        }

        return eventConnectionDesc;
    }

    public void setRepositoryDescriptor(RepositoryDesc repositoryDesc) {
        this.repositoryDesc = repositoryDesc;
    }

    /**
     * Unlike the two connection getters, the factory is loaded here only when the descriptor must
     * be created or its properties filled, so a fully populated descriptor is returned without
     * touching system properties.
     */
    public RepositoryDesc getRepositoryDescriptor()
            throws EICSException, InvalidDescriptorException {

        if (repositoryDesc == null) {
            initializeEISServicesFactory();

            repositoryDesc = factory.createRepositoryDescriptor();
        }

        if (repositoryDesc.getProperties() == null || repositoryDesc.getProperties().length < 1) {
            logger.fine("getting repository property array from factory");

            initializeEISServicesFactory();

            RepositoryDesc tempRD = factory.createRepositoryDescriptor();
            repositoryDesc.setProperties(tempRD.getProperties());
        }

        return repositoryDesc;
    }

    public void setInteractionDescriptor(InteractionDesc interactionDesc) {
        this.interactionDesc = interactionDesc;
    }

    /**
     * Same lazy create-then-refill steps as getRepositoryDescriptor, applied to the interaction
     * descriptor.
     */
    public InteractionDesc getInteractionDescriptor()
            throws EICSException, InvalidDescriptorException {

        if (interactionDesc == null) {
            initializeEISServicesFactory();

            interactionDesc = factory.createInteractionDescriptor();
        }

        if (interactionDesc.getProperties() == null || interactionDesc.getProperties().length < 1) {
            logger.fine("getting interaction property array from factory");

            initializeEISServicesFactory();

            InteractionDesc tempID = factory.createInteractionDescriptor();
            interactionDesc.setProperties(tempID.getProperties());
        }

        return interactionDesc;
    }

    
    public void setEventInteractionDescriptor(EventInteractionDesc eventInteractionDesc) {
        this.eventInteractionDesc = eventInteractionDesc;
    }

    /**
     * Same lazy create-then-refill steps, applied to the event interaction descriptor.
     */
    public EventInteractionDesc getEventInteractionDescriptor()
            throws EICSException, InvalidDescriptorException {

        if (eventInteractionDesc == null) {
            initializeEISServicesFactory();

            eventInteractionDesc = factory.createEventInteractionDescriptor();
        }

        if (eventInteractionDesc.getProperties() == null || eventInteractionDesc.getProperties().length < 1) {
            logger.fine("getting interaction property array from factory");

            initializeEISServicesFactory();

            EventInteractionDesc tempID = factory.createEventInteractionDescriptor();
            eventInteractionDesc.setProperties(tempID.getProperties());
        }

        return eventInteractionDesc;
    }


    
    /**
     * Returns an adapter-specific catalog object.
     *
     * @return <code>Catalog</code> Adapter-specific catalog object.
     * @throws CatalogException  Thrown if a catalog exception ocured.
     */
    public Catalog getCatalog() throws CatalogException {
        // The catalog is built once and cached; the repositoryDesc field is passed as currently
        // held, without the lazy creation that getRepositoryDescriptor performs.
        if (catalog == null) {
            try {
                initializeEISServicesFactory();
                EISServices service = getEISService();

                catalog = factory.getCatalog(repositoryDesc, service);
            } catch (InvalidDescriptorException ie) {
                // Only InvalidDescriptorException is converted here; its message is kept but it is
                // not attached as the cause.
                throw new CatalogException(ie.getMessage());
            }
        }
        return catalog;
    }

    /**
     * Sets the request schema URI of the business method.
     *
     * @param requestSchemaURI The request schema URI
     */
     
    public void setRequestSchemaURI(String requestSchemaURI) {
        this.requestSchemaURI = requestSchemaURI;
    }
    
    /**
     * Returns the request schema URI of the business method.
     *
     * @return String The request schema URI
     */
     
    public String getRequestSchemaURI() {
        return requestSchemaURI;
    }

 

    /**
     * Sets the response schema URI of the business method.
     *
     * @param responseSchemaURI The response schema URI
     */
     
    public void setResponseSchemaURI(String responseSchemaURI) {
        this.responseSchemaURI= responseSchemaURI;
    }
    
    /**
     * Returns the response schema URI of the business method.
     *
     * @return String The response schema URI
     */
     
    public String getResponseSchemaURI() {
        return responseSchemaURI;
    }

 
    /**
     * Returns the EISServices object.
     *
     * @return <code>EISServices</code>
     * @throws InvalidDescriptorException If an invalid descriptor specified.
     */
    public EISServices getEISService()
            throws InvalidDescriptorException {

        // Each call asks the factory for its services; nothing is cached in this class.
        initializeEISServicesFactory();
        return factory.getEISServices();
    }

    /**
     * Any failure, including a missing factory property or class, is logged at WARNING and
     * reported as false instead of being thrown.
     */
    public boolean isIdentical() {
        boolean flag = false;

        try {
            initializeEISServicesFactory();
            flag = factory.isIdentical();
        } catch (Exception ee) {
            logger.log(Level.WARNING, "isIdentical failed", ee);
        }

        return flag;
    }

    /**
     * Same pattern as isIdentical: errors are logged and the answer defaults to false.
     */
    public boolean requiresRepositoryDescriptor() {
        boolean flag = false;

        try {
            initializeEISServicesFactory();
            flag = factory.requiresRepositoryDescriptor();
        } catch (Exception ee) {
            logger.log(Level.WARNING, "requiresRepositoryDescriptor failed", ee);
        }

        return flag;
    }

    /**
     * Same pattern: a factory that cannot be loaded makes this report false.
     */
    public boolean supportEvents() {
        boolean flag = false;

        try {
            initializeEISServicesFactory();
            flag = factory.supportEvents();
        } catch (Exception ee) {
            logger.log(Level.WARNING, "supportEvents failed", ee);
        }

        return flag;
    }

    /**
     * Sets the event flag to denote whether the business method is an I/O
     * or an event.
     * @param event <code>true</code> if the business method is an event.
     */
    public void setEvent(boolean event) {
        this.event = event;
    }

    public boolean isEvent() {
        return event;
    }

    /**
     * The factory class name is found by a two-step lookup: first the system property named by
     * eisName, then the property built from it.
     */
    private void initializeEISServicesFactory()
            throws InvalidDescriptorException {

        final String methodName = "initializeEISServicesFactory";

        // Example: with eisName "abc" and system property abc set to "xyz", the name read is
        // "evlavel.eisservicesfactory.xyz"; if abc is unset the name ends in "null". The name is
        // built before the factory check, so eisName must be non-null on every call, as
        // System.getProperty rejects a null key.
        String factoryPropertyName = new StringBuffer().
                append("evlavel.eisservicesfactory.").
                append(System.getProperty(eisName)).toString();


        if (factory == null) {
            logger.finest(new StringBuffer().
                    append("Factory Property Name:").append(factoryPropertyName).toString());

            String factoryName = System.getProperty(factoryPropertyName);

            logger.finest(new StringBuffer().
                    append("Factory Name:").append(factoryName).toString());

            // When no class name is configured, the exception message names the property that was
            // looked up so the missing setting can be identified.
            if (factoryName == null) {
                InvalidDescriptorException ide =
                        new InvalidDescriptorException(new StringBuffer().
                        append("Can't find '").
                        append(factoryPropertyName).append("'").toString());
                logger.throwing(CLASS_NAME, methodName, ide);
                throw ide;
            }

            // The named class must have an accessible no-argument constructor and implement
            // EISServicesFactory; a failed cast or instantiation falls to the generic catch and is
            // wrapped with only its message.
            try {
                factory = (EISServicesFactory) Class.forName(
                        factoryName).newInstance();
            } catch (ClassNotFoundException cnfe) {
                InvalidDescriptorException ide =
                        new InvalidDescriptorException(new StringBuffer().
                        append("Class not found: ").
                        append(cnfe.getMessage()).toString());
                logger.throwing(CLASS_NAME, methodName, ide);
                throw ide;
            } catch (Exception ee) {
                InvalidDescriptorException ide =
                        new InvalidDescriptorException(ee.getMessage());
                logger.throwing(CLASS_NAME, methodName, ide);
                throw ide;
            }
        }
    }

    /**
     * Prints name, description, version and adapterName only; descriptors are not read, so calling
     * it never loads the factory.
     */
    public String toString() {
        return new StringBuffer().
                append("BusinessMethodDesc(name=").append(name).
                append(", description=").append(description).
                append(", version=").append(version).
                append(", adapterName=").append(adapterName).
                append(")").toString();
    }
}
