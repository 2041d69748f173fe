/*
 * Keeps the running field state of a ScrBlt drawing order, made of six coordinate fields and a
 * raster operation index, and produces standalone copies of it. setField reads one field per call
 * from the byte buffer at the counter's position. Values persist between calls, so a later order
 * that omits a field reuses the earlier value. getPrimaryObject copies all seven fields into a new
 * ScrBlt on the same session without deriving anything further.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.TernaryRasterOperationIndex;

public class ScrBlt extends PrimaryDrawingOrderObject
	{
		int nLeftRect = 0;
		int nTopRect = 0;
		int nWidth = 0;
		int nHeight = 0;
		int bRop = 0;
		int nXSrc = 0;
		int nYSrc = 0;

		public ScrBlt(RDPSession rdpSession)
			{
				super(rdpSession);
			}

		@Override
		public int getEncodingOrderNumber()
			{
				return 2;
			}

		@Override
		public int getNumberOfFieldEncodingBytes()
			{
				return 1;
			}

		@Override
		public int getNumberOfFields()
			{
				// Matches the field numbers 0 to 6 in the setField switch.
				return 7;
			}

		@Override
		public void setField(int fieldNumber, int controlFlags, boolean encoded, byte[] byteBuffer, Counter counter)
			{
				// An exception from any reader is passed to out and swallowed, so the affected
				// field keeps its prior value. Unknown field numbers fall through without effect.
				try
					{
						switch (fieldNumber)
							{
								case 0 :
									// Each coordinate passes its current value and the encoded
									// flag to CoordField, so the reader has the previous value to
									// work from.
									setNLeftRect(CoordField.getValue(this, byteBuffer, counter, getNLeftRect(), encoded));
									break;
								case 1 :
									setNTopRect(CoordField.getValue(this, byteBuffer, counter, getNTopRect(), encoded));
									break;
								case 2 :
									// Width and height go through CoordField just like the
									// position fields, with their previous values supplied, so
									// they follow the same encoded handling.
									setNWidth(CoordField.getValue(this, byteBuffer, counter, getNWidth(), encoded));
									break;
								case 3 :
									setNHeight(CoordField.getValue(this, byteBuffer, counter, getNHeight(), encoded));
									break;
								case 4 :
									// The raster operation index is read without the encoded flag
									// or a previous value, so in this code it never depends on an
									// earlier order.
									setBRop(TernaryRasterOperationIndex.getValue(this, byteBuffer, counter));
									break;
								case 5 :
									// The source coordinates also use CoordField with their
									// previous values, so the source position and the destination
									// rectangle are decoded in the same way.
									setNXSrc(CoordField.getValue(this, byteBuffer, counter, getNXSrc(), encoded));
									break;
								case 6 :
									setNYSrc(CoordField.getValue(this, byteBuffer, counter, getNYSrc(), encoded));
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
				// The copy is built on the same RDPSession. Because all fields are ints, later
				// decoding into this object leaves the returned copy unchanged.
				ScrBlt primaryObject = new ScrBlt(this.getRDPSession());

				primaryObject.setNLeftRect(getNLeftRect());
				primaryObject.setNTopRect(getNTopRect());
				primaryObject.setNWidth(getNWidth());
				primaryObject.setNHeight(getNHeight());
				primaryObject.setBRop(getBRop());
				primaryObject.setNXSrc(getNXSrc());
				primaryObject.setNYSrc(getNYSrc());

				return primaryObject;
			}

		public int getNLeftRect()
			{
				return nLeftRect;
			}

		public void setNLeftRect(int sourceValue)
			{
				nLeftRect = sourceValue;
			}

		public int getNTopRect()
			{
				return nTopRect;
			}

		public void setNTopRect(int sourceValue)
			{
				nTopRect = sourceValue;
			}

		public int getNWidth()
			{
				return nWidth;
			}

		public void setNWidth(int sourceValue)
			{
				nWidth = sourceValue;
			}

		public int getNHeight()
			{
				return nHeight;
			}

		public void setNHeight(int sourceValue)
			{
				nHeight = sourceValue;
			}

		public int getBRop()
			{
				return bRop;
			}

		public void setBRop(int sourceValue)
			{
				bRop = sourceValue;
			}

		public int getNXSrc()
			{
				return nXSrc;
			}

		public void setNXSrc(int sourceValue)
			{
				nXSrc = sourceValue;
			}

		public int getNYSrc()
			{
				return nYSrc;
			}

		public void setNYSrc(int sourceValue)
			{
				nYSrc = sourceValue;
			}
	}
