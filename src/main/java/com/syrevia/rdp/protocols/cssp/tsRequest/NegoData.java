package com.syrevia.rdp.protocols.cssp.tsRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * One negoToken of the CredSSP NegoData; TSRequest does the BER wrapping, so this holds only the
 * raw token (an NTLM message).
 */
public class NegoData extends RDPData {

	/**
	 * Holds BYTES_NULL until setData or setNegoToken stores a token.
	 */
	byte[] negoToken = BYTES_NULL;

	public NegoData(RDPSession rdpSession) {
		super(rdpSession);
	}

	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			rdpDataBuffer.write(getNegoToken());
		} catch (Exception e) {out(e);}
	}

	public void setData(final byte[] byteBuffer, Counter counter) {
		// On a read failure the exception goes to out and negoToken keeps its previous value, so
		// this method never throws.
		try {
			setNegoToken(copyOfRange(byteBuffer, counter));
		} catch (Exception e) {out(e);}
	}

 	public byte[] getNegoToken() {return negoToken;}
 	public void setNegoToken(final byte[] val) {negoToken = val;}

}
