/*
 * Static helpers shared by the UI pages. They resolve adapter names and connection factory JNDI
 * names from system properties, keep one integration component manager per HTTP session, place
 * component descriptors and business-method icon menus into request attributes for rendering, and
 * escape text for HTML. getICM is where the session-scoped manager is created, and getIC, release
 * and setICD all go through it. Lists read from properties are split by
 * getArrayFromCommaSeperatedString, and Demo may extend them.
 */
package com.evlavel.ui;

import com.evlavel.LConfig;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.ui.demo.Demo;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Web
{
	private static final String CLASS_NAME = "com.evlavel.ui.Web";
	private static Logger logger = Logger.getLogger(CLASS_NAME);
			
	public static void destroyCatalog(HttpServletRequest request)
	{
		logger.entering(CLASS_NAME, "destoryCatalog");
		// getSession() creates a session when none exists, so a catalog is only found if an
		// earlier request stored one.
		HttpSession session = request.getSession();
		Catalog catalog = (Catalog)session.getAttribute("catalog");
		if(catalog == null) logger.fine("no catalog found in session");
		else
		{
			logger.fine("calling destroy on catalog: " + catalog);
			try
			{
				catalog.destroy(); 
			}
			catch(Exception ex)
			{
				logger.warning("exception destroying catalog: " + ex.getMessage());
				ex.printStackTrace();
			}
			finally
			{
				// The attribute is removed in finally, so a catalog whose destroy threw is still
				// dropped from the session.
				session.removeAttribute("catalog");
			}
		}
	}

	public static String[] getCFJNDINames(String adapterName)
	{
		String[] names = null;
		String adapterId = getAdapterId(adapterName);
		
		// The lookup takes two steps: the adapter name maps to an id through one system property,
		// and that id selects the property jndi.<id> holding a comma-separated list.
		String adapterCFJNDINames = System.getProperty("jndi." + adapterId);
		logger.fine("adapterCFJNDINames:" + adapterCFJNDINames);
		if(adapterCFJNDINames == null) logger.severe("No adapter connection factory jndi names found for adapter: '" + adapterName + "' with adapterId: '" + adapterId + "'");
		else names = getArrayFromCommaSeperatedString(adapterCFJNDINames);
		
		// Demo may receive null names when the property is absent.
		if(Demo.isEnabled()) names = Demo.addCFJNDINames(names, adapterName);
		return names;
	}

	public static String getAdapterId(String adapterName)
	{
		String adapterId = System.getProperty(adapterName);
		if(adapterId == null) logger.severe("No adapter id found for adapter named: '" + adapterName + "'");
		return adapterId;
	}


	public static IntegrationComponentMgr getICM(HttpServletRequest request)
	{
		return getICM(request.getSession());
	}
	public static IntegrationComponentMgr getICM(HttpSession session)
	{
		// The manager is created lazily once per session and cached under icm, so later calls in
		// the same session reuse it.
		IntegrationComponentMgr icm = (IntegrationComponentMgr)session.getAttribute("icm");
		if(icm == null)
		{
			icm = IntegrationComponentMgrFactory.getInstance();
			if(icm == null) throw new NullPointerException("could not instantiate IntegrationComponentMgrFactory");
			session.setAttribute("icm", icm);
		}
		return icm;
	}	

	public static IntegrationComponent getIC(HttpSession session, String icName) throws RemoteException, EICSException
	{
		logger.fine("getting ic: " + icName);
		IntegrationComponentMgr icm = getICM(session);
		return icm.getIntegrationComponent(icName);
	}

	public static void release(HttpServletRequest request, IntegrationComponent ic)
	{
		IntegrationComponentMgr icm = getICM(request);
		// Either value may be null; release is then skipped.
		if(icm != null && ic != null) icm.releaseIntegrationComponent(ic);
	}
	
	public static String[] getAdapterNames()
	{
		String[] adapterNames = null;
		String adapterTypes = System.getProperty("adapter.types");
		logger.config("adapterTypes:" + adapterTypes);
		if(adapterTypes == null) logger.severe("No adapter types found. Check your eics.properties file");	
		else adapterNames = getArrayFromCommaSeperatedString(adapterTypes);
		
		if(Demo.hasAdapters()) adapterNames = Demo.addAdapterNames(adapterNames);
		
		return adapterNames;
	}

	public static String[] getArrayFromCommaSeperatedString(String css)
	{
		String[] sa = null;
		// Null input returns null; tokens are trimmed and empty runs between commas are skipped,
		// so " a, b,,c " gives [a, b, c], while "a, ,b" keeps an empty middle entry.
		if(css != null)
		{
			StringTokenizer st = new StringTokenizer(css, ",", false);
			Vector v = new Vector();
			while(st.hasMoreElements())
			{
				String s = st.nextToken().trim();
				v.add(s);
			}		
			sa = new String[v.size()];
			v.copyInto(sa);
			return sa;
		}
		return sa;
	}

	/** Escapes the characters that end or open markup, for text written into a page or an attribute. */
	public static String escapeHTML(String text)
	{
		StringBuffer sb = new StringBuffer();
		// The null check in the loop condition makes a null input return an empty string.
		for(int i = 0; text != null && i < text.length(); i++)
		{
			char c = text.charAt(i);
			if(c == '<') sb.append("&lt;");
			else if(c == '>') sb.append("&gt;");
			else if(c == '&') sb.append("&amp;");
			else if(c == '"') sb.append("&quot;");
			else if(c == '\'') sb.append("&#39;");
			else sb.append(c);
		}
		return sb.toString();
	}

	public static void setICD(HttpServletRequest request, String icName) throws Exception
	{
		IntegrationComponentMgr icm = getICM(request.getSession());
		IntegrationComponent icr = icm.getIntegrationComponent(icName);
		IntegrationComponentDesc icd = icr.getDescriptor();
		// Descriptor and method list are exposed as request attributes icd and bms for the page
		// that renders them.
		Collection bms = icd.getBusinessMethods();
		request.setAttribute("icd", icd);
		request.setAttribute("bms", bms);
	}
	
	public static void setBusinessMethodIcons(HttpServletRequest request, IntegrationComponent icr, String icName) throws RemoteException
	{
		String cp = request.getContextPath();
		Collection bms = null;
		if(icr != null)
		{
			bms = icr.getBusinessMethods();
			logger.finest("icr.getBusinessMethods():" + bms);
			// This replaces any bms attribute set earlier in the request, for example by setICD.
			request.setAttribute("bms", bms);
		}
		if(bms != null)
		{
			Iterator it = bms.iterator();
			
			// leading icons: "New Method", plus "New Event" when events are enabled
			int i = 1;
			if(!LConfig.disableEvents()) i = 2;
			
			// The array holds the leading icons plus one per method: with three methods and events
			// enabled its length is 5, New Method sits at 0, New Event at 1, and the methods at 2
			// through 4, since i starts at the first free slot.
			Icon[] bmis = new Icon[bms.size() + i];
			
			bmis[0] = new Icon("method.gif", cp + "/method/new_init.action?icName=" + icName, "New Method");
			if(!LConfig.disableEvents()) bmis[1] = new Icon("event.gif", cp + "/method/new_init.action?icName=" + icName + "&event=true", "New Event");
			while(it != null && it.hasNext())
			{
				BusinessMethodDesc bmd = (BusinessMethodDesc)it.next();
				bmis[i] = new Icon("method.gif", null, bmd.getName()); // no link here, but links below in HTMLLink objects
				bmis[i].setStyle("1");

				// Each link below reuses this query string, and the Edit link also passes the name
				// and modify=true.
				String qs = "?icName=" + icName + "&methodName=" + bmd.getName();
				bmis[i].addLink(new HTMLLink("javascript:popup('" + cp + "/method/viewSchema.action" + qs + "&type=request', 'schema', 'width=550,height=530,scrollbars=yes,resizable=yes,toolbar=no');", "Request Schema"));
				bmis[i].addLink(new HTMLLink("javascript:popup('" + cp + "/method/viewSchema.action" + qs + "&type=response', 'schema', 'width=550,height=530,scrollbars=yes,resizable=yes,toolbar=no');", "Response Schema"));
				bmis[i].addLink(new HTMLLink(cp + "/method/new.action" + qs + "&name=" + bmd.getName() + "&modify=true", "Edit"));
				bmis[i].addLink(new HTMLLink(cp + "/method/init_test.action" + qs, "Test"));
				// This link appears only when that system property parses as true, ignoring case;
				// Boolean treats null or any other text as false.
				if(new Boolean(System.getProperty("oakgrovePolicyUI")).booleanValue()) bmis[i].addLink(new HTMLLink(cp + "/oakgrove/initPolicy.action" + qs, "Create Reactor Policy"));
				bmis[i].addLink(new HTMLLink(cp + "/method/delete.action" + qs, "Delete"));

				i++;
			}
			for(int j = 0; j < bmis.length; j++) logger.finest("bmis[" + j + "]" + bmis[j]);
			request.setAttribute("icons", bmis);
		}
	} // setBusinessMethodIcons

	public static void systemOutRequest(HttpServletRequest request)
	{
		System.out.println("\n--- request ---" + request.getServletPath());
		Enumeration names = request.getParameterNames();
		while(names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			String[] values = request.getParameterValues(name);
			// Each value of a multi-valued parameter is printed on its own line with its index.
			for(int i=0; i<values.length; i++)
				System.out.println(name+"["+i+"]:"+values[i]);
		}
	} // systemOutRequest

} // Web
