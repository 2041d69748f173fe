/*
 * Carries a volume's allocation-unit counts and sector geometry, and encodes them to or decodes
 * them from a 32-byte record of three 8-byte counts followed by two 4-byte values. getData and
 * setData visit the fields in the same order, and setData advances the Counter past each one, so
 * reordering either method alone breaks the other. Exceptions in both methods are passed to out
 * rather than thrown.
 */
package com.syrevia.rdp.types.remote.fs.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

public class RemoteFileFsFullSizeInformation extends RemoteDataObject {

	long totalAllocationUnits = 0;
	long callerAvailableAllocationUnits = 0;
	long actualAvailableAllocationUnits = 0;
	/**
	 * These two are held as longs, but the record gives each of them only 4 bytes.
	 */
	long sectorsPerAllocationUnit = 0;
	long bytesPerSector = 0;
	

	public RemoteFileFsFullSizeInformation(Resources res) {
		super(res);
	}


	@Override
	public void getData(RDPDataBuffer rdps) {
		try {
			rdps.write(getBytes64(getTotalAllocationUnits(), true));
			rdps.write(getBytes64(getCallerAvailableAllocationUnits(), true));
			rdps.write(getBytes64(getActualAvailableAllocationUnits(), true));
			// The last two fields take 4 bytes each, so the record is 3×8 + 2×4 = 32 bytes.
			rdps.write(getBytes32(getSectorsPerAllocationUnit(), true));
			rdps.write(getBytes32(getBytesPerSector(), true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void setData(byte[] data, Counter p) {
		try {

			setTotalAllocationUnits(getBytes64(data, p, true));
			setCallerAvailableAllocationUnits(getBytes64(data, p, true));
			setActualAvailableAllocationUnits(getBytes64(data, p, true));
			// getBytesLong32 reads the 4-byte values into the long type that these setters take.
			setSectorsPerAllocationUnit(getBytesLong32(data, p, true));
			setBytesPerSector(getBytesLong32(data, p, true));
		} catch (Exception e) {
			out(e);
		}

	}


	public long getTotalAllocationUnits() {
		return totalAllocationUnits;
	}


	public void setTotalAllocationUnits(long totalAllocationUnits) {
		this.totalAllocationUnits = totalAllocationUnits;
	}


	public long getCallerAvailableAllocationUnits() {
		return callerAvailableAllocationUnits;
	}


	public void setCallerAvailableAllocationUnits(long callerAvailableAllocationUnits) {
		this.callerAvailableAllocationUnits = callerAvailableAllocationUnits;
	}


	public long getActualAvailableAllocationUnits() {
		return actualAvailableAllocationUnits;
	}


	public void setActualAvailableAllocationUnits(long actualAvailableAllocationUnits) {
		this.actualAvailableAllocationUnits = actualAvailableAllocationUnits;
	}


	public long getSectorsPerAllocationUnit() {
		return sectorsPerAllocationUnit;
	}


	public void setSectorsPerAllocationUnit(long sectorsPerAllocationUnit) {
		this.sectorsPerAllocationUnit = sectorsPerAllocationUnit;
	}


	public long getBytesPerSector() {
		return bytesPerSector;
	}


	public void setBytesPerSector(long bytesPerSector) {
		this.bytesPerSector = bytesPerSector;
	}


}
