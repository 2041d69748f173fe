/*
 * Builds the client's third NTLM message. After the shared signature and type header, it computes
 * the LMv2 and NTLMv2 responses from the session's domain, user and password. It then derives the
 * session, signing and sealing keys and stores each one on the shared RDPNLA object. Finally it
 * writes six payload descriptors, the flags, the version, the MIC and the payload bytes. Target
 * information comes from the AV_PAIR list, which must be filled before getData runs; setData does
 * nothing, so this message is only built, never parsed.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPNLA;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.AV_PAIR;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.VERSION;
import com.syrevia.rdp.protocols.ntlm.types.SuppliedBuffer;

import java.util.LinkedList;

public class AUTHENTICATE_MESSAGE extends MESSAGE123 {

	public AUTHENTICATE_MESSAGE(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		super.getData(rdpDataBuffer);
		try {
			RDPSession rdpSession = getRDPSession();
			RDPNLA rdpNLA = rdpSession.getRDPNLA();

			// LMv2 Response
			byte[] lmv2Response = rdpNLA.getLMv2Response(rdpSession.getDomain(), rdpSession.getUserName(), rdpSession.getPassword(), rdpNLA.getServerChallenge(), rdpNLA.getClientChallenge());
			// Serialised once here, so the same bytes feed both the NTLMv2 response and the blob
			// used for the proof string below.
			byte[] targetInfo = getTargetInformation();
			// NTLMv2 Response
			byte[] ntlmv2Response = rdpNLA.getNTLMv2Response(rdpSession.getDomain(), rdpSession.getUserName(), rdpSession.getPassword(), targetInfo, rdpNLA.getServerChallenge(), rdpNLA.getClientChallenge());

			byte[] domainNameBytes = rdpSession.getDomain().getBytes("UTF-16LE");
			byte[] userNameBytes = rdpSession.getUserName().getBytes("UTF-16LE");
			byte[] hostNameBytes = rdpSession.getComputerName().getBytes("UTF-16LE");

			byte[] ntlmV2Hash = rdpNLA.ntlmv2Hash(rdpSession.getDomain(), rdpSession.getUserName(), rdpSession.getPassword());
			// NtProofStr = HMAC_MD5(NtlmV2Hash, ConcatenationOf(ServerChallenge , NtlmV2Response.Response))
			byte[] ntlmV2ResponseTemp = rdpNLA.createBlob(targetInfo, rdpNLA.getClientChallenge());
			byte[] ntlmV2TempChal = arraycopy(rdpNLA.getServerChallenge(), ntlmV2ResponseTemp);
			byte[] ntProofStr = rdpNLA.hmacMD5(ntlmV2Hash, ntlmV2TempChal);

			// SessionBaseKey is HMAC_MD5 of the NTLMv2 hash over NtProofStr. The key exchange key
			// below is a separate copy of it, so changing one array does not alter the other.
			byte[] sessionBaseKey = rdpNLA.hmacMD5(ntlmV2Hash, ntProofStr);
			rdpNLA.setSessionBaseKey(sessionBaseKey);
			// Key exchange Key=SessionBaseKey
			byte[] keyExchangeKey = new byte[sessionBaseKey.length];
			System.arraycopy(sessionBaseKey, 0, keyExchangeKey, 0, keyExchangeKey.length);
			rdpNLA.setKeyExchangeKey(keyExchangeKey);

			// Random session key
			byte[] randomSessionKey = rdpNLA.getRandomSessionKey();
			// The exported session key is a copy of the random session key. All four signing and
			// sealing keys below are derived from it, so it must be set before them.
			byte[] exportedSessionKey = new byte[randomSessionKey.length];
			System.arraycopy(randomSessionKey, 0, exportedSessionKey, 0, exportedSessionKey.length);
			rdpNLA.setExportedSessionKey(exportedSessionKey);

			// Client signing key from the exported session key and the client sign magic
			byte[] clientSignKey = rdpNLA.ntlmGenerateSigningKey(exportedSessionKey, rdpNLA.getClientSignMagic());
			rdpNLA.setClientSigningKey(clientSignKey);

			// Client sealing key from the exported session key and the client seal magic
			byte[] clientSealKey = rdpNLA.ntlmGenerateSigningKey(exportedSessionKey, rdpNLA.getClientSealMagic());
			rdpNLA.setClientSealingKey(clientSealKey);

			// The RC4 sealing state for outgoing data is set up as soon as the client sealing key
			// exists; the server sealing key does the same for incoming data below.
			rdpNLA.initRC4EncSeal(clientSealKey);

			// Server signing key from the exported session key and the server sign magic
			byte[] serverSignKey = rdpNLA.ntlmGenerateSigningKey(exportedSessionKey, rdpNLA.getServerSignMagic());
			rdpNLA.setServerSigningKey(serverSignKey);

			// Server sealing key from the exported session key and the server seal magic
			byte[] serverSealKey = rdpNLA.ntlmGenerateSigningKey(exportedSessionKey, rdpNLA.getServerSealMagic());
			rdpNLA.setServerSealingKey(serverSealKey);

			rdpNLA.initRC4DecSeal(serverSealKey);

			// setEncryptedRandomSessionKey
			byte[] encryptedRandomSessionKey = rdpNLA.rc4(keyExchangeKey, randomSessionKey);
			rdpNLA.setEncryptedRandomSessionKey(encryptedRandomSessionKey);

			// Payload bytes are written in the order of ordered, while descriptors follow the
			// field order of nordered. Both arrays hold the same six references, so each
			// descriptor can locate its payload.
			byte[][] ordered = { domainNameBytes, userNameBytes, hostNameBytes, lmv2Response, ntlmv2Response, encryptedRandomSessionKey };
			byte[][] nordered = { lmv2Response, ntlmv2Response, domainNameBytes, userNameBytes, hostNameBytes, encryptedRandomSessionKey };

			/** 1) Payload field descriptors */
			int offset = 88;
			SuppliedBuffer suppliedBuffer = new SuppliedBuffer(rdpSession);
			// For each descriptor the offset restarts at 88, the fixed part before the payload: 12
			// header bytes, six descriptors, flags, version and the 16-byte MIC. It then adds the
			// lengths of every ordered entry before the matching reference. Example: with a
			// 12-byte domain, an 8-byte user and a 10-byte host, the LM response starts at
			// 88+12+8+10 = 118.
			for (int i = 0; i < nordered.length; i++) {
				offset = 88;
				for (int j = 0; j < ordered.length; j++) {
					// Matching is by reference, not content, so arrays with equal bytes still
					// resolve to their own slots.
					if (nordered[i] == ordered[j]) {
						break;
					}
					offset += ordered[j].length;
				}
				// Length and maximum length are both the actual byte count of the field.
				suppliedBuffer.set(nordered[i].length, nordered[i].length, offset);
				suppliedBuffer.getData(rdpDataBuffer);
			}

			/** 2) Negotiate Flags */
			rdpDataBuffer.write(getBytes32(getNegotiateFlags(), true));

			/** 3) Version */
			getVersion().getData(rdpDataBuffer);
			/** 4) MIC */
			rdpDataBuffer.write(getBytesBySyze(getMic(), 16));

			/** 5) Payload */
			for (byte[] b : ordered) {
				rdpDataBuffer.write(b);
			}

		} catch (Exception e) {
			// A failure is only reported: the buffer keeps whatever was already written and no
			// exception reaches the caller.
			out(e);
		}
	}

	@Override
	public void setData(byte[] byteArrayData, Counter counter) {
	}

	/**
	 * Writes each AV_PAIR of the list in order, then appends the MsvAvEOL terminator. An empty
	 * list yields just the terminator, and any failure returns BYTES_NULL.
	 */
	public byte[] getTargetInformation() {
		byte[] data = BYTES_NULL;
		try {
			RDPDataBuffer dataBuffer = createDataBuffer();
			for (AV_PAIR av_PAIR : getTargetInfoList()) {
				av_PAIR.getData(dataBuffer);
			}
			/** MsvAvEOL */
			dataBuffer.write(BYTES_NULL_TERMINATED_8_64BITS);
			data = dataBuffer.toByteArray();
			dataBuffer.close();
		} catch (Exception e) {
			out(e);
		}
		return data;
	}

	int negotiateFlags = 0;

	public int getNegotiateFlags() {
		return negotiateFlags;
	}

	public void setNegotiateFlags(int negotiateFlags) {
		this.negotiateFlags = negotiateFlags;
	}

	VERSION version = null;

	/**
	 * Created lazily, so every call to getData writes the same VERSION instance.
	 */
	public VERSION getVersion() {
		if (version == null) {
			version = new VERSION(getRDPSession());
		}
		return version;
	}

	/** 128 bits checksum */
	byte[] mic = BYTES_NULL_TERMINATED_16_128BITS;

	public byte[] getMic() {
		return mic;
	}

	public void setMic(byte[] mic) {
		this.mic = mic;
	}

	@Override
	public int getInitMessageType() {
		// MESSAGE123.getData writes this value as the message type.
		return 3;
	}

	byte[] lmChallengeResponse = BYTES_NULL;

	public byte[] getLmChallengeResponse() {
		return lmChallengeResponse;
	}

	public void setLmChallengeResponse(byte[] lmChallengeResponse) {
		this.lmChallengeResponse = lmChallengeResponse;
	}

	byte[] ntChallengeResponse = BYTES_NULL;

	public byte[] getNtChallengeResponse() {
		return ntChallengeResponse;
	}

	public void setNtChallengeResponse(byte[] ntChallengeResponse) {
		this.ntChallengeResponse = ntChallengeResponse;
	}

	LinkedList<AV_PAIR> targetInfoList = null;

	/**
	 * Created lazily so callers can add pairs before getData; getTargetInformation serialises
	 * whatever it holds at that moment.
	 */
	public LinkedList<AV_PAIR> getTargetInfoList() {
		if (targetInfoList == null) {
			targetInfoList = new LinkedList<AV_PAIR>();
		}
		return targetInfoList;
	}

}
