package com.syrevia.rdp.protocols.rdpea.dataSequence;

import com.syrevia.rdp.RDPSession;

/**
 *   The Training Confirm PDU is sent by the server in response to receiving 
 *   a Training PDU from the client.
 *   
 */
public class TrainingConfirmPDU extends TrainingObject
{

   /**
    * Reuses the TrainingObject layout and msgType 6 unchanged.
    */
   public TrainingConfirmPDU(RDPSession rdpSession)
   {
      super(rdpSession);
   }

}
