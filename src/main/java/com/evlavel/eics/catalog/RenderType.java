/*
 * Defines the two ways a Category can render its functions, ICON with code 0 and LIST with code 1,
 * as shared constants that equals and hashCode compare by their int code.
 */
package com.evlavel.eics.catalog;

import java.io.Serializable;

public class RenderType implements Serializable
{

    private static final long serialVersionUID = -527884781231430845L;

    private int type = 0;

    public static final RenderType ICON  = new RenderType( 0 );
    public static final RenderType LIST   = new RenderType( 1 );


    private RenderType( int type )
    {
        this.type = type;
    }


    public int getType()
    {
        return this.type;
    }


    /**
     * Deserialized copies are distinct objects, so callers should compare with equals rather than
     * ==.
     */
    public boolean equals( Object o )
    {
        boolean equals = false;

        if( (o != null) && 
            (o instanceof RenderType) && 
            (this.type == ((RenderType)o).getType()) )
        {
            equals = true;
        }

        return equals;
    }


    public int hashCode()
    {
        return this.type;
    }


    public String toString()
    {
        // Any code other than 0 prints as List.
        return (this.type == 0) ? "Icon" : "List";
    }

}
