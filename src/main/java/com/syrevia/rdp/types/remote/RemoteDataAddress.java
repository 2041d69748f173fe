/*
 * Keeps a remote address string and port number. It compares two such objects by their text and
 * port.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Resources;

/**
 * Address and port of a remote data connection.
 */
public class RemoteDataAddress extends RemoteData {

	String address = "";
	int port = 0;
	
	public RemoteDataAddress(Resources resources, String address, int port) {
		super(resources);
		setAddress(address);
		setPort(port);
	}
	
	/**
	 * Same address text and same port.
	 */
	public boolean isEquals(RemoteDataAddress remoteDataAddress) {
		// A null argument yields false. The address text is compared exactly with String.equals,
		// without name resolution or case folding, so two spellings of one host differ.
		return (remoteDataAddress != null) && (getPort() == remoteDataAddress.getPort()) && getAddress().equals(remoteDataAddress.getAddress());
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
}
