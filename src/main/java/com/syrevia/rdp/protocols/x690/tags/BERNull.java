/*
 * NULL element with tag 5 that always encodes zero-length contents and ignores any contents it is
 * given.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BERNull extends BERDataObject {

    public BERNull(BERManager berManager) { super(berManager); }

    public boolean isParsing() { return false; }
    public int getInitBERTag() { return 5; }

    public void parsingContents(byte[] contents) { ; }
    public byte[] getContents() { return BYTES_NULL; }

}
