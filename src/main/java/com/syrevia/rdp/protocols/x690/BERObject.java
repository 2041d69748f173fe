/*
 * Base for BER classes, giving access to the BERManager passed to the superclass.
 */
package com.syrevia.rdp.protocols.x690;

import com.syrevia.rdp.RDPObject;

public class BERObject extends RDPObject {

    public BERObject(BERManager berManager) { super(berManager); }

    public BERManager getBERManager() { return (BERManager)getResources(); }

}
