package com.syrevia.rdp.protocols.ntlm.ntlmStructures.ntlmssp_MESSAGE_SIGNATURE;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * [MS-NLMP] 2.2.2.9.2 NTLMSSP_MESSAGE_SIGNATUREForExtendedSessionSecurity
 *       The NTLMSSP_MESSAGE_SIGNATUREForExtendedSessionSecurity structure is used by both the client
 *       and the server during digital signing of application message data (section 3.4.2.1 and
 *       section 3.4.2.2), if the negotiate flag 0x00000001 (NTLMSSP_NEGOTIATE_56), 0x00000002
 *       (NTLMSSP_NEGOTIATE_KEY_EXCH), and 0x00080000 (NTLMSSP_NEGOTIATE_EXTENDED_SESSIONSECURITY)
 *       are all negotiated.
 *
 *       typedef struct {
 *          ULONG Version;
 *          UCHAR Checksum[8];
 *          ULONG SeqNum;
 *       }
 *       NTLMSSP_MESSAGE_SIGNATUREForExtendedSessionSecurity,
 *       *PNTLMSSP_MESSAGE_SIGNATUREExtSessSec;
 *
 *
 * Version (4 bytes): A 32-bit unsigned integer that contains the signature version. The value MUST
 * be 0x00000001.
 *
 * Checksum (8 bytes): contains the application data checksum, used to verify the integrity of the
 * message. It is computed from the application data, sequence number, and key using the MAC
 * algorithm, preceded by the encryption of the seq num using the RC4 handle.
 *
 * SeqNum (4 bytes): A 32-bit unsigned integer used to validate the order of the messages to be
 * signed or verified.
 */
public class NTLMSSP_MESSAGE_SIGNATUREForExtendedSessionSecurity extends RDPData {

	/**
	 * Version (4 bytes): A 32-bit unsigned integer that contains the signature
	 * version. The value MUST be 0x00000001.
	 */
	int version = 0;

	/**
	 * Checksum (8 bytes): contains the application data checksum, used to verify
	 * the integrity of the message. It is computed from the application data,
	 * sequence number, and key using the MAC algorithm, preceded by the
	 * encryption of the seq num using the RC4 handle.
	 */
	byte[] checksum = BYTES_NULL_TERMINATED_8_64BITS;

	/**
	 * SeqNum (4 bytes): A 32-bit unsigned integer used to validate the order of
	 * the messages to be signed or verified.
	 */
	int seqNum = 0;

	/**
	 * Serializes the 16-byte signature used under extended session security. It has no RandomPad,
	 * and the checksum is 8 bytes wide.
	 */
	public NTLMSSP_MESSAGE_SIGNATUREForExtendedSessionSecurity(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Writes 4+8+4 = 16 bytes. The checksum is forced to exactly 8 bytes by getBytesBySyze.
	 */
	@Override
	public void getData(RDPDataBuffer writer) {
		try {
			// Version
			writer.write(getBytes32(this.getVersion(), true));
			// Checksum
			writer.write(getBytesBySyze(this.getChecksum(), 8));
			// SeqNum
			writer.write(getBytes32(this.getSeqNum(), true));
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * Consumes the same 16 bytes in the same order as getData.
	 */
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Version
			this.setVersion(getBytes32(data, counter, true));
			// Checksum
			this.setChecksum(copyOfRange(data, counter, 8));
			// SeqNum
			this.setSeqNum(getBytes32(data, counter, true));
		}
		catch (Exception ex) {
			// Errors are only reported, leaving any fields not yet read unchanged.
			out(ex);
		}
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public byte[] getChecksum() {
		return checksum;
	}

	public void setChecksum(byte[] checksum) {
		this.checksum = checksum;
	}

	public int getSeqNum() {
		return seqNum;
	}

	public void setSeqNum(int seqNum) {
		this.seqNum = seqNum;
	}
}
