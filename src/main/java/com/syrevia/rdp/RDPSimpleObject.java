/*
 * Joins SimpleObject's resource handling with the RDPVariables constants so subclasses inherit
 * both; both constructors simply forward.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.objects.SimpleObject;

/**
 *
 * Базовый класс RDP процедур.
 *
 */
public class RDPSimpleObject extends SimpleObject implements RDPVariables {

    public RDPSimpleObject() {
    
    }
    
    public RDPSimpleObject(Resources resources) {
        super(resources);
    }

}
