/*
 * Builds request and response schemas for a function module. Both entry points look up the
 * function template through a JCO.Repository over the client behind the given connection. toSchema
 * then builds a tree of nested anonymous complex types and converts it to a JDOM document. The two
 * schemas differ only in the parameter list placed before TABLES, which mirrors the OUTPUT and
 * TABLES layout that SAPInteractionEngine writes into its responses.
 */
package com.evlavel.ra.sap.schema;

import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.schema.SchemaBuilder;
import com.evlavel.eis.exception.EISException;
import com.evlavel.ra.sap.cci.SAPInteractionSpec;
import com.evlavel.ra.sap.util.SAPConnectionUtil;
import com.evlavel.schema.ComplexType;
import com.evlavel.schema.InvalidElementException;
import com.evlavel.schema.Schema;
import com.evlavel.schema.SchemaElement;
import com.evlavel.schema.Sequence;
import com.sap.mw.jco.IFunctionTemplate;
import com.sap.mw.jco.JCO;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.InteractionSpec;

import org.jdom.Document;
import org.jdom.input.DOMBuilder;

/**
 * Builds the XML Schemas of a function module's request and response from
 * its metadata in the SAP system. The request schema has the function name
 * as root, INPUT holding the import parameters and TABLES the tables; the
 * response schema has OUTPUT holding the export parameters and TABLES. A
 * structure is an element with one child a field, a table an element with
 * one <code>item</code> a row.
 */
public class SAPSchemaBuilder extends SchemaBuilder {

    /**
     * @param inputValue the <code>Connection</code> to the SAP system.
     */
    public Document createRequestSchema(Object inputValue,
                                        InteractionSpec interactionSpec)
           throws EICSException, ResourceException {
        // The input value must be a connection handle of the SAP adapter; anything else fails here
        // with ClassCastException or in SAPConnectionUtil with EISException.
        JCO.Function function = getFunction((Connection) inputValue, interactionSpec);
        return toSchema(function, "INPUT", function.getImportParameterList());
    }

    /**
     * @param inputValue the <code>Connection</code> to the SAP system.
     */
    public Document createResponseSchema(Object inputValue,
                                         InteractionSpec interactionSpec)
           throws EICSException, ResourceException {
        JCO.Function function = getFunction((Connection) inputValue, interactionSpec);
        return toSchema(function, "OUTPUT", function.getExportParameterList());
    }

    private JCO.Function getFunction(Connection connection, InteractionSpec iSpec)
            throws ResourceException {
        // The spec must be an SAPInteractionSpec with a non-null function name, because
        // toUpperCase is called on that name below.
        String functionName = ((SAPInteractionSpec) iSpec).getFunctionName();
        IFunctionTemplate template = null;
        try {
            // A new repository is created on every call, so this class keeps no function metadata
            // between calls.
            JCO.Repository repository = new JCO.Repository("Default Repository",
                    SAPConnectionUtil.getConnection(connection).getJCOClient());
            // The name is upper-cased before the lookup, so "stfc_connection" looks up
            // STFC_CONNECTION.
            template = repository.getFunctionTemplate(functionName.toUpperCase());
        } catch (JCO.Exception je) {
            throw new EISException(je.getMessage());
        }
        // A null template is reported as an EISException naming the function as it was given.
        if (template == null) {
            throw new EISException("Could not load function template for: " + functionName);
        }
        return new JCO.Function(template);
    }

    private Document toSchema(JCO.Function function, String paramsName, JCO.Record params)
            throws EICSException {
        Schema schema = new Schema();
        // The root element goes straight into the schema because its parent is null; the
        // parameters element and TABLES become its two children, in that order.
        Sequence root = addComplexElement(schema, null, function.getName());
        addFields(schema, addComplexElement(schema, root, paramsName), params);
        addFields(schema, addComplexElement(schema, root, "TABLES"), function.getTableParameterList());
        try {
            // The schema is turned into a DOM document, which DOMBuilder converts to JDOM; an
            // InvalidElementException raised here becomes an EICSException.
            return new DOMBuilder().build(schema.toDocument());
        } catch (InvalidElementException ie) {
            throw new EICSException(ie.getMessage(), ie);
        }
    }

    /** Adds an element of an anonymous complex type and returns its sequence. */
    private Sequence addComplexElement(Schema schema, Sequence parent, String name) {
        SchemaElement element = new SchemaElement(schema, name);
        ComplexType complexType = new ComplexType(schema);
        Sequence sequence = new Sequence(schema);
        complexType.setSequence(sequence);
        element.setComplexType(complexType);
        // A null parent marks a top-level element of the schema; any other element is nested in
        // the parent's sequence. The returned sequence is where the new element's children go.
        if (parent == null) {
            schema.addElement(element);
        } else {
            parent.addElement(element);
        }
        return sequence;
    }

    private void addFields(Schema schema, Sequence parent, JCO.Record record) {
        // A null record adds no elements and leaves the parent's sequence empty; a structure
        // recurses into a nested complex element.
        for (int i = 0; record != null && i < record.getFieldCount(); i++) {
            if (record.isStructure(i)) {
                addFields(schema, addComplexElement(schema, parent, record.getName(i)),
                          record.getStructure(i));
            } else if (record.isTable(i)) {
                // A table becomes an element holding a single item element whose fields describe
                // one row; the row count plays no part in the schema.
                Sequence table = addComplexElement(schema, parent, record.getName(i));
                addFields(schema, addComplexElement(schema, table, "item"), record.getTable(i));
            } else {
                SchemaElement element = new SchemaElement(schema, record.getName(i));
                // Scalar fields get a simple XSD type derived from their JCo type.
                element.setType(getXSDType(record.getType(i)));
                parent.addElement(element);
            }
        }
    }

    /**
     * INT, INT1 and INT2 map to xsd:int, FLOAT to xsd:double and BCD to xsd:decimal. Every other
     * type, including dates, times and character fields, falls back to xsd:string.
     */
    private String getXSDType(int type) {
        switch (type) {
            case JCO.TYPE_INT:
            case JCO.TYPE_INT1:
            case JCO.TYPE_INT2:
                return "xsd:int";
            case JCO.TYPE_FLOAT:
                return "xsd:double";
            case JCO.TYPE_BCD:
                return "xsd:decimal";
            default:
                return "xsd:string";
        }
    }
}
