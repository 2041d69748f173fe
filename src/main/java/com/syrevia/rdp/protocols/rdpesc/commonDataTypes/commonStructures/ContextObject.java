/*
 * Base for structures that begin with a REDIR_SCARDCONTEXT. Each of the four phase methods
 * delegates to a lazily created context, so subclasses call super first and append their own
 * fields after it.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class ContextObject extends CommonStructuresObject
{

	REDIR_SCARDCONTEXT context = null;
	/**
	 * Set to true by either parse step and never reset in this class, so it stays false for an
	 * object that is only written.
	 */
	boolean dataSetting = false;

	public ContextObject(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer)
	{
		try {
			getContext().getRecordData(rdpDataBuffer);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void getBufferData(RDPDataBuffer rdpDataBuffer)
	{
		try {
			getContext().getBufferData(rdpDataBuffer);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setRecordData(byte[] data, Counter t)
	{
		try {
			setDataSetting(true);
			getContext().setRecordData(data, t);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setBufferData(byte[] data, Counter t)
	{
		try {
			setDataSetting(true);
			getContext().setBufferData(data, t);
		} catch (Exception e) {
			out(e);
		}
	}

	public REDIR_SCARDCONTEXT getContext()
	{
		// Lazily created so a subclass can read or write before anything assigns a context.
		if(context == null) context = new REDIR_SCARDCONTEXT(getRDPSession());
		return context;
	}

	public boolean isDataSetting()
	{
		return dataSetting;
	}

	public void setDataSetting(boolean dataSetting)
	{
		this.dataSetting = dataSetting;
	}
}
