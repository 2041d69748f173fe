package com.syrevia.rdp.protocols.fscc.commonDataTypes.reparsePointDataStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class ReparseTags extends RDPData
{
/** Field reparseTag: */
	int reparseTag = 0;

/**
	* The class Constructor
	*/
		public ReparseTags(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		/**
		 * Writes the tag as one 32-bit little-endian word.
		 */
		public void getData(RDPDataBuffer buffer)
		{
			try
			{
				buffer.write(getBytes32(getReparseTag(),true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		/**
		 * Reads one 32-bit word; if the read fails the error is only logged and the old tag is
		 * kept.
		 */
		public void setData(byte[] bytes,Counter counter)
		{
			try
			{
				setReparseTag(getBytes32(bytes,counter,true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

			
/**
	* The Getter for field: reparseTag<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public int getReparseTag()
	{
		return reparseTag;
	}

/**
	* The Setter for field: reparseTag
	* @see #getReparseTag
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setReparseTag(int reparseTag)
	{
		this.reparseTag = reparseTag;
	}


}
