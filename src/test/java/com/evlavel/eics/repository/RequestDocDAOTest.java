/*
 * Tests the repository's request document and schema DAOs in a fresh temporary home: saving,
 * listing and loading documents, refusing names whose .. segments leave the folder, and how schema
 * removal reports failure. The DAO is built once after TestHome.create, so it writes under the
 * temporary folder.
 */
package com.evlavel.eics.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evlavel.TestHome;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class RequestDocDAOTest {

    private static RequestDocDAO dao;
    private static File home;

    @BeforeClass
    public static void setUp() throws Exception {
        home = TestHome.create();
        dao = RepositoryFactory.getRepository().getRequestDocDAO();
    }

    @Test
    public void savesListsAndLoadsRequestDocuments() throws Exception {
        dao.saveRequestDoc("Demo", "connection", "greeting",
            new Document(new Element("STFC_CONNECTION").addContent(new Element("INPUT"))));
        dao.saveRequestDoc("Demo", "structure", "other", new Document(new Element("STFC_STRUCTURE")));
        // Only greeting is listed: the document saved under method structure must not appear among
        // the names for connection.
        assertArrayEquals(new String[] {"greeting"}, dao.getRequestDocNames("Demo", "connection"));
        Document loaded = dao.getRequestDoc("Demo", "connection", "greeting");
        assertEquals("STFC_CONNECTION", loaded.getRootElement().getName());
        assertEquals("INPUT", ((Element) loaded.getRootElement().getChildren().get(0)).getName());
    }

    @Test(expected = RepositoryException.class)
    public void refusesNamesLeadingOutOfTheFolder() throws Exception {
        // After x/.. the name climbs three more levels, out of the method's folder, so the save
        // must throw.
        dao.saveRequestDoc("Demo", "connection", "x/../../../../escaped", new Document(new Element("a")));
    }

    @Test
    public void schemasStayInTheSchemaFolderAndFailedRemovalsAreErrors() throws Exception {
        SchemaDAO schemas = RepositoryFactory.getRepository().getSchemaDAO();
        Document schema = new Document(new Element("schema"));
        try {
            // The escaping name goes in the first argument of saveRequestSchema and the second of
            // saveResponseSchema, so both positions are checked.
            schemas.saveRequestSchema("x/../../../escaped", "m", schema);
            fail("a request schema outside the folder");
        } catch (RepositoryException expected) {
        }
        try {
            schemas.saveResponseSchema("Demo", "x/../../../escaped", schema);
            fail("a response schema outside the folder");
        } catch (RepositoryException expected) {
        }
        File busy = new File(home, "busy");
        // mkdirs makes busy a directory holding the directory file, so removing busy fails and
        // must throw; removing a path never saved must return without error.
        new File(busy, "file").mkdirs();
        try {
            schemas.removeSchema(busy.getPath());
            fail("a schema that could not be removed");
        } catch (RepositoryException expected) {
        }
        schemas.removeSchema(new File(home, "never-saved.xsd").getPath());
    }
}
