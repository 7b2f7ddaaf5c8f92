/*
 * Serializable pair of an integration component name and a business method name; both stay null
 * until they are set through the constructor or the setters.
 */
package com.evlavel.eics.listener;

import java.io.Serializable;

/**
 * There is no equals or hashCode override, so two identifiers holding the same names count as
 * different map keys.
 */
public class EventIdentifier implements Serializable {
  private String integrationComponentName = null;
  private String businessMethodName = null;

  public EventIdentifier() {
  }

  public EventIdentifier(String integrationComponentName,
    String businessMethodName) {
    this.integrationComponentName = integrationComponentName;
    this.businessMethodName = businessMethodName;
  }

  public String getIntegrationComponentName() {
    return integrationComponentName;
  }

  public void setIntegrationComponentName(String integrationComponentName) {
    this.integrationComponentName = integrationComponentName;
  }

  public String getBusinessMethodName() {
    return businessMethodName;
  }

  public void setBusinessMethodName(String businessMethodName) {
    this.businessMethodName = businessMethodName;
  }
}
