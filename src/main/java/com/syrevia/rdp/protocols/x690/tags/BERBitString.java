/*
 * BIT STRING element: the first contents byte is kept apart as the initial octet and the rest as
 * data, and encoding puts them back together.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BERBitString extends  BERDataObject{

    byte[] berData = BYTES_NULL;
    /**
     * First contents byte, which X.690 uses to count the unused bits in the last data byte.
     */
    byte initialOctet = 0;

    public BERBitString(BERManager berManager) { super(berManager); }

    public boolean isParsing() { if ((getBERType() == 1) &&
                                     (getBERContents().length > 0))
                                                        return true; else return false; }
    public int getInitBERTag()  { return 3; }

    public void parsingContents(byte[] contents) {

        try {

            // Empty contents throw here and are reported through out, leaving both fields
            // unchanged.
            setInitialOctet(contents[0]);

            // Contents 03 FF F8 give initial octet 03 and data FF F8.
            byte[] bytes = new byte[contents.length - 1];

            System.arraycopy(contents, 1, bytes, 0, bytes.length);

            setBERData(bytes);

        } catch (Exception e) { out(e); }

    }

    public byte[] getContents() {

        byte[] bytes = BYTES_NULL;

        try {

            byte[] data = getBERData();
            // The result is one byte longer than the data, so the initial octet always comes
            // first.
            bytes  = new byte[data.length + 1];
            bytes[0] = getInitialOctet();

            System.arraycopy(data, 0, bytes, 1, data.length);

        } catch (Exception e) { out(e); }

        return bytes;

    }

    public byte[] getBERData() { return berData; }
    public void setBERData(byte[] val) { berData = val; }

    public byte getInitialOctet() {
        return initialOctet;
    }

    public void setInitialOctet(byte val) {
        initialOctet = val;
    }

}
