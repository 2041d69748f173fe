/*
 * Runs one socket connection of the remote-data channel, on the client or the server side. run
 * reads framed packets, each a protocol byte and a 32-bit length followed by a body, and puts them
 * on a read queue. readData parses such a frame and routes its body to the handler that matches
 * its handler type and session. Outgoing objects get a handler type and session prefix and go on a
 * write queue, while writeData frames raw bytes and sends them on the socket. closeConnection
 * tears down the socket, the handlers, the manager's entry and both queues.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.client.utils.SimpleCounter;
import com.syrevia.interfaces.RunnableExt;
import com.syrevia.rdp.types.remote.commands.RemoteDataHandlerCommand;
import com.syrevia.rdp.types.remote.commands.structure.RemoteDataOutput;
import com.syrevia.rdp.types.remote.usb.RemoteDataHandlerUSB;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteDataConnection extends RemoteData implements RunnableExt {
	
	Socket socket = null;
	DataInputStream inputStream = null;
	DataOutputStream outputStream = null;
	
	Counter tpktCounter;
	RemoteDataReadQueue readQueue = null;
	RemoteDataWriteQueue writeQueue = null;
	CopyOnWriteArrayList<RemoteDataHandler> remoteDataHandlers = null;
	RemoteDataAddress remoteDataAddress = null;
	boolean clientSide = true;
	RemoteDataManager remoteDataManager = null;
	
	public RemoteDataConnection(Resources resources, RemoteDataManager remoteDataManager, RemoteDataAddress remoteDataAddress) {
		super(resources);
		setRemoteDataManager(remoteDataManager);
		
		setRemoteDataAddress(remoteDataAddress);
	}
	
	/**
	 * Expects a whole frame as returned by read. The header is parsed first so the counter moves
	 * past it, then two 16-bit fields select the handler, which consumes the rest of the frame. An
	 * unknown pair is only logged.
	 */
	public void readData(byte[] b) {
		try {
			Counter b_pos = createCounter();
			RemoteDataHeader header = new RemoteDataHeader(getResources());
			header.setData(b, b_pos);
			int handlerType = getBytes16(b, b_pos, true);
			int session = getBytes16(b, b_pos, true);
			RemoteDataHandler remoteDataHandler = getRemoteDataHandler(handlerType, session);
			if (remoteDataHandler != null)
				remoteDataHandler.setData(b, b_pos);
			else
				outw((new StringBuilder()).append("Handler type=").append(handlerType).append(", session=").append(session).append(" not found.").toString());
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	/**
	 * Any write or flush failure closes the whole connection instead of being logged.
	 */
	public void write(byte[] b) {
		try {
			getOutputStream().write(b);
			getOutputStream().flush();
		} catch(Exception ex) {
			closeConnection();
		}
	}
	
	public void writeData(byte[] b) {
		try {
			RemoteDataHeader remoteDataHeader = new RemoteDataHeader(getResources());
			// The length field counts the header as well as the body, which matches the total that
			// read checks against.
			remoteDataHeader.setLength(b.length + REMOTE_PACKET_HEADER_SIZE);
			byte[] head = remoteDataHeader.getData();
			write(arraycopy(head, b));
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public void write(RemoteDataHandler remoteDataHandler, RemoteDataObject remoteDataObject) {
		try {
			byte[] dataHandler = remoteDataHandler.getData(remoteDataObject);
			// The data is queued rather than written directly. Its order is handler type, then
			// session, each 16-bit, then the handler's bytes, which is the same order readData
			// parses.
			getWriteQueue().setData(
					arraycopy(new byte[][] {
							getBytes16(remoteDataHandler.getHandlerType(), true),
							getBytes16(remoteDataHandler.getSession(), true),
							dataHandler
					})
				);
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public RemoteDataHandler getRemoteDataHandler(int type, int session) {
		RemoteDataHandler remoteDataHandler = null;
		try {
			// The first handler that matches both type and session wins. The copy-on-write list
			// allows other threads to add handlers while this loop iterates.
			for (RemoteDataHandler itm : getRemoteDataHandlers()) {
				if (itm.getHandlerType() == type && itm.getSession() == session) {
					remoteDataHandler = itm;
					break;
				}
			}
			// Only the server side creates handlers on demand; the client side returns null for a
			// pair that is not registered.
			if (remoteDataHandler == null && isServerSide())
				remoteDataHandler = createRemoteDataHandler(type, session);
		} catch(Exception ex) {
			out(ex);
		}
		return remoteDataHandler;
	}
	
	public void sentMessage(String message) {
		try {
			sentMessage("", "", message, 0);
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public void sentMessage(String className, String methodName, String message, int type) {
		try {
			RemoteDataHandlerCommand remoteDataHandlerCommand = getRemoteDataHandlerCommand();
			if (remoteDataHandlerCommand != null) {
				RemoteDataOutput remoteDataOutput = new RemoteDataOutput(getResources());
				remoteDataOutput.setMethodName(methodName);
				remoteDataOutput.setClassName(className);
				remoteDataOutput.setMessage(message);
				remoteDataOutput.setType(type);
				remoteDataHandlerCommand.send(remoteDataOutput);
			} else
				outw(getString("RemoteDataHandlerCommand is not found"));
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public RemoteDataHandlerCommand getRemoteDataHandlerCommand() {
		RemoteDataHandlerCommand remoteDataHandlerCommand = null;
		try {
			for (RemoteDataHandler itm : getRemoteDataHandlers()) {
				if (itm instanceof RemoteDataHandlerCommand) {
					remoteDataHandlerCommand = (RemoteDataHandlerCommand) itm;
					break;
				}
			}
		} catch(Exception ex) {
			out(ex);
		}
		return remoteDataHandlerCommand;
	}
	
	public RemoteDataHandler createRemoteDataHandler(int type, int session) {
		RemoteDataHandler remoteDataHandler = null;
		try {
			// type 0: command handler, type 1: USB handler
			if (type == REMOTE_HANDLER_TYPE_COMMAND) {
				remoteDataHandler = new RemoteDataHandlerCommand(getResources());
				remoteDataHandler.setSession(session);
				getRemoteDataManager().registrationServer(this, remoteDataHandler);
			} else if (type == REMOTE_HANDLER_TYPE_USB) {
				remoteDataHandler = new RemoteDataHandlerUSB(getResources());
				remoteDataHandler.setSession(session);
				getRemoteDataManager().registrationServer(this, remoteDataHandler);
			}
		} catch(Exception ex) {
			out(ex);
		}
		return remoteDataHandler;
	}
	
	public void closeConnection() {
		try {
			// Each close step has its own try, so one failure does not skip the rest.
			// setSocket(null) then clears both streams, which makes isConnection false and ends
			// the run loop.
			Socket s = getSocket();
			if (s != null) {
				try {
					getInputStream().close();
				} catch(Exception ex) {
					
				}
				try {
					getOutputStream().close();
				} catch(Exception ex) {
					
				}
				try {
					s.shutdownInput();
				} catch(Exception ex) {
					
				}
				try {
					s.shutdownOutput();
				} catch(Exception ex) {
					
				}
				try {
					s.close();
				} catch(Exception ex) {
					
				}
				setSocket(null);
			}
			// These steps run even when the socket was already null, so a repeated call closes the
			// handlers and stops the queues again.
			for(RemoteDataHandler itm : getRemoteDataHandlers()) {
				itm.close();
			}
			
			getRemoteDataManager().getListConnections().remove(this);
			
			getReadQueue().setWork(false);
			getWriteQueue().setWork(false);
			
		} catch(Exception ex) {
			out(ex);
		}
	}
	
	public boolean isConnection() {
		try {
			// Socket.isConnected stays true once a socket has connected, even after close, so it
			// is the nulls set by closeConnection that end the loop.
			if (getSocket() != null && getInputStream() != null && getOutputStream() != null && getSocket().isConnected())
				return true;
		} catch(Exception ex) {
			out(ex);
		}
		return false;
	}

	public byte[] read() {
		// Returns BYTES_NULL, after closing the connection, when the protocol check fails or any
		// read throws, including at end of stream.
		byte[] packetByte = BYTES_NULL;
		try {
			byte[] readeBuffer = new byte[1];
			byte[] preeludeBuffer = new byte[4 + 1];
			
			getInputStream().readFully(readeBuffer);			
			// Only the low two bits of the first byte are compared with the protocol value.
			int firstByte = (readeBuffer[0] & 0x3);
			
			if (firstByte == REMOTE_PACKET_PROTOCOL) {
				preeludeBuffer[0] = readeBuffer[0];
				getInputStream().readFully(preeludeBuffer, 1, preeludeBuffer.length - 1);
				
				// The counter starts at 1 to skip the protocol byte already in the buffer.
				Counter counter = new SimpleCounter(1);
				int leng = getBytes32(preeludeBuffer, counter, true);
				
				// The length includes the 5-byte prelude, so a smaller value cannot describe a
				// frame.
				if (leng < preeludeBuffer.length)
					throw new IOException("Invalid packet length " + leng);
				
				packetByte = readPacket(preeludeBuffer, leng);
			} else {
				outw((new StringBuilder())
					.append(getSocket().getInetAddress().getHostAddress())
					.append(" : Input protocol is badly. First byte is 0x")
					.append(Integer.toHexString(firstByte))
					.toString()
				);
				closeConnection();
			}	
		} catch(Exception ex) {
			closeConnection();
		}
		return packetByte;
	}
	
	/**
	 * Copies the prelude, then reads the rest in chunks of at most 8192 bytes, blocking until each
	 * chunk is complete. Example: a length of 20000 leaves 19995 bytes, read as 8192, 8192 and
	 * 3611.
	 */
	private byte[] readPacket(byte[] prelude, int length) throws IOException {
		byte[] chunk = new byte[8192];
		// The initial capacity is capped at the chunk size so a large claimed length is not
		// allocated all at once before its bytes arrive.
		ByteArrayOutputStream packet = new ByteArrayOutputStream(Math.min(length, chunk.length));
		packet.write(prelude, 0, prelude.length);
		int remaining = length - prelude.length;
		while (remaining > 0) {
			int count = Math.min(remaining, chunk.length);
			getInputStream().readFully(chunk, 0, count);
			packet.write(chunk, 0, count);
			remaining -= count;
		}
		return packet.toByteArray();
	}
	
	@Override
	public void run() {
		try {
			byte[] msg = BYTES_NULL;
			// Before reading, the client side registers a command handler with the manager,
			// carrying this connection's address.
			if (isClientSide()) {
				RemoteDataHandlerCommand remoteDataHandlerCommand = new RemoteDataHandlerCommand(getResources());
				remoteDataHandlerCommand.setRemoteDataAddress(getRemoteDataAddress());
				getRemoteDataManager().registrationClient(remoteDataHandlerCommand);
			}
			
			while(isConnection()) {
				msg = read();
				// An empty result from a failed read is not queued, and the loop then sees the
				// connection as closed.
				if (msg != null && msg.length > 0) {
					getReadQueue().setData(msg);
				}
			}
		} catch(Exception ex) {
			out(ex);
		}
		// Runs whether the loop ended normally or by exception, even if read has already closed
		// the connection.
		closeConnection();
	}
	
	@Override
	public void stopRunnableExt(Object obj) {
	
	}

	public Socket getSocket() {
		return socket;
	}

	/**
	 * Also replaces both stream wrappers. Passing null clears them, which is how closeConnection
	 * marks the connection as ended.
	 */
	public void setSocket(Socket socket) {
		this.socket = socket;
		try {
			if (socket != null) {
				setInputStream(new DataInputStream(socket.getInputStream()));
				setOutputStream(new DataOutputStream(socket.getOutputStream()));
			} else {
				setInputStream(null);
				setOutputStream(null);
			}
		} catch(Exception ex) {
			out(ex);
		}
	}

	public DataInputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(DataInputStream inputStream) {
		this.inputStream = inputStream;
	}

	public DataOutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(DataOutputStream outputStream) {
		this.outputStream = outputStream;
	}
	
	public Counter getTPKTCounter() {
		if (tpktCounter == null)
			tpktCounter = createCounter();
		return tpktCounter;
	}

	public RemoteDataReadQueue getReadQueue() {
		if (readQueue == null)
			readQueue = new RemoteDataReadQueue(getResources(), this);
		return readQueue;
	}

	public RemoteDataWriteQueue getWriteQueue() {
		if (writeQueue == null)
			writeQueue = new RemoteDataWriteQueue(getResources(), this);
		return writeQueue;
	}

	public CopyOnWriteArrayList<RemoteDataHandler> getRemoteDataHandlers() {
		if (remoteDataHandlers == null)
			remoteDataHandlers = new CopyOnWriteArrayList<RemoteDataHandler>();
		return remoteDataHandlers;
	}

	public RemoteDataAddress getRemoteDataAddress() {
		return remoteDataAddress;
	}

	public void setRemoteDataAddress(RemoteDataAddress remoteDataAddress) {
		this.remoteDataAddress = remoteDataAddress;
	}

	/**
	 * clientSide defaults to true, so a server connection must call setServerSide(true) before
	 * readData is expected to create handlers.
	 */
	public boolean isServerSide() {
		return !isClientSide();
	}
	
	public void setServerSide(boolean serverSide) {
		setClientSide(!serverSide);
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public void setClientSide(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public RemoteDataManager getRemoteDataManager() {
		return remoteDataManager;
	}

	public void setRemoteDataManager(RemoteDataManager remoteDataManager) {
		this.remoteDataManager = remoteDataManager;
	}

}
