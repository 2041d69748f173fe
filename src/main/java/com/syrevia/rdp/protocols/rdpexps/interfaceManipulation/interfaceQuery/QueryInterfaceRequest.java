package com.syrevia.rdp.protocols.rdpexps.interfaceManipulation.interfaceQuery;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpexps.SharedMessageHeaderObject;

/**
  * 2.2.3.1 Interface Query Request Message 
  * The interface query request message allows a client to request a new interface from the server. The message 
  * is routed to the object instance specified in the InterfaceValue field of the Shared Message Header, 
  * as specified in section 2.2.1.4. 
  * 
  * The layout of the interface request GUID message is shown in the following diagram.
  *
  *	0                   1                   2                   3   
  *	0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 
  *	+-+-------------------------------------------------------------+
  *	| + Mask (2 bits)   |    InterfaceValue (30 bits)               |
  *	+-+-------------------------------------------------------------+
  *	| FunctionId  (30 bits)                                 |       |
  *	+-+-----------------------------------------------------+       |
  *	|                                                               |
  *	+                  Interface GUID (16 bytes)                    +
  *	|                                                               |
  *	+---------------------------------------------------------------+
  * 
  */
public class QueryInterfaceRequest extends SharedMessageHeaderObject
{
	public QueryInterfaceRequest (RDPSession rdpSession)
	{
		super(rdpSession);
	}	
	

    /** 2.2.1.2 Interface Value (30 bits) 
	 * For a session with an interface with newInterfaceGUID.
     */
	@Override
	public int getInterfaceValue()
	{
		return 0;
	}
	
	/** 
	 * 2.2.1.1 + (Mask (2 bits)) for QueryInterfaceRequest is STREAM_ID_NONE 
     *	STREAM_ID_NONE (top 2 bits are 0x00): Denotes that the message is a regular non-stream message. 
	 */
	@Override
	public int getMask()
	{
		return 0;
	}
	

    /** 2.2.1.3 Function Id (30 bits) 	 
     */
	@Override
	public  int getFunctionId()
	{
		// Query request and query response share function id 2, so the message direction alone
		// separates them.
		return 0x00000002;
	}

//-----------------------------------------------------------------------------------------------------

	/** построить массив байт по полям для передачи в канал.
	 */
	@Override
	public void getData (RDPDataBuffer buffer)
	{
		// The header goes into the buffer first, then the 16-byte GUID, as in the diagram.
		super.getData (buffer);
		
		try
		{
			// The GUID is written at exactly 16 bytes; it is cut or padded to fit whatever length
			// the field holds.
			buffer.write (getBytesBySyze (getNewInterfaceGUID(), 16));
			
		} catch (Exception e){out(e);}
	}

	/** Получение структуры API из массива байт - простые поля .
	 * @param b : массив исходных байт
	 * @param counter : указатель на текущий байт, с которого берутся данные 
	 */
	@Override
	public void setData (byte[] b, Counter counter)
	{
		// Unlike the volume messages, no header is read here, so the counter must already point at
		// the GUID.
		try
		{
			// The 16 bytes are taken from the current counter position; a short buffer is only
			// logged and keeps the old GUID.
			setNewInterfaceGUID (copyOfRange(b, counter, 16));

		} catch (Exception e) {out(e);}
	}

//-----------------------------------------------------------------------------------------------------
	/** 2.2.3.2.2 Interface GUID (16 bytes) 
	 */
	byte [] newInterfaceGUID = BYTES_NULL_TERMINATED_16_128BITS;
	public byte [] getNewInterfaceGUID()
	{
		return newInterfaceGUID;
	}
	
	public void setNewInterfaceGUID (byte [] newInterfaceGUID)
	{
		// The array is stored as given, so a caller that changes it later also changes what
		// getData sends.
		this.newInterfaceGUID = newInterfaceGUID;
	}

}
