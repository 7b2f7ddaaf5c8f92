/*
 * Starts the web application from src/main/webapp in an embedded Jetty server on a free local
 * port, with the demo data created first, and sends real HTTP requests to it. An extra servlet at
 * /page puts a JDOM document in the request and forwards to /xml, so XMLServlet can be tested
 * through a forward. The tests check the XML answers of /execute, its error answers, and
 * XMLServlet's output, including a mocked response whose stream fails.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.evlavel.TestHome;
import com.evlavel.examples.CreateDemo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.jdom.Document;
import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web application started from src/main/webapp, as jetty:run starts it. */
public class WebApplicationTest {

    /**
     * Started once for the class and stopped after all tests.
     */
    private static Server server;
    private static String base;

    /** A page that puts a document in the request and forwards to XMLServlet. */
    public static class DocPage extends HttpServlet {
        /**
         * Stores the document under "doc" and forwards within the same request, which is how
         * XMLServlet receives the document it writes.
         */
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
                javax.servlet.ServletException {
            request.setAttribute("doc", new Document(new Element("page").setText("hello")));
            request.getRequestDispatcher("/xml").forward(request, response);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        TestHome.create();
        // Creates the demo data the tests rely on: component "Demo" with the methods "structure"
        // and "connection".
        CreateDemo.main(new String[0]);
        // Port 0 lets the operating system pick a free port, so tests do not clash over a fixed
        // one.
        server = new Server(new InetSocketAddress("localhost", 0));
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        // Classes from the test class path win over those of the web application, so both share
        // the same loaded classes and the home set up above.
        webapp.setParentLoaderPriority(true);
        webapp.addServlet(new ServletHolder(new DocPage()), "/page");
        server.setHandler(webapp);
        server.start();
        // The actual port is read back from the first connector after start, because the
        // configured one was 0.
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** GETs the path and answers the content type and the body. */
    private static String[] get(String path) throws Exception {
        return get(path, 200);
    }

    /**
     * Asserts the status before reading; for non-200 statuses the body comes from the error
     * stream, because HttpURLConnection's getInputStream throws on error responses. The body is
     * decoded as UTF-8.
     */
    private static String[] get(String path, int status) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        assertEquals(status, http.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = status == 200 ? http.getInputStream() : http.getErrorStream();
        for (int b = in.read(); b != -1; b = in.read()) body.write(b);
        return new String[] {http.getContentType(), body.toString("UTF-8")};
    }

    private static String execute(String icName, String mName, String request) throws Exception {
        // Only the request XML is URL-encoded; the component and method names are inserted as they
        // are, so they must already be URL-safe.
        return "/execute?icName=" + icName + "&mName=" + mName + "&request=" + URLEncoder.encode(request, "UTF-8");
    }

    @Test
    public void executeAnswersTheResponseXML() throws Exception {
        String[] structure = get(execute("Demo", "structure",
            "<STFC_STRUCTURE><INPUT><IMPORTSTRUCT><RFCINT4>5</RFCINT4><RFCCHAR4>WXYZ</RFCCHAR4></IMPORTSTRUCT></INPUT>"
            + "<TABLES><RFCTABLE><item><RFCCHAR4>one</RFCCHAR4></item></RFCTABLE></TABLES></STFC_STRUCTURE>"));
        assertTrue(structure[0].startsWith("text/xml"));
        assertTrue(structure[1], structure[1].indexOf("<ECHOSTRUCT>") > -1);
        assertTrue(structure[1], structure[1].indexOf("<RFCCHAR4>WXYZ</RFCCHAR4>") > -1);
        // split yields one more piece than there are "<item>" tags, so 3 means two rows: the one
        // sent plus one added by the call.
        assertEquals(3, structure[1].split("<item>").length);

        String[] connection = get(execute("Demo", "connection",
            "<STFC_CONNECTION><INPUT><REQUTEXT>ping</REQUTEXT></INPUT></STFC_CONNECTION>"));
        assertTrue(connection[1], connection[1].indexOf("<ECHOTEXT>ping</ECHOTEXT>") > -1);
    }

    @Test
    public void executeAnswersNothingWithoutParametersAndAnErrorWithoutTrace() throws Exception {
        // Without a request parameter the servlet answers 200 with an empty body.
        assertEquals("", get("/execute?icName=Demo&mName=connection")[1]);
        // An unknown component gives status 500 with a plain-text message.
        String[] unknown = get(execute("NoSuchComponent", "connection", "<STFC_CONNECTION/>"), 500);
        assertTrue(unknown[0].startsWith("text/plain"));
        assertTrue(unknown[1], unknown[1].length() > 0);
        // The message must not contain a stack trace line, which starts with a tab and "at ".
        assertTrue(unknown[1], unknown[1].indexOf("\tat ") == -1);
        String[] method = get(execute("Demo", "noSuchMethod", "<STFC_CONNECTION/>"), 500);
        // An unknown method's message begins with the repository's "Descriptor not found for
        // method" text.
        assertTrue(method[1], method[1].startsWith("Descriptor not found for method"));
    }

    @Test
    public void xmlServletWritesThePageDocument() throws Exception {
        // Through the forward the document reaches XMLServlet and is written; calling /xml
        // directly with no document answers an empty body.
        assertTrue(get("/page")[1].indexOf("<page>hello</page>") > -1);
        assertEquals("", get("/xml")[1]);

        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getAttribute("doc")).thenReturn(new Document(new Element("page")));
        HttpServletResponse response = mock(HttpServletResponse.class);
        // A response whose output stream fails must turn the IOException into a ServletException.
        when(response.getOutputStream()).thenThrow(new IOException("connection reset"));
        try {
            new XMLServlet().doGet(request, response);
            fail("a document that could not be written");
        } catch (ServletException expected) {
        }
    }
}
