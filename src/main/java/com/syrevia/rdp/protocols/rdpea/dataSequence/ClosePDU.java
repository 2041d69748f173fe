/*
 * Audio close PDU with message type 1 and no body. getData therefore writes only the 4-byte header
 * with bodySize 0, and setData reads nothing.
 */
package com.syrevia.rdp.protocols.rdpea.dataSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;

public class ClosePDU extends RDPSNDPDUHeaderObject
{
   public ClosePDU(RDPSession rdpSession)
   {
      super(rdpSession);
   }

   @Override
   public void getSoundData(RDPDataBuffer rdpDataBuffer)
   {
   }

   @Override
   public int getMsgType()
   {
      return 1;
   }

   @Override
   public void setData(byte[] rdpDataBuffer, Counter pointer)
   {
   }
}
