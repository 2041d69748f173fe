package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * [MS-NLMP] 2.2.2.10 VERSION
 *       typedef struct {
 *          UCHAR ProductMajorVersion;
 *          UCHAR ProductMinorVersion;
 *          USHORT ProductBuild;
 *          UCHAR Reserved[3];
 *          UCHAR NTLMRevisionCurrent;
 *       }
 *       VERSION, *PVERSION;
 *
 *
 * ProductMajorVersion (1 byte): An 8-bit unsigned integer that defines the
 * major version number of the operating system in use.
 *
 * ProductMinorVersion (1 byte): An 8-bit unsigned integer that defines the
 * minor version number of the operating system in use.
 *
 * ProductBuild (2 bytes): A 16-bit unsigned integer that defines the build
 * number of the operating system in use.
 *
 * Reserved (3 bytes): An array of 3 bytes. These bytes MUST be reserved and
 * MUST be ignored.
 *
 * NTLMRevisionCurrent (1 byte): An 8-bit unsigned integer that defines the
 * current revision of the operating system in use. This MUST be set to the
 * value of NTLMSSP_REVISION_W2K3.
 */
public class VERSION extends RDPData {

	/**
	 * ProductMajorVersion (1 byte): An 8-bit unsigned integer that defines the
	 * major version number of the operating system in use.
	 */
	int productMajorVersion = 6;

	/**
	 * ProductMinorVersion (1 byte): An 8-bit unsigned integer that defines the
	 * minor version number of the operating system in use.
	 */
	int productMinorVersion = 1;

	/**
	 * ProductBuild (2 bytes): A 16-bit unsigned integer that defines the build
	 * number of the operating system in use.
	 */
	int productBuild = 7601;

	/**
	 * Reserved (3 bytes): An array of 3 bytes. These bytes MUST be reserved and
	 * MUST be ignored.
	 */
	byte[] reserved = new byte[3];

	/**
	 * NTLMRevisionCurrent (1 byte): An 8-bit unsigned integer that defines the
	 * current revision of the operating system in use. This MUST be set to the
	 * value of NTLMSSP_REVISION_W2K3.
	 */
	int ntlmRevisionCurrent = 15; // This field MUST contain 0x0F.

	/**
	 * Serializes the 8-byte VERSION structure. Defaults describe product 6.1 build 7601 with NTLM
	 * revision 15, so a freshly built instance can be written without setting any field first.
	 */
	public VERSION(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Writes 1+1+2+3+1 = 8 bytes in wire order. ProductBuild goes out as a 16-bit value with the
	 * same true flag used for every multi-byte field here, so 7601 (0x1DB1) is written as B1 1D.
	 */
	@Override
	public void getData(RDPDataBuffer writer) {
		try {
			// ProductMajorVersion
			writer.write(getBytes8(this.getProductMajorVersion()));
			// ProductMinorVersion
			writer.write(getBytes8(this.getProductMinorVersion()));
			// ProductBuild
			writer.write(getBytes16(this.getProductBuild(), true));
			// Reserved
			writer.write(getBytesBySyze(this.getReserved(), 3));
			// NTLMRevisionCurrent
			writer.write(getBytes8(this.getNTLMRevisionCurrent()));
		} catch (Exception ex) {
			// Any failure is only reported through out, so the writer may be left holding a partly
			// written structure.
			out(ex);
		}
	}

	/**
	 * Reads the fields in the same order and widths that getData writes them, advancing the shared
	 * counter by 8 bytes. Changing the order in one method without the other breaks
	 * round-tripping.
	 */
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// ProductMajorVersion
			this.setProductMajorVersion(getBytes8(data, counter));
			// ProductMinorVersion
			this.setProductMinorVersion(getBytes8(data, counter));
			// ProductBuild
			this.setProductBuild(getBytes16(data, counter, true));
			// Reserved
			this.setReserved(copyOfRange(data, counter, 3));
			// NTLMRevisionCurrent
			this.setNTLMRevisionCurrent(getBytes8(data, counter));
		} catch (Exception ex) {
			// On a short buffer the exception is reported and the fields read so far keep their
			// new values while the rest keep their old ones.
			out(ex);
		}
	}

	/**
	 * Reserved is left out because its bytes carry no meaning.
	 */
	@Override
	public String toString() {
		return "ProductMajorVersion=" + this.getProductMajorVersion()
				+ ", ProductMinorVersion=" + this.getProductMinorVersion()
				+ ", ProductBuild=" + this.getProductBuild()
				+ ", NTLMRevisionCurrent=" + this.getNTLMRevisionCurrent();
	}

	public int getProductMajorVersion() {
		return productMajorVersion;
	}

	public void setProductMajorVersion(int productMajorVersion) {
		this.productMajorVersion = productMajorVersion;
	}

	public int getProductMinorVersion() {
		return productMinorVersion;
	}

	public void setProductMinorVersion(int productMinorVersion) {
		this.productMinorVersion = productMinorVersion;
	}

	public int getProductBuild() {
		return productBuild;
	}

	public void setProductBuild(int productBuild) {
		this.productBuild = productBuild;
	}

	public byte[] getReserved() {
		return reserved;
	}

	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}

	public int getNTLMRevisionCurrent() {
		return ntlmRevisionCurrent;
	}

	public void setNTLMRevisionCurrent(int ntlmRevisionCurrent) {
		this.ntlmRevisionCurrent = ntlmRevisionCurrent;
	}
}
