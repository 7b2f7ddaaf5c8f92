package com.evlavel.eics.component;

import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.CatalogDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.resource.ResourceException;
import javax.resource.cci.Record;

import org.w3c.dom.Document;

/**
 * This is the EICS remote interface for the integration components.
 */

public interface IntegrationComponent extends Serializable
{

    /**
     * This method will add a new business method to the integration component.
     *
     * @param desc business method descriptor
     * @exception com.evlavel.eics.component.DuplicateBusinessMethodException if duplicate business
     * method name already exists
     * @exception com.evlavel.eics.repository.RepositoryException
     * @exception com.evlavel.eics.exception.EICSException
     * @exception javax.resource.ResourceException
     */

    public void addBusinessMethod( BusinessMethodDesc desc )
       throws DuplicateBusinessMethodException, RepositoryException, EICSException,
                 ResourceException, RemoteException;



    /**
     * This method will remove a business method from the integration component.
     *
     * @param methodName business method name
     * @exception com.evlavel.eics.repository.RepositoryException
     */

    public void removeBusinessMethod( String methodName )
       throws RepositoryException, InvalidBusinessMethodException,
              RemoteException;



    /**
     * This method will execute a specific business method with given input.
     *
     * @param methodName business method name
     * @param input an interaction specification object containing request data
     * @return an interaction specification object containing response data
     * @exception com.evlavel.eics.exception.EICSException
     * @exception javax.resource.ResourceException
     */

    public Record executeBusinessMethod( String methodName, Record input )
       throws EICSException, ResourceException, RemoteException;



    /**
     * This method will execute a specific business method with given input.
     *
     * @param businessMethod a business method descriptor
     * @param input an interaction specification object containing request data
     * @return an interaction specification object containing response data
     * @exception com.evlavel.eics.exception.EICSException
     * @exception javax.resource.ResourceException
     */

    public Record executeBusinessMethod( BusinessMethodDesc businessMethod, Record input )
       throws EICSException, ResourceException, RemoteException;



    /**
     * This method will return a list of all integration business methods.
     *
     * @return list of descriptors implementing BusinessMethodDesc
     */

    public ArrayList getBusinessMethods() throws RemoteException;




    /**
     * This method will return a specific business method descriptor.
     *
     * @param methodName business method name
     * @return business method descriptor implementing BusinessMethodDesc
     * @exception com.evlavel.eics.component.InvalidBusinessMethodException
     */

    public BusinessMethodDesc getBusinessMethod( String methodName )
       throws InvalidBusinessMethodException, RemoteException;



    /**
     * This method returns the IntegrationComponentDesc associated with this
     * IntegrationComponent.
     *
     * @return the IntegrationComponentDesc for this IntegrationComponent.
     * @exception java.rmi.RemoteException
     */

    public IntegrationComponentDesc getDescriptor() throws RemoteException;



    /**
     * This method will return an XML Schema definition for a business method
     * with given input and output DataHandlers.
     *
     * @param methodName business method name
     * @return XML Document of the XML Schema definition
     * @exception com.evlavel.eics.repository.RepositoryException
     */

    public Document getRequestSchema( String methodName )
       throws RepositoryException, RemoteException;


    /**
     * This method will get the request Schema whether it is cached or retrieved
     * from the request Data handler. This method is also useful when caching
     * is turned off.
     *
     * @param businessMethod business method descriptor
     * @return request XML Document of the XML Schema definition
     * @exception com.evlavel.eics.exception.EICSException
     */

    public org.jdom.Document  getRequestSchema( BusinessMethodDesc businessMethod )
       throws EICSException, RemoteException;


    /**
     * This method will get the response Schema whether it is cached or retrieved
     * from the response Data handler. This method is also useful when caching
     * is turned off.
     *
     * @param businessMethod business method descriptor
     * @return response XML Document of the XML Schema definition
     * @exception com.evlavel.eics.exception.EICSException
     */

    public org.jdom.Document  getResponseSchema( BusinessMethodDesc businessMethod )
       throws EICSException, RemoteException;


    /**
     * This method will return an XML Schema definition for a business method
     * with given input and output DataHandlers.
     *
     * @param methodName business method name
     * @return XML Document of the XML Schema definition
     * @exception com.evlavel.eics.repository.RepositoryException
     */

    public Document getResponseSchema( String methodName )
       throws RepositoryException, RemoteException;


    /**
     * This method takes a CatalogDesc and returns a Document
     * of XML representing the Catalog.
     *
     * @param catalogDesc descriptor for the catalog
     * @return the XML Document of the Catalog
     * @exception java.rmi.RemoteException
     */

    public org.jdom.Document  getCatalog( CatalogDesc catalogDesc )
      throws CatalogException, RemoteException;


    /**
     * This method takes a CatalogDesc and a category name and returns a Document
     * of XML representing the Category with that Name.
     *
     * @param catDesc descriptor for the catalog
     * @param catName name of Cetegory
     * @return the XML Document of the Category
     * @exception java.rmi.RemoteException
     */

    public org.jdom.Document getCategory( CatalogDesc catDesc, String catName )
      throws CatalogException, RemoteException;

}
