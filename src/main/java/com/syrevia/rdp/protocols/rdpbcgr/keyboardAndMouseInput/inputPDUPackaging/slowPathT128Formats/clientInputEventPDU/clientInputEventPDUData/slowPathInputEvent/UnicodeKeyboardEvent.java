/*
 * Carries a character code and keyboard flags and writes flags, code and pad value, the same
 * layout as KeyboardEvent but with a different message type.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class UnicodeKeyboardEvent extends InputEventObject
{
  int keyboardFlags = 0;
  int unicodeCode = 0;
  int pad2Octets = 0;

  /**
   * The only constructor takes the code and flags, so every instance starts with both set; the pad
   * stays 0 unless setPad2Octets is called.
   */
  public UnicodeKeyboardEvent(RDPSession rdpSession, int unicode, int keyboardFlags)
  {
    super(rdpSession);
    setUnicodeCode(unicode);
    setKeyboardFlags(keyboardFlags);
  }

  public void getData(RDPDataBuffer buffer)
  {
    try
    {
      //keyboardFlags
      buffer.write(getBytes16(getKeyboardFlags(), true));

      //unicode
      buffer.write(getBytes16(getUnicodeCode(), true));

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
    return 5;
  }

  public int getKeyboardFlags()
  {
    return keyboardFlags;
  }

  public void setKeyboardFlags(int val)
  {
    keyboardFlags = val;
  }

  public int getUnicodeCode()
  {
    return unicodeCode;
  }

  public void setUnicodeCode(int val)
  {
    unicodeCode = val;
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
