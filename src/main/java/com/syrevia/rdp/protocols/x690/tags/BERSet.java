/*
 * Encodes an X.690 SET (universal tag 17) by concatenating the BER encodings of its child objects.
 * Decoding its own contents is a no-op.
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

import java.io.ByteArrayOutputStream;

public class BERSet extends BERDataObject{   

	public BERSet(BERManager berManager) {
	    super(berManager);
	}
	
	public void parsingContents(byte[] is) {
		//do nothing
	}

	/**
	 * Children are written in list order. If any child's encoding throws, BYTES_NULL is returned,
	 * because contents is only replaced after the whole loop succeeds.
	 */
	public byte[] getContents() {
		byte[] contents = BYTES_NULL;
	    try {
	        ByteArrayOutputStream berData = new ByteArrayOutputStream();
	        for (BERDataObject bd : getBERDataObjectList()) {
	            berData.write(bd.getBEREncoding());
	        }	        
	        contents = berData.toByteArray();
	        berData.close();
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	    return contents;
	}

	/**
	 * True whenever encoded contents are present, with no other condition checked.
	 */
	public boolean isParsing() {
	    if (getBERContents().length > 0) {
	        return true;
	    } 
	    else {
	        return false;
	    }
	}

	public int getInitBERTag() {
	    return 17;
	}	
	
	
	
}
