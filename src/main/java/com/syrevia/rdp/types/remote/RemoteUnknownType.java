/*
 * Holds a message of a type that has no structure class as one opaque byte array. getData writes
 * that array back unchanged, so the payload can be passed along without being parsed.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;

/**
 * Any RemoteType
 */
public class RemoteUnknownType extends RemoteDataObject {
	//Data
	byte[] array = BYTES_NULL;

	public RemoteUnknownType(Resources resources) {
		super(resources);
	}
	
	/**
	 * Return RemoteData
	 */
	@Override
	public void getData(RDPDataBuffer buffer){
		try{
			buffer.write(getArray());
		}catch(Exception ex){
			out(ex);
		}
	}
	
	/**
	 * Set RemoteData
	 */
	@Override
	public void setData(byte[] array, Counter seek){
		try{
			// The stored array is whatever copyOfRange returns for the input and counter; on
			// failure the previous array is kept.
			setArray(copyOfRange(array, seek));
		}catch(Exception ex){
			out(ex);
		}
	}
	
	//------------GETTER & SETTER----------
	
	public byte[] getArray() {
		return array;
	}

	public void setArray(byte[] array) {
		this.array = array;
	}
	
}
