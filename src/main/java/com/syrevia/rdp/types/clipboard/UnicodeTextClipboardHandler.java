/*
 * Moves CF_UNICODETEXT clipboard data as UTF-16LE. Server bytes are decoded without the final two
 * bytes, which form the null terminator. Client strings are encoded and then joined to a two-byte
 * terminator through the session's arraycopy. Errors go to out, and the client path then returns
 * BYTES_NULL.
 */
package com.syrevia.rdp.types.clipboard;

import com.syrevia.rdp.RDPSession;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class UnicodeTextClipboardHandler extends ClipboardHandler {
    public UnicodeTextClipboardHandler(RDPSession rdpSession) {
        super(rdpSession);
    }

    public int getInitFormatId() {
        return CF_UNICODETEXT;
    }

    public String getInitMimeType() {
        return "text";
    }

    public void handleServerData(byte[] bytes) {
        try {
            // For example, 68 00 69 00 00 00 (6 bytes) decodes its first 4 bytes to "hi". Arrays
            // shorter than 2 bytes throw and are caught.
            getRDPSession().setClipboardData(getFormatId(), new String(bytes, 0, bytes.length-2, "UTF-16LE"));
        } catch(Exception ex) {
            out(ex);
        }
    }

    public byte[] handleClientData(Transferable transferable) {
        try {
            byte[] bytes = ((String) transferable.getTransferData(DataFlavor.stringFlavor)).getBytes("UTF-16LE");
            return getRDPSession().arraycopy(bytes, BYTES_NULL_TERMINATED_2_16BITS);
        } catch(Exception ex) {
            out(ex);
        }
        return BYTES_NULL;
    }
}
