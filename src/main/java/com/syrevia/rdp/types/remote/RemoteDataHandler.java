/*
 * Base for the channel handlers that sit on a connection and are keyed by handler type and
 * session. Subclasses write their own prefix, parse incoming bodies and prepare outgoing objects.
 * This class appends the object's bytes, numbers structured requests and hands the result to the
 * connection's write queue. Text messages go out through the connection's command handler.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.interfaces.RemoteDataHandlerListener;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RemoteDataHandler extends RemoteData {

	int session = 0;
	
	RemoteDataAddress remoteDataAddress = null;
	RemoteDataConnection remoteDataConnection = null;
	CopyOnWriteArrayList<RemoteDataHandlerListener> handlerListeners = null;
	Counter requestCounter = null;
	
	public RemoteDataHandler(Resources resources) {
		super(resources);
	}
	
	public abstract int getHandlerType();
	
	public abstract void getData(RDPDataBuffer stream, RemoteDataObject remoteDataObject);
	
	public abstract void setData(byte[] b, Counter bPos);
	
	public abstract void preparation(RemoteDataObject input, RDPObject response);
	
	public abstract void initialization();
	
	public abstract void close();
	
	/**
	 * The subclass prefix is written first, then the object's own bytes. Any exception yields
	 * BYTES_NULL.
	 */
	public byte[] getData(RemoteDataObject remoteDataObject) {
		byte[] out = BYTES_NULL;
		try {
			RDPDataBuffer buffer = createDataBuffer();
			getData(buffer, remoteDataObject);
			buffer.write(remoteDataObject.getData());
			out = buffer.toByteArray();
			buffer.close();
		} catch(Exception ex) {
			out(ex);
		}
		return out;
	}
	
	public void send(RemoteDataObject remoteDataObject) {
		try {
			// The handler itself is passed as the RDPObject that preparation receives.
			send(remoteDataObject, this);
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public void sendMessage(String message) {
		try {
			RemoteDataConnection remoteDataConnection = getRemoteDataConnection();
			if (remoteDataConnection != null)
				remoteDataConnection.sentMessage(message);
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public void sendMessage(String className, String methodName, String message, int type) {
		try {
			RemoteDataConnection remoteDataConnection = getRemoteDataConnection();
			if (remoteDataConnection != null)
				remoteDataConnection.sentMessage(className, methodName, message, type);
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public void send(RemoteDataObject remoteDataObject, RDPObject input) {
		try {
			preparation(remoteDataObject, input);
			if (remoteDataObject instanceof RemoteDataStructure) {
				RemoteDataStructureHeader remoteDataStructureHeader = ((RemoteDataStructure)remoteDataObject).getHeader();
				// A request id below 1 counts as unassigned and is replaced from this handler's
				// own counter, so numbering is per handler, not per connection. An id that is
				// already set is kept.
				if (remoteDataStructureHeader.getRequestId() < 1)
					remoteDataStructureHeader.setRequestId(
						getRequestCounter().incrementBeforCounter()
					);
			}
			RemoteDataConnection remoteDataConnection = getRemoteDataConnection();
			// Without a connection the object is still prepared and numbered, but only a warning
			// is logged.
			if (remoteDataConnection != null) {
				remoteDataConnection.write(this, remoteDataObject);
			} else
				outw("Connection is null");
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public RemoteDataConnection getRemoteDataConnection() {
		return remoteDataConnection;
	}

	/**
	 * Also adds this handler to the connection's list, once only, so getRemoteDataHandler can find
	 * it. With null the field is still set and the resulting exception is only logged.
	 */
	public void setRemoteDataConnection(RemoteDataConnection remoteDataConnection) {
		this.remoteDataConnection = remoteDataConnection;
		try {
			remoteDataConnection.getRemoteDataHandlers().addIfAbsent(this);
		} catch(Exception ex) {
			out(ex);
		}
	}

	public void removeHandlerListeners(RemoteDataHandlerListener obj) {
		getHandlerListeners().remove(obj);
	}
	
	public void addHandlerListeners(RemoteDataHandlerListener obj) {
		getHandlerListeners().addIfAbsent(obj);
	}

	public CopyOnWriteArrayList<RemoteDataHandlerListener> getHandlerListeners() {
		if (handlerListeners == null)
			handlerListeners = new CopyOnWriteArrayList<RemoteDataHandlerListener>();
		return handlerListeners;
	}

	public RemoteDataAddress getRemoteDataAddress() {
		return remoteDataAddress;
	}

	public void setRemoteDataAddress(RemoteDataAddress remoteDataAddress) {
		this.remoteDataAddress = remoteDataAddress;
	}
	
	public Counter getRequestCounter() {
		if (requestCounter == null)
			requestCounter = createCounter();
		return requestCounter;
	}

}
