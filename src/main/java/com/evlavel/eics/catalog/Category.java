package com.evlavel.eics.catalog;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * Category is just a grouping of Functions and Categories. It contains
 * a collection of sub-Categories and Functions. The Category class does
 * not contain any repository specific information. It is designed to be
 * non-repository specific. This class should be extended to create
 * repository specific information.
 */


public abstract class Category implements Serializable
{

    private boolean      enabled = true;    // is this category usable?

    private String       name = null;       // name of this category
    private String       description = null;// description of this category
    private TreeMap      categoriesMap = null;   // Map containing sub-Categories (CategoryName, Category)
    private TreeMap      functionsMap = null;    // Map containing Functions     (FunctionName, Function )

    private Category     parent = null;     // parent Category of this Category

    private String       imageName = null; // image name of associated function
    private RenderType   renderType = RenderType.ICON;

    /**
     *  Creates an empty Category object.
     */

    public Category() { }


    /**
     *  Creates an empty Category with the specified name.
     *  @param name Name of the Category
     */

    public Category( String name )
    {
        this();
        this.name = name;
    }




    public Category( String name, String description )
    {
        this( name );
        this.description = description;
    }

    /**
     * This method sets this Category's name.
     *
     * @param name the category name
     */

    public void setName( String name ) { this.name = name; }


    /**
     * This method returns this Category's name.
     *
     * @return this Category's name
     */

    public String getName()  { return this.name; }



    public void setDescription( String description ) { this.description = description; }


    public String getDescription() { return this.description; }


    public void setParent( Category parent ) { this.parent = parent; }


    public Category getParent() { return this.parent; }


    public void setImageName( String imageName ) { this.imageName = imageName; }


    public String getImageName() { return this.imageName; }



    /**
     * This method sets this Category's Categories.
     *
     * @param categoriesMap this Category's sub-Categories
     */

    public void setCategoriesMap( TreeMap categoriesMap )
    {
        this.categoriesMap = categoriesMap;
    }


    /**
     * This method returns this Category's sub-Categories. This method
     * will return null if no Categories were found.
     *
     * @return this Category's Categories (null if none found)
     */

    public TreeMap getCategoriesMap() { return this.categoriesMap; }


    /**
     * This method adds a Category to this Category.  If this Category
     * does not already contain a TreeMap of Categories then
     * one will be created.
     *
     * @param category the Category to be added to this Category.
     */

    public void addCategory( Category category )
    {
        if( this.categoriesMap == null )
            this.categoriesMap = new TreeMap();

        // since we are adding a Category to this Category then we must
        // set us as that Categories parent.

        category.setParent( this );

        this.categoriesMap.put( category.getName(), category );
    }


   /**
    * This method removes a Category with the specified name from the
    * list of Categories in this Category
    *
    * @param name the name of the Category to be removed
    */

    public void removeCategory( String name )
    {
        // if it exists, remove it from the map.

        if( this.categoriesMap != null )
        {
            this.categoriesMap.remove( name );

            // if the map is now empty, then null it

            if( this.categoriesMap.size() == 0 )
                this.categoriesMap = null;
        }
    }


   /**
    * This method removes the specified Category from the list of Categories
    * in this Category.
    *
    * @param category the Category to be removed
    */

    public void removeCategory( Category category )
    {
        if( category != null )
            removeCategory( category.getName() );
    }


    /**
     * This method returns a Category with the specified name in
     * this Category.  Null is returned if a Category with the name
     * specified was not found in this Category.
     * <P>
     * This is the factory method that we are using so that we
     * can create a Category object populated with it's associated functions.
     *
     * @return Category with the specified name (null if not found)
     */

    public Category getCategory( String name ) throws CatalogException
    {
        Category category = null;

        if ( name != null )
        {
            if( categoriesMap != null )
            {
                category = (Category)categoriesMap.get( name );
           
                // load the sub-Category with Functions

                if( category != null )
                    category.populateFunctions();
            }
        }

        return category;
    }



    /**
     * This method returns an array of this Category's sub-Categories.
     * If no sub-Categories are found, then an empty array
     * is returned.
     *
     * @return array of sub-Categories (empty array if none found)
     * @see #hasCategories()
     */

    public Category[] getCategories()
    {
        Category[] categoryArray = null;

        if( this.categoriesMap == null )
            categoryArray = new Category[0];
        else
            categoryArray = (Category[])categoriesMap.values().toArray( new Category[categoriesMap.size()] );

        return categoryArray;
    }


    /**
     * This method will return true if this Category contains
     * any sub-Categories.
     *
     * @return true if this category has sub-Categories, false otherwise.
     */

    public boolean hasCategories()
    {
        return this.categoriesMap != null;
    }


    /**
     * This method sets this Category's Function objects.
     *
     * @param functionsMap this Category's Function objects
     */

    public void setFunctionsMap( TreeMap functionsMap )
    {
        this.functionsMap = functionsMap;
    }


    /**
     * This method returns all of the Function objects in this
     * Category.
     *
     * @return all Functions contained in this Category (null if none found)
     */

    public TreeMap getFunctionsMap() { return this.functionsMap; }


    /**
     * This method adds a single Function to this Category. If the
     * Function collection does not exist, it is created.
     *
     * @param method the single Function
     */

    public void addFunction( Function method )
    {
        if( this.functionsMap == null )
            functionsMap = new TreeMap();

        // set our associated Category

        method.setParentCategory( this );

        functionsMap.put( method.getName(), method );
    }


    /**
     * This method removes a Function from this Category with the
     * specified name.
     *
     * @param name name of Function to remove
     */

    public void removeFunction( String name )
    {
        if( this.functionsMap != null )
        {
            this.functionsMap.remove( name );

            // if the map is now empty, then null it

            if( this.functionsMap.size() == 0 )
                this.functionsMap = null;
        }
    }


    /**
     * This method removes the specified Function from this Category's
     * list of functions.
     *
     * @param method the Function to remove
     */

    public void removeFunction( Function method )
    {
        if( method != null )
            removeFunction( method.getName() );
    }




    /**
     * This method returns a single Function in this Category with
     * a specific name.  This method will return null if a Function
     * with the specified name was not found.
     *
     * @param name Name of Function to return
     * @return single Function with specified name
     */

    public Function getFunction( String name )
    {
        Function function = null;

        if ( name != null && functionsMap != null )
            function = (Function) functionsMap.get( name );

        return function;
    }



    /**
     * This method returns an array of this Category's Functions.
     * If no Functions are found, then an empty array
     * is returned.
     *
     * @return array of Functions (empty array if none found)
     * @see #hasFunctions()
     */

    public Function[] getFunctions()
    {
        Function[] functionsArray = null;

        if( this.functionsMap == null )
            functionsArray = new Function[0];
        else
            functionsArray = (Function[])functionsMap.values().toArray( new Function[functionsMap.size()] );

        return functionsArray;
    }


    /**
     * This method will return true if this Category contains
     * any Functions.
     *
     * @return true if this category has Functions, false otherwise.
     */

    public boolean hasFunctions()
    {
        return this.functionsMap != null;
    }






    public abstract void populateFunctions() throws CatalogException;



    public void setEnabled( boolean enabled ) { this.enabled = enabled; }

    public boolean isEnabled() { return this.enabled; }


    public void setFunctionRenderType( RenderType renderType )
    {
        this.renderType = renderType;
    }


    public RenderType getFunctionRenderType()
    {
        return this.renderType;
    }


    /**
     * Returns a description of this Category with its name, description
     * and the number of sub-Categories and Functions.
     * @return a description of this Category.
     */

    public String toString()
    {
        int  cmapsize = 0;
        int  fmapsize = 0;

        if( categoriesMap != null ) cmapsize = categoriesMap.size();
        if( functionsMap != null ) fmapsize = functionsMap.size();

        return new StringBuffer().append( "Category(" )
                         .append( "name=" ).append( name ).append( ", " )
                         .append( "desc=" ).append( description ).append( ", " )
                         .append( "categories.size=" ).append( cmapsize ).append( ", " )
                         .append( "functionsMap.size=" ).append( fmapsize )
                         .append( ")" ).toString();
    }

} // class Category
