/*
 * Tests the logging settings helpers: saving the global level and a handler's settings writes them
 * to config/logging.properties under the test home, and reading that file back must equal what
 * getLoggingProps answers. A second test checks the icons built for handlers and the level
 * choices.
 */
package com.evlavel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlavel.TestHome;
import com.evlavel.ui.Icon;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;

import org.junit.Test;

public class LoggerUtilTest {

    @Test
    public void savesLevelsAndHandlersToTheRepository() throws Exception {
        File home = TestHome.create();
        // A newly created home starts with the global level INFO.
        assertEquals("INFO", LoggerUtil.getLoggingProps().getProperty(".level"));
        LoggerUtil.saveGlobalLevel(Level.FINE);
        ConsoleHandler handler = new ConsoleHandler();
        handler.setLevel(Level.WARNING);
        handler.setFormatter(new XMLFormatter());
        // Handler settings are saved under the handler's full class name, following the
        // java.util.logging properties convention, for example
        // java.util.logging.ConsoleHandler.level.
        LoggerUtil.saveHandlerProps(handler);

        Properties saved = new Properties();
        // Reads the file directly, so the check covers what was written to disk rather than a
        // cached copy.
        FileInputStream in = new FileInputStream(new File(home, "config/logging.properties"));
        saved.load(in);
        in.close();
        assertEquals("FINE", saved.getProperty(".level"));
        assertEquals("WARNING", saved.getProperty("java.util.logging.ConsoleHandler.level"));
        assertEquals("java.util.logging.XMLFormatter", saved.getProperty("java.util.logging.ConsoleHandler.formatter"));
        assertEquals(saved, LoggerUtil.getLoggingProps());
    }

    @Test
    public void handlerIconsAndLevels() {
        // The icon link carries the handler's position in the array as handlerIndex, and the text
        // shows the class name and its level.
        Icon[] icons = LoggerUtil.getHandlerIcons(new Handler[] {new ConsoleHandler(), new StreamHandler()}, "/eics");
        assertEquals(2, icons.length);
        assertTrue(icons[0].toString(), icons[0].toString().startsWith(
            "Icon(src=console_handler.gif, href=/eics/config/handler.action?handlerIndex=0, text=ConsoleHandler (INFO)"));
        // A handler type without its own icon gets the unsupported-handler image.
        assertTrue(icons[1].toString(), icons[1].toString().indexOf("unsupported_handler.gif") > -1);
        assertTrue(icons[1].toString(), icons[1].toString().indexOf("text=StreamHandler (INFO)") > -1);
        // Nine choices, matching the nine standard java.util.logging levels, with OFF last.
        assertEquals(9, LoggerUtil.getLevelProperty().getItems().length);
        assertEquals("OFF", LoggerUtil.getLevelProperty().getItems()[8].getValue());
    }
}
