package com.syrevia.rdp.protocols.rdpea.dataSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;

/**
 *   Server Wave PDU
 *   
 *   The Server Wave PDU is sent by the server to the client to transmit data 
 *   representing subsequent consecutive chunks of audio data (wave) in the 
 *   format indicated by the wFormatNo field of the Server Wave Information PDU.
 */
public class WavePDU extends RDPSNDPDUHeaderObject
{
   byte[] data = BYTES_NULL;
   
   public WavePDU(RDPSession rdpSession)
   {
      super(rdpSession);
   }




   /**
    *  rdpDataBuffer must contain data without Header
    */
   @Override
   public void getSoundData(RDPDataBuffer rdpDataBuffer)
   {
   }

   @Override
   public int getMsgType()
   {
      // Same msgType as WaveInfoPDU, so the type alone does not tell the two apart.
      return 0;
   }

   @Override
   public void setData(byte[] rdpDataBuffer, Counter pointer)
   {
      try
      {
         // Everything from the pointer to the end of the buffer is taken as wave data.
         setWaveData(copyOfRange(rdpDataBuffer, pointer));
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   public byte[] getWaveData()
   {
      return data;
   }

   public void setWaveData(byte[] data)
   {
      this.data = data;
   }
   

   
   
   
   
   
}
