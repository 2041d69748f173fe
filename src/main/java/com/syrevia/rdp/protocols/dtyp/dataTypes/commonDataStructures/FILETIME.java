package com.syrevia.rdp.protocols.dtyp.dataTypes.commonDataStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

import java.util.Date;

/**
 * A 64-bit count of 100-nanosecond ticks, kept as two 32-bit halves that are written and read low
 * half first, each little-endian.
 */
public class FILETIME extends RDPData
{
	/** The number of tick-intervals (1 tick == 100 nanos) per second. */
	static long WINDOWS_TICK = 10000000;
	
	/** The number of UNIX seconds between Windows epoch (1601-01-01) and UNIX epoch (1970-01-01). */
	static long SEC_TO_UNIX_EPOCH = 11644473600L;

	public FILETIME(final RDPSession rdpSession)
	{
		super(rdpSession);
	}

	long dwLowDateTime = 0;
	long dwHighDateTime = 0;

	@Override
	public void getData(RDPDataBuffer r)
	{
		try
		{
			r.write(getBytes32(getDwLowDateTime(),true));
			r.write(getBytes32(getDwHighDateTime(),true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter c)
	{
		try
		{
			// The read order must match getData, low half before high, or the two halves swap.
			this.setDwLowDateTime(getBytesLong32(data, c, true));
			this.setDwHighDateTime(getBytesLong32(data, c, true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public long getDwLowDateTime()
	{
		return dwLowDateTime;
	}

	public void setDwLowDateTime(long dwLowDateTime)
	{
		this.dwLowDateTime = dwLowDateTime;
	}

	public long getDwHighDateTime()
	{
		return dwHighDateTime;
	}

	public void setDwHighDateTime(long dwHighDateTime)
	{
		this.dwHighDateTime = dwHighDateTime;
	}

	/**
	 * Gets the time (in milliseconds), with second precision.
	 * 
	 * @return The time (in milliseconds) represented by this object.
	 */
	public long getTimestampJava()
	{
		// The result is a whole number of seconds times 1000, so the milliseconds are always zero.
		return getTimestampUNIX() * 1000;
	}

	/**
	 * Gets the time (in seconds), with second precision.
	 *
	 * @return The time (in seconds) represented by this object.
	 */
	public long getTimestampUNIX()
	{
		long windowsTicks = getTimestamp();
		// Integer division drops any fraction of a second before the epoch shift. For example,
		// 116444736000000000 ticks / 10000000 = 11644473600 seconds, minus the offset gives 0.
		return (windowsTicks / WINDOWS_TICK - SEC_TO_UNIX_EPOCH);
	}

	/**
	 * Gets the number of 100 nanosecond units elapsed since January 1, 1601.
	 *
	 * @return The time value of this object.
	 */
	public long getTimestamp()
	{
		// The masks keep only 32 bits of each half, so a high half above 32 bits cannot spill over
		// and a low half cannot sign-extend into the high bits.
		return ((getDwHighDateTime() << 32) & 0xFFFFFFFF00000000L) | ((getDwLowDateTime()) & 0x00000000FFFFFFFFL);
	}

	/**
	 * Converts a Java timestamp (in milliseconds) to Windows ticks.
	 * 
	 * @param timestamp The time in milliseconds since the UNIX epoch.
	 * @return The Windows tick count as 64-bit little-endian bytes.
	 */
	public byte[] getTimestampWindows(long timestamp)
	{
		// Milliseconds are truncated to whole seconds first, so a round trip through
		// getTimestampJava loses the sub-second part.
		long timestamp_in_seconds = timestamp / 1000;
		long windowsTicks = (timestamp_in_seconds + SEC_TO_UNIX_EPOCH) * WINDOWS_TICK;
		return getBytes64(windowsTicks,true);
	}

	@Override
	public String toString()
	{
		return "Windows Timestamp=0x" 		+ Long.toHexString(getTimestamp()) 
				+ ", Unix Timestamp=" 		+ Long.toHexString(getTimestampUNIX()) 
				+ ", Java Timestamp=" 		+ Long.toHexString(getTimestampJava()) 
				+ ", Date="                 + new Date(getTimestampJava()).toString();
	}
}
