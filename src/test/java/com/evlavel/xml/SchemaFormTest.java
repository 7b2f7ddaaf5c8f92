/*
 * Builds the HTML input form for the request schema of the Demo component's "structure" business
 * method and checks the markup. setUp runs once for the class: it creates the test home, runs
 * CreateDemo, looks up the Demo component and keeps the schema file, which both tests then only
 * read. Each test walks the schema with Schema.handle, passing a values document and a JSP schema
 * handler. The handler's output goes to a mocked JspWriter that appends to a StringBuffer, and the
 * test then searches that page text.
 */
package com.evlavel.xml;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.evlavel.TestHome;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.examples.CreateDemo;
import com.evlavel.ui.JSPSchemaHandler;
import com.evlavel.ui.JSPValueCheckboxSchemaHandler;

import java.io.File;

import javax.servlet.jsp.JspWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/** The test form that the admin pages built from a saved request schema. */
public class SchemaFormTest {

    /**
     * Set once in setUp and shared by both tests.
     */
    private static File requestSchema;

    @BeforeClass
    public static void setUp() throws Exception {
        TestHome.create();
        CreateDemo.main(new String[0]);
        IntegrationComponent ic = IntegrationComponentMgrFactory.getInstance().getIntegrationComponent("Demo");
        // The request schema URI is opened as a plain file path.
        requestSchema = new File(ic.getBusinessMethod("structure").getRequestSchemaURI());
    }

    /** A JspWriter that keeps what is printed. */
    private static JspWriter writer(final StringBuffer page) throws Exception {
        // Only print(String) and println(String) are stubbed; any other JspWriter call does
        // nothing on the mock, so text written that way would be missing from the page.
        JspWriter out = mock(JspWriter.class);
        doAnswer(i -> page.append((String) i.getArgument(0))).when(out).print(anyString());
        // println adds the newline itself, so an expected string must not span two println calls.
        doAnswer(i -> page.append((String) i.getArgument(0)).append('\n')).when(out).println(anyString());
        return out;
    }

    @Test
    public void writesAnInputForEachFieldWithItsValue() throws Exception {
        StringBuffer page = new StringBuffer();
        // After parsing, RFCCHAR4 holds it's <b> with real angle brackets. The expected attribute
        // therefore checks that the handler escapes the apostrophe as &#39; and the brackets as
        // entities.
        org.jdom.Document values = XMLUtil.getJDOMDocument(
            "<STFC_STRUCTURE><INPUT><IMPORTSTRUCT><RFCINT4>42</RFCINT4><RFCCHAR4>it's &lt;b&gt;</RFCCHAR4>"
            + "</IMPORTSTRUCT></INPUT></STFC_STRUCTURE>");
        new Schema(requestSchema, new JSPSchemaHandler(writer(page)), values).handle("STFC_STRUCTURE");
        String html = page.toString();
        // The page must begin with a hidden input that names the root element.
        assertTrue(html, html.startsWith("<input type='hidden' name='_root' value='STFC_STRUCTURE'/>"));
        assertTrue(html, html.indexOf("<b>IMPORTSTRUCT</b>") > -1);
        // RFCTABLE has no value in the document but still gets its heading, so the fields come
        // from the schema, not from the values.
        assertTrue(html, html.indexOf("<b>RFCTABLE</b>") > -1);
        assertTrue(html, html.indexOf("name='__xpath_/STFC_STRUCTURE/INPUT/IMPORTSTRUCT/RFCINT4' value='42'") > -1);
        assertTrue(html, html.indexOf("name='__xpath_/STFC_STRUCTURE/INPUT/IMPORTSTRUCT/RFCCHAR4' value='it&#39;s &lt;b&gt;' class") > -1);
        // RFCFLOAT has no value, so its name attribute is followed straight by class, with no
        // empty value attribute.
        assertTrue(html, html.indexOf("name='__xpath_/STFC_STRUCTURE/INPUT/IMPORTSTRUCT/RFCFLOAT' class") > -1);
        // Table fields get xpaths through an item element, one level below the table.
        assertTrue(html, html.indexOf("name='__xpath_/STFC_STRUCTURE/TABLES/RFCTABLE/item/RFCDATE'") > -1);
    }

    @Test
    public void checkboxHandlerAddsACheckboxToEachField() throws Exception {
        StringBuffer page = new StringBuffer();
        org.jdom.Document values = XMLUtil.getJDOMDocument(
            "<STFC_STRUCTURE><INPUT><IMPORTSTRUCT><RFCCHAR4>a\"b</RFCCHAR4></IMPORTSTRUCT></INPUT></STFC_STRUCTURE>");
        new Schema(requestSchema, new JSPValueCheckboxSchemaHandler(writer(page)), values).handle("STFC_STRUCTURE");
        String html = page.toString();
        // This handler ends each text input with size='12', where the other handler writes a class
        // attribute.
        assertTrue(html, html.indexOf("name='__xpath_/STFC_STRUCTURE/INPUT/IMPORTSTRUCT/RFCFLOAT' size='12'>") > -1);
        // The double quote inside the value is written as &quot;.
        assertTrue(html, html.indexOf("RFCCHAR4' value='a&quot;b' size='12'>") > -1);
        // Each field also gets a checkbox named __cbox_ followed by the field's xpath, in place of
        // the __xpath_ prefix of its text input.
        assertTrue(html, html.indexOf("<input type='checkbox' name='__cbox_/STFC_STRUCTURE/INPUT/IMPORTSTRUCT/RFCFLOAT'/>") > -1);
    }
}
