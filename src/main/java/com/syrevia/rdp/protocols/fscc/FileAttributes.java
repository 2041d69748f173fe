package com.syrevia.rdp.protocols.fscc;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class FileAttributes extends RDPData
{
/** Field fileAttributes: */
	int fileAttributes = 0;

/**
	* The class Constructor
	*/
		public FileAttributes(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		/**
		 * Writes the flag word as 32 bits little-endian.
		 */
		public void getData(RDPDataBuffer buffer)
		{
			try
			{
				buffer.write(getBytes32(getFileAttributes(),true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		public void setData(byte[] bytes,Counter counter)
		{
			try
			{
				setFileAttributes(getBytes32(bytes,counter,true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		/**
		 * Builds a readable list of the set flags from fileAttributesNameMap, which is inherited.
		 */
		public String getFileAttributesName()
		{
			return RDPUtils.getFlags(fileAttributesNameMap,getFileAttributes());
		}

		public String toString()
		{
			// Shows the raw value in hex followed by the flag names, so bits the map does not name
			// are still visible.
			return toHex(getFileAttributes())+"("+getFileAttributesName()+")";
		}
			
			
/**
	* The Getter for field: fileAttributes<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public int getFileAttributes()
	{
		return fileAttributes;
	}

/**
	* The Setter for field: fileAttributes
	* @see #getFileAttributes
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setFileAttributes(int fileAttributes)
	{
		this.fileAttributes = fileAttributes;
	}


}
