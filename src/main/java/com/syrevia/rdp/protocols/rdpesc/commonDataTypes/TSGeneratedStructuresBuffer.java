/*
 * Wraps a TSGeneratedStructuresObject in two RPC serialization headers. When the object reports
 * marshaling, getData writes the common header, the private header, the object's bytes and padding
 * to an 8-byte boundary, after setting the private header's object length; otherwise the object
 * writes itself alone. setData mirrors this, reading both headers before the object when it
 * reports unmarshaling. With no object set, both methods only log a warning.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rpce.typeSerializationVersion1.CommonTypeHeaderForTheSerializationStream;
import com.syrevia.rdp.protocols.rpce.typeSerializationVersion1.PrivateHeaderForConstructedType;

/**
 * Encodes a private constructed type as part of a stream of bytes.
 * Also the common type header is included.
 */
public class TSGeneratedStructuresBuffer extends RDPData {
	/**
	 * Both headers are created on first use by their getters and then reused, so settings such as
	 * the object length carry over between calls.
	 */
	CommonTypeHeaderForTheSerializationStream stream = null;
	PrivateHeaderForConstructedType type = null;
	TSGeneratedStructuresObject tsGeneratedStructuresObject = null;
	
	public TSGeneratedStructuresBuffer(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rawData) {
		try {
			TSGeneratedStructuresObject obj = getTSGeneratedStructuresObject();
			if(obj != null) {
				if(obj.isMarshaling()) {
					CommonTypeHeaderForTheSerializationStream stream = getCommonTypeHeaderForTheSerializationStream();
					PrivateHeaderForConstructedType type = getPrivateHeaderForConstructedType();
					
					byte[] streamData = stream.getData();
					byte[] typeData = type.getData();
					byte[] objectData = obj.getData();
					// Padding is based on all three parts together, and the private header's
					// length covers the object plus that padding.
					int mrshalSize = addSize(streamData.length + typeData.length + objectData.length);
					type.setObjectBufferLength(objectData.length + mrshalSize);
					
					//write data to buffer
					rawData.write(streamData);
					// The header is serialized again instead of writing typeData, because typeData
					// was taken before the object length was set.
					type.getData(rawData);
					rawData.write(objectData);
					rawData.write(getBytesBySyze(mrshalSize));
				} else {
					obj.getData(rawData);
				}
			} else {
				outw("TSGeneratedStructuresObject is null");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] rawData, Counter counter) {
		try {
			TSGeneratedStructuresObject obj = getTSGeneratedStructuresObject();
			if (obj != null) {
				if (obj.isUnmarshaling()) {
					getCommonTypeHeaderForTheSerializationStream().setData(rawData, counter);
					getPrivateHeaderForConstructedType().setData(rawData, counter);
					obj.setData(rawData, counter);
				} else {
					obj.setData(rawData, counter);
				}
			} else {
				outw("TSGeneratedStructuresObject is null");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public int addSize(int size) {
		return addSize(size, 8);
	}

	public int addSize(int size, int value) {
		// The outer modulo gives 0 for sizes already aligned: 20 yields (8 - 4) % 8 = 4, while 24
		// yields 8 % 8 = 0. A value of 0 throws ArithmeticException.
		return (value - size%value)%value;
	}
	
	public CommonTypeHeaderForTheSerializationStream getCommonTypeHeaderForTheSerializationStream() {
		if(stream == null) {
			stream = new CommonTypeHeaderForTheSerializationStream(getRDPSession());
		}
		return stream;
	}
	
	public PrivateHeaderForConstructedType getPrivateHeaderForConstructedType() {
		if(type == null) {
			type = new PrivateHeaderForConstructedType(getRDPSession());
		}
		return type;
	}

	public TSGeneratedStructuresObject getTSGeneratedStructuresObject() {
		return tsGeneratedStructuresObject;
	}

	public void setTSGeneratedStructuresObject(TSGeneratedStructuresObject tsGeneratedStructuresObject) {
		this.tsGeneratedStructuresObject = tsGeneratedStructuresObject;
	}
}
