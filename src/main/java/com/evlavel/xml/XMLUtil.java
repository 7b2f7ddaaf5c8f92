package com.evlavel.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Document;

/**
 * Reads XML documents and looks values up in them.
 */
public class XMLUtil
{
	private static final String CLASS_NAME = "com.evlavel.xml.XMLUtil";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Builds a JDOM document from the XML text.
	 * @param xml the XML text.
	 * @return The JDOM document.
	 */
	public static org.jdom.Document getJDOMDocument(String xml)
	throws JDOMException, IOException
	{
		return getBuilder().build(new StringReader(xml));
	}

	/**
	 * Builds a JDOM document from a stream.
	 * @param in the stream to read.
	 * @return The JDOM document.
	 */
	public static org.jdom.Document getJDOMDocument(InputStream in)
	throws JDOMException
	{
		try
		{
			return getBuilder().build(in);
		}
		catch(IOException ex)
		{
			throw new JDOMException(ex.getMessage(), ex);
		}
	}

	/**
	 * Builds a JDOM document from a file.
	 * @param file the file to read.
	 * @return The JDOM document, or null when the file cannot be read.
	 */
	public static org.jdom.Document getJDOMDocument(File file)
	{
		org.jdom.Document doc = null;
		try
		{
			doc = getBuilder().build(file);
		}
		catch(Exception ex)
		{
			logger.warning("could not read XML file '" + file + "': " + ex.getMessage());
		}
		return doc;
	}

	/**
	 * Builds a DOM document from a file.
	 * @param file the file to read.
	 * @return The DOM document.
	 */
	public static Document getDocument(File file)
	throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(false);
		return factory.newDocumentBuilder().parse(file);
	}

	/**
	 * Gets the text at a path such as /a/b/c, or the value of an attribute
	 * at a path such as /a/b@name.
	 * @param xpath the path, starting at the root element.
	 * @param doc the document to look in.
	 * @return The text or attribute value, or null when the path is not there.
	 */
	public static String getXPathValue(String xpath, org.jdom.Document doc)
	{
		String attribute = null;
		int at = xpath.indexOf('@');
		if (at > -1)
		{
			attribute = xpath.substring(at + 1);
			xpath = xpath.substring(0, at);
		}
		StringTokenizer st = new StringTokenizer(xpath, "/");
		Element e = doc.getRootElement();
		if (!st.hasMoreTokens() || !e.getName().equals(st.nextToken()))
		{
			return null;
		}
		while (e != null && st.hasMoreTokens())
		{
			e = e.getChild(st.nextToken());
		}
		if (e == null)
		{
			return null;
		}
		return (attribute == null) ? e.getText() : e.getAttributeValue(attribute);
	}

	private static SAXBuilder getBuilder()
	{
		return new SAXBuilder(false);
	}

} // XMLUtil
