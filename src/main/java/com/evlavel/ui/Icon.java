package com.evlavel.ui;

import java.util.Vector;

/**
 * An icon shown on a page: its image, where it links to, its text and
 * the further links shown beside it.
 */
public class Icon
{
	private String src = null;
	private String href = null;
	private String text = null;
	private String style = null;
	private String alt = null;
	private Vector links = new Vector();

	public Icon(String src, String href, String text)
	{
		this.src = src;
		this.href = href;
		this.text = text;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public void setAlt(String alt)
	{
		this.alt = alt;
	}

	public void addLink(HTMLLink link)
	{
		links.add(link);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("Icon(src=");
		sb.append(src);
		sb.append(", href=");
		sb.append(href);
		sb.append(", text=");
		sb.append(text);
		sb.append(", style=");
		sb.append(style);
		sb.append(", alt=");
		sb.append(alt);
		sb.append(", links=");
		sb.append(links);
		sb.append(")");
		return sb.toString();
	}

} // Icon
