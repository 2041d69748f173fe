package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Serializes a volume information record: creation time, serial number, label length, object
 * support flag, a reserved byte, then the label as UTF-16LE followed by a 2-byte null terminator.
 */
public class FileFsVolumeInformation extends FileFsSystemInformationObject {
	
	//****************************************
	// Variables
	
	long volumeCreationTime = 0;
	long volumeSerialNumber = 0;
	int volumeLabelLength = 0;
	boolean supportsObjects = false; 
	int reserved = 0;
	String volumeLabel = "";
	
	//****************************************
	// Main methods
	
	public FileFsVolumeInformation(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	//****************************************
	// Implementation of interface RDPData

	/* (non-Javadoc)
	 * @see com.syrevia.rdp.RDPData#getData(com.syrevia.rdp.RDPDataBuffer)
	 */
	@Override
	public void getData(RDPDataBuffer dataBuffer) {

		try {
			dataBuffer.write(getBytes64(getVolumeCreationTime(),true));
			dataBuffer.write(getBytes32(getVolumeSerialNumber(),true));
			byte[] bytesLabel = getVolumeLabel().getBytes("UTF-16LE");
			// The stored length is recomputed from the label on every write, so any value set
			// earlier is overwritten; for the label "C" this is 2 + 2 = 4.
			setVolumeLabelLength(bytesLabel.length + 2); // length includes the 2-byte null terminator
			dataBuffer.write(getBytes32(bytesLabel.length + 2,true)); // length includes the 2-byte null terminator
			// The flag is written as one byte, 1 for true and 0 for false, followed by the 1-byte
			// reserved field.
			dataBuffer.write(getBytes8(isSupportsObjects()?1:0));
			dataBuffer.write(getBytes8(getReserved()));
			dataBuffer.write(bytesLabel);
			// The terminator is written after the label bytes so that the label length sent above
			// covers it.
			dataBuffer.write(BYTES_NULL_TERMINATED_2_16BITS);
		} 
        catch (Exception e) {
			out(e);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.syrevia.rdp.RDPData#setData(byte[], com.syrevia.client.interfaces.Counter)
	 */
	@Override
	public void setData(byte[] bytes, Counter cnt) {
		try {
			setVolumeCreationTime(getBytes64(bytes,cnt,true));
			// The serial number is read as an unsigned 32-bit value into a long, so the top bit
			// does not turn it negative.
			setVolumeSerialNumber(getBytesLong32(bytes,cnt,true));
			int bytesLabelLength = getBytes32(bytes,cnt,true);
			setVolumeLabelLength(bytesLabelLength);
			setSupportsObjects(getBytes8(bytes,cnt)!=0);
			setReserved(getBytes8(bytes,cnt));
			// The read label spans the full declared length, so a terminator included in that
			// length stays in the string; any exception is passed to out and leaves fields read so
			// far in place.
			setVolumeLabel(new String(copyOfRange(bytes, cnt, bytesLabelLength),"UTF-16LE"));
		} 
        catch (Exception e) {
			out(e);
		}
	}

	//****************************************
	// Implementation of abstract methods of parent class

	/* (non-Javadoc)
	 * @see com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsSystemInformationObject#getFileFsSystemInformationType()
	 */
	@Override
	public int getFileFsSystemInformationType() {
		return 1;
	}

	// *************************************************
	// Getter and Setter methods

	public long getVolumeCreationTime() {
		return volumeCreationTime;
	}

	public void setVolumeCreationTime(long volumeCreationTime) {
		this.volumeCreationTime = volumeCreationTime;
	}

	public long getVolumeSerialNumber() {
		return volumeSerialNumber;
	}

	public void setVolumeSerialNumber(long volumeSerialNumber) {
		this.volumeSerialNumber = volumeSerialNumber;
	}

	public int getVolumeLabelLength() {
		return volumeLabelLength;
	}

	public void setVolumeLabelLength(int volumeLabelLength) {
		this.volumeLabelLength = volumeLabelLength;
	}

	public boolean isSupportsObjects() {
		return supportsObjects;
	}

	public void setSupportsObjects(boolean supportsObjects) {
		this.supportsObjects = supportsObjects;
	}

	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	public String getVolumeLabel() {
		return volumeLabel;
	}

	public void setVolumeLabel(String volumeLabel) {
		this.volumeLabel = volumeLabel;
	}
	

}
