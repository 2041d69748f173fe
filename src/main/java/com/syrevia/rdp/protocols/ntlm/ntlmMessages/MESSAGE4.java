/*
 * Checks the server's final NLA message by reading a 16-byte signature and a sealed public key,
 * then unsealing the key and rebuilding the expected signature from an HMAC-MD5 over the server
 * sequence number and the unsealed key. isSuccess reports true only when both byte comparisons
 * match; a mismatch or any exception leaves it false.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPNLA;
import com.syrevia.rdp.RDPSession;

import java.util.Arrays;

public class MESSAGE4 extends OBJECT_MESSAGE {

	boolean success = false;

	public MESSAGE4(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] byteArrayData, Counter counter) {
		super.setData(byteArrayData, counter);
		try {
			setSuccess(false);
			RDPSession rdpSession = getRDPSession();
			RDPNLA rdpNLA = rdpSession.getRDPNLA();
			// The same sequence number feeds both the HMAC input and the last four bytes of the
			// expected signature.
			int messageServerSeqNo = rdpNLA.getMessageServerSeqNo().incrementAfterCounter();

			byte[] signature = copyOfRange(byteArrayData, counter, 16);
			byte[] clientPublicKey = copyOfRange(byteArrayData, counter);

			byte[] plainServerPublicKey = rdpNLA.rc4DecSeal(clientPublicKey);

			byte[] digest = rdpNLA.hmacMD5(rdpNLA.getServerSigningKey(), new byte[][] { getBytes32(messageServerSeqNo, true), plainServerPublicKey });
			byte[] checkSum = rdpNLA.rc4DecSeal(copyOfRange(digest, 0, 8));

			// The expected layout is a 4-byte version of 1, then the 8-byte checksum, then the
			// 4-byte sequence number, 16 bytes in all.
			byte[] client = arraycopy(new byte[][] { getBytes32(1, true), checkSum, getBytes32(messageServerSeqNo, true) });

			if (signature.length != 16 || signature.length != client.length) {
				setSuccess(false);
				return;
			}
			for (int i = 0; i < signature.length; i++) {
				if (signature[i] != client[i]) {
					setSuccess(false);
					return;
				}
			}
			// The server sends back the public key of this TLS channel with its first byte plus one
			byte[] serverPublicKey = rdpSession.getRDPConnection().getPublicKey();
			serverPublicKey[0]++;
			setSuccess(Arrays.equals(plainServerPublicKey, serverPublicKey));
		} catch (Exception e) {
			setSuccess(false);
			out(e);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
