/*
 * Writes a key event body as flags, key code and pad value, in that order, and reports a fixed
 * message type to SlowPathInputEvent.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class KeyboardEvent extends InputEventObject
{
  int keyboardFlags = 0;
  int keyCode = 0;
  int pad2Octets = 0;

  public KeyboardEvent(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  /**
   * Stores the key code and flags; the pad value keeps its default of 0 unless setPad2Octets is
   * called.
   */
  public KeyboardEvent(RDPSession rdpSession, int keyCode, int keyboardFlags)
  {
    this(rdpSession);
    setKeyCode(keyCode);
    setKeyboardFlags(keyboardFlags);
  }

  public void getData(RDPDataBuffer buffer)
  {
    try
    {
      //keyboardFlags
      buffer.write(getBytes16(getKeyboardFlags(), true));

      //keyCode
      buffer.write(getBytes16(getKeyCode(), true));

      //pad2Octets
      buffer.write(getBytes16(getPad2Octets(), true));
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
    // SlowPathInputEvent writes this constant just before this body.
    return 4;
  }

  public int getKeyboardFlags()
  {
    return keyboardFlags;
  }

  public void setKeyboardFlags(int val)
  {
    keyboardFlags = val;
  }

  public int getKeyCode()
  {
    return keyCode;
  }

  public void setKeyCode(int val)
  {
    keyCode = val;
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
