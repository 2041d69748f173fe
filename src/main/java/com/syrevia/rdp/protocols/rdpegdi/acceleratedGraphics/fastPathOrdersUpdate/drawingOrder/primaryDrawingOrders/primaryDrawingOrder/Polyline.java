/*
 * Keeps the running field state of a polyline drawing order and produces standalone copies of it.
 * setField decodes one field per call from the byte buffer, starting at the position held by the
 * counter. Each value stays on this object until a later call overwrites it, so an order that
 * omits a field reuses the earlier value. getPrimaryObject copies every field into a new Polyline
 * and derives its points through DeltaEncodedPoints from the entry count, the coded delta list and
 * the start coordinates, so those four fields must be set before it is called.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.BinaryRasterOperation;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.DeltaEncodedPoints;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.GenericColor;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.OneByteHeaderVariableField;

public class Polyline extends PrimaryDrawingOrderObject
	{
		int xStart = 0;
		int yStart = 0;
		int bRop2 = 0;
		int brushCacheEntry = 0;
		int penColor = 0;
		int numDeltaEntries = 0;
		/**
		 * Starts as the inherited BYTES_NULL constant rather than null, and is replaced as a whole
		 * by case 6 of setField.
		 */
		byte[] codedDeltaList = BYTES_NULL;
		/**
		 * In this class only the copies made by getPrimaryObject receive points, so on the
		 * decoding object this stays null.
		 */
		int[][] points = null;

		public Polyline(RDPSession rdpSession)
			{
				super(rdpSession);
			}

		@Override
		public int getEncodingOrderNumber()
			{
				return 22;
			}

		@Override
		public int getNumberOfFieldEncodingBytes()
			{
				return 1;
			}

		@Override
		public int getNumberOfFields()
			{
				// Matches the field numbers 0 to 6 handled by the switch in setField.
				return 7;
			}

		@Override
		public void setField(int fieldNumber, int controlFlags, boolean encoded, byte[] byteBuffer, Counter counter)
			{
				// Any exception from a field reader is handed to out and swallowed, so the field
				// keeps its previous value and the caller carries on with the next field.
				try
					{
						// A field number outside 0 to 6 falls through the switch and changes
						// nothing.
						switch (fieldNumber)
							{
								case 0 :
									// The current xStart is passed together with the encoded flag,
									// so the coordinate reader has the previous value available;
									// case 1 does the same for yStart.
									setXStart(CoordField.getValue(this, byteBuffer, counter, getXStart(), encoded));
									break;
								case 1 :
									setYStart(CoordField.getValue(this, byteBuffer, counter, getYStart(), encoded));
									break;
								case 2 :
									setBRop2(BinaryRasterOperation.getValue(this, byteBuffer, counter));
									break;
								case 3 :
									setBrushCacheEntry(getBytes16(byteBuffer, counter, true));
									break;
								case 4 :
									setPenColor(GenericColor.getColor(this, byteBuffer, counter));
									break;
								case 5 :
									setNumDeltaEntries(getBytes8(byteBuffer, counter));
									break;
								case 6 :
									setCodedDeltaList(OneByteHeaderVariableField.getValue(this, byteBuffer, counter));
									break;
							}
					}
				catch (Exception exception)
					{
						out(exception);
					}
			}

		@Override
		public PrimaryDrawingOrderObject getPrimaryObject()
			{
				Polyline primaryObject = new Polyline(this.getRDPSession());

				primaryObject.setXStart(getXStart());
				primaryObject.setYStart(getYStart());
				primaryObject.setBRop2(getBRop2());
				primaryObject.setBrushCacheEntry(getBrushCacheEntry());
				primaryObject.setPenColor(getPenColor());
				primaryObject.setNumDeltaEntries(getNumDeltaEntries());
				// The setter stores the array reference, so the copy and this object share the
				// same delta list bytes.
				primaryObject.setCodedDeltaList(getCodedDeltaList());
				// Points are derived from this object's state at call time, so if setField has not
				// yet supplied a fresh entry count or delta list, the points are built from older
				// or initial values.
				primaryObject.setPoints(DeltaEncodedPoints.getPoints(this, getNumDeltaEntries(), getCodedDeltaList(), getXStart(), getYStart()));

				return primaryObject;
			}

		public int getXStart()
			{
				return xStart;
			}

		public void setXStart(int sourceValue)
			{
				xStart = sourceValue;
			}

		public int getYStart()
			{
				return yStart;
			}

		public void setYStart(int sourceValue)
			{
				yStart = sourceValue;
			}

		public int getBRop2()
			{
				return bRop2;
			}

		public void setBRop2(int sourceValue)
			{
				bRop2 = sourceValue;
			}

		public int getBrushCacheEntry()
			{
				return brushCacheEntry;
			}

		public void setBrushCacheEntry(int sourceValue)
			{
				brushCacheEntry = sourceValue;
			}

		public int getPenColor()
			{
				return penColor;
			}

		public void setPenColor(int sourceValue)
			{
				penColor = sourceValue;
			}

		public int getNumDeltaEntries()
			{
				return numDeltaEntries;
			}

		public void setNumDeltaEntries(int sourceValue)
			{
				numDeltaEntries = sourceValue;
			}

		public byte[] getCodedDeltaList()
			{
				return codedDeltaList;
			}

		public void setCodedDeltaList(byte[] sourceValue)
			{
				codedDeltaList = sourceValue;
			}

		public int[][] getPoints()
			{
				return points;
			}

		public void setPoints(int[][] sourceValue)
			{
				points = sourceValue;
			}
	}
