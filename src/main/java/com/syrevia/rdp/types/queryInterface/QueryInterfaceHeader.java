/*
 * Reads and writes a header of up to three 32-bit fields: an interface id, a message id and an
 * optional function id. The interface id is stored in two parts, a 30-bit value and a mask in the
 * top two bits, and the parts are joined again when it is written. Two flags, set during
 * construction from overridable methods, decide whether the function id is written and whether it
 * is read. By default it is read but not written.
 */
package com.syrevia.rdp.types.queryInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class QueryInterfaceHeader extends RDPData {

	int interfaceValue = 0;
	int mask = 0;
	int messageId = 0;
	int functionId = 0;
	boolean getDataFunction = true;
	boolean setDataFunction = true;
	
	public QueryInterfaceHeader(RDPSession session) {
		super(session);
		// These overridable calls run inside the superclass constructor, before any subclass field
		// initializers, so an override should return a constant rather than read subclass fields.
		getDataFunction = isGetDataFunctionId();
		setDataFunction = isSetDataFunctionId();
	}
	
	public boolean isGetDataFunctionId() {
		return false;
	}

	public boolean isSetDataFunctionId() {
		return true;
	}

	@Override
	public void getData(RDPDataBuffer stream) {
		try {
			stream.write(getBytes32(getInterfaceId(), true));
			stream.write(getBytes32(getMessageId(), true));
			// With the default flags this branch is skipped and only 8 bytes are written, while
			// setData with the default flags still reads a third field.
			if (isGetDataFunction())
				stream.write(getBytes32(getFunctionId(), true));
		} catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter bPos) {
		try {
			// setInterfaceId splits the value it reads, so getInterfaceValue and getMask are
			// filled in from a single field.
			setInterfaceId(getBytes32(b, bPos, true));
			setMessageId(getBytes32(b, bPos, true));
			if (isSetDataFunction())
				setFunctionId(getBytes32(b, bPos, true));
		} catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		return (new StringBuilder()).
			append("InterfaceValue=0x").
				append(Integer.toHexString(getInterfaceValue())).
			append(", Mask=0x").
				append(Integer.toHexString(getMask())).
			append(", MessageId=0x").
				append(Integer.toHexString(getMessageId())).
			append(", FunctionId=0x").
				append(Integer.toHexString(getFunctionId())).
			toString();
	}
	
	/**
	 * Bits of the value above bit 29 are dropped so they cannot spill into the mask. Example: mask
	 * 0xC0000000 with value 0x45 gives 0xC0000045.
	 */
	public int getInterfaceId() {
		return (getMask() | (getInterfaceValue() & 0x3fffffff));
	}

	/**
	 * This is the inverse of getInterfaceId. For example, 0x80000012 splits into value 0x12 and
	 * mask 0x80000000.
	 */
	public void setInterfaceId(int interfaceId) {
		setInterfaceValue(interfaceId & 0x3fffffff);
		setMask(interfaceId & 0xc0000000);
	}

	public int getInterfaceValue() {
		return interfaceValue;
	}

	public void setInterfaceValue(int interfaceValue) {
		this.interfaceValue = interfaceValue;
	}

	public int getMask() {
		return mask;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public boolean isGetDataFunction() {
		return getDataFunction;
	}

	public void setGetDataFunction(boolean getDataFunction) {
		this.getDataFunction = getDataFunction;
	}

	public boolean isSetDataFunction() {
		return setDataFunction;
	}

	public void setSetDataFunction(boolean setDataFunction) {
		this.setDataFunction = setDataFunction;
	}
	
}
