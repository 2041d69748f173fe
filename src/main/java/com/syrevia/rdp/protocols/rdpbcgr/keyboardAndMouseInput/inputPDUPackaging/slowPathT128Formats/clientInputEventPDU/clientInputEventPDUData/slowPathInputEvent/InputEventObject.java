/*
 * Base for each event body: subclasses supply the message type that SlowPathInputEvent writes
 * ahead of them, plus their own getData, while setData ignores received bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

public abstract class InputEventObject extends RDPData
{
  public InputEventObject(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  public void setData(byte[] data,Counter counter)
  {
    //ToDo: not allowed as a receiving pdu
  }

  public abstract int getMessageType();
}
