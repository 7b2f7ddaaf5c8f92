package com.evlavel.ra.sap.translator;

import com.evlavel.eis.exception.EISException;
import com.evlavel.eis.translator.RecordTranslator;
import com.evlavel.ra.cci.ObjectRecord;
import com.sap.mw.jco.JCO;

import java.util.logging.Logger;

import javax.resource.cci.Record;

/**
 * This class is used to convert an <code>ObjectRecord</code> to
 * an <code>JCO.Function</code> object and vice-versa.
 *
 */
public class JCORecordTranslator implements RecordTranslator {
    
    /** Instance of the logger. */
    private Logger logger = null;
    
    /** Fully qualified class name to be printed in the log. */
    private static final String CLASS_NAME = 
                       "com.evlavel.ra.sap.translator.JCORecordTranslator";
    
    /** Default constructor. */
    public JCORecordTranslator() {
        
        logger = Logger.getLogger(CLASS_NAME);
    }

    /**
     * Not supported.
     * 
     * @see com.evlavel.eis.translator.RecordTranslator#init(java.lang.Object)
     */
    public void init(Object object) throws EISException {
        
        throw new EISException("init(Object objs) not supported");
    }

    /**
     * Not supported.
     * 
     * @see com.evlavel.eis.translator.RecordTranslator#init(java.lang.Object[])
     */
    public void init(Object[] objs) throws EISException {
        throw new EISException("init(Object[] objs) not  supported");
    }

    /**
     * It returns the <code> JCO.Function </code> as extracted from the
     * <code> ObjectRecord </code> instance.
     *
     * @param <code> Record </code> Must be an instance of <code> ObjectRecord </code>.
     * @return Object <code> JCO.Function </code> instance.
     * @exception <code> EISException </code> If the input record is not an instance of
     *                                        <code>ObjectRecord</code>.
     * @see com.evlavel.eis.translator.RecordTranslator#toNative(javax.resource.cci.Record)
     */
    public Object toNative(Record input) throws EISException {
        
        logger.entering(CLASS_NAME, "toNative", input);
        JCO.Function function = null;
        
        //Input data is expected to be an instance of ObjectRecord
        if (input instanceof ObjectRecord) {
            function = (JCO.Function) ((ObjectRecord) input).getObject();
        } else {
            throw new EISException(CLASS_NAME + 
                                  " requires an instance " 
                                  + "com.evlavel.ra.cci.ObjectRecord");
        } 
        
        return function;
    }
   
    /**
     * Creates a <code>ObjectRecord</code> instance, with
     * an instance of <code>JCO.Function</code> as an object.
     * 
     * @param <code> Object </code> <code> JCO.Function</code> instance.
     * @return <code> Record </code> <code> ObjectRecord</code> instance.
     * @exception <code> EISExecption </code> When the input instance is not
     *                                        a <code> JCO.Function </code>.  
     * @see com.evlavel.eis.translator.RecordTranslator#toRecord(java.lang.Object)
     */  
    public Record toRecord(Object object) throws EISException {
        
        logger.entering(CLASS_NAME, "toRecord", object);
        ObjectRecord record = null;
        
        if (object instanceof JCO.Function) {
            record = new ObjectRecord();
            record.setObject(object);
        } else {
            throw new EISException(CLASS_NAME + 
                                  " requires an instance of com.sap.mw.jco.JCO.Function");
        }
        return record;
    }
}
