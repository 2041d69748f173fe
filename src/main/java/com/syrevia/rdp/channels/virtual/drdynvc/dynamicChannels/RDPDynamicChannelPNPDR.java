/*
 * Handles the PNPDR dynamic channel by parsing each server packet in two passes over the same
 * bytes: first a SharedMessageHeader, then a message object chosen from that header's packet id. A
 * server version message is answered with a new ClientVersionMessage. When userDataToServer gets
 * that client message together with a server version message, it copies the version and capability
 * fields across. Authenticated client messages get no reply, other ids are only logged, and
 * exceptions are caught and reported through out rather than rethrown.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.SharedMessageHeader;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoInitializationMessages.AuthenticatedClientMessage;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoInitializationMessages.ClientVersionMessage;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoInitializationMessages.ServerVersionMessage;

public class RDPDynamicChannelPNPDR extends RDPDynamicChannelObject{



	public static String CHANNEL_NAME = "PNPDR";


	public RDPDynamicChannelPNPDR(RDPSession rdpSession,
			RDPChannelDRDYNVC rdpChannelDRDYNVC, int channelId) {
		super(rdpSession, rdpChannelDRDYNVC, channelId);
	}



	@Override
	public int openingDVC() {
		return 0;
	}

	@Override
	public void closingDVC() {

	}

	@Override
	public void userDataFromServer(byte[] packageData, Counter counter) {
		try {
			RDPSession rdpSession = getRDPSession();

			SharedMessageHeader sharedMessageHeader = new SharedMessageHeader(rdpSession);
			sharedMessageHeader.setData(packageData, counter);
			// createMessage falls back to UnknownType, so data is non-null here even for
			// unrecognised ids.
			RDPData data = createMessage(sharedMessageHeader);
			data.setData(packageData, counter);

			if(data instanceof ServerVersionMessage){
				sendDVC(new ClientVersionMessage(rdpSession), this, data);
			}else if(data instanceof AuthenticatedClientMessage){
				// no reply is needed
			}else{
				// The packet id is shown in hex, so an unhandled id of 102 is logged as 0x66.
				consol("SharedMessageHeader is 0x"+Integer.toHexString(sharedMessageHeader.getPacketId())+". Data is  not handled.", packageData);
			}
		} catch (Exception e) {
			out(e);
		}
	}



	@Override
	public void userDataToServer(RDPData data,RDPData dataServer) {
		try {
			// Only a client version message paired with a server version message is filled in; any
			// other pairing is just warned about.
			if(data instanceof ClientVersionMessage){
				if(dataServer instanceof ServerVersionMessage){
					setData((ClientVersionMessage)data, (ServerVersionMessage)dataServer);
				}else{
					outw("rdpDataServer is not ServerVersionMessage");
				}
				
				
			}else{
				outw(data.getClass().getSimpleName()+" is  not handled.");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String getInitName() {
		return CHANNEL_NAME;
	}



	public RDPData createMessage(SharedMessageHeader sharedMessageHeader){
		RDPData data = null;
		try{


			int packetId = sharedMessageHeader.getPacketId();
			// Packet id 101 (0x65) selects ServerVersionMessage and 103 (0x67) selects
			// AuthenticatedClientMessage; any other id yields UnknownType plus a warning.
			switch (packetId) {
			case 101:
				data = new ServerVersionMessage(getRDPSession());
				break;
				case 103:
					data = new AuthenticatedClientMessage(getRDPSession());
					break;

			default:
				data = new UnknownType(getRDPSession());
				outw("Message Type (0x"+Integer.toHexString(packetId)+") not found.");
				break;
			}

			// Only message types implementing SharedMessageHeaderObject receive the already-parsed
			// header.
			if(data instanceof SharedMessageHeaderObject){
				((SharedMessageHeaderObject)data).setSharedMessageHeader(sharedMessageHeader);
			}


		}catch(Exception ex){
			out(ex);
		}

		// data can still be null only if a constructor threw, so this fallback keeps the result
		// non-null for callers.
		if(data==null){
			data = new UnknownType(getRDPSession());
			outw("Message Type (0x"+Integer.toHexString(sharedMessageHeader.getPacketId())+") not found.");
		}

		return data;
	}

	@Override
	public void dataWasSent(RDPData data, byte[] packageData) {
		
		super.dataWasSent(data, packageData);
	}

	

	/**
	 * The client message mirrors the server's major version, minor version and capabilities; a
	 * failure partway leaves the earlier fields already copied.
	 */
	public void setData(ClientVersionMessage cvm, ServerVersionMessage svm){
		
		try{
			cvm.setMajorVersion(svm.getMajorVersion());
			cvm.setMinorVersion(svm.getMinorVersion());
			cvm.setCapabilities(svm.getCapabilities());
		}catch(Exception e){
			out(e);
		}
		
	}

}
