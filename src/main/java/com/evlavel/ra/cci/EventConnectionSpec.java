/*
 * Subtype of the CCI ConnectionSpec that adds no methods.
 */
package com.evlavel.ra.cci;

public interface EventConnectionSpec extends javax.resource.cci.ConnectionSpec {
}
