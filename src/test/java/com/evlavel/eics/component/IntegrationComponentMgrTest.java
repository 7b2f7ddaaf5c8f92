/*
 * Tests the integration component manager against a repository in a fresh temporary home: adding,
 * listing, getting, updating and removing components, then reading the stored descriptors back
 * through a separate FSRepository so the changes are checked on disk. It also checks that a
 * component bean destroys a catalog lacking a root category and that an unknown component name
 * raises EICSException.
 */
package com.evlavel.eics.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.evlavel.TestHome;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.descriptor.CatalogDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.fsrepository.FSRepository;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class IntegrationComponentMgrTest {

    private static File home;

    /**
     * TestHome.create must run before the manager is used, so the repository points at a new empty
     * temporary folder; that emptiness is why two adds give a count of exactly 2.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        home = TestHome.create();
    }

    @Test
    public void addsListsGetsUpdatesAndRemovesComponents() throws Exception {
        IntegrationComponentMgr icm = IntegrationComponentMgrFactory.getInstance();
        icm.addIntegrationComponent(new IntegrationComponentDesc("Orders", "order component"));
        icm.addIntegrationComponent(new IntegrationComponentDesc("Billing", "billing component"));
        assertEquals(2, icm.getIntegrationComponents().size());

        IntegrationComponentDesc orders = icm.getIntegrationComponent("Orders").getDescriptor();
        assertEquals("order component", orders.getDescription());
        orders.setDescription("orders, updated");
        orders.setDeployed(true);
        icm.updateIntegrationComponent(orders);
        icm.removeIntegrationComponent("Billing");

        // A second FSRepository on the same home reads what the manager wrote, so these assertions
        // test stored descriptors rather than objects in memory: one component left, with the new
        // description and deployed flag.
        IntegrationComponentDesc[] stored =
            new FSRepository(home.getAbsolutePath()).getIntegComponentDAO().getAll();
        assertEquals(1, stored.length);
        assertEquals("Orders", stored[0].getName());
        assertEquals("orders, updated", stored[0].getDescription());
        assertTrue(stored[0].isDeployed());
    }

    @Test
    public void aCatalogIsDestroyedWhenItHasNoRootCategory() throws Exception {
        // Unstubbed Mockito methods return null, so only getCatalog is answered; the test needs
        // both the CatalogException and a destroy call on that catalog.
        Catalog catalog = mock(Catalog.class);
        CatalogDesc desc = mock(CatalogDesc.class);
        when(desc.getCatalog()).thenReturn(catalog);
        try {
            new IntegrationComponentBean(new IntegrationComponentDesc("Catalogs", "")).getCatalog(desc);
            fail("a catalog without a root category");
        } catch (CatalogException expected) {
        }
        verify(catalog).destroy();
    }

    @Test(expected = EICSException.class)
    public void unknownComponentIsRefused() throws Exception {
        IntegrationComponentMgrFactory.getInstance().getIntegrationComponent("NoSuchComponent");
    }
}
