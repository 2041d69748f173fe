/*
 * Reports whether the scroll, num, caps and kana lock keys are on.
 */
package com.syrevia.rdp.interfaces;

public interface RDPKeyboardEvent {

	boolean isRDPScrollLockOn();
	boolean isRDPNumLockOn();
	boolean isRDPCapsLockOn();
	boolean isRDPKanaLockOn();
}
