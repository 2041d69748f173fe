/*
 * SEQUENCE element whose value is its ordered list of children. Decoding fills that list through
 * the base class, and encoding joins each child's full encoding.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

import java.io.ByteArrayOutputStream;

public class BERSequence extends BERDataObject {

    public BERSequence(BERManager berManager) { super(berManager); }

    public void parsingContents(byte[] contents) { ;}

   public byte[] getContents() {

        byte[] bytes = BYTES_NULL;

        try {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            // Children are written in list order, each with its own identifier and length, and
            // getBEREncoding then wraps the result in this sequence's header.
            for (BERDataObject berDataObject : getBERDataObjectList()) buffer.write(berDataObject.getBEREncoding());

            bytes = buffer.toByteArray();

            buffer.close();

        } catch (Exception e) { out(e); }

        return bytes;

    }

    /**
     * Non-empty contents are always read as nested elements, whatever the constructed flag says.
     */
    public boolean isParsing() { if (getBERContents().length > 0)
        return true; else return false; }
    public int getInitBERTag()  { return 16; }

}
