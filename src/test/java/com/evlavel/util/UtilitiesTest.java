package com.evlavel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evlavel.LConfig;
import com.evlavel.common.AppServer;
import com.evlavel.common.KeyValueDesc;
import com.evlavel.eics.connhandler.ConnectionHandlerMgr;
import com.evlavel.eics.connhandler.ConnectionHandlerNotFoundException;
import com.evlavel.jdbc.JDBCUtility;
import com.evlavel.xml.DOMImplementationLSFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.Test;
import org.w3c.dom.ls.DOMImplementationLS;

public class UtilitiesTest {

    /** A bean as ObjectFiller fills them. */
    public static class Bean {
        private String name = "unset";
        private int count;
        private boolean active;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public boolean isActive() { return active; }
        public void setActive(boolean active) { this.active = active; }
    }

    @Test
    public void objectFillerFillsBeanPropertiesAndSkipsEmptyValues() throws Exception {
        HashMap values = new HashMap();
        values.put("name", "");
        values.put("count", "7");
        values.put("active", "true");
        ObjectFiller filler = new ObjectFiller(Bean.class.getName());
        filler.setFieldValueMap(values);
        Bean bean = (Bean) filler.getPopulatedObject();
        assertEquals("unset", bean.getName());
        assertEquals(7, bean.getCount());
        assertTrue(bean.isActive());
        assertEquals(new Integer(7), new ObjectFiller(bean).getFieldValueMap().get("count"));
    }

    private static String kvd(String tabDelimited) {
        return KeyValueDesc.fromTabDelimitedString(tabDelimited).toString();
    }

    @Test
    public void keyValueDescReadsTabDelimitedStrings() {
        assertEquals("KeyValueDesc(key=k, value=v, desc=d, occrs=o)", kvd("k\tv\td\to"));
        assertEquals("KeyValueDesc(key=k, value=null, desc=d, occrs=o)", kvd("k\t\td\to"));
        assertEquals("KeyValueDesc(key=null, value=null, desc=null, occrs=o)", kvd("\t\t\to"));
        assertEquals("KeyValueDesc(key=k, value=null, desc=null, occrs=o)", kvd("k\t\t\to"));
    }

    @Test
    public void appServerIsToldByName() {
        assertTrue(new AppServer("JBoss").isJBoss());
        assertTrue(new AppServer("weblogic").isWebLogic());
        assertEquals("AppServer = WebLogic", new AppServer("WebLogic").toString());
        AppServer other = new AppServer("tomcat");
        assertFalse(other.isJBoss() || other.isWebLogic() || other.isWebServer());
    }

    @Test
    public void lconfigFlagsComeFromEicsProperties() {
        assertTrue(LConfig.isWebServerOnly());
        assertTrue(LConfig.disableEvents());
        assertFalse(LConfig.debugDisabledBrowse());
        assertFalse(LConfig.enableDefaultConnection());
        assertEquals("filesystem", System.getProperty("repository.type"));
    }

    @Test
    public void jdbcUtilityOpensConnections() throws Exception {
        Connection connection = JDBCUtility.getConnection("org.h2.Driver", "jdbc:h2:mem:eics", "sa", "");
        ResultSet rs = connection.createStatement().executeQuery("SELECT 6 * 7");
        rs.next();
        assertEquals(42, rs.getInt(1));
        connection.close();
        try {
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
        assertTrue(impl.createLSSerializer().writeToString(doc).endsWith("<eics/>"));
    }

    @Test(expected = ConnectionHandlerNotFoundException.class)
    public void unknownConnectionHandlerIsNotFound() throws Exception {
        ConnectionHandlerMgr.getInstance().getConnectionHanlder("none");
    }
}
