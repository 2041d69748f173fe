package com.syrevia.rdp.protocols.erref.structures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class NTSTATUS extends RDPData
{
/** Field sev: */
	int sev = 0;
/** Field customer: */
	int customer = 0;
/** Field reserved: */
	int reserved = 0;
/** Field facility: */
	int facility = 0;
/** Field code: */
	int code = 0;

/**
	* The class Constructor
	*/
		public NTSTATUS(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		/**
		 * Writes the four fields packed into one 32-bit little-endian word; anything outside a
		 * field's width is masked off by getStatusData, not rejected.
		 */
		public void getData(RDPDataBuffer buffer)
		{
			try
			{
				buffer.write(getBytes32(getStatusData(),true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		/**
		 * Reads one 32-bit word at the counter and splits it into the five fields; on a read error
		 * the exception is only logged and the fields keep their earlier values.
		 */
		public void setData(byte[] bytes,Counter counter)
		{
			try
			{
				setStatusData(getBytes32(bytes,counter,true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}
		
		int getStatusData()
		{
			// Packs the word as bits 30-31 sev, bit 29 customer, bit 28 reserved, bits 16-27 facility,
			// bits 0-15 code. For example sev 3, customer 1, facility 7 and code 0x0022 give
			// 0xE0070022.
			return ((getSev() & 0x03)<<30) | ((getC() & 0x01)<<29) |((getN() & 0x01)<<28) | ((getFacility() & 0xfff)<<16) | (getCode() & 0xffff);
		}
		
		void setStatusData(int data)
		{
			try
			{
				// The shift is arithmetic, so the mask is needed; without it a set top bit would
				// make sev negative.
				setSev((data>>30) & 0x03); 
				setC((data>>29) & 0x01);
				setN((data>>28) & 0x01);
				setFacility(((data>>16)&0xfff));
				setCode((data&0xffff));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

			
/**
	* The Getter for field: sev<br>
	* Data-Type of field: 2<br>
	* Occurs 1 time(s).
	*/ 
	public int getSev()
	{
		return sev;
	}

/**
	* The Setter for field: sev
	* @see #getSev
	* Data-Type of field: 2<br>
	* Occurs 1 time(s).
	*/ 
	public void setSev(int sev)
	{
		this.sev = sev;
	}


/**
	* The Getter for field: customer<br>
	* Data-Type of field: 1<br>
	* Occurs 1 time(s).
	*/ 
	public int getC()
	{
		return customer;
	}

/**
	* The Setter for field: customer
	* @see #getC
	* Data-Type of field: 1<br>
	* Occurs 1 time(s).
	*/ 
	public void setC(int customer)
	{
		this.customer = customer;
	}


/**
	* The Getter for field: reserved<br>
	* Data-Type of field: 1<br>
	* Occurs 1 time(s).
	*/ 
	public int getN()
	{
		return reserved;
	}

/**
	* The Setter for field: reserved
	* @see #getN
	* Data-Type of field: 1<br>
	* Occurs 1 time(s).
	*/ 
	public void setN(int reserved)
	{
		this.reserved = reserved;
	}


/**
	* The Getter for field: facility<br>
	* Data-Type of field: 12<br>
	* Occurs 1 time(s).
	*/ 
	public int getFacility()
	{
		return facility;
	}

/**
	* The Setter for field: facility
	* @see #getFacility
	* Data-Type of field: 12<br>
	* Occurs 1 time(s).
	*/ 
	public void setFacility(int facility)
	{
		this.facility = facility;
	}


/**
	* The Getter for field: code<br>
	* Data-Type of field: 16<br>
	* Occurs 1 time(s).
	*/ 
	public int getCode()
	{
		return code;
	}

/**
	* The Setter for field: code
	* @see #getCode
	* Data-Type of field: 16<br>
	* Occurs 1 time(s).
	*/ 
	public void setCode(int code)
	{
		this.code = code;
	}


}
