/*
 * Converts between a UTCTime value (universal tag 23) and a display string. parsingContents turns
 * the first twelve characters into "YY-MM-DD hh:mm:ss UTC" and stores it in berData. getContents
 * strips those separators from berData and appends "Z".
 */
package com.syrevia.rdp.protocols.x690.tags;

import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;

public class BERUTCTime extends BERDataObject{   
	
	String berData = "";
	
	public BERUTCTime(BERManager berManager) {
	    super(berManager);
	}

	public boolean isParsing() {
		return false;
	}

	public int getInitBERTag() {
		return 23;
	}

	public void parsingContents(byte[] is) {
		try {
			String val = new String(is, 0, is.length);
			StringBuffer sb = new StringBuffer();
			String delim = "-";
			// The input is read as six two-character pairs. delim changes only at pairs 2, 3 and 5
			// and otherwise keeps its last value, so "991231235959Z" becomes "99-12-31 23:59:59
			// UTC". Input shorter than twelve characters throws and leaves berData unchanged.
			for (int x=0; x<6; x++) {
				if (x == 2) delim = " ";
				else if (x == 3) delim = ":";
				else if (x == 5) delim = " UTC";
				sb.append(val.substring( x*2, (x+1)*2 )).append( delim );
			}
			setBERData(sb.toString());
		} 
		catch (Exception e) {
			out(e);
		}		
	}

	public byte[] getContents() {
		String val = getBERData();
		// " UTC" has to be removed before single spaces are, otherwise the letters UTC would stay
		// in the encoded bytes.
		val = val.replace(" UTC", "");
		val = val.replace("-", ""); // 03-10-10 10:10:10 UTC
		val = val.replace(" ", "");
		val = val.replace(":", "");
		val += "Z";
	    return val.getBytes();
	}

	public String getBERData() {
		return berData;
	}

	public void setBERData(String val) {
		this.berData = val;
	}
	
	
}
