package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The FILESYSTEM_STATISTICS structure contains the general statistics of a filesystem.
 */
public class FILESYSTEM_STATISTICS extends RDPData {

	/**
	 * Every counter is written and read as a 32-bit little-endian value; the longs hold the
	 * unsigned 32-bit range.
	 */
	int fileSystemType = 0;
	int version = 0;
	/**
	 * Covers the whole structure, including any filesystem-specific statistics that follow these
	 * 56 bytes.
	 */
	long sizeOfCompleteStructure = 0;
	long userFileReads = 0;
	long userFileReadBytes = 0;
	long userDiskReads = 0;
	long userFileWrites = 0;
	long userFileWriteBytes = 0;
	long userDiskWrites = 0;
	long metaDataReads = 0;
	long metaDataReadBytes = 0;
	long metaDataDiskReads = 0;
	long metaDataWrites = 0;
	long metaDataWriteBytes = 0;
	long metaDataDiskWrites = 0;

	public FILESYSTEM_STATISTICS(RDPSession session){

		super(session);
	}

	/**
	 * The getData method.
	 * @param RDPData Where to write to buffer.
	 * <pre>
	 * bytes 1:2:        FileSystemType. A 16 bit unsigned integer indicating the underlying filesystem type.
	 * bytes 3:4:        Version. A 16 bit unsigned integer indicating the version number of the structure.
	 * bytes 5:8:        SizeOfCompleteStructure. A 32 bit unsigned integer indicating the total size of the structure, including the detailed statistics.
	 * bytes 9:12:       UserFileReads. A 32 bit unsigned integer indicating the number of user file read operations.
	 * bytes 13:16:      UserFileReadBytes. A 32 bit unsigned integer indicating the number of bytes read from the user file.
	 * bytes 17:20:      UserDiskReads. A 32 bit unsigned integer indicating the number of disk read operations for user files.
	 * bytes 21:24:      UserFileWrites. A 32 bit unsigned integer indicating the number of user file write operations.
	 * bytes 25:28:      UserFileWriteBytes. A 32 bit unsigned integer indicating the number of bytes written to user files.
	 * bytes 29:32:      UserDiskWrites. A 32 bit unsigned integer indicating the number of disk write operations to user files.
	 * bytes 33:36:      MetaDataReads. A 32 bit unsigned integer indicating the number of filesystem related metadata read operations.
	 * bytes 37:40:      MetaDataReadBytes. A 32 bit unsigned integer indicating the number of bytes read from filesystem related metadata.
	 * bytes 41:44:      MetaDataDiskReads. A 32 bit unsigned integer indicating the number of disk read operations filesystem related metadata.
	 * bytes 45:48:      MetaDataWrites. A 32 bit unsigned integer indicating the number of filesystem related metadata write operations.
	 * bytes 49:52:      MetaDataWriteBytes. A 32 bit unsigned integer indicating the number of bytes written to filesystem related metadata.
	 * bytes 53:56:      MetaDataDiskWrites. A 32 bit unsigned integer indicating the number of disk write operations to filesystem related metadata.
	 * </pre>
	 */

	public void getData(RDPDataBuffer RDPData){


		try{

			// The write order here sets the byte layout: two 16-bit fields, then thirteen 32-bit
			// fields, 4 + 52 = 56 bytes. setData must read in the same order.
			RDPData.write(getBytes16(getFileSystemType(), true));
			RDPData.write(getBytes16(getVersion(), true));
			// A long is written as 32 bits, so values above the unsigned 32-bit range will not
			// survive a round trip.
			RDPData.write(getBytes32(getSizeOfCompleteStructure(), true));
			RDPData.write(getBytes32(getUserFileReads(), true));
			RDPData.write(getBytes32(getUserFileReadBytes(), true));
			RDPData.write(getBytes32(getUserDiskReads(), true));
			RDPData.write(getBytes32(getUserFileWrites(), true));
			RDPData.write(getBytes32(getUserFileWriteBytes(), true));
			RDPData.write(getBytes32(getUserDiskWrites(), true));
			RDPData.write(getBytes32(getMetaDataReads(), true));
			RDPData.write(getBytes32(getMetaDataReadBytes(), true));
			RDPData.write(getBytes32(getMetaDataDiskReads(), true));
			RDPData.write(getBytes32(getMetaDataWrites(), true));
			RDPData.write(getBytes32(getMetaDataWriteBytes(), true));
			RDPData.write(getBytes32(getMetaDataDiskWrites(), true));

		}catch(Exception e){

			// Errors are reported and not rethrown, so the buffer may hold a truncated structure.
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

			// The two 16-bit fields are read as int and each moves count forward by 2.
			setFileSystemType(getBytes16(data, count, true));
			setVersion(getBytes16(data, count, true));
			// getBytesLong32 reads into a long, presumably so unsigned values of 2^31 and above
			// stay positive.
			setSizeOfCompleteStructure(getBytesLong32(data, count, true));
			setUserFileReads(getBytesLong32(data, count, true));
			setUserFileReadBytes(getBytesLong32(data, count, true));
			setUserDiskReads(getBytesLong32(data, count, true));
			setUserFileWrites(getBytesLong32(data, count, true));
			setUserFileWriteBytes(getBytesLong32(data, count, true));
			setUserDiskWrites(getBytesLong32(data, count, true));
			setMetaDataReads(getBytesLong32(data, count, true));
			setMetaDataReadBytes(getBytesLong32(data, count, true));
			setMetaDataDiskReads(getBytesLong32(data, count, true));
			setMetaDataWrites(getBytesLong32(data, count, true));
			setMetaDataWriteBytes(getBytesLong32(data, count, true));
			setMetaDataDiskWrites(getBytesLong32(data, count, true));

		}catch(Exception e){

			// A short buffer ends decoding here; counters not yet read keep their earlier values.
			out(e);
		}

		return;
	}

	/**
	 * @return the fileSystemType.
	 */

	public int getFileSystemType() {

		return fileSystemType;
	}

	/**
	 * @param fileSystemType The fileSystemType to set.
	 */

	public void setFileSystemType(int fileSystemType) {

		this.fileSystemType = fileSystemType;
	}

	/**
	 * @return the version.
	 */

	public int getVersion() {

		return version;
	}

	/**
	 * @param version The version to set.
	 */

	public void setVersion(int version) {

		this.version = version;
	}

	/**
	 * @return the sizeOfCompleteStructure.
	 */

	public long getSizeOfCompleteStructure() {

		return sizeOfCompleteStructure;
	}

	/**
	 * @param sizeOfCompleteStructure. The sizeOfCompleteStructure to set.
	 */

	public void setSizeOfCompleteStructure(long sizeOfCompleteStructure) {

		this.sizeOfCompleteStructure = sizeOfCompleteStructure;
	}

	/**
	 * @return the userFileReads.
	 */

	public long getUserFileReads() {

		return userFileReads;
	}

	/**
	 * @param userFileReads. The userFileReads to set.
	 */

	public void setUserFileReads(long userFileReads) {

		this.userFileReads = userFileReads;
	}

	/**
	 * @return the userFileReadBytes.
	 */

	public long getUserFileReadBytes() {

		return userFileReadBytes;
	}

	/**
	 * @param userFileReadBytes. The userFileReadBytes to set.
	 */

	public void setUserFileReadBytes(long userFileReadBytes) {

		this.userFileReadBytes = userFileReadBytes;
	}

	/**
	 * @return the userDiskReads.
	 */

	public long getUserDiskReads() {

		return userDiskReads;
	}

	/**
	 * @param userDiskReads. The userDiskReads to set.
	 */

	public void setUserDiskReads(long userDiskReads) {

		this.userDiskReads = userDiskReads;
	}

	/**
	 * @return the userFileWrites.
	 */

	public long getUserFileWrites() {

		return userFileWrites;
	}

	/**
	 * @param userFileWrites. The userFileWrites to set.
	 */

	public void setUserFileWrites(long userFileWrites) {

		this.userFileWrites = userFileWrites;
	}

	/**
	 * @return the userFileWriteBytes.
	 */

	public long getUserFileWriteBytes() {

		return userFileWriteBytes;
	}

	/**
	 * @param userFileWriteBytes. The userFileWriteBytes to set.
	 */

	public void setUserFileWriteBytes(long userFileWriteBytes) {

		this.userFileWriteBytes = userFileWriteBytes;
	}

	/**
	 * @return the userDiskWrites.
	 */

	public long getUserDiskWrites() {

		return userDiskWrites;
	}

	/**
	 * @param userDiskWrites. The userDiskWrites to set.
	 */

	public void setUserDiskWrites(long userDiskWrites) {

		this.userDiskWrites = userDiskWrites;
	}

	/**
	 * @return the metaDataReads.
	 */

	public long getMetaDataReads() {

		return metaDataReads;
	}

	/**
	 * @param metaDataReads. The metaDataReads to set.
	 */

	public void setMetaDataReads(long metaDataReads) {

		this.metaDataReads = metaDataReads;
	}

	/**
	 * @return the metaDataReadBytes.
	 */

	public long getMetaDataReadBytes() {

		return metaDataReadBytes;
	}

	/**
	 * @param metaDataReadBytes. The metaDataReadBytes to set.
	 */

	public void setMetaDataReadBytes(long metaDataReadBytes) {

		this.metaDataReadBytes = metaDataReadBytes;
	}

	/**
	 * @return the metaDataDiskReads.
	 */

	public long getMetaDataDiskReads() {

		return metaDataDiskReads;
	}

	/**
	 * @param metaDataDiskReads. The metaDataDiskReads to set.
	 */

	public void setMetaDataDiskReads(long metaDataDiskReads) {

		this.metaDataDiskReads = metaDataDiskReads;
	}

	/**
	 * @return the metaDataWrites.
	 */

	public long getMetaDataWrites() {

		return metaDataWrites;
	}

	/**
	 * @param metaDataWrites. The metaDataWrites to set.
	 */

	public void setMetaDataWrites(long metaDataWrites) {

		this.metaDataWrites = metaDataWrites;
	}

	/**
	 * @return the metaDataWriteBytes.
	 */

	public long getMetaDataWriteBytes() {

		return metaDataWriteBytes;
	}

	/**
	 * @param metaDataWriteBytes. The metaDataWriteBytes to set.
	 */

	public void setMetaDataWriteBytes(long metaDataWriteBytes) {

		this.metaDataWriteBytes = metaDataWriteBytes;
	}

	/**
	 * @return the metaDataDiskWrites.
	 */

	public long getMetaDataDiskWrites() {

		return metaDataDiskWrites;
	}

	/**
	 * @param metaDataDiskWrites. The metaDataDiskWrites to set.
	 */

	public void setMetaDataDiskWrites(long metaDataDiskWrites) {

		this.metaDataDiskWrites = metaDataDiskWrites;
	}
}
