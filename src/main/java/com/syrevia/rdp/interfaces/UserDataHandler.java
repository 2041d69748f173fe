/*
 * Takes RDPData and outgoing user data and returns a SecurityHeader for sending to the server.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;

public interface UserDataHandler {

	SecurityHeader userDataToServer(RDPData rdpData, RDPData userDataSend);
}
