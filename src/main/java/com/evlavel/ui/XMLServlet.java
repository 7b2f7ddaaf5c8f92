/*
 * doGet and doPost share one path: read the doc attribute, open the response output stream, and
 * serialise with a default XMLOutputter.
 */
package com.evlavel.ui;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/*
	Writes the XML document stored in the "doc" request attribute back to the browser.
*/
public class XMLServlet extends HttpServlet
{
	private static final String CLASS_NAME = "com.evlavel.ui.XMLServlet";
	private static Logger logger = Logger.getLogger(CLASS_NAME);

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		Document doc = null;
		try
		{
			XMLOutputter outputter = new XMLOutputter();
			doc = (Document)request.getAttribute("doc");
			logger.fine("outputting doc:" + doc);
			ServletOutputStream out = response.getOutputStream();
			
			// Without a doc attribute the response is left empty rather than failing.
			if(doc != null) outputter.output(doc, out);
		}
		catch(Exception ex)
		{
			// Any failure, including a ClassCastException when the attribute is not a JDOM
			// Document, is rethrown wrapped in ServletException.
			throw new ServletException(ex);
		}
	} // doGet

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		doGet(request, response);
	}

} // XMLServlet
