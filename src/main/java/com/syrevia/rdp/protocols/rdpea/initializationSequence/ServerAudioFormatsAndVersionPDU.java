/*
 * Server-side variant of the audio formats and version PDU; it inherits its layout unchanged.
 */
package com.syrevia.rdp.protocols.rdpea.initializationSequence;

import com.syrevia.rdp.RDPSession;

public class ServerAudioFormatsAndVersionPDU extends AudioFormatsAndVersionPDU{

	public ServerAudioFormatsAndVersionPDU(RDPSession rdpSession){
		super(rdpSession);
	}
}
