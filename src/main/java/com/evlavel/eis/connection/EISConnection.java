package com.evlavel.eis.connection;

import com.evlavel.eis.exception.EISException;

import java.io.Serializable;

import javax.resource.spi.ManagedConnectionMetaData;

public interface EISConnection extends Serializable {

    /**
     * Open a native connection to the EIS.
     * @throws com.evlavel.eis.exception.EISException
     */
    public void openConnection() throws EISException;

    /**
     * Close a native connection to the EIS.
     * @throws com.evlavel.eis.exception.EISException
     */
    public void closeConnection() throws EISException;

    /**
     * Obtain a meta data for the managed connection that reflects the current
     * underlying EIS connection.
     */
    public ManagedConnectionMetaData getManagedConnectionMetaData();

    /**
     * Check whether the native connection to the EIS is still alive.
     * @throws com.evlavel.eis.exception.EISException
     */
    public boolean isAlive() throws EISException;
}
