/*
 * Reads and writes the 8-byte channel PDU header: a 32-bit length followed by a 32-bit flags word
 * whose bits 16..19 also carry the compression type. setData keeps the full flags word and
 * extracts those bits separately. getData merges compressionType back in only when flag 0x00200000
 * is set.
 */
package com.syrevia.rdp.protocols.rdpbcgr.staticVirtualChannels.virtualChannelPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 *   Channel PDU Header (CHANNEL_PDU_HEADER)
 */
public class ChannelPDUHeader extends RDPData
{
   int length = 0;
   int flags = 0;
   int compressionType = 0;
   
   public ChannelPDUHeader(RDPSession rdpSession)
   {
      super(rdpSession);
   }
   
   
   @Override
   public void getData(RDPDataBuffer rdpDataBuffer)
   {
      try
      {
         rdpDataBuffer.write(getBytes32(getLength(), true));
         
         int flagsToSend = getFlags();
         
         /* compressed channel data carries the compression type in bits 16..19 */
         if(isFlag(flagsToSend, 0x00200000))
         {
            // Keep compressionType within 0..15 so it lands only in bits 16..19. Because this is
            // an OR, a header filled by setData writes back unchanged: flags 0x00210000 with type
            // 1 stays 0x00210000.
            flagsToSend |= getCompressionType() << 16;
         }
         
         rdpDataBuffer.write(getBytes32(flagsToSend, true));
         
   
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
         setLength(getBytes32(data, counter, true));
         int f = getBytes32(data, counter, true);
         setFlags(f);
         
         // Example: f = 0x00210003 masks to 0x00010000 and shifts to 1, while the flags stored
         // above still include these bits.
         f &= 0xf0000;
         f >>= 16;
         
         setCompressionType(f);
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   
   
   
   public int getLength()
   {
      return length;
   }


   public void setLength(int length)
   {
      this.length = length;
   }


   public int getFlags()
   {
      return flags;
   }


   public void setFlags(int flags)
   {
      this.flags = flags;
   }


   public int getCompressionType()
   {
      return compressionType;
   }


   public void setCompressionType(int compressionType)
   {
      this.compressionType = compressionType;
   }

   
   
   
}
