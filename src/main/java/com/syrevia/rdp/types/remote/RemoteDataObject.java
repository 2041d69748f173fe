/*
 * Base for remote wire objects. Each subclass writes itself into an RDPDataBuffer and reads itself
 * back from a byte array at a shared position counter; the no-argument getData wraps the buffer
 * form and returns the bytes.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;

/**
 * Base object of Remoting types
 */
public abstract class RemoteDataObject extends RDPObject {
	
	public RemoteDataObject(Resources resources){
		super(resources);
	}

	//---------------------------ABSTRACT--------------------
	public abstract void getData(RDPDataBuffer buffer);
	public abstract void setData(byte[] array, Counter counter);
	
	//-------------------------------------------------------

	/**
	 * Return RemoteData
	 */
	public byte[] getData(){
		// If serialization throws, BYTES_NULL is returned instead of partial output.
		byte[] result = BYTES_NULL;
		try{
			RDPDataBuffer buffer = createDataBuffer();
			getData(buffer);
			result = buffer.toByteArray();
			// The buffer is closed only after its bytes have been copied out, and only on success.
			buffer.close();
		}catch(Exception ex){
			out(ex);
		}
		return result;
	}
}
