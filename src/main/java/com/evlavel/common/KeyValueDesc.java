/*
 * Holds a key, value, description and optional occurs string, and parses one tab-separated line
 * into that form, turning empty fields into null.
 */
package com.evlavel.common;

import java.util.StringTokenizer;

public class KeyValueDesc {

    private String key;
    private String value;
    private String description;
    /**
     * Null when built with the three-argument constructor or when the parsed line has no fourth
     * field.
     */
    private String occurs;

    public KeyValueDesc( String key, String value, String description )
    {
        this.key = key;
        this.value = value;
        this.description = description;
    }
    public KeyValueDesc( String key, String value, String description, String occurs ) {
        this.key = key;
        this.value = value;
        this.description = description;
        this.occurs = occurs;
    }


    public static KeyValueDesc fromTabDelimitedString( String tdstring ) {
        // Tabs come back as tokens too, and an empty field yields no token, so for an empty field
        // the next token read is the tab that ends it; that tab serves as the separator and is
        // mapped to null.
        StringTokenizer st = new StringTokenizer(tdstring,"\t",true);

        String key = st.nextToken();
        if( "\t".equals(key) ) { 
            key = null;
        }
        else {
            // Skips the separator after a non-empty key.
            st.nextToken();
        }
        String value = st.nextToken();
        if( "\t".equals(value) ) { 
            value = null;
        }
        else {
            st.nextToken();
        }
        // Trace for "k\t\td\to": tokens are k, tab, tab, d, tab, o, giving key k, value null,
        // description d, occurs o. A line with fewer fields, such as "k\tv", throws
        // NoSuchElementException.
        String desc = st.nextToken( );
        if( "\t".equals(desc) ) { 
            desc = null;
        }
        else if( st.hasMoreTokens() ) {
            // The description may end the line, so its separator is consumed only if one follows.
            st.nextToken();
        }

        String occurs = null;
        // Anything after the occurs field is ignored.
        if( st.hasMoreElements() ) { occurs = st.nextToken(); }

        KeyValueDesc kvd = new KeyValueDesc( key, value, desc, occurs );
        return kvd;
    }
    public void setKey( String key ) { this.key = key; }
    public String getKey() { return key; }
    public void setValue( String value ) { this.value = value; }
    public String getValue() { return value; }
    public void setDescription( String description ) { this.description = description; }
    public String getDescription() { return description; }
    public void setOccurs( String occurs ) { this.occurs = occurs; }
    public String getOccurs() { return occurs; }

    public String toString() {
        StringBuffer sb = new StringBuffer("KeyValueDesc(key=");
        sb.append(key);
        sb.append(", value=");
        sb.append(value);
        sb.append(", desc=");
        sb.append(description);
        sb.append(", occrs=");
        sb.append(occurs);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Prints the parse of four sample lines, from all fields present to only occurs filled.
     */
    public static void main( String args[] ) {
        String test = "k\tv\td\to";
        System.out.println("kvd: " + KeyValueDesc.fromTabDelimitedString( test ) );
        test = "k\t\td\to";
        System.out.println("kvd: " + KeyValueDesc.fromTabDelimitedString( test ) );
        test = "\t\t\to";
        System.out.println("kvd: " + KeyValueDesc.fromTabDelimitedString( test ) );
        test = "k\t\t\to";
        System.out.println("kvd: " + KeyValueDesc.fromTabDelimitedString( test ) );
    }

}
