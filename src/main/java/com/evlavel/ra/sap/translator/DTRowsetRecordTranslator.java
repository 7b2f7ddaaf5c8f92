package com.evlavel.ra.sap.translator;

import com.evlavel.eis.exception.EISException;
import com.evlavel.eis.translator.RecordTranslator;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.ra.cci.ObjectRecord;
import com.evlavel.ra.sap.cci.SAPInteractionSpec;
import com.evlavel.ra.sap.connection.SAPConnection;
import com.evlavel.ra.sap.util.SAPConnectionUtil;
import com.sap.mw.jco.IFunctionTemplate;
import com.sap.mw.jco.JCO;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.resource.cci.Connection;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * This class is used to convert an XML document to an input parameter for
 * invoking a SAP function. The input format for the conversion is expected to
 * be a JdomRecord where the content represents the request schema for invoking a function.
 * The interaction spec needs to be used to get the function name. From the interaction
 * specification, a <code> JCO.Function </code> instance is constructed. 
 * The request should have the same layout as the request to SAP.
 * 
 * For example, to invoke Z_HELLO function, a request document will look like
 * <PRE>
 *	&lt;?xml version='1.0'?&gt;
 *      &lt;Z_HELLO xmlns:xsi="http://www.w3.org/2000/10/XMLSchema-instance"
 *               xsi:noNamespaceSchemaLocation="z_hello.xsd"&gt;
 *          &lt;INPUT&gt;
 *              &lt;NAME&gt;World&lt;/NAME&gt;
 *          &lt;/INPUT&gt;
 *      &lt;/Z_HELLO&gt;
 * </PRE>
 *
 * 
 */
public class DTRowsetRecordTranslator implements RecordTranslator {

     /** Fully qualified class name to be logged in the logger. **/
     private static final String CLASS_NAME = 
                         "com.evlavel.ra.sap.translator.DTRowsetRecordTranslator";
     
     /** xmlputter to convert xml document to string. */
     private static XMLOutputter outputter = null;
    
     /** Connection instance to be passed in the init(). */
     private Connection connection = null;

     /** Interaction spec instance to be passed in the init(). */
     private InteractionSpec iSpec = null;
     
     /** Instance of the logger. */
     private Logger logger = Logger.getLogger(CLASS_NAME);
     
     /** Tree map in which the key corresponds to the function name and
      *  the value corresponds to the function template.
      *  Thus, function template of a given type can be obtained using the function name.
      */
     private static TreeMap treeMap = new TreeMap();
     
     /** 
         * Default constructor
         * Instantiate an instance of a xml converter, which is
         * inturn used to get the xml message.
         */
    public DTRowsetRecordTranslator() {
        // The outputter is static, so each new translator replaces the instance shared by all
        // translators. toNative needs at least one to have been constructed.
        outputter = new XMLOutputter();
    }
    
    /**
     * Not supported.
     */
    public void init(Object object) throws EISException {
        // The single-object form always fails; callers must pass the connection and interaction
        // spec as an array.
        throw new EISException("init(Object objs) not supported");
    }
    
    /**
     * Takes Connection and InteractionSpec instance as input and stores them.
     * They are used later to look up the function template, which is
     * passed to the constructor of JCO.Function.
     */
    public void init(Object[] objs) throws EISException {
        
        //Connection and interaction spec needs be specified.
        if (objs.length != 2)
            throw new EISException("Requires two parameters");
        
        // Order matters: index 0 must be the Connection and index 1 the InteractionSpec, or the
        // casts throw ClassCastException. A null array fails at the length check with
        // NullPointerException.
        connection = (Connection)objs[0];
        iSpec = (InteractionSpec)objs[1];
    }
    
    /**
     * It sets the import and the parameters of the
     * JCO.Function instance. The import and the table
     * parameters get the values set from the JdomRecord. 
     * The <code> JCO.Function </code> instance representing
     * the function to be invoked is returned.
     * 
     * @param Record Instance of <code> JdomRecord </code> which contains
     *               import and table parameters structure.
     * @return Object An instance of <code> JCO.Function </code>.
     * @exception <code> EISException </code> Exceptions from 
     *                                        <code> RecordTranslator </code>.
     * @see com.evlavel.eis.translator.RecordTranslator#toNative(javax.resource.cci.Record)
     */
    public Object toNative(Record input) throws EISException {
        
        logger.entering(CLASS_NAME, "toNative", input);
        JCO.Function function = null;
        IFunctionTemplate functionTemplate = null;
        JCO.ParameterList importParams = null;
        JCO.ParameterList tableParams = null;
        Element request = null;
        SAPConnection sapConnection = null;
        
                
        //Input is record is an instance of JdomRecord.
        if (input instanceof JDOMRecord) {
            
            // init(Object[]) must run first, and the spec must be a SAPInteractionSpec. Otherwise
            // this throws NullPointerException or ClassCastException.
            String functionName = ((SAPInteractionSpec)iSpec).getFunctionName();
            Document inputDoc = ((JDOMRecord) input).getDocument();

            //Lookup the function template for the function name from the tree map.
            if (treeMap != null) {
                // The cache is static and shared by all translators and connections. Only the
                // lookup is locked, so concurrent misses for one name may each load from SAP, and
                // the last put wins.
                synchronized (treeMap) { functionTemplate = (IFunctionTemplate)treeMap.get(functionName); }
            }
            
            //If function template is not found, get it from SAP.
            if (functionTemplate == null) {

                    //Get SAP connection from the generic connection
                    sapConnection = SAPConnectionUtil.getConnection(connection);
                    // The client is released in finally, so it goes back even when the repository
                    // lookup throws.
                    try {
                    
                    //Get the JCO Client from SAP to create a repository.
                    JCO.Client jcoClient = sapConnection.getJCOClient();
                    
                    //From the repository, get the function specified.
                    JCO.Repository repository 
                           = new JCO.Repository("Default Repository", jcoClient);
                    // SAP is queried with the upper-cased name, but the cache key is the name as
                    // given, so 'z_hello' and 'Z_HELLO' become two entries holding the same
                    // template. A null template is cached too; it reads back as null, so the next
                    // call asks SAP again.
                    functionTemplate = repository.getFunctionTemplate(functionName.toUpperCase());

                    //Store a key-vale pair for function name, function template in the tree map.
                    synchronized (treeMap) { treeMap.put(functionName, functionTemplate); }
                    
                    } finally {
                    //Release the clinet to be reused.
                    sapConnection.releaseClient();
                    }
            }
            
            //Log the request document.
            logger.finest(outputter.outputString(inputDoc));
            
            // A missing template ends in an EISException rather than an empty function.
            if (functionTemplate != null) {
                
                //Get the instance of the function, given the template.
                function = new JCO.Function(functionTemplate);
                
                //From the function instance retrieved import and table parameters .
                importParams = function.getImportParameterList();
                tableParams = function.getTableParameterList();

                /*
                 * The request document need not contain the function name.
                 * Hence this check before retrieving the import parameters.
                */
                request = inputDoc.getRootElement().getChild(functionName);
                // The match uses the name as given and is case-sensitive. A root <REQ> containing
                // <Z_HELLO> uses that child; a root <Z_HELLO> has no such child and is used
                // directly.
                if (request == null)
                    request = inputDoc.getRootElement();
                    
                //Set the values for import parameters and table parameters.
                setImportParams(request, importParams);
                // Import parameters are filled before table parameters. A parameter absent from
                // the document is not touched by this code.
                setTableParameters(request, tableParams);
                // Either list may be null, so both are checked before logging.
                if (importParams != null)
                    logger.finest(importParams.toXML());
                if (tableParams != null)
                    logger.finest(tableParams.toXML());
                logger.exiting(CLASS_NAME, "toNative");
                return function;    
            } else {
                throw new EISException("Could not load function template for: " + functionName);
            }
        } else {
            // Any record other than a JDOMRecord, including null, is rejected.
            throw new EISException("DTRowsetRecordTranslator requires an instance of JDOMRecord");
        }
    }
    
    /**
     * Creates a <code>ObjectRecord<code> instance, with
     * an instance of <code> JCO.Function</code> as an object.
     * 
     * @param Object <code> JCO.Function</code> instance.
     * @return Record <code> ObjectRecord</code> instance.
     * @exception <code> EISException </code> Exceptions from 
     *                                        <code> RecordTranslator </code>.
     * @see com.evlavel.eis.translator.RecordTranslator#toRecord(java.lang.Object)
     */    
    public Record toRecord(Object object) throws EISException {
        
        logger.entering(CLASS_NAME, "toRecord", object);
        ObjectRecord record = null;
        ((SAPInteractionSpec)iSpec).getFunctionName();

        // Only a JCO.Function is accepted, and it is handed to the record without conversion.
        if (object instanceof JCO.Function) {
            record = new ObjectRecord();
            record.setObject(object);
            logger.exiting(CLASS_NAME, "toRecord");
            return record;
        } else {
            throw new EISException("DTRowsetRecordTranslator requires an instance of JCO.Function");
        }
    } //toRecord()
    
    /** 
     * Sets the import parameters for JCO.Function instance (from the input record).
     */
    private void setImportParams(Element rootElement, JCO.ParameterList params) {

        if (rootElement != null) {
            Element importElement = rootElement.getChild("INPUT");
            
            if (importElement != null) {
                Iterator iterator = importElement.getChildren().iterator();
                while (iterator.hasNext()) {
                    Element element = (Element) iterator.next();
                    // An element with children is read as a structure, a leaf as a scalar field.
                    // In the class example, <NAME>World</NAME> under <INPUT> is a scalar.
                    if (element.getChildren().size() > 0) {
                        setStructureParams(element, params);
                    } else {
                        setRecordParams(element, params);
                    } 
                }
            }
        }
    }
    
    /**
     * Sets the table parameters for JCO.Function instance (from the input record). 
     */
    private void setTableParameters(Element rootElement, JCO.ParameterList params) {
        
        boolean isTable = false;
        
        if (rootElement != null) {
            
            Element tableElement = rootElement.getChild("TABLES");
            
            if (tableElement != null) {
                
                Iterator iterator = tableElement.getChildren().iterator();
                while (iterator.hasNext()) {
                    Element element = (Element) iterator.next();
                    // Any JCO.Exception raised while classifying or filling this element sends it
                    // to setRecordParams as a scalar instead.
                    try {
                        if (params != null) {
                            isTable = params.isTable(element.getName());
                        }
                        if (isTable)
	                    setTableParam(element, params);
                        else
                            setStructureParams(element, params);
                    } catch(JCO.Exception je) {
                        //treat this element as record element
                        setRecordParams(element, params);
                    }
                }
            }
        }
    }
    
    /**
     * Sets the table parameter for JCO.Function instance (from the input record).
     */
    private void setTableParam(Element element, JCO.ParameterList params) {
        
        JCO.Table table = params.getTable(element.getName());
        Element rows[] = new Element[element.getChildren().size()];
        element.getChildren().toArray(rows);
        
        if (rows.length > 0) {
            // One row is appended per child element, then the cursor moves to the first row. Three
            // <item> children give three rows, filled in document order.
            table.appendRows(rows.length);
            table.firstRow();
        }
        
        for (int i=0; i < rows.length; i++) {
            
            Element elem = rows[i];
            Iterator iterator = elem.getChildren().iterator();
            
            while (iterator.hasNext()) {
                // Each child of a row element names a column; elem is reused for these columns.
                elem = (Element) iterator.next();
                
                // Fields with empty text are skipped and keep their current value.
                if (elem.getText() != null && elem.getText().length() > 0) {
                    setValue(table, table.getType(elem.getName()), 
                             elem.getName(), elem.getText());
                }
            }
            // Advances once per row element, including rows whose fields were all empty.
            table.nextRow();
        }
    }
    
    /**
     * Sets the parameters that are of structure types.
     */
    private void setStructureParams(Element element, JCO.ParameterList params) {
        
        JCO.Structure structure = params.getStructure(element.getName());
        Iterator iterator = element.getChildren().iterator();

        while (iterator.hasNext()) {  
            Element elem = (Element) iterator.next();
            // Only direct children are read; each non-empty one sets the structure field of the
            // same name.
            if (elem.getText() != null && elem.getText().length() > 0) {
                
                setValue(structure, structure.getType(elem.getName()), 
	                 elem.getName(), elem.getText());
            }
        }
    }
    
    /**
     * Sets the parameters that are not table and structure types.
     */
    private void setRecordParams(Element element, JCO.ParameterList params) {
        if (element != null &&
            element.getName() != null) {
                if (element.getText() != null && 
                    element.getText().length() > 0)
                    setValue(params, params.getType(element.getName()),
                             element.getName(), element.getText());
        }
    }
    
    /**
     * Sets the value in the record, given the element name and its value.
     * Numeric JCO types are parsed; unparsable values are skipped.
     */
    private void setValue(JCO.Record record, int paramType, String name, String value) {

        // Integer types and TYPE_NUM are parsed as int, and BCD and FLOAT as double. All other
        // types are passed as the string.
        switch(paramType) {
            case JCO.TYPE_NUM:
            case JCO.TYPE_INT:
            case JCO.TYPE_INT2:
            case JCO.TYPE_INT1:
                try {
                    // Integer.parseInt accepts no spaces or decimals and only int range, so ' 5',
                    // '1.0' and '99999999999' all fail and leave the field as it was.
                    record.setValue(Integer.parseInt(value), name);
                } catch(NumberFormatException ne) {
                    //nothing is done
                }
                break;
            case JCO.TYPE_BCD:
            case JCO.TYPE_FLOAT:
                try {
                    // Double.parseDouble trims surrounding whitespace, so ' 2.5' is set as 2.5.
                    // '2,5' fails and is skipped.
                    record.setValue(Double.parseDouble(value), name);
                } catch(NumberFormatException ne) {
                   //nothing is done
                }
                break;
            default:
                record.setValue(value, name);
        }
    }
}
