/*
 * Common parser for server requests that carry an information class number, a length, padding and
 * a class-specific buffer. setData reads those fields in order and stores the buffer through the
 * subclass's setBuffer. It then asks the subclass's getFileInformationObject for a matching object
 * and parses the buffer into it with a separate counter. Subclasses own the buffer storage and the
 * class-to-object mapping, and the parsed result is kept in informationObject.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

public abstract class ServerObjectInformationRequest extends DeviceIORequestObject
{
	 
	int fsInformationClass = 0;
	/**
	 * Declared byte count of the class-specific buffer, as read from the message.
	 */
	int length = 0;
	byte [] padding = BYTES_NULL;
	/**
	 * Parsed information object; stays null if setData stops before reaching it, for example on a
	 * bad length.
	 */
	RDPData informationObject = null;
	
	public ServerObjectInformationRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	/**
	 * Returns an unparsed object for the given class number, or null when the class is not
	 * supported.
	 */
	public abstract RDPData getFileInformationObject(int fsInformationClass_);
	
	@Override
	public void setData(byte [] data_, Counter byteCount_)
	{
		try
		{
			setFsInformationClass(getBytes32(data_, byteCount_,true));
			int length_ = getBytes32(data_, byteCount_,true);
			setLength(length_);
			// The padding is taken as a fixed 24 bytes at the current counter position, before the
			// buffer.
			setPadding(copyOfRange(data_, byteCount_,24));
			// A negative length, or one larger than the whole message array, throws here. The
			// catch below logs it, and the buffer and the information object are left as they
			// were.
			if(length_ < 0 || length_ > data_.length)
				throw new IndexOutOfBoundsException("Length ("+length_+") exceeds message size ("+data_.length+")");
			// Example: class 10 with length 30 stores the next 30 bytes, which are then parsed as
			// a rename record.
			setBuffer(copyOfRange(data_, byteCount_,length_));

			RDPData fileInformation_ = getInformation();
			if(fileInformation_ != null)
			{
				// An empty buffer skips parsing, but the fresh object is still stored.
				if(getBuffer().length > 0)
					setInformation(fileInformation_, getBuffer(), createCounter());
				setInformationObject( fileInformation_);
			}
		}catch(Exception ex){out(ex);}
		
	}
	/**
	 * Subclasses keep the buffer in their own field. getBuffer must return the same array, because
	 * setData reads it back right after storing it.
	 */
	public abstract void setBuffer(byte [] data_);
	/**
	 * Never returns null: an unsupported class number, or an exception in the subclass factory,
	 * yields an UnknownType and a warning that names the number.
	 */
	public RDPData getInformation()
	{
		RDPData fileInformation_ = null;
		try
		{
			fileInformation_ = getFileInformationObject(getFsInformationClass());
		}catch(Exception ex){out(ex);}
		if(fileInformation_ == null)
		{
			fileInformation_ = new UnknownType(getRDPSession());
			outw("File FS System Information ("+ getFsInformationClass()+") not found");
		}
		return fileInformation_;
	}
	
	/**
	 * Parse errors in the information object are logged by out and not rethrown, so setData still
	 * stores the partly filled object.
	 */
	public void setInformation(RDPData fsInformation_, byte []data_, Counter byteCount_)
	{
        try
        {
        	fsInformation_.setData(data_, byteCount_);
        }catch(Exception ex){out(ex);}
	}
	@Override
	public String toString()
	{
		DeviceIORequest header_ = getDeviceIORequest();
		return "Header:"+(header_ != null ? header_.toString() : "null")
				+"\r\n"
				+"FsInformationClass:"+getFsInformationClass()+"\r\n"
				+"getLength:"+getLength();
	}
	public int getFsInformationClass()
	{
		return fsInformationClass;
	}
	public void setFsInformationClass(int fsInformationClass)
	{
		this.fsInformationClass = fsInformationClass;
	}
	public int getLength()
	{
		return length;
	}
	public void setLength(int length)
	{
		this.length = length;
	}
	public byte[] getPadding()
	{
		return padding;
	}
	public void setPadding(byte[] padding)
	{
		this.padding = padding;
	}
	public abstract byte[] getBuffer();	
	public RDPData getInformationObject()
	{
		return informationObject;
	}
	public void setInformationObject(RDPData informationObject)
	{
		this.informationObject = informationObject;
	}
}
