/*
 * Static helpers that build integration component and business method descriptors by passing their
 * arguments straight to the matching constructors.
 */
package com.evlavel.eics.descriptor;

public class DescriptorFactory {

    public static IntegrationComponentDesc createIntegrationComponentDesc(
        String name,
        String description) {

        return new IntegrationComponentDesc(name, description);
    }

    public static BusinessMethodDesc createBusinessMethodDesc(
        String integCompName,
        String name,
        String description,
        String eisName) {

        return new BusinessMethodDesc(integCompName, name, description,eisName);
    }
}
