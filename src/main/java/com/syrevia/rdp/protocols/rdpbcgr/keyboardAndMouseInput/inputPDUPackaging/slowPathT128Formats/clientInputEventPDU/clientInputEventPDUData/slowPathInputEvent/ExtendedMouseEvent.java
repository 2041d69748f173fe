/*
 * A mouse event variant that reuses MouseEventObject's flags-and-coordinates body and differs only
 * in the message type it reports.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.rdp.RDPSession;

public class ExtendedMouseEvent extends MouseEventObject
{
  public ExtendedMouseEvent(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  public int getMessageType()
  {
    return 32770;
  }

}
