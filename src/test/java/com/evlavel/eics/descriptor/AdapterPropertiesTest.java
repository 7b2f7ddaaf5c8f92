/*
 * Checks how AdapterProperties reads the SAP adapter's property file and how a Property survives
 * conversion to a JDOM element and back. The same sections are read three ways, by classpath
 * resource name, by file and by parsed document, and each must give the same results, while
 * malformed input must raise PropertyException.
 */
package com.evlavel.eics.descriptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evlavel.common.Property;
import com.evlavel.common.PropertyException;
import com.evlavel.common.Radio;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class AdapterPropertiesTest {

    private static final String[] CRI = {"userName", "password", "client", "language", "server", "systemNumber"};

    /**
     * Keeps the properties' order, so assertArrayEquals on the result checks both the names and
     * their sequence.
     */
    private static String[] names(Property[] props) {
        String[] names = new String[props.length];
        for (int i = 0; i < props.length; i++) names[i] = props[i].getName();
        return names;
    }

    @Test
    public void readsEachSectionFromClasspathFileAndDocument() throws Exception {
        // A path relative to the working directory, so this test expects to run from the project
        // root.
        File file = new File("src/main/resources/sap-adapter-properties.xml");
        AdapterProperties[] all = {
            AdapterProperties.getInstance("sap-adapter-properties.xml"),
            AdapterProperties.getInstance(file),
            AdapterProperties.getInstance(new SAXBuilder().build(file))
        };
        for (int i = 0; i < all.length; i++) {
            AdapterProperties ap = all[i];
            // The connection section holds the first four names of CRI; the request information
            // and repository sections both add server and systemNumber, and with those two
            // sections equal isIdentical is expected true.
            assertArrayEquals(new String[] {"userName", "password", "client", "language"},
                              names(ap.getConnectionProperties()));
            assertArrayEquals(CRI, names(ap.getConnectionRequestInfoProperties()));
            assertArrayEquals(CRI, names(ap.getRepositoryProperties()));
            assertTrue(ap.isIdentical());
            assertArrayEquals(new String[] {"functionName"}, names(ap.getInteractionProperties()));
            // Index 1 is password and index 2 is client, whose value read from the file is 000.
            assertTrue(ap.getConnectionRequestInfoProperties()[1].isPassword());
            assertEquals("000", ap.getConnectionRequestInfoProperties()[2].getValue());
            // The SAP file has no event section, so asking for event properties must throw.
            try {
                ap.getEventConnectionProperties();
                fail("the SAP adapter has no event properties");
            } catch (PropertyException expected) {
            }
        }
    }

    @Test
    public void withoutRepositoryPropertiesTheRepositoryIsNotIdentical() throws Exception {
        // A document holding only the root element has no repository section, and that alone must
        // make isIdentical false.
        assertFalse(AdapterProperties.getInstance(new Document(new Element("adapter-properties"))).isIdentical());
    }

    @Test
    public void propertyKeepsItsFieldsThroughElement() throws Exception {
        Property p = new Property("mode", "Mode");
        p.setValue("b");
        p.setDefaultValue("a");
        p.setType("string");
        p.setSize("10");
        p.setRequired(true);
        p.setDisabled(true);
        p.setTextArea(true);
        p.setRows(3);
        p.setCols(40);
        p.addItem("Alpha", "a");
        p.addItem("Beta", "b");
        // Every field is set first, including two items, so any field that toElement or
        // fromElement drops shows up as a failed assertion.
        Property q = Property.fromElement(p.toElement());
        assertEquals("mode", q.getName());
        assertEquals("Mode", q.getDisplayName());
        assertEquals("b", q.getValue());
        assertEquals("a", q.getDefaultValue());
        assertEquals("string", q.getType());
        assertEquals("10", q.getSize());
        assertTrue(q.isRequired() && q.isDisabled() && q.isTextArea());
        assertEquals(3, q.getRows());
        assertEquals(40, q.getCols());
        assertEquals(2, q.getItems().length);
        assertEquals("Beta", q.getItems()[1].getName());
        assertEquals("b", q.getItems()[1].getValue());

        Radio r = new Radio("color", "Color");
        r.setPassword(true);
        r.addItem("Red", "r");
        // The round trip must restore the Radio subclass, not a plain Property, along with its
        // password flag and items.
        Property back = Property.fromElement(r.toElement());
        assertTrue(back instanceof Radio);
        assertTrue(back.isPassword());
        assertEquals("Red", back.getItems()[0].getName());
        assertEquals("r", back.getItems()[0].getValue());
    }

    @Test
    public void malformedDocumentsAndPropertiesAreRefused() throws Exception {
        // Each case breaks one rule: the root must be adapter-properties, a property element needs
        // a name, and isPassword and isCheckbox may not both be true.
        try {
            AdapterProperties.getInstance(new Document(new Element("properties")));
            fail("root must be adapter-properties");
        } catch (PropertyException expected) {
        }
        Element nameless = new Element("property");
        nameless.addContent(new Element("display-name").setText("No name"));
        try {
            Property.fromElement(nameless);
            fail("a property needs a name");
        } catch (PropertyException expected) {
        }
        Element both = new Property("secret", "Secret").toElement();
        both.setAttribute("isPassword", "true");
        both.setAttribute("isCheckbox", "true");
        try {
            Property.fromElement(both);
            fail("a property is not both a password and a checkbox");
        } catch (PropertyException expected) {
        }
    }
}
