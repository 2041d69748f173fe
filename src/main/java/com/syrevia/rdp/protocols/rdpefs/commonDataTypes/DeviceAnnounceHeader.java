package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (MS-RDPEFS 2.2.1.3) Device Announce Header (DEVICE_ANNOUNCE)
 * 
 * @see RDPData
 */
public class DeviceAnnounceHeader extends RDPData {

	/**
	 * A collection of invalid characters for a file name
	 */
	static char[] invalidChars = { '<', '>', '\"', '/', '\\', '|', ' ', '\r', '\n' };
	/**
	 * This field contains an identifier indicating the type of device attached
	 * to the redirected file system channel.
	 */
	int deviceType = 0;// 32 bits
	/**
	 * This field contains a client-generated identifier for the device. The
	 * client MUST generate identifiers such that each is unique among all
	 * devices for a particular connection to a terminal server.
	 */
	int deviceId = 0;// 32 bits
	/**
	 * This field contains an 8.3 volume label that is suggested by the
	 * client as the mapped drive name. This volume label string can be up to
	 * 8 bytes long, and can contain any ASCII characters
	 * except those specified in the DestIllegalDosChars field of the Client
	 * Drive Mapping Capability Set. The recommendedPreferredDosName MUST be
	 * displayed by the terminal server if the user has sufficient authority to
	 * perform such an operation.
	 */
	String preferredDosName = "";// char[8]
	/**
	 * This field contains the length of the deviceData field in bytes.
	 */
	int deviceDataLength = 0; // 32 bits

	public DeviceAnnounceHeader(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		try {
			// The layout is type, id, an 8-byte name and the data length, 20 bytes in all.
			buff.write(getBytes32(getDeviceType(), true));
			buff.write(getBytes32(getDeviceId(), true));
			buff.write(getPreferredDosNameBytes());
			buff.write(getBytes32(getDeviceDataLength(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		try {
			setDeviceType(getBytes32(data, pos, true));
			setDeviceId(getBytes32(data, pos, true));
			// The name is always read as exactly 8 bytes; its zero padding stays in the string
			// because the setter only trims after cutting to 8 characters.
			setPreferredDosName(new String(copyOfRange(data, pos, 8), "US-ASCII"));
			setDeviceDataLength(getBytes32(data, pos, true));
		} catch (Exception ex) {
			out(ex);
		}
	}
	
	/**
	 * Get a sequence of bytes from preferredDosName
	 * 
	 * @return
	 */
	public byte[] getPreferredDosNameBytes() {
		// The name is zero-padded to 8 bytes; longer names are cut, so the output is always 8
		// bytes.
		byte[] out = getBytesBySyze(8);
		try {
			byte[] bytes = getPreferredDosName().getBytes("US-ASCII");
			for (int i = 0; i < out.length && i < bytes.length; i++)
				out[i] = bytes[i];
		} catch (Exception ex) {
			out(ex);
		}
		return out;
	}

	/**
	 * @return the deviceType
	 */
	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * @param deviceType
	 *            the deviceType to set
	 */
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * @return the deviceId
	 */
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the preferredDosName
	 */
	public String getPreferredDosName() {
		return preferredDosName;
	}

	/**
	 * @param val
	 *            the preferredDosName to set
	 */
	public void setPreferredDosName(String val) {
		try {
			preferredDosName = val;
			// Each invalid character, including a space, becomes '_'. For example "my disk"
			// becomes "my_disk".
			for (char c : invalidChars)
				preferredDosName = preferredDosName.replace(c, '_');
			// Trimming happens only when the name is cut, so a name of 8 or fewer characters keeps
			// any whitespace not in the list.
			if (preferredDosName.length() > 8) {
				preferredDosName = preferredDosName.substring(0, 8).trim();
			}
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * @return the deviceDataLength
	 */
	public int getDeviceDataLength() {
		return deviceDataLength;
	}

	/**
	 * @param deviceDataLength
	 *            the deviceDataLength to set
	 */
	public void setDeviceDataLength(int deviceDataLength) {
		this.deviceDataLength = deviceDataLength;
	}

}
