/*
 * Placeholder event body made of two pad values, which SlowPathInputEvent uses when no event
 * object was given.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class UnusedEvent extends InputEventObject
{
  int pad4Octets = 0;//32 bit
  int pad2Octets = 0;//16 bit

  public UnusedEvent(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  /**
   * Writes the pad held through getBytes32 before the one held through getBytes16; with default
   * values both are zero.
   */
  public void getData(RDPDataBuffer buffer)
  {
    try
    {
      //pad4Octets
      buffer.write(getBytes32(getPad4Octets(), true));

      //pad2Octets
      buffer.write(getBytes16(getPad2Octets(), true));
    }
    catch(Exception e)
    {
      // Errors are reported through out and swallowed, so the buffer keeps any pad already
      // written.
      out(e);
    }
  }

  //Getter/Setter
  public int getMessageType()
  {
    return 2;
  }

  public int getPad4Octets()
  {
    return pad4Octets;
  }

  public void setPad4Octets(int val)
  {
    pad4Octets = val;
  }

  public int getPad2Octets()
  {
    return pad2Octets;
  }

  public void setPad2Octets(int val)
  {
    pad2Octets = val;
  }
}
