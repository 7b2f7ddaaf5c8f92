/*
 * Descriptor for a repository. Its properties come from an adapter configuration file, while
 * callers set the adapter JNDI name and a connection object separately.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.PropertyException;

import org.jdom.JDOMException;

public class RepositoryDesc extends AbstractDescriptor {
  private static final String VERSION = "1.0";
  private String adapterJndiName;
  /**
   * Held as a plain Object, so callers must cast it back to whatever connection type they stored.
   */
  private Object connectionObject = null;

  public RepositoryDesc() {

  }

  public RepositoryDesc(String filename, String name,
    String description) throws PropertyException, JDOMException {
    super(name,  description, VERSION);
    loadProperties(filename);
  }

  private void loadProperties(String filename)
    throws PropertyException, JDOMException {
    AdapterProperties aprops = AdapterProperties.getInstance(filename);
    setProperties(aprops.getRepositoryProperties());
  }

  public String getAdapterJndiName() {
    return adapterJndiName;
  }

  public void setAdapterJndiName(String adapterJndiName) {
    this.adapterJndiName = adapterJndiName;
  }

  public Object getConnectionObject() {
    return connectionObject;
  }

  public void setConnectionObject(Object connectionObject) {
    this.connectionObject = connectionObject;
  }

  /**
   * Builds a one-line summary from inherited and local fields. For example, when neither setter
   * has been called it gives RepositoryDesc(name=repo, description=d, version=1.0,
   * adapterJndiName=null, connectionObject=null); a connection object that has been set prints
   * through its own toString.
   */
  public String toString() {
    return new StringBuffer()
      .append("RepositoryDesc").append("(")
      .append("name=").append(name).append(", ")
      .append("description=").append(description).append(", ")
      .append("version=").append(version).append(", ")
      .append("adapterJndiName=").append(adapterJndiName).append(", ")
      .append("connectionObject=").append(connectionObject).append(")") 
      .toString();
  }
}
