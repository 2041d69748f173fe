/*
 * Base class for audio PDUs that writes each one as a header plus a body. Subclasses supply the
 * body through getSoundData and the type through getMsgType, and getData derives the header from
 * them.
 */
package com.syrevia.rdp.protocols.rdpea;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class RDPSNDPDUHeaderObject extends RDPData
{
   RDPSNDPDUHeader header = null;

   public RDPSNDPDUHeaderObject(RDPSession rdpSession)
   {
      super(rdpSession);
   }
   public abstract void getSoundData(RDPDataBuffer rdpDataBuffer);
   public abstract int getMsgType();

   @Override
   public void getData(RDPDataBuffer rdpDataBuffer)
   {
      try
      {
         /* collect sound data*/
         RDPDataBuffer soundData = createDataBuffer();
         // The body is rendered into a separate buffer first because its length must be known
         // before the header is written. For a VolumePDU this gives 4 body bytes and 8 bytes in
         // total. msgType and bodySize are overwritten on each call, while bPad stays as set.
         getSoundData(soundData);
         byte[] data = soundData.toByteArray();
         soundData.close();
         
         /* fill header */
         RDPSNDPDUHeader header = getHeader();
         header.setMsgType(getMsgType());
         header.setBodySize(data.length);
         header.getData(rdpDataBuffer);
         
         /* fill sound data*/
         rdpDataBuffer.write(data);
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   public RDPSNDPDUHeader getHeader()
   {
      if(header == null)
         header = new RDPSNDPDUHeader(getRDPSession());
      return header;
   }

   public void setHeader(RDPSNDPDUHeader header)
   {
      this.header = header;
   }

   
}
