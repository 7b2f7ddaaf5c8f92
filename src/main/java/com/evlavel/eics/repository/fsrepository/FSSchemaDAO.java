package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.SchemaDAO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;

/**
 * Stores schemas as files in one directory. The save methods return the full path they wrote. The
 * read and remove methods use the path as given and do not resolve it against the directory.
 */
public class FSSchemaDAO implements SchemaDAO {

  private static final String CLASS_NAME="com.evlavel.eics.repository.fsrepository.FSSchemaDAO";
  private Logger logger = null;
  private File repositoryDir = null;
  private String repositoryDirName = null;
  
  /**
   * Creates a new instance of FSSchemaDAO.
   */
  public FSSchemaDAO(File repositoryDir) throws RepositoryException {
    logger = Logger.getLogger(CLASS_NAME);
    logger.entering(CLASS_NAME, "Constructor", repositoryDir);
    this.repositoryDir = repositoryDir;
    // Ends with a separator so a file name can be appended directly, e.g. "/data/repo" becomes
    // "/data/repo/". A null directory fails here with NullPointerException.
    this.repositoryDirName = new StringBuffer().append(repositoryDir.getAbsolutePath())
                                               .append(File.separator)
                                               .toString();
    logger.exiting(CLASS_NAME, "Constructor");
  }
  
  /**
   * Get Request Schema from the EIS Repository.
   *
   * @param name refers to the file name of the schema.
   * @return the schema as a org.w3c.dom.Document instance.
   * @throws RepositoryException if any error occurs during the retrieval
   * process.
   */
  public Document getRequestSchema(String name) 
         throws RepositoryException {
    Document document = null;
    try {
      // The name is used as a path on its own, relative to the working directory unless absolute.
      // Pass the value a save method returned.
      File file = new File(name);
      SAXBuilder builder = new SAXBuilder();
      // These two features stop the parser from loading external general and parameter entities,
      // so building reads only the named file's own content.
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DOMOutputter out = new DOMOutputter();
      // Parses with SAX into JDOM, then converts to a W3C DOM, because the interface declares that
      // Document type.
      document = out.output(builder.build(file));
    }catch(JDOMException | IOException de) {
      throw new RepositoryException(de.getMessage());        
    }
    return document;
  }
  
  /**
   * Get Response Schema from the EIS Repository.
   *
   * @param name refers to the file name of the schema.
   * @return the schema as a org.w3c.dom.Document instance.
   * @throws RepositoryException if any error occurs during the retrieval
   * process.
   */
  public Document getResponseSchema(String name)
         throws RepositoryException {
    Document document = null;
    try {
      File file = new File(name);
      SAXBuilder builder = new SAXBuilder();
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DOMOutputter out = new DOMOutputter();
      document = out.output(builder.build(file));
    }catch(JDOMException | IOException de) {
      throw new RepositoryException(de.getMessage());        
    }
    return document;
  }

  /**
   * Save the Request schema into the EIS repository.
   *
   * @param integComponent refers to the name of the integration component.
   * This will be used as the prefix of the schema file name.
   * @param businessMethod refers to the business method of the integration
   * component.
   * @param schema refers to the schema document to be saved to the EIS
   * repository.
   * @return the file name of the saved schema.
   * @throws RepositoryException if any error occurs during the saving
   * process.
   */
  public String saveRequestSchema(String integComponent, 
                            String businessMethod, 
                            Document schema)
         throws RepositoryException {
    // Converts the W3C DOM to JDOM and delegates, so both overloads write identical output.
    DOMBuilder builder = new DOMBuilder();
    org.jdom.Document document = builder.build(schema);
    return saveRequestSchema(integComponent, businessMethod, document);
  }
  
  /**
   * Save the Response schema into the EIS repository.
   *
   * @param integComponent refers to the name of the integration component.
   * This will be used as the prefix of the schema file name.
   * @param businessMethod refers to the business method of the integration
   * component.
   * @param schema refers to the schema document to be saved to the EIS
   * repository.
   * @return the file name of the saved schema.
   * @throws RepositoryException if any error occurs during the saving
   * process.
   */
  public String saveResponseSchema(String integComponent, 
                             String businessMethod, 
                             Document schema)
         throws RepositoryException {
    DOMBuilder builder = new DOMBuilder();
    org.jdom.Document document =  builder.build(schema);
    return saveResponseSchema(integComponent, businessMethod, document);
  }
  
  /**
   * Save the Request schema into the EIS repository.
   *
   * @param integComponent refers to the name of the integration component.
   * This will be used as the prefix of the schema file name.
   * @param businessMethod refers to the business method of the integration
   * component.
   * @param schema refers to the schema document to be saved to the EIS
   * repository.
   * @return the file name of the saved schema.
   * @throws RepositoryException if any error occurs during the saving
   * process.
   */
  public String saveRequestSchema(String integComponent, 
                            String businessMethod, 
                            org.jdom.Document schema)
         throws RepositoryException {
    // Example: directory "/data/repo", component "Orders" and method "create" give
    // "/data/repo/Orders_create_RQ.xsd". Saving the same pair again truncates and overwrites that
    // file.
    String fileName = new StringBuffer().append(repositoryDirName)
                                        .append(integComponent)
                                        .append("_")
                                        .append(businessMethod)
                                        .append("_RQ.xsd").toString();
    try {
      // The path goes through FSRepository.resolveInside before any stream is opened, with the
      // message for a name outside the schema directory.
      File file = FSRepository.resolveInside(repositoryDir, fileName, "Schema is outside the schema directory: ");
      // try-with-resources closes the stream even when output throws.
      try (FileOutputStream oStream = new FileOutputStream(file)) {
        XMLOutputter xmlWriter = new XMLOutputter();
        xmlWriter.setIndent(true);
        xmlWriter.setNewlines(true);
        xmlWriter.setEncoding("UTF-8");
        xmlWriter.output(schema, oStream);
      }
    }catch(IOException ie) {
      throw new RepositoryException(ie.getMessage());
    }
    return fileName;
  }
  
  /**
   * Save the Response schema into the EIS repository.
   *
   * @param integComponent refers to the name of the integration component.
   * This will be used as the prefix of the schema file name.
   * @param businessMethod refers to the business method of the integration
   * component.
   * @param schema refers to the schema document to be saved to the EIS
   * repository.
   * @return the file name of the saved schema.
   * @throws RepositoryException if any error occurs during the saving
   * process.
   */
  public String saveResponseSchema(String integComponent, 
                             String businessMethod, 
                             org.jdom.Document schema)
         throws RepositoryException {
    // Same naming as the request schema but with the "_RS.xsd" suffix, so both schemas of one
    // method sit side by side.
    String fileName = new StringBuffer().append(repositoryDirName)
                                        .append(integComponent)
                                        .append("_")
                                        .append(businessMethod)
                                        .append("_RS.xsd").toString();
    try {
      File file = FSRepository.resolveInside(repositoryDir, fileName, "Schema is outside the schema directory: ");
      try (FileOutputStream oStream = new FileOutputStream(file)) {
        XMLOutputter xmlWriter = new XMLOutputter();
        xmlWriter.setIndent(true);
        xmlWriter.setNewlines(true);
        xmlWriter.setEncoding("UTF-8");
        xmlWriter.output(schema, oStream);
      }
    }catch(IOException ie) {
      throw new RepositoryException(ie.getMessage());
    }
    return fileName;
  }
  
  /**
   * Remove a schema from the EIS repository.
   *
   * @param schemaURI refers to the schema file name to be removed from the
   * EIS repository.
   * @throws RepositoryException if any error occurs during the removal
   * process.
   */
  public void removeSchema(String schemaURI) throws RepositoryException {
    File file = new File(schemaURI);
    // Throws only when delete returns false and the file still exists, so removing a schema that
    // is already gone succeeds.
    if (!file.delete() && file.exists()) {
      throw new RepositoryException("Could not remove schema: " + schemaURI);
    }
  }

}
