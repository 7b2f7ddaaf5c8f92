package com.evlavel.eics.descriptor;

import java.io.Serializable;

/** Interface to be implemented by a class that knows how to write
 *  an AbstractDescriptor object and return the result as an Object.
 */
public interface DescriptorWriter extends Serializable {

  public Object write(AbstractDescriptor descriptor);

}
