/*
 * Keeps the running field state of a save-bitmap drawing order and produces standalone copies of
 * it. setField reads one field per call from the byte buffer at the counter's position. Values
 * persist between calls, so a field left out of a later order keeps its earlier value.
 * getPrimaryObject copies all six fields into a new SaveBitmap on the same session and derives no
 * further value.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.commonDataTypes.CoordField;

public class SaveBitmap extends PrimaryDrawingOrderObject
	{
		int savedBitmapPosition = 0;
		int nLeftRect = 0;
		int nTopRect = 0;
		int nRightRect = 0;
		int nBottomRect = 0;
		int operation = 0;

		public SaveBitmap(RDPSession rdpSession)
			{
				super(rdpSession);
			}

		@Override
		public int getEncodingOrderNumber()
			{
				return 11;
			}

		@Override
		public int getNumberOfFieldEncodingBytes()
			{
				return 1;
			}

		@Override
		public int getNumberOfFields()
			{
				// Matches the field numbers 0 to 5 handled in setField.
				return 6;
			}

		@Override
		public void setField(int fieldNumber, int controlFlags, boolean encoded, byte[] byteBuffer, Counter counter)
			{
				// Exceptions from a reader go to out and are swallowed, which leaves that field
				// unchanged. Field numbers outside 0 to 5 are ignored by the switch.
				try
					{
						switch (fieldNumber)
							{
								case 0 :
									// Unlike the rectangle edges, the saved position is read
									// directly through getBytes32, with no reference to its
									// previous value or to the encoded flag.
									setSavedBitmapPosition(getBytes32(byteBuffer, counter, true));
									break;
								case 1 :
									// Each rectangle edge passes its current value and the encoded
									// flag to CoordField, so the reader has the previous edge
									// available when decoding.
									setNLeftRect(CoordField.getValue(this, byteBuffer, counter, getNLeftRect(), encoded));
									break;
								case 2 :
									setNTopRect(CoordField.getValue(this, byteBuffer, counter, getNTopRect(), encoded));
									break;
								case 3 :
									setNRightRect(CoordField.getValue(this, byteBuffer, counter, getNRightRect(), encoded));
									break;
								case 4 :
									setNBottomRect(CoordField.getValue(this, byteBuffer, counter, getNBottomRect(), encoded));
									break;
								case 5 :
									// The operation is a single getBytes8 read and does not depend
									// on the encoded flag.
									setOperation(getBytes8(byteBuffer, counter));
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
				// The copy is built on the same RDPSession. Because every field is an int, later
				// setField calls on this object do not alter it.
				SaveBitmap primaryObject = new SaveBitmap(this.getRDPSession());

				primaryObject.setSavedBitmapPosition(getSavedBitmapPosition());
				primaryObject.setNLeftRect(getNLeftRect());
				primaryObject.setNTopRect(getNTopRect());
				primaryObject.setNRightRect(getNRightRect());
				primaryObject.setNBottomRect(getNBottomRect());
				primaryObject.setOperation(getOperation());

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

		public int getSavedBitmapPosition()
			{
				return savedBitmapPosition;
			}

		public void setSavedBitmapPosition(int sourceValue)
			{
				savedBitmapPosition = sourceValue;
			}

		public int getNRightRect()
			{
				return nRightRect;
			}

		public void setNRightRect(int sourceValue)
			{
				nRightRect = sourceValue;
			}

		public int getNBottomRect()
			{
				return nBottomRect;
			}

		public void setNBottomRect(int sourceValue)
			{
				nBottomRect = sourceValue;
			}

		public int getOperation()
			{
				return operation;
			}

		public void setOperation(int sourceValue)
			{
				operation = sourceValue;
			}
	}
