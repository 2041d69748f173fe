/*
 * Growable byte buffer that starts as BYTES_NULL and allocates a new array on each add.
 */
package com.syrevia.rdp.types.data;

import com.syrevia.rdp.RDPVariables;

public class RDPArray implements RDPVariables{

	byte[] bytes = BYTES_NULL;
	
	public RDPArray(){
		bytes = BYTES_NULL;
	}

	public void add(byte[] in){
		this.add(in, bytes.length);
	}
	
	/**
	 * Writes in at offset inside a new array of offset + in.length bytes, so old bytes from offset
	 * on are overwritten or cut off; example: old length 4, offset 2, in length 3 gives 5 bytes,
	 * old bytes 0 to 1 then in.
	 */
	public void add(byte[] in, int offset){
		byte[] tmp = bytes;
		bytes = new byte[offset + in.length];
		System.arraycopy(tmp, 0, bytes, 0, Math.min(tmp.length, bytes.length));
		System.arraycopy(in, 0, bytes, offset, in.length);
	}

	public void reset(){
		this.setArray(BYTES_NULL);
	}
	
	public byte[] getArray(){
		return bytes;
	}
	
	public void setArray(byte[] bytes){
		this.bytes = bytes;
	}
	
}
