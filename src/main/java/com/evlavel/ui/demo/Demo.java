package com.evlavel.ui.demo;

import com.evlavel.common.Property;
import com.evlavel.common.PropertyException;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.descriptor.AdapterProperties;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.ui.Web;

import java.io.File;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Demo is the main class for handling demo mode features.
 * It encapsulates APIs for checking whether demo mode is enabled. It also contains methods for retriving demo configuration
 * data such as demo adapter types, demo catalogs, etc.
 */
public class Demo {
	public static final String CLASS_NAME = "com.evlavel.ui.demo.Demo";//$NON-NLS-1$
	public static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	/**
	 * isEnabled returns true if the system property 'evlavel.demo.enabled' is set to true
	 */
	public static boolean isEnabled(){
		// new Boolean(String) is true only for "true" in any case, so null, "yes" or "1" mean
		// disabled. The property is read on every call, so a change at runtime takes effect on the
		// next check.
		boolean enabled = new Boolean (System.getProperty("evlavel.demo.enabled")).booleanValue(); //$NON-NLS-1$
		if(enabled){
			logger.finer("demo mode is enabled");//$NON-NLS-1$
		}
		else{
			logger.finer("demo mode not enabled");//$NON-NLS-1$
		}
		return enabled;
	}
	
	
	/**
	 * isDemoBMD is used to check whether a BusinessMeothodDesc belongs
	 * to a demo adapter 
	 */
	public static boolean isDemoBMD(BusinessMethodDesc bmd){
		boolean isDemoBMD = false;
		// The bmd is only dereferenced when demo mode is on, so a null bmd returns false when
		// disabled and throws NullPointerException when enabled.
		if(isEnabled()){
			String adapterName = bmd.getAdapterName(); 
			String[] das = getDemoAdapterNames();
			// A bmd with no adapter name, or no configured list, never counts as a demo bmd.
			if(adapterName != null && das != null){
				for( int i=0;i<das.length;i++ ){
					if( adapterName.equals(das[i])){
						isDemoBMD = true;
						break;
					}
				}
			}
		}
		return isDemoBMD;
	}
	
	/**
	 * hasAdapters returns true if configured demo adapter types
	 */
	public static boolean hasAdapters(){
		boolean hasAdapters = false;
		if(isEnabled()){
			String anames= System.getProperty("evlavel.demo.adapter.types"); //$NON-NLS-1$
			// Only the presence of the property is checked, so an empty value still counts as
			// having adapters.
			if(anames!=null){
				logger.config("found demo adapters: " + anames);//$NON-NLS-1$
				hasAdapters = true;
			}
		}
		return hasAdapters;
	}
	
	/**
	 * getDemoAdapterNames returns the list of valid demo adapter types
	 */
	public static String[] getDemoAdapterNames(){
		String[] dnames = null;
		if(isEnabled()){
			String dnamesprop = System.getProperty("evlavel.demo.adapter.types"); //$NON-NLS-1$
			logger.config("found demo adapter types: " + dnamesprop);//$NON-NLS-1$
			dnames = Web.getArrayFromCommaSeperatedString(dnamesprop);
		}
		return dnames;
	}
	
	/**
	 * getAdapterProperties is used to retrieve the properties of the
	 * demo adapter configured for the adapter of the specified bmd.
	 */
	public static AdapterProperties getAdapterProperties( BusinessMethodDesc bmd )
	throws PropertyException, JDOMException{
		AdapterProperties ap = null;
		if(isEnabled()){
			// get adapter properties from config
			String adapter = bmd.getAdapterName();
			// The key is built from the adapter name, e.g. adapter "x" reads
			// "evlavel.demo.x.propsfile". The property must be set, because new File throws
			// NullPointerException on a null name.
			String pfn = System.getProperty("evlavel.demo." + adapter + ".propsfile");  //$NON-NLS-1$ //$NON-NLS-2$
			logger.config("getting demo adapter properties in file: "+pfn);//$NON-NLS-1$
			File pfile = new File( pfn );
			ap = AdapterProperties.getInstance( pfile );
		}
		return ap;
	}

	/**
	 * getIProps retrieves the adapter properties similar to getAdapterProperties
	 * but returns the result for the specific bmd type of the bmd passed in.
	 */
	public static Property[] getIProps( BusinessMethodDesc bmd )
	throws PropertyException, JDOMException{
		Property[] iprops = null;
		if(isEnabled()){
			AdapterProperties ap = getAdapterProperties( bmd );
			// determine bmdtype and use appropriate iprops
			if( bmd.isEvent() ){
				iprops = ap.getEventInteractionProperties();
			}
			else{
				iprops = ap.getInteractionProperties();
			}
		}
		return iprops;
	}

	/**
	 * addAdapterNames adds the configured demo adapter name to the passed list
	 * of adapter names. This is used, for example, to add demo adapter names
	 * to the real list of available adapter names to be used to populate
	 * assistant dropdown lists.
	 */
	public static String[] addAdapterNames(String[] anames ){
		// add demo adapter type to list
		if( isEnabled() ){
			// The result is a new array with the passed names first and the demo names appended.
			// Duplicates are kept, and a null list becomes empty.
			anames = combineStringArrays(anames, getDemoAdapterNames());
		}
		return anames;
	}

	/**
	 * addCFJNDINames adds configured demo cf jndi names to the passed list
	 * of cf jndi names returning the augmented list.
	 */
	public static String[] addCFJNDINames(String[] cfnames, String adapterName) {
		if (isEnabled()){
			// get demo names and append to cfnames array
			String dcfnamesprop = System.getProperty("evlavel.demo." + adapterName + ".jndi"); //$NON-NLS-1$ //$NON-NLS-2$
			String[] dcfnames = Web.getArrayFromCommaSeperatedString(dcfnamesprop);
			if (dcfnames != null && dcfnames.length > 0) {
				logger.config("adding demo cf jndi names: " + dcfnamesprop + " for adapter: " + adapterName);//$NON-NLS-1$ //$NON-NLS-2$
			}
			else {
				logger.finer("no demo cf names for adapter: " + adapterName);//$NON-NLS-1$
			}
			// This runs even when no demo names are found, so a null cfnames comes back as an
			// empty array whenever demo mode is on.
			cfnames = combineStringArrays(cfnames, dcfnames);
		}
		return cfnames;
	}
	
	/**
	 * Returns null when demo mode is off or no catalog property is set for the adapter.
	 */
	public static String getCatalogFilename(BusinessMethodDesc bmd) {
		String cfn = null;
		if (isEnabled()) {
			// see if a catalog is configured for the adapter
			String adapterName = bmd.getAdapterName();
			logger.config("checking for demo catalog for adapter: " + adapterName);//$NON-NLS-1$
			cfn = System.getProperty("evlavel.demo." + adapterName + ".catalog");//$NON-NLS-1$ //$NON-NLS-2$
		}
		return cfn;
	}

	public static Catalog getCatalog(BusinessMethodDesc bmd) {
		Catalog catalog = null;
		String cfn = getCatalogFilename(bmd);
		if (isEnabled()) {
			if (cfn != null) {
				File cfile = new File(cfn);
				// A missing file yields a null catalog with a warning rather than an exception.
				if (!cfile.exists()) {
					logger.warning("demo catalog file not found: " + cfn);//$NON-NLS-1$
				}
				else {
					SAXBuilder builder = new SAXBuilder();
					try {
						logger.config("building demo catalog from file: " + cfile);//$NON-NLS-1$
						Document doc = builder.build(cfile);
						catalog = new DemoCatalog(doc);
					}
					catch (Exception ex) {
						logger.warning("exception building demo catalog:");//$NON-NLS-1$
						ex.printStackTrace();
					}
				}
			}
		}
		return catalog;
	}

	/**
	 * combineStringArrays is an internal method used to blend multiple
	 * String array for the demo version.
	 */
	private static String[] combineStringArrays(String[] one, String[] two){
		// Null inputs count as empty, so the result is never null. For example, ["a","b"] and
		// ["x"] give ["a","b","x"], length 3.
		if( one == null){
			one = new String[0];
		}
		if( two == null){
			two = new String[0];
		}
		String[] temp = new String[one.length + two.length];
		for( int i=0;i<one.length;i++ ){
			temp[i] = one[i];
		}
		for( int i=0;i<two.length;i++ ){
			// Every appended element is logged as a demo adapter, including jndi names.
			logger.config("found demo adapter: " + two[i]);//$NON-NLS-1$
			temp[i+one.length] = two[i];
		}
		return temp;
	}

}
