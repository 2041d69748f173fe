package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public class FSCTL_GET_NTFS_VOLUME_DATAReply extends FSCTLObject
{
/** Field volumeSerialNumber: */
	long volumeSerialNumber = 0L;
/** Field numberSectors: */
	long numberSectors = 0L;
/** Field totalClusters: */
	long totalClusters = 0L;
/** Field freeClusters: */
	long freeClusters = 0L;
/** Field totalReserved: */
	long totalReserved = 0L;
/** Field bytesPerSector: */
	long bytesPerSector = 0L;
/** Field bytesPerCluster: */
	long bytesPerCluster = 0L;
/** Field bytesPerFileRecordSegment: */
	long bytesPerFileRecordSegment = 0L;
/** Field clustersPerFileRecordSegment: */
	long clustersPerFileRecordSegment = 0L;
/** Field mftValidDataLength: */
	long mftValidDataLength = 0L;
/** Field mftStartLcn: */
	long mftStartLcn = 0L;
/** Field mft2StartLcn: */
	long mft2StartLcn = 0L;
/** Field mftZoneStart: */
	long mftZoneStart = 0L;
/** Field mftZoneEnd: */
	long mftZoneEnd = 0L;

/**
	* The class Constructor
	*/
		public FSCTL_GET_NTFS_VOLUME_DATAReply(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		/**
		 * The field order and widths set the wire layout and must match setData exactly: five
		 * 64-bit values, four 32-bit values, then five 64-bit values, all little-endian. That
		 * makes 96 bytes in total. Reordering or resizing a line here shifts every field after it.
		 */
		public void getData(RDPDataBuffer buffer)
		{
			try
			{
				buffer.write(getBytes64(getVolumeSerialNumber(),true));
				buffer.write(getBytes64(getNumberSectors(),true));
				buffer.write(getBytes64(getTotalClusters(),true));
				buffer.write(getBytes64(getFreeClusters(),true));
				buffer.write(getBytes64(getTotalReserved(),true));
				// These four 32-bit fields are held as long, so only their low 32 bits are
				// written.
				buffer.write(getBytes32(getBytesPerSector(),true));
				buffer.write(getBytes32(getBytesPerCluster(),true));
				buffer.write(getBytes32(getBytesPerFileRecordSegment(),true));
				buffer.write(getBytes32(getClustersPerFileRecordSegment(),true));
				buffer.write(getBytes64(getMftValidDataLength(),true));
				buffer.write(getBytes64(getMftStartLcn(),true));
				buffer.write(getBytes64(getMft2StartLcn(),true));
				buffer.write(getBytes64(getMftZoneStart(),true));
				buffer.write(getBytes64(getMftZoneEnd(),true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}

		/**
		 * Reads the same 96-byte layout in the same order that getData writes it. If a read fails
		 * partway, the fields read so far are kept, the rest keep their old values, and the
		 * exception is only logged.
		 */
		public void setData(byte[] bytes,Counter counter)
		{
			try
			{
				setVolumeSerialNumber(getBytes64(bytes,counter,true));
				setNumberSectors(getBytes64(bytes,counter,true));
				setTotalClusters(getBytes64(bytes,counter,true));
				setFreeClusters(getBytes64(bytes,counter,true));
				setTotalReserved(getBytes64(bytes,counter,true));
				// The 32-bit fields are read unsigned into a long, so values at or above 2^31 stay
				// positive.
				setBytesPerSector(getBytesLong32(bytes,counter,true));
				setBytesPerCluster(getBytesLong32(bytes,counter,true));
				setBytesPerFileRecordSegment(getBytesLong32(bytes,counter,true));
				setClustersPerFileRecordSegment(getBytesLong32(bytes,counter,true));
				// From here the fields go back to 64 bits. Each one moves the counter by eight
				// bytes.
				setMftValidDataLength(getBytes64(bytes,counter,true));
				setMftStartLcn(getBytes64(bytes,counter,true));
				setMft2StartLcn(getBytes64(bytes,counter,true));
				setMftZoneStart(getBytes64(bytes,counter,true));
				setMftZoneEnd(getBytes64(bytes,counter,true));
			}
			catch(Exception e)
			{
				out(e);
			}
		}
			
/**
	* The Getter for field: volumeSerialNumber<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getVolumeSerialNumber()
	{
		return volumeSerialNumber;
	}

/**
	* The Setter for field: volumeSerialNumber
	* @see #getVolumeSerialNumber
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setVolumeSerialNumber(long volumeSerialNumber)
	{
		this.volumeSerialNumber = volumeSerialNumber;
	}


/**
	* The Getter for field: numberSectors<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getNumberSectors()
	{
		return numberSectors;
	}

/**
	* The Setter for field: numberSectors
	* @see #getNumberSectors
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setNumberSectors(long numberSectors)
	{
		this.numberSectors = numberSectors;
	}


/**
	* The Getter for field: totalClusters<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getTotalClusters()
	{
		return totalClusters;
	}

/**
	* The Setter for field: totalClusters
	* @see #getTotalClusters
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setTotalClusters(long totalClusters)
	{
		this.totalClusters = totalClusters;
	}


/**
	* The Getter for field: freeClusters<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getFreeClusters()
	{
		return freeClusters;
	}

/**
	* The Setter for field: freeClusters
	* @see #getFreeClusters
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setFreeClusters(long freeClusters)
	{
		this.freeClusters = freeClusters;
	}


/**
	* The Getter for field: totalReserved<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getTotalReserved()
	{
		return totalReserved;
	}

/**
	* The Setter for field: totalReserved
	* @see #getTotalReserved
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setTotalReserved(long totalReserved)
	{
		this.totalReserved = totalReserved;
	}


/**
	* The Getter for field: bytesPerSector<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public long getBytesPerSector()
	{
		return bytesPerSector;
	}

/**
	* The Setter for field: bytesPerSector
	* @see #getBytesPerSector
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setBytesPerSector(long bytesPerSector)
	{
		this.bytesPerSector = bytesPerSector;
	}


/**
	* The Getter for field: bytesPerCluster<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public long getBytesPerCluster()
	{
		return bytesPerCluster;
	}

/**
	* The Setter for field: bytesPerCluster
	* @see #getBytesPerCluster
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setBytesPerCluster(long bytesPerCluster)
	{
		this.bytesPerCluster = bytesPerCluster;
	}


/**
	* The Getter for field: bytesPerFileRecordSegment<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public long getBytesPerFileRecordSegment()
	{
		return bytesPerFileRecordSegment;
	}

/**
	* The Setter for field: bytesPerFileRecordSegment
	* @see #getBytesPerFileRecordSegment
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setBytesPerFileRecordSegment(long bytesPerFileRecordSegment)
	{
		this.bytesPerFileRecordSegment = bytesPerFileRecordSegment;
	}


/**
	* The Getter for field: clustersPerFileRecordSegment<br>
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public long getClustersPerFileRecordSegment()
	{
		return clustersPerFileRecordSegment;
	}

/**
	* The Setter for field: clustersPerFileRecordSegment
	* @see #getClustersPerFileRecordSegment
	* Data-Type of field: 32<br>
	* Occurs 1 time(s).
	*/ 
	public void setClustersPerFileRecordSegment(long clustersPerFileRecordSegment)
	{
		this.clustersPerFileRecordSegment = clustersPerFileRecordSegment;
	}


/**
	* The Getter for field: mftValidDataLength<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getMftValidDataLength()
	{
		return mftValidDataLength;
	}

/**
	* The Setter for field: mftValidDataLength
	* @see #getMftValidDataLength
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setMftValidDataLength(long mftValidDataLength)
	{
		this.mftValidDataLength = mftValidDataLength;
	}


/**
	* The Getter for field: mftStartLcn<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getMftStartLcn()
	{
		return mftStartLcn;
	}

/**
	* The Setter for field: mftStartLcn
	* @see #getMftStartLcn
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setMftStartLcn(long mftStartLcn)
	{
		this.mftStartLcn = mftStartLcn;
	}


/**
	* The Getter for field: mft2StartLcn<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getMft2StartLcn()
	{
		return mft2StartLcn;
	}

/**
	* The Setter for field: mft2StartLcn
	* @see #getMft2StartLcn
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setMft2StartLcn(long mft2StartLcn)
	{
		this.mft2StartLcn = mft2StartLcn;
	}


/**
	* The Getter for field: mftZoneStart<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getMftZoneStart()
	{
		return mftZoneStart;
	}

/**
	* The Setter for field: mftZoneStart
	* @see #getMftZoneStart
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setMftZoneStart(long mftZoneStart)
	{
		this.mftZoneStart = mftZoneStart;
	}


/**
	* The Getter for field: mftZoneEnd<br>
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public long getMftZoneEnd()
	{
		return mftZoneEnd;
	}

/**
	* The Setter for field: mftZoneEnd
	* @see #getMftZoneEnd
	* Data-Type of field: 64<br>
	* Occurs 1 time(s).
	*/ 
	public void setMftZoneEnd(long mftZoneEnd)
	{
		this.mftZoneEnd = mftZoneEnd;
	}


}
