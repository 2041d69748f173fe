/*
 * Base for typed messages. A lazily created header is written first and the subclass body after
 * it. getData stamps the subclass's remote type into the header before writing, so the type field
 * always matches the class. setData reads only the body, so the shared counter must already point
 * past the header. setDataFrom copies the header fields that RemoteDataStructureHeader.setDataFrom
 * carries over from another message.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;

/**
 * Base structure of Remoting types
 */
public abstract class RemoteDataStructure extends RemoteDataObject {
	RemoteDataStructureHeader header = null;
	
	public RemoteDataStructure(Resources resources){
		super(resources);
	}

	//----------------------------ABSTRACT----------------------
	abstract public RemoteDataStructureHeader createRemoteDataStructureHeader();
	abstract public void getStructureData(RDPDataBuffer buffer);
	abstract public void setStructureData(byte[] array, Counter seek);
	abstract public int getRemoteType();
	//----------------------------------------------------------
	
	/***
	 * Return StructureData
	 */
	@Override
	public void getData(RDPDataBuffer buffer){
		try{
			RemoteDataStructureHeader header = getHeader();
			// The type is stamped on every write, so a header taken from another structure cannot
			// keep a stale type.
			header.setRemoteType(getRemoteType());
			// Hook that runs after the type is set and before the header is written; by default it
			// does nothing.
			setInitDataHeader(header);
			header.getData(buffer);
			getStructureData(buffer);
		}catch(Exception ex){
			out(ex);
		}
	}

	/**
	 * Set StructureData
	 */
	@Override
	public void setData(byte[] array, Counter seek){
		try{
			// The header is not parsed here; only the subclass body is read, from the counter's
			// current position.
			setStructureData(array, seek);
		}catch(Exception ex){
			out(ex);
		}
	}

	/**
	 * Initialization header data
	 */
	public void setInitDataHeader(RemoteDataStructureHeader remoteDataStructureHeader){}
	
	/**
	 * Set data from structure
	 */
	public void setDataFrom(RemoteDataStructure remoteDataStructure){
		try{
			// Only the fields that the header's setDataFrom copies are taken over; the remote type
			// is set again on the next getData.
			getHeader().setDataFrom(remoteDataStructure.getHeader());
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
		result.append("Name:").append(this.getClass().getSimpleName()).append("\r\n");
		// Calling getHeader creates the header if none exists, so toString always prints one.
		result.append("Header").append(getHeader().toString()).append("\r\n");
		return result.toString();
	}
	//
	public RemoteDataStructureHeader getHeader(){
		// The subclass factory is called once, on first access, unless setHeader has already set a
		// header.
		if (header==null) header = createRemoteDataStructureHeader();
		return header;
	}

	public void setHeader(RemoteDataStructureHeader header) {
		this.header = header;
	}
	
}
