/*
 * Builds and parses a client event notification, whose body is a stream id, an event id and a
 * length-prefixed blob. getData lets the parent write its part before the body, while setData
 * reads only the body fields from the current offset. Errors in either direction go to out instead
 * of propagating.
 */
package com.syrevia.rdp.protocols.rdpev.clientNotificationsInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;

public class ClientEventNotificationMessage extends SharedMessageHeaderObject {

    public ClientEventNotificationMessage(RDPSession rdpSession) {
        super(rdpSession);
    }

    int streamId = 0;
    int eventId = 0;
    byte[] pBlob = BYTES_NULL;


    /**
     * These three values are supplied to the shared header base class. This message shares its
     * interface and mask with PlaybackAcknowledgmentMessage and differs from it only in the
     * function id.
     */
    @Override
    public int getInterfaceValue() {
        return 1;
    }

    @Override
    public int getMask() {
        return 0x40000000;
    }

    @Override
    public int getFunctionId() {
        return 0x00000101;
    }


    public void getData(RDPDataBuffer rdpdb) {
        super.getData(rdpdb);
        try {
            rdpdb.write(getBytes32(getStreamId(), true));

            rdpdb.write(getBytes32(getEventId(), true));

            byte[] xb = getPBlob();

            // The prefix is taken from the blob's actual length, so an empty blob is sent as a
            // zero length with no bytes after it.
            rdpdb.write(getBytes32(xb.length, true));

            rdpdb.write(xb);

        } catch (Exception e) {
            out(e);
        }
    }


    public void setData(byte[] buf, Counter offset) {
        try {
            setStreamId(getBytes32(buf, offset, true));

            setEventId(getBytes32(buf, offset, true));

            int length = getBytes32(buf, offset, true);

            // A negative length, or one above the whole buffer size, throws before any copy, so
            // pBlob keeps its prior value while both ids have already been replaced.
            if (length < 0 || length > buf.length) {
                throw new IllegalArgumentException("cbData=" + length);
            }

            setPBlob(copyOfRange(buf, offset, length));

        } catch (Exception e) {
            out(e);
        }
    }


    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public byte[] getPBlob() {
        return pBlob;
    }

    public void setPBlob(byte[] pBlob) {
        this.pBlob = pBlob;
    }
}
