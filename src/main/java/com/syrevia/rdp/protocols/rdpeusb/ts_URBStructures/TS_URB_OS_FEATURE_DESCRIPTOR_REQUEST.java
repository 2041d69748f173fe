/*
 * Builds and parses the body of an OS feature descriptor request: one packed byte carrying a 5-bit
 * recipient, a one-byte interface number, a one-byte page index, a 16-bit feature descriptor index
 * and 3 padding bytes, 8 bytes in all. Unlike the pipe-handle classes, it writes no handle and
 * extends the header base directly.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST extends TS_URB_HEADERObject {
	// Protected Variables
	// -------------------
	int recipient = 0;
	int padding1 = 0;
	int interfaceNumber = 0;
	int ms_PageIndex = 0;
	int ms_FeatureDescriptorIndex = 0;
	byte[] Padding2 = TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST.BYTES_NULL_TERMINATED_3_24BITS;

	// Constructor
	// -----------
	public TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST(RDPSession rdpSession) {
		super(rdpSession);
	}

	// Extended TS_URB_HEADERObject
	// ----------------------------
	/**
	 * TS_URB_HEADERObject.getDataURB()
	 */
	public void getDataURB(RDPDataBuffer rdpDataBuffer) {
		try {
			// Masking keeps only the low five bits, so a recipient of 0x25 is written as 0x05.
			rdpDataBuffer.write(getBytes8( (getRecipient() & 0x1f )) ); // bits 7..5 (Padding1) are written as 0
			rdpDataBuffer.write(getBytes8( getInterfaceNumber() ) );
			rdpDataBuffer.write(getBytes8( getMS_PageIndex() ) );
			rdpDataBuffer.write(getBytes16( getMS_FeatureDescriptorIndex(), true ) );
			// Padding2 goes through getBytesBySyze with size 3 to fill the final 3 bytes of the
			// body.
			rdpDataBuffer.write(getBytesBySyze( getPadding2(), 3 ) );
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * TS_URB_HEADERObject.setData()
	 */
	public void setData(byte[] bytesURB, Counter counter) {
		try {
			// One byte feeds two fields: for 0xA3, the recipient becomes 0x03 and padding1 becomes
			// 0xA0, which stays in place and is not shifted down.
			int val = getBytes8( bytesURB, counter );
			setRecipient( val & 0x1f );
			setPadding1( val & 0xE0 );
			setInterfaceNumber( getBytes8( bytesURB, counter ) );
			setMS_PageIndex( getBytes8( bytesURB, counter ) );
			setMS_FeatureDescriptorIndex( getBytes16( bytesURB, counter, true ) );
			// Reads the trailing 3 bytes into Padding2, replacing the default value.
			setPadding2( copyOfRange( bytesURB, counter, 3 ));
		} catch (Exception e) {
			out(e);
		}
	}

	// Extended Object
	// ---------------
	/**
	 * toString()
	 */
	public String toString() {
		// The padding fields are left out of this text.
		return new StringBuilder(super.toString()).append("\r\n")
			.append("Recipient=").append(getRecipient())
			.append(", InterfaceNumber=").append(getInterfaceNumber())
			.append(", MS_PageIndex=").append(getMS_PageIndex())
			.append(", MS_FeatureDescriptorIndex=").append(toHex16(getMS_FeatureDescriptorIndex()))
			.toString();
	}
	
	// Public Methods
	// --------------
	public int getRecipient() {
		return recipient;
	}

	public void setRecipient(int recipient) {
		this.recipient = recipient;
	}

	public int getPadding1() {
		return padding1;
	}

	public void setPadding1(int padding1) {
		this.padding1 = padding1;
	}

	public int getInterfaceNumber() {
		return interfaceNumber;
	}

	public void setInterfaceNumber(int interfaceNumber) {
		this.interfaceNumber = interfaceNumber;
	}

	public int getMS_PageIndex() {
		return ms_PageIndex;
	}

	public void setMS_PageIndex(int mS_PageIndex) {
		ms_PageIndex = mS_PageIndex;
	}

	public int getMS_FeatureDescriptorIndex() {
		return ms_FeatureDescriptorIndex;
	}

	public void setMS_FeatureDescriptorIndex(int mS_FeatureDescriptorIndex) {
		ms_FeatureDescriptorIndex = mS_FeatureDescriptorIndex;
	}

	public byte[] getPadding2() {
		return Padding2;
	}

	public void setPadding2(byte[] padding2) {
		Padding2 = padding2;
	}
}
