/*
 * Holds an APDU response: its data bytes, its status word split into two SW holders, and a type
 * code derived from that status. setAPDUStatus takes a 16-bit status, puts the high byte in SW1
 * and the low byte in SW2, classifies them with setType, and only then stores the raw value. Both
 * SW holders are created on first use and tied to this object's session.
 */
package com.syrevia.rdp.protocols.apdu;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

public class APDU extends RDPSessionObject  {

	int apduType = 0;
	/**
	 * Stays -1 until setAPDUStatus is called.
	 */
	int apduStatus = -1;
	byte[] apduData = BYTES_NULL;
	SW sw1 = null, sw2 = null;
	
	public APDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	// Classifies the status word by SW1 (and by SW2 for SW1 in 0x90..0x9F) into an APDU type.
	public void setType() {
		try {
			// Outside 0x90 to 0x9F, SW1 alone picks the type; for example status 0x6A82 has SW1
			// 0x6A and gives type 3, while 0x9000 gives type 1 through the SW2 check below.
			int val = getSW1().getSW();
			if ((val == 0x0006)||(val == 0x0061)) setAPDUType(1); 
			else if ((val == 0x0062)||(val == 0x0063)) setAPDUType(2);
			else if (
					(val == 0x0064)||(val == 0x0065)||
					(val == 0x0067)||(val == 0x0068)||(val == 0x0069)||
					(val == 0x006A)||(val == 0x006B)||(val == 0x006C)||
					(val == 0x006D)||(val == 0x006E)||(val == 0x006F)
					) {
					setAPDUType(3); 
			}
			else if (val == 0x0066) setAPDUType(4); 
			else if (
					(val >= 0x0090)&&(val <= 0x009F)
					) {
				int sw2 = getSW2().getSW();
				if (val == 0x0090) {
					if (sw2 == 0x0000) setAPDUType(1);
					else if (
						(sw2 == 0x0004)||(sw2 == 0x0080)
							) {
									setAPDUType(2); 
								}
					else setAPDUType(0); 
				}
				else if (val == 0x0091) {
					setAPDUType(0); 
				}
				else if (val == 0x0092) {
					// For SW1 0x92, 0x98, 0x9D and 0x9E, an SW2 that matches no branch sets
					// nothing, so the type from an earlier status stays.
					if ((sw2 == 0x0010)||(sw2 == 0x0040)) {
									setAPDUType(3); 
								}
					else if ((sw2 >= 0x0000)&&(sw2 <= 0x000F)) {
									setAPDUType(1); 
								}
				}
				else if (val == 0x0093) {
					setAPDUType(0); 
				}
				else if (val == 0x0094) {
					if ((sw2 == 0x0000)||(sw2 == 0x0002)||
					   (sw2 == 0x0004)||(sw2 == 0x0008)) {
									setAPDUType(3); 
								}
					else setAPDUType(0); 
				}
				else if (val == 0x0095) {
					setAPDUType(0); 
				}
				else if (val == 0x0096) {
					setAPDUType(0); 
				}
				else if (val == 0x0097) {
					setAPDUType(0); 
				}
				else if (val == 0x0098) {
					if (contains(sw2, apduSW298ArrayValues)) {
									setAPDUType(3); 
								}
				}
				else if (val == 0x0099) {
					if (sw2 == 0x0086)setAPDUType(3); 
					else setAPDUType(0); 
				}
				else if (val == 0x009A) {
					setAPDUType(0); 
				}
				else if (val == 0x009D) {
					if (contains(sw2, apduSW29DArrayValues)) {
									setAPDUType(3); 
								}
				}
				else if (val == 0x009E) {
					if (contains(sw2, apduSW29EArrayValues)) {
									setAPDUType(0); 
								}
				}
				else if (val == 0x009F) {
					setAPDUType(0); 
				}
				else setAPDUType(0); 
			}
			else setAPDUType(0); 
		} catch (Exception e) {out(e);}

	}
	public int getAPDUType() {return apduType;}
 	public void setAPDUType(int val) {apduType = val;}

	public int getAPDUStatus() {return apduStatus;}
 	public void setAPDUStatus(int val) {
		// For example, 0x6A82 shifts to SW1 0x6A and masks to SW2 0x82.
		getSW1().setSW((val>>8) & 0xFF);
		getSW2().setSW(val & 0xFF);
		// setType runs before apduStatus is assigned, so it sees the new SW bytes while
		// getAPDUStatus still returns the old value.
		setType();
 		apduStatus = val;
 	}

	public byte[] getAPDUData() {return apduData;}
 	public void setAPDUData(byte[] val) {apduData = val;}

	public SW getSW1() {
 		if (sw1 == null) sw1 = new SW(getRDPSession());
 		return sw1;
 	}
 	
 	public SW getSW2() {
 		if (sw2 == null) sw2 = new SW(getRDPSession());
 		return sw2;
 	}
 	
}
