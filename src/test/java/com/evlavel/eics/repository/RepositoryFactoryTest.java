/*
 * Setting repository.type to a type the factory does not handle must make getRepository throw
 * RepositoryException.
 */
package com.evlavel.eics.repository;

import org.junit.Test;

public class RepositoryFactoryTest {

    @Test(expected = RepositoryException.class)
    public void anUnsupportedRepositoryTypeIsRefused() throws Exception {
        System.setProperty("repository.type", "database");
        RepositoryFactory.getRepository();
    }
}
