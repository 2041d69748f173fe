/*
 * Base for every BER element that is decoded or encoded. It holds the identifier fields and the
 * raw contents, and a subclass turns those contents into a typed value. Constructed elements keep
 * their children in a list. Decoding enters through berEncoding, which BERManager.parse calls with
 * the split identifier and the contents. Setting the contents decodes them and, when isParsing
 * allows it, reads nested elements back through the manager. Encoding goes the other way:
 * getBEREncoding wraps getContents in identifier and length octets.
 */
package com.syrevia.rdp.protocols.x690;

import com.syrevia.client.interfaces.Counter;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

public abstract class BERDataObject extends BERObject implements BERListener {

    int berClass = 0;
    int berType = 0;
    /**
     * This calls the subclass override while the superclass fields are being set up, before any
     * subclass field initializer has run, so getInitBERTag must return a constant.
     */
    int berTag = getInitBERTag();
    byte[] berContents = BYTES_NULL;
    LinkedList<BERDataObject> berDataObjectList = null;

    public BERDataObject(BERManager berManager) {
        super(berManager);
    }

    public abstract boolean isParsing();
    public abstract int getInitBERTag();
    public abstract void parsingContents(byte[] contents);
    public abstract byte[] getContents();

    public int getIdentifierOctets() {

        // Class goes into bits 7-6, the constructed flag into bit 5 and the tag into bits 4-0, so
        // class 2, type 1, tag 0 gives 0xA0. Tags above 31 are cut to their low five bits.
        return (((getBERClass() & 0x03) << 6) |
                ((getBERType() & 0x01) << 5)  |
                ((getBERTag() & 0x1f)));

    }

    public byte[] getBEREncoding() {

        // This stays BYTES_NULL if any write throws, so a failed encoding never returns partial
        // bytes.
        byte[] bytes = BYTES_NULL;

        try {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            byte[] data = getContents();

            buffer.write(getBytes8(getIdentifierOctets()));

            // Short form is used for lengths below 128; otherwise 0x80 plus the byte count, then
            // the length bytes. Example: 300 bytes gives 0x82 0x01 0x2C.
            int len = getMinByteCountFor(data.length);

            if (data.length < 0x80) buffer.write(getBytes8(data.length));
            else {
                buffer.write(getBytes8(0x80 | len));
                buffer.write(getBytes(data.length, false, len));
            }

            buffer.write(data);

            bytes = buffer.toByteArray();

            buffer.close();

        } catch (Exception e) { out(e); }

        return bytes;

    }

    public int size() { return getBERDataObjectList().size(); }
    public BERDataObject get(int index) { return getBERDataObjectList().get(index); }
    public void add(BERDataObject berDataObject) {

        try {

            LinkedList<BERDataObject> list = getBERDataObjectList();

            // An object already present according to contains is not added a second time.
            if (!list.contains(berDataObject)) list.add(berDataObject);

        } catch (Exception e) { out(e); }

    }

    protected void setBERDataFromContents(byte[] contents) {

        try {

            // This runs on every contents, constructed or not, before any child is read.
            parsingContents(contents);

            if (isParsing()) {

                Counter counter = createCounter();
                BERManager berManager = getBERManager();

                int val = 0;

                // Each pass peeks at the identifier byte without moving the counter. parse then
                // reads identifier, length and contents through the same counter, which is what
                // advances the loop. A length error thrown there ends the loop and leaves the
                // children added so far in the list.
                while (counter.getCounter() < contents.length) {

                    val = byteToInt(contents[counter.getCounter()]);

                    BERDataObject berDataObject = berManager.getBERDataObject(val);

                    // The child is listed before parse fills it. parse then calls the child's
                    // berEncoding, which sets its contents and recurses into that child's own
                    // children.
                    add(berDataObject);

                    berManager.parse(contents,
                                     counter,
                                     berDataObject);

                }

            }

        } catch (Exception e) { out(e); }

    }

    @Override
    public void berEncoding(int encodingClass, int type, int tag, byte[] contents) {

        try {

            // Class, type and tag are set before the contents because setBERContents decodes at
            // once, and several isParsing overrides read the type.
            setBERClass(encodingClass);
            setBERType(type);
            setBERTag(tag);
            setBERContents(contents);

        } catch (Exception e) { out(e); }

    }

    public int getBERClass() { return berClass; }
    public void setBERClass(int berClass) { this.berClass = berClass; }

    public int getBERType() { return berType; }
    public void setBERType(int berType) { this.berType = berType; }

    public int getBERTag() { return berTag; }
    public void setBERTag(int berTag) { this.berTag = berTag; }

    public byte[] getBERContents() { return berContents; }
    public void setBERContents(byte[] berContents) {

        // The field is assigned before decoding so that isParsing sees the new contents.
        this.berContents = berContents;

        setBERDataFromContents(berContents);

    }

    public LinkedList<BERDataObject> getBERDataObjectList() {

        // The list is created on first use, so size, get and add never see null.
        if (berDataObjectList == null) berDataObjectList = new LinkedList<BERDataObject>();

        return berDataObjectList;

    }

}
