package com.syrevia.rdp.protocols.rdpea.dataSequence;

import com.syrevia.rdp.RDPSession;

/**
 *   The Client Audio Output Training PDU is used by the client to request 
 *   that the server perform a network bandwidth detection algorithm before 
 *   any audio output is transmitted.
 *   
 */
public class TrainingPDU extends TrainingObject
{

   /**
    * Same layout as TrainingConfirmPDU; only the class differs.
    */
   public TrainingPDU(RDPSession rdpSession)
   {
      super(rdpSession);
   }

}
