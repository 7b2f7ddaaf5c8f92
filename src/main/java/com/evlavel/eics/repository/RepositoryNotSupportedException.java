package com.evlavel.eics.repository;

/** Exception class thrown if a particular type of repository is not supported
 */
public class RepositoryNotSupportedException extends RepositoryException {
}
