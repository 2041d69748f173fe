package com.syrevia.rdp.protocols.rdprfx.capabilitiesMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

/**
  * 2.2.1.3 TS_FRAME_ACKNOWLEDGE_CAPABILITYSET 
  * The TS_FRAME_ACKNOWLEDGE_CAPABILITYSET structure advertises the maximum number of frames that the client will allow to 
  * remain unacknowledged before forcing the encoder to acknowledge received frames by sending a Frame Acknowledge PDU 
  * (sections 2.2.2.3 and 2.2.3.2). 
  * The encoder MAY disregard the value of this field and allow an unlimited number of unacknowledged frames. 
  * 
  * The client uses the Capability Sets section of the Confirm Active PDU (section 2.2.1.13.2.1) to advertise RDPRFX Capability Sets; 
  * see section 2.2.9.1.1.1.2 for more information. 
  * The structure is used in the TS_RFX_CAPS structure, as specified in section 2.2.1.1. 
  * 
  *	0                   1                   2                   3
  *	0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
  *	+---------------------------------------------------------------+
  *	|               maxUnacknowledgedFrameCount (4 bytes)           |
  *	+---------------------------------------------------------------+
  * 
  */
public class TS_FRAME_ACKNOWLEDGE_CAPABILITYSET extends CapabilitySetObject
{
	public TS_FRAME_ACKNOWLEDGE_CAPABILITYSET(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	/** 
	 * 2.2.1.1.1 capabilitySetType (2 bytes)
	 *	This value MUST be CAPSET_TYPE_FRAME_ACKNOWLEDGE (0x001E).
     */
	@Override
	public int getCapabilitySetType()
	{
		// The set type 0x001E is fixed for this class and is never read from the data.
		return 0x001E;
	}


	/** построить массив байт по полям для передачи в канал.
	 */
	@Override
	public void getCapabilitySet(RDPDataBuffer buffer)
	{
		// Only the 4-byte count is written here; the type and length fields of the set are not
		// written by this method.
		try
		{
			// The unsigned 32-bit count is held in an int, so counts above 2^31-1 are kept as
			// negative values and written back with the same bits.
			buffer.write (getBytes32(getMaxUnacknowledgedFrameCount(), true));
			
		} catch (Exception e){out(e);}
	}

	
	/** Получение структуры API из массива байт - простые поля .
	 * @param b : массив исходных байт
	 * @param counter : указатель на текущий байт, с которого берутся данные 
	 */
	@Override
	public void setData (byte[] b, Counter counter)
	{
		try
		{
			// A buffer too short for 4 bytes is only logged, and the count stays 0.
			setMaxUnacknowledgedFrameCount(getBytes32(b, counter, true));

		} catch (Exception e){out(e);}
	}
	
	
	/** @MS-RDPRFX(2.2.1.1.1.1) maxUnacknowledgedFrameCount (4 bytes) 
	 * A 32-bit unsigned integer. 
	 * The maximum number of unacknowledged frames that the client will allow to 
	 * remain unacknowledged before forcing the server to acknowledge received frames by sending a Frame Acknowledge PDU. 
	 * The server MAY disregard this value and allow an unlimited number of unacknowledged frames.
	*/
	int maxUnacknowledgedFrameCount = 0;
	public int getMaxUnacknowledgedFrameCount()
	{
		return maxUnacknowledgedFrameCount;
	}
	
	public void setMaxUnacknowledgedFrameCount(int maxUnacknowledgedFrameCount)
	{
		this.maxUnacknowledgedFrameCount = maxUnacknowledgedFrameCount;
	}
}
