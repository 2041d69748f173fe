/*
 * A standard mouse event: MouseEventObject stores the fields and writes flags, x and then y, while
 * this class only fixes the reported message type.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.rdp.RDPSession;

public class MouseEvent extends MouseEventObject
{
  public MouseEvent(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  /**
   * Passes the coordinates and flags straight to the base constructor, which stores them.
   */
  public MouseEvent(RDPSession rdpSession, int xPos, int yPos, int pointerFlags)
  {
    super(rdpSession, xPos, yPos, pointerFlags);
  }

  public int getMessageType()
  {
    return 32769;
  }
}
