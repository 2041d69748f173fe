/*
 * Capability list shared by the server request and the client response: the shared header, a
 * 16-bit capability count, a 16-bit padding value and then one record per capability. setData
 * parses each record's header, picks a class by capability type through getCapabilityMessage and
 * lets that object read the rest of the record. getData writes the stored list back in order.
 * Subclasses add only the packet id, and the list is created lazily, so it is never null.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.CapabilityHeader;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.DriveCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.GeneralCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.PortCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.PrinterCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.SmartCardCapabilitySet;

import java.util.LinkedList;

public abstract class CoreCapability extends SharedHeaderObject 
{
	/**
	 * Padding value read from the message and written back unchanged.
	 */
	int padding = 0;
	/**
	 * Accessed through getCapabilityMessage, which creates it on first use.
	 */
	LinkedList<CapabilityMessage> capabilityMessage = null;

	public CoreCapability(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public void getData(RDPDataBuffer ack_)
	{
		super.getData(ack_);
		try
		{
			try
			{
				LinkedList<CapabilityMessage> messageList_ = getCapabilityMessage();
				// The count is taken from the list size, so it always matches the number of
				// records written after it.
				ack_.write(getBytes16(messageList_.size(),true));//numCapabilities (2 bytes)
				ack_.write(getBytes16(getPadding(),true));		 //Padding (2 bytes)
				for(CapabilityMessage msg :messageList_)			//CapabilityMessage array
				{
					msg.getData(ack_);
				}
			}catch(Exception ex){out(ex);}
		}catch(Exception ex){out(ex);}
	}
	@Override
	public void setData(byte [] data_, Counter byteCount_)
	{
		try
		{
			RDPData object_ = null;
			CapabilityHeader capabilityHeader_ = null;

			RDPSession rdpSession = getRDPSession();
			// Parsed capabilities are appended to the existing list, so calling setData twice on
			// one object accumulates entries.
			LinkedList<CapabilityMessage> messageList_ = getCapabilityMessage();
			
			int numCapabilities_ = getBytes16(data_, byteCount_,true);//numCapabilities 2 byte
			setPadding(getBytes16(data_, byteCount_,true));//Padding 2 byte
			for(int idx=0;idx<numCapabilities_;idx++)
			{
				// Each record gets a new header, read first so that its type can choose the class
				// that parses the body.
				capabilityHeader_ = new CapabilityHeader(rdpSession);
				capabilityHeader_.setData(data_, byteCount_);
				
				object_ = getCapabilityMessage(capabilityHeader_);
				// An unsupported type yields UnknownType, which ends the loop. With a count of 3
				// and an unknown second type, only the first capability is kept and the remaining
				// data is not read.
				if(object_ instanceof CapabilityMessage)
				{
					// The chosen object continues from the same counter and reads the body that
					// follows its header.
					object_.setData(data_, byteCount_);
					messageList_.add((CapabilityMessage) object_);
				}else
					break;
			}
		}catch(Exception ex){out(ex);}

	}
	/**
	 * Types 1 to 5 map to the general, printer, port, drive and smart card sets; for example, type
	 * 4 gives a DriveCapabilitySet carrying the header it was found with. Any other type returns
	 * UnknownType with a warning.
	 */
	public RDPData getCapabilityMessage(CapabilityHeader capabilityHeader_)
	{
		RDPData object_ = null;
		try
		{
			switch(capabilityHeader_.getCapabilityType())
			{
			case 1://general
				object_ = new GeneralCapabilitySet(getRDPSession());
				break;
			case 2://printer
				object_ = new PrinterCapabilitySet(getRDPSession());
				break;
			case 3://port
				object_ = new PortCapabilitySet(getRDPSession());
				break;
			case 4://drive
				object_ = new DriveCapabilitySet(getRDPSession());
				break;
			case 5://smart card
				object_ = new SmartCardCapabilitySet(getRDPSession());
				break;
			default:
				object_ = new UnknownType(getRDPSession());
				outw("Capability Message ("+capabilityHeader_.getCapabilityType()+") is not found.");
				break;
			}
			if(object_ instanceof CapabilityMessage)
				((CapabilityMessage)object_).setCapabilityHeader(capabilityHeader_);
		}catch(Exception ex){out(ex);}
		// Covers a constructor that threw inside the switch, so callers never receive null.
		if(object_ == null)//capability type is not found
		{
			object_ = new UnknownType(getRDPSession());
			outw("Capability Message ("+capabilityHeader_.getCapabilityType()+") is not found.");
		}
		return object_;
	}
	@Override
	public int getInitComponent()
	{
		return 17522;//0x4472
	}
	public LinkedList<CapabilityMessage> getCapabilityMessage()
	{
		if(capabilityMessage ==null)
			capabilityMessage = new LinkedList<CapabilityMessage>();
		return capabilityMessage;
	}
	public int getPadding()
	{
		return padding;
	}
	public void setPadding(int padding)
	{
		this.padding = padding;
	}

	/**
	 * Lists each capability as its class's simple name followed by its own text, with leading and
	 * trailing whitespace trimmed from the result.
	 */
	@Override
	public String toString()
	{	StringBuffer sb = new StringBuffer();
		for(CapabilityMessage msg :getCapabilityMessage())
		{
			sb.append(msg.getClass().getSimpleName()).append(":\r\n");
			sb.append(msg.toString()).append("\r\n");
		}
		return sb.toString().trim();
	}
}
