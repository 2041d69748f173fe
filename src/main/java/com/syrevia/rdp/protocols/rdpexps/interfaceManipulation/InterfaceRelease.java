package com.syrevia.rdp.protocols.rdpexps.interfaceManipulation;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpexps.SharedMessageHeaderObject;

/**
  * 2.2.3.3 Interface Release Message 
  * The interface release message is sent by the client to release a previously-obtained interface with the server. 
  * The structure is a shared message header, as specified in section 2.2.1.4. 
  * The FunctionId field MUST be 0x00000001. 
  *
  *	0                   1                   2                   3   
  *	0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 
  *	+-+-------------------------------------------------------------+
  *	| + Mask (2 bits)   |    InterfaceValue (30 bits)               |
  *	+-+-------------------------------------------------------------+
  *	| FunctionId  (30 bits)                                 |       |
  *	+-+-----------------------------------------------------+       |
  * 
  */
public class InterfaceRelease extends SharedMessageHeaderObject
{
	private int interfaceValue;

	public InterfaceRelease (RDPSession rdpSession)
	{
		super(rdpSession);
	}	

	public InterfaceRelease (RDPSession rdpSession, int interfaceValue)
	{
		super(rdpSession);
		this.interfaceValue = interfaceValue;
	}
	
	
	@Override
	public int getInterfaceValue()
	{
		// The interface value identifies the previously-obtained interface to release.
		return interfaceValue;
	}
	
	@Override
	public int getMask()
	{
		return 0;
	}
	
	@Override
	public  int getFunctionId()
	{
		// The interface release message is required to carry function id 0x00000001.
		return 0x00000001;
	}


	/** Получение структуры API из массива байт - простые поля .
	 * @param b : массив исходных байт
	 * @param counter : указатель на текущий байт, с которого берутся данные 
	 */
	@Override
	public void setData (byte[] b, Counter counter)
	{
	}

}
