/*
 * GeneralizedTime element that turns the YYYYMMDDHHMMSS text into a readable string and back.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BERGeneralizedTime extends BERDataObject {

    String berData = "";

    public BERGeneralizedTime(BERManager berManager) { super(berManager); }

    public boolean isParsing() { return false; }
    public int getInitBERTag() { return 24; }

    public void parsingContents(byte[] contents) {

        try {

            // Characters past the fourteenth, such as a trailing Z, are ignored. Shorter text
            // makes substring throw and leaves berData as it was.
            String val = new String(contents, 0, contents.length);

            StringBuffer sb = new StringBuffer();

            String delim = "-";

            // This builds YYYY-MM-DD HH:MM:SS UTC. The year takes four characters and each later
            // field two, starting at offset 4. The separator switches at the day, the hour and the
            // second.
            for (int i = 0; i < 6; i++) {

                if (i == 2) delim = " ";
                else if (i == 3) delim = ":";
                else if (i == 5) delim = " UTC";

                if (i == 0) {

                    sb.append(val.substring(0, 4)).append(delim);

                } else {

                    // For i from 1 to 5 this takes characters 2+2i up to 4+2i, so i = 1 is the
                    // month at 4..6 and i = 5 the second at 12..14.
                    sb.append(val.substring(2 + (i * 2), 2 + ((i + 1) * 2))).append(delim);

                }

            }

            setBERData(sb.toString());

        } catch (Exception e) { out(e); }

    }

    public byte[] getContents() {

        String val = getBERData();

        // " UTC" has to go before the single spaces are stripped
        val = val.replace(" UTC", "");
        val = val.replace("-", "");
        val = val.replace(" ", "");
        val = val.replace(":", "");

        val = val + "Z";

        return val.getBytes();

    }

    public String getBERData() { return berData; }
    public void setBERData(String val) { berData = val; }

}
