/*
 * INTEGER element holding a Java int. It is decoded through getByteFor4Int and ByteBuffer and
 * encoded in the byte count that getMinByteCountFor reports.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BERInteger extends BERDataObject {

    int berData = 0;

    public BERInteger(BERManager berManager) { super(berManager); }

    public boolean isParsing() { return false; }
    public int getInitBERTag() { return 2; }

    public void parsingContents(byte[] contents) {

        try {

            // The array from getByteFor4Int is read from its first four bytes as a big-endian int.
            // Fewer than four bytes make getInt throw, and the value then stays unchanged.
            byte[] bytes = getByteFor4Int(contents, false);

            setBERData(ByteBuffer.wrap(bytes, 0, bytes.length).order(ByteOrder.BIG_ENDIAN).getInt());

        } catch (Exception e) { out(e); }

    }

    public byte[] getContents() {

        byte[] bytes = BYTES_NULL;

        try {

            int val = getBERData();
            // This uses as many bytes as getMinByteCountFor gives for the value, the same way
            // getBEREncoding handles long lengths.
            bytes = getBytes(val, false, getMinByteCountFor(val));

        } catch (Exception e) { out(e); }

        return bytes;

    }

    public int getBERData() { return berData; }
    public void setBERData(int val) { berData = val; }

}
