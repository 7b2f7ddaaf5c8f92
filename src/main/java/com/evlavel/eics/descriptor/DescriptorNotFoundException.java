/*
 * Checked exception signalling that a requested descriptor could not be found.
 */
package com.evlavel.eics.descriptor;

public class DescriptorNotFoundException extends Exception {
  public DescriptorNotFoundException() {
  }

  public DescriptorNotFoundException(String msg) {
    super(msg);
  }
}
