/*
 * Builds and parses the input capability set, type 13: input flags, a pad, four 32-bit keyboard
 * values and a 64-byte IME file name field. getCapabilitySet writes them to an RDPDataBuffer, and
 * setData reads them from a byte array at a Counter in the same order, so both must be changed
 * together. In either direction, an exception stops the remaining fields and is handed to out
 * instead of propagating.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

/*
	Input Capability Set (TS_INPUT_CAPABILITYSET)
*/
public class InputCapabilitySet extends CapabilitySetObject
{
	int inputFlags				= 0;
	int pad2octetsA				= 0;
	int keyboardLayout			= 0;
	int keyboardType			= 0;
	int keyboardSubType			= 0;
	int keyboardFunctionKey		= 0;
	/**
	 * Held without padding or terminator. getCapabilitySet sizes it on the way out, and setData
	 * trims it on the way in.
	 */
	String imeFileName			= "";
	
	public InputCapabilitySet(RDPSession session)
	{
		super(session);
	}

	@Override
	public void getCapabilitySet(RDPDataBuffer data)
	{
		try
		{
			//build capabilitySet data here
			data.write(getBytes16(getInputFlags(), true));
			// The 16-bit flags and pad take 4 bytes and the four 32-bit keyboard values take 16,
			// so 20 bytes precede the name field.
			data.write(getBytes16(getPad2OctetsA(), true));
			data.write(getBytes32(getKeyboardLayout(), true));
			data.write(getBytes32(getKeyboardType(), true));
			data.write(getBytes32(getKeyboardSubType(), true));
			data.write(getBytes32(getKeyboardFunctionKey(), true));
			// 62 bytes of name followed by a 2-byte null terminator
			data.write(getBytesBySyze(getIMEFileName().getBytes("UTF-16LE"), 62, (byte) 0));
			data.write(getBytes16(0, true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	@Override
	public int getCapabilitySetType()
	{
		return 13;
	}
	
	@Override
	public void setData(byte[] data, Counter counter)
	{
		try
		{
			setInputFlags				(getBytes16(data, counter, true));
			setPad2OctetsA				(getBytes16(data, counter, true));
			setKeyboardLayout			(getBytes32(data, counter, true));
			setKeyboardType				(getBytes32(data, counter, true));
			setKeyboardSubType			(getBytes32(data, counter, true));
			setKeyboardFunctionKey		(getBytes32(data, counter, true));
			// Reads the whole 64-byte field, terminator included, as 32 UTF-16LE characters.
			// String.trim removes every leading and trailing character up to U+0020, which drops
			// the U+0000 padding but also strips any spaces at either end of the name.
			setIMEFileName				(getString(data, counter, 64, "UTF-16LE").trim());
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public int getInputFlags()
	{
		return inputFlags;
	}

	public void setInputFlags(int inputFlags)
	{
		this.inputFlags = inputFlags;
	}

	public int getPad2OctetsA()
	{
		return pad2octetsA;
	}

	public void setPad2OctetsA(int pad2octetsA)
	{
		this.pad2octetsA = pad2octetsA;
	}

	public int getKeyboardLayout()
	{
		return keyboardLayout;
	}

	public void setKeyboardLayout(int keyboardLayout)
	{
		this.keyboardLayout = keyboardLayout;
	}

	public int getKeyboardType()
	{
		return keyboardType;
	}

	public void setKeyboardType(int keyboardType)
	{
		this.keyboardType = keyboardType;
	}

	public int getKeyboardSubType()
	{
		return keyboardSubType;
	}

	public void setKeyboardSubType(int keyboardSubType)
	{
		this.keyboardSubType = keyboardSubType;
	}

	public int getKeyboardFunctionKey()
	{
		return keyboardFunctionKey;
	}

	public void setKeyboardFunctionKey(int keyboardFunctionKey)
	{
		this.keyboardFunctionKey = keyboardFunctionKey;
	}

	public String getIMEFileName()
	{
		return imeFileName;
	}

	public void setIMEFileName(String imeFileName)
	{
		this.imeFileName = imeFileName;
	}

}
