/*
 * Builds the client core user-data block, type 0xC001, in two parts. The fixed part is always
 * written: version, desktop size, color depth, SAS sequence, keyboard layout, build, client name,
 * keyboard type, subtype and function keys, and the IME file name. An optional tail of up to
 * fifteen fields follows. Each optional setter marks its own slot in optionals. setUserDataObject
 * writes the marked fields in slot order and stops at the first unmarked one, so the tail is
 * always an unbroken prefix of the fifteen. Once a slot is marked it stays marked, and any
 * exception goes to out.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

public class ClientCoreData extends UserDataObject {
	
	int version = 0x00080004;
	int desktopWidth = 800;
	int desktopHeight = 600;
	int colorDepth = 0xCA01;
	int sASSequence = 0xAA03;
	int keyboardLayout = 1033;
	int clientBuild = 3790;
	String clientName = "";
	int keyboardType = 4;
	int keyboardSubType = 0;
	int keyboardFunctionKey = 12;
	String iMEFileName = "";
	
	/**
	 * The optional fields below keep these defaults, but none of them is written until its setter
	 * marks the matching optionals slot.
	 */
	int postBeta2ColorDepth = 0xCA00;
	int clientProductId = 1;
	int serialNumber = 0;
	int highColorDepth = 4;
	
	int supportedColorDepths = 7;
	int earlyCapabilityFlags = 1; 
	String clientDigProductId = "";
	int connectionType = 1;
	int pad1octet = 0;
	int serverSelectedProtocol = 0;
	int desktopPhysicalWidth = 0;
	int desktopPhysicalHeight = 0;
	int desktopOrientation = 0;
	int desktopScaleFactor = 0;
	int deviceScaleFactor = 0;
	
	// Marks which optional fields are set; writing stops at the first unset one
	boolean[] optionals = new boolean[15];

	public ClientCoreData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setUserDataObject(RDPDataBuffer rdpBuff) {
		try {
			rdpBuff.write(getBytes32(getVersion(), true));
			rdpBuff.write(getBytes16(getDesktopWidth(), true));
			rdpBuff.write(getBytes16(getDesktopHeight(), true));
			rdpBuff.write(getBytes16(getColorDepth(), true));
			rdpBuff.write(getBytes16(getSASSequence(), true));
			rdpBuff.write(getBytes32(getKeyboardLayout(), true));
			rdpBuff.write(getBytes32(getClientBuild(), true));
			// The name is encoded as UTF-16LE and sized to 30 bytes (15 code units), then the
			// two-byte terminator constant follows, for 32 bytes in all.
			rdpBuff.write(getBytesBySyze(getClientName().getBytes("UTF-16LE"), 30));
			rdpBuff.write(BYTES_NULL_TERMINATED_2_16BITS);
			rdpBuff.write(getBytes32(getKeyboardType(), true));
			rdpBuff.write(getBytes32(getKeyboardSubType(), true));
			rdpBuff.write(getBytes32(getKeyboardFunctionKey(), true));
			// The IME file name gets 62 bytes (31 code units) plus the terminator, for 64 bytes in
			// all.
			rdpBuff.write(getBytesBySyze(getIMEFileName().getBytes("UTF-16LE"), 62));
			rdpBuff.write(BYTES_NULL_TERMINATED_2_16BITS);
			// The walk breaks at the first unmarked slot, so a field is written only if every slot
			// before it is marked. For example, calling only setHighColorDepth writes no tail at
			// all, because slot 0 is unmarked. Calling the setters for slots 0–2 adds 2+2+4 = 8
			// bytes.
			for(int i = 0; i < optionals.length; i++) {
				if( !optionals[i] ) break;
				switch(i) {
					case 0:
						rdpBuff.write(getBytes16(getPostBeta2ColorDepth(), true));
						break;
					case 1:
						rdpBuff.write(getBytes16(getClientProductId(), true));
						break;
					case 2:
						rdpBuff.write(getBytes32(getSerialNumber(), true));
						break;
					case 3:
						rdpBuff.write(getBytes16(getHighColorDepth(), true));
						break;
					case 4:
						rdpBuff.write(getBytes16(getSupportedColorDepths(), true));
						break;
					case 5:
						rdpBuff.write(getBytes16(getEarlyCapabilityFlags(), true));
						break;
					case 6:
						// Slot 6 uses the same 62-byte UTF-16LE field plus terminator as the IME
						// name, so it adds 64 bytes.
						rdpBuff.write(getBytesBySyze(getClientDigProductId().getBytes("UTF-16LE"), 62));
						rdpBuff.write(BYTES_NULL_TERMINATED_2_16BITS);
						break;
					case 7:
						// Slots 7 and 8 are single bytes, written with getBytes8 and no
						// little-endian flag.
						rdpBuff.write(getBytes8(getConnectionType()));
						break;
					case 8:
						rdpBuff.write(getBytes8(getPad1octet()));
						break;
					case 9:
						rdpBuff.write(getBytes32(getServerSelectedProtocol(), true));
						break;
					case 10:
						rdpBuff.write(getBytes32(getDesktopPhysicalWidth(), true));
						break;
					case 11:
						rdpBuff.write(getBytes32(getDesktopPhysicalHeight(), true));
						break;
					case 12:
						rdpBuff.write(getBytes16(getDesktopOrientation(), true));
						break;
					case 13:
						rdpBuff.write(getBytes32(getDesktopScaleFactor(), true));
						break;
					case 14:
						rdpBuff.write(getBytes32(getDeviceScaleFactor(), true));
						break;
				}
			}
		} catch (Exception e) { out(e); }
	}
	
	@Override
	public int getUserDataObjectType() {
		return 0xC001;
	}
	
	public int getVersion() {
		return version;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}

	public int getDesktopWidth() {
		return desktopWidth;
	}

	public void setDesktopWidth(int desktopWidth) {
		this.desktopWidth = desktopWidth;
	}

	public int getDesktopHeight() {
		return desktopHeight;
	}

	public void setDesktopHeight(int desktopHeight) {
		this.desktopHeight = desktopHeight;
	}

	public int getColorDepth() {
		return colorDepth;
	}

	public void setColorDepth(int colorDepth) {
		this.colorDepth = colorDepth;
	}

	public int getSASSequence() {
		return sASSequence;
	}

	public void setSASSequence(int sASSequence) {
		this.sASSequence = sASSequence;
	}

	public int getKeyboardLayout() {
		return keyboardLayout;
	}

	public void setKeyboardLayout(int keyboardLayout) {
		this.keyboardLayout = keyboardLayout;
	}

	public int getClientBuild() {
		return clientBuild;
	}

	public void setClientBuild(int clientBuild) {
		this.clientBuild = clientBuild;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public int getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	public int getKeyboardSubType() {
		return keyboardSubType;
	}

	public void setKeyboardSubType(int keyboardSubType) {
		this.keyboardSubType = keyboardSubType;
	}

	public int getKeyboardFunctionKey() {
		return keyboardFunctionKey;
	}

	public void setKeyboardFunctionKey(int keyboardFunctionKey) {
		this.keyboardFunctionKey = keyboardFunctionKey;
	}

	public String getIMEFileName() {
		return iMEFileName;
	}

	public void setIMEFileName(String iMEFileName) {
		this.iMEFileName = iMEFileName;
	}

	public int getPostBeta2ColorDepth() {
		return postBeta2ColorDepth;
	}

	public void setPostBeta2ColorDepth(int postBeta2ColorDepth) {
		// The slot is marked even when the value equals the default, so calling the setter alone
		// is what makes the field eligible for output.
		optionals[0] = true;
		this.postBeta2ColorDepth = postBeta2ColorDepth;
	}

	public int getClientProductId() {
		return clientProductId;
	}

	public void setClientProductId(int clientProductId) {
		optionals[1] = true;
		this.clientProductId = clientProductId;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		optionals[2] = true;
		this.serialNumber = serialNumber;
	}

	public int getHighColorDepth() {
		return highColorDepth;
	}

	public void setHighColorDepth(int highColorDepth) {
		optionals[3] = true;
		this.highColorDepth = highColorDepth;
	}

	public int getSupportedColorDepths() {
		return supportedColorDepths;
	}

	public void setSupportedColorDepths(int supportedColorDepths) {
		optionals[4] = true;
		this.supportedColorDepths = supportedColorDepths;
	}

	public int getEarlyCapabilityFlags() {
		return earlyCapabilityFlags;
	}

	public void setEarlyCapabilityFlags(int earlyCapabilityFlags) {
		optionals[5] = true;
		this.earlyCapabilityFlags = earlyCapabilityFlags;
	}

	public String getClientDigProductId() {
		return clientDigProductId;
	}

	public void setClientDigProductId(String clientDigProductId) {
		// For slot 6 and every later slot to be written, all lower-numbered optional setters must
		// also have been called.
		optionals[6] = true;
		this.clientDigProductId = clientDigProductId;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		optionals[7] = true;
		this.connectionType = connectionType;
	}

	public int getPad1octet() {
		return pad1octet;
	}

	public void setPad1octet(int pad1octet) {
		optionals[8] = true;
		this.pad1octet = pad1octet;
	}

	public int getServerSelectedProtocol() {
		return serverSelectedProtocol;
	}

	public void setServerSelectedProtocol(int serverSelectedProtocol) {
		optionals[9] = true;
		this.serverSelectedProtocol = serverSelectedProtocol;
	}

	public int getDesktopPhysicalWidth() {
		return desktopPhysicalWidth;
	}

	public void setDesktopPhysicalWidth(int desktopPhysicalWidth) {
		optionals[10] = true;
		this.desktopPhysicalWidth = desktopPhysicalWidth;
	}

	public int getDesktopPhysicalHeight() {
		return desktopPhysicalHeight;
	}

	public void setDesktopPhysicalHeight(int desktopPhysicalHeight) {
		optionals[11] = true;
		this.desktopPhysicalHeight = desktopPhysicalHeight;
	}

	public int getDesktopOrientation() {
		return desktopOrientation;
	}

	public void setDesktopOrientation(int desktopOrientation) {
		optionals[12] = true;
		this.desktopOrientation = desktopOrientation;
	}

	public int getDesktopScaleFactor() {
		return desktopScaleFactor;
	}

	public void setDesktopScaleFactor(int desktopScaleFactor) {
		optionals[13] = true;
		this.desktopScaleFactor = desktopScaleFactor;
	}

	public int getDeviceScaleFactor() {
		return deviceScaleFactor;
	}

	public void setDeviceScaleFactor(int deviceScaleFactor) {
		// This is the last slot, so it is written only when all fifteen optional setters have been
		// called.
		optionals[14] = true;
		this.deviceScaleFactor = deviceScaleFactor;
	}
}
