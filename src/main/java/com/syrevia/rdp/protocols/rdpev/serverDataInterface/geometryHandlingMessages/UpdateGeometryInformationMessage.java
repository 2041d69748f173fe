/*
 * Carries two nested structures after the presentation-id header, geometry info and a visible
 * rectangle, each stored as a length-prefixed byte block. getData serializes each structure,
 * records its byte length in the matching count field and writes that length before the bytes.
 * setData reads each length, copies that many bytes and lets the structure parse its own copy.
 * Both structures are created lazily, and exceptions in either direction go to out.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.geometryHandlingMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.GEOMETRY_INFOStructure;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;
import com.syrevia.rdp.protocols.rdpev.TS_RECTStructure;

public class UpdateGeometryInformationMessage extends
		SharedMessageHeaderPresentationId {

	int numGeometryInfo = 0;
	GEOMETRY_INFOStructure pGeoInfo = null;
	int cbVisibleRect = 0;
	TS_RECTStructure pVisibleRect = null;

	public UpdateGeometryInformationMessage(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInterfaceValue() {
		return 0;
	}

	@Override
	public int getMask() {
		return 1073741824;
	}

	@Override
	public int getFunctionId() {
		return 276;
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		super.getData(buffer);

		try {
			// numGeometryInfo is overwritten with the serialized byte length rather than kept as
			// set by the caller, so the prefix always matches the bytes written; e.g. 40 bytes of
			// geometry data are written as a length of 40 followed by those 40 bytes.
			byte[] data = getpGeoInfo().getData();
			setNumGeometryInfo(data.length);
			buffer.write(getBytes32(data.length, true));
			buffer.write(data);

			// The rectangle block follows the same pattern, with cbVisibleRect replaced by its
			// actual serialized length.
			data = getpVisibleRect().getData();
			setCbVisibleRect(data.length);
			buffer.write(getBytes32(data.length, true));
			buffer.write(data);
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos); // parse SharedMessageHeader members

		try {
			setNumGeometryInfo(getBytes32(data, pos, true));
			// The structure receives its own copy of the declared length and a new counter, so it
			// parses from the start of that copy and cannot read into the rectangle length that
			// follows.
			getpGeoInfo().setData(copyOfRange(data, pos, getNumGeometryInfo()),
					createCounter());

			setCbVisibleRect(getBytes32(data, pos, true));
			// Only the cbVisibleRect bytes are handed to the rectangle; if the geometry step
			// throws, this part is skipped and the rectangle keeps its earlier state.
			getpVisibleRect().setData(
					copyOfRange(data, pos, getCbVisibleRect()), createCounter());
		} catch (Exception ex) {
			out(ex);
		}
	}

	public int getNumGeometryInfo() {
		return numGeometryInfo;
	}

	public void setNumGeometryInfo(int numGeometryInfo) {
		this.numGeometryInfo = numGeometryInfo;
	}

	public GEOMETRY_INFOStructure getpGeoInfo() {
		if (pGeoInfo == null) {
			pGeoInfo = new GEOMETRY_INFOStructure(getRDPSession());
		}
		return pGeoInfo;
	}

	public void setpGeoInfo(GEOMETRY_INFOStructure pGeoInfo) {
		this.pGeoInfo = pGeoInfo;
	}

	public int getCbVisibleRect() {
		return cbVisibleRect;
	}

	public void setCbVisibleRect(int cbVisibleRect) {
		this.cbVisibleRect = cbVisibleRect;
	}

	public TS_RECTStructure getpVisibleRect() {
		if (pVisibleRect == null) {
			pVisibleRect = new TS_RECTStructure(getRDPSession());
		}
		return pVisibleRect;
	}

	public void setpVisibleRect(TS_RECTStructure pVisibleRect) {
		this.pVisibleRect = pVisibleRect;
	}

}
