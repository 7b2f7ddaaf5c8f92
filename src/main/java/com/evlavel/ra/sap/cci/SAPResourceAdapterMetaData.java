/*
 * Reports fixed metadata for the SAP adapter: every method returns a constant, so the object holds
 * no state. Each call to getInteractionSpecsSupported builds a new one-element array naming
 * SAPInteractionSpec, and getEISFactoryName names SAPEISFactory.
 */
package com.evlavel.ra.sap.cci;

import com.evlavel.eis.cci.EISResourceAdapterMetaData;

import java.io.Serializable;

/**
 * The metadata of the SAP resource adapter.
 */
public class SAPResourceAdapterMetaData implements EISResourceAdapterMetaData, Serializable {

    public String getEISFactoryName() {
        return "com.evlavel.ra.sap.factory.SAPEISFactory";
    }

    public String getAdapterVersion() {
        return "1.5";
    }

    public String getAdapterVendorName() {
        return "Evlavel";
    }

    public String getAdapterName() {
        return "SAP";
    }

    public String getAdapterShortDescription() {
        return "Resource adapter for SAP R/3 function modules";
    }

    public String getSpecVersion() {
        return "1.5";
    }

    public String[] getInteractionSpecsSupported() {
        return new String[] { "com.evlavel.ra.sap.cci.SAPInteractionSpec" };
    }

    /**
     * These two flags match SAPInteractionEngine.execute, which takes only an input record and
     * returns a new output record.
     */
    public boolean supportsExecuteWithInputAndOutputRecord() {
        return false;
    }

    public boolean supportsExecuteWithInputRecordOnly() {
        return true;
    }

    public boolean supportsLocalTransactionDemarcation() {
        return false;
    }
}
