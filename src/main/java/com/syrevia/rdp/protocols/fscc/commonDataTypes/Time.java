package com.syrevia.rdp.protocols.fscc.commonDataTypes;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class Time extends RDPSessionObject
{
/**
	* The class Constructor
	*/
		public Time(RDPSession rdpSession)
		{
			super(rdpSession);
		}

    public static long getNanosecondTime(long ms_since_1970)
    {
      // Moves a Java millisecond time onto the 1601 epoch in 100-ns units. 11644473600000 ms
      // separates 1601 from 1970, so 0 maps to 116444736000000000.
      return (ms_since_1970+11644473600000l)*10000;
    }

    public static long getMillisecondsTime(long nsTime)
    {
      // Reverses getNanosecondTime; anything below 100 ns is truncated, so a round trip loses
      // sub-millisecond detail.
      return (nsTime / 10000) - 11644473600000L;
    }

			
			
}
