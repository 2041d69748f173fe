/*
 * Carries a text message with a class name, a method name and a numeric type. It is written as
 * three UTF-8 strings, each preceded by a getBytes16 length, and then the type through getBytes8.
 * setStructureData reads the fields back in that same order. The command handler prints the
 * message when one arrives.
 */
package com.syrevia.rdp.types.remote.commands.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.commands.RemoteDataCommandObject;

public class RemoteDataOutput extends RemoteDataCommandObject {

	String className = "";
	String methodName = "";
	String message = "";
	int type = 0;
	
	
	public RemoteDataOutput(Resources resources) {
		super(resources);
	}

	@Override
	public int getRemoteType() {
		return 2;
	}
	
	@Override
	public void getStructureData(RDPDataBuffer buffer) {
		try {
			byte[] data;
			for (String s: new String[]{
					getClassName(),
					getMethodName(),
					getMessage()
			}){
				// The length counts encoded bytes, not characters: "é" counts as 2.
				data = s.getBytes("UTF-8");
				buffer.write(getBytes16(data.length, true));
				buffer.write(data);
			}
			buffer.write(getBytes8(getType()));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setStructureData(byte[] data, Counter counter) {
		try {
			int l = 0;
			// All fields are read through the one counter in write order, so reordering the fields
			// in either method breaks the other.
			l = getBytes16(data, counter, true);
			setClassName(new String(copyOfRange(data, counter, l), "UTF-8"));
			l = getBytes16(data, counter, true);
			setMethodName(new String(copyOfRange(data, counter, l), "UTF-8"));
			l = getBytes16(data, counter, true);
			setMessage(new String(copyOfRange(data, counter, l), "UTF-8"));
			setType(getBytes8(data, counter));
		} catch (Exception e) {
			out(e);
		}
	}


	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
