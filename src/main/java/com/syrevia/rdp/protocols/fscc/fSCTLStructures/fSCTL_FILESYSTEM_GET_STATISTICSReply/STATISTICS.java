/*
 * Holds the nine 32-bit counters of the generic statistics part of a file-system statistics reply
 * and converts them to and from bytes. getData appends them to an RDPDataBuffer, and setData reads
 * them from a byte array through a shared Counter, both in the same fixed order and with the same
 * flag passed to every helper. If either method throws, out gets the exception and the pass ends
 * early.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * There are no nested blocks, so the layout is just the nine fields in declaration order.
 */
public class STATISTICS extends RDPData {

    /**
     * Each counter is a long read with getBytesLong32. A fresh instance writes zeros.
     */
    long createHits = 0;
    long successfulCreates = 0;
    long failedCreates = 0;
    long nonCachedReads = 0;
    long nonCachedReadBytes = 0;
    long nonCachedWrites = 0;
    long nonCachedWriteBytes = 0;
    long nonCachedDiskReads = 0;
    long nonCachedDiskWrites = 0;

    public STATISTICS(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Writes nine 32-bit values, 36 bytes at four bytes each, when nothing throws. The order must
     * match setData.
     */
    @Override
    public void getData(RDPDataBuffer rdpDataBuffer) {
        // An exception stops the writes and goes to out, leaving the buffer with only the values
        // appended before it.
        try {
            rdpDataBuffer.write(getBytes32(getCreateHits(), true));
            rdpDataBuffer.write(getBytes32(getSuccessfulCreates(), true));
            rdpDataBuffer.write(getBytes32(getFailedCreates(), true));
            rdpDataBuffer.write(getBytes32(getNonCachedReads(), true));
            rdpDataBuffer.write(getBytes32(getNonCachedReadBytes(), true));
            rdpDataBuffer.write(getBytes32(getNonCachedWrites(), true));
            rdpDataBuffer.write(getBytes32(getNonCachedWriteBytes(), true));
            rdpDataBuffer.write(getBytes32(getNonCachedDiskReads(), true));
            rdpDataBuffer.write(getBytes32(getNonCachedDiskWrites(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads the counters in getData's order, advancing the caller's Counter so the next structure
     * starts right after the ninth value.
     */
    @Override
    public void setData(byte[] bytes, Counter counter) {
        // If a read fails, out gets the exception and the fields not yet reached keep their
        // previous values.
        try {
            setCreateHits(getBytesLong32(bytes, counter, true));
            setSuccessfulCreates(getBytesLong32(bytes, counter, true));
            setFailedCreates(getBytesLong32(bytes, counter, true));
            setNonCachedReads(getBytesLong32(bytes, counter, true));
            setNonCachedReadBytes(getBytesLong32(bytes, counter, true));
            setNonCachedWrites(getBytesLong32(bytes, counter, true));
            setNonCachedWriteBytes(getBytesLong32(bytes, counter, true));
            setNonCachedDiskReads(getBytesLong32(bytes, counter, true));
            setNonCachedDiskWrites(getBytesLong32(bytes, counter, true));
        } catch (Exception e) {
            out(e);
        }
    }

    public long getCreateHits() {
        return createHits;
    }

    public void setCreateHits(long createHits) {
        this.createHits = createHits;
    }

    public long getSuccessfulCreates() {
        return successfulCreates;
    }

    public void setSuccessfulCreates(long successfulCreates) {
        this.successfulCreates = successfulCreates;
    }

    public long getFailedCreates() {
        return failedCreates;
    }

    public void setFailedCreates(long failedCreates) {
        this.failedCreates = failedCreates;
    }

    public long getNonCachedReads() {
        return nonCachedReads;
    }

    public void setNonCachedReads(long nonCachedReads) {
        this.nonCachedReads = nonCachedReads;
    }

    public long getNonCachedReadBytes() {
        return nonCachedReadBytes;
    }

    public void setNonCachedReadBytes(long nonCachedReadBytes) {
        this.nonCachedReadBytes = nonCachedReadBytes;
    }

    public long getNonCachedWrites() {
        return nonCachedWrites;
    }

    public void setNonCachedWrites(long nonCachedWrites) {
        this.nonCachedWrites = nonCachedWrites;
    }

    public long getNonCachedWriteBytes() {
        return nonCachedWriteBytes;
    }

    public void setNonCachedWriteBytes(long nonCachedWriteBytes) {
        this.nonCachedWriteBytes = nonCachedWriteBytes;
    }

    public long getNonCachedDiskReads() {
        return nonCachedDiskReads;
    }

    public void setNonCachedDiskReads(long nonCachedDiskReads) {
        this.nonCachedDiskReads = nonCachedDiskReads;
    }

    public long getNonCachedDiskWrites() {
        return nonCachedDiskWrites;
    }

    public void setNonCachedDiskWrites(long nonCachedDiskWrites) {
        this.nonCachedDiskWrites = nonCachedDiskWrites;
    }
}
