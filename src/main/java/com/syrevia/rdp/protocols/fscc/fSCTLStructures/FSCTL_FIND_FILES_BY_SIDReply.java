package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.dtyp.dataTypes.constructedSecurityTypes.sid.SIDPacketRepresentation;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class FSCTL_FIND_FILES_BY_SIDReply extends FSCTLObject
{
/** Field restart: */
	long restart = 0;
/** Field sid: */
	SIDPacketRepresentation sid = null;

/**
	* The class Constructor
	*/
		public FSCTL_FIND_FILES_BY_SIDReply(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		public void getData(RDPDataBuffer buffer)
		{
			try
			{
				// restart is stored as a long but written as 32 bits, so only the low 32 bits go
				// out.
				buffer.write(getBytes32(getRestart(),true));
				getSID().getData(buffer);
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		public void setData(byte[] bytes,Counter counter)
		{
			try
			{
				// It is read as an unsigned 32-bit value into a long. It has to be read before the
				// SID, since both share the same counter.
				setRestart(getBytesLong32(bytes,counter,true));
				getSID().setData(bytes,counter);
			}
			catch(Exception e)
			{
				out(e);
			}
		}
			
/**
	* The Getter for field: restart<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public long getRestart()
	{
		return restart;
	}

/**
	* The Setter for field: restart
	* @see #getRestart
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setRestart(long restart)
	{
		this.restart = restart;
	}

	/**
	 * Created lazily on first use, so getData and setData never see a null sid.
	 */
	public SIDPacketRepresentation getSID()
	{
		if(sid == null)
		{
			sid = new SIDPacketRepresentation(getRDPSession());
		}
		return sid;
	}


}
