/*
 * Descriptor for an integration component, plus a deployed flag that starts false. Its
 * business-method descriptors are kept in a map keyed by each method's name, so adding, looking
 * up, checking and removing all work by name.
 */
package com.evlavel.eics.descriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class IntegrationComponentDesc extends AbstractDescriptor {
  private static final String VERSION = "1.0";
  private HashMap businessMethodsMap = null;
  private boolean deployed = false;

  public IntegrationComponentDesc() {
    businessMethodsMap = new HashMap();
  }

  public IntegrationComponentDesc(String name, String description) {
    super(name, description, VERSION);
    this.businessMethodsMap = new HashMap();
  }

  /**
   * Returns a fresh list, so changing it leaves the map untouched; the order follows the map's
   * iteration, not insertion order.
   */
  public ArrayList getBusinessMethods() {
    return new ArrayList(businessMethodsMap.values());
  }

  /**
   * Adds each element without clearing earlier entries; an element that is not a
   * BusinessMethodDesc throws ClassCastException.
   */
  public void setBusinessMethods(ArrayList list) {
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) { 
      BusinessMethodDesc descriptor = (BusinessMethodDesc) iterator.next();
      addBusinessMethod(descriptor);
    }
  }

  /**
   * A descriptor whose name is already present replaces the earlier one.
   */
  public void addBusinessMethod(BusinessMethodDesc businessMethodDesc) {
    businessMethodsMap.put(businessMethodDesc.getName(), businessMethodDesc);
  }

  public void removeBusinessMethod(String name) {
    businessMethodsMap.remove(name);
  }

  public boolean hasBusinessMethod(String methodName) {
    return businessMethodsMap.containsKey(methodName);
  }

  public BusinessMethodDesc getBusinessMethodDescriptor(String name) {
    return (BusinessMethodDesc) businessMethodsMap.get(name);
  }

  public boolean isDeployed() {
    return deployed;
  }

  public void setDeployed(boolean deployed) {
    this.deployed = deployed;
  }
}
