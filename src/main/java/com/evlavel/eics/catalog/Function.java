package com.evlavel.eics.catalog;

import java.io.Serializable;

/**
 * A Function is one entry of a Catalog: a name and a description, held by
 * its parent Category.
 */

public abstract class Function implements Serializable
{

    private String   name = null;          // name of this function
    private String   description = null;   // description of this function
    private Category parentCategory = null; // Category holding this function

    public void setName( String name ) { this.name = name; }

    public String getName() { return this.name; }

    public void setDescription( String description ) { this.description = description; }

    public String getDescription() { return this.description; }

    public void setParentCategory( Category parentCategory ) { this.parentCategory = parentCategory; }

    public String toString()
    {
        return new StringBuffer().append( "Function(" )
                         .append( "name=" ).append( name ).append( ", " )
                         .append( "desc=" ).append( description )
                         .append( ")" ).toString();
    }

} // class Function
