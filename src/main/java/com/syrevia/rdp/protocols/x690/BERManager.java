/*
 * Decodes one BER element at a time and builds the matching element object. parse reads
 * identifier, length and contents from a shared counter and hands them to a listener.
 * getBERDataObject picks a subclass from an identifier byte. BERDataObject calls the factory first
 * and then parse with the new object as listener, which repeats the process recursively for nested
 * elements.
 */
package com.syrevia.rdp.protocols.x690;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;
import com.syrevia.rdp.protocols.x690.tags.BERBMPString;
import com.syrevia.rdp.protocols.x690.tags.BERBitString;
import com.syrevia.rdp.protocols.x690.tags.BERBoolean;
import com.syrevia.rdp.protocols.x690.tags.BERContextSpecific;
import com.syrevia.rdp.protocols.x690.tags.BEREOC;
import com.syrevia.rdp.protocols.x690.tags.BERGeneralizedTime;
import com.syrevia.rdp.protocols.x690.tags.BERInteger;
import com.syrevia.rdp.protocols.x690.tags.BERNull;
import com.syrevia.rdp.protocols.x690.tags.BERObjectIdentifier;
import com.syrevia.rdp.protocols.x690.tags.BEROctetString;
import com.syrevia.rdp.protocols.x690.tags.BERSequence;
import com.syrevia.rdp.protocols.x690.tags.BERSet;
import com.syrevia.rdp.protocols.x690.tags.BERUTCTime;
import com.syrevia.rdp.protocols.x690.tags.BERUTF8String;

/**
 * Used for the Management of a BER Object
 * All Ber Tags should extended the {@link BERDataObject} Class
 *
 */
public class BERManager extends RDPSessionObject {

    public BERManager(RDPSession rdpSession) {
        super(rdpSession);
    }

    public void parse(byte[] bytes, Counter counter,  BERListener listener) {

        int ber = getBytes8(bytes, counter);

        // This splits the identifier byte: 0x30 gives class 0, type 1 (constructed) and tag 0x10.
        int encodingClass = (ber & 0xC0) >> 6;
        int type = (ber & 0x20) >> 5;
        int tag = ber & 0x1f;
        int length = getBytes8(bytes, counter);

        // In the long form the low seven bits count the length bytes that follow, so 0x81 0xC8
        // reads one more byte and gives a length of 200.
        if (isFlag(length, 0x80)) {

            int len = length & 0x7f;

            length = getBytes(bytes, counter, false, len);

        }

        // With 10 bytes left after the length octets, a stated length of 12 throws here instead of
        // reading past the array.
        if (length < 0 || length > bytes.length - counter.getCounter())
            throw new IllegalArgumentException("BER length " + length + " exceeds available data");

        byte[] contents = new byte[0];

        // A zero length skips the copy and passes on a zero-length array.
        if (length > 0) contents = copyOfRange(bytes, counter, length);

        listener.berEncoding(encodingClass, type, tag, contents);

    }

    public BERDataObject getBERDataObject(int val) {

        BERDataObject berDataObject = null;

        try {

            // Any context-specific identifier (0x80 to 0xBF) becomes BERContextSpecific, whatever
            // its tag. Application and private classes fall through to the switch and are mapped
            // by tag like universal ones.
            if ((val >> 6 & 0x03) == 0x02) berDataObject = new BERContextSpecific(this);
            else {

                switch (val & 0x1f) {

                    case    0x00: berDataObject = new BEREOC(this);                break;
                    case    0x01: berDataObject = new BERBoolean(this);            break;
                    case    0x02: berDataObject = new BERInteger(this);            break;
                    case    0x03: berDataObject = new BERBitString(this);        break;
                    case    0x04: berDataObject = new BEROctetString(this);        break;
                    case    0x05: berDataObject = new BERNull(this);                break;
                    case    0x06: berDataObject = new BERObjectIdentifier(this);    break;
                    case    0x0C: berDataObject = new BERUTF8String(this);        break;
                    case    0x10: berDataObject = new BERSequence(this);            break;
                    case    0x11: berDataObject = new BERSet(this);                break;
                    case    0x17: berDataObject = new BERUTCTime(this);            break;
                    case    0x18: berDataObject = new BERGeneralizedTime(this);    break;
                    case    0x1E: berDataObject = new BERBMPString(this);            break;

                    // Tag numbers not listed keep their raw contents through BERUnknown.
                    default:    berDataObject = new BERUnknown(this); break;

                }

            }

        } catch (Exception e) { out(e); }

        // This covers a constructor that threw inside the try.
        if (berDataObject == null) berDataObject = new BERUnknown(this);

        if (berDataObject != null) {

            // Class, type and tag are taken from the identifier byte, replacing whatever the
            // constructor set. parse later sets them again from the same byte.
            berDataObject.setBERClass(val >> 6 & 0x03);
            berDataObject.setBERType(val >> 5 & 0x01);
            berDataObject.setBERTag(val & 0x1f);

        }

        return berDataObject;

    }

}
