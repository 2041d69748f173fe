/*
 * Turns each incoming URBDRC dynamic-channel payload into a typed message, answers two control
 * messages itself and passes the rest to subclass hooks. userDataFromServer parses the shared
 * header, and createMessage picks a message class from the interface value and function id. A
 * capability request or channel-created notification gets a fixed reply through sendDVC; any other
 * message goes to handleUserDataFromServer. userDataToServer gets the reply as clientData and the
 * received message as serverData, and fills the reply's header ids and fields through the setData
 * overloads. Subclasses supply createUSBMessage for messages outside the fixed table.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeader;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpeusb.channelNotificationInterface.ChannelCreatedMessage;
import com.syrevia.rdp.protocols.rdpeusb.interfaceManipulationExchangeCapabilitiesInterface.InterfaceManipulationExchangeCapabilitiesRequest;
import com.syrevia.rdp.protocols.rdpeusb.interfaceManipulationExchangeCapabilitiesInterface.InterfaceManipulationExchangeCapabilitiesResponse;
import com.syrevia.rdp.protocols.rdpexps.interfaceManipulation.InterfaceRelease;

public abstract class RDPDynamicChannelURBDRC extends RDPDynamicChannelObject {


	public RDPDynamicChannelURBDRC(RDPSession rdpSession, RDPChannelDRDYNVC rdpChannelDRDYNVC, int channelId) {
		super(rdpSession, rdpChannelDRDYNVC, channelId);
	}
	
	
	/**
	 * A false return from either hook only causes a log entry naming the unhandled message.
	 */
	public abstract boolean handleUserDataFromServer(SharedMessageHeader sharedMessageHeader, RDPData clientData); 
	public abstract boolean handleUserDataToServer(RDPData clientData, RDPData serverData);
	/**
	 * May return null; createMessage then falls back to UnknownType, so callers always get a
	 * message object.
	 */
	public abstract RDPData createUSBMessage(SharedMessageHeader rdpData);
	
	
	@Override
	public void userDataFromServer(byte[] data, Counter counter) {

		try{
			RDPSession rdpSession = getRDPSession();
			// The header is parsed first so createMessage can choose the class; the chosen message
			// then parses the same data with the same counter.
			SharedMessageHeader sharedMessageHeader = new SharedMessageHeader(rdpSession);
			sharedMessageHeader.setData(data, counter);
			RDPData clientData = createMessage(sharedMessageHeader);
			clientData.setData(data, counter);
			consol("Handler is "+getClass().getSimpleName()+", "+clientData.getClass().getSimpleName()+", In", data);
			// These two control messages are answered here without a subclass: a new reply object
			// is sent with the received message alongside it.
			if(clientData instanceof InterfaceManipulationExchangeCapabilitiesRequest){
				sendDVC(new InterfaceManipulationExchangeCapabilitiesResponse(rdpSession), this, clientData);				
			}else if(clientData instanceof ChannelCreatedMessage){
				sendDVC(new ChannelCreatedMessage(rdpSession), this, clientData);				
			}else if(!handleUserDataFromServer(sharedMessageHeader, clientData)){
				consol("Handler is "+getClass().getSimpleName()+
						", SharedMessageHeader is "+
						"InterfaceId 0x"+Integer.toHexString(sharedMessageHeader.getInterfaceValue())+
						", FunctionID 0x"+Integer.toHexString(sharedMessageHeader.getFunctionId())+". Data is  not handled.", data);
			}
						
		}catch(Exception e){out(e);}
	}


	@Override
	public void userDataToServer(RDPData clientData, RDPData serverData) {
		
		try{
			// If the pair of types does not match, only a warning is logged and the reply is sent
			// as it was built.
			if(clientData instanceof InterfaceManipulationExchangeCapabilitiesResponse){
				if(serverData instanceof InterfaceManipulationExchangeCapabilitiesRequest){
					setData((InterfaceManipulationExchangeCapabilitiesResponse)clientData, (InterfaceManipulationExchangeCapabilitiesRequest)serverData);
				}else{
					outw("rdpDataServer is not InterfaceManipulationExchangeCapabilitiesRequest");
				}				
			}else if(clientData instanceof ChannelCreatedMessage){
				if(serverData instanceof ChannelCreatedMessage){
					setData((ChannelCreatedMessage)clientData, (ChannelCreatedMessage)serverData);
				}else{
					outw("rdpDataServer is not ChannelCreatedMessageServer");
				}				
			}else if(!handleUserDataToServer(clientData, serverData)){
				outw(clientData.getClass().getSimpleName()+" is  not handled.");
			}
		}catch(Exception e){out(e);}
		
	}
	

	
	/**
	 * Copying the message id ties the reply to the server's message; the reply then reports
	 * version 1.0 with capabilities 0. The casts rely on createMessage having attached a
	 * SharedMessageHeader, and any failure is caught and logged.
	 */
	public void setData(ChannelCreatedMessage clientData, ChannelCreatedMessage serverData ){
		try{
			SharedMessageHeader clientDataHeader = (SharedMessageHeader)clientData.getHeader();
			SharedMessageHeader serverDataHeader = (SharedMessageHeader)serverData.getHeader();
			clientDataHeader.setMessageId(serverDataHeader.getMessageId());		
			clientData.setMajorVersion(1);
			clientData.setMinorVersion(0);
			clientData.setCapabilities(0);
		}catch(Exception e){out(e);}
	}	
	
	/**
	 * Both the interface id and the message id come from the request's header, so the response is
	 * routed to the same interface; it reports capability value 1 and result 0.
	 */
	public void setData(InterfaceManipulationExchangeCapabilitiesResponse clientData, InterfaceManipulationExchangeCapabilitiesRequest serverData ){
		try{
			SharedMessageHeader clientDataHeader = (SharedMessageHeader)clientData.getHeader();
			SharedMessageHeader serverDataHeader = (SharedMessageHeader)serverData.getHeader();
			clientDataHeader.setInterfaceId(serverDataHeader.getInterfaceId());
			clientDataHeader.setMessageId(serverDataHeader.getMessageId());
			clientData.setCapabilityValue(1);
			clientData.setResult(0);
		}catch(Exception e){out(e);}
	}	
	
	
	
	@Override
	public void dataWasSent(RDPData rdpData, byte[] data) {
		// The base class handles the sent data first, and then the outgoing message is logged.
		super.dataWasSent(rdpData, data);
		try{
			consol(getClass().getSimpleName()+", Out", rdpData, data);
		}catch(Exception e){out(e);}		
	}

	
	
	
	
	
	/**
	 * Example: interface 0 with function 256 gives an exchange-capabilities request, interface 2
	 * with 256 gives a channel-created message, and function 1 gives InterfaceRelease on either.
	 * Any other interface goes straight to createUSBMessage with no fallback inside the try block.
	 */
	public RDPData createMessage(SharedMessageHeader sharedMessageHeader){
		RDPData rdpData = null;
		try{
			// interface 0: exchange capabilities, interface 2: channel notification
			if(sharedMessageHeader.getInterfaceValue() == 0){
				switch(sharedMessageHeader.getFunctionId()){					
					case 256:
						rdpData = new InterfaceManipulationExchangeCapabilitiesRequest(getRDPSession());
					break;
					case 1:
						rdpData = new InterfaceRelease(getRDPSession());
					break;
					default:
						rdpData = createUSBMessage(sharedMessageHeader);
						if(rdpData==null){
							rdpData = new UnknownType(getRDPSession());
							outw("InterfaceId 0x"+Integer.toHexString(sharedMessageHeader.getInterfaceValue())+
									", FunctionID 0x"+Integer.toHexString(sharedMessageHeader.getFunctionId())+" not found.");
						}						
					break;
				}				
			}else if(sharedMessageHeader.getInterfaceValue() == 2){
				switch(sharedMessageHeader.getFunctionId()){					
					case 256:
						rdpData = new ChannelCreatedMessage(getRDPSession()); 
					break;
					case 1:
						rdpData = new InterfaceRelease(getRDPSession());
					break;
					default:
						rdpData = createUSBMessage(sharedMessageHeader);
						if(rdpData==null){
							rdpData = new UnknownType(getRDPSession());
							outw("InterfaceId 0x"+Integer.toHexString(sharedMessageHeader.getInterfaceValue())+
									", FunctionID 0x"+Integer.toHexString(sharedMessageHeader.getFunctionId())+" not found.");
						}						
					break;
				}
			}else{
				rdpData = createUSBMessage(sharedMessageHeader);
			}
			// Attaching the parsed header lets the setData overloads read its ids when a reply is
			// built later.
			if(rdpData instanceof SharedMessageHeaderObject){
				((SharedMessageHeaderObject)rdpData).setHeader(sharedMessageHeader);
			}			
		}catch(Exception e){out(e);}
		// This covers a null from createUSBMessage on other interfaces and an exception thrown
		// before any message was assigned.
		if(rdpData==null){
			rdpData = new UnknownType(getRDPSession());
			outw("InterfaceId 0x"+Integer.toHexString(sharedMessageHeader.getInterfaceValue())+
					", FunctionID 0x"+Integer.toHexString(sharedMessageHeader.getFunctionId())+" not found.");
		}
		return rdpData;
	}		

	
	
	
	@Override
	public int openingDVC() {
		// Opening needs no setup here and reports 0.
		return 0;
	}


	@Override
	public void closingDVC() {
	}

	
	/**
	 * A mutable static that getInitName returns as the channel's name.
	 */
	public static String CHANNEL_NAME = "URBDRC";
	@Override
	public String getInitName(){return CHANNEL_NAME;}
	
	
}
