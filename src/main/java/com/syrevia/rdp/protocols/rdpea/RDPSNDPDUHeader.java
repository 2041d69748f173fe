/*
 * Encodes the 4-byte audio PDU header: a one-byte message type, a one-byte pad and a 16-bit body
 * size, read and written in that same order.
 */
package com.syrevia.rdp.protocols.rdpea;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class RDPSNDPDUHeader extends RDPData
{
   int msgType = 0;
   int bPad = 0;
   int bodySize = 0;
   
   
   public RDPSNDPDUHeader(RDPSession rdpSession)
   {
      super(rdpSession);
   }

   
   
   
   @Override
   public void getData(RDPDataBuffer rdpDataBuffer)
   {
      try
      {
         rdpDataBuffer.write(getBytes8(getMsgType()));
         rdpDataBuffer.write(getBytes8(getBPad()));
         // bodySize goes through getBytes16, so a body must fit the size that 16 bits can express.
         rdpDataBuffer.write(getBytes16(getBodySize(), true));
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   
   @Override
   public void setData(byte[] data, Counter counter)
   {
      try
      {
         // Reading starts at the counter position and consumes only the header fields; the body is
         // left for the caller.
         setMsgType(getBytes8(data, counter));
         setBPad(getBytes8(data, counter));
         setBodySize(getBytes16(data, counter, true));
         
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   
   
   
   
   public int getMsgType()
   {
      return msgType;
   }
   public void setMsgType(int msgType)
   {
      this.msgType = msgType;
   }
   public int getBPad()
   {
      return bPad;
   }
   public void setBPad(int bPad)
   {
      this.bPad = bPad;
   }
   public int getBodySize()
   {
      return bodySize;
   }
   public void setBodySize(int bodySize)
   {
      this.bodySize = bodySize;
   }
   

   /* sum of all header fields */
   public int getWaveMark()
   {
      // Example: msgType 3, bPad 0 and bodySize 4 give 7.
      return getMsgType() + getBPad() + getBodySize();
   }
   
}
