/*
 * End-of-contents element with tag 0. It never encodes contents, though non-empty contents would
 * still be read as nested elements.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BEREOC extends BERDataObject{

    public BEREOC(BERManager berManager) { super(berManager); }

    public boolean isParsing() { if (getBERContents().length > 0)
                                                        return true; else return false; }

    public void parsingContents(byte[] contents) {}
    public byte[] getContents() { return BYTES_NULL; }

    public int getInitBERTag() { return 0; }

}
