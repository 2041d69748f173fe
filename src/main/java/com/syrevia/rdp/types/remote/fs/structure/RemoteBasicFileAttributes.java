/*
 * Holds one remote file's timestamps, type flags, size, link count and name, and turns them into a
 * byte record or back. getData appends the fields to an RDPDataBuffer in a fixed order. setData
 * reads them from a byte array in the same order, using the Counter as a read cursor that moves
 * past each field. Both methods catch any exception and pass it to out, so a failure leaves the
 * buffer or the object partly filled and does not reach the caller.
 */
package com.syrevia.rdp.types.remote.fs.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

public class RemoteBasicFileAttributes extends RemoteDataObject {

	long creationTime = 0;
	long lastAccessTime = 0;
	long lastWriteTime = 0;
	long changeTime = 0;

	/**
	 * Each flag is written as a single byte of 1 or 0, and when read back any non-zero byte counts
	 * as true.
	 */
	boolean directory = false;
	boolean hidden = false;
	boolean regularFile = false;
	boolean writable = false;
	
	long size = 0;
	int links = 0;
	
	
	/**
	 * Starting empty rather than null lets getData encode a name that was never set as just a zero
	 * length prefix.
	 */
	String fileName = "";


	public RemoteBasicFileAttributes(Resources res) {
		super(res);
	}


	@Override
	public void getData(RDPDataBuffer rdps) {
		try {
			rdps.write(getBytes64(getCreationTime(), true));
			rdps.write(getBytes64(getLastAccessTime(), true)); //lastAccessTime
			rdps.write(getBytes64(getLastWriteTime(), true));
			rdps.write(getBytes64(getChangeTime(), true));
			
			rdps.write(getBytes8(isDirectory() ? 1 : 0));
			rdps.write(getBytes8(isHidden() ? 1 : 0));
			rdps.write(getBytes8(isRegularFile() ? 1 : 0));
			rdps.write(getBytes8(isWritable() ? 1 : 0));
			rdps.write(getBytes64(getSize(), true));
			rdps.write(getBytes32(getLinks(), true));
			// file name: 16-bit length prefix followed by UTF-8 bytes
			byte[] fileArray = getFileName().getBytes("UTF-8");
			// The prefix counts encoded bytes, not characters, so it differs from
			// getFileName().length() for non-ASCII names.
			rdps.write(getBytes16(fileArray.length, true));
			rdps.write(fileArray);

		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void setData(byte[] data, Counter p) {
		try {

			setCreationTime(getBytes64(data, p, true));
			setLastAccessTime(getBytes64(data, p, true));
			setLastWriteTime(getBytes64(data, p, true));
			setChangeTime(getBytes64(data, p, true));
			
			setDirectory((getBytes8(data, p)!=0));
			setHidden((getBytes8(data, p)!=0));
			setRegularFile((getBytes8(data, p)!=0));
			setWritable((getBytes8(data, p)!=0));
			
			setSize(getBytes64(data, p, true));
			setLinks(getBytes32(data, p, true));
			
			int stringSize = getBytes16(data, p, true);
			String fileName = new String(copyOfRange(data, p, stringSize), "UTF-8");

			setFileName(fileName);
			

		} catch (Exception e) {
			out(e);
		}

	}


	
	
	public long getCreationTime() {
		return creationTime;
	}


	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}


	public long getLastAccessTime() {
		return lastAccessTime;
	}


	public void setLastAccessTime(long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}


	public long getLastWriteTime() {
		return lastWriteTime;
	}


	public void setLastWriteTime(long lastWriteTime) {
		this.lastWriteTime = lastWriteTime;
	}


	public long getChangeTime() {
		return changeTime;
	}


	public void setChangeTime(long changeTime) {
		this.changeTime = changeTime;
	}


	public boolean isDirectory() {
		return directory;
	}


	public void setDirectory(boolean directory) {
		this.directory = directory;
	}


	public boolean isHidden() {
		return hidden;
	}


	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}


	public boolean isRegularFile() {
		return regularFile;
	}


	public void setRegularFile(boolean regularFile) {
		this.regularFile = regularFile;
	}


	public boolean isWritable() {
		return writable;
	}


	public void setWritable(boolean writable) {
		this.writable = writable;
	}


	public long getSize() {
		return size;
	}


	public void setSize(long size) {
		this.size = size;
	}


	public int getLinks() {
		return links;
	}


	public void setLinks(int links) {
		this.links = links;
	}


	public String getFileName() {
		return fileName;
	}


	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
