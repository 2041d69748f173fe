package com.syrevia.rdp.protocols.rdpedyc.sendingAndReceivingData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpedyc.DVCHeader;

/**
 * The class of the first piece of data
 * @see DVCDataObject
 */
public class DVCDataFirstPDU extends DVCDataObject{

	
	/**The length of the Data field, in bytes, sent from the server to the client.*/
	int length = 0;
	/**
	 * @param rdpSession
	 */
	public DVCDataFirstPDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	/* (non-Javadoc)
	 * This method allows you to get the data in binary form
	 * @param buff
	 */
	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try{
			DVCHeader header = getDVCHeader();
			int sp = header.getSp();
			// Sp is set by preparationHeader from the length value: 0 gives a 1-byte length, 1
			// gives 2 bytes and 2 gives 4 bytes.
			if(sp == 0x0000){
				buff.write(getBytes8(getLength()));
			
			}else{
				if(sp == 0x01)
					buff.write(getBytes16(getLength(),true));
				else if(sp == 0x02)
					buff.write(getBytes32(getLength(),true));
				else if(sp == 0x03)
					outw("Length of the Length field is invalid value.");
				else 
					outw("Length of the Length field("+length+") is badly.");
			}

			// The payload comes right after the length field, with no padding between them.
			buff.write(getDVCData());
		}catch(Exception ex){
			out(ex);
		}
		
	}
	/* (non-Javadoc)
	 * Install a header for the packet
	 * @param header
	 */
	@Override
	public void preparationHeader(DVCHeader header) {
		super.preparationHeader(header);
		try{
			int length = getLength();
			// Example: a length of 200 gives Sp 0, 300 gives Sp 1, and 70000 gives Sp 2; a
			// negative length also falls through to Sp 2.
			if(length <= 0xFF && length >=0x00)
				header.setSp(0x0000);
			else if(length <= 0xFFFF && length > 0x00FF)
				header.setSp(0x0001);
			else 
				header.setSp(0x0002);
		}catch(Exception ex){
			out(ex);
		}
		
	}

	/**
	 * @param data
	 * @param pos
	 */
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos);
		try{
			int v = 0;
			DVCHeader header = getDVCHeader();
			int sp = header.getSp();
			// The width of the length field comes from the header's Sp, so the header must be
			// parsed by the superclass before this runs.
			if(sp == 0x0000)
				v = getBytes8(data, pos);
			else if(sp == 0x01)
				v = getBytes16(data, pos,true);
			else if(sp == 0x02)
				v = getBytes32(data, pos,true);
			else if(sp == 0x03)
				outw("Length of the Length field is invalid value.");
			else 
				outw("Length of the Length field("+sp+") is badly.");
			// On an Sp of 3 or higher, v stays 0, so the length is recorded as 0 and the rest of
			// the data is still taken as payload.
			setLength(v);
			// Everything from pos to the end of the array becomes the payload; the length field is
			// not used to bound it.
			setDVCData(copyOfRange(data, pos));
		}catch(Exception ex){ out(ex);}
	}

	/* (non-Javadoc)
	 * CMD = 0x02
	 */
	@Override
	public int getCmd() {
		return 0x02;
	}
	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}
	/**
	 * @param length the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}

}
