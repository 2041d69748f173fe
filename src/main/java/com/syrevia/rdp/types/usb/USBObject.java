/*
 * Common base for the USB types, passing the Resources straight to RDPObject.
 */
package com.syrevia.rdp.types.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPObject;

public class USBObject extends RDPObject{
	public USBObject(Resources resources) {
		super(resources);
	}	
}
