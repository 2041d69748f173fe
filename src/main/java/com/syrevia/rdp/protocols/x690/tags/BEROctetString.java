/*
 * OCTET STRING element that keeps the contents bytes as they are and encodes them back unchanged.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BEROctetString extends BERDataObject {

    byte[] berData = BYTES_NULL;

    public BEROctetString(BERManager berManager) { super(berManager); }

    /**
     * Constructed contents are also read as nested elements, but getContents still returns the
     * whole raw contents, not the children.
     */
    public boolean isParsing() { if ((getBERType() == 1) &&
                                     (getBERContents().length > 0))
                                                        return true; else return false; }

    public int getInitBERTag()  { return 4; }

    public void parsingContents(byte[] contents) {

        try {

            // This stores the given array itself, without copying it.
            setBERData(contents);

        } catch (Exception e) { out(e); }

    }

    public byte[] getContents() { return getBERData(); }

    public byte[] getBERData() { return berData; }
    public void setBERData(byte[] val) { berData = val; }

}
