/*
 * Carries a playback acknowledgment for one stream: a 32-bit stream id followed by two 64-bit
 * values. getData writes the parent's output first and then the three fields, and setData reads
 * the same three fields in the same order from the shared offset. No length check is done because
 * none of these fields is variable-sized. Exceptions are logged with out and swallowed.
 */
package com.syrevia.rdp.protocols.rdpev.clientNotificationsInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;

public class PlaybackAcknowledgmentMessage extends SharedMessageHeaderObject {

    public PlaybackAcknowledgmentMessage(RDPSession rdpSession) {
        super(rdpSession);
    }

    int streamId = 0;
    long dataDuration = 0;
    /**
     * Unlike cbData in the data sample and client event messages, this one is written and read as
     * a 64-bit value and has no payload attached.
     */
    long cbData = 0;

    @Override
    public int getInterfaceValue() {
        return 1;
    }

    @Override
    public int getMask() {
        return 0x40000000;
    }

    /**
     * Same interface and mask as ClientEventNotificationMessage, so only the function id separates
     * the two.
     */
    @Override
    public int getFunctionId() {
        return 0x00000100;
    }


    public void getData(RDPDataBuffer rdpdb) {
        super.getData(rdpdb);

        try {
            rdpdb.write(getBytes32(getStreamId(), true));

            rdpdb.write(getBytes64(getDataDuration(), true));

            rdpdb.write(getBytes64(getCbData(), true));

        } catch (Exception e) {
            out(e);
        }
    }


    public void setData(byte[] buf, Counter offset) {
        try {
            setStreamId(getBytes32(buf, offset, true));

            setDataDuration(getBytes64(buf, offset, true));

            setCbData(getBytes64(buf, offset, true));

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

    public long getDataDuration() {
        return dataDuration;
    }

    public void setDataDuration(long dataDuration) {
        this.dataDuration = dataDuration;
    }

    public long getCbData() {
        return cbData;
    }

    public void setCbData(long cbData) {
        this.cbData = cbData;
    }
}
