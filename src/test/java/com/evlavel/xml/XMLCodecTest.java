/*
 * Writes a bean to XML with this package's XMLEncoder and reads it back with XMLDecoder. The round
 * trip checks that plain properties, a list in its order, a map entry and a BigDecimal with its
 * scale survive, while a child's reference to its parent does not. A second test hands the decoder
 * XML naming java.util.Date and expects ClassNotFoundException, since the decoder is expected to
 * accept only product classes and collections. Part, the package-private bean both tests use,
 * follows the test class.
 */
package com.evlavel.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Beans written by XMLEncoder and read back by XMLDecoder, as the repository keeps descriptors. */
public class XMLCodecTest {

    /**
     * Encodes to a string and decodes its UTF-8 bytes, so the round trip depends on both sides
     * agreeing on that encoding.
     */
    private static Object roundTrip(Object bean) throws Exception {
        String xml = new XMLEncoder(bean).toXML();
        return new XMLDecoder(new ByteArrayInputStream(xml.getBytes("UTF-8"))).toObject();
    }

    @Test
    public void beansComeBackWithListsMapsDecimalsAndOrder() throws Exception {
        Part order = new Part();
        order.setName("order");
        // BigDecimal.equals compares scale as well as value, so 12.50 must come back as 12.50;
        // 12.5 would fail the assertion.
        order.setAmount(new BigDecimal("12.50"));
        order.getAttributes().put("currency", "EUR");
        // The names are in reverse alphabetical order, so a list read back sorted instead of in
        // its own order would fail.
        String[] names = {"e", "d", "c", "b", "a"};
        for (int i = 0; i < names.length; i++) {
            Part line = new Part();
            line.setName(names[i]);
            // Every line points back at order, the bean being written, which makes a cycle the
            // encoder must leave out.
            line.setParent(order);
            order.getChildren().add(line);
        }

        Part read = (Part) roundTrip(order);
        assertEquals("order", read.getName());
        assertEquals(new BigDecimal("12.50"), read.getAmount());
        assertEquals("EUR", read.getAttributes().get("currency"));
        assertEquals(names.length, read.getChildren().size());
        for (int i = 0; i < names.length; i++) {
            Part line = (Part) read.getChildren().get(i);
            assertEquals(names[i], line.getName());
            // the back-reference to the bean being written is left out
            assertNull(line.getParent());
        }
    }

    @Test
    public void onlyProductClassesAndCollectionsAreDecoded() throws Exception {
        // The Date element is nested inside an allowed Part, so the class check must apply to
        // nested elements, not only to the root.
        String xml = "<Part class=\"com.evlavel.xml.Part\"><Date name=\"when\" class=\"java.util.Date\"/></Part>";
        try {
            new XMLDecoder(new ByteArrayInputStream(xml.getBytes("UTF-8"))).toObject();
            fail("java.util.Date is neither a product class nor a collection");
        } catch (ClassNotFoundException expected) {
        }
    }
}

/** A bean with a back-reference, a list, a map and a decimal. */
class Part {
    private String name;
    private Part parent;
    private BigDecimal amount;
    /**
     * Children and attributes start as empty collections so the test can add to them through the
     * getters without calling a setter.
     */
    private List children = new ArrayList();
    private Map attributes = new HashMap();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Part getParent() { return parent; }
    public void setParent(Part parent) { this.parent = parent; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public List getChildren() { return children; }
    public void setChildren(List children) { this.children = children; }
    public Map getAttributes() { return attributes; }
    public void setAttributes(Map attributes) { this.attributes = attributes; }
}
