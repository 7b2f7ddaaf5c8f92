package com.evlavel.eics.descriptor;

import java.io.Serializable;

/** Interface that is implemented by a class that knows how to read an
 *  object and return the AbstractDescriptor it represents
 */
public interface DescriptorReader extends Serializable {

  public AbstractDescriptor read(Object input);

}
