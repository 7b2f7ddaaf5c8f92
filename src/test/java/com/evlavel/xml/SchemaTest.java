/*
 * Runs Schema over small schema files written for each test and records the SchemaHandler
 * callbacks it makes. Found turns each callback into a string of its kind and xpath, kept in call
 * order, so a test can check what was reported for given paths. Files written to the working
 * directory are removed in a finally block, and the temp file is removed as soon as it is parsed.
 */
package com.evlavel.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Schemas read for the admin pages' forms: includes, references and named types. */
public class SchemaTest {

    /**
     * Binds the tns prefix to the target namespace, so type='tns:Line' names the complex type
     * defined in the included file; each test appends a schema body and the closing tag.
     */
    private static final String HEAD = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'"
        + " xmlns:tns='urn:orders' targetNamespace='urn:orders'>";

    /** A handler that keeps what it is told. */
    private static class Found implements SchemaHandler {
        /**
         * Kept in the order the callbacks arrive, so index 0 holds the first call.
         */
        List calls = new ArrayList();
        public void foundRootElement(String name) { calls.add("root " + name); }
        public void foundComplexType(int depth, String name, String xpath) { calls.add("type " + xpath); }
        public void foundAttribute(int depth, String name, String value, String xpath) { calls.add("attribute " + xpath); }
        public void foundElement(int depth, String name, String value, String xpath) { calls.add("element " + xpath); }
    }

    private static File write(File file, String xml) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(xml);
        writer.close();
        return file;
    }

    @Test
    public void schemasThatIncludeEachOtherShareTheirTypes() throws Exception {
        // bare file names, as a page may give them
        File orders = write(new File("eics-orders.xsd"), HEAD + "<xsd:include schemaLocation='eics-lines.xsd'/>"
            + "<xsd:element name='order'><xsd:complexType><xsd:sequence>"
            + "<xsd:element ref='missing'/>"
            + "<xsd:element name='line' type='tns:Line'/>"
            + "<xsd:element name='code'><xsd:simpleType><xsd:restriction base='tns:NoSuchType'/></xsd:simpleType></xsd:element>"
            + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema>");
        // Each file includes the other, so following includes must not loop forever. The orders
        // schema also has an element ref and a restriction base that name nothing defined, yet the
        // test still expects line and qty to be reported.
        File lines = write(new File("eics-lines.xsd"), HEAD + "<xsd:include schemaLocation='eics-orders.xsd'/>"
            + "<xsd:complexType name='Line'><xsd:sequence><xsd:element name='qty' type='xsd:int'/>"
            + "</xsd:sequence></xsd:complexType></xsd:schema>");
        // Both files sit in the working directory, so they are deleted whether or not the
        // assertions pass.
        try {
            Found found = new Found();
            new Schema(orders, found).handle("order");
            // The root element must be reported before anything else.
            assertEquals("root order", found.calls.get(0));
            assertTrue(found.calls.toString(), found.calls.contains("type /order/line"));
            // qty comes from the Line type in the included file, and its xpath is built from the
            // element names along the path.
            assertTrue(found.calls.toString(), found.calls.contains("element /order/line/qty"));
        } finally {
            orders.delete();
            lines.delete();
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnreadableSchemaIsAnError() {
        // The constructor alone must throw for a file that does not exist, before handle is ever
        // called.
        new Schema(new File("target/no-such-schema.xsd"), new Found());
    }

    @Test
    public void nodeUtilFindsTheChildrenOfADocument() throws Exception {
        // A schema with no content, which still has its root element.
        File file = write(File.createTempFile("eics", ".xsd"), HEAD + "</xsd:schema>");
        org.w3c.dom.Document doc = XMLUtil.getDocument(file);
        // Deleted as soon as it is parsed; the rest of the test uses only the document in memory.
        file.delete();
        // Matching is on the tag name with its prefix, and exactly one element, the root, matches.
        assertEquals(1, NodeUtil.getElementsWithTagName(doc, "xsd:schema").length);
    }
}
