/*
 * Single callback through which an implementer handles the server closing the RDP connection.
 */
package com.syrevia.rdp.interfaces;

public interface CloseRDPConnection {

	void serverCloseRDPConnection();
}
