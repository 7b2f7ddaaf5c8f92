/*
 * Tests the static Web helpers behind the admin pages, using Mockito mocks for the request and
 * session. The session mock is backed by a HashMap, so attributes set through it can be read back
 * and removed, as the helpers that keep state in the session need. Demo data is created once for
 * the class, and only the demo switch property is cleared after each test, so the other properties
 * set here remain for later tests in the same JVM.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.evlavel.LConfig;
import com.evlavel.TestHome;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.examples.CreateDemo;

import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/** The helpers that the admin pages call. */
public class WebTest {

    /**
     * Backing store for the mocked session's attributes, new for each test instance.
     */
    private HashMap sessionAttributes = new HashMap();
    private HttpSession session = mock(HttpSession.class);
    private HttpServletRequest request = mock(HttpServletRequest.class);

    @BeforeClass
    public static void setUp() throws Exception {
        TestHome.create();
        CreateDemo.main(new String[0]);
    }

    public WebTest() {
        // These answers turn the mock into a map-backed session; without them getAttribute would
        // always return null and the helpers could not keep a manager in the session.
        when(session.getAttribute(anyString())).thenAnswer(i -> sessionAttributes.get(i.getArgument(0)));
        doAnswer(i -> sessionAttributes.put(i.getArgument(0), i.getArgument(1))).when(session).setAttribute(anyString(), any());
        doAnswer(i -> sessionAttributes.remove(i.getArgument(0))).when(session).removeAttribute(anyString());
        // Every request hands out the same session, and links are built with the context path
        // "/eics".
        when(request.getSession()).thenReturn(session);
        when(request.getContextPath()).thenReturn("/eics");
    }

    @After
    public void demoModeOff() {
        System.clearProperty("evlavel.demo.enabled");
    }

    /**
     * Verifies that the named request attribute was set exactly once and returns its value;
     * setting it twice on one request makes the verify fail.
     */
    private Object requestAttribute(String name) {
        ArgumentCaptor value = ArgumentCaptor.forClass(Object.class);
        verify(request).setAttribute(eq(name), value.capture());
        return value.getValue();
    }

    @Test
    public void adapterNamesIdsAndJNDINamesComeFromTheSettings() {
        // The comma-separated list is split and trimmed, so "eis/SAP1, eis/SAP2" gives two names
        // without the space.
        System.setProperty("jndi.sap", "eis/SAP1, eis/SAP2");
        System.setProperty("evlavel.demo.adapter.types", "Siebel");
        System.setProperty("evlavel.demo.SAP.jndi", "eis/DemoSAP");
        // With demo mode off, the demo adapter type and demo JNDI name are ignored.
        assertArrayEquals(new String[] {"SAP"}, Web.getAdapterNames());
        assertEquals("sap", Web.getAdapterId("SAP"));
        assertArrayEquals(new String[] {"eis/SAP1", "eis/SAP2"}, Web.getCFJNDINames("SAP"));

        // Turning demo mode on adds the demo adapter type after the configured one, and appends
        // the demo JNDI name after the configured names.
        System.setProperty("evlavel.demo.enabled", "true");
        assertArrayEquals(new String[] {"SAP", "Siebel"}, Web.getAdapterNames());
        assertArrayEquals(new String[] {"eis/SAP1", "eis/SAP2", "eis/DemoSAP"}, Web.getCFJNDINames("SAP"));
    }

    @Test
    public void sessionKeepsOneManagerAndRequestGetsTheComponent() throws Exception {
        IntegrationComponentMgr icm = Web.getICM(request);
        // The manager is kept in the session, so asking through the request or through the session
        // gives the same instance.
        assertSame(icm, Web.getICM(session));
        IntegrationComponent ic = Web.getIC(session, "Demo");
        assertEquals("Demo", ic.getDescriptor().getName());
        // Each component obtained through getIC is released again once the test is done with it.
        Web.release(request, ic);

        Web.setICD(request, "Demo");
        assertEquals("Demo", ((IntegrationComponentDesc) requestAttribute("icd")).getName());
        // The demo component has two business methods, so the method list set on the request has
        // two entries.
        assertEquals(2, ((Collection) requestAttribute("bms")).size());
    }

    @Test
    public void businessMethodIconsCarryTheirLinks() throws Exception {
        IntegrationComponent ic = Web.getIC(session, "Demo");
        Web.setBusinessMethodIcons(request, ic, "Demo");
        Icon[] icons = (Icon[]) requestAttribute("icons");
        // One "New Method" icon plus one per business method, two methods giving three icons.
        assertEquals(3, icons.length);
        assertTrue(icons[0].toString(), icons[0].toString().indexOf("/eics/method/new_init.action?icName=Demo, text=New Method") > -1);
        // The two method icons are joined so the check does not depend on which position holds
        // "structure".
        String method = icons[1].toString() + icons[2].toString();
        assertTrue(method, method.indexOf("text=structure, style=1") > -1);
        String[] links = {"Request Schema", "Response Schema", "Edit", "Test", "Delete"};
        for (int i = 0; i < links.length; i++) {
            assertTrue(links[i], icons[1].toString().indexOf("text=" + links[i] + ")") > -1);
        }

        // Enabling events adds a "New Event" icon at index 1, raising the count from three to
        // four.
        LConfig.init(new ByteArrayInputStream("evlavel.disableEvents=false".getBytes()));
        // A fresh request mock is needed, since the first request already had "icons" set once and
        // a second verify on it would count two calls.
        HttpServletRequest withEvents = mock(HttpServletRequest.class);
        Web.setBusinessMethodIcons(withEvents, ic, "Demo");
        ArgumentCaptor value = ArgumentCaptor.forClass(Object.class);
        verify(withEvents).setAttribute(eq("icons"), value.capture());
        Icon[] withEvent = (Icon[]) value.getValue();
        assertEquals(4, withEvent.length);
        assertTrue(withEvent[1].toString().indexOf("&event=true, text=New Event") > -1);
    }

    @Test
    public void destroyCatalogDestroysAndRemovesTheSessionsCatalog() throws Exception {
        Catalog catalog = mock(Catalog.class);
        // Goes through the map-backed session, so the helper finds the catalog as it would in a
        // real session.
        session.setAttribute("catalog", catalog);
        Web.destroyCatalog(request);
        verify(catalog).destroy();
        // The catalog must be destroyed and also removed, which the map-backed session shows as
        // null.
        assertNull(session.getAttribute("catalog"));
    }
}
