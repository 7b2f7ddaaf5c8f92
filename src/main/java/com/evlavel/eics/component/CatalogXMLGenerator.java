/*
 * Builds JDOM documents from the catalog's category tree. One overload covers a single category
 * with only its direct functions. The other wraps the whole tree under a "Catalog" root, nesting
 * categories recursively. Each category becomes a "Category" element with a Name and an optional
 * Description attribute. Its functions become "Function" children, added before any subcategory
 * elements. All methods are static and share no mutable state, so calls may come in any order.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.catalog.Function;

import org.jdom.Document;
import org.jdom.Element;

/**
 * This class is responsible for creating XML from catalog.
 */


public class CatalogXMLGenerator {

	private static final String CLASS_NAME =
		"com.evlavel.eics.component.CatalogXMLGenerator";
	private static final String DTD =
		"<!ELEMENT Catalog ( Category*)><!ELEMENT Category (Category*, Function*)><!ATTLIST Category name CDATA #REQUIRED";

	private static final String CATALOG = "Catalog";
	private static final String CATEGORY = "Category";
	private static final String FUNCTION = "Function";

	private static final String NAME = "Name";
	private static final String DESCRIPTION = "Description";
	private static final String HASCATEGORIES = "HasCategories";
	private static final String HASFUNCTIONS = "HasFunctions";

	private static final String TRUE = "True";
	private static final String FALSE = "False";

	/**
	 * Makes the category itself the document root, holding its own functions but no subcategory
	 * elements, so nested categories are left out.
	 */
	public static Document generateXML(Category category) {

		// append function's belonging to the category

		Element root = new Element(CATEGORY);

		root.setAttribute(NAME, category.getName());
		if (category.getDescription() != null) {
			root.setAttribute(DESCRIPTION, category.getDescription());
		}

		appendFunction(root, category);

		Document doc = new Document(root);
		return doc;
	}

	/**
	 * Unlike the category overload, this wraps the tree in a Catalog root and descends into every
	 * subcategory through appendCategory.
	 */
	public static Document generateXML(Catalog catalog)
		throws CatalogException {

		Element root = new Element(CATALOG);

		Category category = catalog.getRootCategory();

		// Adds exactly one Category child under the Catalog root, the root category, whose element
		// carries the rest of the tree.
		appendCategory(root, category);

		Document doc = new Document(root);

		return doc;
	}

	/**
	 * Adds one Function element per function, in array order, directly under the given parent;
	 * nothing is added when the category reports no functions.
	 */
	private static void appendFunction(Element parent, Category category) {
		// General method to generate XML code.
		if (category.hasFunctions()) {
			Function[] functions = category.getFunctions();
			for (int j = 0; j < functions.length; j++) {
				Element functionElement = new Element(FUNCTION);
				functionElement.setAttribute(NAME, functions[j].getName());
				// The Description attribute is set only when non-null, so a missing description
				// produces no attribute rather than an empty one.
				if (functions[j].getDescription() != null) {
					functionElement.setAttribute(DESCRIPTION, functions[j]
							.getDescription());
				}
				parent.addContent(functionElement);
			} // for Functions
		} // if category has functions
	}

	/**
	 * Works depth-first: the new element gets its functions first, then one child per subcategory,
	 * and is attached to the parent only once its subtree is complete. For a category with two
	 * functions and one subcategory, the children come out as Function, Function, Category.
	 */
	private static void appendCategory(Element parent, Category category) {
		Element catg = new Element(CATEGORY);

		catg.setAttribute(NAME, category.getName());

		if (category.getDescription() != null) {
			catg.setAttribute(DESCRIPTION, category.getDescription());
		}

		if (category.hasFunctions()) {
			Function[] functions = category.getFunctions();
			for (int j = 0; j < functions.length; j++) {
				Element functionElement = new Element(FUNCTION);
				functionElement.setAttribute(NAME, functions[j].getName());
				if (functions[j].getDescription() != null) {
					functionElement.setAttribute(DESCRIPTION, functions[j]
							.getDescription());
				}
				catg.addContent(functionElement);
				}
		}

		if (category.hasCategories()) {
			Category[] subCategories = category.getCategories();
			for (int i = 0; i < subCategories.length; i++) {
				Category cat = subCategories[i];
				// recursive method to get the functions from the sub category
				appendCategory(catg, cat);
			}
		}

		parent.addContent(catg);
	}

	/**
	 * Prints the given category, then each subcategory's functions, before recursing into that
	 * subcategory; the starting category's own functions are not printed.
	 */
	private static void displayCategories(Category category) {

		System.out.println(category.toString());

		// if this Category has more categories, then get and display them

		if (category.hasCategories()) {
			Category[] subCategories = category.getCategories();
			for (int i = 0; i < subCategories.length; i++) {
				try {
					// get the sub-Category

					Category cat = category.getCategory(subCategories[i]
							.getName());

					// if this sub-Category has more Functions, then get them

					if (cat.hasFunctions()) {
						Function[] functions = cat.getFunctions();

						for (int j = 0; j < functions.length; j++) {
							System.out.println(functions[j]);
						}
					}

					displayCategories(cat);

				} catch (CatalogException ce) {
					System.out.println(ce.getMessage());
				}
			}
		}
	}

} // class CatalogXMLGenerator
