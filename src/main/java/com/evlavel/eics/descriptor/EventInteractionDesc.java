/*
 * Descriptor that pairs event-interaction properties, read from an adapter configuration file,
 * with an EventInteractionSpec that callers set separately.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.PropertyException;
import com.evlavel.ra.cci.EventInteractionSpec;

import org.jdom.JDOMException;

public class EventInteractionDesc extends AbstractDescriptor {
  private EventInteractionSpec eventInteractionSpec = null;
  private static final String VERSION = "1.0";

  public EventInteractionDesc() {

  }

  /**
   * Passes the fixed version "1.0" to the superclass, then loads the properties. Any
   * PropertyException or JDOMException from reading the file escapes the constructor, so no partly
   * loaded descriptor is returned.
   */
  protected EventInteractionDesc(String filename,
    String name, String description)
    throws PropertyException, JDOMException {
    super(name,  description, VERSION);
    loadProperties(filename);
  }

  private void loadProperties(String filename)
    throws PropertyException, JDOMException {
    AdapterProperties aprops = AdapterProperties.getInstance(filename);
    setProperties(aprops.getEventInteractionProperties());
  }

  public EventInteractionSpec getEventInteractionSpec() {
    return eventInteractionSpec;
  }

  public void setEventInteractionSpec(EventInteractionSpec 
    eventInteractionSpec) {
    this.eventInteractionSpec = eventInteractionSpec;
  }
}
