/*
 * Handles a server request that sets volume information, using the same parse path as the
 * file-information request: the base class reads the class number and the buffer, and
 * getFileInformationObject here knows only class 2, the label.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsLabelInformation;

public class ServerDriveSetVolumeInformationRequest extends ServerObjectInformationRequest
{
	byte [] setVolumeBuffer = BYTES_NULL;
	public ServerDriveSetVolumeInformationRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	/**
	 * Every number other than 2 returns null, so the base class falls back to UnknownType and logs
	 * a warning.
	 */
	public RDPData getFileInformationObject(int fsInformationClass_)
	{
		RDPData object = null;
		try
		{
			switch(fsInformationClass_)
			{
			case 2://FileFsLabelInformation
				object = new FileFsLabelInformation(getRDPSession());
				break;
			}
		}catch(Exception ex){out(ex);}
		return object;
	}
	
	@Override
	public void setBuffer(byte [] data_)
	{
		setSetVolumeBuffer(data_);
	}
	@Override
	public byte[] getBuffer()
	{
		return getSetVolumeBuffer();
	}
	public byte[] getSetVolumeBuffer()
	{
		return setVolumeBuffer;
	}
	public void setSetVolumeBuffer(byte[] setVolumeBuffer_)
	{
		setVolumeBuffer = setVolumeBuffer_;
	}
	
}
