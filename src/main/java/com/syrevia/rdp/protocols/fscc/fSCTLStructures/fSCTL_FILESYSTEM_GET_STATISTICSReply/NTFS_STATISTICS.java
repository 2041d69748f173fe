/*
 * Holds the NTFS-specific part of a file-system statistics reply as flat counters plus five nested
 * blocks, and converts it to and from bytes. getData appends every value to an RDPDataBuffer, and
 * setData reads the values back from a byte array through a shared Counter. Both use one fixed
 * order that mixes 32-bit values, 16-bit values, padding slots and the nested blocks' own
 * getData/setData calls. The nested blocks are created from the same session by their getters on
 * first use, so either method can run on a fresh instance. Both methods hand any exception to out
 * instead of throwing it.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS.Allocate;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS.BitmapWritesUserLevel;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS.Mft2WritesUserLevel;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS.MftBitmapWritesUserLevel;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS.MftWritesUserLevel;

/**
 * Every field starts at zero or null. If setData stops partway, each field after the failing read
 * keeps its earlier value.
 */
public class NTFS_STATISTICS extends RDPData {

    /**
     * These are the first six values in the layout, each read with getBytesLong32 into a long
     * field and written back with getBytes32.
     */
    long logFileFullExceptions = 0;
    long otherExceptions = 0;
    long mftReads = 0;
    long mftReadBytes = 0;
    long mftWrites = 0;
    long mftWriteBytes = 0;
    /**
     * This nested block sits between the MFT write byte count and the three 16-bit MFT write
     * counters. It stays null until getMftWritesUserLevel builds it.
     */
    MftWritesUserLevel mftWritesUserLevel = null;
    /**
     * The 16-bit counters are held in int, read with getBytes16(bytes, counter, true) and written
     * with getBytes16(value, true).
     */
    int mftWritesFlushForLogFileFull = 0;
    int mftWritesLazyWriter = 0;
    int mftWritesUserRequest = 0;
    /**
     * Padding is read and written like data, so the Counter moves past it and a round trip writes
     * back whatever was read. A fresh instance writes 0.
     */
    int padding1 = 0;
    long mft2Writes = 0;
    long mft2WriteBytes = 0;
    /**
     * The MFT2 group repeats the MFT layout: two 32-bit values, this nested block, three 16-bit
     * counters, then padding2.
     */
    Mft2WritesUserLevel mft2WritesUserLevel = null;
    int mft2WritesFlushForLogFileFull = 0;
    int mft2WritesLazyWriter = 0;
    int mft2WritesUserRequest = 0;
    int padding2 = 0;
    long rootIndexReads = 0;
    long rootIndexReadBytes = 0;
    long rootIndexWrites = 0;
    long rootIndexWriteBytes = 0;
    long bitmapReads = 0;
    long bitmapReadBytes = 0;
    long bitmapWrites = 0;
    long bitmapWriteBytes = 0;
    /**
     * In the bitmap group the three 16-bit counters come before the nested block, and no padding
     * follows them.
     */
    int bitmapWritesFlushForLogFileFull = 0;
    int bitmapWritesLazyWriter = 0;
    int bitmapWritesUserRequest = 0;
    BitmapWritesUserLevel bitmapWritesUserLevel = null;
    long mftBitmapReads = 0;
    long mftBitmapReadBytes = 0;
    long mftBitmapWrites = 0;
    long mftBitmapWriteBytes = 0;
    int mftBitmapWritesFlushForLogFileFull = 0;
    int mftBitmapWritesLazyWriter = 0;
    int mftBitmapWritesUserRequest = 0;
    /**
     * The MFT bitmap group also puts its nested block after the 16-bit counters, but padding3
     * follows that block.
     */
    MftBitmapWritesUserLevel mftBitmapWritesUserLevel = null;
    int padding3 = 0;
    long userIndexReads = 0;
    long userIndexReadBytes = 0;
    long userIndexWrites = 0;
    long userIndexWriteBytes = 0;
    long logFileReads = 0;
    long logFileReadBytes = 0;
    long logFileWrites = 0;
    long logFileWriteBytes = 0;
    /**
     * Allocate is the last block in both getData and setData.
     */
    Allocate allocate = null;

    /**
     * Only hands the session to RDPData. The nested blocks are built later from getRDPSession() by
     * the lazy getters.
     */
    public NTFS_STATISTICS(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Appends the fields in layout order, passing the same buffer to each nested block's getData
     * so its bytes land in place. This order must match setData exactly, or a value written and
     * read back ends up in a neighbouring field.
     */
    @Override
    public void getData(RDPDataBuffer rdpDataBuffer) {
        // If a step throws, out gets the exception and the remaining steps are skipped. The buffer
        // then holds only the values written so far, and the caller is not told.
        try {
            // Six 32-bit values, 24 bytes at four bytes each, come before the first nested block.
            rdpDataBuffer.write(getBytes32(getLogFileFullExceptions(), true));
            rdpDataBuffer.write(getBytes32(getOtherExceptions(), true));
            rdpDataBuffer.write(getBytes32(getMftReads(), true));
            rdpDataBuffer.write(getBytes32(getMftReadBytes(), true));
            rdpDataBuffer.write(getBytes32(getMftWrites(), true));
            rdpDataBuffer.write(getBytes32(getMftWriteBytes(), true));
            // Going through the getter means a never-filled instance writes the nested block's
            // defaults here instead of failing on a null field.
            getMftWritesUserLevel().getData(rdpDataBuffer);
            rdpDataBuffer.write(getBytes16(getMftWritesFlushForLogFileFull(), true));
            rdpDataBuffer.write(getBytes16(getMftWritesLazyWriter(), true));
            rdpDataBuffer.write(getBytes16(getMftWritesUserRequest(), true));
            // padding1 is the fourth 16-bit value after the MFT user-level block.
            rdpDataBuffer.write(getBytes16(getPadding1(), true));
            rdpDataBuffer.write(getBytes32(getMft2Writes(), true));
            rdpDataBuffer.write(getBytes32(getMft2WriteBytes(), true));
            // The MFT2 nested block is written at the same relative position as the MFT one: after
            // the two 32-bit MFT2 values.
            getMft2WritesUserLevel().getData(rdpDataBuffer);
            rdpDataBuffer.write(getBytes16(getMft2WritesFlushForLogFileFull(), true));
            rdpDataBuffer.write(getBytes16(getMft2WritesLazyWriter(), true));
            rdpDataBuffer.write(getBytes16(getMft2WritesUserRequest(), true));
            rdpDataBuffer.write(getBytes16(getPadding2(), true));
            rdpDataBuffer.write(getBytes32(getRootIndexReads(), true));
            rdpDataBuffer.write(getBytes32(getRootIndexReadBytes(), true));
            rdpDataBuffer.write(getBytes32(getRootIndexWrites(), true));
            rdpDataBuffer.write(getBytes32(getRootIndexWriteBytes(), true));
            rdpDataBuffer.write(getBytes32(getBitmapReads(), true));
            rdpDataBuffer.write(getBytes32(getBitmapReadBytes(), true));
            rdpDataBuffer.write(getBytes32(getBitmapWrites(), true));
            rdpDataBuffer.write(getBytes32(getBitmapWriteBytes(), true));
            // These three 16-bit counters are written before getBitmapWritesUserLevel, the reverse
            // of the MFT and MFT2 groups.
            rdpDataBuffer.write(getBytes16(getBitmapWritesFlushForLogFileFull(), true));
            rdpDataBuffer.write(getBytes16(getBitmapWritesLazyWriter(), true));
            rdpDataBuffer.write(getBytes16(getBitmapWritesUserRequest(), true));
            getBitmapWritesUserLevel().getData(rdpDataBuffer);
            rdpDataBuffer.write(getBytes32(getMftBitmapReads(), true));
            rdpDataBuffer.write(getBytes32(getMftBitmapReadBytes(), true));
            rdpDataBuffer.write(getBytes32(getMftBitmapWrites(), true));
            rdpDataBuffer.write(getBytes32(getMftBitmapWriteBytes(), true));
            rdpDataBuffer.write(getBytes16(getMftBitmapWritesFlushForLogFileFull(), true));
            rdpDataBuffer.write(getBytes16(getMftBitmapWritesLazyWriter(), true));
            rdpDataBuffer.write(getBytes16(getMftBitmapWritesUserRequest(), true));
            // The MFT bitmap nested block follows its 16-bit counters, and padding3 is written
            // only after it.
            getMftBitmapWritesUserLevel().getData(rdpDataBuffer);
            rdpDataBuffer.write(getBytes16(getPadding3(), true));
            // Eight 32-bit values follow without any nested block: four user-index counters, then
            // four log-file counters.
            rdpDataBuffer.write(getBytes32(getUserIndexReads(), true));
            rdpDataBuffer.write(getBytes32(getUserIndexReadBytes(), true));
            rdpDataBuffer.write(getBytes32(getUserIndexWrites(), true));
            rdpDataBuffer.write(getBytes32(getUserIndexWriteBytes(), true));
            rdpDataBuffer.write(getBytes32(getLogFileReads(), true));
            rdpDataBuffer.write(getBytes32(getLogFileReadBytes(), true));
            rdpDataBuffer.write(getBytes32(getLogFileWrites(), true));
            rdpDataBuffer.write(getBytes32(getLogFileWriteBytes(), true));
            // The Allocate block closes the structure, so its bytes are the last this method
            // appends.
            getAllocate().getData(rdpDataBuffer);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Reads the fields in the same order getData writes them. The one Counter is passed to every
     * helper and to each nested setData, so each read starts where the previous one stopped. For
     * example, MftWritesUserLevel begins right after the sixth 32-bit value, and the following
     * getBytes16 begins after whatever that block consumed.
     */
    @Override
    public void setData(byte[] bytes, Counter counter) {
        // If any read throws, out gets the exception and the later fields keep their prior values.
        // Nothing tells the caller that parsing stopped early.
        try {
            setLogFileFullExceptions(getBytesLong32(bytes, counter, true));
            setOtherExceptions(getBytesLong32(bytes, counter, true));
            setMftReads(getBytesLong32(bytes, counter, true));
            setMftReadBytes(getBytesLong32(bytes, counter, true));
            setMftWrites(getBytesLong32(bytes, counter, true));
            setMftWriteBytes(getBytesLong32(bytes, counter, true));
            // Nested blocks are filled in place through their getters. There are no setters for
            // them, so their parsed values enter this object only this way.
            getMftWritesUserLevel().setData(bytes, counter);
            setMftWritesFlushForLogFileFull(getBytes16(bytes, counter, true));
            setMftWritesLazyWriter(getBytes16(bytes, counter, true));
            setMftWritesUserRequest(getBytes16(bytes, counter, true));
            // The padding value is stored rather than skipped, so getData can write it back
            // unchanged.
            setPadding1(getBytes16(bytes, counter, true));
            setMft2Writes(getBytesLong32(bytes, counter, true));
            setMft2WriteBytes(getBytesLong32(bytes, counter, true));
            // As with MFT, the MFT2 nested block is read right after the two 32-bit MFT2 values.
            getMft2WritesUserLevel().setData(bytes, counter);
            setMft2WritesFlushForLogFileFull(getBytes16(bytes, counter, true));
            setMft2WritesLazyWriter(getBytes16(bytes, counter, true));
            setMft2WritesUserRequest(getBytes16(bytes, counter, true));
            setPadding2(getBytes16(bytes, counter, true));
            setRootIndexReads(getBytesLong32(bytes, counter, true));
            setRootIndexReadBytes(getBytesLong32(bytes, counter, true));
            setRootIndexWrites(getBytesLong32(bytes, counter, true));
            setRootIndexWriteBytes(getBytesLong32(bytes, counter, true));
            setBitmapReads(getBytesLong32(bytes, counter, true));
            setBitmapReadBytes(getBytesLong32(bytes, counter, true));
            setBitmapWrites(getBytesLong32(bytes, counter, true));
            setBitmapWriteBytes(getBytesLong32(bytes, counter, true));
            setBitmapWritesFlushForLogFileFull(getBytes16(bytes, counter, true));
            setBitmapWritesLazyWriter(getBytes16(bytes, counter, true));
            setBitmapWritesUserRequest(getBytes16(bytes, counter, true));
            // The bitmap nested block is read after its three 16-bit counters, matching the order
            // in getData.
            getBitmapWritesUserLevel().setData(bytes, counter);
            setMftBitmapReads(getBytesLong32(bytes, counter, true));
            setMftBitmapReadBytes(getBytesLong32(bytes, counter, true));
            setMftBitmapWrites(getBytesLong32(bytes, counter, true));
            setMftBitmapWriteBytes(getBytesLong32(bytes, counter, true));
            setMftBitmapWritesFlushForLogFileFull(getBytes16(bytes, counter, true));
            setMftBitmapWritesLazyWriter(getBytes16(bytes, counter, true));
            setMftBitmapWritesUserRequest(getBytes16(bytes, counter, true));
            // The MFT bitmap nested block is read before padding3, mirroring getData.
            getMftBitmapWritesUserLevel().setData(bytes, counter);
            setPadding3(getBytes16(bytes, counter, true));
            setUserIndexReads(getBytesLong32(bytes, counter, true));
            setUserIndexReadBytes(getBytesLong32(bytes, counter, true));
            setUserIndexWrites(getBytesLong32(bytes, counter, true));
            setUserIndexWriteBytes(getBytesLong32(bytes, counter, true));
            setLogFileReads(getBytesLong32(bytes, counter, true));
            setLogFileReadBytes(getBytesLong32(bytes, counter, true));
            setLogFileWrites(getBytesLong32(bytes, counter, true));
            setLogFileWriteBytes(getBytesLong32(bytes, counter, true));
            // The last read goes through Allocate with the same Counter, so that block consumes
            // the bytes after the log-file counters.
            getAllocate().setData(bytes, counter);
        } catch (Exception e) {
            out(e);
        }
    }

    public long getLogFileFullExceptions() {
        return logFileFullExceptions;
    }

    public void setLogFileFullExceptions(long logFileFullExceptions) {
        this.logFileFullExceptions = logFileFullExceptions;
    }

    public long getOtherExceptions() {
        return otherExceptions;
    }

    public void setOtherExceptions(long otherExceptions) {
        this.otherExceptions = otherExceptions;
    }

    public long getMftReads() {
        return mftReads;
    }

    public void setMftReads(long mftReads) {
        this.mftReads = mftReads;
    }

    public long getMftReadBytes() {
        return mftReadBytes;
    }

    public void setMftReadBytes(long mftReadBytes) {
        this.mftReadBytes = mftReadBytes;
    }

    public long getMftWrites() {
        return mftWrites;
    }

    public void setMftWrites(long mftWrites) {
        this.mftWrites = mftWrites;
    }

    public long getMftWriteBytes() {
        return mftWriteBytes;
    }

    public void setMftWriteBytes(long mftWriteBytes) {
        this.mftWriteBytes = mftWriteBytes;
    }

    /**
     * Builds the block with this object's session on the first call and returns that same instance
     * afterwards. This lets setData fill the object that getData later writes. There is no
     * synchronization around the null check.
     */
    public MftWritesUserLevel getMftWritesUserLevel() {
        if (mftWritesUserLevel == null) {
            mftWritesUserLevel = new MftWritesUserLevel(getRDPSession());
        }
        return mftWritesUserLevel;
    }

    public int getMftWritesFlushForLogFileFull() {
        return mftWritesFlushForLogFileFull;
    }

    public void setMftWritesFlushForLogFileFull(int mftWritesFlushForLogFileFull) {
        this.mftWritesFlushForLogFileFull = mftWritesFlushForLogFileFull;
    }

    public int getMftWritesLazyWriter() {
        return mftWritesLazyWriter;
    }

    public void setMftWritesLazyWriter(int mftWritesLazyWriter) {
        this.mftWritesLazyWriter = mftWritesLazyWriter;
    }

    public int getMftWritesUserRequest() {
        return mftWritesUserRequest;
    }

    public void setMftWritesUserRequest(int mftWritesUserRequest) {
        this.mftWritesUserRequest = mftWritesUserRequest;
    }

    /**
     * Returns whatever setData read into padding1, or 0. getData writes this value as-is.
     */
    public int getPadding1() {
        return padding1;
    }

    public void setPadding1(int padding1) {
        this.padding1 = padding1;
    }

    public long getMft2Writes() {
        return mft2Writes;
    }

    public void setMft2Writes(long mft2Writes) {
        this.mft2Writes = mft2Writes;
    }

    public long getMft2WriteBytes() {
        return mft2WriteBytes;
    }

    public void setMft2WriteBytes(long mft2WriteBytes) {
        this.mft2WriteBytes = mft2WriteBytes;
    }

    /**
     * Same lazy creation as getMftWritesUserLevel, for the MFT2 nested block.
     */
    public Mft2WritesUserLevel getMft2WritesUserLevel() {
        if (mft2WritesUserLevel == null) {
            mft2WritesUserLevel = new Mft2WritesUserLevel(getRDPSession());
        }
        return mft2WritesUserLevel;
    }

    public int getMft2WritesFlushForLogFileFull() {
        return mft2WritesFlushForLogFileFull;
    }

    public void setMft2WritesFlushForLogFileFull(int mft2WritesFlushForLogFileFull) {
        this.mft2WritesFlushForLogFileFull = mft2WritesFlushForLogFileFull;
    }

    public int getMft2WritesLazyWriter() {
        return mft2WritesLazyWriter;
    }

    public void setMft2WritesLazyWriter(int mft2WritesLazyWriter) {
        this.mft2WritesLazyWriter = mft2WritesLazyWriter;
    }

    public int getMft2WritesUserRequest() {
        return mft2WritesUserRequest;
    }

    public void setMft2WritesUserRequest(int mft2WritesUserRequest) {
        this.mft2WritesUserRequest = mft2WritesUserRequest;
    }

    public int getPadding2() {
        return padding2;
    }

    public void setPadding2(int padding2) {
        this.padding2 = padding2;
    }

    public long getRootIndexReads() {
        return rootIndexReads;
    }

    public void setRootIndexReads(long rootIndexReads) {
        this.rootIndexReads = rootIndexReads;
    }

    public long getRootIndexReadBytes() {
        return rootIndexReadBytes;
    }

    public void setRootIndexReadBytes(long rootIndexReadBytes) {
        this.rootIndexReadBytes = rootIndexReadBytes;
    }

    public long getRootIndexWrites() {
        return rootIndexWrites;
    }

    public void setRootIndexWrites(long rootIndexWrites) {
        this.rootIndexWrites = rootIndexWrites;
    }

    public long getRootIndexWriteBytes() {
        return rootIndexWriteBytes;
    }

    public void setRootIndexWriteBytes(long rootIndexWriteBytes) {
        this.rootIndexWriteBytes = rootIndexWriteBytes;
    }

    public long getBitmapReads() {
        return bitmapReads;
    }

    public void setBitmapReads(long bitmapReads) {
        this.bitmapReads = bitmapReads;
    }

    public long getBitmapReadBytes() {
        return bitmapReadBytes;
    }

    public void setBitmapReadBytes(long bitmapReadBytes) {
        this.bitmapReadBytes = bitmapReadBytes;
    }

    public long getBitmapWrites() {
        return bitmapWrites;
    }

    public void setBitmapWrites(long bitmapWrites) {
        this.bitmapWrites = bitmapWrites;
    }

    public long getBitmapWriteBytes() {
        return bitmapWriteBytes;
    }

    public void setBitmapWriteBytes(long bitmapWriteBytes) {
        this.bitmapWriteBytes = bitmapWriteBytes;
    }

    public int getBitmapWritesFlushForLogFileFull() {
        return bitmapWritesFlushForLogFileFull;
    }

    public void setBitmapWritesFlushForLogFileFull(int bitmapWritesFlushForLogFileFull) {
        this.bitmapWritesFlushForLogFileFull = bitmapWritesFlushForLogFileFull;
    }

    public int getBitmapWritesLazyWriter() {
        return bitmapWritesLazyWriter;
    }

    public void setBitmapWritesLazyWriter(int bitmapWritesLazyWriter) {
        this.bitmapWritesLazyWriter = bitmapWritesLazyWriter;
    }

    public int getBitmapWritesUserRequest() {
        return bitmapWritesUserRequest;
    }

    public void setBitmapWritesUserRequest(int bitmapWritesUserRequest) {
        this.bitmapWritesUserRequest = bitmapWritesUserRequest;
    }

    /**
     * Lazily creates the bitmap nested block that getData and setData use after the three bitmap
     * 16-bit counters.
     */
    public BitmapWritesUserLevel getBitmapWritesUserLevel() {
        if (bitmapWritesUserLevel == null) {
            bitmapWritesUserLevel = new BitmapWritesUserLevel(getRDPSession());
        }
        return bitmapWritesUserLevel;
    }

    public long getMftBitmapReads() {
        return mftBitmapReads;
    }

    public void setMftBitmapReads(long mftBitmapReads) {
        this.mftBitmapReads = mftBitmapReads;
    }

    public long getMftBitmapReadBytes() {
        return mftBitmapReadBytes;
    }

    public void setMftBitmapReadBytes(long mftBitmapReadBytes) {
        this.mftBitmapReadBytes = mftBitmapReadBytes;
    }

    public long getMftBitmapWrites() {
        return mftBitmapWrites;
    }

    public void setMftBitmapWrites(long mftBitmapWrites) {
        this.mftBitmapWrites = mftBitmapWrites;
    }

    public long getMftBitmapWriteBytes() {
        return mftBitmapWriteBytes;
    }

    public void setMftBitmapWriteBytes(long mftBitmapWriteBytes) {
        this.mftBitmapWriteBytes = mftBitmapWriteBytes;
    }

    public int getMftBitmapWritesFlushForLogFileFull() {
        return mftBitmapWritesFlushForLogFileFull;
    }

    public void setMftBitmapWritesFlushForLogFileFull(int mftBitmapWritesFlushForLogFileFull) {
        this.mftBitmapWritesFlushForLogFileFull = mftBitmapWritesFlushForLogFileFull;
    }

    public int getMftBitmapWritesLazyWriter() {
        return mftBitmapWritesLazyWriter;
    }

    public void setMftBitmapWritesLazyWriter(int mftBitmapWritesLazyWriter) {
        this.mftBitmapWritesLazyWriter = mftBitmapWritesLazyWriter;
    }

    public int getMftBitmapWritesUserRequest() {
        return mftBitmapWritesUserRequest;
    }

    public void setMftBitmapWritesUserRequest(int mftBitmapWritesUserRequest) {
        this.mftBitmapWritesUserRequest = mftBitmapWritesUserRequest;
    }

    /**
     * Lazily creates the MFT bitmap nested block, which sits just before padding3 in the layout.
     */
    public MftBitmapWritesUserLevel getMftBitmapWritesUserLevel() {
        if (mftBitmapWritesUserLevel == null) {
            mftBitmapWritesUserLevel = new MftBitmapWritesUserLevel(getRDPSession());
        }
        return mftBitmapWritesUserLevel;
    }

    /**
     * Holds the padding value that follows the MFT bitmap nested block. It is written back
     * unchanged.
     */
    public int getPadding3() {
        return padding3;
    }

    public void setPadding3(int padding3) {
        this.padding3 = padding3;
    }

    public long getUserIndexReads() {
        return userIndexReads;
    }

    public void setUserIndexReads(long userIndexReads) {
        this.userIndexReads = userIndexReads;
    }

    public long getUserIndexReadBytes() {
        return userIndexReadBytes;
    }

    public void setUserIndexReadBytes(long userIndexReadBytes) {
        this.userIndexReadBytes = userIndexReadBytes;
    }

    public long getUserIndexWrites() {
        return userIndexWrites;
    }

    public void setUserIndexWrites(long userIndexWrites) {
        this.userIndexWrites = userIndexWrites;
    }

    public long getUserIndexWriteBytes() {
        return userIndexWriteBytes;
    }

    public void setUserIndexWriteBytes(long userIndexWriteBytes) {
        this.userIndexWriteBytes = userIndexWriteBytes;
    }

    public long getLogFileReads() {
        return logFileReads;
    }

    public void setLogFileReads(long logFileReads) {
        this.logFileReads = logFileReads;
    }

    public long getLogFileReadBytes() {
        return logFileReadBytes;
    }

    public void setLogFileReadBytes(long logFileReadBytes) {
        this.logFileReadBytes = logFileReadBytes;
    }

    public long getLogFileWrites() {
        return logFileWrites;
    }

    public void setLogFileWrites(long logFileWrites) {
        this.logFileWrites = logFileWrites;
    }

    public long getLogFileWriteBytes() {
        return logFileWriteBytes;
    }

    public void setLogFileWriteBytes(long logFileWriteBytes) {
        this.logFileWriteBytes = logFileWriteBytes;
    }

    /**
     * Lazily creates the final Allocate block. Both getData and setData reach it only through this
     * getter, so it is never null there.
     */
    public Allocate getAllocate() {
        if (allocate == null) {
            allocate = new Allocate(getRDPSession());
        }
        return allocate;
    }
}
