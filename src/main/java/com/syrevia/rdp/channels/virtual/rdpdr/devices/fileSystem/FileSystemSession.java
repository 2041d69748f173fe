/*
 * Keeps the state of one file opened through a drive create exchange: the server's create request,
 * the client's create response, the file id copied from that response and a lazily created list of
 * tasks tied to the file. Setting the response is the one place besides setFieldId that updates
 * the file id.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices.fileSystem;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;
import com.syrevia.rdp.channels.virtual.rdpdr.tasks.DeviceTask;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveCreateResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerCreateDriveRequest;

import java.util.LinkedList;

public class FileSystemSession extends RDPSessionObject {
	// Create Request
	ServerCreateDriveRequest serverCreateDriveRequest=null;
	// Create Response
	ClientDriveCreateResponse clientDriveCreateResponse=null;
	// FileId taken from the create response
	int fieldId=-1;
	// Tasks attached to this file
	LinkedList<DeviceTask> deviceTasks=null;
	public FileSystemSession(RDPSession rdpSession) {
		super(rdpSession);
	}

	public ServerCreateDriveRequest getServerCreateDriveRequest() {
		return serverCreateDriveRequest;
	}
	public void setServerCreateDriveRequest(
			ServerCreateDriveRequest serverCreateDriveRequest) {
		this.serverCreateDriveRequest = serverCreateDriveRequest;
	}
	public LinkedList<DeviceTask> getDeviceTasks() {
		// Created on first access so callers always get a list to add to; the same list is
		// returned afterwards.
		if (deviceTasks==null) deviceTasks=new LinkedList<DeviceTask>();
		return deviceTasks;
	}

	public ClientDriveCreateResponse getClientDriveCreateResponse() {
		return clientDriveCreateResponse;
	}

	public void setClientDriveCreateResponse(
			ClientDriveCreateResponse clientDriveCreateResponse) {
		this.clientDriveCreateResponse = clientDriveCreateResponse;
		// A null response clears the stored response but leaves the previous file id in place.
		if (clientDriveCreateResponse!=null) setFieldId(clientDriveCreateResponse.getFileId());
	}

	public int getFieldId() {
		return fieldId;
	}

	public void setFieldId(int fieldId) {
		this.fieldId = fieldId;
	}
}
