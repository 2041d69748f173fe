/*
 * Parses a create request body and renders it as readable text. setData reads seven fixed fields
 * in wire order from one Counter: desired access, an 8-byte allocation size, attributes, share
 * access, disposition, options and path length. It then decodes the path. The name getters
 * translate the numeric fields through flag or value maps into text, and toString combines them
 * with the request header for display. A parse failure is passed to out and leaves later fields at
 * their defaults.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

/**Device create request
 * 
 *
 */
public class DeviceCreateRequest extends DeviceIORequestObject
{
	int desiredAccess 		= 0; //(4 bytes)
	long allocationSize 	= 0; //(8 bytes)
	int fileAttributes 		= 0; //(4 bytes)
	int sharedAccess 		= 0; //(4 bytes)
	int createDisposition 	= 0; //(4 bytes)
	int createOptions 		= 0; //(4 bytes)
	int pathLength 			= 0; //(4 bytes)
	String path				= ""; //Variable
	
	
	public DeviceCreateRequest(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter dataIN) 
	{
		try
		{
			setDesiredAccess(getBytes32(data, dataIN, true));
			setAllocationSize(getBytes64(data, dataIN, true));
			setFileAttributes(getBytes32(data, dataIN, true));
			setSharedAccess(getBytes32(data, dataIN, true));
			setCreateDisposition(getBytes32(data, dataIN, true));
			setCreateOptions(getBytes32(data, dataIN, true));
			setPathLength(getBytes32(data, dataIN, true));
			int pathLengthTMP = getPathLength();
			// The length is in bytes and is bounded by the array size before the copy. A negative
			// or oversized value aborts parsing and leaves path empty.
			if(pathLengthTMP<0 || pathLengthTMP>data.length)
			{
				throw new IllegalArgumentException("Invalid path length: "+pathLengthTMP);
			}
			// UTF-16LE uses two bytes per code unit, so a path length of 10 yields five
			// characters, which may include a trailing zero character.
			setPath(new String(copyOfRange(data, dataIN, pathLengthTMP), "UTF-16LE"));
		}
		catch(Exception ex)
		{
			out(ex);
		}
		
	}

	public String getDesiredAccessNameFile()
	{
		return RDPUtils.getFlags(desiredAccessFileNameMap, getDesiredAccess());
	}
	
	public String getDesiredAccessNameDir()
	{
		return RDPUtils.getFlags(desiredAccessDirNameMap, getDesiredAccess());
	}
	
	/**
	 * The same access bits are named differently for directories and files. When bit 0x00000001 of
	 * the create options is set, as in 0x00000021, the directory map is used.
	 */
	public String getDesiredAccessName()
	{
		return (isFlag(getCreateOptions(), 0x00000001))?getDesiredAccessNameDir():getDesiredAccessNameFile();
	}
	
	public String getFileAttributesName()
	{
		return RDPUtils.getFlags(fileAttributesNameMap, getFileAttributes());
	}
	
	public String getSharedAccessName()
	{
		return RDPUtils.getFlags(shareAccessNameMap, getSharedAccess());
	}
	
	public String getCreateDispositionName()
	{
		// This is a plain lookup rather than flag decoding, since the disposition is a single
		// value; an unmapped value gives null.
		return createDispositionNameMap.get(getCreateDisposition());
	}
	
	public String getCreateOptionsName()
	{
		return RDPUtils.getFlags(createOptionsNameMap, getCreateOptions());
	}
	
	@Override
	public String toString()
	{
		
		DeviceIORequest deviceIORequest = getDeviceIORequest();
		
		// A missing header prints as null instead of failing, and trim strips a terminating zero
		// character left by the UTF-16 decode.
		return "Header:"+((deviceIORequest!=null)?deviceIORequest.toString():"null")+"\r\n"+
				"Desired Access:"+toHex(getDesiredAccess())+"("+getDesiredAccessName()+")"+"\r\n"+
				"Allocation Size:"+getAllocationSize()+"\r\n"+
				"File Attributes:"+toHex(getFileAttributes())+"("+getFileAttributesName()+")"+"\r\n"+
				"Shared Access:"+toHex(getSharedAccess())+"("+getSharedAccessName()+")"+"\r\n"+
				"Create Disposition:"+toHex(getCreateDisposition())+"("+getCreateDispositionName()+")"+"\r\n"+
				"Path Length:"+getPathLength()+"\r\n"+
				"Path:"+getPath().trim(); 
	}

	
	public int getDesiredAccess() {
		return desiredAccess;
	}


	public void setDesiredAccess(int desiredAccess) {
		this.desiredAccess = desiredAccess;
	}


	public long getAllocationSize() {
		return allocationSize;
	}


	public void setAllocationSize(long allocationSize) {
		this.allocationSize = allocationSize;
	}


	public int getFileAttributes() {
		return fileAttributes;
	}


	public void setFileAttributes(int fileAttributes) {
		this.fileAttributes = fileAttributes;
	}


	public int getSharedAccess() {
		return sharedAccess;
	}


	public void setSharedAccess(int sharedAccess) {
		this.sharedAccess = sharedAccess;
	}


	public int getCreateDisposition() {
		return createDisposition;
	}


	public void setCreateDisposition(int createDisposition) {
		this.createDisposition = createDisposition;
	}


	public int getCreateOptions() {
		return createOptions;
	}


	public void setCreateOptions(int createOptions) {
		this.createOptions = createOptions;
	}


	public int getPathLength() {
		return pathLength;
	}


	public void setPathLength(int pathLength) {
		this.pathLength = pathLength;
	}


	public String getPath() {
		return path;
	}


	public void setPath(String path) {
		this.path = path;
	}
	
	
}
