package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The FSCTL_SIS_COPYFILE_Request structure contains the call data for an FSCTL_SIS_COPYFILE request.
 */
public class FSCTL_SIS_COPYFILERequest extends FSCTLObject {

	/**
	 * Both length fields count bytes of UTF-16LE text plus a 2-byte terminator, not characters.
	 */
	int sourceFileNameLength = 0;
	int destinationFileNameLength = 0;
	int flags = 0;
	String sourceFileName = "";
	String destinationFileName = "";

	public FSCTL_SIS_COPYFILERequest(RDPSession session){

		super(session);
	}

	/**
	 * The getData method.
	 * @param RDPData Where to write to buffer.
	 * <pre>
	 * bytes 1:4:     SourceFileNameLength. A 32 bit unsigned integer containing the length of the SourceFileName field, in bytes, including the null termination characters.
	 * bytes 5:8:     DestinationFileNameLength. A 32 bit unsigned integer containing the length of the DestinationFileName field, in bytes, including the null termination characters.
	 * bytes 9:12:    Flags. A 32 bit unsigned integer that holds the operation flags.
	 * x?   :x+??:    SourceFileName. A sequence of null-terminated UTF16 characters containing the source file name.
	 * x2   :x2+??:   DestinationFileName. A sequence of null-terminated UTF16 characters containing the destination file name.
	 *
	 * </pre>
	 */

	public void getData(RDPDataBuffer RDPData){


		try{

			// UTF-16LE gives 2 bytes per basic character, so "a.txt" becomes 10 bytes and its
			// length field becomes 12.
			byte[] sourceFileName = getSourceFileName().getBytes("UTF-16LE");
			byte[] destinationFileName = getDestinationFileName().getBytes("UTF-16LE");

			// getData recomputes and stores both lengths, so any lengths set earlier are replaced
			// by the actual encoded size.
			setSourceFileNameLength(sourceFileName.length + 2);  				// null-terminated;
			setDestinationFileNameLength(destinationFileName.length + 2);

			// The lengths are written from the byte arrays rather than from the stored fields;
			// both give the same value because the fields were just set.
			RDPData.write(getBytes32(sourceFileName.length + 2, true));			// null-terminated;
			RDPData.write(getBytes32(destinationFileName.length + 2, true));
			// The wire order is fixed: both lengths, then Flags, then the two names. setData reads
			// in the same order.
			RDPData.write(getBytes32(getFlags(), true));
			RDPData.write(sourceFileName);
			// The 2-byte terminator follows each name, which matches the +2 added to each length.
			RDPData.write(BYTES_NULL_TERMINATED_2_16BITS);
			RDPData.write(destinationFileName);
			RDPData.write(BYTES_NULL_TERMINATED_2_16BITS);		// null-terminated;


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

			// The lengths are read before the names because each name is sliced by its own length
			// from the current position.
			int sourceFileNameLength = getBytes32(data, count, true);
			int destinationFileNameLength = getBytes32(data, count, true);

			setSourceFileNameLength(sourceFileNameLength);
			setDestinationFileNameLength(destinationFileNameLength);

			setFlags(getBytes32(data, count, true));

			// null-terminated and included in length; trim drops the terminator;

			setSourceFileName(new String(copyOfRange(data, count, sourceFileNameLength), "UTF-16LE").trim());
			// trim removes the terminating NUL character along with any leading or trailing
			// whitespace, so names with edge spaces do not round-trip unchanged.
			setDestinationFileName(new String(copyOfRange(data, count, destinationFileNameLength), "UTF-16LE").trim());

		}catch(Exception e){

			// On a bad length or short data the failure is only reported; fields not yet decoded
			// keep their old values.
			out(e);
		}

		return;
	}

	/**
	 * @return the sourceFileNameLength.
	 */

	public int getSourceFileNameLength() {

		return sourceFileNameLength;
	}

	/**
	 * @param sourceFileNameLength. The sourceFileNameLength to set.
	 */

	public void setSourceFileNameLength(int sourceFileNameLength) {

		this.sourceFileNameLength = sourceFileNameLength;
	}

	/**
	 * @return the destinationFileNameLength.
	 */

	public int getDestinationFileNameLength() {

		return destinationFileNameLength;
	}

	/**
	 * @param destinationFileNameLength The destinationFileNameLength to set.
	 */

	public void setDestinationFileNameLength(int destinationFileNameLength) {

		this.destinationFileNameLength = destinationFileNameLength;
	}

	/**
	 * @return the flags.
	 */

	public int getFlags() {

		return flags;
	}

	/**
	 * @param flags. The flags to set.
	 */

	public void setFlags(int flags) {

		this.flags = flags;
	}

	/**
	 * @return the sourceFileName.
	 */

	public String getSourceFileName() {

		return sourceFileName;
	}

	/**
	 * @param sourceFileName. The sourceFileName to set.
	 */

	public void setSourceFileName(String sourceFileName) {

		this.sourceFileName = sourceFileName;
	}

	/**
	 * @return the destinationFileName.
	 */

	public String getDestinationFileName() {

		return destinationFileName;
	}

	/**
	 * @param destinationFileName. The destinationFileName to set.
	 */

	public void setDestinationFileName(String destinationFileName) {

		this.destinationFileName = destinationFileName;
	}
}
