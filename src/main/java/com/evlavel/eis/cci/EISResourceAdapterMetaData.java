/*
 * Adds an EIS factory name getter to standard resource adapter metadata.
 */
package com.evlavel.eis.cci;

import javax.resource.cci.ResourceAdapterMetaData;

public interface EISResourceAdapterMetaData extends ResourceAdapterMetaData{
    public String getEISFactoryName();    
}
