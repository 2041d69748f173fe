/*
 * Moves CF_TEXT clipboard data as US-ASCII. Server bytes are decoded without their last byte,
 * which is the null terminator. Client strings are encoded and then joined to a one-byte
 * terminator through the session's arraycopy. Errors go to out, and the client path then returns
 * BYTES_NULL.
 */
package com.syrevia.rdp.types.clipboard;

import com.syrevia.rdp.RDPSession;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class TextClipboardHandler extends ClipboardHandler {
    public TextClipboardHandler(RDPSession rdpSession) {
        super(rdpSession);
    }

    public int getInitFormatId() {
        return CF_TEXT;
    }

    public String getInitMimeType() {
        return "text";
    }

    public void handleServerData(byte[] bytes) {
        try {
            // For example, "hi\0" (3 bytes) becomes "hi". An empty array gives a negative length,
            // which throws and is caught.
            getRDPSession().setClipboardData(getFormatId(), new String(bytes, 0, bytes.length-1, "US-ASCII"));
        } catch(Exception ex) {
            out(ex);
        }
    }

    public byte[] handleClientData(Transferable transferable) {
        try {
            // getBytes with a charset name replaces characters outside ASCII with '?' instead of
            // failing.
            byte[] bytes = ((String) transferable.getTransferData(DataFlavor.stringFlavor)).getBytes("US-ASCII");
            return getRDPSession().arraycopy(bytes, BYTES_NULL_TERMINATED_1_8BITS);
        } catch(Exception ex) {
            out(ex);
        }
        return BYTES_NULL;
    }
}
