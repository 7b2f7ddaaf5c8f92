/*
 * STAND-IN for SAP's JCo client library (com.sap.mw.jco.IFunctionTemplate),
 * which cannot be had here. Written from what EICS calls; see JCO.java.
 */
package com.sap.mw.jco;

/**
 * The definition of a function module, as a JCO.Repository gives it: what
 * a JCO.Function is created from.
 */
public interface IFunctionTemplate {
}
