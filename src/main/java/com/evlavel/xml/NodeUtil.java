package com.evlavel.xml;

import java.util.Vector;

import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility methods for using Nodes.
 */
public class NodeUtil
{
	/**
	 * Get the text name of a node from its enumerated value.
	 * @param i the enumerated value.
	 * @return The node type name.
	 */
	public static String getNodeTypeName(short i)
	{
		// Maps the twelve DOM node type constants to short labels; any other value falls through
		// to the message below.
		switch(i)
		{
		// Text
		case Node.TEXT_NODE : return "text";					

		// Comment
		case Node.COMMENT_NODE : return "comment";			

		// Attribute
		case Node.ATTRIBUTE_NODE : return "attribute";

		// CDATA
		case Node.CDATA_SECTION_NODE : return "cdata";

		// Document
		case Node.DOCUMENT_NODE : return "doc";			

		// Doc Type
		case Node.DOCUMENT_TYPE_NODE : return "doc type";			

		// Doc Fragment
		case Node.DOCUMENT_FRAGMENT_NODE : return "doc fragment";			

		// Element
		case Node.ELEMENT_NODE : return "element";

		// Entity
		case Node.ENTITY_NODE : return "entity";

		// Entity Reference
		case Node.ENTITY_REFERENCE_NODE : return "entity ref";

		// Notation
		case Node.NOTATION_NODE : return "notation";

		// Proc Instruction
		case Node.PROCESSING_INSTRUCTION_NODE : return "processing instruction";

		}
		// Values outside the DOM constants keep their number in the text, so 99 gives "unknown
		// node type:99".
		return "unknown node type:" + i;
	}

	/**
	 * Get the children of the element with a specific tag name (not recursive).
	 * @param node the node to find children for.
	 * @param tagName the tag name of the children to find.
	 * @return The elements found with the matching tag name.
	 */
	public static Element[] getElementsWithTagName(Node node, String tagName)
	{
		// Only direct children are checked, in document order, and the tag name must match exactly
		// including any prefix, so "xs:extension" does not match "extension".
		Element[] returnElements = null;
		Vector nodesV = new Vector();

		NodeList nodes = node.getChildNodes();
		if (nodes != null && nodes.getLength() > 0)
		{
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node item = nodes.item(i);
				if (item.getNodeType() == Node.ELEMENT_NODE)
				{
					Element e = (Element) item;
					String childTagName = e.getTagName();
					if (tagName.equals(childTagName))
					{
						nodesV.add(e);
					}
				}
			}
		}

		// The result is never null: no matching child gives an array of length 0, which callers
		// loop over directly.
		returnElements = new Element[nodesV.size()];
		nodesV.copyInto(returnElements);
		return returnElements;
	}

	/**
	 * Output a doctype to text.
	 * @param doctype the doctype.
	 */
	public static void toText(DocumentType doctype)
	{
		// A null doctype is still logged, as "doctype:null", and nothing else is printed.
		logln("doctype:" + doctype);
		if (doctype != null)
		{
			NamedNodeMap entities = doctype.getEntities();
			String internalSubset = doctype.getInternalSubset();
			String name = doctype.getName();
			NamedNodeMap notations = doctype.getNotations();

			for (int i = 0; i < entities.getLength(); i++)
			{
				Node entity = entities.item(i);
				logln("entity[" + i + "]:" + entity);
			}
			logln("internalSubset:" + internalSubset);
			logln("name:" + name);
			for (int i = 0; i < notations.getLength(); i++)
			{
				Node notation = notations.item(i);
				logln("notation[" + i + "]:" + notation);
			}
		}
	}

	/**
	 * Output a node map to text.
	 * @param nnm the node map to output.
	 */
	public static void toText(NamedNodeMap nnm)
	{
		toText("node", nnm);
	}

	/**
	 * Output a node map to text with itemName.
	 * @param itemName the item name prepended on the output lines.
	 * @param nnm the node map to output.
	 */
	public static void toText(String itemName, NamedNodeMap nnm)
	{
		for (int i = 0; i < nnm.getLength(); i++)
		{
			Node n = nnm.item(i);
			logln(itemName + "[" + i + "]:" + n);
		}
	}

	private static void logln(String msg)
	{
		System.out.println("[NodeUtil] " + msg);
	}
}
