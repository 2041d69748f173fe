/*
 * Runs the command channel of the remote protocol. On initialization it sends a ping request.
 * Incoming bytes are parsed into a header, and getMessage turns that header into a typed message,
 * which is then dispatched. A ping request is answered with a ping response, a response is checked
 * with isCorrect, and output messages are printed. Every step catches its failures and passes them
 * to out.
 */
package com.syrevia.rdp.types.remote.commands;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.types.remote.RemoteDataHandler;
import com.syrevia.rdp.types.remote.RemoteDataObject;
import com.syrevia.rdp.types.remote.RemoteDataStructure;
import com.syrevia.rdp.types.remote.RemoteUnknownType;
import com.syrevia.rdp.types.remote.commands.structure.RemoteDataOutput;
import com.syrevia.rdp.types.remote.commands.structure.RemoteDataPingRequest;
import com.syrevia.rdp.types.remote.commands.structure.RemoteDataPingResponse;

public class RemoteDataHandlerCommand extends RemoteDataHandler {

	public RemoteDataHandlerCommand(Resources resources) {
		super(resources);
	}

	@Override
	public int getHandlerType() {
		return REMOTE_HANDLER_TYPE_COMMAND;
	}

	@Override
	public void initialization() {
		try {
			send(new RemoteDataPingRequest(getResources()));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void close() {
	}

	@Override
	public void getData(RDPDataBuffer buffer, RemoteDataObject remoteDataObject) {
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// The header is read first. The message object chosen from its type then reads from
			// the same data and counter, so the message fields are parsed after the header fields.
			RemoteDataCommandHeader commandHeader = new RemoteDataCommandHeader(getResources());
			commandHeader.setData(data, counter);
			RemoteDataObject remoteDataObject = getMessage(commandHeader);
			remoteDataObject.setData(data, counter);
			if (remoteDataObject instanceof RemoteDataPingRequest){
				// The received request goes along with the new response; preparation fills a
				// response only when its request object is a RemoteDataPingRequest.
				send(new RemoteDataPingResponse(getResources()), remoteDataObject);
			} else if (remoteDataObject instanceof RemoteDataPingResponse){
				if (!((RemoteDataPingResponse)remoteDataObject).isCorrect()){
					outw("RemoteDataPingResponse is not correct.");
				}
			} else if (remoteDataObject instanceof RemoteDataOutput){
				System.out.println(((RemoteDataOutput)remoteDataObject).getMessage());
			} else {
				// Unmatched types arrive here as RemoteUnknownType and go to consol with the raw
				// bytes.
				consol("Data is not handled", data);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void preparation(RemoteDataObject remoteObject,
			RDPObject requestRdpObject) {
		try {
			if (remoteObject instanceof RemoteDataPingResponse){
				if (requestRdpObject instanceof RemoteDataPingRequest){
					setData((RemoteDataPingResponse)remoteObject, (RemoteDataPingRequest)requestRdpObject);
				} else {
					outw("Request is not RemoteDataPingRequest");
				}
			} else if (remoteObject instanceof RemoteDataOutput){
			} 
		} catch (Exception e) {
			out(e);
		}

	}

	/**
	 * Copies the request into the response and sets hash to the ping's String.hashCode, the value
	 * isCorrect compares: ping "a" gives 97 (0x61). An empty request ping is generated by the
	 * first getPing call and stored, so both calls see the same value.
	 */
	public void setData(RemoteDataPingResponse pingResponse,
			RemoteDataPingRequest pingRequest) {
		try {
			pingResponse.setDataFrom(pingRequest);
			pingResponse.setPing(pingRequest.getPing());
			pingResponse.setHash(pingRequest.getPing().hashCode());
			
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Builds a fresh message for the header's remote type and attaches the parsed header to
	 * structure objects. If no case matches, or an exception occurs before one assigns, the method
	 * returns a RemoteUnknownType with a warning instead of null.
	 */
	public RemoteDataObject getMessage(RemoteDataCommandHeader remoteDataHeader) {
		RemoteDataObject remote = null;

		try {
			 switch (remoteDataHeader.getRemoteType()){
			 	case REMOTE_COMMAND_TYPE_PING_REQUEST: remote = new RemoteDataPingRequest(getResources()); break;
			 	case REMOTE_COMMAND_TYPE_PING_RESPONSE: remote = new RemoteDataPingResponse(getResources()); break;
			 	case REMOTE_COMMAND_TYPE_OUT: remote = new RemoteDataOutput(getResources()); break;
			 }
			 if (remote != null){
				 if (remote instanceof RemoteDataStructure){
					 ((RemoteDataStructure)remote).setHeader(remoteDataHeader);
				 }
			 }
		} catch (Exception e) {
			out(e);
		}
		if (remote == null){
			 remote = new RemoteUnknownType(getResources());
			 outw("Unknown header type: " + remoteDataHeader.getRemoteType());
		 }
		return remote;
	}



}
