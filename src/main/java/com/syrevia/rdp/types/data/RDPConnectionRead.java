/*
 * Reader loop meant to run on its own thread. It marks the session's connection as reading and
 * pulls byte chunks from it while both the read flag and the connection hold. Each non-empty chunk
 * goes to the ReadDataQueue. On exit, by cleared flag, lost connection or exception, it clears the
 * read flag and calls setRDPConnections(false) on the session.
 */
package com.syrevia.rdp.types.data;

import com.syrevia.rdp.RDPConnection;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.queues.ReadDataQueue;
import com.syrevia.rdp.secure.RDPSecureObject;

public class RDPConnectionRead extends RDPSecureObject implements Runnable{

	ReadDataQueue readDataQueue = null;
	
	public RDPConnectionRead(RDPSession rdpSession, ReadDataQueue readDataQueue){
		super(rdpSession);
		this.setReadDataQueue(readDataQueue);
	}

	@Override
	public void run() {
		RDPConnection r = getRDPSession().getRDPConnection();
		r.setRead(true);
		byte[] b = null;
		try{
			ReadDataQueue rReadDataQueue = getReadDataQueue();
			// The flag is checked before every read, so clearing it from another thread ends the
			// loop after the current read returns.
			while(r.isRead()){
				if (!r.isConnection()){
					break;
				}
				b = r.read();
				// A null or empty read is skipped and the loop reads again.
				if (b != null && b.length > 0){
					rReadDataQueue.readData(b);
				}
			}
		}catch(Exception e){
			this.out(e);
		}
		
		r.setRead(false);
		getRDPSession().setRDPConnections(false);
	}

	public ReadDataQueue getReadDataQueue() {
		return readDataQueue;
	}

	public void setReadDataQueue(ReadDataQueue readDataQueue) {
		this.readDataQueue = readDataQueue;
	}

	
}
