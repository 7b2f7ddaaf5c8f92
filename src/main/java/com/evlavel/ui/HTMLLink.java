package com.evlavel.ui;

/**
 * A link shown on a page: where it goes and its text.
 */
public class HTMLLink
{
	private String href = null;
	private String text = null;

	public HTMLLink(String href, String text)
	{
		this.href = href;
		this.text = text;
	}

	public String toString()
	{
		return "HTMLLink(href=" + href + ", text=" + text + ")";
	}

} // HTMLLink
