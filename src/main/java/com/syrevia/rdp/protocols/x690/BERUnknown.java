/*
 * Fallback element for unmapped tags: it never decodes contents or parses children, and it
 * re-encodes exactly the contents it was given.
 */
package com.syrevia.rdp.protocols.x690;

public class BERUnknown extends BERDataObject {

    public BERUnknown(BERManager berManager) { super(berManager); }

    public void parsingContents(byte[] contents) { ; }
    public byte[] getContents() { return getBERContents(); }

    public boolean isParsing() { return false; }
    public int getInitBERTag() { return 0; }

}
