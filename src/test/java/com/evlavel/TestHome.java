package com.evlavel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Test settings: eics.properties, with the repository in a new temporary folder. */
public class TestHome {

    public static File create() throws IOException {
        File home = Files.createTempDirectory("eics-home").toFile();
        // The property is set before LConfig.init, so the settings it loads use this new folder.
        System.setProperty("evlavel.home", home.getAbsolutePath());
        LConfig.init();
        return home;
    }
}
