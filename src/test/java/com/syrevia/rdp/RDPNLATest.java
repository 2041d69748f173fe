package com.syrevia.rdp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.protocols.ntlm.ntlmMessages.AUTHENTICATE_MESSAGE;
import com.syrevia.rdp.protocols.ntlm.ntlmMessages.MESSAGE4;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.AV_PAIR;

/**
 * NTLMv2 as AUTHENTICATE_MESSAGE drives RDPNLA, against the literal values of MS-NLMP 4.2.4.
 */
public class RDPNLATest {

	static byte[] hex(String s) {
		s = s.replace(" ", "");
		byte[] b = new BigInteger("01" + s, 16).toByteArray();
		return Arrays.copyOfRange(b, 1, b.length);
	}

	/** A payload field of the AUTHENTICATE_MESSAGE: length at pos, offset at pos + 4. */
	static byte[] field(byte[] msg, int pos) {
		int len = (msg[pos] & 0xff) | (msg[pos + 1] & 0xff) << 8;
		int off = (msg[pos + 4] & 0xff) | (msg[pos + 5] & 0xff) << 8;
		return Arrays.copyOfRange(msg, off, off + len);
	}

	@Test
	public void msNlmpNtlmv2Vectors() throws Exception {
		RDPSession session = new RDPSession();
		session.setUserName("User");
		session.setDomain("Domain");
		session.setPassword("Password");
		session.setComputerName("COMPUTER");
		RDPNLA nla = session.getRDPNLA();
		nla.setServerChallenge(hex("0123456789abcdef"));
		nla.setClientChallenge(hex("aaaaaaaaaaaaaaaa"));
		nla.setRandomSessionKey(hex("55555555555555555555555555555555"));
		nla.setTimestamp(new byte[8]);

		// Server target info: MsvAvNbDomainName "Domain", MsvAvNbComputerName "Server" (MsvAvEOL left out)
		byte[] targetInfo = hex("02000c00 44006f006d00610069006e00 01000c00 530065007200760065007200");
		AUTHENTICATE_MESSAGE authenticate = new AUTHENTICATE_MESSAGE(session);
		for (Counter c = session.createCounter(); c.getCounter() < targetInfo.length;) {
			AV_PAIR avPair = new AV_PAIR(session);
			avPair.setData(targetInfo, c);
			authenticate.getTargetInfoList().add(avPair);
		}
		byte[] msg = authenticate.getData();

		byte[] ntowfv2 = hex("0c868a403bfd7a93a3001ef22ef02e3f");
		assertArrayEquals(ntowfv2, nla.ntlmv2Hash("Domain", "User", "Password"));
		// 4.2.4.2.1 LMv2 response
		assertArrayEquals(hex("86c35097ac9cec102554764a57cccc19 aaaaaaaaaaaaaaaa"), field(msg, 12));
		// 4.2.4.2.2 NTProofStr followed by temp (4.2.4.1.3), the same blob the NTProofStr was made from
		byte[] ntProofStr = hex("68cd0ab851e51c96aabc927bebef6a1c");
		assertArrayEquals(hex("68cd0ab851e51c96aabc927bebef6a1c 0101000000000000 0000000000000000 aaaaaaaaaaaaaaaa 00000000"
				+ "02000c00 44006f006d00610069006e00 01000c00 530065007200760065007200 00000000 00000000"), field(msg, 20));
		// 4.2.4.1.2 session base key; 4.2.4.2.3 encrypted session key
		assertArrayEquals(hex("8de40ccadbc14a82f15cb0ad0de95ca3"), nla.hmacMD5(ntowfv2, ntProofStr));
		assertArrayEquals(hex("c5dad2544fc9799094ce1ce90bc9d03e"), field(msg, 52));

		// 4.2.4.4 "Plaintext" sealed with the client keys at sequence number 0: signature, then data
		assertArrayEquals(hex("01000000 7fb38ec5c55d4976 00000000 54e50165bf1936dc996020c1811b0f06fb5f"),
				nla.encryptMessage("Plaintext".getBytes("UTF-16LE")));

		// The server's echo of the channel's public key (first byte plus one), sealed with the
		// server keys, passes MESSAGE4's check; the key sent back unchanged does not
		byte[] key = hex("3082010a0282010100");
		session.rdpConnection = new RDPConnection(session) {
			public byte[] getPublicKey() {
				return key.clone();
			}
		};
		RDPNLA server = new RDPNLA(session);
		server.setClientSigningKey(nla.getServerSigningKey());
		server.initRC4EncSeal(nla.ntlmGenerateSigningKey(nla.getRandomSessionKey(), nla.getServerSealMagic()));
		MESSAGE4 message4 = new MESSAGE4(session);
		message4.setData(server.encryptMessage(hex("3182010a0282010100")), session.createCounter());
		assertTrue(message4.isSuccess());
		message4.setData(server.encryptMessage(key), session.createCounter());
		assertFalse(message4.isSuccess());
	}
}
