package com.evlavel.xml;

/**
 * Receives the callbacks that Schema makes while it walks a schema.
 */
public interface SchemaHandler
{
	public void foundRootElement(String rootElementName);

	public void foundComplexType(int depth, String name, String xpath);

	public void foundAttribute(int depth, String name, String value, String xpath);

	public void foundElement(int depth, String name, String value, String xpath);
}
