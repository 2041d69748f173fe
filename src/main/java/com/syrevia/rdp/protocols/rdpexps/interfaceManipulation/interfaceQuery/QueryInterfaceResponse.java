package com.syrevia.rdp.protocols.rdpexps.interfaceManipulation.interfaceQuery;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpexps.SharedMessageHeaderObject;

/**
  * 2.2.3.2 Interface Query Response Message 
  * The interface query response message is sent by the server in response to an interface query request. 
  * The requested interface is made available using the new interface identifier that is provided in the 
  * InterfaceId field. The layout of the interface response message is shown in the following diagram.
  *
  *	0                   1                   2                   3   
  *	0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 
  *	+-+-------------------------------------------------------------+
  *	| + Mask (2 bits)   |    InterfaceValue (30 bits)               |
  *	+-+-------------------------------------------------------------+
  *	| FunctionId  (30 bits)                                 |       |
  *	+-+-----------------------------------------------------+       |
  *	|                                                               |
  *	+                  Interface Id (32 bits)                    +
  *	|                                                               |
  *	+---------------------------------------------------------------+
  * 
  */
public class QueryInterfaceResponse extends SharedMessageHeaderObject
{
	public QueryInterfaceResponse (RDPSession rdpSession)
	{
		super(rdpSession);
	}	
	

    /** 2.2.1.2 Interface Value (30 bits) 
	 * For a session with an interface with newInterfaceId.
     */
	@Override
	public int getInterfaceValue()
	{
		return 0;
	}
	
	/** 
	 * 2.2.1.1 + (Mask (2 bits)) for QueryInterfaceResponse is STREAM_ID_NONE
     *	STREAM_ID_NONE (top 2 bits are 0x00): Denotes that the message is a regular non-stream message. 
	 */
	@Override
	public int getMask()
	{
		return 0;
	}
	

    /** 2.2.1.3 Function Id (30 bits) - the same as request
     */
	@Override
	public  int getFunctionId()
	{
		// Function id 2 is the same as in the request, as the reply uses the request's id.
		return 0x00000002;
	}

	
//-----------------------------------------------------------------------------------------------------

	/** построить массив байт по полям для передачи в канал.
	 */
	@Override
	public void getData (RDPDataBuffer buffer)
	{
		// The header is written first and the 4-byte interface id goes straight after it.
		super.getData (buffer);
		
		try
		{
			buffer.write (getBytes32(getNewInterfaceId(), true));
			
		} catch (Exception e){out(e);}
	}

	/** Получение структуры API из массива байт - простые поля .
	 * @param b : массив исходных байт
	 * @param counter : указатель на текущий байт, с которого берутся данные 
	 */
	@Override
	public void setData (byte[] b, Counter counter)
	{
		// No header is read here, so the counter must already point past the shared header.
		try
		{
			// The id is read as a signed int; ids with the top bit set come out negative.
			setNewInterfaceId (getBytes32(b, counter, true));

		} catch (Exception e){out(e);}
	}

//-----------------------------------------------------------------------------------------------------
	/** 2.2.3.3.2 Interface Id (32 bits)
     * This 32-bit field contains the 32-bit identifier of the new interface. 
	 */
	int newInterfaceId = 0;
	public int getNewInterfaceId()
	{
		return newInterfaceId;
	}
	
	public void setNewInterfaceId(int newInterfaceId)
	{
		// Until a response has been parsed, the id stays 0.
		this.newInterfaceId = newInterfaceId;
	}

}
