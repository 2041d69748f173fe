/*
 * Adds chunked transport for virtual channels on top of RDPChannelObject. For incoming data, a
 * ChannelPDUHeader is read from each chunk, and its flags mark the first and last chunks. Chunks
 * are buffered; when the last one arrives they are joined and passed with a fresh counter to the
 * two-argument userDataFromServer. Outgoing data is serialized once and cut into pieces of at most
 * 1600 bytes. Each piece is wrapped in a ChannelOutPacket whose header carries the full length,
 * the first/last flags and addFlags. Subclasses supply the parser for reassembled data and the
 * three-argument userDataToServer that fills client PDUs.
 */
package com.syrevia.rdp.channels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.UserDataHandler;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpbcgr.staticVirtualChannels.virtualChannelPDU.ChannelOutPacket;
import com.syrevia.rdp.protocols.rdpbcgr.staticVirtualChannels.virtualChannelPDU.ChannelPDUHeader;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RDPVirtualChannelObject extends RDPChannelObject
{

    /**
     * Chunks of a message still being reassembled; the buffer persists across calls until a last
     * chunk is seen.
     */
    CopyOnWriteArrayList<byte[]> buffer;

    public RDPVirtualChannelObject(RDPSession session)
    {

        super(session);

        setBuffer(new CopyOnWriteArrayList<byte[]>());

    }

    public abstract void userDataFromServer(byte[] bytes, Counter counter);
    public abstract void userDataToServer(RDPData dataClient, SecurityHeader securityHeader, RDPData dataServer);

    @Override
    public void userDataFromServer(byte[] bytes, Counter counter, SecurityHeader securityHeader) {

        try {

            CopyOnWriteArrayList<byte[]> buffer = getBuffer();

            byte[] array = BYTES_NULL;

            ChannelPDUHeader channelHeader = new ChannelPDUHeader(getRDPSession());
            // The header is read first, from the counter position; the payload is taken from the
            // counter afterwards.
            channelHeader.setData(bytes, counter);

            byte[] bufferTemp = copyOfRange(bytes, counter);

            // 1 = first chunk, 2 = last chunk
            boolean flagFirst = isFlag(channelHeader.getFlags(), 1);
            boolean flagLast = isFlag(channelHeader.getFlags(), 2);

            // Example: a message in three chunks arrives with flags 1, 0 and 2. The first chunk
            // clears the buffer and is stored, the middle one is appended, and the last is
            // appended before all three are joined. A one-chunk message has flags 3 and is stored
            // once, not twice.
            if (flagFirst || flagLast) {

                if (flagFirst) {

                    // Clearing here drops leftover chunks from a message whose last chunk never
                    // arrived.
                    buffer.clear();
                    buffer.add(bufferTemp);

                }

                if (flagLast) {

                    if (!flagFirst) {

                        buffer.add(bufferTemp);

                    }

                    for (byte[] result : buffer) {

                        array = arraycopy(array, result);

                    }

                    buffer.clear();

                }

            }
            else {

                buffer.add(bufferTemp);

            }

            // array is filled only when a last chunk arrived. An empty result is logged instead of
            // being dispatched.
            if (flagLast) {

                if (array == null || array.length <= 0) {

                    outw("Data is null");

                }
                else {

                    userDataFromServer(array, createCounter());

                }

            }

        }
        catch (Exception e) {

            out(e);

        }

    }

    public SecurityHeader createSecurityHeader()
    {
        // A header is built only for encrypted sessions; otherwise null is returned and used for
        // every chunk.
        return (getRDPSession().isCrypt() ? getRDPSession().createSecurityHeader(8) : null);
    }

    @Override
    public SecurityHeader userDataToServer(RDPData dataClient, RDPData dataServer) {

        SecurityHeader securityHeader = null;

        try {

            securityHeader = createSecurityHeader();
            userDataToServer(dataClient, securityHeader, dataServer);

        }
        catch (Exception e) {

            out(e);

        }

        return securityHeader;

    }

    @Override
    public void sendPDU(RDPData dataClient, UserDataHandler dataServerReady, RDPData dataServer) {

        try {

            // The handler runs before getData, so every chunk carries its changes. One security
            // header is shared by all chunks.
            SecurityHeader securityHeader = dataServerReady.userDataToServer(dataClient, dataServer);

            int flags = 0;
            // Largest payload per chunk; only the final piece may be shorter.
            int defChunkLen = 1600;
            boolean first = true;
            boolean last = false;

            Counter counter = null;

            RDPSession session = getRDPSession();
            ChannelOutPacket channelOutPacket = null;
            ChannelPDUHeader channelHeader = null;

            byte[] array = dataClient.getData();

            // Send in chunks
            for (counter = createCounter(); counter.getCounter() < array.length;) {

                if (counter.getCounter() != 0) {

                    first = false;

                }

                channelOutPacket = new ChannelOutPacket(session);
                channelHeader = channelOutPacket.getChannelPDUHeader();
                // Every chunk's header holds the total message length, not the chunk's own size.
                channelHeader.setLength(array.length);

                // Example: 4000 bytes go out as 1600, 1600 and 800 bytes, flagged 1, 0 and 2 (plus
                // addFlags). With exactly 1600 bytes, 0+1600 is not less than 1600, so a single
                // chunk is sent with flags 3.
                if ((counter.getCounter() + defChunkLen) < array.length) {

                    channelOutPacket.setPacket(copyOfRange(array, counter, defChunkLen));

                }
                else {

                    last = true;
                    channelOutPacket.setPacket(copyOfRange(array, counter));

                }

                flags = (first ? 1 : 0) | (last ? 2 : 0) | addFlags(dataClient);
                channelHeader.setFlags(flags);

                sendPDU(channelOutPacket.getData(), securityHeader);

            }

            // Called once after the loop, even when no chunk was sent. channelDataWasSent is not
            // called on this path.
            dataWasSent(dataClient, array);

        }
        catch (Exception e) {

            out(e);

        }

    }

    public void dataWasSent(RDPData dataClient, byte[] array) {

    }

    /**
     * Extra bits ORed into every chunk's flags; 0 unless a subclass overrides it.
     */
    public int addFlags(RDPData dataClient) {

        return 0;

    }

    public CopyOnWriteArrayList<byte[]> getBuffer()
    {
        return buffer;
    }

    public void setBuffer(CopyOnWriteArrayList<byte[]> buffer)
    {
        this.buffer = buffer;
    }


}
