/*
 * Runs one named business method on a named integration component over HTTP and streams the
 * component's XML reply back. doGet and doPost both read the component name, method name and
 * request XML from parameters. executeEICSMethod borrows the component from the manager, wraps the
 * parsed request in a JDOMRecord, executes the method and pretty-prints the result as text/xml.
 * doGet turns any failure into a 500 response whose body is the exception message.
 */
package com.evlavel.ui;

import com.evlavel.LConfig;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.xml.XMLUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Used for invoking a method on an IC and returning the response XML.
 */
public class ExecuteServlet extends HttpServlet
{
	private static final String CLASS_NAME = "com.evlavel.ui.ExecuteServlet";
	private static Logger logger = Logger.getLogger(CLASS_NAME);

	public void init() throws ServletException
	{
		// Configuration is loaded once, when the container initialises the servlet, before any
		// request reaches doGet.
		LConfig.init();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		String icName = request.getParameter("icName");
		String mName = request.getParameter("mName");
		String requestXML = request.getParameter("request");
		logger.fine("icName: " + icName + ", mName: " + mName);
		logger.fine("requestXML:");
		logger.fine(requestXML);
		try
		{
			// All three parameters are required; if any is missing nothing runs and an empty
			// response with the default status is returned.
			if (icName != null && mName != null && requestXML != null)
			{
				logger.fine("executing method: '" + mName + "' on ic: '" + icName + "'");
				executeEICSMethod(icName, mName, requestXML, response);
			}
		}
		catch (Exception ex)
		{
			logger.log(Level.SEVERE, "executing method: '" + mName + "' on ic: '" + icName + "' failed", ex);
			// Errors from parsing, lookup, execution or the cast of the result all end here and
			// become a 500 with the message as plain text.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			response.setContentType("text/plain");
			PrintWriter writer = new PrintWriter(response.getOutputStream());
			writer.println(ex.getMessage());
			writer.flush();
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		doGet(request, response);
	}

	public void executeEICSMethod(String icName, String mName, String requestXMLString, HttpServletResponse response) throws Exception
	{
		Context ctx = new InitialContext();
		IntegrationComponentMgr icm = IntegrationComponentMgrFactory.getInstance();
		IntegrationComponent ic = null;
		try
		{
			ic = icm.getIntegrationComponent(icName);
			Document requestXML = XMLUtil.getJDOMDocument(requestXMLString);
		
			XMLOutputter outputter = new XMLOutputter();
			outputter.setNewlines(true);
			outputter.setIndent("  ");

			JDOMRecord input = new JDOMRecord();
			input.setDocument(requestXML);
			// The result is cast to JDOMRecord; any other record type throws ClassCastException,
			// which doGet reports as a 500.
			JDOMRecord output = (JDOMRecord) ic.executeBusinessMethod(mName, input);
			Document responseXML = output.getDocument();
			response.setContentType("text/xml");
			outputter.output(responseXML, response.getOutputStream());
		}
		finally
		{
			// Release happens only when the lookup succeeded, so a failed getIntegrationComponent
			// leaves nothing to release; the context is closed afterwards, also when execution
			// threw.
			if (ic != null) icm.releaseIntegrationComponent(ic);
			ctx.close();
		}
	}


}
