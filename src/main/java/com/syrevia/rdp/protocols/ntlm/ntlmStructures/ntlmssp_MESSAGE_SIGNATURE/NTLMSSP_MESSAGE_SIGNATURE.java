package com.syrevia.rdp.protocols.ntlm.ntlmStructures.ntlmssp_MESSAGE_SIGNATURE;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * [MS-NLMP] 2.2.2.9.1 NTLMSSP_MESSAGE_SIGNATURE
 *       The NTLMSSP_MESSAGE_SIGNATURE structure is used by both the client and the server digital
 *       signing of application message data (section 3.4.2.1 and section 3.4.2.2), if the negotiate
 *       flag 0x00000001 (NTLMSSP_NEGOTIATE_56), 0x00000002 (NTLMSSP_NEGOTIATE_KEY_EXCH), and
 *       0x00080000 (NTLMSSP_NEGOTIATE_EXTENDED_SESSIONSECURITY) are not negotiated.
 *
 *       typedef struct {
 *          ULONG Version;
 *          UCHAR RandomPad[4];
 *          UCHAR Checksum[4];
 *          ULONG SeqNum;
 *       }
 *       NTLMSSP_MESSAGE_SIGNATURE, *PNTLMSSP_MESSAGE_SIGNATURE;
 *
 *
 *
 * Version (4 bytes): A 32-bit unsigned integer that contains the signature version. The value MUST
 * be 0x00000001.
 *
 * RandomPad (4 bytes): If the negotiated flag 0x00000200 (NTLMSSP_NEGOTIATE_NTLM) is present, a
 * 4-byte array of unsigned bytes that contains garbage or optional padding.<45>
 *
 * Otherwise, it MAY be absent. If absent, the Checksum field begins immediately after the Version
 * field.
 *
 * Checksum (4 bytes): contains the value, or a portion of the value, that is returned in section
 * 3.4.4.3 for digital signing or section 3.4.4.4 for verifying digital signing.
 *
 * SeqNum (4 bytes): A 32-bit unsigned integer that decrements to a minimum of 0x00000000, after a
 * value has been used for message processing.
 */
public class NTLMSSP_MESSAGE_SIGNATURE extends RDPData {

	/**
	 * Version (4 bytes): A 32-bit unsigned integer that contains the signature
	 * version. The value MUST be 0x00000001.
	 */
	int version = 0;

	/**
	 * RandomPad (4 bytes): If the negotiated flag 0x00000200
	 * (NTLMSSP_NEGOTIATE_NTLM) is present, a 4-byte array of unsigned bytes that
	 * contains garbage or optional padding.<45>
	 *
	 * Otherwise, it MAY be absent. If absent, the Checksum field begins
	 * immediately after the Version field.
	 */
	byte[] randomPad = BYTES_NULL_TERMINATED_4_32BITS;

	/**
	 * Checksum (4 bytes): contains the value, or a portion of the value, that is
	 * returned in section 3.4.4.3 for digital signing or section 3.4.4.4 for
	 * verifying digital signing.
	 */
	byte[] checksum = BYTES_NULL_TERMINATED_4_32BITS;

	/**
	 * SeqNum (4 bytes): A 32-bit unsigned integer that decrements to a minimum
	 * of 0x00000000, after a value has been used for message processing.
	 */
	int seqNum = 0;

	/**
	 * Serializes the 16-byte signature used when extended session security is not negotiated.
	 * Version defaults to 0 here, so callers must set it before writing.
	 */
	public NTLMSSP_MESSAGE_SIGNATURE(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Always writes RandomPad, so the output is a fixed 4+4+4+4 = 16 bytes. The form without
	 * RandomPad described above is never produced.
	 */
	@Override
	public void getData(RDPDataBuffer writer) {
		try {
			// Version
			writer.write(getBytes32(this.getVersion(), true));
			// RandomPad
			writer.write(getBytesBySyze(this.getRandomPad(), 4));
			// Checksum
			writer.write(getBytesBySyze(this.getChecksum(), 4));
			// SeqNum
			writer.write(getBytes32(this.getSeqNum(), true));
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * Always consumes 16 bytes in the same order as getData, expecting RandomPad to be present.
	 */
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Version
			this.setVersion(getBytes32(data, counter, true));
			// RandomPad
			this.setRandomPad(copyOfRange(data, counter, 4));
			// Checksum
			this.setChecksum(copyOfRange(data, counter, 4));
			// SeqNum
			this.setSeqNum(getBytes32(data, counter, true));
		}
		catch (Exception ex) {
			// Errors are only reported, so a truncated signature leaves the remaining fields with
			// their previous values.
			out(ex);
		}
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public byte[] getRandomPad() {
		return randomPad;
	}

	public void setRandomPad(byte[] randomPad) {
		this.randomPad = randomPad;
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
