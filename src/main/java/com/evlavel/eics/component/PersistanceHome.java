package com.evlavel.eics.component;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface used to get a reference to the persistance service bean.
 *
 * @see Persistance
 */
public interface PersistanceHome extends EJBHome {

    /**
     * Returns the reference to a persistance service bean.
     *
     * @return  {@link Persistance} Returns the reference to the persistance
     *                              service bean.
     * @throws  RemoteException     If any remote errors occur.
     */
    Persistance create() throws CreateException, EJBException, RemoteException;
}
