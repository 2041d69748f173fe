/*
 * Drives the client side of the RDP connection sequence in both directions. Outgoing PDUs pass
 * through messageToServer just before they are serialized, and the matching setData overload fills
 * their fields from the RDPSession. Incoming PDUs pass through messageFromServer, which writes
 * what the server chose (selected protocol, encryption settings, certificate key, channel ids)
 * back into the session. Server replies also move the sequence forward: an attach-user confirm
 * triggers one join request per channel, and the last join confirm triggers the optional security
 * exchange and the client info PDU. Fast-path updates after that go to a lazily created update
 * queue.
 */
package com.syrevia.rdp;

import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.channels.main.RDPChannelIO;
import com.syrevia.rdp.interfaces.RDPCertificate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.ServerFastPathUpdatePDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientMCSAttachUserRequestPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientMCSChannelJoinRequestPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientMCSConnectInitialPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientMCSErectDomainRequestPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientX224ConnectionRequestPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerMCSAttachUserConfirmPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerMCSChannelJoinConfirmPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerMCSConnectResponsePDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerX224ConnectionConfirmPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.ClientInfoPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.ClientClusterData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.ClientCoreData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.ClientNetworkData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.ClientSecurityData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientSecurityExchangePDU.SecurityExchangePDUData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientX224ConnectionRequestPDU.RDPNegotiationRequest;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerSecurityData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerUserDataObject;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.ServerCertificate;
import com.syrevia.rdp.protocols.rdpbcgr.disconnectionSequences.MCSDisconnectProviderUltimatumPDU;
import com.syrevia.rdp.protocols.t125.ConnectInitial;
import com.syrevia.rdp.protocols.t125.DomainParameters;
import com.syrevia.rdp.protocols.x224.ClientSendDataRequest;
import com.syrevia.rdp.protocols.x224.ServerSendDataIndication;
import com.syrevia.rdp.queues.FastPathUpdateQueue;
import com.syrevia.rdp.secure.RDPSecure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class RDPMessageListener extends RDPSessionObject {

	/**
	 * Join confirms still outstanding. channelJoinRequest sets it to the channel count, and each
	 * ServerMCSChannelJoinConfirmPDU decrements it. Reaching 0 is what releases the rest of the
	 * connection sequence.
	 */
	int joinConfirmCount = 0;
	
	/**
	 * Null until the first fast-path update arrives; getFastPathUpdateQueue then creates it and
	 * reuses it for every later update.
	 */
	FastPathUpdateQueue fastPathUpdateQueue = null;
		
	public RDPMessageListener(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	/**
	 * Processing messages from server
	 * @param rdpMesssageObject - message from server
	 */
	public void messageFromServer(RDPMessageObject rdpMesssageObject) {
		try {
			if (rdpMesssageObject instanceof ServerX224ConnectionConfirmPDU) {
				
				// The selected protocol stored here is read again later, by
				// setData(ClientCoreData) and by the security-exchange check below.
				setData((ServerX224ConnectionConfirmPDU)rdpMesssageObject);
				
			} else if (rdpMesssageObject instanceof ServerMCSConnectResponsePDU) {
				
				setData((ServerMCSConnectResponsePDU)rdpMesssageObject);
				
			} else if (rdpMesssageObject instanceof ServerMCSAttachUserConfirmPDU) {
				
				// The attach-user confirm only starts the channel joins; nothing from the confirm
				// itself is read in this branch.
				channelJoinRequest();
			
			} else if (rdpMesssageObject instanceof ServerMCSChannelJoinConfirmPDU) {
				
				// Each confirm decrements joinConfirmCount, so the block below runs once, on the
				// confirm that brings it to 0. For example, with 3 channels the third confirm
				// triggers it.
				setData((ServerMCSChannelJoinConfirmPDU)rdpMesssageObject);
				
				// all requested channels answered: continue with security exchange and client info
				if (joinConfirmCount == 0) {

					HashMap<Integer, RDPChannelObject> channelMap = getRDPSession().getChannels();
					
					Iterator<RDPChannelObject> iterator = channelMap.values().iterator();
					
					// An unconfirmed channel only produces a warning, and the sequence continues
					// anyway.
					while (iterator.hasNext()) {
						RDPChannelObject rdpChannelObject = iterator.next();
						if (!rdpChannelObject.isConfirm()) {
							outw("Channel \"" + rdpChannelObject.getName() + "\" is not confirmed.");
						}
					}

					{
						RDPSession rdpSession = getRDPSession(); 
						
						RDPChannelIO rdpChannelIO = rdpSession.getRDPChannelIO();

						// standard RDP security needs the security exchange, unless the server
						// chose no encryption
						if (rdpSession.getSelectedProtocol() == 0 && rdpSession.isCrypt()) {
							// Sent ahead of the client info PDU below through the same channel IO,
							// so the security exchange always precedes the client info on the
							// wire.
							rdpChannelIO.sendPDU(
								new SecurityExchangePDUData(rdpSession), 
								rdpChannelIO, 
								rdpMesssageObject
							);
						}							

						rdpSession.setSessionState(1);
						
						rdpChannelIO.sendPDU(
							new ClientInfoPDUData(rdpSession), 
							rdpChannelIO, 
							rdpMesssageObject
						);

						// The input listeners are pointed at this channel IO only after the client
						// info has gone out, so later input events share the IO used for the
						// connection PDUs.
						rdpSession.getRDPMouseListener().setRDPChannelIO(rdpChannelIO);
						rdpSession.getRDPKeyboardListener().setRDPChannelIO(rdpChannelIO);
					}
										
					return;
					
				}
								
			} else if (rdpMesssageObject instanceof ServerSendDataIndication) {
				// nothing to do
			} else if (rdpMesssageObject instanceof ServerFastPathUpdatePDU) {
				
				// The first fast-path update creates the queue and shows the panel; later updates
				// are only handed to the existing queue.
				getFastPathUpdateQueue().setFastPathUpdate((ServerFastPathUpdatePDU)rdpMesssageObject);
				
			} else if (rdpMesssageObject instanceof MCSDisconnectProviderUltimatumPDU) {
				
				// A disconnect ultimatum from the server closes the connection through the
				// session.
				getRDPSession().serverCloseRDPConnection();
				
			} else {
				// Unknown message types are only logged and no exception is raised.
				outw(RDPMessageListener.class.getSimpleName() + ": Message is " + rdpMesssageObject.getClass().getName() + " is not handled.");
			}
		} catch (Exception e) {
			// Any exception during handling is logged and swallowed here, so it never propagates
			// to the caller that delivered the message.
			out(e);
		}
	}

	/**
	 * Handling messages to server
	 * @param rdpMesssageObject - message to server
	 */
	public void messageToServer(RDPMessageObject rdpMesssageObject) {
		try {
			// RDPMessageObject.getMessage calls this before serializing, so each setData overload
			// fills the PDU's fields just before its bytes are produced.
			if (rdpMesssageObject instanceof ClientX224ConnectionRequestPDU) {
				
				setData((ClientX224ConnectionRequestPDU)rdpMesssageObject);

			} else  if (rdpMesssageObject instanceof ClientMCSConnectInitialPDU) {
				
				setData((ClientMCSConnectInitialPDU)rdpMesssageObject);

			} else  if (rdpMesssageObject instanceof ClientMCSErectDomainRequestPDU) {
				
				setData((ClientMCSErectDomainRequestPDU)rdpMesssageObject);
				
			} else  if (rdpMesssageObject instanceof ClientMCSAttachUserRequestPDU) {
				
				setData((ClientMCSAttachUserRequestPDU)rdpMesssageObject);
			
			} else if (rdpMesssageObject instanceof ClientMCSChannelJoinRequestPDU) {
				// already filled in channelJoinRequest()
			} else if (rdpMesssageObject instanceof ClientSendDataRequest) {
				// nothing to do
			} else {
				outw("Message is " + rdpMesssageObject.getClass().getName() + " is not handled.");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Setting protocol security from server response
	 * @param serverX224ConnectionConfirmPDU
	 */
	public void setData(ServerX224ConnectionConfirmPDU serverX224ConnectionConfirmPDU) {
		try {
			// Later code branches on this value: only 0 allows the security exchange, and only a
			// nonzero value is copied into ClientCoreData as serverSelectedProtocol.
			getRDPSession().setSelectedProtocol(serverX224ConnectionConfirmPDU.getSelectedProtocol());
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Setting protocol security version from RDP session
	 * @param clientX224ConnectionRequestPDU
	 */
	public void setData(ClientX224ConnectionRequestPDU clientX224ConnectionRequestPDU) {
		try {
			
			clientX224ConnectionRequestPDU.setText(getRDPSession().getUserName());

			RDPNegotiationRequest rdpNegReq = clientX224ConnectionRequestPDU.getRdpNegReq(); 

			// TYPE_RDP_NEG_REQ (1) also when only standard RDP security (0) is requested
			rdpNegReq.setType(0x0001);
			rdpNegReq.setFlags(0);
			// The requested protocols come from the session. The server's choice comes back in the
			// connection confirm and is stored by setData(ServerX224ConnectionConfirmPDU).
			rdpNegReq.setRequestedProtocols(getRDPSession().getRequestedProtocols());

		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Setting the object of connection create from RDP session
	 * @param clientMCSConnectInitialPDU
	 */
	public void setData(ClientMCSConnectInitialPDU clientMCSConnectInitialPDU) {
		try {
			
			ConnectInitial connectInitial = clientMCSConnectInitialPDU.getConnectInitial();
			
			// The three DomainParameters sets are appended, in this order, to whatever the list
			// already holds, so calling this method twice on one PDU would append six.
			LinkedList<DomainParameters> domainParametersList = connectInitial.getDomainParametersList();
			
			domainParametersList.add(new DomainParameters(getRDPSession(), new int[]{34,2,0,1,0,1,65535,2}));
			domainParametersList.add(new DomainParameters(getRDPSession(), new int[]{1,1,1,1,0,1,1056,2}));
			domainParametersList.add(new DomainParameters(getRDPSession(), new int[]{65535,64535,65535,1,0,1,65535,2}));
			
			// User data blocks are appended in the order core, cluster, security, network. Each
			// block is added before it is filled, which works because the list holds the same
			// object that the next setData call modifies.
			LinkedList<UserDataObject> userDataObjectList = connectInitial.getGCCConferenceCreateRequest().getUserDataObjectList(); 
			
			{
				ClientCoreData clientCoreData = new ClientCoreData(getRDPSession());
				userDataObjectList.add(clientCoreData);
				// Each nested setData catches its own exceptions, so a failure while filling one
				// block does not stop the following blocks from being added.
				setData(clientCoreData);
			}
			
			{
				ClientClusterData clientClusterData = new ClientClusterData(getRDPSession());
				userDataObjectList.add(clientClusterData);
				setData(clientClusterData);
			}
			
			{
				ClientSecurityData clientSecurityData = new ClientSecurityData(getRDPSession());
				userDataObjectList.add(clientSecurityData);
				setData(clientSecurityData);
			}
			
			{
				ClientNetworkData clientNetworkData = new ClientNetworkData(getRDPSession());
				userDataObjectList.add(clientNetworkData);
				setData(clientNetworkData);
			}

		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(ClientCoreData clientCoreData) {
		
		try {
			
			RDPSession rdpSession = getRDPSession();
			
			clientCoreData.setVersion(0x80004);
			clientCoreData.setDesktopWidth(rdpSession.getWidth());
			clientCoreData.setDesktopHeight(rdpSession.getHeight());
			clientCoreData.setColorDepth(0xCA01);
			clientCoreData.setSASSequence(0xAA03);
			clientCoreData.setKeyboardLayout(rdpSession.getKeyboardLayout());
			clientCoreData.setKeyboardType(rdpSession.getKeyboardType());
			clientCoreData.setClientBuild(rdpSession.getClientBuild());
			
			// A null computer name, or any exception from a setter, is caught below, and every
			// field after the failing call stays unset.
			clientCoreData.setClientName(rdpSession.getComputerName().toUpperCase());
					
			clientCoreData.setKeyboardType(rdpSession.getKeyboardType());
			clientCoreData.setKeyboardSubType(rdpSession.getKeyboardSubType());
			clientCoreData.setKeyboardFunctionKey(rdpSession.getKeyboardFunctionKey());
			clientCoreData.setIMEFileName(rdpSession.getIMEFileName());
			clientCoreData.setPostBeta2ColorDepth(0xCA01);
			clientCoreData.setClientProductId(rdpSession.getClientProductId());
			clientCoreData.setSerialNumber(rdpSession.getClientSerialNumber());
			clientCoreData.setHighColorDepth(rdpSession.getColorDepth());
			clientCoreData.setSupportedColorDepths(0x7);
			clientCoreData.setEarlyCapabilityFlags(0x1);
			clientCoreData.setClientDigProductId(rdpSession.getClientDigProductId());
			clientCoreData.setConnectionType(0);
			clientCoreData.setPad1octet(0);
			// serverSelectedProtocol is written only when the session recorded a nonzero selected
			// protocol; when it is 0 this setter is never called.
			if (rdpSession.getSelectedProtocol() != 0) {
				clientCoreData.setServerSelectedProtocol(rdpSession.getSelectedProtocol());
			}
			
		} catch (Exception e) {
			out(e);
		}
		
	}

	public void setData(ClientClusterData clientClusterData) {
		try {
			clientClusterData.setFlags(1);
			clientClusterData.setRedirectedVersion(3);
			clientClusterData.setRedirectedSessionID(0);
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(ClientSecurityData clientSecurityData) {
		try {
			// 40-bit, 128-bit and FIPS
			clientSecurityData.setEncryptionMethods(0x13);
			clientSecurityData.setExtEncryptionMethods(0);
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(ClientNetworkData clientNetworkData) {
	}

	/**
	 * Setting the object of domain request from RDP session
	 * @param clientMCSErectDomainRequestPDU
	 */
	public void setData(ClientMCSErectDomainRequestPDU clientMCSErectDomainRequestPDU) {
		try {
			clientMCSErectDomainRequestPDU.setSubHeightLength(1);
			clientMCSErectDomainRequestPDU.setSubHeight(0);
			clientMCSErectDomainRequestPDU.setSubIntervalLength(1);
			clientMCSErectDomainRequestPDU.setSubInterval(0);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Setting the object of user attachment request from RDP session
	 * @param clientMCSAttachUserRequestPDU
	 */
	public void setData(ClientMCSAttachUserRequestPDU clientMCSAttachUserRequestPDU) {
	}

	/**
	 * Sends a channel join request for every channel of the session
	 */
	public void channelJoinRequest() {
		try {
			
			ClientMCSChannelJoinRequestPDU clientMCSChannelJoinRequestPDU = null;
			
			RDPSession rdpSession = getRDPSession();
			
			HashMap<Integer, RDPChannelObject> channelMap = getRDPSession().getChannels();

			// The counter is reset to the channel count before any request is sent, so each
			// confirm counts down from it. For example, 4 channels need 4 confirms.
			joinConfirmCount = channelMap.size();

			Iterator<RDPChannelObject> iterator = channelMap.values().iterator();
				
			while (iterator.hasNext()) {
				RDPChannelObject rdpChannelObject = iterator.next();
				
				// A new PDU is built for each channel, with the initiator taken from the session
				// and the channel's current id. messageToServer leaves these fields untouched when
				// the PDU is later serialized.
				clientMCSChannelJoinRequestPDU = new ClientMCSChannelJoinRequestPDU(rdpSession);
				clientMCSChannelJoinRequestPDU.setInitiator(rdpSession.getInitiator());
				clientMCSChannelJoinRequestPDU.setChannelId(rdpChannelObject.getId());
				rdpSession.sendPDU(clientMCSChannelJoinRequestPDU);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Setting objects of server security from server response
	 * @param serverMCSConnectResponsePDU
	 */
	public void setData(ServerMCSConnectResponsePDU serverMCSConnectResponsePDU) {
		
		try {
			RDPSession rdpSession = getRDPSession();
			RDPSecure rdpSecure = rdpSession.getRDPSecure();
		
			// Walks every server user data block; only ServerSecurityData is used and all other
			// blocks are skipped.
			Iterator<ServerUserDataObject> iterator = serverMCSConnectResponsePDU.getConnectResponse().getGCCConferenceResponse().getUserDataObjectList().iterator();

			while (iterator.hasNext()) {
				
				ServerUserDataObject userDataObject = iterator.next();
				
				if (userDataObject instanceof ServerSecurityData) {

					ServerSecurityData serverSecurityData = (ServerSecurityData)userDataObject;

					rdpSession.setEncryptionMethod(serverSecurityData.getEncryptionMethod());
					rdpSession.setEncryptionLevel(serverSecurityData.getEncryptionLevel());
					// Encryption counts as on only when both method and level are above 0. For
					// example, method 2 with level 0 gives false, and the security exchange is
					// then skipped.
					rdpSession.setCrypt(serverSecurityData.getEncryptionMethod() > 0 && serverSecurityData.getEncryptionLevel() > 0);
					
					rdpSecure.setServerRandom(serverSecurityData.getServerRandom());
					rdpSecure.setEncryptionMethod(serverSecurityData.getEncryptionMethod());
					
					ServerCertificate serverCertificate = serverSecurityData.getServerCertificate();
					RDPCertificate rdpCertificate = serverCertificate.getRDPCertificate();
					
					// Without a certificate, no exponent or modulus is set on RDPSecure.
					if (rdpCertificate != null) {

						rdpSession.addObject(rdpCertificate);
						
						rdpSecure.setExponent(rdpCertificate.getExponent());
						rdpSecure.setModulus(rdpCertificate.getModulus());
						
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Marks the requested channel as confirmed, taking over the channel id assigned by the server
	 * @param serverMCSChannelJoinConfirmPDU
	 */
	public void setData(ServerMCSChannelJoinConfirmPDU serverMCSChannelJoinConfirmPDU) {
		try {
			
			HashMap<Integer, RDPChannelObject> channelMap = getRDPSession().getChannels();
			// The channel is looked up by the id the client requested, which is its current key in
			// the map.
			RDPChannelObject rdpChannelObject = channelMap.get(serverMCSChannelJoinConfirmPDU.getRequested());
			if (rdpChannelObject != null) {
				// When the server assigned a different id, the channel is re-keyed under that id
				// so lookups by the server's id find it. For example, requested 1004 confirmed as
				// 1005 moves the entry from key 1004 to key 1005.
				if (rdpChannelObject.getId() != serverMCSChannelJoinConfirmPDU.getChannelId()) {
					rdpChannelObject.setId(serverMCSChannelJoinConfirmPDU.getChannelId());
					channelMap.remove(serverMCSChannelJoinConfirmPDU.getRequested());
					channelMap.put(rdpChannelObject.getId(), rdpChannelObject);
				}
				rdpChannelObject.setConfirm(true);
			} else {
				outw("Channel 0x" + Integer.toHexString(serverMCSChannelJoinConfirmPDU.getRequested()) + " is not found.");
			}
			
		} catch (Exception e) {
			out(e);
		}
		
		// The decrement sits outside the try, so a confirm for an unknown channel, or one that
		// threw, still counts. Without this the count could stay above 0 and the client info would
		// never be sent.
		joinConfirmCount --;
	}

	public FastPathUpdateQueue getFastPathUpdateQueue() {
		// Built once: the queue and its session queue are registered with the session's queues and
		// the RDP panel is shown, and the non-null field skips all of this on later calls.
		if (fastPathUpdateQueue == null) {
			RDPSession rdpSession = getRDPSession();
			
			fastPathUpdateQueue = new FastPathUpdateQueue(rdpSession);

			rdpSession.getRDPQueues().add(fastPathUpdateQueue);
			rdpSession.getRDPQueues().add(fastPathUpdateQueue.getFastPathUpdateQueueSession());			
			rdpSession.showRDPPanel();
		}
		return fastPathUpdateQueue;
	}

	
}
