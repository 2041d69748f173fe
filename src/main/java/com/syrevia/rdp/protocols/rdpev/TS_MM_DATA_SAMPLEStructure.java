/*
 * Holds one media sample's timing, flags and payload, and converts it to and from bytes for the
 * surrounding protocol code. getData appends the fields to an RDPDataBuffer in a fixed order, and
 * setData reads them back from a byte array at a shared Counter position in that same order. Both
 * methods must change together if a field is added or moved. Any exception in either method is
 * handed to out and not rethrown, which leaves a partial write or a partly updated object.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TS_MM_DATA_SAMPLEStructure extends RDPData {

    /**
     * The three timing fields are kept as long and are written and read with the 64-bit helpers,
     * while flags and extensions use the 32-bit helpers.
     */
    long sampleStartTime = 0;
    long sampleEndTime = 0;
    long throttleDuration = 0;
    int sampleFlags = 0;
    int sampleExtensions = 0;
    /**
     * Only setData assigns this; getData ignores it and writes the length of pData instead.
     */
    int cbData = 0;
    /**
     * Starts as BYTES_NULL from the base class, and setData replaces the whole array.
     */
    byte[] pData = BYTES_NULL;

    public TS_MM_DATA_SAMPLEStructure(RDPSession rdpSession) {
        super(rdpSession);
    }

    public void getData(RDPDataBuffer rdpdb) {
        try {
            rdpdb.write(getBytes64(getSampleStartTime(), true));

            rdpdb.write(getBytes64(getSampleEndTime(), true));

            rdpdb.write(getBytes64(getThrottleDuration(), true));

            rdpdb.write(getBytes32(getSampleFlags(), true));

            rdpdb.write(getBytes32(getSampleExtensions(), true));

            byte[] xb = getPData();

            // The length prefix comes from the array itself, so it always matches the bytes
            // written next; a 12-byte payload, for example, gets a prefix of 12 followed by those
            // 12 bytes.
            rdpdb.write(getBytes32(xb.length, true));

            rdpdb.write(xb);

        } catch (Exception e) {
            out(e);
        }
    }


    public void setData(byte[] buf, Counter offset) {
        try {
            setSampleStartTime(getBytes64(buf, offset, true));

            setSampleEndTime(getBytes64(buf, offset, true));

            setThrottleDuration(getBytes64(buf, offset, true));

            setSampleFlags(getBytes32(buf, offset, true));

            setSampleExtensions(getBytes32(buf, offset, true));

            setCbData(getBytes32(buf, offset, true));

            // A negative length, or one larger than the entire buffer, throws before the copy. The
            // catch then leaves pData at its previous value even though the earlier fields have
            // already been updated.
            if (getCbData() < 0 || getCbData() > buf.length) {
                throw new IllegalArgumentException("cbData=" + getCbData());
            }

            setPData(copyOfRange(buf, offset, getCbData()));

        } catch (Exception e) {
            out(e);
        }
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Flags and extensions print in hex and the timing fields in decimal, and the payload goes
        // on its own line after a "Data:" header.
        sb.append("SampleStartTime=").append(getSampleStartTime()).append(", ")
                .append(", SampleEndTime=").append(getSampleEndTime()).append(", ")
                .append(", ThrottleDuration=").append(getThrottleDuration()).append(", ")
                .append(", SampleFlags=0x").append(Integer.toHexString(getSampleFlags())).append(", ")
                .append(", SampleExtensions=0x").append(Integer.toHexString(getSampleExtensions())).append(", ")
                .append(TEXT_LINE_SEPARATOR).append("Data:").append(TEXT_LINE_SEPARATOR).append(byteToNumber(getPData()));
        return sb.toString();
    }

    public long getSampleStartTime() {
        return sampleStartTime;
    }

    public void setSampleStartTime(long sampleStartTime) {
        this.sampleStartTime = sampleStartTime;
    }

    public long getSampleEndTime() {
        return sampleEndTime;
    }

    public void setSampleEndTime(long sampleEndTime) {
        this.sampleEndTime = sampleEndTime;
    }

    public long getThrottleDuration() {
        return throttleDuration;
    }

    public void setThrottleDuration(long throttleDuration) {
        this.throttleDuration = throttleDuration;
    }

    public int getSampleFlags() {
        return sampleFlags;
    }

    public void setSampleFlags(int sampleFlags) {
        this.sampleFlags = sampleFlags;
    }

    public int getSampleExtensions() {
        return sampleExtensions;
    }

    public void setSampleExtensions(int sampleExtensions) {
        this.sampleExtensions = sampleExtensions;
    }

    public int getCbData() {
        return cbData;
    }

    public void setCbData(int cbData) {
        this.cbData = cbData;
    }

    public byte[] getPData() {
        return pData;
    }

    public void setPData(byte[] pData) {
        this.pData = pData;
    }
}
