package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/*
typedef struct _TS_URB_RESULT {
  TS_URB_RESULT_HEADER Header;
  union {
    TS_URB_SELECT_INTERFACE_RESULT Interface;
    TS_URB_SELECT_CONFIGURATION_RESULT SelectConfiguration;
    TS_URB_ISOCH_TRANSFER_RESULT IsochTransfer;
    TS_URB_CONTROL_TRANSFER_RESULT ControlTransfer;
    TS_URB_GET_CURRENT_FRAME_NUMBER_RESULT GetCurrentFrame;
  } UrbResultPayload;
} TS_URB_RESULT;
 */

public class TS_URB_RESULT extends TS_URB_RESULT_HEADERObject
{
    public TS_URB_RESULT(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Empty body: the union payload is written by the concrete result classes, so this writes
     * nothing after the header.
     */
    @Override
    public void getDataURB(RDPDataBuffer dataBuffer) {

    }
    /**
     * Parses nothing; the counter is left where it was.
     */
    @Override
    public void setData(byte[] val, Counter counter) {

    }
}
