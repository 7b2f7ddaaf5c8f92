package com.evlavel.eics.repository.fsrepository;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

/**
 * Maps integration component names to generated file names "1.xml", "2.xml" and so on. The counter
 * and map both have setters, so either can be set from outside.
 */
public class IntegComponents implements Serializable {
  
  private int counter = 0;
  private HashMap map = null;
  
  /**
   * Creates a new instances of IntegComponents.
   */
  public IntegComponents() {
  }
  
  /**
   * adds an integration component to this collection.
   */
  public String addIntegrationComponent(String integComp) {
    String fileName = null;
    synchronized(this) {
      // Created lazily. Until the first add, lookups return null and getFileNames returns null
      // rather than an empty collection.
      if (map == null) {
        map = new HashMap();
      }
      // Incremented before use, so the first name is "1.xml". Adding the same component again
      // replaces its entry with a new name.
      counter++;
      fileName = new StringBuffer().append(Integer.toString(counter))
                                   .append(".xml").toString();
      map.put(integComp, fileName);
    }
    return fileName;
  }
  
  /**
   * removes an integration component from this collection.
   */
  public String removeIntegrationComponent(String integComp) {
    String fileName = null;
    if (map != null) {
      fileName = (String)map.get(integComp);
      map.remove(integComp);
    }
    return fileName;
  }

  /**
   * get the integration component's schema file name.
   */
  public String getFileName(String integComp) {
    String fileName = null;
    if (map != null) {
      fileName = (String)map.get(integComp);
    }
    return fileName;
  }
  
  /**
   * get the integration component file names from this collection.
   */    
  public Collection getFileNames() {
    Collection collection = null;
    if (map != null) {
      // A view backed by the map, so later adds and removes show through.
      collection = map.values();
    }
    return collection;
  }
  
  /**
   * set the counter of this collection instance.
   */
  public void setCounter(int counter) {
    // The next add uses counter + 1. A value below the highest number in use makes later names
    // repeat existing ones.
    this.counter = counter;
  }

  /**
   * get the counter of this collection instance.
   */
  public int getCounter() {
    return this.counter;
  }

  /**
   * set the collection HashMap instance.
   */
  public void setMap(HashMap map) {
    this.map = map;
  }

  /**
   * get the collection HashMap instance.
   */
  public HashMap getMap() {
    return this.map;
  }

}
