/*
 * Pairs an outgoing USB request with the object that will receive its response. The handler keeps
 * these pairs in its wait list and matches arriving data by the request header's id. It then fills
 * the response and notifies the thread waiting on it.
 */
package com.syrevia.rdp.types.remote.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.types.remote.RemoteData;

public class RemoteDataUSBInOut 
	extends RemoteData{

	RemoteDataUSBObject request = null;
	RemoteDataUSBObject response = null;
	
	public RemoteDataUSBInOut(Resources resources
			, RemoteDataUSBObject request
			, RemoteDataUSBObject response) {

		super(resources);

		setRequest(request);
		setResponse(response);
	}

	public String toString(){
		return "Request:" 
				+ getRequest()
				+ ","
				+ "Response:" 
				+ getResponse();
	}

	public RemoteDataUSBObject getRequest() {
		return request;
	}

	public void setRequest(RemoteDataUSBObject request) {
		this.request = request;
	}

	public RemoteDataUSBObject getResponse() {
		return response;
	}

	public void setResponse(RemoteDataUSBObject response) {
		this.response = response;
	}

	
}
