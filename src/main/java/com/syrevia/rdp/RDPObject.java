/*
 * Supplies the byte-level toolkit that RDP procedure classes inherit: reading and writing integers
 * of one to eight bytes in either byte order, bit fields, strings and terminator-delimited runs,
 * plus BER and PER length and tag encoding. Counter arguments act as a read cursor: readers such
 * as getString, getSignBytes16 and getBits move it past what they consume, so a caller parses a
 * packet by passing one Counter through calls in wire order, while search only reads it.
 * Int-offset overloads leave positioning to the caller. Many helpers delegate to UtilsBase, caught
 * exceptions go to out with a default result, and a lazily built TrackObject is kept per instance.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.client.utils.SimpleCounter;
import com.syrevia.client.utils.UtilsBase;
import com.syrevia.rdp.types.tracks.TrackObject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.Random;

/**
 * Базовый класс для RDP процедур.
 * 
 */

public class RDPObject extends RDPSimpleObject {

    /**
     * Track object for this instance; it stays null until getTrackObject first builds it through
     * createTrackObject, and setTrackObject(null) brings back that lazy creation on the next get.
     */
    TrackObject trackObject = null;
    
    public RDPObject() {
    }    

    public RDPObject(Resources resources) {
        super(resources);
    }

    public Counter createCounter() {
        return new SimpleCounter();
    }

    public Counter createCounter(int position) {
        return new SimpleCounter(position);
    }

    /**
     * Builds a multi-string block: each entry is followed by the BYTES_NULL_TERMINATED_1_8BITS
     * terminator and a non-empty block gets one extra terminator, so {"a", "b"} becomes a,
     * terminator, b, terminator, terminator before encoding in charSetName. An empty array yields
     * the encoding of an empty string; an unknown charset or a null array is logged through out
     * and BYTES_NULL is returned.
     */
    public byte[] getMultiszString(String connectionSoursePathMedia[], String charSetName) {
        byte[] result = BYTES_NULL;
        try {
            String str1 = "";
            for (String s : connectionSoursePathMedia) {
                str1=str1+s+new String(BYTES_NULL_TERMINATED_1_8BITS);
            }
            if (str1.length()>0) str1=str1+new String(BYTES_NULL_TERMINATED_1_8BITS);
            result=str1.getBytes(charSetName);
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    public byte[] arraycopy(byte[] src, byte add[]) {
        return UtilsBase.arraycopy(src, add);
    }

    public byte[] arraycopy(byte[] src[]) {
        return UtilsBase.arraycopy(src);
    }

    /**
     * Splits src into chunks of sizeDelim bytes, the last holding the remainder: 10 bytes with
     * sizeDelim 4 give ceil(10 / 4) = 3 chunks of 4, 4 and 2 bytes. An empty src gives an empty
     * outer array.
     */
    public byte[][] arrayDelim(byte[] src, int sizeDelim) {
        byte result[][] = new byte[(int) Math.ceil(((double) src.length) / sizeDelim)][0];
        try {
            int counter = 0;
            byte sub[] = BYTES_NULL;
            for (int i = 0; i < result.length; i++) {
                // A full chunk is taken only while more bytes lie beyond it; otherwise the rest is
                // copied, which also covers an exact fit such as 8 bytes split by 4, whose second
                // chunk takes the remaining 4.
                if (counter + sizeDelim < src.length) {
                    sub = new byte[sizeDelim];
                } else {
                    sub = new byte[src.length - counter];
                }
                System.arraycopy(src, counter, sub, 0, sub.length);
                result[i] = sub;
                counter = counter + sizeDelim;
            }
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    public void reverse(byte[] bytes) {
        UtilsBase.reverse(bytes);
    }

    public boolean empty(String connectionAuthenticationInfoAdditionalText) {
        return UtilsBase.empty(connectionAuthenticationInfoAdditionalText);
    }

    public boolean equals(byte[] bytes, int offset, byte sub[]) {
        return UtilsBase.equals(bytes, offset, sub);
    }

    /**
     * Returns the first index at or after the counter where sub matches, or -1; the counter is
     * only read, never moved.
     */
    public int search(byte bytes[], Counter offset, byte sub[]) {
        for (int i = offset.getCounter(); i < bytes.length; i++) {
            if (equals(bytes, i, sub)) {
                return i;
            }
        }
        return -1;
    }

    public byte[] arraycopy(byte bytes[], Counter offset, byte TERMINATED[]) {
        return arraycopy(bytes, offset, TERMINATED, true);
    }

    /**
     * Copies the run from the counter up to the next TERMINATED match, excluding the terminator.
     * When increment is set the counter is moved on by TERMINATED.length, which only skips the
     * terminator, so moving past the copied bytes is left to the Counter overload of copyOfRange.
     * With no terminator found BYTES_NULL is returned and nothing here moves the counter.
     */
    public byte[] arraycopy(byte bytes[], Counter offset, byte TERMINATED[], boolean increment) {
        int p = search(bytes, offset, TERMINATED);
        if (p != -1) {
            byte result[] = copyOfRange(bytes, offset, p - offset.getCounter());
            if (increment) {
                offset.plusCounter(TERMINATED.length);
            }
            return result;
        }
        return BYTES_NULL;
    }

    /**
     * True when lenght bytes remain from the counter: counter 6 and lenght 4 in a 10-byte array
     * just fit.
     */
    public boolean isBytes(byte bytes[], Counter counter, int lenght) {
        if (counter.getCounter() + lenght <= bytes.length) {
            return true;
        }
        return false;
    }

    public boolean contains(int findByte, int[] bytes) {
        for (int i : bytes) {
            if (i == findByte) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends add to source, putting delim in front unless source is still empty, so repeated
     * calls build a list like a, b, c.
     */
    public void add(StringBuffer source, String add, String delim) {
        if (source.length() == 0) {
            source.append(add);
        } else {
            source.append(delim).append(add);
        }
    }

    public RDPDataBuffer createDataBuffer() {
        return new RDPDataBuffer();
    }

    public boolean isFlag(int data, int flag) {
        return UtilsBase.isFlag(data, flag);
    }

    public int byteToInt(byte fromByte) {
        return UtilsBase.byteToInt(fromByte);
    }

    public int shortToInt(short fromShort) {
        return UtilsBase.shortToInt(fromShort);
    }

    public long byteToLong(byte fromByte) {
        return UtilsBase.byteToLong(fromByte);
    }

    public byte intToByte(int fromInt) {
        return intToLowByte(fromInt);
    }

    public short intToShort(int fromInt) {
        return UtilsBase.intToShort(fromInt);
    }

    public byte intToHighByte(int fromInt) {
        return UtilsBase.intToHighByte(fromInt);
    }

    public byte intToLowByte(int fromInt) {
        return UtilsBase.intToLowByte(fromInt);
    }

    public static String toHex(byte data) {
        return UtilsBase.toHex(data, true);
    }

    public static String toHex(byte data, boolean add0x) {
        return UtilsBase.toHex(data, add0x);
    }

    public static String toHex8(short data) {
        return UtilsBase.toHex8(data, true);
    }

    public static String toHex8(short data, boolean add0x) {
        return UtilsBase.toHex8(data, add0x);
    }

    public static String toHex(short data) {
        return UtilsBase.toHex(data, true);
    }

    public static String toHex(short data, boolean add0x) {
        return UtilsBase.toHex(data, add0x);
    }

    public static String toHex8(int data) {
        return UtilsBase.toHex8(data, true);
    }

    public static String toHex8(int data, boolean add0x) {
        return UtilsBase.toHex8(data, add0x);
    }

    public static String toHex16(int data) {
        return UtilsBase.toHex16(data, true);
    }

    public static String toHex16(int data, boolean add0x) {
        return UtilsBase.toHex16(data, add0x);
    }

    public static String toHex(int data) {
        return UtilsBase.toHex(data, true);
    }

    public static String toHex(int data, boolean add0x) {
        return UtilsBase.toHex(data, add0x);
    }

    public byte[] copyOfRange(byte data[], Counter start) {
        return UtilsBase.copyOfRange(data, start);
    }

    public byte[] copyOfRange(byte data[], Counter start, int len) {
        return UtilsBase.copyOfRange(data, start, len);
    }

    public byte[] copyOfRange(byte data[], int start) {
        return UtilsBase.copyOfRange(data, start);
    }

    public byte[] copyOfRange(byte data[], int start, int len) {
        return UtilsBase.copyOfRange(data, start, len);
    }

    /**
     * Reads one byte at the position incrementAfterCounter returns as a signed value, so 0xFF
     * gives -1.
     */
    public int getSignBytes8(byte bytes[], Counter offset) {
        return bytes[offset.incrementAfterCounter()];
    }

    /**
     * Reads two bytes starting at the position incrementAfterCounter(2) returns; reverse selects
     * little-endian. The short is sign-extended, so bytes 0xFF 0xFE little-endian give 0xFEFF,
     * that is -257.
     */
    public int getSignBytes16(byte bytes[], Counter offset, boolean reverse) {
        return ByteBuffer.wrap(bytes, offset.incrementAfterCounter(2), 2).order(reverse ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).getShort();
    }

    /**
     * Writes the low 16 bits of value, little-endian when reverse is set; the cast drops higher
     * bits, so 0x12345 becomes 0x2345.
     */
    public byte[] getSignBytes16(int value, boolean reverse) {
        return ByteBuffer.allocate(2).order(reverse ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).putShort((short) value).array();
    }

    public int getSignBytes32(byte bytes[], Counter offset, boolean reverse) {
        return ByteBuffer.wrap(bytes, offset.incrementAfterCounter(4), 4).order(reverse ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).getInt();
    }

    public byte[] getSignBytes32(int value, boolean reverse) {
        return ByteBuffer.allocate(4).order(reverse ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).putInt(value).array();
    }

    public int getBytes8(byte data[], Counter offset) {
        return UtilsBase.getBytes8(data, offset);
    }

    public byte getByte(byte[] bytes, Counter incrementAfterCounter) {
        return bytes[incrementAfterCounter.incrementAfterCounter()];
    }

    public byte[] getByte(byte value) {
        return new byte[]{value};
    }

    /**
     * Unsigned read of one byte at a fixed index; unlike the Counter overload it advances no
     * position.
     */
    public int getBytes8(byte[] data, int offset) {
        return byteToInt(data[offset]);
    }

    public int getBytes16(byte data[], Counter offset, boolean reverse) {
        return UtilsBase.getBytes16(data, offset, reverse);
    }

    public int getBytes16(byte[] data, int offset, boolean reverse) {
        return UtilsBase.getBytes16(data, offset, reverse);
    }

    public int getBytes32(byte data[], Counter offset, boolean reverse) {
        return UtilsBase.getBytes32(data, offset, reverse);
    }

    public int getBytes32(byte[] data, int offset, boolean reverse) {
        return UtilsBase.getBytes32(data, offset, reverse);
    }

    public long getBytesLong32(byte bytes[], Counter offset, boolean reverse) {
        return UtilsBase.getBytesLong32(bytes, offset, reverse);
    }

    public long getBytesLong32(byte[] bytes, int offset, boolean reverse) {
        return UtilsBase.getBytesLong32(bytes, offset, reverse);
    }

    public long getBytes64(byte data[], Counter offset, boolean reverse) {
        return UtilsBase.getBytes64(data, offset, reverse);
    }

    public byte[] getBytes64(long data, boolean reverse) {
        return UtilsBase.getBytes64(data, reverse);
    }

    public byte[] getBytes(int value, boolean reverse, int lenght) {
        return UtilsBase.getBytes(value, reverse, lenght);
    }

    public byte[] getBytes8(int value) {
        return UtilsBase.getBytes8(value);
    }

    public byte[] getBytes16(int value, boolean reverse) {
        return UtilsBase.getBytes16(value, reverse);
    }

    public byte[] getBytes32(int value, boolean reverse) {
        return UtilsBase.getBytes32(value, reverse);
    }

    public byte[] getBytes32(long value, boolean reverse) {
        return UtilsBase.getBytes32(value, reverse);
    }

    public int getBytes(byte data[], Counter offset, boolean invert, int lenght) {
        return UtilsBase.getBytes(data, offset, invert, lenght);
    }

    public int getBytes(byte data[], Counter offset, boolean invert, int lenght, int[] masks) {
        return UtilsBase.getBytes(data, offset, invert, lenght, masks);
    }

    public int getBytes(byte[] data, int offset, boolean invert, int lenght) {
        return getBytes(data, offset, invert, lenght, null);
    }

    /**
     * Assembles lenght bytes from offset into an int. With invert the first byte is least
     * significant, otherwise most significant: bytes 0x12 0x34 give 0x3412 with invert and 0x1234
     * without.
     */
    public int getBytes(byte[] data, int offset, boolean invert, int lenght, int[] masks) {
        int result = 0;
        int curr = 0;
        if (invert) {
            for (int i = 0; i < lenght; i++) {
                curr = byteToInt(data[offset++]);
                // masks[i] filters byte i before it is placed; bytes past the end of masks, or all
                // bytes when masks is null, pass whole.
                if (masks != null && i < masks.length) {
                    curr = curr & masks[i];
                }
                result = result + (curr << i * 8);
            }
        } else {
            for (int i = 0; i < lenght; i++) {
                curr = byteToInt(data[offset++]);
                if (masks != null && i < masks.length) {
                    curr = curr & masks[i];
                }
                result = result + (curr << ((lenght - 1 - i) * 8));
            }
        }
        return result;
    }

    /**
     * Smallest byte count that holds the value unsigned: 200 needs 1, 300 needs 2, 70000 needs 3;
     * zero and negative values give 1.
     */
    public int getMinByteCountFor(int lenght) {
        if (lenght <= 255) {
            return 1;
        } else if (lenght <= 65535) {
            return 2;
        } else if (lenght <= 16777215) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Encodes a BER length. Values below 0x80 use the short form, one byte from getBytes8; larger
     * values use the long form, a count byte 0x80 + n followed by n bytes from getBytes(lenght,
     * false, n). For 300, n is 2, so the first byte is 0x82 and three bytes are returned. A
     * failure is logged and an empty array returned.
     */
    public byte[] getBERLenght(int lenght) {
        byte result[] = new byte[0];
        try {
            if (lenght >= 0x80) {
                int len = getMinByteCountFor(lenght);
                result = new byte[len + 1];
                result[0] = (byte) (0x80 + len);
                byte sub[] = getBytes(lenght, false, len);
                System.arraycopy(sub, 0, result, 1, len);
            } else {
                result = getBytes8(lenght);
            }
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    public byte[] getBytesBySyze(int size) {
        return UtilsBase.getBytesBySyze(size);
    }

    public byte[] getBytesBySyze(byte[] src, int lenght) {
        return UtilsBase.getBytesBySyze(src, lenght);
    }

    public byte[] getBytesBySyze(int size, byte bb) {
        return UtilsBase.getBytesBySyze(size, bb);
    }

    public byte[] getBytesBySyze(byte[] src, int lenght, byte bb) {
        return UtilsBase.getBytesBySyze(src, lenght, bb);
    }

    /**
     * Decodes a PER length at the counter. A first byte below 0x80 is the length itself; otherwise
     * its low seven bits become the high byte and the next byte the low byte, so 0x81 0x2C gives
     * (1 << 8) | 0x2C = 300. Errors are logged and 0 is returned.
     */
    public int getPERLenght(byte bytes[], Counter offset) {
        int result = 0;
        try {
            int i = getBytes8(bytes, offset);
            if (i >= 0x80) {
                result = ((i - 0x80) << 8) | getBytes8(bytes, offset);
            } else {
                result = i;
            }
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    /**
     * Builds tag, length, value: the command byte, the byte count of value, then that many bytes
     * from getBytes(value, false, len). For command 2 and value 300 the result is four bytes long
     * with 2 as its second byte. The count is a single plain byte, unlike the long form
     * getBERLenght writes.
     */
    public byte[] createBER(int command, int value) {
        int len = getMinByteCountFor(value);
        byte result[] = new byte[2 + len];
        result[0] = (byte) command;
        result[1] = (byte) len;
        byte sub[] = getBytes(value, false, len);
        System.arraycopy(sub, 0, result, 2, sub.length);
        return result;
    }

    public byte[] getBERIdentifierOctet(int NUMBER_OF_CLASS, int NUMBER_OF_STRUCTURE, int NUMBER_OF_TAG, int BERLenght) {
        return getBERIdentifierOctet(NUMBER_OF_CLASS, NUMBER_OF_STRUCTURE, NUMBER_OF_TAG, getBERLenght(BERLenght));
    }

    /**
     * Packs the identifier octet with class in bits 7-6, the constructed flag in bit 5 and the tag
     * in bits 4-0, then appends the given length bytes. Class 1, structure 1 and tag 16 give 0x40
     * | 0x20 | 0x10 = 0x70. Each field is masked to its width, so a tag of 33 is stored as 1.
     */
    public byte[] getBERIdentifierOctet(int NUMBER_OF_CLASS, int NUMBER_OF_STRUCTURE, int NUMBER_OF_TAG, byte[] BERLenght) {
        byte base = intToByte(((NUMBER_OF_CLASS & 0b11) << 6) | ((NUMBER_OF_STRUCTURE & 0b1) << 5) | (NUMBER_OF_TAG & 0b11111));
        byte result[] = new byte[BERLenght.length + 1];
        result[0] = base;
        System.arraycopy(BERLenght, 0, result, 1, BERLenght.length);
        return result;
    }

    /**
     * Writes a PER length: one byte below 0x80, else the two bytes getBytes16(lenght, false)
     * yields with 0x80 added to the first, the form getPERLenght(bytes, offset) reads back.
     */
    public byte[] getPERLenght(int lenght) {
        byte result[] = new byte[0];
        if (lenght < 0x80) {
            result = getBytes8(lenght);
        } else {
            result = getBytes16(lenght, false);
            result[0] = intToByte(0x80 + result[0]);
        }
        return result;
    }

    /**
     * Reads a BER tag byte and a one-byte length, then that many value bytes through getBytes with
     * invert false when the tag is 2 or 10, the universal INTEGER and ENUMERATED tags. For any
     * other tag a warning with the tag in hex is logged, 0 is returned and the counter is left at
     * the start of the value bytes.
     */
    public int getBERIntData(byte bytes[], Counter offset) {
        int result = 0;
        try {
            int int_data = getBytes8(bytes, offset);
            int len_data = getBytes8(bytes, offset);
            if (int_data == 2 || int_data == 10) {
                result = getBytes(bytes, offset, false, len_data);
            } else {
                outw("Type is not found:" + Integer.toString(int_data, 16));
            }
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    /**
     * Skips one type byte, then decodes the BER length that follows it.
     */
    public int getBERLenghtWithType(byte bytes[], Counter offset) {
        int result = 0;
        try {
            getBytes8(bytes, offset);
            result = getBERLenght(bytes, offset);
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    /**
     * Decodes a BER length: a first byte below 0x80 is the length, otherwise its low seven bits
     * say how many length bytes follow, so 0x82 announces two. This is the reading side of
     * getBERLenght(int).
     */
    public int getBERLenght(byte bytes[], Counter offset) {
        int result = 0;
        try {
            int i = getBytes8(bytes, offset);
            if (i >= 0x80) {
                result = getBytes(bytes, offset, false, i - 0x80);
            } else {
                result = i;
            }
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    public byte[] getByteFor4Int(byte bytes[], boolean reverse) {
        return UtilsBase.getByteFor4Int(bytes, reverse);
    }

    public byte[] getByteFor4Int(byte bytes[], int currentSize, int max_size, boolean answer) {
        return UtilsBase.getByteFor4Int(bytes, currentSize, max_size, answer);
    }

    public byte[] getByteFor(byte bytes[], int pointBit, int takeBits, int max_size, boolean answer) {
        return UtilsBase.getByteFor(bytes, pointBit, takeBits, max_size, answer);
    }

    public int getBit(int value, int offSetBit) {
        return UtilsBase.getBit(value, offSetBit);
    }

    public int getCutBits(int value, int start, int len) {
        return UtilsBase.getCutBits(value, start, len);
    }

    public byte[] generateRandomBytes(int size) {
        return UtilsBase.generateRandomBytes(size);
    }

    /**
     * Decodes lenght bytes from the counter with the platform default charset and then advances
     * the counter by lenght.
     */
    public String getString(byte bytes[], Counter offset, int lenght) {
        String result = new String(bytes, offset.getCounter(), lenght);
        offset.plusCounter(lenght);
        return result;
    }

    /**
     * If decoding throws, for example on an unknown charset name, the error is logged, an empty
     * string is returned and the counter stays put because plusCounter runs only after a
     * successful decode.
     */
    public String getString(byte bytes[], Counter offset, int lenght, String charSetName) {
        String result = "";
        try {
            result = new String(bytes, offset.getCounter(), lenght, charSetName);
            offset.plusCounter(lenght);
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    /**
     * Here the counter holds a bit position, not a byte index; the position comes from
     * incrementAfterCounter.
     */
    public int getBit(byte bytes[], Counter offset, boolean reverse) {
        return getBit(bytes, offset.incrementAfterCounter(), reverse);
    }

    public int getBit(byte bytes[], int offset, boolean reverse) {
        return getBits(bytes, offset, 1, reverse);
    }

    /**
     * Bit-addressed read: the counter holds a bit position, taken through
     * incrementAfterCounter(lenght).
     */
    public int getBits(byte bytes[], Counter offset, int lenght, boolean reverse) {
        return getBits(bytes, offset.incrementAfterCounter(lenght), lenght, reverse);
    }

    /**
     * Extracts lenght bits starting at bit offset. The bytes spanning the range are combined with
     * the first byte least significant; without reverse bits count from the low end of that value,
     * with reverse from the high end. For the single byte 0xB0 (1011 0000), offset 1 and lenght 2:
     * reverse shifts 176 right by 8 - 1 - 2 = 5 to get 5, masked to 1; without reverse 176 >> 1 =
     * 88, masked to 0.
     */
    public int getBits(byte bytes[], int offset, int lenght, boolean reverse) {
        int headByteIndex = offset / 8;
        int endByteIndex = (offset + lenght - 1) / 8;
        int startOffSetBit = offset - headByteIndex * 8;
        // A start past the end of the array yields -1 instead of a value.
        if (headByteIndex >= bytes.length) {
            return -1;
        }
        // If the range runs past the array end only the head byte is read, so fewer bits than
        // asked for feed the result.
        if (endByteIndex >= bytes.length) {
            endByteIndex = headByteIndex;
        }
        int value = getBytes(bytes, headByteIndex, true, endByteIndex - headByteIndex + 1, null);
        if (reverse) {
            int len = endByteIndex - headByteIndex + 1;
            value = value >> (((len * 8) - startOffSetBit) - lenght);
        } else {
            value = value >> startOffSetBit;
        }
        int mask = 0;
        for (int i = 0; i < lenght; i++) {
            mask |= 1 << i;
        }
        value = value & mask;
        return value;
    }

    /**
     * Formats the name, the id in lowercase hex and its description, so id 26 shows as name (0x1a)
     * followed by the text.
     */
    public String getDescription(String name, int id, Object[][] description) {
        return name + " (0x" + Integer.toHexString(id) + ") " + getDescription(id, description);
    }

    /**
     * Looks up id in a two-row table: row 0 holds Integer ids and row 1 the text at the same
     * index; an unknown id gives an empty string.
     */
    public String getDescription(int id, Object[][] description) {
        for (int i = 0; i < description[0].length; i++) {
            if (((Integer) description[0][i]) == id) {
                return (String) description[1][i];
            }
        }
        return "";
    }

    /**
     * The pack overloads store values as byte arrays: int as four bytes and short as two, both
     * with reverse true, byte as one byte and boolean as 1 or 0. A failing put is logged, not
     * thrown.
     */
    public void pack(Map<String, byte[]> map, String key, byte[] data) {
        try {
            map.put(key, data);
        } catch (Exception e) {
            out(e);
        }
    }

    public void pack(Map<String, byte[]> map, String key, int data) {
        try {
            map.put(key, getBytes32(data, true));
        } catch (Exception e) {
            out(e);
        }
    }

    public void pack(Map<String, byte[]> map, String key, short data) {
        try {
            pack(map, key, getBytes16(shortToInt(data), true));
        } catch (Exception e) {
            out(e);
        }
    }

    public void pack(Map<String, byte[]> map, String key, byte data) {
        try {
            pack(map, key, getBytes8(byteToInt(data)));
        } catch (Exception e) {
            out(e);
        }
    }

    public void pack(Map<String, byte[]> map, String key, boolean data) {
        try {
            pack(map, key, getBytes8(data ? 1 : 0));
        } catch (Exception e) {
            out(e);
        }
    }

    public byte[] unpackBytes(Map<String, byte[]> map, String key) {
        return map.get(key);
    }

    /**
     * Each unpack reads from index 0 with a fresh counter and the same reverse flag pack used, so
     * a value round-trips through pack and unpack of the same type.
     */
    public int unpackInt(Map<String, byte[]> map, String key) {
        return getBytes32(map.get(key), createCounter(), true);
    }    
    
    public short unpackShort(Map<String, byte[]> map, String key) {
        return intToShort(getBytes16(map.get(key), createCounter(), true));
    }

    public byte unpackByte(Map<String, byte[]> map, String key) {
        return intToByte(getBytes8(map.get(key), createCounter()));
    }
    
     /**
      * Only a stored 1 counts as true; any other byte value is false.
      */
     public boolean unpackBoolean(Map<String, byte[]> map, String key) {
        if (getBytes8(map.get(key), createCounter())==1) return true;
        return false;
    }    

    public void consol(String text, Counter offset, byte bytes[]) {
        RDPUtils.consol(text, offset, bytes, this);
    }

    public void consol(Counter offset, byte bytes[]) {
        RDPUtils.consol(offset, bytes, this);
    }

    public void consol(String text, RDPObject obj, byte bytes[]) {
        RDPUtils.consol(text, obj, bytes, this);
    }

    public void consol(RDPObject obj, byte bytes[]) {
        RDPUtils.consol(obj, bytes, this);
    }

    public void consol(String text, byte[] data) {
        RDPUtils.consol(text, data, this);
    }

    public void consol(String text, byte[] data, int SIZE_PER_STRING) {
        RDPUtils.consol(text, data, SIZE_PER_STRING, this);
    }

    public void consol(String text, int[] data, int SIZE_PER_STRING) {
        RDPUtils.consol(text, data, SIZE_PER_STRING, this);
    }

    public void consol(byte[] data) {
        RDPUtils.consol(data, this);
    }

    public String byteToNumber(byte[] bytes) {
        return RDPUtils.byteToNumber(bytes);
    }

    public void putBytes(File f, byte[] data) throws IOException {
        RDPUtils.putBytes(f, data);
    }

    /**
     * Random ID of count characters. nextInt(60) gives 0 to 59: 0-9 map to '0'-'9', 10-35 to
     * 'A'-'Z' and 36-59 to 'a'-'x', so 40 becomes 0x61 + 4 = 'e'. A count of 0 or less gives an
     * empty string.
     */
    public static String generateID(int count) {
        Random r = new Random();
        StringBuffer result = new StringBuffer();
        int c;
        while (result.length() < count) {
            c = r.nextInt(60);
            if (c >= 0 && c <= 9) {
                result.append((char) (0x30 + c));
            } else if (c >= 10 && c <= 35) {
                result.append((char) (0x41 + c - 10));
            } else if (c >= 36 && c <= 61) {
                result.append((char) (0x61 + c - 36));
            } else {
                result.append("0");
            }
        }
        return result.toString();
    }
    
    /**
     * Factory for the lazily created track object; being protected, a subclass can override it to
     * supply its own TrackObject.
     */
    protected TrackObject createTrackObject(){
        return new TrackObject(this);
    }

    public TrackObject getTrackObject() {
        if (trackObject==null) trackObject=createTrackObject();
        return trackObject;
    }

    public void setTrackObject(TrackObject track) {
        this.trackObject=track;
    }

}
