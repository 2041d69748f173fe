/*
 * Serializes and parses a select-interface URB body: a 32-bit configuration handle followed by one
 * interface information structure. The structure is never created here, so
 * setTsUSBdInterfaceInformation must be called before getDataURB or setData. Otherwise the call on
 * null throws inside the try and is only passed to out.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_USBD_INTERFACE_INFORMATION;

	public class TS_URB_SELECT_INTERFACE extends TS_URB_HEADERObject {

		// Protected Variables
		// -------------------
		int configurationHandle = 0;
		TS_USBD_INTERFACE_INFORMATION tsUSBdInterfaceInformation = null;
		
		// Constructor
		// -----------
		public TS_URB_SELECT_INTERFACE(RDPSession rdpSession) {
			super(rdpSession);
		}

		// Extended TS_URB_HEADERObject
		// ----------------------------
		/**
		 * TS_URB_HEADERObject.getDataURB()
		 */
		public void getDataURB(RDPDataBuffer rdpDataBuffer) {
			try {
				rdpDataBuffer.write(getBytes32( getConfigurationHandle(), true ) );
				// Written after the handle, matching the read order in setData.
				getTsUSBdInterfaceInformation().getData(rdpDataBuffer);
			} catch (Exception e) {
				out(e);
			}
		}
		
		/**
		 * TS_URB_HEADERObject.setData()
		 */
		public void setData(byte[] bytesURB, Counter counter) {
			try {
				setConfigurationHandle( getBytes32(bytesURB, counter, true) );
				// Parses into the existing object, so that object must already be set; reading
				// continues from the counter position just past the handle.
				getTsUSBdInterfaceInformation().setData(bytesURB, counter);
			} catch (Exception e) {
				out(e);
			}
		}

		
		// Public Methods
		// --------------
		public int getConfigurationHandle() {
			return configurationHandle;
		}

		public void setConfigurationHandle(int configurationHandle) {
			this.configurationHandle = configurationHandle;
		}

		public TS_USBD_INTERFACE_INFORMATION getTsUSBdInterfaceInformation() {
			return tsUSBdInterfaceInformation;
		}

		public void setTsUSBdInterfaceInformation(
				TS_USBD_INTERFACE_INFORMATION tsUSBdInterfaceInformation) {
			this.tsUSBdInterfaceInformation = tsUSBdInterfaceInformation;
		}
	}
