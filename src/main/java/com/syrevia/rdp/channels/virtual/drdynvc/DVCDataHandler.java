/*
 * Lets a dynamic channel fill an outgoing PDU from its server counterpart.
 */
package com.syrevia.rdp.channels.virtual.drdynvc;

import com.syrevia.rdp.RDPData;

public interface DVCDataHandler {

	public void userDataToServer(RDPData rdpData, RDPData rdpDataServer);
}
