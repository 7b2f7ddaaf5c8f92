package com.evlavel.xml;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses and handles schemas.
 */
public class Schema
{
	private Document doc            = null;
	/**
	 * Keys are the included Schema objects and values their resolved path strings; lookups only
	 * iterate the keys, in HashMap order, not document order.
	 */
	private Map includedSchemas     = new HashMap();
	private Map rootElements        = new HashMap();
	private Map types               = new HashMap();
	/**
	 * Prefix of the XML Schema namespace including the colon, e.g. "xs:". It stays empty when that
	 * namespace is the default one, so tag comparisons then use unprefixed names.
	 */
	private String xsdns            = "";
	private File schemaFile         = null;
	private SchemaHandler handler   = null;
	private org.jdom.Document valuesInstance = null;
	/**
	 * Shared by all instances; while false, logln prints nothing.
	 */
	private static boolean debug    = false;
	private com.evlavel.schema.Schema schema = null;
	/**
	 * The schema whose include created this one; null for schemas built through the public
	 * constructors.
	 */
	private Schema includer         = null;
	private Logger logger = Logger.getLogger("com.evlavel.xml.Schema");

	/**
	 * Create a new parser for the schema.
	 * @param file the schema to parse.
	 * @param handler the handler to pass callbacks to.
	 */
	public Schema(File file, SchemaHandler handler)
	{
		init(file, handler, null);
	}

	/**
	 * Create a  new parser for the schema.
	 * @param file the schema to parse.
	 * @param handler the handler to pass callbacks to.
	 * @param valuesInstance the instance to pass to the handler.
	 */
	public Schema(File file, SchemaHandler handler, org.jdom.Document valuesInstance)
	{
		init(file, handler, valuesInstance);
	}

	private Schema(File file, SchemaHandler handler, org.jdom.Document valuesInstance, Schema includer)
	{
		// Set before init, because init parses this file and any nested include walks the includer
		// chain to avoid reading a file twice.
		this.includer = includer;
		init(file, handler, valuesInstance);
	}

	/**
	 * Tells whether this schema, or a schema that includes it, is read from the file.
	 */
	private boolean isIncluding(File file)
	{
		// Walks from this schema up to the outermost includer. Paths are compared absolute and
		// normalized, so "dir/../a.xsd" and "a.xsd" match; this stops mutual includes from
		// recursing forever.
		for (Schema s = this; s != null; s = s.includer)
		{
			if (s.schemaFile.toPath().toAbsolutePath().normalize().equals(file.toPath().toAbsolutePath().normalize())) return true;
		}
		return false;
	}

	/**
	 * Init to parse the schema.
	 * @param file the schema to parse.
	 * @param handler the handler to pass callbacks to.
	 * @param valuesInstance the instance to pass to the handler.
	 */
	private void init(File file, SchemaHandler handler, org.jdom.Document  valuesInstance)
	{
		// Checked outside the try block, so a null file surfaces as a NullPointerException rather
		// than the IllegalArgumentException below.
		if (file == null)
		{
			throw new NullPointerException("Schema file not found.");
		}

		try
		{
			this.schemaFile = file;
			this.handler = handler;
			this.valuesInstance = valuesInstance;
			doc = null;
			logln("schema from file:" + file);
			logln("-----------------------");
			doc = XMLUtil.getDocument(file);
			long start = System.currentTimeMillis();
			// When no document is returned nothing is parsed, and the schema has no roots or
			// types.
			if (doc != null)
			{
				parse(doc);
			}
			long finish = System.currentTimeMillis();
			logln("schema parse time:" + (finish - start));
		}
		catch(Exception ex)
		{
			// Failures from included schemas arrive here already wrapped, so the message names
			// every file along the include chain; the cause is kept.
			throw new IllegalArgumentException("Could not parse schema: " + file + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * Get the schema file.
	 * @return The schema file.
	 */
	public File getFile()
	{
		return this.schemaFile;
	}

	/**
	 * Handle the schema from a specific root element.
	 * @param rootName the root element name.
	 * @throws IllegalArgumentException if no root element of the provided name can be found.
	 */
	public void handle(String rootName)
	throws IllegalArgumentException
	{
		logln("ÄÄÄÄÄÄÄÄÄÄÄÄÄÄÄÄÄ");
		logln("   making HTML   ");
		logln("ÄÄÄÄÄÄÄÄÄÄÄÄÄÄÄÄÄ");
		logln("xsdns:" + xsdns);
		Element root = getRootElement(rootName);
		// Holds the type names on the current recursion path, so recursive types are not expanded
		// forever.
		Vector renderedTypes = new Vector();
		if (root == null)
		{
			throw new IllegalArgumentException("No root element found named: '" + rootName + "'");
		}

		handler.foundRootElement(rootName);
		// Starts with an empty xpath at depth 0; a named root element then adds "/name" and its
		// callback reports depth 1.
		handle(root, "", 0, renderedTypes);
	}

	/**
	 * Handle an element from the schema.
	 * @param e the element to handle.
	 * @param xpath the current xpath
	 * @param depth the current depth in the schema.
	 * @param renderedTypes the already rendered types in this depth.
	 */
	public void handle(Element e, String xpath, int depth, Vector renderedTypes)
	{
		String tagName = e.getTagName();
		String name = e.getAttribute("name");
		String type = e.getAttribute("type");
		String ref = e.getAttribute("ref");
		boolean isAttribute = false;

		// skip annotations and docs
		if (!tagName.equals(xsdns + "annotation") &&
				!tagName.equals(xsdns + "documentation"))
		{

			if (notEmpty(name))
			{
				if ((xsdns + "element").equals(tagName) ||
						(xsdns + "complexType").equals(tagName))
				{
					// Elements and complex types extend the path with "/name", attributes with
					// "@name", so attribute id under /order gives "/order@id".
					xpath += "/" + name;
				}
				if ((xsdns + "attribute").equals(tagName))
				{
					isAttribute = true;
					xpath += "@" + name;
				}
			}
			logln("ÄÄÄ>");
			logln("1. tag   : '" + tagName + "'");
			logln("   name  : '" + name + "'");
			logln("   type  : '" + type + "'");
			logln("   xpath : " + xpath);

			// An absent type attribute reads as an empty string; it becomes null so the checks
			// below treat the node as untyped.
			if ("".equals(type))
			{
				type = null;
			}

			if (notEmpty(ref))
			{
				logln("   looking up ref:" + ref);
				// The referenced top-level declaration replaces e, so its name, type and children
				// are used from here on. An unresolved ref ends handling with no callback and no
				// children.
				e = getRootElement(ref);
				if (e == null)
				{
					logln("----- error, ref not found as root element:" + ref);
					return;
				}
				else
				{
					tagName = e.getTagName();
					name = e.getAttribute("name");
					type = e.getAttribute("type");
				}
				if (tagName != null)
				{
					xpath += "/" + name;
				}
				logln("   ref tag  : '" + tagName + "'");
				logln("   ref name : '" + name + "'");
				logln("   ref type : '" + type + "'");
			}

			// A base type found through simpleType, simpleContent or complexContent takes
			// precedence over the declared type.
			String base = getBaseType(e);
			if (notEmpty(base))
			{
				logln("   reassigning type to base type:" + base);
				type = base;
			}

			if (notEmpty(name))
			{
				// Types in the XML Schema namespace are built-ins and are reported as leaves. With
				// an empty xsdns every type matches here, so only "this:" types reach the lookup
				// branch.
				if (notEmpty(type) && type.startsWith(xsdns) && !type.startsWith("this:"))
				{
					logln("2. rendering type:" + type);
					// depth is a local copy; the increment reaches this node's children but not
					// its siblings.
					depth++;
					String value = null;
					if (this.valuesInstance != null)
					{
						value = XMLUtil.getXPathValue(xpath, this.valuesInstance);
					}

					if (isAttribute)
					{
						handler.foundAttribute(depth, name, value, xpath);
					}
					else
					{
						handler.foundElement(depth, name, value, xpath);
					}
				}
				else if (notEmpty(type))
				{
					depth++;
					logln("2. getting type:" + type);
					// "this:Address" becomes "Address"; a bare "this:" is left as is.
					if (type.startsWith("this:") && type.length() > 5)
					{
						type = type.substring(5);
					}
					Element te = getTypeElement(type);
					if (te == null)
					{
						logln("   ----- no type found named:" + type);
					}
					else
					{
						logln("   te tag  : " + te.getTagName());
						logln("   te name : " + te.getAttribute("name"));
						logln("   te type : " + te.getAttribute("type"));
						// A type already on the current path is reported with "*" after the name
						// and not expanded, which ends recursion on self-referencing types.
						if (renderedTypes.contains(type))
						{
							logln("3. type already rendered:" + type);
							handler.foundComplexType(depth, name + "*", xpath);
						}
						else
						{
							base = getBaseType(te);

							Element extensionType = getExtensionType(te);
							logln("-----------------");
							logln("   extensionType:" + extensionType);
							logln("-----------------");

							if (notEmpty(base) && notEmpty(name))
							{
								logln("3. base type found:" + base);
								String value = null;
								if (this.valuesInstance != null)
								{
									value = XMLUtil.getXPathValue(xpath, this.valuesInstance);
								}
								handler.foundElement(depth, name, value, xpath);
							}
							else
							{
								handler.foundComplexType(depth, name, xpath);

								logln("4. calling handle for children of element:" + te.getTagName() +
										" name:" + te.getAttribute("name") +
										" type:" + te.getAttribute("type"));
								NodeList teNodes = te.getChildNodes();
								// Added just for the recursive call and removed after it, so
								// siblings may still expand the same type; Vector.remove drops
								// only the first occurrence.
								renderedTypes.add(type);
								handle(teNodes, xpath, depth, renderedTypes);
								renderedTypes.remove(type);
							}

							// Content of an extension is handled after the type's own children, at
							// the same depth.
							if (extensionType != null)
							{
								NodeList extensionNodes = extensionType.getChildNodes();
								renderedTypes.add(type);
								handle(extensionNodes, xpath, depth, renderedTypes);
								renderedTypes.remove(type);
							}
						}
					}
				}
				else
				{
					// A named node without a type is reported as a complex type; its anonymous
					// content is handled as children below.
					depth++;
					logln("2. should render empty line");
					handler.foundComplexType(depth, name, xpath);
				}
			}
			// not handled. handle children anyway.
			logln("5. calling handle for children of element:" + tagName +
					" name:" + name);

			// make sure not to have loops with same node types
			renderedTypes.add(type);
			// Children are walked for every handled element, including ones already reported as
			// leaves or expanded through their type.
			NodeList nodes = e.getChildNodes();
			handle(nodes, xpath, depth, renderedTypes);
			renderedTypes.remove(type);

			logln("<ÄÄÄ");
		}
		else
		{
			logln("skipping element: " + tagName);
		}
	}

	/**
	 * Handle some sibling nodes.
	 * @param nodes the sibling nodes.
	 * @param xpath the xpath to the nodes.
	 * @param depth the depth in the tree.
	 * @param renderedTypes the already rendered types.
	 */
	public void handle(NodeList nodes, String xpath, int depth, Vector renderedTypes)
	{
		// Two passes so that attribute callbacks always come before child element callbacks of the
		// same parent, whatever the document order.
		Node node = null;
		// attributes first
		for (int i = 0; i < nodes.getLength(); i++)
		{
			node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				String tagName = ((Element) node).getTagName();
				if ((xsdns + "attribute").equals(tagName))
				{
					handle(node, xpath, depth, renderedTypes);
				}
			}
		}
		// elements second
		for (int i = 0; i < nodes.getLength(); i++)
		{
			node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				String tagName = ((Element) node).getTagName();
				if (!(xsdns + "attribute").equals(tagName))
				{
					handle(node, xpath, depth, renderedTypes);
				}
			}
		}
	}

	/**
	 * Handle a single node.
	 * @param node the node to handle.
	 * @param xpath the xpath to the node.
	 * @param depth teh depth in the the tree.
	 * @param renderedTypes the already rendered types.
	 */
	public void handle(Node node, String xpath, int depth, Vector renderedTypes)
	{
		switch (node.getNodeType())
		{
		// Comments and whitespace text are ignored silently; other node kinds are only logged.
		case Node.COMMENT_NODE:
		case Node.TEXT_NODE:
			break;
		case Node.ELEMENT_NODE:
			handle((Element) node, xpath, depth, renderedTypes);
			break;
		default:
			logln("----- no handler for handle nodes of type: " + NodeUtil.getNodeTypeName(node.getNodeType()));
		}
	}

	/**
	 * Get the element for the extension type definition.
	 * @param e the element to get extension type definition element for.
	 * @return the extension type element.
	 */
	public Element getExtensionType(Element e)
	{
		// Searches two levels down: e's child elements, such as complexContent or simpleContent,
		// then their extension children. The last extension with a non-empty base wins; null when
		// none has one.
		Element extensionElement = null;
		String name = e.getAttribute("name");
		logln("   should be building extended type:" + name);

		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element child = (Element) node;
				Element[] extensions = NodeUtil.getElementsWithTagName(child, xsdns + "extension");
				for (int j = 0; j < extensions.length; j++)
				{
					Element extension = extensions[j];
					String base = extension.getAttribute("base");
					logln("   extension base:" + base);
					if (notEmpty(base))
					{
						extensionElement = extension;
					}
				}
			}
		}
		logln("   extensionElement:" + extensionElement);
		return extensionElement;
	}

	/**
	 * Get the base type for an element.  For scimple and complex types.
	 * @param e the element to get base elements for.
	 * @return the base type name.
	 */
	public String getBaseType(Element e)
	{
		// Sources are tried in order: e as a simpleType, child simpleTypes, simpleContent
		// extensions, complexContent extensions. The first source giving a type stops the search;
		// within one source later matches overwrite earlier ones. Returns null when none gives a
		// type.
		String type = null;
		String tagName = e.getTagName();
		boolean hasType = false;

		if (tagName.equals(xsdns + "simpleType"))
		{
			type = getSimpleTypeBaseType(e);
			hasType = true;
		}

		if (!hasType)
		{
			// get simpleTypes if any
			Element[] simpleTypes = NodeUtil.getElementsWithTagName(e, xsdns + "simpleType");
			for (int i = 0; i < simpleTypes.length; i++)
			{
				Element simpleType = simpleTypes[i];
				String base = getSimpleTypeBaseType(simpleType);
				if (base == null || base.length() <= 0)
				{
					logln("   ----- error, could not parse simple type:" + type);
				}
				else
				{
					type = base;
					hasType = true;
				}
			}
		}

		if (!hasType)
		{
			Element[] simpleContents = NodeUtil.getElementsWithTagName(e, xsdns + "simpleContent");
			for (int i = 0; i < simpleContents.length; i++)
			{
				Element simpleContent = simpleContents[i];
				Element[] extensions = NodeUtil.getElementsWithTagName(simpleContent, xsdns + "extension");
				for (int j = 0; j < extensions.length; j++)
				{
					Element extension = extensions[j];
					String base = extension.getAttribute("base");
					logln("   simpleContent extension base:" + base);
					if (base != null && base.length() > 0)
					{
						type = base;
						hasType = true;
					}
				}
			}
		}

		if (!hasType)
		{
			Element[] complexContents = NodeUtil.getElementsWithTagName(e, xsdns + "complexContent");
			for (int i = 0; i < complexContents.length; i++)
			{
				Element complexContent = complexContents[i];
				Element[] extensions = NodeUtil.getElementsWithTagName(complexContent, xsdns + "extension");
				for (int j = 0; j < extensions.length; j++)
				{
					Element extension = extensions[j];
					String base = extension.getAttribute("base");
					logln("   complexContent extension base:" + base);
					if (base != null && base.length() > 0)
					{
						type = base;
						hasType = true;
					}
				}
			}
		}

		// get base type for typed type
		if (hasType && type != null && !type.startsWith(xsdns))
		{
			// Non-built-in names are resolved recursively toward a built-in; if the named type has
			// no base of its own, the name itself is returned, e.g. "tns:Base".
			Element te = getTypeElement(type);
			String base = (te == null) ? null : getBaseType(te);
			if (base != null && base.length() > 0)
			{
				type = base;
				hasType = true;
			}
		}
		return type;
	}

	/**
	 * Get the type sipmle type extended by a simple type element.
	 * @param simpleType the simple type element.
	 * @return the type.  Either the string type for a union or the restriction base type.
	 */
	private String getSimpleTypeBaseType(Element simpleType)
	{
		// The last restriction's base is kept, even when empty. A union with no restriction base
		// maps to xsdns + "string", e.g. "xs:string"; otherwise the result is null or empty.
		String base = null;
		Element[] restrictions = NodeUtil.getElementsWithTagName(simpleType, xsdns + "restriction");
		for (int j = 0; j < restrictions.length; j++)
		{
			Element restriction = restrictions[j];
			base = restriction.getAttribute("base");
			if (base != null && base.length() > 0)
			{
				logln("   found simpleType restiction base:" + base);
			}
		}
		if (base == null || base.length() < 1)
		{
			Element[] unions = NodeUtil.getElementsWithTagName(simpleType, xsdns + "union");
			if (unions != null && unions.length > 0)
			{
				String simpleTypeName = simpleType.getAttribute("name");
				logln("   found union definiton for simpleType:" + simpleTypeName);
				base = xsdns + "string";
			}
		}
		return base;
	}

	/**
	 * Get the type definition element for a type by name.
	 * @param typeName the type name.
	 * @return the type definition element.
	 */
	public Element getTypeElement(String typeName)
	{
		// a type of this schema may be named with any prefix of its target namespace
		Element te = (Element) types.get(typeName.substring(typeName.indexOf(':') + 1));
		// Only names not defined here are looked up in included schemas; the full name is passed
		// on so each strips the prefix itself, and the first hit stops the search.
		if (te == null)
		{
			Schema foundIn = null;
			Iterator it = this.includedSchemas.keySet().iterator();
			while (it != null && it.hasNext() && te == null)
			{
				Schema schema = (Schema) it.next();
				te = schema.getTypeElement(typeName);
				if (te != null)
				{
					foundIn = schema;
				}
			}
			if (te != null)
			{
				logln("   found type:" + typeName + " in schema:" + foundIn);
			}
		}
		return te;
	}

	/**
	 * Get the map of root element names and elements.
	 * @return The map of root elements.
	 */
	public Map getRootElements()
	{
		// The live map is returned, so changes by the caller affect later lookups.
		return this.rootElements;
	}

	/**
	 * Get the String[] of root element names.
	 * @return the root element names.
	 */
	public String[] getRootElementNames()
	{
		// Only this schema's roots, in HashMap order; roots of included schemas are not listed,
		// though getRootElement finds them.
		String[] rens = new String[this.rootElements.size()];
		rens = (String[]) this.rootElements.keySet().toArray(rens);
		return rens;
	}

	/**
	 * Get a root element.
	 * @param name the name of the elment for.
	 * @return the root element.
	 */
	public Element getRootElement(String name)
	{
		// Definitions in this schema shadow those of included schemas; among included ones the
		// first found in iteration order wins.
		Element refElement = (Element) this.rootElements.get(name);
		if (refElement == null)
		{
			Schema schema = null;
			Element re = null;
			Iterator it = this.includedSchemas.keySet().iterator();
			while (it != null && it.hasNext())
			{
				schema = (Schema) it.next();
				logln("  looking in schema:" + schema);
				re = schema.getRootElement(name);
				if (re != null)
				{
					refElement = re;
					logln("   found rootElement:" + name + " in schema:" + schema);
					break;
				}
			}
		}
		return refElement;
	}

	/**
	 * Get a node for an xpath.  Not yet implemented.
	 * @param xpath the xpath to get the node for.
	 * @return The Node.
	 */
	public Node getNode(String xpath)
	{
		return null;
	}

	/**
	 * Parse the schema DOM.
	 * @param doc the DOM Document.
	 */
	private void parse(Document doc)
	{
		Element root = doc.getDocumentElement();
		schema = new com.evlavel.schema.Schema();
		// Must run before walking the children, since every tag comparison depends on xsdns.
		getXMLNS(root);
		NodeList nodes = root.getChildNodes();
		parse(nodes, "", true);
	}

	/**
	 * Idnetify the XMLSchema namespace used in the schema.
	 * @param e the root element.
	 */
	private void getXMLNS(Element e)
	{
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr a = (Attr) attributes.item(i);
			// The bare "xmlns" default declaration fails the length check; "xmlns:xs" gives "xs"
			// and xsdns "xs:". The last matching declaration wins.
			if (a.getName().startsWith("xmlns") && a.getName().length() > 5)
			{
				if ("http://www.w3.org/2001/XMLSchema".equals(a.getValue()) ||
						"http://www.w3c.org/2001/XMLSchema".equals(a.getValue()) ||
						"http://www.w3.org/2000/10/XMLSchema".equals(a.getValue()))
				{
					xsdns = a.getName().substring(6) + ":";
					logln("xsdns:" + xsdns);
				}
			}
		}
	}

	/**
	 * Parse some nodes in the schema.
	 * @param nodes the nodes to parse.
	 * @param xpath the xpath to the nodes.
	 * @param isRootNodeList <code>true</code> if the nodes are the top-level children of the schema root.
	 */
	private void parse(NodeList nodes, String xpath, boolean isRootNodeList)
	{
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			parse(node, xpath, isRootNodeList);
		}
	}

	/**
	 * Parse a single node in the schema.
	 * @param node the node to parse.
	 * @param xpath the xpath to the node.
	 * @param isRootNode <code>true</code> if the node is a top-level schema node.
	 */
	private void parse(Node node, String xpath, boolean isRootNode)
	{
		switch (node.getNodeType())
		{
		case Node.COMMENT_NODE:
		case Node.TEXT_NODE:
			break;
		case Node.ELEMENT_NODE:
			parse((Element) node, xpath, isRootNode);
			break;
		default:
			logln("----- no handler for parsing nodes of type: " + NodeUtil.getNodeTypeName(node.getNodeType()));
		}
	}

	/**
	 * Parse an element in the schema.
	 * @param e the element to parse.
	 * @param xpath the xpath to the element.
	 * @param isRootElement <code>true</code> if the element is a top-level schema element.
	 */
	private void parse(Element e, String xpath, boolean isRootElement)
	{
		String tagName = e.getTagName();
		String name = e.getAttribute("name");

		// if there is an include, process that schema and keep it for lookups
		// ---------------------------------
		String schemaLocation = e.getAttribute("schemaLocation");
		// Any element with a schemaLocation attribute is loaded, with the location taken relative
		// to this schema's directory.
		if (schemaLocation != null && schemaLocation.length() > 0)
		{
			String parent = schemaFile.getParent();

			String absoluteLocation = (parent == null) ? schemaLocation : parent + File.separator + schemaLocation;
			File includedSchemaFile = new File(absoluteLocation);

			// schemas may include each other: one already being read is not read again
			if (!isIncluding(includedSchemaFile))
			{
				// The included schema is parsed completely in its constructor and shares the
				// handler and values instance; its failure aborts this schema's init.
				Schema includedSchema = new Schema(includedSchemaFile, handler, valuesInstance, this);
				includedSchemas.put(includedSchema, absoluteLocation);
			}
		}


		// extend the xpath with the element name
		if (notEmpty(name))
		{
			xpath += "/" + name;
		}

		// adding root element to schema
		if (isRootElement && notEmpty(name))
		{
			// Only named direct children of the schema root become roots, whatever their tag.
			logln("rootElement(" + name + "," + e.getAttribute("type") + ")");
			// On a name clash a later element declaration is dropped, a later simpleType or
			// complexType replaces the entry, and other tags are ignored.
			if (this.rootElements.containsKey(name))
			{
				if ((xsdns + "element").equals(tagName))
				{
					logln("----- not adding root element:" + name + ", already defined by simple or complex type");
				}
				else if ((xsdns + "simpleType").equals(tagName) ||
						(xsdns + "complexType").equals(tagName))
				{
					logln("----- overriding element definition:" + name + " with element named:" + tagName);
					this.rootElements.put(name, e);
				}
			}
			else
			{
				this.rootElements.put(name, e);
			}
		}

		// adding type definitions to schema
		if (notEmpty(name))
		{
			// element is a complex type
			if ((xsdns + "complexType").equals(tagName))
			{
				// Named types at any depth are registered, and a later one with the same name
				// replaces the earlier after logging.
				logln("adding complex type:" + name);
				if (this.types.containsKey(name))
				{
					logger.warning("Name clash adding complex text: '" + name + "'");
					logln("----- ERROR: type clash adding complex type:" + name);
				}
				this.types.put(name, e);
			}
			// element is a simple type
			if ((xsdns + "simpleType").equals(tagName))
			{
				logln("adding simple type:" + name);
				if (this.types.containsKey(name))
				{
					logln("----- ERROR: type clash adding simple type:" + name);
				}
				this.types.put(name, e);
			}
		}


		NodeList nodes = e.getChildNodes();
		// Descendants are never roots, so children are parsed with isRootElement false.
		parse(nodes, xpath, false);
	}

	/**
	 * Check if a String is not empty.
	 * @param s the String to check.
	 * @return <code>true</code> if not empty.
	 */
	private boolean notEmpty(String s)
	{
		if (s != null && s.length() > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Output the file name.
	 * @return the file name.
	 */
	public String toString()
	{
		return schemaFile.toString();
	}

	/**
	 * Output some text.
	 * @param msg the text to output.
	 */
	private static void logln(String msg)
	{
		if (debug)
		{
			System.out.println("[Schema] " + msg);
		}
	}
}
