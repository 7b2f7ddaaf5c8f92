package com.evlavel.eics.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.evlavel.TestHome;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class RequestDocDAOTest {

    private static RequestDocDAO dao;

    @BeforeClass
    public static void setUp() throws Exception {
        TestHome.create();
        dao = RepositoryFactory.getRepository().getRequestDocDAO();
    }

    @Test
    public void savesListsAndLoadsRequestDocuments() throws Exception {
        dao.saveRequestDoc("Demo", "connection", "greeting",
            new Document(new Element("STFC_CONNECTION").addContent(new Element("INPUT"))));
        dao.saveRequestDoc("Demo", "structure", "other", new Document(new Element("STFC_STRUCTURE")));
        assertArrayEquals(new String[] {"greeting"}, dao.getRequestDocNames("Demo", "connection"));
        Document loaded = dao.getRequestDoc("Demo", "connection", "greeting");
        assertEquals("STFC_CONNECTION", loaded.getRootElement().getName());
        assertEquals("INPUT", ((Element) loaded.getRootElement().getChildren().get(0)).getName());
    }

    @Test(expected = RepositoryException.class)
    public void refusesNamesLeadingOutOfTheFolder() throws Exception {
        dao.saveRequestDoc("Demo", "connection", "x/../../../../escaped", new Document(new Element("a")));
    }
}
