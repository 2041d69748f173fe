/*
 * Writes a client input PDU body: the event count, a pad value, and then each queued slow-path
 * input event in list order. Callers add events to the list from getSlowPathInputEvents before
 * gePDUType2Data runs. The class only sends, and setData ignores incoming bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.SlowPathInputEvent;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;

import java.util.Iterator;
import java.util.LinkedList;

public class ClientInputEventPDUData extends ShareDataHeaderObject
{
  int pad2Octets = 0;
  LinkedList<SlowPathInputEvent> slowPathInputEventList = null;

  public ClientInputEventPDUData(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  public void setData(byte[] data, Counter counter)
  {
    //Not a receiving PDU
  }

  public void gePDUType2Data(RDPDataBuffer buffer)
  {
    try
    {
      // The list comes from the lazy getter, so with no events queued the count written is zero
      // and no event records follow.
      LinkedList<SlowPathInputEvent> list = getSlowPathInputEvents();

      //numEvents
      buffer.write(getBytes16(list.size(), true));

      //pad2Octets
      buffer.write(getBytes16(getPad2Octets(), true));

      Iterator iter = list.iterator();
      SlowPathInputEvent slowPathInputEvent = null;

      // Each event appends its own time, type and body in insertion order. For example, three
      // queued events give a count of 3 followed by three event records.
      while(iter.hasNext())
      {
        slowPathInputEvent = (SlowPathInputEvent)iter.next();
        slowPathInputEvent.getData(buffer);
      }
    }
    catch(Exception e)
    {
      // Any exception is passed to out and swallowed, so the buffer keeps whatever was written
      // before the failure.
      out(e);
    }
  }

  //Getter
  public int getPDUType2()
  {
    // Constant reported as this PDU's type-2 value; it is not stored per instance.
    return 28;
  }

  public int getPad2Octets()
  {
    return pad2Octets;
  }

  public void setPad2Octets(int val)
  {
    pad2Octets = val;
  }

  /**
   * Creates the list on the first call and returns that same instance afterwards, so callers add
   * events to it directly.
   */
  public LinkedList<SlowPathInputEvent> getSlowPathInputEvents()
  {
    if(slowPathInputEventList == null)
    {
      slowPathInputEventList = new LinkedList<SlowPathInputEvent>();
    }
    return slowPathInputEventList;
  }
}
