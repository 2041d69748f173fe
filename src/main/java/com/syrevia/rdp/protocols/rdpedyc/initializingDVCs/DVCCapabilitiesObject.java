/*
 * Holds the shared body of the capability messages: a pad byte followed by a 16-bit version after
 * the header. It writes the header through the base class and then appends pad and version. When
 * reading, it starts at pad and does not read the header byte, so the caller must already have
 * consumed that byte. The header command is fixed at 5.
 */
package com.syrevia.rdp.protocols.rdpedyc.initializingDVCs;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpedyc.DVCHeaderObject;

public abstract class DVCCapabilitiesObject extends DVCHeaderObject {

    int pad = 0;
    int version = 0;

    public DVCCapabilitiesObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer buffer) {
        // The header byte goes out first, so pad and version must follow super.getData in this
        // order.
        super.getData(buffer);

        try {
            buffer.write(getBytes8(getPad()));
            buffer.write(getBytes16(getVersion(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads exactly three bytes, one for pad and two for version, and advances the shared counter
     * past them.
     */
    public void setData(byte[] receiveBuffer, Counter cf) {
        try {
            setPad(getBytes8(receiveBuffer, cf));
            setVersion(getBytes16(receiveBuffer, cf, true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getCmd() {
        return 5;
    }

    public int getPad() {
        return pad;
    }

    public void setPad(int pad) {
        this.pad = pad;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
