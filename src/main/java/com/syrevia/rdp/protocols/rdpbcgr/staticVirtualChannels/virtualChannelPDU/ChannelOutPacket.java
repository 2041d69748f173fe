/*
 * Serializes an outgoing virtual channel packet as its channel PDU header followed by the raw
 * packet bytes. The header is created lazily, and callers fill in its length and flags through
 * getChannelPDUHeader before calling getData.
 */
package com.syrevia.rdp.protocols.rdpbcgr.staticVirtualChannels.virtualChannelPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class ChannelOutPacket extends RDPData
{
   byte[] packet = BYTES_NULL;
   ChannelPDUHeader channelPDUHeader = null;
   
   public ChannelOutPacket(RDPSession rdpSession)
   {
      super(rdpSession);
   }
   
   
   
   
   
   @Override
   public void getData(RDPDataBuffer rdpDataBuffer)
   {
      try
      {
         getChannelPDUHeader().getData(rdpDataBuffer);
         rdpDataBuffer.write(getPacket());
      }
      catch(Exception e)
      {
         out(e);
      }
   }
   
   /**
    * Left empty, so parsing input changes nothing and an instance holds only what callers set.
    */
   @Override
   public void setData(byte[] data, Counter counter)
   {
   }
   
   
   
   
   
   
   
   public byte[] getPacket()
   {
      return packet;
   }
   public void setPacket(byte[] packet)
   {
      this.packet = packet;
   }
   public ChannelPDUHeader getChannelPDUHeader()
   {
      if(channelPDUHeader == null)
         channelPDUHeader = new ChannelPDUHeader(getRDPSession());
      
      return channelPDUHeader;
   }
}
