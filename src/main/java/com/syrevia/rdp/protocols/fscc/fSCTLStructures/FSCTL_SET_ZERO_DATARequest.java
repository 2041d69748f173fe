package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The FSCTL_SET_ZERO_DATA_Request structure contains the call data for an FSCTL_SET_ZERO_DATA request.
 */
public class FSCTL_SET_ZERO_DATARequest extends FSCTLObject {

	/**
	 * Both offsets are 64-bit signed values written little-endian; together they bound the range
	 * to zero.
	 */
	long fileOffset = 0;
	/**
	 * This offset is exclusive, so FileOffset 0 with BeyondFinalZero 4096 covers bytes 0 to 4095,
	 * 4096 bytes in all.
	 */
	long beyondFinalZero = 0;

	public FSCTL_SET_ZERO_DATARequest(RDPSession session){

		super(session);
	}

	/**
	 * The getData method.
	 * @param RDPData Where to write to buffer.
	 * <pre>
	 * bytes 1:8:	FileOffset. An LARGE_INTEGER (signed) value that specifies the offset, in bytes, from the start of the file of a range of bytes to be zeroed.
	 * bytes 9:16:	BeyondFinalZero. An LARGE_INTEGER (signed) value that specifies the offset, in bytes, from the start of the file of the first byte after the range of bytes to be zeroed.
	 * </pre>
	 */

	public void getData(RDPDataBuffer RDPData){


		try{

			// The write order must match setData: FileOffset first, then BeyondFinalZero, 16 bytes
			// in total.
			RDPData.write(getBytes64(getFileOffset(), true));
			RDPData.write(getBytes64(getBeyondFinalZero(), true));

		}catch(Exception e){

			out(e);
		}

		return;
	}

	/**
	 * The setData method.
	 * @param data The data from call to decode.
	 * @param count Our position in data buffer.
	 */

	public void setData(byte[] data, Counter count){

		try{

			// Each read moves count forward by 8, so swapping these two lines would swap the
			// offsets.
			setFileOffset(getBytes64(data, count, true));
			setBeyondFinalZero(getBytes64(data, count, true));

		}catch(Exception e){

			// When the input is too short the exception is only reported; a field left unread
			// keeps its previous value.
			out(e);
		}

		return;
	}

	/**
	 * @return the fileOffset.
	 */

	public long getFileOffset() {

		return fileOffset;
	}

	/*
	 *@param fileOffset. The fileOffset to set.
	 */
	public void setFileOffset(long fileOffset) {

		this.fileOffset = fileOffset;
	}

	/**
	 * @return the beyondFinalZero.
	 */

	public long getBeyondFinalZero() {

		return beyondFinalZero;
	}

	/*
	 *@param beyondFinalZero. The beyondFinalZero to set.
	 */
	public void setBeyondFinalZero(long beyondFinalZero) {

		this.beyondFinalZero = beyondFinalZero;
	}
}
