package com.syrevia.rdp.protocols.rdpexps;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

/**
  * 2.2.1.4 Shared Message Header 
  * The shared message header structure allocates 4 bytes for the FunctionId field, in addition to the fields in the common header. 
  * The layout of the shared message header structure is shown in the following diagram. 
  * 
  *	0                   1                   2                   3     
  *	0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1   
  *	+-+-----------------------------------------------------------+   
  *	| + Mask (2 bits) |    InterfaceValue (30 bits)               |   
  *	+-+-------------------------------------------------------------+ 
  *	| FunctionId  (30 bits)                                 |       | 
  *	+-------------------------------------------------------+       | 
  * 
  */
public class SharedMessageHeader extends QueryInterfaceHeader
{
	public SharedMessageHeader (RDPSession rdpSession)
	{
		super(rdpSession);
	}


	@Override
	public boolean isGetDataFunctionId()
	{
		// Messages under this header are never treated as a get-data call.
		return false;
	}
	
	@Override
	public boolean isSetDataFunctionId()
	{
		// Every message built on this header is reported as a set-data call, whatever its function
		// id.
		return true;
	}

}
