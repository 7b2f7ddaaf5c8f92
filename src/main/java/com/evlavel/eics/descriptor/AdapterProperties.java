package com.evlavel.eics.descriptor;

import com.evlavel.common.Property;
import com.evlavel.common.PropertyException;
import com.evlavel.xml.XMLUtil;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * The class <code>AdapterProperties</code> represents adapter-specific
 * properties read from an XML adapter properties document.
 */
public class AdapterProperties {

    private static final String CLASS_NAME = "com.evlavel.eics.descriptor.AdapterProperties";
    private static Logger logger = Logger.getLogger(CLASS_NAME);

    private Element root = null;
    private Property[] connectionProperties = null;
    private Property[] connectionRequestInfoProperties = null;

    private Property[] repositoryProperties = null;
    private Property[] eventConnectionProperties = null;

    private Property[] interactionProperties = null;
    private Property[] eventInteractionProperties = null;

    /**
     * Cached result of the isIdentical attribute; null means it has not been read yet.
     */
    private Boolean isIdentical = null;

    //map to hold adapter properties mapped by the properties filename
    private static Map apmap = new HashMap();

    private AdapterProperties() {
    }

    /**
     * Returns adapter properties loaded from the XML properties file.
     *
     * @param filename Properties file.
     * @return <code>AdapterProperties</code> object
     * @throws PropertyException Thrown when adapter properties is not found.
     * @throws JDOMException Thrown when the XML document in not properly
     * formatted.
     */
    public static synchronized AdapterProperties getInstance(String filename)
            throws PropertyException, JDOMException {

        AdapterProperties ap = null;
        Thread thread = Thread.currentThread();
        // Files are resolved through the calling thread's context class loader, not through this
        // class's own loader.
        ClassLoader cl = thread.getContextClassLoader();

        // A hit returns the instance from the first successful load of this name, whichever loader
        // found it, for the life of the class. The method is synchronized so two callers cannot
        // both load and store the same name.
        if (apmap.containsKey(filename)) {
            ap = (AdapterProperties) apmap.get(filename);
        } else {
            logger.fine(new StringBuffer().append("loading AdapterProperties from ").append(filename).toString());

            InputStream apis = cl.getResourceAsStream(filename);

            // A missing resource throws before anything is cached, so a later call with the same
            // name tries again.
            if (apis == null) {
                throw new PropertyException(new StringBuffer().append("file: '").append(filename).append("' not found in eics-adapter.jar").toString());
            }
            Document doc = XMLUtil.getJDOMDocument(apis);
            ap = AdapterProperties.getInstance(doc);
            apmap.put(filename, ap);
        }
        return ap;
    }

    /**
     * Returns adapter properties loaded from the XML properties file.
     *
     * @param file Properties file.
     * @return <code>AdapterProperties</code> object
     * @throws PropertyException Thrown when adapter properties is not found.
     */
    public static AdapterProperties getInstance(File file) throws PropertyException {
        // No caching here: every call reads and parses the file and returns a new instance.
        Document doc = XMLUtil.getJDOMDocument(file);

        return AdapterProperties.getInstance(doc);
    }

    /**
     * Returns adapter properties read from a JDOM document.
     *
     * @param doc The adapter properties document.
     * @return <code>AdapterProperties</code> object
     * @throws PropertyException Thrown when the root element is not
     * 'adapter-properties'.
     */
    public static AdapterProperties
            getInstance(Document doc) throws PropertyException {
        // Only the root element name is checked here. Each section is looked up and checked lazily
        // by its own getter.
        AdapterProperties ap = new AdapterProperties();
        ap.root = doc.getRootElement();
        if ((ap.root == null) ||
                (!"adapter-properties".equals(ap.root.getName()))) {
            throw new PropertyException("Could not load adapter properties. Root element must be 'adapter-properties'");
        }

        return ap;
    }

    private Property[] getProperties(Element e) throws PropertyException {
        // Only direct 'property' children are taken, in document order. A section with none gives
        // a zero-length array, not an exception.
        List propsList = e.getChildren("property");
        Property[] props = new Property[propsList.size()];
        for (int i = 0; i < propsList.size(); i++) {
            Element propElement = (Element) propsList.get(i);
            props[i] = Property.fromElement(propElement);
            logger.fine(new StringBuffer().append(
                    "found property: ").append(props[i]).toString());
        }

        return props;
    }

    /**
     * Returns adapter-specific connection properties.
     *
     * @return <code>Property[]</code> Adapter-specific connection properties.
     * @throws PropertyException Thrown when adapter specific connection
     * properties cannot be found.
     */
    public Property[] getConnectionProperties()
            throws PropertyException {
        // The parsed array is cached, and the same array is returned on every later call. A
        // missing section is not cached, so each call throws again.
        if (connectionProperties == null) {
            logger.fine("loading connection properties");

            Element cprops =
                    root.getChild("connection-properties");
            if (cprops == null) {
                throw new PropertyException("No connection properties found.");
            }

            connectionProperties = getProperties(cprops);
        }

        return connectionProperties;
    }

    /**
     * Returns the connection-request-info property array.
     * @return <code>Property[]</code> Adapter-specific connection request info
     * properties.
     * @throws PropertyException Thrown when adapter specific connection request
     * info properties cannot be found.
     */
    public Property[] getConnectionRequestInfoProperties()
            throws PropertyException {
        // Same lazy caching as getConnectionProperties; a cache hit is logged at finest.
        if (connectionRequestInfoProperties == null) {
            logger.fine("loading connection request info properties");

            Element criprops =
                    root.getChild("connection-request-info-properties");
            if (criprops == null) {
                throw new PropertyException("No connection request info properties found.");
            }

            connectionRequestInfoProperties = getProperties(criprops);

        } else {
            logger.finest("getting connection properties from cache");
        }

        return connectionRequestInfoProperties;
    }

    /**
     * Returns the <code>isIdentical</code> attribute of the repository
     * properties.
     *
     * @return <code>true</code> if the attribute is "true".
     */
    public boolean isIdentical() {
        if (isIdentical == null) {
            logger.fine("loading isIdentical property");

            Element propElement =
                    root.getChild("repository-properties");

            // Boolean(String) is true only for "true" in any case. A missing element or attribute
            // yields false, and that false is then cached.
            isIdentical =
                new Boolean((propElement == null) ? null : propElement.getAttributeValue("isIdentical"));

        }
        return isIdentical;
    }

    /**
     * Returns adapter-specific repository properties.
     * @return <code>Property[]</code> Adapter-specific repository properties.
     * @throws PropertyException Thrown when adapter specific repository
     * properties cannot be found.
     */
    public Property[] getRepositoryProperties()
            throws PropertyException {

        if (repositoryProperties == null) {
            logger.fine("loading repository properties");

            Element rprops =
                    root.getChild("repository-properties");
            if (rprops == null) {
                throw new PropertyException("No repository properties found.");
            }
            // This also refreshes the isIdentical cache from the same attribute, so it matches
            // what isIdentical() would read.
            isIdentical =
                    new Boolean(rprops.getAttributeValue("isIdentical"));

            repositoryProperties = getProperties(rprops);
        }


        return repositoryProperties;
    }

    /**
     * Returns adapter-specific interaction properties.
     * @return <code>Property[]</code> Adapter-specific interaction properties.
     * @throws PropertyException Thrown when adapter specific interaction
     * properties cannot be found.
     */
    public Property[] getInteractionProperties()
            throws PropertyException {

        if (interactionProperties == null) {
            logger.fine("loading interaction properties");

            Element iprops =
                    root.getChild("interaction-properties");
            if (iprops == null) {
                throw new PropertyException("No interaction properties found.");
            }

            interactionProperties = getProperties(iprops);
        }

        return interactionProperties;
    }

    /**
     * Returns adapter-specific event connection properties.
     *
     * @return <code>Property[]</code> Adapter-specific event connection
     * properties.
     * @throws PropertyException Thrown when adapter specific event connection
     * properties cannot be found.
     */
    public Property[] getEventConnectionProperties()
            throws PropertyException {
        if (eventConnectionProperties == null) {
            logger.fine("loading event connection properties");

            Element ecprops =
                    root.getChild("event-connection-properties");
            if (ecprops == null) {
                throw new PropertyException("No event connection properties found.");
            }

            eventConnectionProperties = getProperties(ecprops);

        } else {
            logger.finest("getting event connection properties from cache");
        }

        return eventConnectionProperties;
    }

    /**
     * Returns adapter-specific event interaction properties.
     *
     * @return <code>Property[]</code> Adapter-specific event interaction
     * properties.
     * @throws PropertyException Thrown when adapter specific event interaction
     * properties cannot be found.
     */
    public Property[] getEventInteractionProperties()
            throws PropertyException {

        if (eventInteractionProperties == null) {
            logger.fine("loading event interaction properties");

            Element eiprops =
                    root.getChild("event-interaction-properties");
            if (eiprops == null) {
                throw new PropertyException("No event interaction properties found.");
            }
            eventInteractionProperties = getProperties(eiprops);
        } else {
            logger.finest("getting event interaction properties from cache");
        }
        return eventInteractionProperties;
    }
}
