/*
 * Client-side variant of the audio formats and version PDU, using the inherited layout unchanged.
 */
package com.syrevia.rdp.protocols.rdpea.initializationSequence;

import com.syrevia.rdp.RDPSession;

public class ClientAudioFormatsAndVersionPDU extends AudioFormatsAndVersionPDU{

	public ClientAudioFormatsAndVersionPDU(RDPSession rdpSession){
		super(rdpSession);
	}
}
