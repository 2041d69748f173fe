/*
 * Context-specific element that treats any non-empty contents as nested elements and encodes by
 * joining its children's encodings.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

import java.io.ByteArrayOutputStream;

public class BERContextSpecific extends BERDataObject{

    public BERContextSpecific(BERManager berManager) {

        super(berManager);

        // getBERDataObject overwrites the class with the identifier's own class, which is 2 for
        // every object it builds of this type.
        setBERClass(2);

    }

    /**
     * The constructed flag is not checked here, unlike in the string types, so a primitive
     * implicit value is also read as nested elements.
     */
    public boolean isParsing() { if (getBERContents().length > 0)
                                                        return true; else return false; }
    public int getInitBERTag()  { return -1; }

    public void parsingContents(byte[] contents) { ; }

    public byte[] getContents() {

        byte[] bytes = BYTES_NULL;

        try {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            for (BERDataObject berDataObject : getBERDataObjectList()) buffer.write(berDataObject.getBEREncoding());

            bytes = buffer.toByteArray();

            buffer.close();

        } catch (Exception e) { out(e); }

        return bytes;

    }

}
