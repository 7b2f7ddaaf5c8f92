package com.evlavel.ra.sap.cci;

import com.evlavel.eis.cci.InteractionEngine;
import com.evlavel.eis.exception.EISException;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.ra.cci.ObjectRecord;
import com.evlavel.ra.sap.translator.DTRowsetRecordTranslator;
import com.evlavel.ra.sap.translator.JCORecordTranslator;
import com.evlavel.ra.sap.util.SAPConnectionUtil;
import com.sap.mw.jco.JCO;

import java.util.logging.Logger;

import javax.resource.cci.Connection;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Calls SAP function modules over one connection. A <code>JDOMRecord</code>
 * in the request layout gives a <code>JDOMRecord</code> in the response
 * layout: the function name as root, OUTPUT holding the export parameters
 * and TABLES holding the tables, one <code>item</code> a row. An
 * <code>ObjectRecord</code> holding a <code>JCO.Function</code> gives an
 * <code>ObjectRecord</code> holding the executed function.
 */
public class SAPInteractionEngine implements InteractionEngine {

    /** Fully qualified class name to be printed in the log. */
    private static final String CLASS_NAME =
                       "com.evlavel.ra.sap.cci.SAPInteractionEngine";

    /** Instance of the logger. */
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /** The connection the functions are called over. */
    private Connection connection = null;

    public SAPInteractionEngine(Connection connection) {
        this.connection = connection;
    }

    public Record execute(InteractionSpec ispec, Record input) throws EISException {
        logger.entering(CLASS_NAME, "execute", ispec);
        try {
            if (input instanceof JDOMRecord) {
                DTRowsetRecordTranslator translator = new DTRowsetRecordTranslator();
                translator.init(new Object[] {connection, ispec});
                JCO.Function function = (JCO.Function) translator.toNative(input);
                SAPConnectionUtil.getConnection(connection).getJCOClient().execute(function);
                Element root = new Element(function.getName());
                root.addContent(addFields(new Element("OUTPUT"), function.getExportParameterList()));
                root.addContent(addFields(new Element("TABLES"), function.getTableParameterList()));
                JDOMRecord output = new JDOMRecord();
                output.setDocument(new Document(root));
                return output;
            }
            if (input instanceof ObjectRecord) {
                JCORecordTranslator translator = new JCORecordTranslator();
                JCO.Function function = (JCO.Function) translator.toNative(input);
                SAPConnectionUtil.getConnection(connection).getJCOClient().execute(function);
                return translator.toRecord(function);
            }
        } catch (JCO.Exception je) {
            logger.throwing(CLASS_NAME, "execute", je);
            throw new EISException(je.getMessage());
        }
        throw new EISException(CLASS_NAME + " requires a JDOMRecord or an ObjectRecord");
    }

    /** Adds one element a field, structures and table rows nested. */
    private Element addFields(Element parent, JCO.Record record) {
        for (int i = 0; record != null && i < record.getFieldCount(); i++) {
            Element field = new Element(record.getName(i));
            if (record.isStructure(i)) {
                addFields(field, record.getStructure(i));
            } else if (record.isTable(i)) {
                JCO.Table table = record.getTable(i);
                for (int row = 0; row < table.getNumRows(); row++) {
                    table.setRow(row);
                    field.addContent(addFields(new Element("item"), table));
                }
            } else {
                field.setText(record.getString(i));
            }
            parent.addContent(field);
        }
        return parent;
    }
}
