/*
 * Turns local key presses into RDP slow-path input events queued on the session's channel IO, and
 * reports the host's lock-key states for the synchronize event. Every key method drops the event
 * when the session is not showing panels, and logs rather than throws on failure. The listener
 * returns itself as the keyboard event source, so getSynchronize reads the lock states through the
 * four isRDP…LockOn methods.
 */
package com.syrevia.rdp;

import com.syrevia.rdp.interfaces.RDPKeyboardEvent;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.KeyboardEvent;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.SynchronizeEvent;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.UnicodeKeyboardEvent;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

public class RDPKeyboardListener extends RDPInputListener implements RDPKeyboardEvent{

    public RDPKeyboardListener(RDPSession rdpSession) {
        super(rdpSession);
    }

    public RDPKeyboardEvent getRDPKeyboardEvent() {
        return this;
    }

    public SynchronizeEvent getSynchronize(){
        SynchronizeEvent synchronize = new SynchronizeEvent(getRDPSession());
        try {
            RDPKeyboardEvent rdpKeyboardEvent = getRDPKeyboardEvent();
            if(rdpKeyboardEvent != null) {
                // Toggle bitmask: scroll 0x01, num 0x02, caps 0x04, kana 0x08; e.g. Num Lock and
                // Caps Lock on gives 0x06.
                int val = 0;
                if (rdpKeyboardEvent.isRDPScrollLockOn()) {
                    val |= 0x01;
                }
                if (rdpKeyboardEvent.isRDPNumLockOn()) {
                    val |= 0x02;
                }
                if (rdpKeyboardEvent.isRDPCapsLockOn()) {
                    val |= 0x04;
                }
                if (rdpKeyboardEvent.isRDPKanaLockOn()) {
                    val |= 0x08;
                }
                synchronize.setToggleFlags(val);
            }
        } catch (Exception e) {
            out(e);
        }
        return synchronize;
    }

    public boolean isRDPScrollLockOn() {
        try {
            // A toolkit that cannot query the key throws UnsupportedOperationException, which is
            // treated as off; the other lock methods do the same.
            return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_SCROLL_LOCK);
        } catch (UnsupportedOperationException e) {
        }
        return false;
    }

    public boolean isRDPNumLockOn() {
        try {
            return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_NUM_LOCK);
        } catch (UnsupportedOperationException e) {
        }
        return false;
    }

    public boolean isRDPCapsLockOn() {
        try {
            return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
        } catch (UnsupportedOperationException e) {
        }
        return false;
    }

    public boolean isRDPKanaLockOn() {
        try {
            return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_KANA_LOCK);
        } catch (UnsupportedOperationException e) {
        }
        return false;
    }

    /**
     * Key down sends flag 0x0100 for extended keys and 0 otherwise.
     */
    public void rdpKeyDown(int scancode, boolean isExtended) {
        try {
            if(getRDPSession().isShowPanels())
                getRDPChannelIO().addInputEvent(new KeyboardEvent(
                        getRDPSession(),
                        scancode,
                        isExtended?0x0100:0));
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Release adds 0xC000 to the flags, giving 0xC100 for extended keys.
     */
    public void rdpKeyRelease(int scancode, boolean isExtended) {
        try {
            if(getRDPSession().isShowPanels())
                getRDPChannelIO().addInputEvent(new KeyboardEvent(
                        getRDPSession(),
                        scancode,
                        isExtended?0xC100:0xC000));
        } catch (Exception e) {
            out(e);
        }
    }

    public void rdpUnicodeKeyDown(int unicode) {
        try {
            if(getRDPSession().isShowPanels())
                getRDPChannelIO().addInputEvent(new UnicodeKeyboardEvent(
                        getRDPSession(),
                        unicode,
                        0));
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Unicode release uses flag 0x8000, while press uses 0.
     */
    public void rdpUnicodeKeyRelease(int unicode) {
        try {
            if(getRDPSession().isShowPanels())
                getRDPChannelIO().addInputEvent(new UnicodeKeyboardEvent(
                        getRDPSession(),
                        unicode,
                        0x8000));
        } catch (Exception e) {
            out(e);
        }
    }
}
