/*
 * Parses the server wave information fields and keeps timing state for playback. setData reads a
 * 12-byte layout: a 16-bit timestamp, a 16-bit format number, an 8-bit block number, 3 pad bytes
 * and 4 bytes of wave data. getSoundData writes nothing, so serializing yields only a header with
 * bodySize 0. The wave field is not filled by setData and is set separately through setWave.
 */
package com.syrevia.rdp.protocols.rdpea.dataSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;

/**
 *   Server Wave Information PDU
 *   
 *   Sent by the server to transmit the first chunk of audio data (wave); 
 *   the remaining chunks follow in a Server Wave PDU.
 */
public class WaveInfoPDU extends RDPSNDPDUHeaderObject
{
   int wTimeStamp = 0;
   int wFormatNo = 0;
   int cBlockNo = 0;
   int bPad = 0;
   byte[] data = BYTES_NULL_TERMINATED_4_32BITS;
   byte[] wave = BYTES_NULL;
   long currentTime = 0;
   
   public WaveInfoPDU(RDPSession rdpSession)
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
      return 0;
   }



   @Override
   public void setData(byte[] rdpDataBuffer, Counter pointer)
   {
      try
      {
         setWTimeStamp(getBytes16(rdpDataBuffer, pointer, true));
         setWFormatNo(getBytes16(rdpDataBuffer, pointer, true));
         setCBlockNo(getBytes8(rdpDataBuffer, pointer));
         // The three pad bytes are read as one int so that the counter moves past them before the
         // final 4 data bytes are copied.
         setBPad(getBytes(rdpDataBuffer, pointer, false, 3));
         setWaveInfoData(copyOfRange(rdpDataBuffer, pointer, 4));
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

   public int getWFormatNo()
   {
      return wFormatNo;
   }

   public void setWFormatNo(int wFormatNo)
   {
      this.wFormatNo = wFormatNo;
   }

   public int getCBlockNo()
   {
      return cBlockNo;
   }

   public void setCBlockNo(int cBlockNo)
   {
      this.cBlockNo = cBlockNo;
   }

   public int getBPad()
   {
      return bPad;
   }

   public void setBPad(int bPad)
   {
      this.bPad = bPad;
   }

   public byte[] getWaveInfoData()
   {
      return data;
   }

   public void setWaveInfoData(byte[] data)
   {
      this.data = data;
   }

   public byte[] getWave()
   {
      return wave;
   }

   public void setWave(byte[] wave)
   {
      this.wave = wave;
   }



   
   
   /**
    *   Возвращает время сколько уже звучит звук для ВставленногоХеадера + Тело
    */
   public int getTimeChange()
   {
      // setCurrentTime must be called first; otherwise the elapsed part counts from time 0 and is
      // truncated by the int cast. Example: wTimeStamp 1000 with currentTime set 250 ms earlier
      // gives 1250, and the sum is not wrapped to 16 bits.
      return getWTimeStamp() + (int)(System.currentTimeMillis() - getCurrentTime());
   }




   public long getCurrentTime()
   {
      return currentTime;
   }




   public void setCurrentTime(long currentTime)
   {
      this.currentTime = currentTime;
   }


}
