/*
 * Carries a volume's total and available allocation units plus its sector geometry as a 24-byte
 * record. getData writes the fields and setData reads them back in the same order, with the
 * Counter moving past each field. Exceptions in both methods go to out.
 */
package com.syrevia.rdp.types.remote.fs.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

public class RemoteFileFsSizeInformation extends RemoteDataObject {

	long totalAllocationUnits = 0;
	long availableAllocationUnits = 0;
	long sectorsPerAllocationUnit = 0;
	long bytesPerSector = 0;
	

	public RemoteFileFsSizeInformation(Resources res) {
		super(res);
	}


	@Override
	public void getData(RDPDataBuffer rdps) {
		try {
			rdps.write(getBytes64(getTotalAllocationUnits(), true));
			rdps.write(getBytes64(getAvailableAllocationUnits(), true));
			// This record has a single available count, so its length is 2×8 + 2×4 = 24 bytes.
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
			setAvailableAllocationUnits(getBytes64(data, p, true));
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


	public long getAvailableAllocationUnits() {
		return availableAllocationUnits;
	}


	public void setAvailableAllocationUnits(long availableAllocationUnits) {
		this.availableAllocationUnits = availableAllocationUnits;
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
