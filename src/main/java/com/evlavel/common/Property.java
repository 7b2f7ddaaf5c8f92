/*
 * Describes one configuration field. It holds the field's name and label, current and default
 * value, and form hints such as type, size, rows and columns. It also keeps flags for password,
 * text area, checkbox, required, disabled and heading, and an ordered list of Item choices.
 * toElement writes it as a JDOM "property" element with name, display-name and optional value,
 * size and default-value children, flags as attributes and choices under a select or radio child.
 * fromElement reads the same layout back, building a Radio when a radio child exists. getValue
 * falls back to the default until setValue is first called, and the password, text area and
 * checkbox setters keep those three flags mutually exclusive.
 */
package com.evlavel.common;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * Class to hold name/value pair along with other properties needed for config.
 */
public class Property implements Serializable {

    private static final String CLASS_NAME =
      "com.evlavel.common.Property";

    private static Logger logger = Logger.getLogger(CLASS_NAME);

    protected String name = null;
    protected String value = null;//this is the current value
    /**
     * Returned by getValue only while setValue has never been called and value is null.
     */
    protected String defaultValue = null;//this is the default or hint.
    
    protected String displayName = null;
    protected String type = null;
    protected String size = null;

    protected boolean isPassword = false;
    protected boolean isTextArea = false;
    protected boolean isCheckbox = false;
    protected boolean isRequired = false;
    protected boolean isDisabled = false;
    protected boolean isHeading = false;

    //hack to get around using default value when value has been specifically
    // set to null
    protected boolean valueHasBeenSet = false;

    /**
     * Raw Vector of Item choices in insertion order; a non-empty list makes toElement write a
     * select or radio child.
     */
    protected Vector list = new Vector();

    /**
     * Parsed from attributes only for text areas; they stay 0 until set and toElement writes them
     * only when isTextArea is true.
     */
    protected int cols = 0;
    protected int rows = 0;

    /**
     * Reads the fields directly, so a default not yet copied by getValue shows as value:null;
     * rows, cols and the item list are omitted.
     */
    public String toString() {
        return "Property(" + 
          "name:" + name + 
          ", displayName:" + displayName + 
          ", value:" + value + 
          ", defaultValue:" + defaultValue + 
          ", type:" + type + 
          ", size:" + size + 
          ", isPassword:" + isPassword + 
          ", isTextArea:" + isTextArea + 
          ", isCheckbox:" + isCheckbox + 
          ", isRequired:" + isRequired + 
          ", isDisabled:" + isDisabled + 
          ", isHeading:" + isHeading + 
          ")";
    }

    public Property(String name, String displayName) {
        setName(name);
        setDisplayName(displayName);
    }


    /**
     * Builds the element in the layout fromElement reads; a null name or display name throws
     * PropertyException and no element is returned.
     */
    public Element toElement() throws PropertyException {

        Element property = new Element("property");
        if( getName() == null ) {
            throw new PropertyException("Cannot turn Property into Element. Name is null.");
        }
        Element temp = new Element("name");
        temp.setText(getName());
        property.addContent(temp);

        if( getDisplayName() == null ) {
            throw new PropertyException("Cannot turn Property into Element. Display Name is null.");
        }
        temp = new Element("display-name");
        temp.setText(getDisplayName());
        property.addContent(temp);

        // getValue may copy the default into value here, so a property with default "8080" and no
        // setValue call is written with both value and default-value set to 8080, and its value
        // field becomes 8080.
        if(getValue() != null) {
            temp = new Element("value");
            temp.setText(getValue());
            property.addContent(temp);
        }

        if( getType() != null ) {
            property.setAttribute("type",getType());
        }
        // An empty size string is treated like a missing one.
        if( getSize() != null && !"".equals(getSize()) ) {
            temp = new Element("size");
            temp.setText(getSize());
            property.addContent(temp);
        }
        if( getDefaultValue() != null ) {
            temp = new Element("default-value");
            temp.setText(getDefaultValue());
            property.addContent(temp);
        }
        if( isPassword() ) {
            property.setAttribute("isPassword","true");
        }
        if( isTextArea() ) {
            property.setAttribute("isTextArea","true");
            // rows and cols are written even when still 0.
            property.setAttribute("cols", Integer.toString(cols));
            property.setAttribute("rows", Integer.toString(rows));
        }
        if( isCheckbox() ) {
            property.setAttribute("isCheckbox","true");
        }
        if( isRequired() ) {
            property.setAttribute("isRequired","true");
        }

        // These two flags use the attribute names disabled and heading, and fromElement reads them
        // back under the same names.
        if( isDisabled() ) {
            property.setAttribute("disabled","true");
        }
        if( isHeading() ) {
            property.setAttribute("heading","true");
        }
        if( list.size() > 0 ) {
            temp = new Element("select");
            // Instances of Radio write their choices under radio, others under select; each option
            // gets the Item value as an attribute and its name as text.
            if( this instanceof Radio ) {
                temp = new Element("radio");
            }
            for(int i = 0 ; i < list.size(); i++ ) {
                Element option = new Element("option");
                Item item = (Item)list.get(i);
                option.setAttribute("value",item.getValue());
                option.setText(item.getName());
                temp.addContent(option);
            }
            property.addContent(temp);
        }
        return property;
    }

    public boolean isDisabled() { return isDisabled;  }
    public void setDisabled(boolean isDisabled) { this.isDisabled = isDisabled; }

    /**
     * Requires an element named property with non-blank name and display-name children after
     * trimming, else throws PropertyException; every other child and attribute is optional.
     */
    public static Property fromElement( Element e ) throws PropertyException {
        if( e == null ) {
            throw new PropertyException("Cannot create Property from null Element");
        }

        if( e.getName() == null || !"property".equals(e.getName()) ) {
            throw new PropertyException("Cannot create Property from Element that is not named 'property'");
        }
        Property prop = null;


        String name = e.getChildTextTrim("name");
        String displayName = e.getChildTextTrim("display-name");

        if( name == null || name.length() == 0 ) {
            throw new PropertyException("Cannot create Property. Missing value in child element 'name'");
        }
        if( displayName == null || displayName.length() == 0 ) {
            throw new PropertyException("Cannot create Property. Missing value in child element 'display-name'");
        }


        // A plain Property is replaced by a Radio when a radio child exists, and the radio options
        // are added at once; options under select are appended later, so an element with both gets
        // one combined list.
        prop = new Property(name,displayName);
        if( e.getChild("radio") != null ) {
             Element radio = e.getChild("radio");
            prop = new Radio(name,displayName);
            List options = radio.getChildren("option");
            for(int i = 0 ; i < options.size(); i++ ) {
                Element option = (Element)options.get(i);
                // Option text is taken untrimmed, unlike the trimmed child texts; a missing value
                // attribute gives a null Item value.
                prop.addItem(option.getText(),option.getAttributeValue("value"));
            }
        }

        // Called even when there is no value child, because getChildTextTrim then returns null;
        // that still marks the value as set, so an element with default-value 8080 and no value
        // yields getValue() null rather than 8080.
        prop.setValue(e.getChildTextTrim("value"));

        prop.setType(e.getAttributeValue("type"));
        prop.setSize(e.getChildTextTrim("size"));


        prop.setDefaultValue(e.getChildTextTrim("default-value"));



        // A missing attribute parses as false, as does any text other than true in any letter
        // case.
        boolean isPassword = (new Boolean(e.getAttributeValue("isPassword"))).booleanValue();
        boolean isTextArea = (new Boolean(e.getAttributeValue("isTextArea"))).booleanValue();
        boolean isCheckbox = (new Boolean(e.getAttributeValue("isCheckbox"))).booleanValue();
        prop.setDisabled((new Boolean(e.getAttributeValue("disabled"))).booleanValue());
        prop.setHeading((new Boolean(e.getAttributeValue("heading"))).booleanValue());
        // Conflicting flags are rejected here; the setters below would instead clear the other
        // flags silently.
        if( isPassword && isCheckbox ) {
            throw new PropertyException("Invalid element. Property cannot be both a password and a checkbox.");
        }
        if( isPassword && isTextArea ) {
            throw new PropertyException("Invalid element. Property cannot be both a password and a textarea.");
        }
        if( isTextArea && isCheckbox ) {
            throw new PropertyException("Invalid element. Property cannot be both a textarea and a checkbox.");
        }
        // After the checks at most one of the three flags is true, so these setters clear nothing.
        prop.setPassword(isPassword);
        prop.setTextArea(isTextArea);
        prop.setCheckbox(isCheckbox);
        if(isTextArea) {
            // Missing or unparsable rows and cols are logged and leave 0.
            prop.setRows(e.getAttributeValue("rows"));
            prop.setCols(e.getAttributeValue("cols"));
        }
        prop.setRequired((new Boolean(e.getAttributeValue("isRequired"))).booleanValue());
        Element select = e.getChild("select");
        if( select != null ) {
            List options = select.getChildren("option");
            for(int i = 0 ; i < options.size(); i++ ) {
                Element option = (Element)options.get(i);
                prop.addItem(option.getText(),option.getAttributeValue("value"));
            }
            return prop;
        }

        return prop;

    }

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public String getDefaultValue() { return defaultValue; }

    /**
     * setValue
     *
     * @param value String
     */
    public void setValue(String value) { 
        // Marks an explicit set, even to null, so getValue stops substituting the default.
        valueHasBeenSet = true;
        this.value = value; 
    }

    /**
     * getValue
     *
     * @return String
     */
    public String getValue() { 
        // The first read without setValue copies the default into value, after which value is
        // non-null and stays fixed: with default 10, getValue() gives 10, and after
        // setDefaultValue("20") it still gives 10.
        if( !valueHasBeenSet && value == null && defaultValue != null ) {
            value = defaultValue;
        }
        return value; 
    }

    /**
     * setDisplayName
     *
     * @param displayName String
     */
    public void setDisplayName( String displayName ) { this.displayName = displayName; }

    /**
     * getDisplayName
     *
     * @return String
     */
    public String getDisplayName() { return displayName; }

    /**
     * setType
     *
     * @param type String
     */
    public void setType(String type) { this.type = type; }
    
    /**
     * getType
     *
     * @return String
     */
    public String getType() { return type; }
    /**
     * setSize
     *
     * @param size String
     */
    public void setSize(String size) { this.size = size; }
    public String getSize() { return size; }

    /**
     * setPassword
     *
     * @param isPassword boolean
     */
    public void setPassword(boolean isPassword) { 
        // Setting true clears checkbox and text area; setting false changes nothing else. The
        // nested setters receive false, so they skip their own branch and cannot recurse further.
        if( isPassword && (isCheckbox() || isTextArea()) ) {
            setCheckbox(false);
            setTextArea(false);
        }
        this.isPassword = isPassword; 
    }

    /**
     * isPassword
     *
     * @return boolean
     */
    public boolean isPassword() { return isPassword; }
    
    /**
     * setTextArea
     *
     * @param isTextArea boolean
     */
    public void setTextArea(boolean isTextArea) { 
        // Same exclusivity rule as setPassword: true clears checkbox and password.
        if( isTextArea && (isCheckbox() || isPassword()) ) {
            setCheckbox(false);
            setPassword(false);
        }
        this.isTextArea = isTextArea; 
    }

    /**
     * isTextArea
     *
     * @return boolean
     */
    public boolean isTextArea() { return isTextArea; }

    public boolean isHeading() { return isHeading; }
    public void setHeading(boolean isHeading) { this.isHeading = isHeading; }


    public int getCols() { return cols; }
    /**
     * A null or non-numeric string, such as "40px", is logged and leaves cols unchanged; "40" sets
     * 40.
     */
    public void setCols( String cols ) {
        try { this.cols = Integer.parseInt(cols); } catch(Exception ex) { logger.warning("could not parse cols as integer: '" + cols + "'"); }
    }
    public void setCols( int cols ) { this.cols = cols; }

    public int getRows() { return rows; }
    public void setRows( String rows ) {
        // Same parsing rule as setCols.
        try { this.rows = Integer.parseInt(rows); } catch(Exception ex) { logger.warning("could not parse rows as integer: '" + rows + "'"); }
    }
    public void setRows( int rows ) { this.rows = rows; }
    
    /**
     * setCheckbox
     *
     * @param isCheckbox boolean
     */
    public void setCheckbox( boolean isCheckbox ) { 
        // true clears password and text area; false leaves them as they are.
        if( isCheckbox && (isPassword() || isTextArea()) ) {
            setPassword(false);
            setTextArea(false);
        }
        this.isCheckbox = isCheckbox; 
    }

    /**
     * isCheckbox
     *
     * @return boolean
     */
    public boolean isCheckbox() { return isCheckbox; }

    /**
     * setRequired
     *
     * @param isRequired boolean
     */
    public void setRequired(boolean isRequired) { this.isRequired = isRequired; }

    /**
     * isRequired
     *
     * @return boolean
     */
    public boolean isRequired() { return isRequired; }

    /**
     * addItem
     *
     * @param nameAndValue String
     */
    public void addItem(String nameAndValue) {
        // The one string serves as both the display name and the value of the new Item.
        list.add( new Item(nameAndValue, nameAndValue) );
    }

    /**
     * addItem
     *
     * @param name String
     * @param value String
     */
    public void addItem(String name, String value ) {
        list.add( new Item(name,value) );
    }

    /**
     * addItem
     *
     * @param item Item
     */
    public void addItem( Item item ) {
        list.add(item);
    }

    /**
     * removeItem
     *
     * @param item Item
     */
    public void removeItem( Item item ) {
        // Vector.remove drops only the first element equal to item, and nothing if none matches.
        list.remove(item);
    }

    /**
     * getItems
     *
     * @return Item[]
     */
    public Item[] getItems() {
        // Returns a new array of the current items, so reordering the array does not affect the
        // list, though the Item objects are shared.
        Item[] items = new Item[list.size()];
        return (Item[])list.toArray(items);
    }


}
