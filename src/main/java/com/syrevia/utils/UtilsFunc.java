/*
 * Debug helpers that print byte buffers with a size header, render int arrays as numbered hex
 * lines, wrap text into centered HTML lines, and print stack traces or the live thread list. The
 * consol overloads all end in the String-headed form, which formats the bytes through byteToNumber
 * from UtilsBase. The intToNumber16/32 overloads end in intToNumber with digit widths of 4 or 8.
 */
package com.syrevia.utils;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Output;
import com.syrevia.client.utils.UtilsBase;

import java.util.Map;
import java.util.StringTokenizer;

public class UtilsFunc extends UtilsBase {	
	
	public static void consol(Counter clogic, byte[] dbuff) {
		consol(clogic.toString(), dbuff);
	}
	
	public static void consol(String head, byte[] data) {	
    	String val = "";
    	String CRLF = "\r\n";
    	
    	// The header line and its CRLF are added only when head is non-empty, so the plain byte
    	// overload prints just the size line and the dump.
    	if(!empty(head))
    		val = head+":"+CRLF;
    	
    	// Size is shown in decimal and as four hex digits, e.g. 300 bytes gives "size=300(012C)".
    	val += "size="+data.length+"("+String.format("%04X", data.length)+")"+CRLF;
    	val += byteToNumber(data);

    	System.out.println(val);
    }
	
	public static void consol(byte[] data) {
		consol("", data);
	}
	
	public static String intToNumber32(int[] data) {
		return intToNumber32(data, 0, data.length, 16);
	}
	
	public static String intToNumber32(int[] data, int lineSize) {
		return intToNumber32(data, 0, data.length, lineSize);
	}
	
	public static String intToNumber32(int[] data, int start, int end, int lineSize) {
		return intToNumber(data, 8, start, end, lineSize);
	}
	
	public static String intToNumber16(int[] data, int lineSize) {
		return intToNumber16(data, 0, data.length, lineSize);
	}
	
	public static String intToNumber16(int[] data) {
		return intToNumber16(data, 0, data.length, 16);
	}
	
	public static String intToNumber16(int[] data, int start, int end, int lineSize) {
		return intToNumber(data, 4, start, end, lineSize);
	}
	
	// Hex dump of "end" values from "start", "lineSize" values per numbered line, each padded to "intsize" digits
	public static String intToNumber(int[] data, int intsize, int start, int end, int lineSize) {
    	int index = 0;
    	int indexArraz = 0;
    	// Digit width for line numbers, from end/lineSize: e.g. end=100, lineSize=16 gives "6", so width
    	// 1; lineSize of zero throws ArithmeticException.
    	int indexLinelangth = Integer.toString(end/lineSize).length();
    	
    	StringBuffer str = new StringBuffer();
    	
    	// "end" is a count, not an index: i runs from start to start+end-1, so start+end must not
    	// exceed data.length.
    	for(int i=start; i<(start+end); i++) {
    		if(index==0){
    			str.append(String.format("%0"+indexLinelangth+"d", ++indexArraz)+". ");
    		}
    		// Negative values ignore the width and print all eight hex digits, e.g. -1 at width 4
    		// gives "FFFFFFFF".
    		str.append(String.format("%0"+intsize+"X", data[i])+" ");
    		
    		// A full line gets CRLF and resets the counter so the next value opens a new numbered
    		// line; a final partial line gets no CRLF.
    		if(++index==lineSize){
    			str.append("\r\n");
    			index = 0;
    		}
    	}
    	
    	return str.toString();
    }
	
	// Splits text into centered HTML lines of at most "lineSize" characters (longer single words stay whole)
	public static String wrapHTML(String text, int lineSize) {
		StringBuffer buff = new StringBuffer();
		StringTokenizer stk = new StringTokenizer(text);

		String val = ""; 
		String token = "";

		while(stk.hasMoreTokens()) {
			token = stk.nextToken();
			if(empty(token)) continue;
			
			if(empty(val)) {
				val = token;
			}
			else if((val.length()+token.length()+1)>lineSize){
				buff.append("<div align=\"center\">"+val+"</div>");
				val = token;
			}
			else {
				val += " "+token;
			}
		}
		// The last pending line is always written, so empty text still yields one empty div.
		buff.append("<div align=\"center\">"+val+"</div>");

		return(buff.toString()); 
	} 
	
	public static void trace() {
		// The first printed frame is trace() itself.
		for (StackTraceElement trace : new Throwable().getStackTrace()) {
            System.out.println(trace.toString());
        }
	}
	
	public static void traceThread() {
		Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
		System.out.println("Number of currently running threads: " + map.size());
		for (Thread thread: map.keySet()) {
		    System.out.println(thread.toString());
		}
	}
	
	/**
	 * Same listing as traceThread(), sent to the given Output instead of stdout.
	 */
	public static void traceThread(Output out) {
		Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
		out.out("Number of currently running threads: " + map.size());
		for (Thread thread: map.keySet()) {
		    out.out(thread.toString());
		}
	}

}
