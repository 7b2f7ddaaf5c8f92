/*
 * Builds one shared Repository, chosen by the "repository.type" system property, and returns it on
 * every later call.
 */
package com.evlavel.eics.repository;

import com.evlavel.eics.repository.fsrepository.FSRepository;

import java.io.Serializable;

public class RepositoryFactory implements Serializable {
  private static Repository repository = null;

  /**
   * Synchronized so that two threads cannot both see null and build two repositories; a throw
   * leaves the field null, so the next call retries.
   */
  public static synchronized Repository getRepository()
   throws RepositoryException {
    if (repository == null) {
      String repositoryType = System.getProperty("repository.type");
      if (repositoryType == null) {
        throw new RepositoryException(
          "Repository type variable 'repository.type' is null. Valid values are 'filesystem' and 'database'");
      } else if (repositoryType.equalsIgnoreCase("filesystem")) {
        String home = System.getProperty("evlavel.home");
        if (home == null) {
          throw new RepositoryException(
            "Property value 'evlavel.home' not defined.");
        }
        repository = new FSRepository(home);
      } else {
        throw new RepositoryException(
          "Repository type '" + repositoryType + "' is not supported. Valid value is 'filesystem'");
      }
    }
    return repository;
  }
}
