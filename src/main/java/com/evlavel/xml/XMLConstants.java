package com.evlavel.xml;

/**
 * Marks the classes that read and write the EICS XML formats.
 */
public interface XMLConstants {
}
