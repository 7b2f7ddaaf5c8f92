/*
 * Persists integration component descriptors as separate XML files in one directory, with an index
 * file, intcomps.xml, that maps each component name to its descriptor's file name. The constructor
 * loads that index into memory, or writes an empty one if none exists, and get, getAll, store,
 * update and remove then look names up in the in-memory copy. store and update write the
 * descriptor file through writeIntegComponent, and store and remove then save the index through
 * writeIntegComponentsMap, so the index on disk follows the map in memory. Reads go from a name to
 * a file name through the index, then decode that file.
 */
package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.xml.XMLDecoder;
import com.evlavel.xml.XMLEncoder;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

public class FSIntegComponentDAO implements IntegComponentDAO {

    private static final String CLASS_NAME = "com.evlavel.eics.repository.fsrepository.FSIntegComponentDAO";
	private File repositoryDir = null;
	/**
	 * Absolute directory path with a trailing separator, so the index and descriptor file names
	 * are appended directly; e.g. /data/integobj gives /data/integobj/ and the index
	 * /data/integobj/intcomps.xml.
	 */
	private String repositoryDirName = null;
	private File integComponentsFile = null;
	/**
	 * In-memory index of component names to descriptor file names; store, update and remove read
	 * or change it only while holding this instance's lock.
	 */
	private IntegComponents integComps = null;
	private Logger logger = null;
	
	public FSIntegComponentDAO(File repositoryDir) throws RepositoryException {
		logger = Logger.getLogger(CLASS_NAME);
		logger.entering(CLASS_NAME, "FSIntegComponentDAO", repositoryDir);
		this.repositoryDir = repositoryDir;
		this.repositoryDirName = repositoryDir.getAbsolutePath() + File.separator;
		// On a new instance integComponentsFile is still null, so the block below runs during
		// construction and sets up the index file and the map.
		if (integComponentsFile == null)
		{
			synchronized(this)
			{
				if (integComponentsFile == null) {
					integComponentsFile = new File(repositoryDirName + "intcomps.xml");
					// A missing index means a new repository: an empty map is created and written
					// at once, so a later construction on the same directory finds the file and
					// reads it.
					if(!integComponentsFile.exists()) {
						logger.finest("Initializing repository");
						integComps = new IntegComponents();
						writeIntegComponentsMap();
						logger.finest("Repository initialized");
					} else {
						logger.finest("Reading integration components from the repository");
						// Any decode failure surfaces as RepositoryException, so construction
						// fails when the index can't be read.
						integComps = readIntegComponentsMap();
						logger.finest("Read integration components from the repository");
					}
				}
			}
		}
		logger.exiting(CLASS_NAME, "FSIntegComponentDAO");
	}
	
	
	public void store(IntegrationComponentDesc integCompDesc)
		throws RepositoryException {
		synchronized(this) {
			// addIntegrationComponent records the name in the index and returns the descriptor's
			// file name; the descriptor is written before the index is saved, so the saved index
			// only names a file that has been written.
			String fileName = integComps.addIntegrationComponent(integCompDesc.getName());
			writeIntegComponent(fileName, integCompDesc);
			writeIntegComponentsMap();
		}
	}

	public void update(IntegrationComponentDesc integCompDesc)
			throws RepositoryException {
		synchronized (this) {
			// Only a name already in the index can be updated; its file name does not change, so
			// the descriptor is overwritten and the index is not rewritten.
			String fileName = integComps.getFileName(integCompDesc.getName());
			if (fileName == null) {
				throw new RepositoryException("Integration component not found in the repository");
			}
			writeIntegComponent(fileName, integCompDesc);
		}
	}
	
	public void remove(String integComponent)
		throws RepositoryException {
		synchronized(this) {
			// The index entry is dropped and the index saved before the descriptor file is
			// deleted.
			String fileName = integComps.removeIntegrationComponent(integComponent);
			writeIntegComponentsMap();
			File file = new File(repositoryDirName+fileName);
			file.delete();
		}
	}

	public IntegrationComponentDesc get(String integComponent)
		throws RepositoryException {
		IntegrationComponentDesc desc = null;
		// The file name comes from the in-memory index without taking the lock, then that file is
		// decoded.
		String fileName = integComps.getFileName(integComponent);
		desc =  readIntegComponent(fileName);
		return desc;
	}
	
	public IntegrationComponentDesc[] getAll()
		throws RepositoryException {
		IntegrationComponentDesc[] descArray = null;
		Vector vector = new Vector();
		// Reads one descriptor per file name, in the collection's iteration order; a null or empty
		// collection gives a zero-length array, and any failed read throws, so no partial array is
		// returned.
		Collection fileNames = integComps.getFileNames();
		if (fileNames != null) {
			Iterator iterator = fileNames.iterator();
			while(iterator.hasNext()) {
				String fileName = (String)iterator.next();
				IntegrationComponentDesc desc = readIntegComponent(fileName);
				vector.add(desc);
			}
		}
		descArray = (IntegrationComponentDesc[])vector.toArray(new IntegrationComponentDesc[vector.size()]);
		return descArray;
	}
		
	/**
	 * Decodes the index file into an IntegComponents object, logging each reflection, I/O or
	 * class-loading failure and rethrowing it as a RepositoryException with the original as cause.
	 */
	private IntegComponents readIntegComponentsMap()
		throws RepositoryException {
		
		IntegComponents integComps = null;
		
		try {
			XMLDecoder decoder = new XMLDecoder(integComponentsFile);
			integComps = (IntegComponents)decoder.toObject();
		} catch(InstantiationException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw new RepositoryException("InstantiationException", ie); 	
		} catch(IntrospectionException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw new RepositoryException("Introspection", ie);
		} catch (IllegalAccessException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw new RepositoryException("Illegal Access", ie);
		} catch (InvocationTargetException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw new RepositoryException("Invocation Target", ie);
		} catch (NoSuchMethodException ne) {
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ne);
			throw new RepositoryException("No such method", ne);
		} catch (IOException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw new RepositoryException("Error reading Integration Components", ie);
		} catch (ClassNotFoundException ce) {
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ce);
			throw new RepositoryException("Error reading Integration Components", ce);
		} 
		return integComps;
	}

	/**
	 * Decodes one descriptor file under repositoryDirName; failures are logged and wrapped in the
	 * same way as in readIntegComponentsMap, some with the cause's message appended.
	 */
	private IntegrationComponentDesc readIntegComponent(String fileName)
		throws RepositoryException {
		IntegrationComponentDesc integCompDesc = null;
		File file = new File(repositoryDirName+fileName);
        logger.entering(CLASS_NAME, "readIntegComponent", file.getAbsolutePath());
		try {
			XMLDecoder decoder = new XMLDecoder(file);
			integCompDesc = (IntegrationComponentDesc)decoder.toObject();
		} catch(InstantiationException ie) {
			ie.printStackTrace();
			logger.throwing(CLASS_NAME, "readIntegComponent", ie);
			throw new RepositoryException("InstantiationException: " + ie.getMessage(), ie); 	
		} catch(IntrospectionException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponent", ie);
			throw new RepositoryException("Introspection", ie);
		} catch (IllegalAccessException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponent", ie);
			throw new RepositoryException("Illegal Access", ie);
		} catch (InvocationTargetException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponent", ie);
			throw new RepositoryException("Invocation Target", ie);
		} catch (NoSuchMethodException ne) {
			logger.throwing(CLASS_NAME, "readIntegComponent", ne);
			throw new RepositoryException("No such method", ne);
		} catch (IOException ie) {
			logger.throwing(CLASS_NAME, "readIntegComponent", ie);
			throw new RepositoryException("Error reading Integration Component:", ie);
		} catch (ClassNotFoundException ce) {
			logger.throwing(CLASS_NAME, "readIntegComponent", ce);
			throw new RepositoryException("Error reading Integration Component:" + ce.getMessage(), ce);
		} 
		logger.exiting(CLASS_NAME, "readIntegComponent");
		return integCompDesc;
	}
	
	/**
	 * Encodes the whole in-memory map and overwrites intcomps.xml, because FileWriter truncates an
	 * existing file; failures are wrapped without being logged.
	 */
	private void writeIntegComponentsMap() throws RepositoryException 
	{
        logger.entering(CLASS_NAME, "writeIntegComponentsMap", integComponentsFile.getAbsolutePath());
    	try {
    			PrintWriter writer = new PrintWriter(new FileWriter(integComponentsFile));
    			XMLEncoder encoder = new XMLEncoder(integComps);
    			writer.write(encoder.toXML());
    			writer.flush();
    			writer.close();
    	} catch(IntrospectionException ie) {
    		throw new RepositoryException("Introspection", ie);
    	} catch (IllegalAccessException ie) {
    		throw new RepositoryException("Illegal Access", ie);
    	} catch (InvocationTargetException ie) {
    		throw new RepositoryException("Invocation Target", ie);
    	} catch (NoSuchFieldException ne) {
    		throw new RepositoryException("No such field", ne);
    	} catch (IOException ie) {
    		throw new RepositoryException("Error reading Integration Components", ie);
    	} 
    	logger.exiting(CLASS_NAME, "writeIntegComponentsMap");
	}
	
	/**
	 * Writes one descriptor as XML into its own file, first deleting any file already at that
	 * path.
	 */
	private void writeIntegComponent(String fileName, IntegrationComponentDesc integCompDesc) 
		throws RepositoryException {
		File file = new File(repositoryDirName+fileName);
		// The path and the descriptor are passed to entering as an array, so both appear as
		// parameters of the log record.
		Object[] objs = new Object[2];
		objs[0] = file.getAbsolutePath();
		objs[1] = integCompDesc;
		logger.entering(CLASS_NAME, "writeIntegComponent", objs);
        try {
        		if (file.exists()){
        		file.delete();
        		}	
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            XMLEncoder encoder = new XMLEncoder(integCompDesc);
            writer.write(encoder.toXML());
            writer.flush();
            writer.close();
        } catch(IntrospectionException ie) {
            throw new RepositoryException("Introspection", ie);
        } catch (IllegalAccessException ie) {
            throw new RepositoryException("Illegal Access", ie);
        } catch (InvocationTargetException ie) {
            throw new RepositoryException("Invocation Target", ie);
        } catch (NoSuchFieldException ne) {
            throw new RepositoryException("No such field", ne);
        } catch (IOException ie) {
            throw new RepositoryException("Error writing Integration Component", ie);
        } 
        logger.exiting(CLASS_NAME, "writeIntegComponent");
	}
	
    
	
}
