/*
 * Remote EJB view joining integration component business methods with EJBObject lifecycle methods.
 */
package com.evlavel.eics.component;

import javax.ejb.EJBObject;

public interface IntegrationComponentRemote extends IntegrationComponent, EJBObject 
{
}
