/*
 * A USB response carrying a result code, a type, a 32-bit function result and one typed value
 * stored as a byte array tagged by arrayType. Each typed setter sets the tag and encodes the value
 * into bytes, and each getter checks that the tag and byte length match its kind. On a mismatch
 * most getters log a warning through outw and return a fixed fallback. getUSBData writes result,
 * type, function result, tag, byte count and the bytes, and setUSBData reads them in that same
 * order after the device ids handled by the base class.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.utils.UtilsFunc;

public class RemoteDataUSBDeviceDataTypeArrayResponse extends RemoteDataUSBDeviceData {

	int type = 0;
	int functionResult = 0;

	// 1=int8, 2=int16, 3=int32, 4=string, 5=raw array, 6=boolean
	int arrayType = 0;
	byte[] bytes = BYTES_NULL;
	
	int result = 0;
	
	public RemoteDataUSBDeviceDataTypeArrayResponse(Resources resources) {
		super(resources);
	}

	@Override
	public void getUSBData(RDPDataBuffer buffer) {
		try {
			// Result is written before type although it is declared after it; setUSBData reads in
			// this same order, so the two methods must change together.
			buffer.write(getBytes16(getResult(), true));
			buffer.write(getBytes16(getType(), true));
			buffer.write(getBytes32(getFunctionResult(), true));
			buffer.write(getBytes8(getArrayType()));
			
			byte[] arr = getBytes();
			// The byte count goes before the bytes so setUSBData knows how many to copy, for
			// example 4 for a value set by setInteger32.
			buffer.write(getBytes16(arr.length, true));
			buffer.write(arr);
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setUSBData(byte[] buff, Counter counter) {
		try {
			setResult(getBytes16(buff, counter, true));
			setType(getBytes16(buff, counter, true));
			setFunctionResult(getBytes32(buff, counter, true));
			
			setArrayType(getBytes8(buff, counter));
			int q = getBytes16(buff, counter, true);
			setBytes(copyOfRange(buff, counter, q));
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getRemoteType() {
		return 4;
	}
	
	public void setArray(byte[] val) {
		try {
			setArrayType(5);
			setBytes(val);
		} catch (Exception e) {
			out(e);
		}
	}
	
	public byte[] getArray() {
		// Only tag 5 returns the stored bytes; any other tag logs a warning and returns
		// BYTES_NULL.
		byte[] result = BYTES_NULL;
		try {
			int arrayType = getArrayType();
			byte[] bts = getBytes();
			
			if(arrayType == 5) {
				result = bts;
			} else {
				outw("Data is badly. Array type=" + arrayType + ", array length=" + bts.length);
			}
						
		} catch (Exception e) {
			out(e);
		}
		return result;
	}
	
	public String getString() {
		String result = "";
		try {
			int arrayType = getArrayType();
			byte[] bts = getBytes();
			
			if(arrayType == 4) {
				result = new String(bts, "UTF-8");
			} else {
				outw("Data is badly. Array type=" + arrayType + ", array length=" + bts.length);
			}
			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}
	
	public void setString(String val) {
		try {
			setArrayType(4);
			setBytes(val.getBytes("UTF-8"));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public byte getByte() {
		// The fallback 0xFF is returned when the tag is not 1 or the array is not exactly one byte
		// long.
		byte result = (byte)0xFF;
		try {
			int arrayType = getArrayType();
			byte[] bts = getBytes();
			
			if(arrayType==1 && bts.length==1) {
				result = UtilsFunc.intToByte(getBytes8(bts, createCounter()));
			} else {
				outw("Data is badly. Array type=" + arrayType + ", array length=" + bts.length);
			}
			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}
	
	public short getShort() {
		// The fallback -1 is returned unless the tag is 2 and exactly two bytes are stored.
		short result = (short)-1;
		try {
			int arrayType = getArrayType();
			byte[] bts = getBytes();
			
			if(arrayType==2 && bts.length==2) {
				result = UtilsFunc.intToShort(getBytes16(bts, createCounter(), true));
			} else {
				outw("Data is badly. Array type=" + arrayType + ", array length=" + bts.length);
			}
			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}
	
	public int getInteger() {
		int result = -1;
		try {
			int arrayType = getArrayType();
			byte[] bts = getBytes();
			
			// Accepts all three integer tags, but only with the matching length: tag 1 with 1
			// byte, tag 2 with 2 and tag 3 with 4. A tag 3 value with 2 bytes falls to the warning
			// branch and returns -1.
			if(arrayType==1 && bts.length==1) {
				result = getBytes8(bts, createCounter());
			} else if(arrayType==2 && bts.length==2) {
				result = getBytes16(bts, createCounter(), true);
			} else if(arrayType==3 && bts.length==4) {
				result = getBytes32(bts, createCounter(), true);
			} else {
				outw("Data is badly. Array type=" + arrayType + ", array length=" + bts.length);
			}
			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}
	
	public boolean getBoolean() {
		boolean result = false;
		try {
			int arrayType = getArrayType();
			byte[] bts = getBytes();
			
			// Unlike the other getters this one logs nothing on a mismatch and just returns false;
			// only a stored value equal to 1 reads as true.
			if(arrayType==6 && bts.length==1) {
				result = (getBytes8(bts, createCounter())==1);
			}
			
		} catch (Exception e) {
			out(e);
		}
		return result;
	}
	
	public void setInteger(int val) {
		try {
			// Always stores with tag 3, so getInteger reads the value back from 4 bytes, while
			// getByte or getShort on the same object return their fallbacks.
			setInteger32(val);			
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setInteger32(int val) {
		try {
			setArrayType(3);
			setBytes(getBytes32(val, true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setShort(short val) {
		try {
			// Goes through setInteger16, so the value is tagged 2 and either getShort or
			// getInteger can read it back.
			setInteger16(UtilsFunc.shortToInt(val));			
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setInteger16(int val) {
		try {
			setArrayType(2);
			setBytes(getBytes16(val, true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setByte(byte val) {
		try {
			// Goes through setInteger8 with tag 1, so either getByte or getInteger can read it
			// back.
			setInteger8(UtilsFunc.byteToInt(val));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setInteger8(int val) {
		try {
			setArrayType(1);
			setBytes(getBytes8(val));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setBoolean(boolean val) {
		try {
			setArrayType(6);
			// Stored as a single byte under tag 6, 1 for true and 0 for false, which is what
			// getBoolean compares against.
			setBytes(getBytes8(val?1:0));
		} catch (Exception e) {
			out(e);
		}
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFunctionResult() {
		return functionResult;
	}

	public void setFunctionResult(int functionResult) {
		this.functionResult = functionResult;
	}

	public int getArrayType() {
		return arrayType;
	}

	public void setArrayType(int arrayType) {
		this.arrayType = arrayType;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
