/*
 * Tests demo mode, in which a demo adapter type reads its properties and catalog from files named
 * by system properties. setUp writes both files for the type "Ledger" into a temporary folder,
 * enables demo mode and points the properties at them; these settings stay for the whole class, so
 * a test that changes one restores it. The tests read interaction properties, walk the generated
 * catalog XML, check render type serialization and a missing catalog file.
 */
package com.evlavel.ui.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlavel.common.Property;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.catalog.RenderType;
import com.evlavel.eics.component.CatalogXMLGenerator;
import com.evlavel.eics.descriptor.BusinessMethodDesc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

/** Demo mode: demo adapters read their properties and catalogs from files. */
public class DemoTest {

    /**
     * Temporary folder holding the files written in setUp.
     */
    private static File folder;

    /**
     * Writes the text with FileWriter in the platform's default encoding and returns the file so
     * its path can go into a property.
     */
    private static File write(String name, String xml) throws Exception {
        File file = new File(folder, name);
        FileWriter writer = new FileWriter(file);
        writer.write(xml);
        writer.close();
        return file;
    }

    /**
     * Builds a property element whose name and display name are the same.
     */
    private static String property(String name) {
        return "<property><name>" + name + "</name><display-name>" + name + "</display-name></property>";
    }

    @BeforeClass
    public static void setUp() throws Exception {
        folder = Files.createTempDirectory("eics-demo").toFile();
        System.setProperty("evlavel.demo.enabled", "true");
        System.setProperty("evlavel.demo.adapter.types", "Ledger");
        System.setProperty("evlavel.demo.Ledger.propsfile", write("ledger.xml",
            "<adapter-properties><interaction-properties>" + property("functionName")
            + "</interaction-properties><event-interaction-properties>" + property("eventName")
            + property("queue") + "</event-interaction-properties></adapter-properties>").getPath());
        // Catalog tree: root Ledger holds Accounts, which holds the category Postings with
        // function POST, plus the functions BALANCE and OPEN directly.
        System.setProperty("evlavel.demo.Ledger.catalog", write("catalog.xml",
            "<catalog rootcat='Ledger'><cat name='Accounts' renderType='LIST'><cat name='Postings'>"
            + "<f name='POST'><i name='functionName' value='Z_POST'/></f></cat>"
            + "<f name='BALANCE'/><f name='OPEN'/></cat></catalog>").getPath());
    }

    /**
     * The event flag selects which list from the properties file applies; the adapter type chooses
     * which demo files are read.
     */
    private static BusinessMethodDesc method(String adapter, boolean event) {
        BusinessMethodDesc bmd = new BusinessMethodDesc("Demo", "m", "m", adapter);
        bmd.setEvent(event);
        return bmd;
    }

    @Test
    public void demoAdapterPropertiesGiveInteractionProperties() throws Exception {
        // A plain method gets the single interaction property, functionName.
        Property[] iprops = Demo.getIProps(method("Ledger", false));
        assertEquals(1, iprops.length);
        assertEquals("functionName", iprops[0].getName());
        // An event method gets the event list instead, eventName then queue, in file order.
        Property[] eprops = Demo.getIProps(method("Ledger", true));
        assertEquals(2, eprops.length);
        assertEquals("queue", eprops[1].getName());
    }

    @Test
    public void demoCatalogGivesCategoriesAndFunctions() throws Exception {
        Catalog catalog = Demo.getCatalog(method("Ledger", false));
        Element root = CatalogXMLGenerator.generateXML(catalog).getRootElement();
        assertEquals("Catalog", root.getName());
        // The catalog's root category appears as the first Category, named after the rootcat
        // attribute.
        Element ledger = root.getChild("Category");
        assertEquals("Ledger", ledger.getAttributeValue("Name"));
        Element accounts = ledger.getChild("Category");
        assertEquals("Accounts", accounts.getAttributeValue("Name"));
        // Only the direct Function children of Accounts are counted, BALANCE and OPEN; POST sits
        // one level down in Postings.
        List functions = accounts.getChildren("Function");
        assertEquals(2, functions.size());
        assertEquals("BALANCE", ((Element) functions.get(0)).getAttributeValue("Name"));
        assertEquals("POST", accounts.getChild("Category").getChild("Function").getAttributeValue("Name"));

        // XML can also be generated from a single category, which then becomes the root element.
        Category postings = catalog.getRootCategory().getCategory("Accounts").getCategory("Postings");
        Element category = CatalogXMLGenerator.generateXML(postings).getRootElement();
        assertEquals("Postings", category.getAttributeValue("Name"));
        assertEquals("POST", category.getChild("Function").getAttributeValue("Name"));
        // Each i element in the catalog becomes an interaction spec property, so functionName maps
        // to Z_POST.
        HashMap ispec = ((DemoFunction) postings.getFunction("POST")).getInteractionSpecProperties();
        assertEquals("Z_POST", ispec.get("functionName"));
    }

    @Test
    public void demoModeWithoutDemoAdapterTypesHasNoDemoMethods() {
        // Without demo adapter types, even with demo mode on, no method counts as a demo method.
        System.clearProperty("evlavel.demo.adapter.types");
        try {
            assertFalse(Demo.isDemoBMD(method("Ledger", false)));
        } finally {
            // Restored in finally because setUp runs only once and the other tests still need the
            // Ledger type.
            System.setProperty("evlavel.demo.adapter.types", "Ledger");
        }
    }

    @Test
    public void renderTypesAreFoundAfterSerialization() throws Exception {
        // Round-trips the constant through Java serialization.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(RenderType.LIST);
        out.close();
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // HashSet lookup needs equals and hashCode to match the constant, so the read-back value
        // must be found as LIST without being the same instance.
        assertTrue(new HashSet(Arrays.asList(new RenderType[] {RenderType.LIST})).contains(read));
    }

    @Test
    public void missingCatalogFileGivesNoCatalog() {
        // A catalog property that points to a nonexistent file gives null rather than an
        // exception.
        System.setProperty("evlavel.demo.Missing.catalog", new File(folder, "none.xml").getPath());
        assertNull(Demo.getCatalog(method("Missing", false)));
    }
}
