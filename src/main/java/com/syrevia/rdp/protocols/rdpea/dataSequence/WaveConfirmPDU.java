package com.syrevia.rdp.protocols.rdpea.dataSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;

/**
 *   Client Wave Confirm PDU
 *   
 *   The Client Wave Confirm PDU is sent by the client when it has completed 
 *   playback of the audio data contained in the corresponding Server Wave 
 *   Information PDU and Server Wave PDU.
 *   
 */
public class WaveConfirmPDU extends RDPSNDPDUHeaderObject
{
   int wTimeStamp = 0;
   int cConfirmedBlockNo = 0;
   int bPad = 0;
   
   public WaveConfirmPDU(RDPSession rdpSession)
   {
      super(rdpSession);
   }





   /**
    *  rdpDataBuffer must contain data without Header
    */
   @Override
   public void getSoundData(RDPDataBuffer rdpDataBuffer)
   {
      try
      {
         // The body is 4 bytes: a 16-bit little-endian time stamp, then the block number byte,
         // then the pad byte.
         rdpDataBuffer.write(getBytes16(getWTimeStamp(), true));
         rdpDataBuffer.write(getBytes8(getCConfirmedBlockNo()));
         rdpDataBuffer.write(getBytes8(getBPad()));
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   @Override
   public int getMsgType()
   {
      // The base class writes 5 as the header's msgType.
      return 5;
   }

   /**
    * Nothing is parsed; this PDU is only built and sent.
    */
   @Override
   public void setData(byte[] rdpDataBuffer, Counter pointer)
   {

   }


   public int getWTimeStamp()
   {
      return wTimeStamp;
   }


   public void setWTimeStamp(int wTimeStamp)
   {
      this.wTimeStamp = wTimeStamp;
   }


   public int getCConfirmedBlockNo()
   {
      return cConfirmedBlockNo;
   }


   public void setCConfirmedBlockNo(int cConfirmedBlockNo)
   {
      this.cConfirmedBlockNo = cConfirmedBlockNo;
   }


   public int getBPad()
   {
      return bPad;
   }


   public void setbPad(int bPad)
   {
      this.bPad = bPad;
   }

   
}
