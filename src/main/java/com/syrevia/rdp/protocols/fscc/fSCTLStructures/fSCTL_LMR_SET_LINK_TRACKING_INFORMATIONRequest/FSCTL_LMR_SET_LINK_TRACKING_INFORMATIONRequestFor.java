/*
 * Serializes a request made of a 32-bit target file object, a 32-bit length and a variable-length
 * buffer. On output the length is always taken from the buffer itself. On input the parsed length
 * decides how many bytes are copied into the buffer. The SMB and SMB2 subclasses use this layout
 * without changes.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequestFor  extends RDPData {

	int		targetFileObject = 0;
	int		targetLinkTrackingInformationLength = 0;

	/**
	 * Starts as BYTES_NULL, so a getData call before any buffer is set writes whatever length
	 * BYTES_NULL has.
	 */
	byte[]		targetLinkTrackingInformationBuffer					= BYTES_NULL;

	public FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequestFor(RDPSession session) {
		super(session);

	}

	public void getData(RDPDataBuffer rdpDataBufferChild){

		try {

			rdpDataBufferChild.write(getBytes32(getTargetFileObject(), true));

			// the length field is always taken from the current buffer
			byte[]		buffer = getTargetLinkTrackingInformationBuffer();
			
			// The stored length field is overwritten here so it matches what is written. With a
			// 12-byte buffer, for example, the length becomes 12 and 4 + 4 + 12 = 20 bytes are
			// written.
			setTargetLinkTrackingInformationLength(buffer.length);

			rdpDataBufferChild.write(getBytes32(buffer.length, true));
			rdpDataBufferChild.write(buffer);

		}catch(Exception e){

			out(e);

		}

	}

	public void setData(byte[] rdpDataBufferChild, Counter index){


		try {

			setTargetFileObject(getBytes32(rdpDataBufferChild, index, true));

			setTargetLinkTrackingInformationLength(getBytes32(rdpDataBufferChild, index, true));
			// The length has to be read and stored before this copy, because copyOfRange takes its
			// byte count from it.
			setTargetLinkTrackingInformationBuffer(copyOfRange(rdpDataBufferChild, index, getTargetLinkTrackingInformationLength()));

		} catch (Exception e) {

			out(e);

		}

	}

	public int getTargetFileObject() {
		return targetFileObject;
	}
	public void setTargetFileObject(int targetFileObject) {
		this.targetFileObject = targetFileObject;
	}
	public int getTargetLinkTrackingInformationLength() {
		return targetLinkTrackingInformationLength;
	}
	public void setTargetLinkTrackingInformationLength(int targetLinkTrackingInformationLength) {
		this.targetLinkTrackingInformationLength = targetLinkTrackingInformationLength;
	}
	public byte[] getTargetLinkTrackingInformationBuffer() {
		return targetLinkTrackingInformationBuffer;
	}
	public void setTargetLinkTrackingInformationBuffer(byte[] targetLinkTrackingInformationBuffer) {
		this.targetLinkTrackingInformationBuffer = targetLinkTrackingInformationBuffer;
	}

}
