/*
 * Serializes a create response as the base response fields and a 32-bit file id. Optional trailing
 * fields follow, each written only when its flag in optionals is set.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

public class DeviceCreateResponse extends DeviceIOResponse {
	
	int fileId 			 = 0; //(4 bytes)
	int information		 = 0; //(1 bytes)
	
	boolean [] optionals = new boolean[1];
	
	public DeviceCreateResponse(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataOUT) 
	{
		super.getData(dataOUT);
		try
		{
			dataOUT.write(getBytes32(getFileId(), true));
			
			// The loop stops at the first unset flag, so an optional field is emitted only if
			// every earlier one is set.
			for(int i=0;i<optionals.length;i++)
			{
				if(optionals[i]!=true) break;
				
				switch (i) 
				{
					case 0:
						//Information
						dataOUT.write(getBytes8(getInformation()));
					break;
						
					default:
					break;
				}				
			}
			
		}
		catch(Exception ex)
		{
			out(ex);
		}
	}
	
	@Override
	public String toString()
	{
		return super.toString()+", FileId="+getFileId()+", Information="+getInformation();
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public int getInformation() {
		return information;
	}

	public void setInformation(int information) {
		// Setting the value also marks it present, so even setInformation(0) adds one byte.
		// Without this call the response ends after the file id.
		optionals[0] = true;
		this.information = information;
	}

	public boolean[] getOptionals() {
		return optionals;
	}

	public void setOptionals(boolean[] optionals) {
		this.optionals = optionals;
	}
	
	
}
