package com.syrevia.rdp.protocols.rdpeai.initializationMessages.openPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
wValidBitsPerSample (2 bytes): A 16-bit unsigned integer. If valid data bit depth is equivalent to the wBitsPerSample field of the WAVEFORMATEX structure, the value MUST be set to the equivalent value of 
the wBitsPerSample field of the WAVEFORMATEX structure. If valid data bit depth is not equal to wBitsPerSample, the value MUST be the actual number of valid data bits. Otherwise, it MUST be one of 
the values listed in the following table.
Value	Meaning
0x0000	Undefined.
wSamplesPerBlock (2 bytes): A 16-bit unsigned integer. The number of samples in each compressed block of audio data. If the audio format uses a fixed block size, the client SHOULD calculate the ratio between
the audio data block size and the wSamplesPerBlock field, then round the ratio up to the nearest integer.
wReserved (2 bytes): A 16-bit unsigned integer. This field is not used and should be ignored by both client and server. 
dwChannelMask (4 bytes): A 32-bit unsigned integer. This field describes each channel mask in each bit, which is described in the following table.
Bit (most significant to least significant)	Meaning
31	Reserved (0)
30	Reserved (0)
29	Speaker_Reserved (0)
28	Speaker_Reserved (0)
27	Speaker_Reserved (0)
26	Speaker_Reserved (0)
25	Speaker_Reserved (0)
24	Speaker_Reserved (0)
23	Speaker_Reserved (0)
22	Speaker_Reserved (0)
21	Speaker_Reserved (0)
20	Speaker_Reserved (0)
19	Speaker_Reserved (0)
18	SPEAKER_TOP_BACK_RIGHT
17	SPEAKER_TOP_BACK_CENTER
16	SPEAKER_TOP_BACK_LEFT
15	Speaker_Reserved (0)
14	Speaker_Reserved (0)
13	SPEAKER_TOP_FRONT_RIGHT
12	SPEAKER_TOP_FRONT_CENTER
11	SPEAKER_TOP_FRONT_LEFT
10	SPEAKER_FRONT_RIGHT_OF_CENTER
9	SPEAKER_FRONT_LEFT_OF_CENTER
8	SPEAKER_SIDE_RIGHT
7	SPEAKER_SIDE_LEFT
6	SPEAKER_LOW_FREQUENCY
5	SPEAKER_BACK_RIGHT
4	SPEAKER_BACK_CENTER
3	SPEAKER_BACK_LEFT
2	SPEAKER_FRONT_RIGHT
1	SPEAKER_FRONT_CENTER
0	SPEAKER_FRONT_LEFT
SubFormat (16 bytes): An array of bytes containing a GUID (specified in section 2.2.6). It specifies the waveform-audio format type. Valid values comply with the subset of KSDATAFORMAT_SUBTYPE_ stated 
in [MS-DRAP] section 2.2.5.1.5.1.
 */

public class ExtendedWaveFormatStructure extends RDPData
{
	//      wValidBitsPerSamplewSamplesPerBlock (2 bytes): A 16-bit unsigned integer
	int wValidBitsPerSampleOrWSamplesPerBlock = 0;
	
	//      dwChannelMask (4 bytes):  A 32-bit unsigned integer. 
	int dwChannelMask = 0;

	//      SubFormat (16 bytes): An array of bytes containing a GUID (specified in section 2.2.6). It specifies the waveform-audio format type. Valid values comply with the subset of KSDATAFORMAT_SUBTYPE_ stated in [MS-DRAP] section 2.2.5.1.5.1.
	byte[] subFormat = BYTES_NULL_TERMINATED_16_128BITS;


	public ExtendedWaveFormatStructure(RDPSession client) {
		super(client);
	} 

	/**
	 * Writes 22 bytes in wire order: the 16-bit valid-bits/samples-per-block value, the 32-bit
	 * channel mask, then the 16-byte SubFormat; the true flag is passed on every write.
	 */
	@Override
	public void getData(RDPDataBuffer buffer) 
	{
		try
		{
			buffer.write(getBytes16(getWValidBitsPerSampleOrWSamplesPerBlock(), true));
			buffer.write(getBytes32(getDwChannelMask(), true));
			// SubFormat goes out padded or cut to exactly 16 bytes, so the record always keeps its
			// size whatever length the array has.
			buffer.write(getBytesBySyze(getSubFormat(), 16));
		}
		catch(Exception e)
		{
			// Exceptions are only logged, so a failed write can leave part of the structure in the
			// buffer with no sign to the caller.
			out(e);
		}
	}

	/**
	 * Reads the same three fields in the same order getData writes them, moving counter forward 22
	 * bytes; both methods must change together.
	 */
	@Override
	public void setData(byte[] data, Counter counter)
	{
		try
		{
			setWValidBitsPerSampleOrWSamplesPerBlock(getBytes16(data, counter, true));
			setDwChannelMask(getBytes32(data, counter, true));
			// The 16 bytes are copied out of data starting at counter; with fewer bytes left the
			// exception is logged and subFormat keeps its previous value.
			setSubFormat(copyOfRange(data, counter, 16));
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	public String toString()
	{
		// The channel mask prints as a signed int, so a mask with bit 31 set shows as negative.
		return 
				"Valid Bits Per Sample/Samples Per Block="+getWValidBitsPerSampleOrWSamplesPerBlock()+
				", Channel Mask="+getDwChannelMask()+TEXT_LINE_SEPARATOR+
				", Sub Format="+TEXT_LINE_SEPARATOR+byteToNumber(getSubFormat());
	}


	public int getWValidBitsPerSampleOrWSamplesPerBlock() {
		return wValidBitsPerSampleOrWSamplesPerBlock;
	}

	public void setWValidBitsPerSampleOrWSamplesPerBlock(
			int wValidBitsPerSampleOrWSamplesPerBlock) {
		this.wValidBitsPerSampleOrWSamplesPerBlock = wValidBitsPerSampleOrWSamplesPerBlock;
	}

	public int getDwChannelMask() {
		return dwChannelMask;
	}

	public void setDwChannelMask(int dwChannelMask) {
		this.dwChannelMask = dwChannelMask;
	}

	public byte[] getSubFormat() {
		return subFormat;
	}

	public void setSubFormat(byte[] subFormat) {
		this.subFormat = subFormat;
	}

}
