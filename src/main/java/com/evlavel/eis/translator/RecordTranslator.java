package com.evlavel.eis.translator;

import com.evlavel.eis.exception.EISException;

import javax.resource.cci.Record;

public interface RecordTranslator {

    /**
     * Initialize the translator.
     * @param invokeInfo maintains information on all the operations performed on the EIS
     * @throws EISException
     */
    public void init(Object invokeInfo[]) throws EISException;
    
    /**
     * Convert a Record into its native EIS representation.
     * @param record 
     * @throws EISException
     */
    public Object toNative(Record record) throws EISException;
    
    /**
     * Convert a native EIS object into a Record.
     * @param nativeObject 
     * @throws EISException
     */
    public Record toRecord(Object nativeObject) throws EISException;    
}
