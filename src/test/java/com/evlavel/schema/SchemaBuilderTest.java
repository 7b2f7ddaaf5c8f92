/*
 * Builds XML Schema documents from the schema classes and checks the DOM output. One test
 * assembles an element with occurrence bounds and a restricted simple type and inspects the
 * attributes and child order. The other converts a single part to a document of its own.
 */
package com.evlavel.schema;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** XML Schema documents built with the schema classes, as SAPSchemaBuilder builds them. */
public class SchemaBuilderTest {

    @Test
    public void elementsKeepTheirOccurrencesAndRestrictionsTheirChildOrder() throws Exception {
        // Each part is created with the schema it belongs to and then attached to its parent, with
        // the element itself added to the schema last.
        Schema schema = new Schema();
        SchemaElement element = new SchemaElement(schema, "item");
        element.setMinOccurs(0);
        element.setMaxOccurs(5);
        SimpleType type = new SimpleType(schema);
        Restriction restriction = new Restriction(schema, "string");
        // maxLength is set before the annotation and nested type, yet the output puts annotation,
        // simpleType, maxLength in that order, so serialization fixes the child order regardless
        // of setter order.
        restriction.setMaxLength("4");
        restriction.setAnnotation(new Annotation(schema, "four characters"));
        restriction.setSimpleType(new SimpleType(schema));
        type.setRestriction(restriction);
        element.setSimpleType(type);
        schema.addElement(element);

        // The element is the first child of the schema's document element.
        Element item = (Element) schema.toDocument().getDocumentElement().getFirstChild();
        assertEquals("0", item.getAttribute("minOccurs"));
        assertEquals("5", item.getAttribute("maxOccurs"));
        NodeList children = item.getElementsByTagName("xsd:restriction").item(0).getChildNodes();
        assertEquals("xsd:annotation", children.item(0).getNodeName());
        assertEquals("xsd:simpleType", children.item(1).getNodeName());
        assertEquals("xsd:maxLength", children.item(2).getNodeName());
    }

    @Test
    public void aPartIsADocumentOfItsOwn() throws Exception {
        // A lone annotation serializes with itself as the document element and its text as the
        // first child.
        Element annotation = new Annotation(new Schema(), "a note").toDocument().getDocumentElement();
        assertEquals("xsd:annotation", annotation.getNodeName());
        assertEquals("a note", annotation.getFirstChild().getTextContent());
    }
}
