/*
 * Holds a raw track byte array together with a primary drawing order type number, which defaults
 * to 1. Its text form prints the type ahead of the byte rendering inherited from TrackObject.
 */
package com.syrevia.rdp.types.tracks;

import com.syrevia.rdp.RDPObject;

public class FastPathTrack extends TrackObject{
	int primaryDrawingOrderObjectType = 1;
	
	public FastPathTrack(RDPObject rdpObject) {
		super(rdpObject);
	}
	public FastPathTrack(RDPObject rdpObject, byte[] bytes, int primaryDrawingOrderObjectType) {
		super(rdpObject, bytes);
		setPrimaryDrawingOrderObjectType(primaryDrawingOrderObjectType);
	}

	public int getPrimaryDrawingOrderObjectType() {
		return primaryDrawingOrderObjectType;
	}
	public void setPrimaryDrawingOrderObjectType(int primaryDrawingOrderObjectType) {
		this.primaryDrawingOrderObjectType = primaryDrawingOrderObjectType;
	}
	
	/**
	 * The type line comes first, then TEXT_LINE_SEPARATOR, then the text from TrackObject, which
	 * is empty when no bytes are set.
	 */
	public String toString() {
		return new StringBuilder("PrimaryDrawingOrderType=")
			.append(getPrimaryDrawingOrderObjectType())
			.append(TEXT_LINE_SEPARATOR)				
			.append(super.toString())				
			.toString();
	}	
}
