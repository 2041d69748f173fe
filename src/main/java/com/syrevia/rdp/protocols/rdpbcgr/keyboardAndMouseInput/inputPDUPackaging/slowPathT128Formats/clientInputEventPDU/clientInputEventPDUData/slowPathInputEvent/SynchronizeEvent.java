/*
 * Writes a synchronize event body as a pad value followed by the toggle flags, and reports message
 * type 0.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class SynchronizeEvent extends InputEventObject
{
  int pad2Octets = 0;//16 bit
  int toggleFlags = 0;//32 bit

  public SynchronizeEvent(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  /**
   * The pad goes out through getBytes16 and the toggle flags through getBytes32; with default
   * values both are zero.
   */
  public void getData(RDPDataBuffer buffer)
  {
    try
    {
      //pad2Octets
      buffer.write(getBytes16(getPad2Octets(), true));

      //toggleFlags
      buffer.write(getBytes32(getToggleFlags(), true));
    }
    catch(Exception e)
    {
      // Errors are reported through out and swallowed, so the buffer keeps the fields already
      // written.
      out(e);
    }
  }

  //Getter/Setter
  public int getMessageType()
  {
    return 0;
  }

  public int getToggleFlags()
  {
    return toggleFlags;
  }

  public void setToggleFlags(int val)
  {
    toggleFlags = val;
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
