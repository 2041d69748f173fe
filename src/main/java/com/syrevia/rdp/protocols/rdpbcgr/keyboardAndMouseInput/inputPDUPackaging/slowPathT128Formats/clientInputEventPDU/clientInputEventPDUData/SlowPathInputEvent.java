/*
 * Wraps one input event object with an event time and writes them as one record: the time, the
 * object's message type, then the object's own data. When no object was set, the getter supplies
 * an UnusedEvent, so a record is still written. Receiving is not supported.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.InputEventObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.UnusedEvent;

public class SlowPathInputEvent extends RDPData
{
  int eventTime = 0;//32 bit
  int messageType = 0;//16 bit
  /**
   * Stays null until it is set or the getter fills it with an UnusedEvent.
   */
  InputEventObject inputEventObject = null;

  public SlowPathInputEvent(RDPSession rdpSession)
  {
    super(rdpSession);
  }

  public void setData(byte[] data, Counter counter)
  {
    //ToDo: Not allowed as a receiving PDU
  }

  public void getData(RDPDataBuffer buffer)
  {
    try
    {
      // Reads through the lazy getter, so a null field is replaced by an UnusedEvent and the local
      // is never null below.
      InputEventObject inputEventObject = getInputEventObject();
      if(inputEventObject instanceof UnusedEvent)
      {
        // Only logs a warning; the UnusedEvent is then written as a normal record.
        outw("InputEventObject is null, use UnusedEvent.");
      }

      //eventTime
      buffer.write(getBytes32(getEventTime(), true));

      //messageType
      buffer.write(getBytes16(inputEventObject.getMessageType(), true));

      //eventData
      inputEventObject.getData(buffer);
    }
    catch(Exception e)
    {
      // Errors are reported through out and swallowed, so the buffer keeps the fields already
      // written.
      out(e);
    }
  }

  //Getter/Setter
  public int getEventTime()
  {
    return eventTime;
  }

  public void setEventTime(int val)
  {
    eventTime = val;
  }

  public int getMessageType()
  {
    return messageType;
  }

  public void setMessageType(int val)
  {
    messageType = val;
  }

  /**
   * Creates and keeps an UnusedEvent on the first call with no object set, so later calls return
   * that same instance until setInputEventObject replaces it.
   */
  public InputEventObject getInputEventObject()
  {
    if(inputEventObject == null)
    {
      inputEventObject = new UnusedEvent(getRDPSession());
    }

    return inputEventObject;
  }

  public void setInputEventObject(InputEventObject inputEventObject)
  {
    this.inputEventObject = inputEventObject;
  }
}
