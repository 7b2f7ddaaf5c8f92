/*
 * Checks a set of helper classes, one test each. ObjectFiller fills a bean from a map of property
 * values and reads it back, and KeyValueDesc parses tab-delimited strings. AppServer tells servers
 * apart by name, and the LConfig test checks the flags LConfig holds. Other tests cover Java
 * serialization of a few helpers, JDBCUtility opening connections, DOMImplementationLSFactory, and
 * ConnectionHandlerMgr's lookup of an unknown handler. The tests share no fixtures, but LConfig
 * and ConnectionHandlerMgr.getInstance() are static state that more than one test reads. The
 * LConfig test calls init again and expects the flags to stay as they were.
 */
package com.evlavel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evlavel.LConfig;
import com.evlavel.common.AppServer;
import com.evlavel.common.KeyValueDesc;
import com.evlavel.common.Property;
import com.evlavel.eics.connhandler.ConnectionHandlerMgr;
import com.evlavel.eics.connhandler.ConnectionHandlerNotFoundException;
import com.evlavel.jdbc.JDBCUtility;
import com.evlavel.xml.DOMImplementationLSFactory;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.Test;
import org.w3c.dom.ls.DOMImplementationLS;

public class UtilitiesTest {

    /** A bean as ObjectFiller fills them. */
    public static class Bean {
        /**
         * Starts as "unset" rather than null so the test can tell that the empty string given for
         * name was skipped and not written.
         */
        private String name = "unset";
        private int count;
        private boolean active;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public boolean isActive() { return active; }
        public void setActive(boolean active) { this.active = active; }
        /**
         * Filled from an int[] put straight into the map, so the test expects the filler to hand a
         * value that is not a string to the setter as it is.
         */
        private int[] codes;
        public int[] getCodes() { return codes; }
        public void setCodes(int[] codes) { this.codes = codes; }
        /**
         * Has a setter and no getter, so alias is write-only; reading the bean back into a map at
         * the end of the test must cope with such a property.
         */
        public void setAlias(String alias) { }
    }

    @Test
    public void objectFillerFillsBeanPropertiesAndSkipsEmptyValues() throws Exception {
        HashMap values = new HashMap();
        // The empty name checks that empty values are skipped, while "7" and "true" check
        // conversion from text to the int and boolean property types.
        values.put("name", "");
        values.put("count", "7");
        values.put("active", "true");
        values.put("codes", new int[] {4, 2});
        // Given a class name, the filler creates the Bean itself; getPopulatedObject then applies
        // the map set just before.
        ObjectFiller filler = new ObjectFiller(Bean.class.getName());
        filler.setFieldValueMap(values);
        Bean bean = (Bean) filler.getPopulatedObject();
        assertEquals("unset", bean.getName());
        assertEquals(7, bean.getCount());
        assertTrue(bean.isActive());
        assertEquals(2, bean.getCodes()[1]);
        // alias can be written only: it has no value to read
        assertEquals(new Integer(7), new ObjectFiller(bean).getFieldValueMap().get("count"));
    }

    /**
     * Parses and prints in one step, so each assertion compares all four fields, including which
     * of them are null, as one string.
     */
    private static String kvd(String tabDelimited) {
        return KeyValueDesc.fromTabDelimitedString(tabDelimited).toString();
    }

    @Test
    public void keyValueDescReadsTabDelimitedStrings() {
        // Fields are split on tabs and taken in the order key, value, description, occurrences.
        assertEquals("KeyValueDesc(key=k, value=v, desc=d, occrs=o)", kvd("k\tv\td\to"));
        // An empty field between two tabs reads as null, not as an empty string; here only value
        // is empty.
        assertEquals("KeyValueDesc(key=k, value=null, desc=d, occrs=o)", kvd("k\t\td\to"));
        assertEquals("KeyValueDesc(key=null, value=null, desc=null, occrs=o)", kvd("\t\t\to"));
        assertEquals("KeyValueDesc(key=k, value=null, desc=null, occrs=o)", kvd("k\t\t\to"));
        // With only three fields occrs is null, so a missing trailing field is not an error.
        assertEquals("KeyValueDesc(key=k, value=v, desc=d, occrs=null)", kvd("k\tv\td"));
    }

    @Test
    public void appServerIsToldByName() {
        // By these assertions names match without regard to case: "weblogic" and "WebLogic" both
        // give WebLogic.
        assertTrue(new AppServer("JBoss").isJBoss());
        assertTrue(new AppServer("weblogic").isWebLogic());
        assertEquals("AppServer = WebLogic", new AppServer("WebLogic").toString());
        assertEquals("AppServer = WebServer", AppServer.WEBSERVER.toString());
        // A name that matches none of the known servers answers false to each of the three checks.
        AppServer other = new AppServer("tomcat");
        assertFalse(other.isJBoss() || other.isWebLogic() || other.isWebServer());
    }

    @Test
    public void lconfigFlagsComeFromEicsProperties() {
        // The expected values are those LConfig has loaded when the test runs; nothing here sets
        // them.
        assertTrue(LConfig.isWebServerOnly());
        assertTrue(LConfig.disableEvents());
        assertFalse(LConfig.debugDisabledBrowse());
        assertFalse(LConfig.enableDefaultConnection());
        assertEquals("filesystem", System.getProperty("repository.type"));
        // a class path without eics.properties leaves the settings as they are
        LConfig.init(new URLClassLoader(new URL[0], null));
        // A class loader with no URLs and no parent finds no eics.properties, so init must keep
        // the flags loaded earlier rather than reset them.
        assertTrue(LConfig.isWebServerOnly());
    }

    @Test
    public void serializableHelpersSerialize() throws Exception {
        // Writes into a byte array that is thrown away; the test fails only if writeObject throws,
        // for example NotSerializableException, and nothing is read back.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(ConnectionHandlerMgr.getInstance());
        out.writeObject(new Property("name", "Name"));
        // An ObjectFiller wrapping a Date is written too, so whatever the filler keeps about its
        // object must also serialize.
        out.writeObject(new ObjectFiller(new java.util.Date()));
        out.close();
    }

    @Test
    public void jdbcUtilityOpensConnections() throws Exception {
        // An H2 in-memory URL, so no database server is needed; such a database lives only while a
        // connection to it is open.
        Connection connection = JDBCUtility.getConnection("org.h2.Driver", "jdbc:h2:mem:eics", "sa", "");
        // A query on constants needs no tables, so it proves only that the connection works.
        ResultSet rs = connection.createStatement().executeQuery("SELECT 6 * 7");
        rs.next();
        assertEquals(42, rs.getInt(1));
        connection.close();
        try {
            // An unknown driver class must reach the caller as ClassNotFoundException itself, not
            // wrapped in another exception.
            JDBCUtility.getConnection("no.such.Driver", "jdbc:none", "sa", "");
            fail("unknown driver");
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void domImplementationLSSerializesDocuments() throws Exception {
        DOMImplementationLS impl = DOMImplementationLSFactory.getDOMImplementationLS();
        assertNotNull(impl);
        org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(doc.createElement("eics"));
        // Only the end is compared because the serializer may put an XML declaration before the
        // element.
        assertTrue(impl.createLSSerializer().writeToString(doc).endsWith("<eics/>"));
    }

    @Test(expected = ConnectionHandlerNotFoundException.class)
    public void unknownConnectionHandlerIsNotFound() throws Exception {
        // Looking up a name for which no handler is expected must throw
        // ConnectionHandlerNotFoundException rather than return null.
        ConnectionHandlerMgr.getInstance().getConnectionHanlder("none");
    }
}
