/*
 * Loads interaction properties by file name through AdapterProperties and hands them to the
 * inherited setProperties; the spec is never loaded from the file.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.PropertyException;

import javax.resource.cci.InteractionSpec;

import org.jdom.JDOMException;

/**
 * Descriptor holding the interaction properties read from an adapter
 * configuration file, together with the InteractionSpec they apply to.
 */

public class InteractionDesc extends AbstractDescriptor {
  private InteractionSpec interactionSpec = null;
  private static final String VERSION = "1.0"; 

  /**
   * The no-argument form loads no properties, and the spec stays null until it is set.
   */
  public InteractionDesc() {

  }

  /**
   * A PropertyException or JDOMException from reading the file propagates, so a failed load never
   * yields a descriptor.
   */
  public InteractionDesc(String filename, String name, String description)
   throws PropertyException, JDOMException {
    super(name, description, VERSION);
    loadProperties(filename);
  }

  private void loadProperties(String filename)
    throws PropertyException, JDOMException {
    setProperties(AdapterProperties.getInstance(filename)
      .getInteractionProperties());
  }
  public InteractionSpec getInteractionSpec() {
    return interactionSpec;
  }

  public void setInteractionSpec(InteractionSpec interactionSpec) {
    this.interactionSpec = interactionSpec;
  }
}
