/*
 * Shared body for both mouse event types: it stores pointer flags and coordinates and writes them
 * as flags, then x, then y. Subclasses provide the message type.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class MouseEventObject extends InputEventObject
{
  int pointerFlags = 0;
  int xPos = 0;
  int yPos = 0;

  public MouseEventObject(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  public MouseEventObject(RDPSession rdpSession, int xPos, int yPos, int pointerFlags)
  {
    // Runs the one-argument constructor first so the base setup happens, then stores the
    // coordinates and flags.
    this(rdpSession);

    setXPos(xPos);
    setYPos(yPos);
    setPointerFlags(pointerFlags);
  }

  /**
   * The wire order puts flags first, even though the constructor takes the coordinates first.
   */
  public void getData(RDPDataBuffer buffer)
  {
    try
    {
      //pointerFlags (2 bytes)
      buffer.write(getBytes16(getPointerFlags(), true));

      //xPos
      buffer.write(getBytes16(getXPos(), true));

      //yPos
      buffer.write(getBytes16(getYPos(), true));
    }
    catch(Exception e)
    {
      // Errors are reported through out and swallowed, so the buffer keeps the fields already
      // written.
      out(e);
    }
  }

  //Getter/Setter
  public int getPointerFlags()
  {
    return pointerFlags;
  }

  public void setPointerFlags(int val)
  {
    pointerFlags = val;
  }

  public int getXPos()
  {
    return xPos;
  }

  public void setXPos(int val)
  {
    xPos = val;
  }

  public int getYPos()
  {
    return yPos;
  }

  public void setYPos(int val)
  {
    yPos = val;
  }
}
