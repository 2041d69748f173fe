/*
 * Runs the client side of the TSMF dynamic virtual channel. userDataFromServer reads a shared
 * message header, uses createMessage to choose a message class from the interface and function
 * ids, parses the body, and routes the message by type to one of five sequence handlers. Each
 * handler either sends a response object with sendDVC or passes the message to setInData.
 * userDataToServer takes a client response paired with the server message it answers and fills its
 * fields through the matching setData overload, echoing the request's message id. The one piece of
 * state is format, which setMediaTYStructure replaces whenever an AddStream or CheckFormatSupport
 * message carries a supported audio media type.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;
import com.syrevia.rdp.protocols.msdn.windowsDesktopApps.develop.desktopAppTechnologies.audioAndVideo.directShow.directShowReference.directShowStructures.WAVEFORMATEXStructure;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeader;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpev.TSMM_CAPABILITIESStructure;
import com.syrevia.rdp.protocols.rdpev.TS_AM_MEDIA_TYPEStructure;
import com.syrevia.rdp.protocols.rdpev.clientNotificationsInterface.ClientEventNotificationMessage;
import com.syrevia.rdp.protocols.rdpev.interfaceManipulationExchangeCapabilitiesInterface.InterfaceManipulationExchangeCapabilitiesRequest;
import com.syrevia.rdp.protocols.rdpev.interfaceManipulationExchangeCapabilitiesInterface.InterfaceManipulationExchangeCapabilitiesResponse;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.channelSetupMessages.ExchangeCapabilitiesRequestMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.channelSetupMessages.ExchangeCapabilitiesResponseMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.channelSetupMessages.SetChannelParametersMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.dataStreamingMessages.NotifyPrerollMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.dataStreamingMessages.OnSampleMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.playbackStateMessages.OnPlaybackStartedMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.AddStreamMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.CheckFormatSupportRequestMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.CheckFormatSupportResponseMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.NewPresentationMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.SetTopologyRequestMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.SetTopologyResponseMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.ShutDownPresentationRequestMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages.ShutDownPresentationResponseMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.volumeHandlingMessages.OnChannelVolumeMessage;
import com.syrevia.rdp.protocols.rdpev.serverDataInterface.volumeHandlingMessages.OnStreamVolumeMessage;

import java.util.LinkedList;

/**
 * One instance exists per dynamic channel id given to the constructor. Apart from what the
 * superclass holds, its only state is the last audio format accepted.
 */
public class RDPDynamicChannelTSMF extends RDPDynamicChannelObject {

	/**
	 * This is public and static but not final, so any assignment changes what getInitName reports
	 * for every instance.
	 */
	public static String CHANNEL_NAME = "TSMF";
	/**
	 * Stays null until setMediaTYStructure accepts a media type. Each later accepted type
	 * overwrites it.
	 */
	RDPData format = null;
	
	public RDPDynamicChannelTSMF(RDPSession rdpSession,
			RDPChannelDRDYNVC rdpChannelDRDYNVC, int channelId) {
		super(rdpSession, rdpChannelDRDYNVC, channelId);
		
	}

	/**
	 * The header is parsed from the PDU bytes and counter first, because its interface and
	 * function ids decide which class parses the body. Exceptions from parsing or routing are
	 * caught and logged here, so a bad PDU never reaches the caller. Ids that createMessage does
	 * not know yield an UnknownType, which matches no branch and is logged by the final else.
	 */
	@Override
	public void userDataFromServer(byte[] rdpPDUData, Counter counter) {

		try{
			RDPSession rdpSession = getRDPSession();
			SharedMessageHeader sharedMessageHeader = new SharedMessageHeader(rdpSession);
			
			sharedMessageHeader.setData(rdpPDUData, counter);
			
			RDPData message = createMessage(sharedMessageHeader);
			message.setData(rdpPDUData, counter);
			
			// The capabilities request on the interface manipulation interface is answered
			// directly rather than through a sequence handler. The request is passed along with
			// the response so the two can be paired later.
			if(message instanceof InterfaceManipulationExchangeCapabilitiesRequest)
				sendDVC(new InterfaceManipulationExchangeCapabilitiesResponse(rdpSession), this, message);

			else if(message instanceof SetChannelParametersMessage || 
					message instanceof ExchangeCapabilitiesRequestMessage)
				channelSetupSequence(message);
			
			else if(message instanceof CheckFormatSupportRequestMessage ||
					message instanceof NewPresentationMessage ||
					message instanceof AddStreamMessage ||
					message instanceof ShutDownPresentationRequestMessage ||
					message instanceof SetTopologyRequestMessage)
				presentationInitializationandTerminationSequence(message);
			
			else if(message instanceof OnStreamVolumeMessage ||
					message instanceof OnChannelVolumeMessage)
				volumeHandlingSequence(message);
			
			else if(message instanceof NotifyPrerollMessage ||
					message instanceof OnSampleMessage)
				dataStreamingSequence(message);
			
			else if(message instanceof OnPlaybackStartedMessage)
				playbackStateSequence(message);
			
			else consol("SharedMessageHeader is " + sharedMessageHeader.toString() + ". Data is  not handled.", rdpPDUData);
		}
		catch (Exception e) {
			out(e);
		}
		
	}

	
	/**
	 * Of the two setup messages, only ExchangeCapabilitiesRequestMessage gets a reply. Its
	 * response fields are filled by the matching setData overload.
	 */
	public void channelSetupSequence(RDPData message){
		try{
			RDPSession rdpSession = getRDPSession();
			
			if(message instanceof SetChannelParametersMessage){
				setInData(message);
			}
			else if(message instanceof ExchangeCapabilitiesRequestMessage){
				sendDVC(new ExchangeCapabilitiesResponseMessage(rdpSession), this, message);
			}
			else outw(message.getClass().getSimpleName() + " is  not handled.");
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * AddStreamMessage is the only message here that can change state, through setInData into
	 * setMediaTYStructure. The three request types each get a response of the matching class.
	 */
	public void presentationInitializationandTerminationSequence(RDPData message){
		try{
			RDPSession rdpSession = getRDPSession();
			
			if(message instanceof NewPresentationMessage){
				setInData(message);
			}
			else if(message instanceof CheckFormatSupportRequestMessage){
				sendDVC(new CheckFormatSupportResponseMessage(rdpSession), this, message);
			}
			else if(message instanceof AddStreamMessage){
				setInData(message);
			}
			else if(message instanceof SetTopologyRequestMessage){
				sendDVC(new SetTopologyResponseMessage(rdpSession), this, message);
			}
			else if(message instanceof ShutDownPresentationRequestMessage){
				sendDVC(new ShutDownPresentationResponseMessage(rdpSession), this, message);
			}
			else outw(message.getClass().getSimpleName() + " is  not handled.");
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Playback start is acknowledged with a ClientEventNotificationMessage. Its stream and event
	 * ids are set in the setData overload that takes OnPlaybackStartedMessage.
	 */
	public void playbackStateSequence(RDPData message){
		try{
			RDPSession rdpSession = getRDPSession();
			
			if(message instanceof OnPlaybackStartedMessage)
				sendDVC(new ClientEventNotificationMessage(rdpSession), this, message);
			else outw(message.getClass().getSimpleName() + " is  not handled.");
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Both streaming messages are already fully parsed by the time they arrive here. No reply is
	 * sent for either.
	 */
	public void dataStreamingSequence(RDPData message){
		try{
			if(message instanceof NotifyPrerollMessage)
				setInData(message);
			
			else if(message instanceof OnSampleMessage)
				setInData(message);
			
			else outw(message.getClass().getSimpleName() + " is  not handled.");
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * No reply is sent for either volume message.
	 */
	public void volumeHandlingSequence(RDPData message){
		try{
			if(message instanceof OnStreamVolumeMessage){
				setInData(message);
			}
			else if(message instanceof OnChannelVolumeMessage){
				setInData(message);
			}
			else outw(message.getClass().getSimpleName() + " is  not handled.");
			
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Each client response type has to be paired with the server message type it answers. If the
	 * pair does not match, a warning is logged and the response stays unfilled. Branch order does
	 * not matter, because each client class appears once.
	 */
	@Override
	public void userDataToServer(RDPData messageClient, RDPData messageServer) {
		try{
			if(messageClient instanceof InterfaceManipulationExchangeCapabilitiesResponse){
				if(messageServer instanceof InterfaceManipulationExchangeCapabilitiesRequest)
					setData((InterfaceManipulationExchangeCapabilitiesResponse)messageClient,
							(InterfaceManipulationExchangeCapabilitiesRequest)messageServer);
				else outw("rdpDataServer is not InterfaceManipulationExchangeCapabilitiesRequest");
			}
			else if(messageClient instanceof ExchangeCapabilitiesResponseMessage){
				if(messageServer instanceof ExchangeCapabilitiesRequestMessage)
					setData((ExchangeCapabilitiesResponseMessage)messageClient, (ExchangeCapabilitiesRequestMessage)messageServer);
				else outw("rdpDataServer is not ExchangeCapabilitiesRequestMessage");
			}
			else if(messageClient instanceof CheckFormatSupportResponseMessage){
				if(messageServer instanceof CheckFormatSupportRequestMessage)
					setData((CheckFormatSupportResponseMessage)messageClient, (CheckFormatSupportRequestMessage)messageServer);
				else outw("rdpDataServer is not CheckFormatSupportRequestMessage");
			}
			else if(messageClient instanceof SetTopologyResponseMessage){
				if(messageServer instanceof SetTopologyRequestMessage)
					setData((SetTopologyResponseMessage)messageClient, (SetTopologyRequestMessage)messageServer);
				else outw("rdpDataServer is not SetTopologyRequestMessage");
			}
			else if(messageClient instanceof ClientEventNotificationMessage){
				if(messageServer instanceof OnPlaybackStartedMessage)
					setData((ClientEventNotificationMessage)messageClient, (OnPlaybackStartedMessage)messageServer);
				else outw("rdpDataServer is not OnPlaybackStartedMessage");
			}
			else if(messageClient instanceof ShutDownPresentationResponseMessage){
				if(messageServer instanceof ShutDownPresentationRequestMessage)
					setData((ShutDownPresentationResponseMessage)messageClient, (ShutDownPresentationRequestMessage)messageServer);
				else outw("rdpDataServer is not ShutDownPresentationRequestMessage");
			}
			else outw(messageClient.getClass().getSimpleName() + " is  not handled.");
		}
		catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String getInitName() {
		return CHANNEL_NAME;
	}

	@Override
	public int openingDVC() {
		return 0;
	}

	@Override
	public void closingDVC() {
		
	}
	
	/**
	 * Looks up the interface id first, then the function id. For example, interface 2 with
	 * function 256 gives InterfaceManipulationExchangeCapabilitiesRequest. The same function 256
	 * under interface 1073741824 (0x40000000) gives ExchangeCapabilitiesRequestMessage, and
	 * function 264 under that interface gives CheckFormatSupportRequestMessage. The method never
	 * returns null.
	 */
	public RDPData createMessage(SharedMessageHeader sharedMessageHeader){
		RDPData message = null;
		try{
			int interfaceId = sharedMessageHeader.getInterfaceId();
			int functionId = sharedMessageHeader.getFunctionId();
			
			switch(interfaceId){
				// interface manipulation
				case 2:
					switch(functionId){
						case 256:
							message = new InterfaceManipulationExchangeCapabilitiesRequest(getRDPSession());
							break;
					}
					break;
					
				// server data interface
				case 1073741824:
					switch(functionId){
						case 256:
							message = new ExchangeCapabilitiesRequestMessage(getRDPSession());
							break;
						case 257:
							message = new SetChannelParametersMessage(getRDPSession());
							break;
						case 258:
							message = new AddStreamMessage(getRDPSession());
							break;
						case 259:
							message = new OnSampleMessage(getRDPSession());
							break;
						case 261:
							message = new NewPresentationMessage(getRDPSession());
							break;
						case 262:
							message = new ShutDownPresentationRequestMessage(getRDPSession());
							break;
						case 263:
							message = new SetTopologyRequestMessage(getRDPSession());
							break;
						case 264:
							message = new CheckFormatSupportRequestMessage(getRDPSession());
							break;
						case 265:
							message = new OnPlaybackStartedMessage(getRDPSession());
							break;
						case 271:
							message = new OnStreamVolumeMessage(getRDPSession());
							break;
						case 272:
							message = new OnChannelVolumeMessage(getRDPSession());
							break;
						case 275:
							message = new NotifyPrerollMessage(getRDPSession());
							break;
					}
					break;
			}
			
			if(message == null)
				outw("Message " + sharedMessageHeader.toString() + " not found.");
			
			// The parsed header is attached to the message so that the setData overloads can later
			// read it back through getHeader and copy its message id into the response.
			if(message instanceof SharedMessageHeaderObject)
				((SharedMessageHeaderObject)message).setHeader(sharedMessageHeader);
		}
		catch (Exception e) {
			out(e);
		}
		
		// This fallback also applies when an exception was thrown before a message was built.
		// Callers can therefore rely on instanceof checks without null tests.
		if(message == null){
			message = new UnknownType(getRDPSession());
			outw("Message " + sharedMessageHeader.toString() + " not found.");
		}
		
		return message;
	}
	
	@Override
	public void dataWasSent(RDPData message, byte[] dataSent){
		
		super.dataWasSent(message, dataSent);
	}
	
	/**
	 * The only message type that changes state here is AddStreamMessage. Its media type goes
	 * through setMediaTYStructure and can replace format. The listed types otherwise take no
	 * action, and any other type is logged.
	 */
	public void setInData(RDPData message){
		try{
			if(message instanceof SetChannelParametersMessage || message instanceof OnStreamVolumeMessage
					|| message instanceof NewPresentationMessage || message instanceof OnChannelVolumeMessage);
			
			else if(message instanceof AddStreamMessage)
				setMediaTYStructure(((AddStreamMessage)message).getPMediaType());
			
			else if(message instanceof NotifyPrerollMessage || message instanceof OnSampleMessage);
			
			else outw(message.getClass().getSimpleName() + " is  not handled.");
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * The response copies both the interface id and the message id from the request, so it is
	 * answered on the same interface. It then reports capability value 1 and result 0.
	 */
	public void setData(InterfaceManipulationExchangeCapabilitiesResponse messageClient,
			 InterfaceManipulationExchangeCapabilitiesRequest messageServer){
		
		try{
			SharedMessageHeader sharedMessageHeaderClient = (SharedMessageHeader) messageClient.getHeader();
			SharedMessageHeader sharedMessageHeaderServer = (SharedMessageHeader) messageServer.getHeader();
			sharedMessageHeaderClient.setInterfaceId(sharedMessageHeaderServer.getInterfaceId());
			sharedMessageHeaderClient.setMessageId(sharedMessageHeaderServer.getMessageId());
			messageClient.setCapabilityValue(1);
			messageClient.setResult(0);
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	public void setData(ExchangeCapabilitiesResponseMessage messageClient,
			 ExchangeCapabilitiesRequestMessage messageServer){
		
		try{
			RDPSession rdpSession = getRDPSession();
			TSMM_CAPABILITIESStructure capabilities = null;
			SharedMessageHeader sharedMessageHeaderClient = (SharedMessageHeader) messageClient.getHeader();
			SharedMessageHeader sharedMessageHeaderServer = (SharedMessageHeader) messageServer.getHeader();
			
			// Integer.MIN_VALUE sets only bit 31 (0x80000000). Every server data response in this
			// class uses that value rather than copying the request's interface id, and only the
			// message id is echoed.
			sharedMessageHeaderClient.setInterfaceId(Integer.MIN_VALUE);
			sharedMessageHeaderClient.setMessageId(sharedMessageHeaderServer.getMessageId());
			
			LinkedList<TSMM_CAPABILITIESStructure> pClientCapabilityArray = messageClient.getPClientCapabilityArray();			
			
			// One client capability is added for each host capability of type 1 or 2, and every
			// other type is skipped. Duplicates are not merged. For example, host types [1, 5, 2,
			// 1] produce client types [1, 2, 1].
			for(TSMM_CAPABILITIESStructure pHostCapability : messageServer.getPHostCapabilities()){
				if(pHostCapability.getCapabilityType() == 1){
					capabilities = new TSMM_CAPABILITIESStructure(rdpSession);
					capabilities.setCapabilityType(1);
					capabilities.setPCapabilityData(getBytes32(2, true));
					pClientCapabilityArray.add(capabilities);
				}
				else if(pHostCapability.getCapabilityType() == 2){
					capabilities = new TSMM_CAPABILITIESStructure(rdpSession);
					capabilities.setCapabilityType(2);
					capabilities.setPCapabilityData(getBytes32(3, true));
					pClientCapabilityArray.add(capabilities);
				}
			}
			
			messageClient.setResult(0);
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	public void setData(CheckFormatSupportResponseMessage messageClient,
			 CheckFormatSupportRequestMessage messageServer){
		
		try{
			SharedMessageHeader sharedMessageHeaderClient = (SharedMessageHeader) messageClient.getHeader();
			SharedMessageHeader sharedMessageHeaderServer = (SharedMessageHeader) messageServer.getHeader();
			sharedMessageHeaderClient.setInterfaceId(Integer.MIN_VALUE);
			sharedMessageHeaderClient.setMessageId(sharedMessageHeaderServer.getMessageId());
			// Checking support has a side effect: when the type is supported, setMediaTYStructure
			// also replaces format. A format check therefore changes the stored format even if no
			// stream is added afterwards. The platform cookie is echoed unchanged.
			messageClient.setFormatSupported(setMediaTYStructure(messageServer.getPMediaType()));
			messageClient.setPlatformCookie(messageServer.getPlatformCookie());
			messageClient.setResult(0);
		}
		catch (Exception e) {
			out(e);
		}
	}

	public void setData(SetTopologyResponseMessage messageClient,
			 SetTopologyRequestMessage messageServer){
		
		try{
			SharedMessageHeader sharedMessageHeaderClient = (SharedMessageHeader) messageClient.getHeader();
			SharedMessageHeader sharedMessageHeaderServer = (SharedMessageHeader) messageServer.getHeader();
			sharedMessageHeaderClient.setInterfaceId(Integer.MIN_VALUE);
			sharedMessageHeaderClient.setMessageId(sharedMessageHeaderServer.getMessageId());
			messageClient.setTopologyReady(true);
			messageClient.setResult(0);
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	public void setData(ClientEventNotificationMessage messageClient,
			 OnPlaybackStartedMessage messageServer){
		
		try{
			SharedMessageHeader sharedMessageHeaderClient = (SharedMessageHeader) messageClient.getHeader();
			SharedMessageHeader sharedMessageHeaderServer = (SharedMessageHeader) messageServer.getHeader();
			sharedMessageHeaderClient.setInterfaceId(Integer.MIN_VALUE);
			sharedMessageHeaderClient.setMessageId(sharedMessageHeaderServer.getMessageId());
			// The stream id is fixed at 0 and the event id at 201, and the blob is BYTES_NULL,
			// whatever the request held.
			messageClient.setStreamId(0);
			messageClient.setEventId(201);
			messageClient.setPBlob(BYTES_NULL);
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Only the header ids and result 0 are set.
	 */
	public void setData(ShutDownPresentationResponseMessage messageClient,
			 ShutDownPresentationRequestMessage messageServer){
		
		try{
			SharedMessageHeader sharedMessageHeaderClient = (SharedMessageHeader) messageClient.getHeader();
			SharedMessageHeader sharedMessageHeaderServer = (SharedMessageHeader) messageServer.getHeader();
			sharedMessageHeaderClient.setInterfaceId(Integer.MIN_VALUE);
			sharedMessageHeaderClient.setMessageId(sharedMessageHeaderServer.getMessageId());
			messageClient.setResult(0);
		}
		catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Returns true only for the exact name triple WMMEDIATYPE_Audio, WMMEDIASUBTYPE_WMAudioV2 and
	 * WMFORMAT_WaveFormatEx. In that case it parses pbFormat as a WAVEFORMATEXStructure and stores
	 * it in format. A null media type, an unsupported or missing name, or an exception all return
	 * false. An exception thrown before setFormat leaves the previous format in place.
	 */
	public boolean setMediaTYStructure(TS_AM_MEDIA_TYPEStructure pMediaType){
		boolean formatSupported = false;
		try{
			if(pMediaType == null)return formatSupported;
			
			String majorType = pMediaType.getMajorTypeName();
			String subType = pMediaType.getSubTypeName();
			String formatType = pMediaType.getFormatTypeName();
			
			// If any of the three names is empty, each empty one is logged with its raw
			// identifier, so one call can log up to three lines. The support checks are then
			// skipped.
			if(empty(majorType) || empty(subType) || empty(formatType)){
				
				if(empty(majorType))
					out("Major Type {" + pMediaType.getMajorTypeIdentifier() + "} is not found.");
				if(empty(subType))
					out("Sub Type {" + pMediaType.getSubTypeIdentifier() + "} is not found.");
				if(empty(formatType))
					out("Format Type {" + pMediaType.getFormatTypeIdentifier() + "} is not found.");
			}
			else{
				// The names are tested from outer to inner, so only the first mismatch is logged.
				// For example, a video major type reports only the major type, even if the sub
				// type also differs.
				if(majorType.equals("WMMEDIATYPE_Audio")){
					if(subType.equals("WMMEDIASUBTYPE_WMAudioV2")){
						if(formatType.equals("WMFORMAT_WaveFormatEx")){
							WAVEFORMATEXStructure pFormat = new WAVEFORMATEXStructure(getRDPSession());
							// pbFormat is a separate array, so it is parsed with a new counter
							// from createCounter rather than the PDU's counter.
							pFormat.setData(pMediaType.getPbFormat(), createCounter());
							setFormat(pFormat);
							formatSupported = true;
						}
						else out("Format Type " + formatType + " {" + pMediaType.getFormatTypeIdentifier() + "} is not supported.");
					}
					else out("Sub Type " + subType + " {" + pMediaType.getSubTypeIdentifier() + "} is not supported.");
				}
				else out("Major Type " + majorType + " {" + pMediaType.getMajorTypeIdentifier() + "} is not supported.");
				
			} 
		}
		catch (Exception e) {
			out(e);
		}
		
		return formatSupported;
	}

	/**
	 * Returns the WAVEFORMATEXStructure stored by the last successful setMediaTYStructure call, or
	 * null if there has been none.
	 */
	public RDPData getFormat() {
		return format;
	}

	public void setFormat(RDPData format) {
		this.format = format;
	}
	
}
