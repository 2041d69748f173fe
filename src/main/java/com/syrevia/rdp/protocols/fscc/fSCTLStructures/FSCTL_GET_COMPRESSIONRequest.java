package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class FSCTL_GET_COMPRESSIONRequest extends FSCTLObject
{
/** Field compressionState: */
	int compressionState = 0;

/**
	* The class Constructor
	*/
		public FSCTL_GET_COMPRESSIONRequest(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		/**
		 * The compression state takes only 16 bits on the wire, little-endian; higher bits are not
		 * written.
		 */
		public void getData(RDPDataBuffer buffer)
		{
			try
			{
				buffer.write(getBytes16(getCompressionState(),true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		/**
		 * Reads 16 bits and advances the counter by two bytes.
		 */
		public void setData(byte[] bytes,Counter counter)
		{
			try
			{
				setCompressionState(getBytes16(bytes,counter,true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}
			
/**
	* The Getter for field: compressionState<br>
	* Data-Type of field: 16<br>
	* Occurs 1 time(s).
	*/ 
	public int getCompressionState()
	{
		return compressionState;
	}

/**
	* The Setter for field: compressionState
	* @see #getCompressionState
	* Data-Type of field: 16<br>
	* Occurs 1 time(s).
	*/ 
	public void setCompressionState(int compressionState)
	{
		this.compressionState = compressionState;
	}


}
