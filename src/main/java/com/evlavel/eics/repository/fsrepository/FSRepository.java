package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.LoggingPropsDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RequestDocDAO;
import com.evlavel.eics.repository.SchemaDAO;

import java.io.File;
import java.io.IOException;

/**
 * FSRepository provides a file system based implementation 
 * of the repository service interfaces for storing Integration
 * Components and Schemas.
 */

public class FSRepository implements Repository {
	
	private IntegComponentDAO integComponentDAO = null;
	private SchemaDAO schemaDAO = null;
	private RequestDocDAO requestDocDAO = null;
	private LoggingPropsDAO loggingPropsDAO = null;
	
	/**
	 * Creates a FSRepository instance using specified directory for
	 * persisting its data. If the needed directories do not exist,
	 * FSRepository first creates them.
	 * 
	 * @param home the directory under which the repository and
	 * 			config directories are kept.
	 */
	public FSRepository(String home) throws RepositoryException {
		// Layout under home: repository/integobj, repository/schemas, repository/requestdocs and
		// config. For example, home "/eics" gives "/eics/repository/integobj".
		String repositoryDirName = home + File.separator + "repository";
		String integObjDirName = repositoryDirName + File.separator + "integobj";
		String schemaDirName = repositoryDirName + File.separator + "schemas";
		String requestDocsDirName = repositoryDirName + File.separator + "requestdocs";
		String configDirName = home + File.separator + "config";
		
		// validate the directories, creating any that are missing.
		validateOrCreateRepository(repositoryDirName);
		validateOrCreateRepository(integObjDirName);
		validateOrCreateRepository(schemaDirName);
		validateOrCreateRepository(requestDocsDirName);
		validateOrCreateRepository(configDirName);
        
		// The DAOs are built only after every directory exists, because FSIntegComponentDAO writes
		// its index into integobj while it is being constructed.
		integComponentDAO = new FSIntegComponentDAO(new File(integObjDirName));
        schemaDAO = new FSSchemaDAO(new File(schemaDirName));
        requestDocDAO = new FSRequestDocDAO(new File(requestDocsDirName));
        loggingPropsDAO  = new FSLoggingPropsDAO(new File(configDirName));
	}
	

	/**
	 * Returns IntegComponentDAO instance for 
	 * accessing stored metadata about Integration Components
	 * in this registry
	 * 
	 * @return IntegComponentDAO instance for 
	 * 			this registry
	 */
	public IntegComponentDAO getIntegComponentDAO()	{
		return integComponentDAO;
	}

	/**
	 * Returns SchemaDAO instance for 
	 * accessing stored metadata about Schema
	 * in this registry
	 * 
	 * @return SchemaDAO instance for 
	 * 			this registry
	 */
	public SchemaDAO getSchemaDAO()	{
		return schemaDAO;
	}

    public RequestDocDAO getRequestDocDAO() {
        return requestDocDAO;
    }
    
    public LoggingPropsDAO getLoggingPropsDAO() { return loggingPropsDAO; }
    
	/**
	 * Returns the file of the name, refusing one that lies outside the directory.
	 */
	static File resolveInside(File dir, String name, String outsideMessage) throws RepositoryException {
		// A relative name would resolve against the working directory, so callers pass absolute
		// paths.
		File file = new File(name);
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator stops a sibling such as "/data/docs2" from passing the prefix
			// test for "/data/docs".
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			// Canonical paths resolve ".." and symbolic links, so a name like "docs/../x.xml" is
			// refused.
			if (!file.getCanonicalPath().startsWith(base)) {
				throw new RepositoryException(outsideMessage + name);
			}
		} catch (IOException ie) {
			throw new RepositoryException(ie.getMessage());
		}
		return file;
	}

    /**
     * Creates the directory and any missing parents, and requires it to be readable and writable.
     * Every exception, including those thrown here, is rethrown as RepositoryException with the
     * original as its cause.
     */
    private void validateOrCreateRepository(String dirName) throws RepositoryException {
    	File file = new File(dirName);
    	try { 
    		if (!file.exists()) {
    			if (!file.mkdirs()) {
    				throw new RepositoryException("Could not create '" + dirName + "' repository directory");
    			}
    		}
    		if (!file.canRead()) {
    			throw new RepositoryException("Cannot read from '" + dirName + "' reposistory");
    		}
    		if (!file.canWrite()) {
    			throw new RepositoryException("Cannot write to '" + dirName + "' repository");
    		}
    	} catch (Exception ee) {
    		RepositoryException rs = new RepositoryException(ee.getMessage());
    		rs.initCause(ee);
    		throw rs;
    	}
    }
}
