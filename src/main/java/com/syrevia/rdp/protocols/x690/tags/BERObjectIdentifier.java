/*
 * OBJECT IDENTIFIER element that converts between BER sub-identifier bytes and a dotted arc
 * string. parsingContents splits the contents into base-128 groups, turns each into a number and
 * expands the first into two arcs. getContents parses the dotted string, merges the first two arcs
 * back into one number and writes each number with getIntBytes.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class BERObjectIdentifier extends BERDataObject {

    String berData = "";

    public BERObjectIdentifier(BERManager berManager) { super(berManager); }

    public void parsingContents(byte[] contents) {

        try {

            StringBuffer sb = new StringBuffer();

            // Empty contents leave berData as an empty string.
            if (contents.length > 0) {

                ByteArrayOutputStream baops = null;

                String delim = ".";

                Counter counter = createCounter();
                int val = 0;

                LinkedList<byte[]> list = new LinkedList<byte[]>();

                // Each group runs up to and including the first byte with bit 7 clear, so 86 48 2A
                // splits into 86 48 and 2A.
                while (counter.getCounter() < contents.length) {

                    baops = new ByteArrayOutputStream();

                    do {

                        val = getBytes8(contents, counter);

                        baops.write(val);

                    } while (isFlag(val, 0x80));

                    list.add(baops.toByteArray());

                    baops.close();

                }

                boolean first = true;

                for (byte[] array : list) {

                    val = 0;

                    // base-128 digits, most significant first
                    for (int i = 0; i < array.length; i++) {

                        // Each non-final byte is weighted by 128 raised to its distance from the
                        // end, so 86 48 gives 6 * 128 + 72 = 840.
                        if (i + 1 < array.length) val += (array[i] & 0x7f) * (128 << (7 * (array.length - 2 - i)));
                        else val += array[i] & 0x7f;

                    }

                    // The first number packs the first two arcs as 40 * first + second. Below 40
                    // the first arc is 0, from 40 to 79 it is 1, and from 80 on it is 2 with the
                    // rest in the second arc. So 42 yields 1 and 2.
                    if (first) {

                        if (val < 40) {

                            add(sb, Integer.toString(0), delim);
                            add(sb, Integer.toString(val), delim);

                        } else  if ((val > 39) && (val < 80)) {

                            add(sb, Integer.toString(1), delim);
                            add(sb, Integer.toString(val - 40), delim);

                        } else {

                            add(sb, Integer.toString(2), delim);
                            add(sb, Integer.toString(val - 80), delim);

                        }

                    } else add(sb, Integer.toString(val), delim);

                    first = false;

                }

            }

            setBERData(sb.toString());

        } catch (Exception e) { out(e); }

    }

    public byte[] getContents() {

        byte[] bytes = BYTES_NULL;

        try {

            String valStr = "";
            int val = 0;

            LinkedList<Integer> list = new LinkedList<Integer>();

            // Tokens that are empty or not integers are dropped without error.
            StringTokenizer token = new StringTokenizer(getBERData(), ".");

            while (token.hasMoreTokens()) {

                valStr = token.nextToken().trim();

                if (!empty(valStr)) {

                    try {

                        val = Integer.parseInt(valStr);

                        list.add(val);

                    } catch (Exception e) { ; }

                }

            }

            if (list.size() > 0) {

                // At least two arcs are needed. With only one, the second remove throws and the
                // catch leaves BYTES_NULL.
                int val1 = list.remove(0);
                int val2 = list.remove(0);

                // This reverses the split in parsingContents: 1.2.3 gives 1 * 40 + 2 = 42, then 3,
                // so the contents are 2A 03.
                val = val1 * 40 + val2;

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                buffer.write(getIntBytes(val));

                for (int i : list) buffer.write(getIntBytes(i));

                bytes = buffer.toByteArray();

                buffer.close();

            }

        } catch (Exception e) { out(e); }

        return bytes;

    }

    public byte[] getIntBytes(int val) {

        byte[] bytes = BYTES_NULL;

        try {

            // The value is split into five seven-bit groups, most significant first, so 840 gives
            // 0, 0, 0, 6, 72.
            byte[] data = {(byte)(val >> 28 & 0x7f),
                           (byte)(val >> 21 & 0x7f),
                           (byte)(val >> 14 & 0x7f),
                           (byte)(val >> 7 & 0x7f),
                           (byte)(val & 0x7f)};

            int index = data.length - 1;

            // The loop stops at the first non-zero group, so leading zero groups are dropped. For
            // 840 the index becomes 3.
            for (int i = 0; i < data.length; i++) {

                if (data[i] != 0) {

                    index = i;
                    break;

                }

            }

            // Index is the first non-zero group; a value of zero encodes to a single zero byte.
            if (index >= 0) {

                bytes = new byte[data.length - index];

                for (int i = 0; i < bytes.length; i++) {

                    // Every byte gets bit 7 set to mark that more follow, and the last one is then
                    // cleared, so 840 becomes 86 48.
                    bytes[i] = intToByte(data[i + index] | 0x80);

                }

                bytes[bytes.length - 1] = intToByte(bytes[bytes.length - 1] & 0x7f);

            }

            return bytes;

        } catch (Exception e) { out(e); }

        return bytes;

    }

    public boolean isParsing() { return false; }
    public int getInitBERTag() { return 6; }

    public String getBERData() { return berData; }
    public void setBERData(String val) { berData = val; }

}
