/*
 * Runs the client side of the main I/O channel through its licensing stage (session state 1) and
 * capability stage (session state 2). Inbound data enters userDataFromServer, which parses it by
 * state and answers through sendPDU: a licensing reply for each server licensing request or
 * challenge, and a fixed burst of PDUs for each demand active. Share data PDUs are mapped by
 * createPDUType2, and updates and pointers are rebuilt by getFastPathUpdate into fast-path form
 * and queued. Outbound PDUs pass through userDataToServer, which picks the security header and
 * fills fields through the setData overloads, using the server PDU being answered. Several fields
 * carry state between these paths: shareId and preferredBitsPerPixel come from the demand active,
 * licensingFlags from the last licensing PDU, and channelUserId and the input queue are created
 * lazily.
 */
package com.syrevia.rdp.channels.main;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.RDPMainChannelObject;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.ServerFastPathUpdatePDU;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.BitmapCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.GeneralCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.GlyphCacheCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.InputCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.OrderCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.PointerCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.SoundCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.bitmapCacheCapabilitySet.Revision2;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.glyphCacheCapabilitySet.CacheDefinition;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.ControlCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.FontCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.ShareCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.WindowActivationCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientControlPDUCooperate.ClientControlPDUCooperate;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientControlPDUCooperate.ControlPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientControlPDURequestControl.ClientControlPDURequestControl;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientFontListPDU.FontListPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.ClientInfoPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.ExtendedInfoPacket;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.InfoPacket;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.extendedInfoPacket.TimeZoneInformation;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.extendedInfoPacket.timeZoneInformation.SystemTime;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientSecurityExchangePDU.SecurityExchangePDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientSynchronizePDU.SynchronizePDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.clientConfirmActivePDU.ConfirmActivePDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.DemandActivePDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverFontMapPDU.FontMapPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingErrorMessage;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingPreamble;
import com.syrevia.rdp.protocols.rdpbcgr.deactivationReactivationSequence.serverDeactivateAllPDU.DeactivateAllPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.ClientInputEventPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.InputEventObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.Basic;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareControlHeader;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareControlHeaderObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeader;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.SaveSessionInfoPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.serverErrorReportingAndStatusUpdates.serverSetErrorInfoPDU.SetErrorInfoPDUData;
import com.syrevia.rdp.protocols.rdpegdi.capabilitySets.ColorTableCacheCapabilitySet;
import com.syrevia.rdp.protocols.rdpele.LicensingPDU;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ClientLicenseInformation;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ClientLicenseObject;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ClientNewLicenseRequest;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ClientPlatformChallengeResponse;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.LicensingMessage;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ServerLicense;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ServerLicenseRequest;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ServerPlatformChallenge;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.clientLicenseInformation.ClientHardwareIdentification;
import com.syrevia.rdp.protocols.rdpele.productBehavior.PlatformId;
import com.syrevia.rdp.queues.InputDataQueue;
import com.syrevia.rdp.secure.RDPLicenseSecure;
import com.syrevia.rdp.secure.RDPSecure;
import com.syrevia.rdp.types.tracks.TrackObject;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.LinkedList;

/**
 * Input/Output Channel
 * 
 * channel name 'io'
 */
public class RDPChannelIO extends RDPMainChannelObject{


	/**
	 * Copied from the server's demand active PDU. It is written into the confirm active PDU and
	 * into every outgoing share data header, and stays 0 until a demand active arrives.
	 */
	int shareId = 0;
	/**
	 * -1 marks the id as not fetched yet. getChannelUserId loads it from the user channel while it
	 * is below 1.
	 */
	int channelUserId = -1;
	/**
	 * Taken from the first bitmap capability set in the demand active and echoed back in the
	 * client's bitmap capability set. It stays 0 if the server sends none.
	 */
	int preferredBitsPerPixel = 0;
	/**
	 * Created on first use by getInputDataQueue.
	 */
	InputDataQueue inputDataQueue = null;
	/** Security header flags of the last licensing PDU from the server. */
	int licensingFlags = 0;

	/**
	 * getInputDataQueue creates the queue here, so the session's queue list and later
	 * addInputEvent calls share one instance.
	 */
	public RDPChannelIO(RDPSession rdpSession) {
		super(rdpSession);
		rdpSession.getRDPQueues().add(getInputDataQueue());
	}

	@Override
	public String getInitName() {
		return "io";
	}



	/**
	 * @see RDPMainChannelObject#userDataFromServer()
	 */
	@Override
	public void userDataFromServer(byte[] debugData, Counter begin, SecurityHeader securityHeader) {
		// Everything runs in one try block, so an exception at any step is passed to out and the
		// rest of this PDU's handling is abandoned.
		try{
			RDPData requestPDU = null;
			final RDPSession rdpSession = getRDPSession();
			// The same track object is attached to this channel and to the PDUs parsed from this
			// data.
			TrackObject trackObject = new TrackObject(this, debugData);
			setTrackObject(trackObject);
			// In the licensing state only data whose security header carries flag 0x80 is parsed
			// as a licensing PDU. Anything else is only logged.
			if(rdpSession.getSessionState() == 1){ // License
				if( isFlag(securityHeader.getFlags(), 0x80) ){
					// These flags are kept so that userDataToServer can check bit 0x200 to decide
					// whether the licensing reply gets an encrypting header.
					licensingFlags = securityHeader.getFlags();
					LicensingPDU licensingPDU = new LicensingPDU(rdpSession);
					licensingPDU.setTrackObject(trackObject);
					licensingPDU.setData(debugData, begin);
					RDPData licensingMessage = licensingPDU.getLicensingMessage();
					// A stored license in the session selects a license-information reply;
					// otherwise a new-license request is sent. The server request goes as the
					// third argument so the reply can be filled from its server random.
					if( licensingMessage instanceof ServerLicenseRequest){
						licensingPDU = new LicensingPDU(rdpSession);
						if( rdpSession.isLicense() ){
							licensingPDU.setLicensingMessage(new ClientLicenseInformation(rdpSession));
						}else{
							licensingPDU.setLicensingMessage(new ClientNewLicenseRequest(rdpSession));
						}
						sendPDU(licensingPDU, this, licensingMessage);
					}else if( licensingMessage instanceof ServerPlatformChallenge){
						licensingPDU = new LicensingPDU(rdpSession);
						licensingPDU.setTrackObject(trackObject);
						ClientPlatformChallengeResponse clientPlatformChallengeResponse = new ClientPlatformChallengeResponse(rdpSession);
						// The challenge is attached to the response so that
						// setData(ClientPlatformChallengeResponse, RDPData) can read its encrypted
						// challenge and its decrypted data.
						clientPlatformChallengeResponse.setServerPlatformChallenge( (ServerPlatformChallenge) licensingMessage);
						licensingPDU.setLicensingMessage(clientPlatformChallengeResponse);
						sendPDU(licensingPDU, this, licensingMessage);
					}else if( licensingMessage instanceof ServerLicense){
						// A granted license ends licensing. The state moves to capability, and the
						// license bytes are stored for setData(ClientLicenseInformation, ...) to
						// send as its license info blob.
						rdpSession.setSessionState(2);
						rdpSession.setLicense( ( (ServerLicense) licensingMessage).getNewLicenseInformation().getPbLicenseInfo() );
					}else if( licensingMessage instanceof LicensingErrorMessage){
						LicensingErrorMessage licensingErrorMessage = (LicensingErrorMessage) licensingMessage;
						// Error code 7 moves straight to the capability state with no warning, and
						// any other code is logged. Separately, a state transition of 2 also moves
						// to state 2 whatever the code is. For example, code 3 with transition 2
						// logs the error and still advances.
						if( licensingErrorMessage.getDwErrorCode() != 7 ){
							final String msg = "License error." + licensingErrorMessage.toString();
							outw(msg);
						}else{
							rdpSession.setSessionState(2);
						}
						if( licensingErrorMessage.getDwStateTransition() == 2){
							rdpSession.setSessionState(2);
						}
					}else{
						// The message type byte from the preamble is included so that unmapped
						// licensing messages can be identified in the log.
						consol("License message type " + licensingPDU.getPreamble().getBMsgType() + " is not found.", debugData);
					}
					if( licensingMessage instanceof ServerLicense){
						ServerLicense serverLicense = (ServerLicense) licensingMessage;
						rdpSession.setLicense( serverLicense.getNewLicenseInformation().getPbLicenseInfo() );
					}
				}else{
					consol(getClass().getSimpleName() + ", Session IO state is LICENSE."
							+ " Data  from server is not handled." , debugData);
				}
			}else if(rdpSession.getSessionState() == 2){ // Capability
				// In the capability state every PDU starts with a share control header, and its
				// PDU type chooses the object built by createPDUType.
				ShareControlHeader shareControlHeader = new ShareControlHeader(rdpSession);
				shareControlHeader.setTrackObject(trackObject);
				shareControlHeader.setData(debugData, begin);
				requestPDU = createPDUType(shareControlHeader, trackObject);
				if( requestPDU != null ){
					if( requestPDU instanceof ShareControlHeaderObject){
						// The body is parsed from the same counter, which continues after the
						// share control header.
						requestPDU.setData(debugData, begin);
						// Handle different types
						if( requestPDU instanceof DemandActivePDUData){
							// The share id and bits per pixel are stored before any reply is
							// built, because userDataToServer reads getShareId and
							// getPreferredBitsPerPixel while filling the confirm active and share
							// data headers.
							setData((DemandActivePDUData) requestPDU);
							ConfirmActivePDUData confirmActivePDUData = new ConfirmActivePDUData(rdpSession);
							// Reply order: confirm active, then synchronize, cooperate, request
							// control and font list. Each is sent with the demand active as the
							// server data it answers.
							sendPDU(confirmActivePDUData, this, requestPDU); // Capabilities
							// Request to Server
							SynchronizePDUData synchronizePDUData = new SynchronizePDUData(rdpSession);
							sendPDU(synchronizePDUData, this, requestPDU);
							ClientControlPDUCooperate ccpdu = new ClientControlPDUCooperate(rdpSession);
							sendPDU(ccpdu, this, requestPDU);
							ClientControlPDURequestControl crcpdu = new ClientControlPDURequestControl(rdpSession);
							sendPDU(crcpdu, this, requestPDU);
							FontListPDUData fontListPDU = new FontListPDUData(rdpSession);
							sendPDU(fontListPDU, this, requestPDU);
							// A keyboard synchronize event is queued from the keyboard listener
							// once the replies are sent.
							addInputEvent(getRDPSession().getRDPKeyboardListener().getSynchronize());
							// Session state is reset and the panels are shown only after the whole
							// reply burst has been sent.
							rdpSession.reset();
							rdpSession.setShowPanels(true);
						} else if ( requestPDU instanceof DeactivateAllPDUData){
							// Deactivate all only hides the panels. The state stays 2, so a later
							// demand active runs this reply sequence again.
							rdpSession.setShowPanels(false);
						} else {
							// Other control PDU types are parsed but then only logged.
							final String msg = "PDU type (0x" + Integer.toHexString(shareControlHeader.getPDUType()) + ") is not found.";
							outw(msg);
							consol(requestPDU.getClass().getSimpleName() + ", Data  from server is not handled." , debugData);
						}
					}else if ( requestPDU instanceof ShareDataHeader){
						requestPDU.setData(debugData, begin);
						// pduType2 is read before requestPDU is replaced, because
						// getFastPathUpdate needs it to choose the update code.
						int pduType2 = ((ShareDataHeader) requestPDU).getPDUType2();
						requestPDU = createPDUType2(shareControlHeader, (ShareDataHeader) requestPDU, trackObject);
						if( requestPDU instanceof ServerFastPathUpdatePDU){
							// Slow-path updates and pointers take the fast-path update route.
							((ServerFastPathUpdatePDU) requestPDU).setPacket(getFastPathUpdate(pduType2, debugData, begin));
							// The rebuilt update is handed to the message listener's fast-path
							// update queue rather than being processed here.
							rdpSession.getRDPMessageListener().getFastPathUpdateQueue().setFastPathUpdate((ServerFastPathUpdatePDU) requestPDU);
						}else if( !(requestPDU instanceof UnknownType)){
							requestPDU.setData(debugData, begin);
						}else{
							consol(requestPDU, debugData);
						}
					}
				}else{
					consol(getClass().getSimpleName() + ","
							+ "Session IO state is CAPABILITY. Data  from server is not handled." , debugData);
				}
			}else{
				// Any state other than 1 or 2 is reported and the data is ignored.
				outw("Session state (" + rdpSession.getSessionState() + ") is not correct.");
			}
		} catch (Exception e){
			out(e);
		}
	}






	/**
	 * @return int encrypt flag
	 */
	public int getEncryptFlag(){
		// Returns 8 while the session encrypts and 0 otherwise. Callers OR this value into their
		// security header flags.
		return getRDPSession().isCrypt() ? 8 : 0;  
	}



	/**
	 * @param data
	 * @param serverData
	 * @return security header for the data, or null if it is not handled
	 * @see RDPMainChannelObject#userDataToServer(RDPData, RDPData)
	 */
	@Override
	public SecurityHeader userDataToServer(RDPData data, RDPData serverData){
		// The result stays null for unhandled types or when an exception occurs.
		SecurityHeader result = null;
		try {
			if( data instanceof SecurityExchangePDUData){
				// The security exchange gets a basic header with flag 1. setData then creates the
				// client random and the session keys.
				result = new Basic(getRDPSession(), 1);
				setData( (SecurityExchangePDUData) data);

			}else if( data instanceof ClientInfoPDUData){
				// Client info uses flag 0x40 plus the encrypt flag, so a session with encryption
				// gets 0x48.
				result = getRDPSession().createSecurityHeader(0x40 | getEncryptFlag());
				setData( (ClientInfoPDUData) data);
			}else if( data instanceof LicensingPDU){
				// Licensing PDUs use flag 0x80, plus the encrypt flag only when the server's licensing
				// PDU set SEC_LICENSE_ENCRYPT_CS (0x200); otherwise they keep a basic header.
				result = isFlag(licensingFlags, 0x200) ? getRDPSession().createSecurityHeader(0x80 | getEncryptFlag()) : new Basic(getRDPSession(), 0x80);
				setData( (LicensingPDU) data, serverData);
			} else if ( data instanceof ShareControlHeaderObject){
				// Share control and share data objects build their own header, which is null when
				// the session does not encrypt.
				result = setData( (ShareControlHeaderObject) data, serverData);
			} else if ( data instanceof ShareDataHeaderObject){
				result = setData( (ShareDataHeaderObject) data);
			} else {
				outw( data.getClass().getSimpleName() + " is not handled. Channel is " + getClass().getSimpleName());
			} 
		} catch (Exception e){
			out(e);
		}
		return result;
	}

	/**
	 * 
	 * @param shareControlHeader
	 * @param trackObject
	 * @return instance of RDPData subclass
	 */
	public RDPData createPDUType(ShareControlHeader shareControlHeader, TrackObject trackObject) {
		// Types 3 and 10 leave the result null. After the switch it is replaced by an UnknownType
		// and logged, and that object gets no track object. The default case logs once, and its
		// UnknownType does get the track object.
		RDPData result = null;
		try{
			switch(shareControlHeader.getPDUType()){
			case 1: // demand active
				result = new DemandActivePDUData(getRDPSession());
				break;
			case 3: // confirm active
				break;
			case 6: // deactivate all
				result = new DeactivateAllPDUData(getRDPSession());
				break;
			case 7: // data
				result = new ShareDataHeader(getRDPSession());
				break;
			case 10: // server redirection
				break;
			default:
				result = new UnknownType(getRDPSession());
				out(new StringBuilder("PDU type ")
				.append(shareControlHeader.getPDUType())
				.append(" is not found")
				.toString());
			}
			// Only results that carry a share control header receive the parsed one, so that
			// header fields stay available after the body is parsed.
			if ( result instanceof ShareControlHeaderObject ){
				((ShareControlHeaderObject) result).setShareControlHeader(shareControlHeader);
			}
		} catch (Exception e){
			out(e);
		}
		if ( result == null) {
			result = new UnknownType(getRDPSession());
			out(new StringBuilder("PDU type ")
			.append(shareControlHeader.getPDUType())
			.append(" is not found")
			.toString());
		}else{
			result.setTrackObject(trackObject);
		}
		return result;
	}


	/**
	 * Builds the fast-path update (code, size, body) of a slow-path update (pduType2 2) or pointer
	 * (27) PDU. Bitmap 1, palette 2 and synchronize 3 keep updateType and pad in the body; orders 0
	 * keep only numberOrders and the orders; pointer messageTypes 1 (system: null 5, default 6),
	 * 3 (position 8), 6 (color 9), 7 (cached 10) and 8 (new 11) drop messageType and pad.
	 */
	public byte[] getFastPathUpdate(int pduType2, byte[] b, Counter c) {
		RDPDataBuffer buf = createDataBuffer();
		try{
			// The start position is saved so that non-order updates can rewind and keep updateType
			// and its pad inside the body.
			int start = c.getCounter();
			int type = getBytes16(b, c, true);
			getBytes16(b, c, true); // pad2Octets
			int code = type;
			byte[] numberOrders = BYTES_NULL;
			if( pduType2 == 27){
				// For pointers the 32-bit field after the pad is read only when messageType is 1.
				// For example, messageType 1 with a zero value gives code 5 and consumes those 4
				// bytes, so the body starts after them.
				code = type == 1 ? (getBytes32(b, c, true) == 0 ? 5 : 6) : (type == 3 ? 8 : type + 3);
			}else if( type == 0){
				// For orders, the 2-byte order count is copied and the pad after it is skipped, so
				// numberOrders directly precedes the orders in the output.
				numberOrders = copyOfRange(b, c, 2);
				getBytes16(b, c, true); // pad2Octets
			}else{
				c.setCounter(start);
			}
			// The body is taken from the counter's position to the end of the data.
			byte[] body = copyOfRange(b, c);
			buf.write(code);
			// Size counts the copied order count plus the body. For example, an orders update with
			// 100 bytes of orders gives a size of 2 + 100 = 102.
			buf.write(getBytes16(numberOrders.length + body.length, true));
			buf.write(numberOrders);
			buf.write(body);
		} catch (Exception e){
			out(e);
		}
		// After an exception, the bytes written so far are returned, which may be partial.
		return buf.toByteArray();
	}

	/**
	 * @param shareControlHeader
	 * @param shareDataHeader
	 * @param trackObject
	 * @return instance of RDPData subclass
	 */
	public RDPData createPDUType2(ShareControlHeader shareControlHeader, ShareDataHeader shareDataHeader, TrackObject trackObject) {
		// Unmapped pduType2 values become UnknownType and are logged here, and userDataFromServer
		// logs them again with the raw data.
		RDPData result = null;
		try{
			switch(shareDataHeader.getPDUType2()){
			case 2: // update
			case 27: // pointer
				result = new ServerFastPathUpdatePDU(getRDPSession());
				break;
			case 20: // control
				result = new ControlPDUData(getRDPSession());
				break;
			case 31: // synchronize
				result = new SynchronizePDUData(getRDPSession());
				break;
			case 38: // save session info
				result = new SaveSessionInfoPDUData(getRDPSession());
				break;
			case 40: // font map
				result = new FontMapPDUData(getRDPSession());
				break;
			case 47: // set error info
				result = new SetErrorInfoPDUData(getRDPSession());
				break;
			default:
				result = new UnknownType(getRDPSession());
				out(new StringBuilder("PDU type2 ")
				.append(shareDataHeader.getPDUType2()) 
				.append(" is not found")
				.toString());
			}
			// Data PDUs keep both parsed headers so that their fields remain reachable from the
			// object.
			if ( result instanceof ShareDataHeaderObject ){
				((ShareDataHeaderObject) result).setShareControlHeader(shareControlHeader);
				((ShareDataHeaderObject) result).setShareDataHeader(shareDataHeader);
			}
		} catch (Exception e){
			out(e);
		}
		if ( result == null) {
			result = new UnknownType(getRDPSession());
			out(new StringBuilder("PDU type2 ")
			.append(shareDataHeader.getPDUType2()) 
			.append(" is not found")
			.toString());
		}else{
			result.setTrackObject(trackObject);
		}
		return result;
	}


	// Setting data


	/**
	 * @param data
	 */
	public void setData(DemandActivePDUData data){
		// The loop stops at the first bitmap capability set. When there is none, the preferred
		// bits per pixel keeps its old value, but the share id is still updated.
		try{
			setShareId(data.getShareId());
			for( CapabilitySetObject capabilitySet: data.getCapabilitySets() ){
				if( capabilitySet instanceof BitmapCapabilitySet){
					BitmapCapabilitySet bitmapCapabilitySet = (BitmapCapabilitySet) capabilitySet;
					setPreferredBitsPerPixel(bitmapCapabilitySet.getPreferredBitsPerPixel());
					break;
				}

			}
		} catch (Exception e){
			out(e);
		}
	}

	/**
	 * @param data
	 */
	public void setData(SecurityExchangePDUData data){
		try{
			// A fresh 32-byte client random is stored in RDPSecure before encryptClientRandom and
			// generateKeys are called on it. The encrypted form goes into the outgoing PDU.
			byte[] clientRandom = new byte[32]; // Random 32
			SecureRandom random = new SecureRandom();
			random.nextBytes(clientRandom); 
			RDPSecure rdpSecure = getRDPSession().getRDPSecure();
			rdpSecure.setClientRandom(clientRandom);
			data.setEncryptedClientRandom( rdpSecure.encryptClientRandom() );
			rdpSecure.generateKeys();
		} catch (Exception e){
			out(e);
		}		
	}

	/**
	 * @param clientInfoPDUData
	 */
	public void setData(ClientInfoPDUData clientInfoPDUData){
		try{	
			RDPSession rdpSession = getRDPSession();
			InfoPacket infoPacket = clientInfoPDUData.getInfoPacket();
			infoPacket.setCodePage(0);

			// Base info flags. The autologon bit 8 is added to them below.
			int flags = 0x210173;

			// Autologon requires both a user name and a password. For example, a user name with an
			// empty password leaves the flags at 0x210173. The non-short-circuit & evaluates both
			// checks.
			final boolean autologon = !empty(rdpSession.getUserName()) & !empty(rdpSession.getPassword());
			flags = flags | (autologon ?
					8 : 0); // autologon
			infoPacket.setFlags(flags);
			infoPacket.setDomain(rdpSession.getDomain());
			infoPacket.setUserName(rdpSession.getUserName());
			infoPacket.setPassword(rdpSession.getPassword());
			infoPacket.setAlternateShell(rdpSession.getShell());
			infoPacket.setWorkingDir(rdpSession.getFolder());
			ExtendedInfoPacket extendedInfoPacket = infoPacket.getExtraInfo();

			// The address family follows the local address of the connection socket: 2 for IPv4
			// and 23 for IPv6. The address text itself is set to a fixed loopback string.
			Socket socket = getRDPSession().getRDPConnection().getSocket();
			if( socket != null ){ 
				if( !socket.isClosed() ){
					InetAddress inetAddress = socket.getLocalAddress();
					if( inetAddress instanceof Inet4Address ||  inetAddress instanceof Inet6Address){
						if( inetAddress instanceof Inet4Address ){
							extendedInfoPacket.setClientAddressFamily(2); // AF_INET
						}else if(inetAddress instanceof Inet6Address ){
							extendedInfoPacket.setClientAddressFamily(23); // AF_INET6
						}
						extendedInfoPacket.setClientAddress("127.0.0.1");
					}else{
						// A bad address, a closed socket or a missing socket only produce a
						// warning. The remaining fields are still filled.
						final String msg = "InetAddress is bad";
						outw(msg);
					}
				}else{
					final String msg = "Socket is closed";
					outw(msg);
				}
			}else{
				final String msg = "Socket is null";
				outw(msg);
			}

			extendedInfoPacket.setClientDir("C:\\WINNT\\System32\\mstscax.dll");
			// The time zone block is filled with fixed values rather than being read from the
			// local system.
			TimeZoneInformation clientTimeZone = extendedInfoPacket.getClientTimeZone();
			clientTimeZone.setBias(-60);
			clientTimeZone.setStandardName("GTB, normaltid");
			SystemTime standardDate = clientTimeZone.getStandardDate();
			standardDate.setWYear(0);
			standardDate.setWMonth(10);
			standardDate.setWDayOfWeek(0);
			standardDate.setWDay(5);
			standardDate.setWHour(3);
			standardDate.setWMinute(0);
			standardDate.setWSecond(0);
			standardDate.setWMilliseconds(0);
			clientTimeZone.setStandardBias(0);
			clientTimeZone.setDaylightName("GTB, sommartid");
			SystemTime daylightDate = clientTimeZone.getDaylightDate();
			daylightDate.setWYear(0);
			daylightDate.setWMonth(3);
			daylightDate.setWDayOfWeek(0);
			daylightDate.setWDay(5);
			daylightDate.setWHour(2);
			daylightDate.setWMinute(0);
			daylightDate.setWSecond(0);
			daylightDate.setWMilliseconds(0);
			clientTimeZone.setDaylightBias(111);

			// Session id 0 is sent.
			extendedInfoPacket.setClientSessionId(0);

			// Performance flags are always written, so the packet is not cut short after
			// clientSessionId
			extendedInfoPacket.setPerformanceFlags(rdpSession.getPerformanceFlags());
		} catch (Exception e){
			out(e);
		}		
	} 


	/**
	 * @param data
	 * @param secureChannelData
	 */
	public void setData(LicensingPDU data, RDPData secureChannelData){
		try{
			// Preamble version 3 is set for every outgoing licensing PDU. Messages other than the
			// two handled types keep their fields untouched.
			LicensingPreamble preamble = data.getPreamble();
			preamble.setPreambleVersion(3);
			LicensingMessage licensingMessage = data.getLicensingMessage();
			if( licensingMessage instanceof ClientLicenseObject){
				setData((ClientLicenseObject) licensingMessage, secureChannelData);
			}else if( licensingMessage instanceof ClientPlatformChallengeResponse){
				setData((ClientPlatformChallengeResponse) licensingMessage, secureChannelData);
			}
		} catch (Exception e){
			out(e);
		}
	}

	/**
	 * @param clientLicenseObject
	 * @param rdpDataServer - secureChannelData
	 */
	public void setData(ClientLicenseObject clientLicenseObject, RDPData rdpDataServer){
		try{
			// Keys can only be derived when the answered server message is a license request,
			// because its server random is needed.
			if( rdpDataServer instanceof ServerLicenseRequest){
				ServerLicenseRequest serverLicenseRequest = (ServerLicenseRequest) rdpDataServer;
				RDPLicenseSecure RDPLicenseSecure = getRDPSession().getRDPLicenseSecure();
				// The licensing key is derived from a fixed client random and the server random
				// before the message-specific setData runs, because that step signs and encrypts
				// with the key. The same constant is written into the message as its client
				// random.
				RDPLicenseSecure.setClientRandom(BYTES_NULL_TERMINATED_32_256BITS);
				RDPLicenseSecure.setServerRandom(serverLicenseRequest.getServerRandom());
				RDPLicenseSecure.generateLicenceKey();
				if( clientLicenseObject instanceof ClientLicenseInformation){
					setData((ClientLicenseInformation) clientLicenseObject, serverLicenseRequest);
				}else if( clientLicenseObject instanceof ClientNewLicenseRequest){
					setData((ClientNewLicenseRequest) clientLicenseObject, serverLicenseRequest);
				}
			} else {
				outw("rdpDataServer is not ServerLicenseRequest");
			}
		} catch (Exception e){
			out(e);
		}		
	} 

	/**
	 * @param clientLicenseInformation
	 * @param serverLicenseRequest
	 */
	public void setData(ClientLicenseInformation clientLicenseInformation, ServerLicenseRequest serverLicenseRequest){
		try{
			RDPSession rdpSession = getRDPSession();
			// Key exchange algorithm 1 and these platform id values are the same in the new
			// license request and in the challenge response's hardware id.
			clientLicenseInformation.setPreferredKeyExchangeAlg(1);
			PlatformId platformId = clientLicenseInformation.getPlatformId();
			platformId.setVersionOS(67108864);
			platformId.setISV(65536);	
			clientLicenseInformation.setClientRandom(BYTES_NULL_TERMINATED_32_256BITS);

			LicensingBinaryBlob bb = clientLicenseInformation.getEncryptedPreMasterSecret();
			bb.setWBlobType(2);
			// The pre-master secret blob is a 72-byte array from getBytesBySyze.
			bb.setBlobData(getBytesBySyze(72));

			bb = clientLicenseInformation.getLicenseInfo();
			bb.setWBlobType(1);
			// The license stored when the server granted it.
			bb.setBlobData( rdpSession.getLicense() );

			// License hwid
			bb = clientLicenseInformation.getEncryptedHWID();
			bb.setWBlobType(1);

			ClientHardwareIdentification clientHardwareIdentification = new ClientHardwareIdentification(getRDPSession());
			// The hardware id is built from the session's hardware identification, and the
			// platform id is copied in from this message.
			clientHardwareIdentification.setData16(getRDPSession().getHardwareIdentification());
			clientHardwareIdentification.getPlatformId().setData(platformId);
			byte[] encryptHWID = clientHardwareIdentification.getData16();
			// The MAC is computed over the plaintext hardware id, before the hardware id is
			// encrypted below.
			clientLicenseInformation.setMACData( getRDPSession().getRDPLicenseSecure().dataSignature(encryptHWID));
			// The HWID is encrypted with a fresh RC4 stream keyed with the licensing encryption key.
			encryptHWID = getRDPSession().getRDPLicenseSecure().getRC4Encrypt(getRDPSession().getRDPLicenseSecure().getLicenseKey()).update(encryptHWID);
			bb.setBlobData(encryptHWID);
		} catch (Exception e){
			out(e);
		}				
	}

	/**
	 * @param clientNewLicenseRequest
	 * @param serverLicenseRequest
	 */
	public void setData(ClientNewLicenseRequest clientNewLicenseRequest, ServerLicenseRequest serverLicenseRequest){
		try{
			RDPSession rdpSession = getRDPSession();
			// Same key exchange, platform id and client random as the license-information path,
			// which keeps them consistent with the key derived in the caller.
			clientNewLicenseRequest.setPreferredKeyExchangeAlg(1);
			PlatformId platformId = clientNewLicenseRequest.getPlatformId();
			platformId.setVersionOS(67108864);
			platformId.setISV(65536);
			clientNewLicenseRequest.setClientRandom(BYTES_NULL_TERMINATED_32_256BITS);

			LicensingBinaryBlob bb = clientNewLicenseRequest.getEncryptedPreMasterSecret();
			bb.setWBlobType(0);
			bb.setBlobData( getBytesBySyze(72) );

			// User name blob: type 15, UTF-8 bytes followed by a terminator. A null user name
			// throws, the exception is passed to out, and the machine name is left unset.
			bb = clientNewLicenseRequest.getClientUserName();
			bb.setWBlobType(15);
			bb.setBlobData( rdpSession.getUserName().getBytes("UTF-8"));
			bb.addBlobData( BYTES_NULL_TERMINATED_1_8BITS);

			// Machine name blob: type 16, US-ASCII bytes followed by a terminator.
			bb = clientNewLicenseRequest.getClientMachineName();
			bb.setWBlobType(16);
			bb.setBlobData( rdpSession.getComputerName().getBytes("US-ASCII") );
			bb.addBlobData( BYTES_NULL_TERMINATED_1_8BITS);
		} catch (Exception e){
			out(e);
		}				
	}

	/**
	 * @param clientPlatformChallengeResponse
	 * @param rdpDataServer
	 */
	public void setData(ClientPlatformChallengeResponse clientPlatformChallengeResponse, RDPData rdpDataServer){
		try{
			ServerPlatformChallenge serverPlatformChallenge = clientPlatformChallengeResponse.getServerPlatformChallenge();
			LicensingBinaryBlob bb = clientPlatformChallengeResponse.getEncryptedPlatformChallengeResponse();
			bb.setWBlobType(1);
			// The response blob carries the server's encrypted challenge bytes unchanged.
			bb.setBlobData(serverPlatformChallenge.getEncryptedPlatformChallenge().getBlobData());

			// License hwid
			bb = clientPlatformChallengeResponse.getEncryptedHWID();
			bb.setWBlobType(1);
			ClientHardwareIdentification clientHardwareIdentification = new ClientHardwareIdentification(getRDPSession());
			clientHardwareIdentification.setData16(getRDPSession().getHardwareIdentification());
			PlatformId platformId = clientHardwareIdentification.getPlatformId();
			platformId.setVersionOS(67108864);
			platformId.setISV(65536);
			RDPLicenseSecure RDPLicenseSecure = getRDPSession().getRDPLicenseSecure();
			byte[] encryptHWID = clientHardwareIdentification.getData16();
			final byte[] macData = serverPlatformChallenge.getDecryptDataArray();
			// The MAC covers the decrypted challenge followed by the plaintext hardware id, in
			// that order.
			clientPlatformChallengeResponse.setMACData(RDPLicenseSecure.dataSignature(arraycopy(new byte[][]{macData, encryptHWID}))); 
			// A fresh RC4 stream keyed with the licensing encryption key, as for the licence information.
			encryptHWID = RDPLicenseSecure.getRC4Encrypt(RDPLicenseSecure.getLicenseKey()).update(encryptHWID);
			bb.setBlobData(encryptHWID);
		} catch (Exception e){
			out(e);
		}				
	}



	/**
	 * @param shareControlHeaderObject
	 * @param serverData
	 * @return security header if the session is encrypted, else null
	 */
	public SecurityHeader setData(ShareControlHeaderObject shareControlHeaderObject, RDPData serverData){
		SecurityHeader result = null;
		try{
			final ShareControlHeader shareControlHeader = shareControlHeaderObject.getShareControlHeader();
			// Every share control PDU is sent with this channel user id as its source.
			shareControlHeader.setPDUSource(getChannelUserId());

			if( shareControlHeaderObject instanceof ConfirmActivePDUData){
				ConfirmActivePDUData confirmActivePDUData = (ConfirmActivePDUData) shareControlHeaderObject;
				if( serverData instanceof DemandActivePDUData){
					DemandActivePDUData demandActivePDUData = (DemandActivePDUData) serverData;
					// The header is created only when the session encrypts. Flags 0x30 plus the
					// encrypt flag give 0x38. Without encryption the result stays null.
					if( getRDPSession().isCrypt() ){
						int flag = 0x30;
						flag = flag | getEncryptFlag();
						result = getRDPSession().createSecurityHeader(flag);
					}
					// Capabilities are filled only when the answered PDU is a demand active,
					// because the server's bitmap and input sets are read from it.
					setData(confirmActivePDUData, demandActivePDUData);
				}else{
					out("rdpDataServer is not DemandActivePDUData");
				}
			}else{
				outw("ShareControlHeaderObject type is " + shareControlHeaderObject.getClass().getName() + " is not handled.");
			}
		} catch (Exception e){
			out(e);
		} 
		return result;
	}

	/**
	 * @param shareDataHeaderObject
	 * @return security header if the session is encrypted, else null
	 */
	public SecurityHeader setData(ShareDataHeaderObject shareDataHeaderObject){
		SecurityHeader result = null;
		try{
			if( getRDPSession().isCrypt() ){
				// With encryption the default flags are just 8. For example, a control PDU gets
				// header flags 8, while synchronize is changed below to 0x28.
				result = getRDPSession().createSecurityHeader(getEncryptFlag());
			}
			ShareControlHeader shareControlHeader = shareDataHeaderObject.getShareControlHeader();
			shareControlHeader.setPDUSource(getChannelUserId());
			ShareDataHeader shareDataHeader = shareDataHeaderObject.getShareDataHeader();
			// These share data header fields are set the same way for every outgoing data PDU,
			// input events included.
			shareDataHeader.setShareId(getShareId());
			shareDataHeader.setPad1(0);
			shareDataHeader.setStreamId(1);
			shareDataHeader.setCompressedType(0);
			shareDataHeader.setCompressedLength(0);
			if( shareDataHeaderObject instanceof SynchronizePDUData){
				SynchronizePDUData synchronizePDUData = (SynchronizePDUData) shareDataHeaderObject;
				if( getRDPSession().isCrypt() ){
					// result is non-null here, because it was created under the same isCrypt check
					// above.
					result.setFlags(0x20 | getEncryptFlag());
				}
				setData(synchronizePDUData);
			}else if( shareDataHeaderObject instanceof ControlPDUData){
				ControlPDUData controlPDUData = (ControlPDUData) shareDataHeaderObject;
				setData(controlPDUData);
			}else if( shareDataHeaderObject instanceof FontListPDUData){
				FontListPDUData fontListPDUData = (FontListPDUData) shareDataHeaderObject;
				setData(fontListPDUData);
			} else if ( shareDataHeaderObject instanceof ClientInputEventPDUData){
				// Input event PDUs return after their headers are filled. Their body is not
				// touched here.
				return result;
			}else{
				outw("ShareDataHeaderObject type is " + shareDataHeaderObject.getClass().getName() + " is not handled.");
			}
		} catch (Exception e){
			out(e);
		}  
		return result;
	}

	/**
	 * @param synchronizePDUData - outgoing
	 */
	public void setData(SynchronizePDUData synchronizePDUData){
		try{
			synchronizePDUData.setMessageType(1);
			// Target user 1002 matches the originatorId written into the confirm active.
			synchronizePDUData.setTargetUser(1002);
		} catch (Exception e){
			out(e);
		}
	}

	/**
	 * @param controlPDUData
	 */
	public void setData(ControlPDUData controlPDUData){
		try{
			// Grant id and control id are both 0.
			controlPDUData.setGrantId(0);
			controlPDUData.setControlId(0);
		} catch (Exception e){
			out(e);
		}
	}

	/**
	 * @param fontListPDUData
	 */
	public void setData(FontListPDUData fontListPDUData){
		try{
			fontListPDUData.setNumberFonts(0);
			fontListPDUData.setTotalNumFonts(0);
			// No fonts are listed. Only the list flags and the entry size carry values.
			fontListPDUData.setListFlags(3);
			fontListPDUData.setEntrySize(50);
		} catch (Exception e){
			out(e);
		}
	}



	/**
	 * @param confirmActivePDUData
	 * @param demandActivePDUData
	 */
	public void setData(ConfirmActivePDUData confirmActivePDUData, DemandActivePDUData demandActivePDUData){
		try{
			RDPSession rdpSession = getRDPSession();
			LinkedList<CapabilitySetObject> capabilitySets = confirmActivePDUData.getCapabilitySets();

			// The share id comes from the demand active stored earlier. Capability sets are
			// appended to the list in the order of the blocks below.
			confirmActivePDUData.setShareId(getShareId());
			confirmActivePDUData.setOriginatorId(1002);	
			confirmActivePDUData.setSourceDescriptor("GrapeRDP");
			confirmActivePDUData.setPad2Octets(0);

			// GeneralCapabilitySet
			{
				GeneralCapabilitySet generalCapabilitySet = new GeneralCapabilitySet(rdpSession);
				capabilitySets.add(generalCapabilitySet);
				generalCapabilitySet.setOSMajorType(1);
				generalCapabilitySet.setOSMinorType(3);
				generalCapabilitySet.setProtocolVersion(512);
				generalCapabilitySet.setPad2octetsA(0);
				generalCapabilitySet.setGeneralCompressionTypes(0);
				int extraFlags = 1037;
				generalCapabilitySet.setExtraFlags(extraFlags);
				generalCapabilitySet.setUpdateCapabilityFlag(0);
				generalCapabilitySet.setRemoteUnshareFlag(0);
				generalCapabilitySet.setGeneralCompressionLevel(0);
				generalCapabilitySet.setRefreshRectSupport(false);
				generalCapabilitySet.setSuppressOutputSupport(false);
			}

			// BitmapCapabilitySet 
			{
				// The server's bitmap set supplies the desktop size. The session size and image
				// are resized before the client set echoes that size. If the server sent no bitmap
				// set, the call throws, out receives the exception, and no further sets are added.
				BitmapCapabilitySet bitmapCapabilitySetServer = (BitmapCapabilitySet) demandActivePDUData.getCapabilitySetObject(BitmapCapabilitySet.class);
				rdpSession.setWidth( bitmapCapabilitySetServer.getDesktopWidth() );
				rdpSession.setHeight(bitmapCapabilitySetServer.getDesktopHeight() );
				rdpSession.getRDPBufferedImage().changeSizeImage();

				BitmapCapabilitySet bitmapCapabilitySetClient = new BitmapCapabilitySet(rdpSession);
				capabilitySets.add(bitmapCapabilitySetClient);
				// Echoes the preferred bits per pixel read by setData(DemandActivePDUData).
				bitmapCapabilitySetClient.setPreferredBitsPerPixel( getPreferredBitsPerPixel() );
				bitmapCapabilitySetClient.setReceive1BitPerPixel(true);
				bitmapCapabilitySetClient.setReceive4BitsPerPixel(true);
				bitmapCapabilitySetClient.setReceive8BitsPerPixel(true);
				bitmapCapabilitySetClient.setDesktopWidth(rdpSession.getWidth());
				bitmapCapabilitySetClient.setDesktopHeight(rdpSession.getHeight());
				bitmapCapabilitySetClient.setPad2octets(0);
				bitmapCapabilitySetClient.setDesktopResizeFlag(true);
				bitmapCapabilitySetClient.setBitmapCompressionFlag(true);
				bitmapCapabilitySetClient.setHighColorFlags(0);
				bitmapCapabilitySetClient.setDrawingFlags(0);
				bitmapCapabilitySetClient.setMultipleRectangleSupport(true);
				bitmapCapabilitySetClient.setPad2octetsB(0);
			}

			// OrderCapabilitySet
			{
				OrderCapabilitySet orderCapabilitySet = new OrderCapabilitySet(rdpSession);
				capabilitySets.add(orderCapabilitySet);
				// The terminal descriptor is a 16-byte array from getBytesBySyze.
				orderCapabilitySet.setTerminalDescriptor(getBytesBySyze(16));
				orderCapabilitySet.setPad4octetsA(0);
				orderCapabilitySet.setDesktopSaveXGranularity(1);
				orderCapabilitySet.setDesktopSaveYGranularity(20);
				orderCapabilitySet.setPad2octetsA(0);
				orderCapabilitySet.setMaximumOrderLevel(1);
				orderCapabilitySet.setNumberFonts(327);
				final int orderFlags = 42;
				orderCapabilitySet.setOrderFlags(orderFlags);
				orderCapabilitySet.setDstBlt(true);
				orderCapabilitySet.setPatBlt(true);
				orderCapabilitySet.setScrBlt(true);
				orderCapabilitySet.setMemBlt(true);
				orderCapabilitySet.setMem3Blt(false);
				orderCapabilitySet.setUnusedIndex1(false);
				orderCapabilitySet.setUnusedIndex2(false);
				orderCapabilitySet.setDrawNineGrid(false);
				orderCapabilitySet.setLineTo(true);
				orderCapabilitySet.setMultiDrawNineGrid(true);
				orderCapabilitySet.setUnusedIndex3(true);
				orderCapabilitySet.setSaveBitmap(true);
				orderCapabilitySet.setUnusedIndex4(false);
				orderCapabilitySet.setUnusedIndex5(true);
				orderCapabilitySet.setUnusedIndex6(true);
				orderCapabilitySet.setMultiDstBlt(false);
				orderCapabilitySet.setMultiPatBlt(false);
				orderCapabilitySet.setMultiScrBlt(false);
				orderCapabilitySet.setMultiOpaqueRect(false);
				orderCapabilitySet.setFastIndex(false);
				orderCapabilitySet.setPolygonSC(false);
				orderCapabilitySet.setPolygonCB(false);
				orderCapabilitySet.setPolyline(true);
				orderCapabilitySet.setUnusedIndex7(false);
				orderCapabilitySet.setFastGlyph(false);
				orderCapabilitySet.setEllipseSC(false);
				orderCapabilitySet.setEllipseCB(false);
				orderCapabilitySet.setGlyphIndex(true);
				orderCapabilitySet.setUnusedIndex8(false);
				orderCapabilitySet.setUnusedIndex9(false);
				orderCapabilitySet.setUnusedIndex10(false);
				orderCapabilitySet.setUnusedIndex11(false);
				final int textFlags = 1697;
				orderCapabilitySet.setTextFlags(textFlags);
				orderCapabilitySet.setOrderSupportExFlags(0);
				orderCapabilitySet.setPad4octetsB(0);
				orderCapabilitySet.setDesktopSaveSize(230400);
				orderCapabilitySet.setPad2octetsC(0);
				orderCapabilitySet.setPad2octetsD(0);
				orderCapabilitySet.setTextANSICodePage(rdpSession.getANSICodePage()); 
				orderCapabilitySet.setPad2octetsE(0);
			}

			// Revision2
			{
				Revision2 revision2 = new Revision2(rdpSession);
				capabilitySets.add(revision2);
				revision2.setCacheFlags(0);
				revision2.setPad2(0);
				// Three cell caches are announced, which matches the three non-zero entries that
				// follow. Caches 3 and 4 have zero cells.
				revision2.setNumCellCaches(3);
				revision2.getBitmapCache0CellInfo().setCellInfo(120, false);
				revision2.getBitmapCache1CellInfo().setCellInfo(120, false);
				revision2.getBitmapCache2CellInfo().setCellInfo(336, false);
				revision2.getBitmapCache3CellInfo().setCellInfo(0, false);
				revision2.getBitmapCache4CellInfo().setCellInfo(0, false);
				revision2.setPad3(getBytesBySyze(12));
			}

			// ColorTableCacheCapabilitySet
			{
				ColorTableCacheCapabilitySet colorTableCacheCapabilitySet = new ColorTableCacheCapabilitySet(rdpSession);
				capabilitySets.add(colorTableCacheCapabilitySet);
				colorTableCacheCapabilitySet.setColorTableCacheSize(6);
				colorTableCacheCapabilitySet.setPad2octets(0);
			}

			// WindowActivationCapabilitySet
			{
				WindowActivationCapabilitySet windowActivationCapabilitySet = new WindowActivationCapabilitySet(rdpSession);
				capabilitySets.add(windowActivationCapabilitySet);
				windowActivationCapabilitySet.setHelpKeyFlag(false);
				windowActivationCapabilitySet.setHelpKeyIndexFlag(false);
				windowActivationCapabilitySet.setHelpExtendedKeyFlag(false);
				windowActivationCapabilitySet.setWindowManagerKeyFlag(false);
			}

			// ControlCapabilitySet
			{
				ControlCapabilitySet controlCapabilitySet = new ControlCapabilitySet(rdpSession);
				capabilitySets.add(controlCapabilitySet);
				controlCapabilitySet.setControlFlags(0);
				controlCapabilitySet.setRemoteDetachFlag(false);
				controlCapabilitySet.setControlInterest(2);
				controlCapabilitySet.setDetachInterest(2);
			}

			// PointerCapabilitySet
			{
				PointerCapabilitySet pointerCapabilitySet = new PointerCapabilitySet(rdpSession);
				capabilitySets.add(pointerCapabilitySet);
				pointerCapabilitySet.setColorPointerFlag(false);
				pointerCapabilitySet.setColorPointerCacheSize(20);
				// The pointer cache size is set only when the new cursor is enabled. Otherwise it
				// keeps the capability set's default.
				if( rdpSession.isNewCursor()){
					pointerCapabilitySet.setPointerCacheSize(20);
				}
			}

			// ShareCapabilitySet
			{
				ShareCapabilitySet shareCapabilitySet = new ShareCapabilitySet(rdpSession);
				capabilitySets.add(shareCapabilitySet);
				shareCapabilitySet.setNodeId(0);
				shareCapabilitySet.setPad2octets(0);
			}

			// InputCapabilitySet
			{
				InputCapabilitySet inputCapabilitySet = new InputCapabilitySet(rdpSession);
				capabilitySets.add(inputCapabilitySet);
				int inputFlags = 1;
				inputCapabilitySet.setInputFlags(inputFlags);
				inputCapabilitySet.setPad2OctetsA(0);
				inputCapabilitySet.setKeyboardLayout(rdpSession.getKeyboardLayout());
				inputCapabilitySet.setKeyboardType(rdpSession.getKeyboardType());
				inputCapabilitySet.setKeyboardSubType(rdpSession.getKeyboardSubType());
				inputCapabilitySet.setKeyboardFunctionKey(rdpSession.getKeyboardFunctionKey());
				inputCapabilitySet.setIMEFileName(rdpSession.getIMEFileName());
				// Input mouse: the horizontal wheel follows the server's Input capability set
				CapabilitySetObject inputCapabilitySetServer = demandActivePDUData.getCapabilitySetObject(InputCapabilitySet.class);
				// The horizontal wheel is enabled only if the server sent an input set with bit
				// 256 set. For example, server flags 0x101 enable it, and a missing set disables
				// it.
				final boolean horizontalMouseWheel = inputCapabilitySetServer != null && isFlag(((InputCapabilitySet) inputCapabilitySetServer).getInputFlags(), 256);
				rdpSession.getRDPMouseListener().setHorizontalMouseWheel(horizontalMouseWheel);
			}

			// SoundCapabilitySet
			{
				SoundCapabilitySet soundCapabilitySet = new SoundCapabilitySet(rdpSession);
				capabilitySets.add(soundCapabilitySet);
				soundCapabilitySet.setSoundFlags(1);
				soundCapabilitySet.setPad2octetsA(0);
			}

			// FontCapabilitySet
			{
				FontCapabilitySet fontCapabilitySet = new FontCapabilitySet(rdpSession);
				capabilitySets.add(fontCapabilitySet);
				fontCapabilitySet.setFontSupportFlags(1);
				fontCapabilitySet.setPad2octets(0);
			}

			// GlyphCacheCapabilitySet
	         {
	             GlyphCacheCapabilitySet glyphCacheCapabilitySet = new GlyphCacheCapabilitySet(rdpSession);
	             capabilitySets.add(glyphCacheCapabilitySet);
	             CacheDefinition[] glyphCache = glyphCacheCapabilitySet.getGlyphCache();
	             // Ten glyph caches plus one fragment cache are declared. Each setCache call is
	             // given two values, listed here as 254 entries with cell sizes from 4 up to 256,
	             // and 64 entries of 2048 for the last cache.
	             glyphCache[0].setCache(254, 4);
	             glyphCache[1].setCache(254, 4);
	             glyphCache[2].setCache(254, 8);
	             glyphCache[3].setCache(254, 8);
	             glyphCache[4].setCache(254, 16);
	             glyphCache[5].setCache(254, 32);
	             glyphCache[6].setCache(254, 64);
	             glyphCache[7].setCache(254, 128);
	             glyphCache[8].setCache(254, 256);
	             glyphCache[9].setCache(64, 2048);
	             CacheDefinition fragCache = glyphCacheCapabilitySet.getFragCache();
	             fragCache.setCache(256, 256);
	             glyphCacheCapabilitySet.setGlyphSupportLevel(2);
	             glyphCacheCapabilitySet.setPad2octets(0);
	         }

		} catch (Exception e){
			out(e);
		}
	}


	/**
	 * @param inputEventObject
	 */
	public void addInputEvent( InputEventObject inputEventObject ){
		try{
			// Goes through getInputDataQueue, so the queue is created if it does not exist yet. A
			// failure is only logged.
			getInputDataQueue().addInputEvent(inputEventObject);
		} catch (Exception e){
			out(e);
		}
	}



	/**
	 * No action is needed here after data is sent on this channel.
	 */
	@Override
	public void channelDataWasSent(RDPData rdpData, byte[] dataOut) {
	}

	/**
	 * @return the shareId
	 */
	public int getShareId() {
		return shareId;
	}
	/**
	 * @param shareId the shareId to set
	 */
	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	/**
	 * @return the channelUserId
	 */
	public int getChannelUserId() {
		// Any value below 1 triggers a fetch from the user channel. For example, -1 becomes the
		// fetched id and is then cached, while a fetched 0 is looked up again on every call.
		if( channelUserId < 1 ) {
			RDPChannelUser rdpChannelUser = getRDPSession().getRDPChannelUser(); 
			channelUserId = rdpChannelUser.getId();
		}
		return channelUserId;
	}

	/**
	 * @return the preferredBitsPerPixel
	 */
	public int getPreferredBitsPerPixel() {
		return preferredBitsPerPixel;
	}

	/**
	 * @param preferredBitsPerPixel the preferredBitsPerPixel to set
	 */
	public void setPreferredBitsPerPixel(int preferredBitsPerPixel) {
		this.preferredBitsPerPixel = preferredBitsPerPixel;
	}

	/**
	 * @return InputDataQueue
	 */
	public InputDataQueue getInputDataQueue() {
		// Created on first call and reused afterwards. The constructor's call makes that first
		// call.
		if( inputDataQueue == null ) {
			inputDataQueue = new InputDataQueue(getRDPSession(), this);
		}
		return inputDataQueue;
	}

}
