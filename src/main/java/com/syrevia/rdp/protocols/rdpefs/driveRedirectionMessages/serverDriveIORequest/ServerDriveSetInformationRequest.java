/*
 * Handles a server request that sets file information: the base class's setData reads the
 * information class number and the buffer, calls getFileInformationObject here to choose a parser
 * for that class, and hands that parser the bytes kept in setBuffer. Only five class numbers get a
 * dedicated parser.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileAllocationInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileBasicInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileDispositionInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileEndOfFileInformation;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.serverDriveSetInformationRequest.RDP_FILE_RENAME_INFORMATION;

public class ServerDriveSetInformationRequest extends ServerObjectInformationRequest
{
	 
	/**
	 * Raw information bytes for the request; starts as BYTES_NULL and is replaced through
	 * setBuffer during the base class's setData.
	 */
	byte [] setBuffer = BYTES_NULL;
	public ServerDriveSetInformationRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	/**
	 * Maps the class number to a fresh, unparsed object, so 10 gives an
	 * RDP_FILE_RENAME_INFORMATION. Any other number, or a constructor exception logged by out,
	 * yields null, and the base class's getInformation replaces that with UnknownType.
	 */
	public RDPData getFileInformationObject(int fsInformationClass_)
	{
		RDPData object = null;
		try
		{
			switch(fsInformationClass_)
			{
			case 4://FileBasicInformation
				object = new FileBasicInformation(getRDPSession());
				break;
			case 10://FileRenameInformation
				object = new RDP_FILE_RENAME_INFORMATION(getRDPSession());
				break;
			case 13://FileDispositionInformation
				object = new FileDispositionInformation(getRDPSession());
				break;
			case 19://FileAllocationInformation
				object = new FileAllocationInformation(getRDPSession());
				break;
			case 20://FileEndOfFileInformation
				object = new FileEndOfFileInformation(getRDPSession());
				break;
			}
		}catch(Exception ex){out(ex);}
		return object;
	}
	
	@Override
	public void setBuffer(byte [] data_)
	{
		setSetBuffer(data_);
	}
	@Override
	public byte[] getBuffer()
	{
		return getSetBuffer();
	}
	public byte[] getSetBuffer()
	{
		return setBuffer;
	}
	public void setSetBuffer(byte[] setBuffer_)
	{
		setBuffer = setBuffer_;
	}
}
