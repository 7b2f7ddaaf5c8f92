package com.evlavel.examples;

import com.evlavel.LConfig;
import com.evlavel.common.Property;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.DescriptorFactory;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.util.ObjectFiller;

import java.util.HashMap;

/**
 * Does what the admin screens did: creates integration component "Demo"
 * with business methods "connection" (STFC_CONNECTION) and "structure"
 * (STFC_STRUCTURE) of adapter SAP, through the public API.
 */
public class CreateDemo {

    public static void main(String[] args) throws Exception {
        LConfig.init();
        IntegrationComponentMgr icm = IntegrationComponentMgrFactory.getInstance();
        icm.addIntegrationComponent(new IntegrationComponentDesc("Demo", "EICS demo component"));
        IntegrationComponent ic = icm.getIntegrationComponent("Demo");
        ic.addBusinessMethod(createMethod("Demo", "connection", "STFC_CONNECTION", "localhost"));
        ic.addBusinessMethod(createMethod("Demo", "structure", "STFC_STRUCTURE", "localhost"));
        System.out.println("connection: " + ic.getBusinessMethod("connection").getRequestSchemaURI());
        System.out.println("structure: " + ic.getBusinessMethod("structure").getRequestSchemaURI());
    }

    /**
     * A business method of adapter SAP calling a function module on the
     * given application server, filled in as the admin screens filled it.
     */
    public static BusinessMethodDesc createMethod(String icName, String name, String function,
                                                  String server) throws Exception {
        BusinessMethodDesc bmd = DescriptorFactory.createBusinessMethodDesc(icName, name,
                "Calls " + function, "SAP");
        HashMap values = new HashMap();
        values.put("userName", "DEMO");
        values.put("password", "demo");
        values.put("server", server);
        values.put("functionName", function);
        Object cri = fill("com.evlavel.ra.sap.spi.SAPConnectionRequestInfo",
                bmd.getConnectionDescriptor().getProperties(), values);
        bmd.getConnectionDescriptor().setConnectionObject(cri);
        bmd.getRepositoryDescriptor().setConnectionObject(cri);
        bmd.getInteractionDescriptor().setInteractionSpec((javax.resource.cci.InteractionSpec) fill(
                "com.evlavel.ra.sap.cci.SAPInteractionSpec",
                bmd.getInteractionDescriptor().getProperties(), values));
        return bmd;
    }

    /** Sets the properties' values and fills a new object of the class from them. */
    private static Object fill(String className, Property[] props, HashMap values) throws Exception {
        HashMap fieldValues = new HashMap();
        for (int i = 0; i < props.length; i++) {
            if (values.containsKey(props[i].getName())) {
                props[i].setValue((String) values.get(props[i].getName()));
            }
            fieldValues.put(props[i].getName(), props[i].getValue());
        }
        ObjectFiller filler = new ObjectFiller(className);
        filler.setFieldValueMap(fieldValues);
        return filler.getPopulatedObject();
    }
}
