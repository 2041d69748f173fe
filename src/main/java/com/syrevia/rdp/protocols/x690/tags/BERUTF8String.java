/*
 * Holds a UTF-8 string value (universal tag 12). It decodes contents bytes into berData and
 * encodes berData back to UTF-8 bytes.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BERUTF8String extends BERDataObject{   

	String berData = "";
		
	public BERUTF8String(BERManager berManager) {
	    super(berManager);
	}
	
	public boolean isParsing() {
		 // Parsing requires both BER type 1 and non-empty contents.
		 if (getBERType() == 1 && getBERContents().length > 0) {
		     return true;
		 } 
		 else {
		     return false;
		 }
	}

	public int getInitBERTag() {
		return 12;
	}

	public void parsingContents(byte[] is) {
		try {
			setBERData(new String(is, "UTF-8"));
		} 
		catch (Exception e) {
			out(e);
		}
	}

	public byte[] getContents() {
		try {
			// On an encoding failure the error is reported and BYTES_NULL is returned in place of
			// the bytes.
			return getBERData().getBytes("UTF-8");
		} 
		catch (Exception e) {
			out(e);
			return BYTES_NULL;
		}
	}

	public String getBERData() {
		return berData;
	}

	public void setBERData(String val) {
		this.berData = val;
	}
		
}
