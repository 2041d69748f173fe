package com.syrevia.rdp.types.clipboard;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Local clipboard content offered to the server: the format id, the bytes a ClipboardHandler
 * made of it and the primary mime type it was found under. It is never put on the wire itself;
 * the channel announces the format id and later answers the server's data request with the
 * bytes.
 */
public class ClipboardData extends RDPData {

	/**
	 * These defaults hold until a ClipboardHandler sets the fields: format id 0, BYTES_NULL and an
	 * empty mime type.
	 */
	int formatId 			= 0;
	byte [] clipboardData 	= ClipboardData.BYTES_NULL;
	String mimeType 		= "";

	public ClipboardData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter dataIN) {

	}

	@Override
	public void getData(RDPDataBuffer dataOUT) {

	}

	public int getFormatId() {
		return formatId;
	}

	public void setFormatId(int formatId) {
		this.formatId = formatId;
	}

	public byte[] getClipboardData() {
		return clipboardData;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it change the bytes later answered to
	 * the server.
	 */
	public void setClipboardData(byte[] clipboardData) {
		this.clipboardData = clipboardData;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
}
