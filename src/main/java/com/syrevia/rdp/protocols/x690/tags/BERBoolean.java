/*
 * BOOLEAN element holding one flag, decoded from and encoded to a single contents byte.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BERBoolean extends BERDataObject {

    boolean berData = false;

    public BERBoolean(BERManager berManager) { super(berManager); }

    public boolean isParsing() { return false; }
    public int getInitBERTag() { return 1; }

    public void parsingContents(byte[] contents) {

        try {

            // Any non-zero byte means true. Empty contents throw, are reported, and leave the flag
            // as it was.
            setBERData(contents[0] == 0 ? false : true);

        } catch (Exception e) { out(e); }

    }

    public byte[] getContents() {

        // A new array is zero-filled, so false encodes as 00 and true as 01.
        byte[] bytes = new byte[1];

        if (isBERData()) bytes[0] = 1;

        return bytes;

    }

    public boolean isBERData() { return berData; }
    public boolean getBERData() { return berData; }
    public void setBERData(boolean val) { berData = val; }

}
