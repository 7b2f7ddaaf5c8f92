/*
 * Exercises the adapter through one shared integration component named Sales, which setUp
 * registers along with a stored "structure" business method. The tests add, execute, fetch schemas
 * for and remove methods through that component, then check both the returned records and the
 * files the file-system repository writes. Several tests pass a descriptor straight to the
 * component without storing it, so only the "toRemove" method ever changes the stored entries. One
 * test routes execution through a connection factory bound in an in-memory naming context, and the
 * last calls the services layer and the JCo client directly.
 */
package com.evlavel.ra.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evlavel.TestHome;
import com.evlavel.eics.component.DuplicateBusinessMethodException;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.fsrepository.FSRepository;
import com.evlavel.examples.CreateDemo;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.ra.cci.MappedRecordImpl;
import com.evlavel.ra.cci.ObjectRecord;
import com.evlavel.ra.sap.cci.SAPConnectionSpec;
import com.evlavel.ra.sap.cci.SAPInteractionSpec;
import com.evlavel.ra.sap.services.SAPServices;
import com.evlavel.ra.sap.spi.SAPConnectionRequestInfo;
import com.evlavel.ra.sap.spi.SAPManagedConnectionFactory;
import com.evlavel.ra.sap.util.SAPConnectionUtil;
import com.evlavel.xml.XMLUtil;
import com.sap.mw.jco.JCO;

import java.io.File;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class SAPAdapterTest {

    /**
     * Home folder returned by TestHome.create; stored() reopens the repository below it, and the
     * schema files are expected under its repository/schemas folder.
     */
    private static File home;
    /**
     * Shared by every test; other tests use method names other than "structure", so their adds and
     * removes do not disturb the method that setUp stores.
     */
    private static IntegrationComponent ic;

    @BeforeClass
    public static void setUp() throws Exception {
        home = TestHome.create();
        IntegrationComponentMgr icm = IntegrationComponentMgrFactory.getInstance();
        icm.addIntegrationComponent(new IntegrationComponentDesc("Sales", "sales component"));
        ic = icm.getIntegrationComponent("Sales");
        // Adding the method writes the descriptor and both schema files at once, as the first test
        // confirms by reading them back from disk.
        ic.addBusinessMethod(CreateDemo.createMethod("Sales", "structure", "STFC_STRUCTURE", "localhost"));
    }

    /**
     * Opens a new FSRepository on the home path, so this reads what was persisted rather than the
     * component's in-memory state; it answers null for a method that is not stored.
     */
    private static BusinessMethodDesc stored(String methodName) throws Exception {
        return new FSRepository(home.getAbsolutePath()).getIntegComponentDAO().get("Sales")
            .getBusinessMethodDescriptor(methodName);
    }

    /**
     * Wraps an XML string as the JDOM record that executeBusinessMethod takes as input.
     */
    private static JDOMRecord record(String xml) throws Exception {
        JDOMRecord input = new JDOMRecord();
        input.setDocument(XMLUtil.getJDOMDocument(xml));
        return input;
    }

    @Test
    public void addBusinessMethodSavesSchemasAndDescriptor() throws Exception {
        File schemas = new File(home, "repository/schemas");
        BusinessMethodDesc bmd = stored("structure");
        // Schema files are named component_method_RQ.xsd and component_method_RS.xsd, so "Sales"
        // and "structure" give Sales_structure_RQ.xsd and Sales_structure_RS.xsd.
        assertEquals(new File(schemas, "Sales_structure_RQ.xsd").getAbsolutePath(), bmd.getRequestSchemaURI());
        assertEquals(new File(schemas, "Sales_structure_RS.xsd").getAbsolutePath(), bmd.getResponseSchemaURI());
        assertTrue(new File(bmd.getRequestSchemaURI()).exists());
        assertTrue(new File(bmd.getResponseSchemaURI()).exists());
        // The connection object CreateDemo stores carries the server name passed to it, here
        // "localhost", along with the user name and client checked below.
        SAPConnectionRequestInfo cri = (SAPConnectionRequestInfo) bmd.getConnectionDescriptor().getConnectionObject();
        assertEquals("localhost", cri.getServer());
        assertEquals("DEMO", cri.getUserName());
        assertEquals("000", cri.getClient());
        assertEquals("STFC_STRUCTURE",
            ((SAPInteractionSpec) bmd.getInteractionDescriptor().getInteractionSpec()).getFunctionName());
        // Adding the same name a second time must throw before anything is written, so the stored
        // "structure" method is left as it was.
        try {
            ic.addBusinessMethod(CreateDemo.createMethod("Sales", "structure", "STFC_STRUCTURE", "localhost"));
            fail("the method exists already");
        } catch (DuplicateBusinessMethodException expected) {
        }
    }

    @Test
    public void executeAnswersTheResponseLayout() throws Exception {
        // Numbers go in with padding ("2.50", "0042") so the echo shows whether they were
        // converted to typed values on the way through.
        JDOMRecord output = (JDOMRecord) ic.executeBusinessMethod("structure", record(
            "<STFC_STRUCTURE><INPUT><IMPORTSTRUCT><RFCFLOAT>2.50</RFCFLOAT><RFCINT4>0042</RFCINT4>"
            + "<RFCCHAR4>ABCD</RFCCHAR4><RFCDATE>20261210</RFCDATE></IMPORTSTRUCT></INPUT>"
            + "<TABLES><RFCTABLE><item><RFCINT4>7</RFCINT4><RFCCHAR4>row1</RFCCHAR4></item></RFCTABLE></TABLES>"
            + "</STFC_STRUCTURE>"));
        Element root = output.getDocument().getRootElement();
        assertEquals("STFC_STRUCTURE", root.getName());
        Element echo = root.getChild("OUTPUT").getChild("ECHOSTRUCT");
        // The echo comes back as converted values, not the sent text: "2.50" returns as "2.5" and
        // "0042" as "42".
        assertEquals("2.5", echo.getChildText("RFCFLOAT"));
        assertEquals("42", echo.getChildText("RFCINT4"));
        assertEquals("ABCD", echo.getChildText("RFCCHAR4"));
        assertEquals("20261210", echo.getChildText("RFCDATE"));
        // One row goes in and two are expected back: the sent row first, then a second row whose
        // RFCINT4 repeats the imported value 42. JDOM returns an untyped List, hence the casts.
        List rows = root.getChild("TABLES").getChild("RFCTABLE").getChildren("item");
        assertEquals(2, rows.size());
        assertEquals("row1", ((Element) rows.get(0)).getChildText("RFCCHAR4"));
        assertEquals("42", ((Element) rows.get(1)).getChildText("RFCINT4"));
    }

    @Test
    public void executeRefusesUnknownMethodsAndMissingServers() throws Exception {
        // The same input serves both failures, because neither call should get as far as using it.
        JDOMRecord input = record("<STFC_CONNECTION><INPUT><REQUTEXT>hi</REQUTEXT></INPUT></STFC_CONNECTION>");
        try {
            ic.executeBusinessMethod("noSuchMethod", input);
            fail("unknown method");
        } catch (EICSException expected) {
        }
        try {
            // An empty server name in a descriptor passed directly must fail with EICSException
            // rather than attempt a call.
            ic.executeBusinessMethod(CreateDemo.createMethod("Sales", "noServer", "STFC_CONNECTION", ""), input);
            fail("no application server");
        } catch (EICSException expected) {
        }
    }

    @Test
    public void schemasComeFromTheRepositoryOrAfreshFromSAP() throws Exception {
        // Looked up by stored name, the schema comes back as a DOM document read from the
        // repository; item(1) is the second xsd:element in document order.
        org.w3c.dom.Document request = ic.getRequestSchema("structure");
        assertEquals("xsd:schema", request.getDocumentElement().getTagName());
        assertEquals("INPUT", ((org.w3c.dom.Element) request.getElementsByTagName("xsd:element").item(1)).getAttribute("name"));
        org.w3c.dom.Document response = ic.getResponseSchema("structure");
        assertEquals("OUTPUT", ((org.w3c.dom.Element) response.getElementsByTagName("xsd:element").item(1)).getAttribute("name"));

        BusinessMethodDesc connection = CreateDemo.createMethod("Sales", "connection", "STFC_CONNECTION", "localhost");
        // Given an unstored descriptor, the component builds a fresh schema as a JDOM document,
        // whose root's first child is named after the function.
        org.jdom.Document fresh = ic.getRequestSchema(connection);
        Element function = (Element) fresh.getRootElement().getChildren().get(0);
        assertEquals("STFC_CONNECTION", function.getAttributeValue("name"));
        try {
            // The two failures throw different types: a function the system lacks gives
            // EICSException, while a method name missing from the repository gives
            // RepositoryException.
            ic.getRequestSchema(CreateDemo.createMethod("Sales", "none", "Z_NO_SUCH_FUNCTION", "localhost"));
            fail("the SAP system has no such function");
        } catch (EICSException expected) {
        }
        try {
            ic.getResponseSchema("noSuchMethod");
            fail("no such business method");
        } catch (RepositoryException expected) {
        }
    }

    @Test
    public void recordsCompareAndRefuseMalformedDocuments() {
        MappedRecordImpl record = new MappedRecordImpl("params");
        record.put("REQUTEXT", "hi");
        MappedRecordImpl same = new MappedRecordImpl("params");
        same.put("REQUTEXT", "hi");
        // Records equal themselves and any record with the same name and entries.
        assertEquals(record, record);
        assertEquals(record, same);
        // Same name but no entries is unequal, so equals compares the contents as well as the
        // name.
        assertFalse(record.equals(new MappedRecordImpl("params")));
        try {
            // An unclosed root element is rejected with IllegalArgumentException rather than a
            // checked exception.
            new JDOMRecord().setDocumentString("<STFC_CONNECTION>");
            fail("not well-formed");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void removeBusinessMethodDeletesSchemasAndEntry() throws Exception {
        ic.addBusinessMethod(CreateDemo.createMethod("Sales", "toRemove", "STFC_CONNECTION", "localhost"));
        // The descriptor is read before removal so its schema paths are still known when the files
        // are checked afterwards.
        BusinessMethodDesc bmd = stored("toRemove");
        assertTrue(new File(bmd.getRequestSchemaURI()).exists());
        ic.removeBusinessMethod("toRemove");
        assertFalse(new File(bmd.getRequestSchemaURI()).exists());
        assertFalse(new File(bmd.getResponseSchemaURI()).exists());
        // After removal the repository answers null for the name, while the method stored in setUp
        // stays.
        assertEquals(null, stored("toRemove"));
        assertTrue(stored("structure") != null);
    }

    @Test
    public void executeThroughAConnectionFactoryBoundInJNDI() throws Exception {
        // Selects the in-memory naming context; "shared" makes the binding visible to
        // InitialContext instances created later, including those used during execution.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        SAPManagedConnectionFactory mcf = new SAPManagedConnectionFactory();
        mcf.setServer("localhost");
        mcf.setSystemNumber("00");
        // The factory is bound under the name that the descriptor's adapter JNDI name refers to
        // below.
        new InitialContext().bind("SAPConnectionFactory", mcf.createConnectionFactory());

        SAPConnectionSpec spec = new SAPConnectionSpec();
        spec.setUserName("JNDIUSER");
        spec.setPassword("secret");
        spec.setClient("100");
        spec.setLanguage("DE");
        BusinessMethodDesc bmd = CreateDemo.createMethod("Sales", "jndi", "STFC_CONNECTION", "localhost");
        ConnectionDesc cd = bmd.getConnectionDescriptor();
        // Replaces the CreateDemo connection details with this spec, so the login should use user
        // JNDIUSER and client 100.
        cd.setConnectionObject(spec);
        cd.setAdapterJndiName("SAPConnectionFactory");

        JDOMRecord output = (JDOMRecord) ic.executeBusinessMethod(bmd,
            record("<STFC_CONNECTION><INPUT><REQUTEXT>via jndi</REQUTEXT></INPUT></STFC_CONNECTION>"));
        Element out = output.getDocument().getRootElement().getChild("OUTPUT");
        assertEquals("via jndi", out.getChildText("ECHOTEXT"));
        // The response text must name client 100 and user JNDIUSER, showing the spec, not the
        // CreateDemo defaults, reached the system; the text doubles as the failure message.
        assertTrue(out.getChildText("RESPTEXT"), out.getChildText("RESPTEXT").indexOf("client 100, user JNDIUSER") > -1);
    }

    @Test
    public void objectRecordsCarryAFunctionAndLocalTransactionsAreRefused() throws Exception {
        SAPServices services = new SAPServices();
        Connection connection = services.getConnection(
            new SAPConnectionRequestInfo("DEMO", "demo", "000", "EN", "localhost", "00"));
        try {
            // Unwraps the CCI connection to reach its JCo client, and the function template is
            // read through a repository on that same client.
            JCO.Client client = SAPConnectionUtil.getConnection(connection).getJCOClient();
            JCO.Function function = new JCO.Function(
                new JCO.Repository("test", client).getFunctionTemplate("STFC_CONNECTION"));
            // JCo's setValue takes the value first and the field name second.
            function.getImportParameterList().setValue("as object", "REQUTEXT");
            ObjectRecord input = new ObjectRecord();
            input.setObject(function);
            SAPInteractionSpec ispec = new SAPInteractionSpec();
            ispec.setFunctionName("STFC_CONNECTION");
            // An ObjectRecord carrying a JCo function comes back as an ObjectRecord carrying the
            // executed function, whose export list holds the echo.
            ObjectRecord output = (ObjectRecord) services.execute(connection, ispec, input);
            assertEquals("as object",
                ((JCO.Function) output.getObject()).getExportParameterList().getString("ECHOTEXT"));
            try {
                connection.getLocalTransaction();
                fail("the SAP adapter supports no local transaction");
            } catch (ResourceException expected) {
            }
        } finally {
            // Closing in finally releases the client even when an assertion above fails.
            connection.close();
        }
        // Once closed, the managed connection reports its client no longer alive.
        assertFalse(SAPConnectionUtil.getConnection(connection).isAlive());
    }
}
