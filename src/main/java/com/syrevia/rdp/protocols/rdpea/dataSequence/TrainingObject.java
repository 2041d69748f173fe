/*
 * Shared body of the audio training PDUs under message type 6, inherited unchanged by TrainingPDU
 * and TrainingConfirmPDU.
 */
package com.syrevia.rdp.protocols.rdpea.dataSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;

/**
 *   Common body of the training PDUs: time stamp, pack size 
 *   and an optional block of training data.
 */
public class TrainingObject extends RDPSNDPDUHeaderObject
{
   int wTimeStamp = 0;
   int wPackSize = 0;
   /**
    * Holds BYTES_NULL until setData or setTrainingData replaces it.
    */
   byte[] data = BYTES_NULL;


   public TrainingObject(RDPSession rdpSession)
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
         // Only the timestamp and pack size are written, so the outgoing body is 4 bytes with
         // bodySize 4, whatever training data is stored.
         rdpDataBuffer.write(getBytes16(getWTimeStamp(), true));
         rdpDataBuffer.write(getBytes16(getWPackSize(), true));
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   @Override
   public int getMsgType()
   {
      return 6;
   }

   @Override
   public void setData(byte[] rdpDataBuffer, Counter pointer)
   {
      try
      {
         setWTimeStamp(getBytes16(rdpDataBuffer, pointer, true));
         setWPackSize(getBytes16(rdpDataBuffer, pointer, true));
         
         // This must follow the wPackSize read, because the freshly parsed value is what
         // copyOfRange receives as its size argument for the training data.
         setTrainingData(copyOfRange(rdpDataBuffer, pointer, getWPackSize()));
      }
      catch(Exception e)
      {
         out(e);
      }
   }










   public int getWTimeStamp()
   {
      return wTimeStamp;
   }

   public void setWTimeStamp(int wTimeStamp)
   {
      this.wTimeStamp = wTimeStamp;
   }

   public byte[] getTrainingData()
   {
      return data;
   }

   public void setTrainingData(byte[] data)
   {
      this.data = data;
   }

   public int getWPackSize()
   {
      return wPackSize;
   }

   public void setWPackSize(int wPackSize)
   {
      this.wPackSize = wPackSize;
   }


}
