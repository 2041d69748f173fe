/*
 * Holds three 16-bit counters (write, create, setInfo) and converts them to and from bytes in that
 * fixed order. Several subclasses reuse this layout. MftWritesUserLevel appends a flush value
 * after these three, so changing their order or width shifts that appended value as well.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class WritesUserLevel extends RDPData {

	int						write = 0;
	int						create = 0;
	int						setInfo = 0;



	public WritesUserLevel(RDPSession session) {

		super(session);

	}

	public void getData(RDPDataBuffer rdpDataBuffer){

		try{

			// These three 16-bit writes come to 6 bytes, and the subclass flush value follows
			// directly after them.
			rdpDataBuffer.write(getBytes16(getWrite(), true));
			rdpDataBuffer.write(getBytes16(getCreate(), true));
			rdpDataBuffer.write(getBytes16(getSetInfo(), true));

		}catch(Exception e){

			out(e);

		}

	}

	public void setData(byte[] rdpDataBuffer, Counter index){

		try{

			// The reads share index and must stay in the same order as the writes in getData.
			setWrite(getBytes16(rdpDataBuffer, index, true));
			setCreate(getBytes16(rdpDataBuffer, index, true));
			setSetInfo(getBytes16(rdpDataBuffer, index, true));

		}catch(Exception e){

			out(e);

		}

	}


	public int getWrite() {
		return write;
	}
	public void setWrite(int write) {
		this.write = write;
	}
	public int getCreate() {
		return create;
	}
	public void setCreate(int create) {
		this.create = create;
	}
	public int getSetInfo() {
		return setInfo;
	}
	public void setSetInfo(int setInfo) {
		this.setInfo = setInfo;
	}

}
