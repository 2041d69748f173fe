/*
 * Encodes and decodes an interface result record. The record is a length prefix, six one-byte
 * fields, a 32-bit interface handle, a 32-bit pipe count and that many pipe records. getData first
 * builds everything after the prefix in a separate buffer through getInformationData, so the byte
 * count is known before the prefix is written. setData reads the same fields in the same order. It
 * then hands the shared Counter to each new TS_USBD_PIPE_INFORMATION_RESULT, which reads its bytes
 * directly after the previous one. Decoded pipes are added to the list returned by getPipes.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TS_USBD_INTERFACE_INFORMATION_RESULT extends RDPData{
	
	int length = 0;
	int interfaceNumber = 0;
	int alternateSetting = 0;
	int classVal = 0;
	int subClass = 0;
	int protocol = 0;
	int padding = 0;
	int interfaceHandle = 0;
	List<TS_USBD_PIPE_INFORMATION_RESULT> pipes = null;
	
	public TS_USBD_INTERFACE_INFORMATION_RESULT(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		try {
			// The body goes into its own buffer and is closed after copying, because the prefix
			// must hold the body's byte count.
			RDPDataBuffer infoBuff = this.createDataBuffer();
			this.getInformationData(infoBuff);
			byte[] infoData = infoBuff.toByteArray();
			infoBuff.close();			
			// The length counts the 2-byte prefix itself. For example, one pipe gives 6 + 4 + 4 +
			// 20 = 34 body bytes, so the length is 36. The stored length is overwritten to match
			// what is written.
			this.setLength(infoData.length+2);
			buff.write(getBytes16(infoData.length+2, true));
			buff.write(infoData);
		}catch(Exception ex) {
			out(ex);
		}			
	}
	
	public void getInformationData(RDPDataBuffer buff) {
		try {
			buff.write(getBytes8(getInterfaceNumber()));
			buff.write(getBytes8(getAlternateSetting()));
			buff.write(getBytes8(getClassVal()));
			buff.write(getBytes8(getSubClass()));
			buff.write(getBytes8(getProtocol()));
			buff.write(getBytes8(getPadding()));
			buff.write(getBytes32(getInterfaceHandle(), true));
			// getPipes never returns null, so a record with no pipes set writes a count of 0 and
			// no pipe bytes.
			List<TS_USBD_PIPE_INFORMATION_RESULT> pipes = this.getPipes();
			buff.write(getBytes32(pipes.size(), true));
			for(TS_USBD_PIPE_INFORMATION_RESULT pipe : pipes) {
				pipe.getData(buff);
			}
		}catch(Exception ex) {
			out(ex);
		}			
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		try {
			TS_USBD_PIPE_INFORMATION_RESULT pipe = null;
			setLength(getBytes16(b, cu, true));
			setInterfaceNumber(getBytes8(b, cu));
			setAlternateSetting(getBytes8(b, cu));
			setClassVal(getBytes8(b, cu));
			setSubClass(getBytes8(b, cu));
			setProtocol(getBytes8(b, cu));
			setPadding(getBytes8(b, cu));
			setInterfaceHandle(getBytes32(b, cu, true));
			int numberOfPipe = getBytes32(b, cu, true);
			// Each pipe record takes 20 bytes, so a count above b.length / 20 cannot fit the
			// array. For example, a 100-byte array allows at most 5 pipes. A negative count means
			// the unsigned value exceeded the int range. The thrown exception is caught at the end
			// of setData and logged. Fields read before the check keep their new values.
			if(numberOfPipe < 0 || numberOfPipe > b.length / 20) {
				throw new IllegalArgumentException("Invalid number of pipes: " + numberOfPipe);
			}
			// Decoded pipes are appended to whatever list is already held, so calling setData
			// twice on one object accumulates pipes from both calls.
			List<TS_USBD_PIPE_INFORMATION_RESULT> pipes = this.getPipes();
			for(int i=0; i<numberOfPipe ; i++) {
				pipe = new TS_USBD_PIPE_INFORMATION_RESULT(getRDPSession());
				pipe.setData(b, cu);
				pipes.add(pipe);
			}			
		}catch(Exception ex) {
			out(ex);
		}		
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getInterfaceNumber() {
		return interfaceNumber;
	}

	public void setInterfaceNumber(int interfaceNumber) {
		this.interfaceNumber = interfaceNumber;
	}

	public int getAlternateSetting() {
		return alternateSetting;
	}

	public void setAlternateSetting(int alternateSetting) {
		this.alternateSetting = alternateSetting;
	}

	public int getClassVal() {
		return classVal;
	}

	public void setClassVal(int classVal) {
		this.classVal = classVal;
	}

	public int getSubClass() {
		return subClass;
	}

	public void setSubClass(int subClass) {
		this.subClass = subClass;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getInterfaceHandle() {
		return interfaceHandle;
	}

	public void setInterfaceHandle(int interfaceHandle) {
		this.interfaceHandle = interfaceHandle;
	}

	/**
	 * The list is created only on first use. After setPipes(null), the next call starts a fresh
	 * empty list.
	 */
	public List<TS_USBD_PIPE_INFORMATION_RESULT> getPipes() {
		if(this.pipes == null) {
			this.pipes = new CopyOnWriteArrayList<>();
		}
		return pipes;
	}

	public void setPipes(List<TS_USBD_PIPE_INFORMATION_RESULT> pipes) {
		this.pipes = pipes;
	}	
}
