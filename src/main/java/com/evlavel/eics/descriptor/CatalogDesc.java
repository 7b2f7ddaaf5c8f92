/*
 * Describes a catalog and gets its adapter-specific objects through an EISServicesFactory. The
 * factory is loaded by reflection on first use and then kept. getRepositoryDescriptor builds or
 * completes the repository descriptor. getCatalog and getCategory hand the current repositoryDesc
 * field to the factory, so it is null there unless setRepositoryDescriptor or
 * getRepositoryDescriptor ran first. The catalog is cached after its first build, while categories
 * and services are fetched anew on each call.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.factory.EISServicesFactory;
import com.evlavel.eics.services.EISServices;

import java.util.logging.Logger;

/**
 * The class <code>CatalogDesc</code> represents a Catalog.
 */

public class CatalogDesc extends AbstractDescriptor {

    /**
     * The name of the adapter.
     */
    private String adapterName = null;

    /**
     * The name of the EIS.
     */
    private String eisName = null;
    /**
     * Set from outside or filled in by getRepositoryDescriptor, and passed as-is to the factory by
     * getCatalog and getCategory.
     */
    private RepositoryDesc repositoryDesc = null;
    /**
     * Always used as the superclass version by the three-argument constructor.
     */
    private final static String VERSION = "1.0";

    /**
     * The adapter-specific <code>Catalog</code> object.
     */
    private transient Catalog catalog = null;

    private static final String CLASS_NAME =
            "com.evlavel.eics.descriptor.CatalogDesc";

    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Created once by initializeEISServicesFactory and then reused. Being transient, it is left
     * out of serialization, so it is looked up again after deserialization.
     */
    private transient EISServicesFactory factory = null;

    public CatalogDesc() {
    }

    /**
     * The one eisName argument sets both adapterName and eisName, so the two stay equal until a
     * setter changes one of them.
     */
    public CatalogDesc(String name, String description, String eisName) {

        super(name, description, VERSION);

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

    public void setRepositoryDescriptor(RepositoryDesc repositoryDesc) {
        this.repositoryDesc = repositoryDesc;
    }

    /**
     * Keeps an existing descriptor object but fills in its properties when it has none. For
     * example, a descriptor set with a zero-length property array gets the array from a fresh
     * factory-made descriptor.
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

    /**
     * Returns an adapter-specific catalog object.
     *
     * @return <code>Catalog</code> Adapter-specific catalog object.
     * @throws CatalogException  Thrown if a catalog exception ocured.
     */
    public Catalog getCatalog() throws CatalogException {
        // Built only on the first call, so later changes to repositoryDesc do not affect the
        // cached catalog. A descriptor error is rethrown as CatalogException, keeping only its
        // message.
        if (catalog == null) {
            try {
                initializeEISServicesFactory();
                EISServices service = getEISService();

                catalog = factory.getCatalog(repositoryDesc, service);
            } catch (InvalidDescriptorException ie) {
                throw new CatalogException(ie.getMessage());
            }
        }
        return catalog;
    }

    /**
     * Returns the <code>Category</code> object for
     * the specified category name.
     *
     * @param categoryName Category name.
     * @return <code>Category</code>
     * @throws CatalogException Thrown when an error occurs while trying
     *                          to get the category object.
     */
    public Category getCategory(String categoryName)
            throws CatalogException {

        Category category = null;

        // A null name returns null without touching the factory.
        if (categoryName != null) {
            try {
                initializeEISServicesFactory();

                EISServices service = getEISService();
                category = factory.getCategory(repositoryDesc, service,
                        categoryName);
                // Functions are loaded before the category is returned. Any failure here, or
                // earlier in this block, becomes a CatalogException that carries only the original
                // message.
                category.populateFunctions();
            } catch (Exception ie) {
                throw new CatalogException(ie.getMessage());
            }
        }
        return category;
    }

    /**
     * Returns the <code>EISServices</code> object.
     *
     * @return <code>EISServices</code>
     * @throws InvalidDescriptorException If an invalid descriptor specified.
     */
    public EISServices getEISService()
            throws InvalidDescriptorException {
        // Asks the factory for services on every call. Resolving the factory does nothing once it
        // is set.
        initializeEISServicesFactory();
        return factory.getEISServices();
    }

    private void initializeEISServicesFactory()
            throws InvalidDescriptorException {

        final String methodName = "initializeEISServicesFactory";

        // Two-step lookup in which eisName is itself a system property key and its value completes
        // the factory key. For example, if property x is abc, the key is
        // "evlavel.eisservicesfactory.abc". A missing x appends "null", and a null eisName makes
        // System.getProperty throw.
        String factoryPropertyName = new StringBuffer().
                append("evlavel.eisservicesfactory.").
                append(System.getProperty(eisName)).toString();


        if (factory == null) {
            logger.finest(new StringBuffer().
                    append("Factory Property Name:").append(factoryPropertyName).toString());

            String factoryName = System.getProperty(factoryPropertyName);

            logger.finest(new StringBuffer().
                    append("Factory Name:").append(factoryName).toString());

            // The key has no value, so no factory class can be chosen.
            if (factoryName == null) {

                InvalidDescriptorException ide =
                        new InvalidDescriptorException(new StringBuffer().
                        append("Can't find '").
                        append(factoryPropertyName).append("'").toString());
                // Logger.throwing records the exception at FINER level before it is thrown.
                logger.throwing(CLASS_NAME, methodName, ide);
                throw ide;
            }

            try {
                // Needs an accessible no-argument constructor. A class that is not an
                // EISServicesFactory fails the cast and ends in the general catch below.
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
}
