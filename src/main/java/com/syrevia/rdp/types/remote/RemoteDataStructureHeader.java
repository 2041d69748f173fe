/*
 * Fixed message header, written in the order remote type, request id, version. setData reads the
 * fields back in that same order, moving the shared counter forward. The protocol version is set
 * from initVersion when the object is built, and setData logs a warning, without failing, when the
 * received version differs.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;

/**
 * Base Structure header
 */
public abstract class RemoteDataStructureHeader extends RemoteDataObject {
	//Class id
	int remoteType = -1;
	//Identificator of request
	int requestId = -1;
	//Version
	int version = initVersion();

	public RemoteDataStructureHeader(Resources resources){
		super(resources);
	}

	//----------------------ABSTRACT---------------------------
	public abstract int initVersion();
	public abstract String getNameStructure();
	//---------------------------------------------------------
	
	/**
	 * Return RemoteData
	 */
	@Override
	public void getData(RDPDataBuffer buffer){
		try{
			buffer.write(getBytes8(getRemoteType()));
			buffer.write(getBytes32(getRequestId(), true));
			buffer.write(getBytes16(getVersion(), true));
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
			setRemoteType(getBytes8(array, seek));
			setRequestId(getBytes32(array, seek, true));
			setVersion(getBytes16(array, seek, true));
			//Check version
			if (initVersion()!=getVersion()) outw(new StringBuilder(String.valueOf(getNameStructure()))
					.append(": Versions of protocol is not equals(Program version=")
					.append(initVersion()).append(", Remote version=").append(getVersion()).append(")").toString());
		}catch(Exception ex){
			out(ex);
		}
	}
	
	/**
	 * Set request id from other structure
	 */
	public void setDataFrom(RemoteDataStructureHeader headerFrom){
		try{
			// Only the request id is copied; the type and version of this header stay as they are.
			setRequestId(headerFrom.getRequestId());
		}catch(Exception ex){
			out(ex);
		}
	}

	/**
	 * Convertion to string
	 */
	@Override
	public String toString(){
		StringBuilder result = new StringBuilder();
		result.append("RemoteType=").append(getRemoteType()).append(", RequestId=").append(getRequestId()).append(", Version=").append(getVersion());
		return result.toString();
	}
	
	/**
	 * GETTER & SETTER
	 */

	public int getRemoteType() {
		return remoteType;
	}

	public void setRemoteType(int remoteType) {
		this.remoteType = remoteType;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
}
