/*
 * Checked exception signalling an invalid descriptor, optionally with a message.
 */
package com.evlavel.eics.descriptor;

public class InvalidDescriptorException extends Exception {
  public InvalidDescriptorException() {
  }

  public InvalidDescriptorException(String msg) {
    super(msg);
  }
}
