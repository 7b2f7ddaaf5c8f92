/*
 * Empty Serializable interface; it does not extend the CCI InteractionSpec.
 */
package com.evlavel.ra.cci;

public interface EventInteractionSpec extends java.io.Serializable {
}
