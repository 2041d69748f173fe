/*
 * Carries a source video rectangle for a presentation as four 32-bit edges: left, top, right and
 * bottom. getData writes them after the inherited header, and setData reads them back in the same
 * order with the same flag, so a written message decodes to the same values. Edges are stored as
 * given, with no range check between them.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class SetSourceVideoRectangleMessage extends SharedMessageHeaderPresentationId
{
	int left = 0;
	int top = 0;
	int right = 0;
	int bottom = 0;
	
	public SetSourceVideoRectangleMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x40000000;
	}

	public int getFunctionId() {
		return 0x00000116;
	}
	
	public void getData(RDPDataBuffer data)
	{
		super.getData(data);
		try
		{
			// This order must stay in step with the reads in setData, because the fields carry no
			// names on the wire.
			data.write(getBytes32(getLeft(), true));
			data.write(getBytes32(getTop(), true));
			data.write(getBytes32(getRight(), true));
			data.write(getBytes32(getBottom(), true));
		}
		catch (Exception e) {out(e);}
	}

	public void setData(byte[] data, Counter counter)
	{
		super.setData(data, counter);
		try
		{
			// A failed read stops at that field. Earlier edges keep their new values, and later
			// ones keep their previous values.
			setLeft(getBytes32(data, counter, true));
			setTop(getBytes32(data, counter, true));
			setRight(getBytes32(data, counter, true));
			setBottom(getBytes32(data, counter, true));
		}
		catch (Exception e) {out(e);}
	}

	/**
	 * @return the left
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * @param left the left to set
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	/**
	 * @return the top
	 */
	public int getTop() {
		return top;
	}

	/**
	 * @param top the top to set
	 */
	public void setTop(int top) {
		this.top = top;
	}

	/**
	 * @return the right
	 */
	public int getRight() {
		return right;
	}

	/**
	 * @param right the right to set
	 */
	public void setRight(int right) {
		this.right = right;
	}

	/**
	 * @return the bottom
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * @param bottom the bottom to set
	 */
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
	
}
