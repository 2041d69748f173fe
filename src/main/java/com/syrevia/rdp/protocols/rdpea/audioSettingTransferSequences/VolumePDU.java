/*
 * Writes and reads the audio volume body, two 16-bit levels with the left one first, under message
 * type 3. The header is added by the base class getData.
 */
package com.syrevia.rdp.protocols.rdpea.audioSettingTransferSequences;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;

/**
 *   Volume PDU: carries the left and right volume levels.
 */
public class VolumePDU extends RDPSNDPDUHeaderObject
{
   int volumeLeft = 0;
   int volumeRight = 0;


   public VolumePDU(RDPSession rdpSession)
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
         // The left-then-right order must match setData.
         rdpDataBuffer.write(getBytes16(getVolumeLeft(), true));
         rdpDataBuffer.write(getBytes16(getVolumeRight(), true));
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   @Override
   public int getMsgType()
   {
      return 3;
   }

   @Override
   public void setData(byte[] rdpDataBuffer, Counter pointer)
   {
      try
      {
         // Reads only the two body fields from the counter position, and no header is consumed
         // here. If the second read fails, the right level keeps its previous value.
         setVolumeLeft(getBytes16(rdpDataBuffer, pointer, true));
         setVolumeRight(getBytes16(rdpDataBuffer, pointer, true));
      }
      catch(Exception e)
      {
         out(e);
      }
   }


   public int getVolumeLeft()
   {
      return volumeLeft;
   }


   public void setVolumeLeft(int volumeLeft)
   {
      this.volumeLeft = volumeLeft;
   }


   public int getVolumeRight()
   {
      return volumeRight;
   }


   public void setVolumeRight(int volumeRight)
   {
      this.volumeRight = volumeRight;
   }





}
