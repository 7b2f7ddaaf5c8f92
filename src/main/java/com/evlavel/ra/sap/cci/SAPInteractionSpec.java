package com.evlavel.ra.sap.cci;

import java.io.Serializable;

import javax.resource.cci.InteractionSpec;

/**
 * The interaction specification of the SAP adapter: the function module
 * that an interaction calls.
 */
public class SAPInteractionSpec implements InteractionSpec, Serializable {

    /** Name of the SAP function module. */
    private String functionName = null;

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return this.functionName;
    }
}
