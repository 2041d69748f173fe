/*
 * Runs the client side of network level authentication. After switching the connection to TLS,
 * startHybridProtocol sends an NTLM NEGOTIATE and reads the server's CHALLENGE. It then answers
 * with AUTHENTICATE plus the server public key sealed by encryptMessage, checks the server's echo,
 * and sends the sealed credentials. The other methods compute NTLMv2 hashes, responses, derived
 * keys and RC4 output, and lazily create the challenge, session key and timestamp for each
 * exchange. The RC4 ciphers keep keystream state across calls, so messages must be sealed and
 * unsealed in the order they travel, and the session's input protocol ends at 0 on success or 4
 * otherwise.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.protocols.cssp.TSRequest;
import com.syrevia.rdp.protocols.cssp.tsRequest.NegoData;
import com.syrevia.rdp.protocols.ntlm.ntlmMessages.AUTHENTICATE_MESSAGE;
import com.syrevia.rdp.protocols.ntlm.ntlmMessages.CHALLENGE_MESSAGE;
import com.syrevia.rdp.protocols.ntlm.ntlmMessages.MESSAGE4;
import com.syrevia.rdp.protocols.ntlm.ntlmMessages.MESSAGE5;
import com.syrevia.rdp.protocols.ntlm.ntlmMessages.NEGOTIATE_MESSAGE;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.AV_PAIR;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.bouncycastle.crypto.digests.MD4Digest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Network level authentication: CredSSP [MS-CSSP] over TLS with NTLMv2 [MS-NLMP].
 */
public class RDPNLA extends RDPSessionObject {

	/**
	 * 56, KEY_EXCH, 128, VERSION, EXTENDED_SESSIONSECURITY, ALWAYS_SIGN, NTLM, SEAL, SIGN,
	 * REQUEST_TARGET and UNICODE.
	 */
	static final int NEGOTIATE_FLAGS = 0xE2088235;

	/**
	 * null until getClientChallenge draws 8 random bytes; startHybridProtocol clears it so each
	 * exchange gets a new one.
	 */
	byte[] clientChallenge = null;
	/**
	 * Holds the server challenge taken from the CHALLENGE message; it is empty until one is read.
	 */
	byte[] serverChallenge = BYTES_NULL;
	/**
	 * null until getRandomSessionKey draws 16 random bytes; it is cleared at the start of each
	 * exchange.
	 */
	byte[] randomSessionKey = null;
	/**
	 * FILETIME of the NTLMv2 blob; fixed once per exchange so both copies of the blob match.
	 */
	byte[] timestamp = null;
	/**
	 * Key material: each field stays empty until its setter stores a value; encryptMessage reads
	 * clientSigningKey, and getServerSigningKey exposes serverSigningKey.
	 */
	byte[] sessionBaseKey = BYTES_NULL;
	byte[] keyExchangeKey = BYTES_NULL;
	byte[] exportedSessionKey = BYTES_NULL;
	byte[] encryptedRandomSessionKey = BYTES_NULL;
	byte[] clientSigningKey = BYTES_NULL;
	byte[] clientSealingKey = BYTES_NULL;
	byte[] serverSigningKey = BYTES_NULL;
	byte[] serverSealingKey = BYTES_NULL;
	/**
	 * Stateful RC4 streams, where each update continues the keystream; re-creating one through
	 * initRC4EncSeal or initRC4DecSeal restarts it from the key.
	 */
	Cipher rc4EncSeal = null;
	Cipher rc4DecSeal = null;
	/**
	 * Per-direction sequence numbers; encryptMessage uses the client value and then increments it,
	 * so the first sealed message carries 0 and the next 1.
	 */
	Counter messageClientSeqNo = createCounter();
	Counter messageServerSeqNo = createCounter();

	public RDPNLA(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * TLS, then NEGOTIATE / CHALLENGE / AUTHENTICATE with the sealed public key, the server's
	 * public key echo and the sealed credentials. Input protocol 0 on success, 4 on failure.
	 */
	public void startHybridProtocol() {
		RDPSession rdpSession = getRDPSession();
		boolean success = false;
		try {
			// Fresh challenge, session key and sequence numbers for each exchange
			setClientChallenge(null);
			setRandomSessionKey(null);
			messageClientSeqNo.setCounter(0);
			messageServerSeqNo.setCounter(0);
			RDPConnection rdpConnection = rdpSession.getRDPConnection();
			// The exchange only runs if the input protocol is still 0 after the TLS switch;
			// otherwise success stays false and the protocol ends at 4.
			rdpConnection.setTLSConnection();
			if (rdpSession.getInputProtocol() == 0) {
				// TSRequests are read as one whole DER element
				rdpSession.setInputProtocol(2);

				NEGOTIATE_MESSAGE negotiateMessage = new NEGOTIATE_MESSAGE(rdpSession);
				negotiateMessage.setNegotiateFlags(NEGOTIATE_FLAGS);
				// The first TSRequest carries only the NEGOTIATE token, with authInfo and
				// pubKeyAuth passed as null.
				writeTSRequest(negotiateMessage.getData(), null, null);

				TSRequest tsRequest = readTSRequest();
				CHALLENGE_MESSAGE challengeMessage = new CHALLENGE_MESSAGE(rdpSession);
				// The CHALLENGE is parsed from the negoToken of the server's reply, read with a
				// new counter.
				challengeMessage.setData(tsRequest.getNegoTokens().getNegoToken(), createCounter());
				setServerChallenge(challengeMessage.getServerChallenge());
				// The server's MsvAvTimestamp if it sent one, else the current time (getTimestamp)
				byte[] time = challengeMessage.getTimeStamp();
				// Any length other than 8 clears the field, so getTimestamp falls back to the
				// clock.
				setTimestamp(time.length == 8 ? time : null);

				AUTHENTICATE_MESSAGE authenticateMessage = new AUTHENTICATE_MESSAGE(rdpSession);
				// The AUTHENTICATE uses the flags the server returned, not NEGOTIATE_FLAGS.
				authenticateMessage.setNegotiateFlags(challengeMessage.getNegotiateFlags());
				// getTargetInformation appends MsvAvEOL itself
				for (AV_PAIR av_PAIR : challengeMessage.getTargetInfoList()) {
					// AvId 0 is the list terminator; dropping it here avoids writing a second one.
					if (av_PAIR.getAvId() != 0) authenticateMessage.getTargetInfoList().add(av_PAIR);
				}
				// The token is built before the public key is sealed; at that point encryptMessage
				// needs rc4EncSeal and clientSigningKey ready, and it uses client sequence number
				// 0.
				byte[] token = authenticateMessage.getData();
				writeTSRequest(token, null, encryptMessage(rdpConnection.getPublicKey()));

				tsRequest = readTSRequest();
				// A reply without pubKeyAuth, such as one carrying only an error code, leaves
				// success false.
				if (tsRequest.getPubKeyAuth() != null) {
					MESSAGE4 message4 = new MESSAGE4(rdpSession);
					message4.setData(tsRequest.getPubKeyAuth(), createCounter());
					success = message4.isSuccess();
				}
				if (success) {
					// The credentials go in authInfo, sealed with client sequence number 1 and the
					// continuing RC4 stream.
					writeTSRequest(null, encryptMessage(new MESSAGE5(rdpSession).getData()), null);
				} else {
					// Integer.toHexString writes the code in lower case without padding, e.g. 255
					// gives "error code 0xff".
					rdpSession.addErrors(this, "NLA failed" + (tsRequest.getErrorCode() != null ? ", error code 0x" + Integer.toHexString(tsRequest.getErrorCode()) : "."));
				}
			}
		} catch (Exception e) {
			// Any exception is reported through out and leaves success false, so the protocol ends
			// at 4.
			out(e);
		}
		rdpSession.setInputProtocol(success ? 0 : 4);
	}

	/**
	 * Adds NegoData only when a token is given and writes the encoded request in one write;
	 * failures are reported, not thrown, so the caller goes on to read.
	 */
	public void writeTSRequest(byte[] negoToken, byte[] authInfo, byte[] pubKeyAuth) {
		try {
			TSRequest tsRequest = new TSRequest(getRDPSession());
			if (negoToken != null) {
				NegoData negoData = new NegoData(getRDPSession());
				negoData.setNegoToken(negoToken);
				tsRequest.setNegoTokens(negoData);
			}
			tsRequest.setAuthInfo(authInfo);
			tsRequest.setPubKeyAuth(pubKeyAuth);
			getRDPSession().getRDPConnection().write(tsRequest.getData());
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Parses one whole DER element (input protocol 2); an empty read or an exception returns an
	 * unfilled TSRequest, whose absent fields the caller must check.
	 */
	public TSRequest readTSRequest() {
		TSRequest tsRequest = new TSRequest(getRDPSession());
		try {
			byte[] bytes = getRDPSession().getRDPConnection().read();
			if (bytes.length > 0) tsRequest.setData(bytes, createCounter());
		} catch (Exception e) {
			out(e);
		}
		return tsRequest;
	}

	/**
	 * Seals a client message: signature (version 1, first 8 bytes of HMAC_MD5(signing key,
	 * seqNo + data) sealed, seqNo) followed by the sealed data.
	 */
	public byte[] encryptMessage(byte[] data) {
		byte[] result = BYTES_NULL;
		try {
			// incrementAfterCounter returns the value before the increment, so the first message
			// uses seqNo 0, as a 4-byte value.
			byte[] seqNo = getBytes32(messageClientSeqNo.incrementAfterCounter(), true);
			// The data is sealed before the checksum, so the checksum is encrypted with the
			// keystream that follows the data; swapping the two updates breaks verification.
			byte[] sealed = rc4EncSeal.update(data);
			// The HMAC covers seqNo and the plain data, and only its first 8 bytes are kept.
			byte[] checkSum = rc4EncSeal.update(copyOfRange(hmacMD5(clientSigningKey, seqNo, data), 0, 8));
			// The layout is 4 bytes of version, 8 of checksum, 4 of seqNo, then the sealed data,
			// so 64 data bytes give 80.
			result = arraycopy(new byte[][] { getBytes32(1, true), checkSum, seqNo, sealed });
		} catch (Exception e) {
			// On failure the result stays the empty array.
			out(e);
		}
		return result;
	}

	// NTOWFv2 = HMAC_MD5(MD4(UNICODE(password)), UNICODE(UPPER(user) + domain))
	public byte[] ntlmv2Hash(String domain, String user, String password) {
		byte[] result = BYTES_NULL;
		try {
			// UTF-16LE writes no byte order mark; only the user is upper-cased, and the domain
			// keeps its case.
			result = hmacMD5(md4(password.getBytes("UTF-16LE")), (user.toUpperCase() + domain).getBytes("UTF-16LE"));
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	// HMAC_MD5(NTOWFv2, serverChallenge + clientChallenge) + clientChallenge
	public byte[] getLMv2Response(String domain, String user, String password, byte[] serverChallenge, byte[] clientChallenge) {
		// With an 8-byte client challenge the result is 16 + 8 = 24 bytes.
		return arraycopy(hmacMD5(ntlmv2Hash(domain, user, password), serverChallenge, clientChallenge), clientChallenge);
	}

	// NTProofStr + blob, NTProofStr = HMAC_MD5(NTOWFv2, serverChallenge + blob)
	public byte[] getNTLMv2Response(String domain, String user, String password, byte[] targetInfo, byte[] serverChallenge, byte[] clientChallenge) {
		// The blob is built once and used both in the HMAC and appended, so both copies share the
		// timestamp fixed by getTimestamp; the result is 16 bytes longer than the blob.
		byte[] blob = createBlob(targetInfo, clientChallenge);
		return arraycopy(hmacMD5(ntlmv2Hash(domain, user, password), serverChallenge, blob), blob);
	}

	/**
	 * NTLMv2_CLIENT_CHALLENGE: 1, 1, Z(6), timestamp, client challenge, Z(4), target info (which
	 * already ends with MsvAvEOL and Z(4)).
	 */
	public byte[] createBlob(byte[] targetInfo, byte[] clientChallenge) {
		// With an 8-byte client challenge, 28 bytes come before targetInfo.
		return arraycopy(new byte[][] { new byte[] { 1, 1, 0, 0, 0, 0, 0, 0 }, getTimestamp(), clientChallenge, new byte[4], targetInfo });
	}

	public byte[] hmacMD5(byte[] key, byte[]... parts) {
		byte[] result = BYTES_NULL;
		try {
			// A new Mac is made on each call and the parts are fed in order, so hmacMD5(k, a, b)
			// is the HMAC of a followed by b; a failure returns the empty array.
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(key, "HmacMD5"));
			for (byte[] part : parts) mac.update(part);
			result = mac.doFinal();
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	// SIGNKEY / SEALKEY = MD5(key + magic)
	public byte[] ntlmGenerateSigningKey(byte[] key, byte[] magic) {
		byte[] result = BYTES_NULL;
		try {
			// The key is hashed first and the magic second; the magic strings below include their
			// trailing NUL in the input.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(key);
			result = md5.digest(magic);
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	public byte[] rc4(byte[] key, byte[] data) {
		byte[] result = BYTES_NULL;
		try {
			// A one-shot RC4 starting from a new keystream, independent of rc4EncSeal and
			// rc4DecSeal.
			Cipher cipher = Cipher.getInstance("RC4");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC4"));
			result = cipher.doFinal(data);
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	public void initRC4EncSeal(byte[] clientSealKey) {
		try {
			// Replaces any earlier cipher, restarting the client keystream.
			rc4EncSeal = Cipher.getInstance("RC4");
			rc4EncSeal.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(clientSealKey, "RC4"));
		} catch (Exception e) {
			out(e);
		}
	}

	public void initRC4DecSeal(byte[] serverSealKey) {
		try {
			rc4DecSeal = Cipher.getInstance("RC4");
			rc4DecSeal.init(Cipher.DECRYPT_MODE, new SecretKeySpec(serverSealKey, "RC4"));
		} catch (Exception e) {
			out(e);
		}
	}

	// Continues the server-to-client RC4 stream
	public byte[] rc4DecSeal(byte[] data) {
		byte[] result = BYTES_NULL;
		try {
			// update keeps its state, so server messages must be unsealed in the order they
			// arrive.
			result = rc4DecSeal.update(data);
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	// MD4 (RFC 1320); the standard providers do not offer it, Bouncy Castle does
	public byte[] md4(byte[] data) {
		MD4Digest digest = new MD4Digest();
		digest.update(data, 0, data.length);
		byte[] result = new byte[digest.getDigestSize()];
		digest.doFinal(result, 0);
		return result;
	}

	public byte[] getClientSignMagic() {
		// The trailing \0 becomes a zero byte in US-ASCII and is part of the derivation input.
		return "session key to client-to-server signing key magic constant\0".getBytes(StandardCharsets.US_ASCII);
	}

	public byte[] getClientSealMagic() {
		return "session key to client-to-server sealing key magic constant\0".getBytes(StandardCharsets.US_ASCII);
	}

	public byte[] getServerSignMagic() {
		return "session key to server-to-client signing key magic constant\0".getBytes(StandardCharsets.US_ASCII);
	}

	public byte[] getServerSealMagic() {
		return "session key to server-to-client sealing key magic constant\0".getBytes(StandardCharsets.US_ASCII);
	}

	public byte[] getClientChallenge() {
		// Drawn once and kept until setClientChallenge(null), so every response built in one
		// exchange uses the same value.
		if (clientChallenge == null) clientChallenge = generateRandomBytes(8);
		return clientChallenge;
	}

	public void setClientChallenge(byte[] clientChallenge) {
		this.clientChallenge = clientChallenge;
	}

	public byte[] getServerChallenge() {
		return serverChallenge;
	}

	public void setServerChallenge(byte[] serverChallenge) {
		this.serverChallenge = serverChallenge;
	}

	public byte[] getRandomSessionKey() {
		// Drawn once and kept until setRandomSessionKey(null) at the next exchange.
		if (randomSessionKey == null) randomSessionKey = generateRandomBytes(16);
		return randomSessionKey;
	}

	public void setRandomSessionKey(byte[] randomSessionKey) {
		this.randomSessionKey = randomSessionKey;
	}

	public byte[] getTimestamp() {
		// FILETIME counts 100-ns intervals since 1601: adding 11644473600000 ms moves the epoch
		// from 1970, and ×10000 turns ms into 100-ns units, so millis 0 gives 116444736000000000.
		if (timestamp == null) timestamp = getBytes64((System.currentTimeMillis() + 11644473600000L) * 10000, true);
		return timestamp;
	}

	public void setTimestamp(byte[] timestamp) {
		this.timestamp = timestamp;
	}

	public void setSessionBaseKey(byte[] sessionBaseKey) {
		this.sessionBaseKey = sessionBaseKey;
	}

	public void setKeyExchangeKey(byte[] keyExchangeKey) {
		this.keyExchangeKey = keyExchangeKey;
	}

	public void setExportedSessionKey(byte[] exportedSessionKey) {
		this.exportedSessionKey = exportedSessionKey;
	}

	public void setEncryptedRandomSessionKey(byte[] encryptedRandomSessionKey) {
		this.encryptedRandomSessionKey = encryptedRandomSessionKey;
	}

	public void setClientSigningKey(byte[] clientSigningKey) {
		this.clientSigningKey = clientSigningKey;
	}

	public void setClientSealingKey(byte[] clientSealingKey) {
		this.clientSealingKey = clientSealingKey;
	}

	public byte[] getServerSigningKey() {
		return serverSigningKey;
	}

	public void setServerSigningKey(byte[] serverSigningKey) {
		this.serverSigningKey = serverSigningKey;
	}

	public void setServerSealingKey(byte[] serverSealingKey) {
		this.serverSealingKey = serverSealingKey;
	}

	public Counter getMessageServerSeqNo() {
		return messageServerSeqNo;
	}

}
