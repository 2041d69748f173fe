/*
 * BMPString element whose contents are decoded as UTF-16BE text and encoded back the same way.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BERBMPString extends BERDataObject {

    String berData = "";

    public BERBMPString(BERManager berManager) { super(berManager); }

    /**
     * Only the constructed form with contents is read as nested elements, and parsingContents
     * still decodes those raw bytes as text first.
     */
    public boolean isParsing() { if ((getBERType() == 1) &&
                                     (getBERContents().length > 0))
                                                        return true; else return false; }
    public int getInitBERTag() { return 30; }

    public void parsingContents(byte[] contents) {

        try {

            setBERData(new String(contents, "UTF-16BE"));

        } catch (Exception e) { out(e); }

    }

    public byte[] getContents() {

        try {

            // Each character takes two bytes, big-endian, so "AB" encodes to 00 41 00 42.
            return getBERData().getBytes("UTF-16BE");

        } catch (Exception e) { out(e); }

        return BYTES_NULL;

    }

    public String getBERData() { return berData; }
    public void setBERData(String val) { berData = val; }

}
