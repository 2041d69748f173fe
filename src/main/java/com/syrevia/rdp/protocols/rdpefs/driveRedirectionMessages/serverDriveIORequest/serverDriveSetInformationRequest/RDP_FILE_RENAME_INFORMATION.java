/*
 * Rename record carried in a set-information request: a replace flag byte, a root directory byte,
 * a 32-bit byte length and the new name in UTF-16LE. getData writes the fields in that order, and
 * setData reads them back in the same order.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.serverDriveSetInformationRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class RDP_FILE_RENAME_INFORMATION extends RDPData
{
	boolean replaceIfExists = false;
	int rootDirectory = 0;
	int fileNameLength = 0;
	/**
	 * Held as a Java string; its byte length on the wire is twice its count of UTF-16 code units.
	 */
	String FileName = "";
	public RDP_FILE_RENAME_INFORMATION(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public void getData(RDPDataBuffer ack_)
	{
		try
		{
			// The boolean goes out as one byte, 1 for true and 0 for false.
			ack_.write(getBytes8(isReplaceIfExists()?1:0));
			ack_.write(getBytes8(getRootDirectory()));
			byte[] fileNameBytes_ = getFileName().getBytes("UTF-16LE");
			// The stored length is overwritten from the encoded name, so the written length always
			// matches the name bytes; for example "a.txt" encodes to 10 bytes, and 10 is written.
			setFileNameLength(fileNameBytes_.length);
			ack_.write(getBytes32(fileNameBytes_.length,true));
			ack_.write(fileNameBytes_);     	 
		}catch(Exception ex){out(ex);}
	}
	@Override
	public void setData(byte [] data_, Counter byteCount_)
	{
		try
		{
			// Any nonzero byte counts as true.
			setReplaceIfExists(getBytes8(data_, byteCount_) != 0);
			setRootDirectory(getBytes8(data_, byteCount_));
			int fileNameLength_ = getBytes32(data_, byteCount_,true);
			setFileNameLength(fileNameLength_);
			// A negative length, or one above the full array size, throws; the catch logs it and
			// leaves FileName at its previous value.
			if(fileNameLength_ < 0 || fileNameLength_ > data_.length)
				throw new IndexOutOfBoundsException("FileNameLength ("+fileNameLength_+") exceeds message size ("+data_.length+")");
			// Example: a length of 10 decodes 10 bytes into a five-character name.
			setFileName(new String(copyOfRange(data_, byteCount_,fileNameLength_),"UTF-16LE"));
		}catch(Exception ex){out(ex);}
	}
	public boolean isReplaceIfExists()
	{
		return replaceIfExists;
	}
	public void setReplaceIfExists(boolean replaceIfExists)
	{
		this.replaceIfExists = replaceIfExists;
	}
	public int getRootDirectory()
	{
		return rootDirectory;
	}
	public void setRootDirectory(int rootDirectory)
	{
		this.rootDirectory = rootDirectory;
	}
	public int getFileNameLength()
	{
		return fileNameLength;
	}
	public void setFileNameLength(int fileNameLength)
	{
		this.fileNameLength = fileNameLength;
	}
	public String getFileName()
	{
		return FileName;		
	}
	public void setFileName(String fileName)
	{
		FileName = fileName;
	}
}
