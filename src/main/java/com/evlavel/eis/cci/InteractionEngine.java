package com.evlavel.eis.cci;

import com.evlavel.eis.exception.EISException;

import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;

public interface InteractionEngine {
     /**
     * Execute a method on the EIS.
     * @param ispec
     * @param input
     * @throws com.evlavel.eis.exception.EISException
     */
    public Record execute( InteractionSpec ispec, Record input)
            throws EISException;
}
