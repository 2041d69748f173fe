/*
 * Receiver for data from the RDP server. It takes plain objects, or single and array data typed by
 * RDPData and MIME type. It also handles clipboard data, audio format checks, messages and panel
 * control. It extends CloseRDPConnection, so implementers also handle the server closing the
 * connection.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;

import java.util.List;

public interface ServerDataListener extends CloseRDPConnection {

	void setDataFromRDPServer(Object data);
	
	void setDataFromRDPServer(final RDPData rdpData, final Object data, final String mimeType);
	
	void setDataFromRDPServer(final RDPData rdpData, final Object[] data, final String mimeType);
	
	List<String> getClipboardTypes();

	void setClipboardData(final int dataLength, final Object data);
	
	void showRDPPanel();
	
	boolean isMainInputRDPPanel();
	
	boolean isInputAudioSupported(final AudioFormat format);

	boolean isOutputAudioSupported(final AudioFormat format);
	
	void rdpMessage(String title, String message);
	
	void closeRDPPanel();
}
