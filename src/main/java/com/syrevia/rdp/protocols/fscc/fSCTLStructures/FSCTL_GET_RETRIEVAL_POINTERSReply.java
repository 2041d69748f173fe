package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_GET_RETRIEVAL_POINTERSReply.EXTENTS;

import java.util.LinkedList;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class FSCTL_GET_RETRIEVAL_POINTERSReply extends FSCTLObject
{
/** Field extentCount: */
	int extentCount = 0;
/** Field unused: */
	int unused = 0;
/** Field startingVcn: */
	long startingVcn = 0;
/** Field extents: */
	LinkedList<EXTENTS> extents = null;

/**
	* The class Constructor
	*/
		public FSCTL_GET_RETRIEVAL_POINTERSReply(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		/**
		 * The wire layout is the count, the unused field and startingVcn, followed by each extent
		 * in list order.
		 */
		public void getData(RDPDataBuffer buffer)
		{
			try
			{
				LinkedList<EXTENTS> list = getExtents();
				// The count is taken from the list right before writing, so a value set earlier
				// with setExtentCount is overwritten and the header always matches the extents
				// that follow.
				setExtentCount(list.size()); 
				buffer.write(getBytes32(getExtentCount(),true));
				buffer.write(getBytes32(getUnused(),true));
				buffer.write(getBytes64(getStartingVcn(),true));
				for(EXTENTS obj : list)
				{
					obj.getData(buffer);
				}
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		/**
		 * Appends to the existing list and does not clear it, so calling this twice on one object
		 * leaves extents from both calls.
		 */
		public void setData(byte[] bytes,Counter counter)
		{
			try
			{
				EXTENTS obj = null;
				RDPSession ctx = getRDPSession();
				LinkedList<EXTENTS> list = getExtents();
				// The count comes straight from the input. A zero or negative count reads no
				// extents, and the header fields are still read.
				int size = getBytes32(bytes,counter,true);
				setExtentCount(size);
				setUnused(getBytes32(bytes,counter,true));
				setStartingVcn(getBytes64(bytes,counter,true));
				for(int i=0;i<size;i++)
				{
					// Each extent gets its own new object and reads from the shared counter, so
					// extents must be read in wire order.
					obj = new EXTENTS(ctx);
					obj.setData(bytes,counter);
					list.add(obj);
				}
			}
			catch(Exception e)
			{
				out(e);
			}
		}
			
/**
	* The Getter for field: extentCount<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public int getExtentCount()
	{
		return extentCount;
	}

/**
	* The Setter for field: extentCount
	* @see #getExtentCount
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setExtentCount(int extentCount)
	{
		this.extentCount = extentCount;
	}


/**
	* The Getter for field: unused<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public int getUnused()
	{
		return unused;
	}

/**
	* The Setter for field: unused
	* @see #getUnused
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setUnused(int unused)
	{
		this.unused = unused;
	}


/**
	* The Getter for field: startingVcn<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getStartingVcn()
	{
		return startingVcn;
	}

/**
	* The Setter for field: startingVcn
	* @see #getStartingVcn
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setStartingVcn(long startingVcn)
	{
		this.startingVcn = startingVcn;
	}


	/**
	 * Created lazily on first use, so callers never see a null list.
	 */
	public LinkedList<EXTENTS> getExtents()
	{
		if(extents == null){ extents = new LinkedList<EXTENTS>();}
		return extents;
	}


}
