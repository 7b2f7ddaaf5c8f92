/*
 * Renders a schema walk as HTML form rows like the plain schema handler, but each element or
 * attribute row pairs a 12-wide text box named __xpath_ plus the XPath with a checkbox named
 * __cbox_ plus the same XPath. The shared suffix lets form handling match a checked box to its
 * value field; browsers submit a checkbox only when it is checked. Write errors are printed and
 * swallowed.
 */
package com.evlavel.ui;

import com.evlavel.xml.SchemaHandler;

import java.util.logging.Logger;

import javax.servlet.jsp.JspWriter;

public class JSPValueCheckboxSchemaHandler implements SchemaHandler
{
	private JspWriter out = null;
	
	private static final String INDENT = "&nbsp;&nbsp;";
	private static final String CLASS_NAME = "com.evlavel.ui.JSPValueCheckboxSchemaHandler";
	private static final Logger logger = Logger.getLogger(CLASS_NAME); 

	public JSPValueCheckboxSchemaHandler(JspWriter out)
	{
		this.out = out;
	} // ctor

	public void foundRootElement(String rootElementName)
	{
		try
		{
			out.print("<input type='hidden' name='_root' value='");
			out.print(rootElementName);
			out.print("'/>");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	public void foundComplexType(int depth, String name, String xpath)
	{
		try
		{
			out.print("<tr>\n\t<td class='valueId' nowrap>");
			for(int i = 0; i < depth; i++) out.print(INDENT);
			out.print("<b>");
			out.print(name);
			out.print("</b>&nbsp;&nbsp;</td>");
	
			out.println("</tr>");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	
	} // foundComplexType

	public void foundAttribute(int depth, String name, String value, String xpath)
	{
		foundElement(depth, name, value, xpath);
	} // foundAttribute

	public void foundElement(int depth, String name, String value, String xpath)
	{
		try
		{
			out.print("<tr>\n\t<td class='valueId' nowrap>");
			// Each depth level adds two non-breaking spaces, so depth 3 indents by six.
			for(int i = 0; i < depth; i++) out.print(INDENT);
			out.print(Web.escapeHTML(name));
			out.print(":&nbsp;</td>\n\t<td nowrap><input type='text' name='__xpath_");
			out.print(Web.escapeHTML(xpath));
			// A missing or empty value omits the value attribute; single quotes are logged but
			// still escaped to &#39;.
			if(value != null && value.length() > 0)
			{
				if(value.indexOf("'") > -1) logger.severe("Value contains single quote character (')!");
				out.print("' value='");
				out.print(Web.escapeHTML(value));
			}
	
			out.println("' size='12'>");
			// The checkbox sits in the same cell as the text box and uses the same escaped XPath,
			// so the pair shares one key.
			out.print("<input type='checkbox' name='__cbox_");
			out.print(Web.escapeHTML(xpath));
			out.print("'/>");
			out.println("</td>");
	
			out.println("</tr>");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	} // foundElement	

} // JSPValueCheckboxSchemaHandler
