package com.evlavel.eics.repository;

/** Exception class thrown when the repository cannot be read or written
 */
public class RepositoryException extends Exception {

  public RepositoryException() {
    super();
  }

  public RepositoryException(String msg) {
    super(msg);
  }

  public RepositoryException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
