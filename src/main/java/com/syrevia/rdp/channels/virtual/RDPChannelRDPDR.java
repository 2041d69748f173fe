/*
 * Runs the client side of the "rdpdr" virtual channel: each server PDU is read as a shared header,
 * turned into a typed PDU object by createPacketId, and answered or routed from
 * userDataFromServer. During setup it replies to the announce with a reply and a name request,
 * answers the client ID confirm with a core capability response, and sends the device list at the
 * point the server version or a registered smart card calls for. userDataToServer fills each
 * outgoing client PDU through the matching setData overload. Registered devices share one map
 * keyed by device id: addDevice fills it, the device list announce stamps those ids, and later I/O
 * requests and sent responses are routed to the device by id. The server announce must arrive
 * before the client ID confirm, because the confirm handling reads its stored version.
 */
package com.syrevia.rdp.channels.virtual;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.RDPVirtualChannelObject;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.PrinterDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.SmartCardDevice;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeader;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ClientAnnounceReply;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ClientCoreCapabilityResponse;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ClientDeviceListAnnounceRequest;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ClientNameRequest;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ServerAnnounceRequest;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ServerClientIDConfirm;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ServerCoreCapabilityRequest;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ServerDeviceAnnounceResponse;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.ServerUserLoggedOn;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.DriveCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.GeneralCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.PortCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.PrinterCapabilitySet;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.SmartCardCapabilitySet;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RDPChannelRDPDR extends RDPVirtualChannelObject{

	/**
	 * Last Server Announce Request seen; stays null until one arrives, so a Client ID Confirm
	 * arriving first throws when its version is read, and that exception is caught and logged in
	 * userDataFromServer.
	 */
	ServerAnnounceRequest serverAnnounceRequest = null;
	ServerCoreCapabilityRequest serverCoreCapabilityRequest = null;
	/**
	 * Set when setData fills a core capability response, so it refers to the last response built
	 * rather than one received from the server.
	 */
	ClientCoreCapabilityResponse clientCoreCapabilityResponse = null;
	
	/**
	 * Device id to device; built lazily, so read it through getDevices() rather than this field,
	 * which can still be null.
	 */
	ConcurrentHashMap<Integer, DeviceAnnounceHeaderObject> devices = null;
	
	/**
	 * Next id handed out by addDevice; starts at 1 and only grows, so the first device gets id 1,
	 * the second id 2, and ids of earlier devices are not reused.
	 */
	int deviceIndex = 1;
	
	public RDPChannelRDPDR(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public String getInitName() {
		return "rdpdr";
	}

	/***********************************************************************
	 * Handles a PDU received from the server on this channel.
	 * @param data
	 * @param dataC
	 **********************************************************************/
	@Override
	public void userDataFromServer(byte[] data, Counter dataC) {
		try {
			// The shared header is parsed first so createPacketId can pick the PDU type; the
			// chosen PDU object then parses from the same byte array and counter.
			RDPSession session = getRDPSession();
			
			SharedHeader header = new SharedHeader(session);
			header.setData(data, dataC);
			
			RDPData pack = createPacketId(header);
			pack.setData(data, dataC);
			
			// RDPDR_CTYP_CORE
			if(header.getComponent() == 0x4472)
			{
				// Server Announce Request
				if(pack instanceof ServerAnnounceRequest)
				{
					// Stored before replying because the Client ID Confirm branch later reads its
					// minor version; the announce reply goes out before the name request.
					setServerAnnounceRequest((ServerAnnounceRequest) pack);
					ClientAnnounceReply clientAnnounceReply = new ClientAnnounceReply(session);
					sendPDU(clientAnnounceReply, this, pack);
					ClientNameRequest clientNameRequest = new ClientNameRequest(session);
					sendPDU(clientNameRequest, this, pack);
				}
				// Server Core Capability Request
				else if(pack instanceof ServerCoreCapabilityRequest)
					setServerCoreCapabilityRequest((ServerCoreCapabilityRequest)pack);
				
				// Server Client ID Confirm
				else if(pack instanceof ServerClientIDConfirm)
				{
					// This local shadows the field; the field is only set later, when setData
					// fills this object.
					ClientCoreCapabilityResponse clientCoreCapabilityResponse = 
							new ClientCoreCapabilityResponse(session);
					sendPDU(clientCoreCapabilityResponse, this, pack);

					// Sends the device list right after the capability response when the server
					// minor version is 5 or a smart card is registered; otherwise the list waits
					// for Server User Logged On. Example: minor version 12 with only printers
					// registered sends the list only after logon.
					if(getServerAnnounceRequest().getVersionMinor() == 5 || isSmartCard())
					{
						ClientDeviceListAnnounceRequest clientDeviceListAnnounceRequest = new ClientDeviceListAnnounceRequest(session);
						sendPDU(clientDeviceListAnnounceRequest, this, pack);
					}
				}
				else if(pack instanceof ServerUserLoggedOn)
				{
					// The logon PDU triggers the device list announce, so with minor version 5 or
					// a registered smart card the list can go out twice.
					ClientDeviceListAnnounceRequest clientDeviceListAnnounceRequest = new ClientDeviceListAnnounceRequest(session);
					sendPDU(clientDeviceListAnnounceRequest, this, pack);
				}
				else if(pack instanceof ServerDeviceAnnounceResponse)
				{
					// nothing to do
				}
				else if(pack instanceof DeviceIORequest)
					setDevice(data, dataC, (DeviceIORequest) pack);
				else
					consol(getClass().getSimpleName() + ":" + pack.getClass().getSimpleName() 
							+ ": RDPDR_CTYP_CORE "+" (0x" + 
							Integer.toHexString(header.getPacketId()) + "): Data is  not handled.", data);
			}
			// RDPDR_CTYP_PRN
			else if(header.getComponent() == 0x5052)
				consol(getClass().getSimpleName() + ":" + pack.getClass().getSimpleName() 
						+ ": RDPDR_CTYP_PRN "+" (0x" + 
						Integer.toHexString(header.getPacketId()) + "): Data is  not handled.", data);
			else
				consol(pack.getClass().getSimpleName() 
						+ ":" + pack.getClass().getSimpleName() + ": Data is  not handled." , data);
		} catch (Exception e) {
			// Any failure during parsing or replying is logged and the PDU is dropped; nothing is
			// rethrown to the caller.
			out(e);
		}
	}
		
	/***********************************************************************
	 * Fills in a client PDU before it is sent to the server.
	 * @param pduObject
	 * @param securityHeader
	 * @param pduObjectServer
	 **********************************************************************/
	@Override
	public void userDataToServer(RDPData pduObject, SecurityHeader securityHeader, RDPData pduObjectServer) {
		try {
			// Each client PDU type gets its own setData overload; unknown types are only logged
			// and are sent as they are.
			if(pduObject instanceof ClientAnnounceReply)
			{
				// The announce reply can only be filled from a Server Announce Request, because it
				// copies the server's client id.
				if(pduObjectServer instanceof ServerAnnounceRequest)
					setData((ClientAnnounceReply)pduObject, (ServerAnnounceRequest)pduObjectServer);
				else
					outw("rdpDataServer is not ServerAnnounceRequest");
			}
			else if(pduObject instanceof ClientNameRequest)
				setData((ClientNameRequest) pduObject);
			else if(pduObject instanceof ClientCoreCapabilityResponse)
				setData((ClientCoreCapabilityResponse)pduObject);
			else if(pduObject instanceof ClientDeviceListAnnounceRequest)
				setData((ClientDeviceListAnnounceRequest)pduObject);
			else
				outw(pduObject.getClass().getSimpleName() + " is  not handled.");
		} catch (Exception e) {
			out(e);
		}
	}

	/***********************************************************************
	 * @param clientAnnounceReply
	 * @param serverAnnounceRequest
	 **********************************************************************/
	public void setData(ClientAnnounceReply clientAnnounceReply, ServerAnnounceRequest serverAnnounceRequest)
	{
		try {
			// Answers with version 1.10 and echoes the server-assigned client id, so a server id
			// of 7 yields a reply carrying client id 7.
			clientAnnounceReply.setVersionMajor(1);
			clientAnnounceReply.setVersionMinor(10);
			clientAnnounceReply.setClientId(serverAnnounceRequest.getClientId());
		} catch (Exception e) {
			out(e);
		}
	}
	
	/***********************************************************************
	 * @param clientNameRequest
	 **********************************************************************/
	public void setData(ClientNameRequest clientNameRequest)
	{
		try {
			// Unicode flag 1 and code page 0 are set together with the host name.
			clientNameRequest.setUnicodeFlag(1);
			clientNameRequest.setCodePage(0);
			// getLocalHost can throw an UnknownHostException; it is caught below, which leaves the
			// computer name unset while the PDU is still sent.
			clientNameRequest.setComputerName(InetAddress.getLocalHost().getHostName());
		} catch (Exception e) {
			out(e);
		}
	}
	
	/***********************************************************************
	 * @param clientCoreCapabilityResponse
	 **********************************************************************/
	public void setData(ClientCoreCapabilityResponse clientCoreCapabilityResponse)
	{
		try {
			// Kept on the channel before any capability set is added, so the stored response holds
			// the same list being filled here.
			setClientCoreCapabilityResponse(clientCoreCapabilityResponse);
			RDPSession session = getRDPSession();
			LinkedList<CapabilityMessage> capabilityMessage = clientCoreCapabilityResponse.getCapabilityMessage();
			
			// Five capability sets are appended in a fixed order: general, printer, port, drive
			// and smart card, each with header version 1.
			GeneralCapabilitySet generalCapabilitySet = new GeneralCapabilitySet(session);
			capabilityMessage.add(generalCapabilitySet);
			generalCapabilitySet.getCapabilityHeader().setVersion(1);
			generalCapabilitySet.setOSType(0);
			generalCapabilitySet.setOSVersion(0);
			generalCapabilitySet.setProtocolMajorVersion(1);
			// Protocol version 1.10 matches the version put in the announce reply.
			generalCapabilitySet.setProtocolMinorVersion(10);
			// The general set's fields are written as the literal values given here; none are
			// taken from the server's capability request.
			generalCapabilitySet.setIOCode1(65535);
			generalCapabilitySet.setIOCode2(0);
			generalCapabilitySet.setExtendedPDU(7);
			generalCapabilitySet.setExtraFlags1(1);
			generalCapabilitySet.setExtraFlags2(0);
			generalCapabilitySet.setSpecialTypeDeviceCap(0);
			
			PrinterCapabilitySet printerCapabilitySet = new PrinterCapabilitySet(session);
			capabilityMessage.add(printerCapabilitySet);
			printerCapabilitySet.getCapabilityHeader().setVersion(1);
			
			PortCapabilitySet portCapabilitySet = new PortCapabilitySet(session);
			capabilityMessage.add(portCapabilitySet);
			portCapabilitySet.getCapabilityHeader().setVersion(1);
			
			DriveCapabilitySet driveCapabilitySet = new DriveCapabilitySet(session);
			capabilityMessage.add(driveCapabilitySet);
			driveCapabilitySet.getCapabilityHeader().setVersion(1);
			
			SmartCardCapabilitySet smartCardCapabilitySet = new SmartCardCapabilitySet(session);
			capabilityMessage.add(smartCardCapabilitySet);
			smartCardCapabilitySet.getCapabilityHeader().setVersion(1);

		} catch (Exception e) {
			out(e);
		}
	}
	
	/***********************************************************************
	 * Assigns device ids and makes sure exactly one printer is the default.
	 * @param clientDeviceListAnnounceRequest
	 **********************************************************************/
	public void setData(ClientDeviceListAnnounceRequest clientDeviceListAnnounceRequest)
	{
		try {
			int defaultPrinterCount = 0;
			
			DeviceAnnounceHeaderObject deviceAnnounceHeaderObject = null;
			LinkedList<PrinterDevice> printers = new LinkedList<PrinterDevice>();
			// Each device's announced id is set to its map key, so the ids the server later uses
			// in I/O requests match the keys that setDevice and dataWasSent look up.
			Map<Integer, DeviceAnnounceHeaderObject> devices =  getDevices();
			Iterator<Integer> iterator = devices.keySet().iterator();
			while(iterator.hasNext()) {
				Integer key = iterator.next();
				deviceAnnounceHeaderObject = devices.get(key);
				deviceAnnounceHeaderObject.getDeviceAnnounceHeader().setDeviceId(key);
				
				if(deviceAnnounceHeaderObject instanceof PrinterDevice)
				{
					if(((PrinterDevice)deviceAnnounceHeaderObject).isDefaultPrinter())
						defaultPrinterCount = defaultPrinterCount + 1;
					printers.add(((PrinterDevice)deviceAnnounceHeaderObject));
				}
			}
			// Ensures exactly one default printer. Example: three printers and none default makes
			// the first one iterated the default; three defaults keeps the first and clears the
			// other two. "First" follows the map's iteration order, not the order of addDevice
			// calls.
			if(printers.size() > 0)
			{
				if(defaultPrinterCount == 0)
					printers.get(0).setDefaultPrinter(true);
				else if(defaultPrinterCount > 1)
				{
					boolean firstDone = false;
					Iterator<PrinterDevice> it = printers.iterator();
					while(it.hasNext()) {
						PrinterDevice printerDevice = it.next();
						
						if(printerDevice.isDefaultPrinter())
						{
							if(!firstDone)
								firstDone = true;
							else
								printerDevice.setDefaultPrinter(false);
						}
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/***********************************************************************
	 * Creates the PDU object matching the component and packet id of the header.
	 * @param header
	 * @return
	 **********************************************************************/
	public RDPData createPacketId(SharedHeader header) {
		// Never returns null: the printer component, unknown packet ids, other components and
		// exceptions all fall back to an UnknownType.
		RDPData rdpData = null;
		try {
			if(header.getComponent() == 0x5052)
			{
				// printer component is not handled
			}
			else if(header.getComponent() == 0x4472)
			{
				// Packet ids are only matched inside the core component, so the same id under
				// another component is not mapped here.
				switch(header.getPacketId())
				{
				// Server Announce Request
				case 0x496E:
					rdpData = new ServerAnnounceRequest(getRDPSession());
					break;
					// Server Client ID Confirm
				case 0x4343:
					rdpData = new ServerClientIDConfirm(getRDPSession());
					break;
					// Server Core Capability Request
				case 0x5350:
					rdpData = new ServerCoreCapabilityRequest(getRDPSession());
					break;
					// Server Device Announce Response
				case 0x6472:
					rdpData = new ServerDeviceAnnounceResponse(getRDPSession());
					break;
					// Server User Logged On
				case 0x554c:
					rdpData = new ServerUserLoggedOn(getRDPSession());
					break;
					// Device I/O
				case 0x4952:
					rdpData = new DeviceIORequest(getRDPSession());
					break;
				default:
					rdpData = new UnknownType(getRDPSession());
					outw("Packet Id ("+header.getPacketId()+") for component ("+header.getComponent()+") is not found.");
					break;
				}
				// Hands the already-parsed header to the PDU object, so it does not have to parse
				// it again.
				if(rdpData instanceof SharedHeaderObject)
					((SharedHeaderObject)rdpData).setSharedHeader(header);
			}
		} catch (Exception e) {
			out(e);
		}
		// Also reached for the printer component, which creates nothing above, so its data is
		// still logged as unhandled by the caller.
		if(rdpData == null)
		{
			rdpData = new UnknownType(getRDPSession());
			outw("Packet Id ("+header.getPacketId()+") and component ("+header.getComponent()+") are not found.");
		}
		return rdpData;
	}

	/**
	 * Looks up the target device by the request's device id and hands the raw data, counter and
	 * parsed request to that device's queue; unknown ids are only logged.
	 */
	public void setDevice(byte[] data, Counter dataC, DeviceIORequest deviceIORequest)
	{
		try {
			
			// Device ids come from the keys set in setData(ClientDeviceListAnnounceRequest), so a
			// device added after the list was sent may still be found here if it has the same key.
			DeviceAnnounceHeaderObject device = getDevices().get(deviceIORequest.getDeviceId());
			if(device != null)
				device.getDeviceQueue().userDataFromServer(data, dataC, deviceIORequest);
			else
				outw("Device ID ("+deviceIORequest.getDeviceId()+") for IO Request major function("+deviceIORequest.getMajorFunction()+") and minor function ("+deviceIORequest.getMinorFunction()+") are not found.");
		} catch (Exception e) {
			out(e);
		}
	}
	
	/***********************************************************************
	 * Passes a sent device I/O response on to its device.
	 * @param rdpData
	 * @param packData
	 **********************************************************************/
	@Override
	public void dataWasSent(RDPData rdpData, byte[] packData)
	{
		// Only device I/O responses are forwarded, to the device named by their id; every other
		// sent PDU is ignored here.
		try {
			if(rdpData instanceof DeviceIOResponse)
			{
				DeviceAnnounceHeaderObject device = getDevices().get(((DeviceIOResponse)rdpData).getDeviceId());
				if(device != null)
					device.dataWasSent(rdpData, packData);
				else
					outw("Device ID ("+((DeviceIOResponse)rdpData).getDeviceId()+") are not found.");
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/***********************************************************************
	 * @return true if a smart card device is registered
	 **********************************************************************/
	public boolean isSmartCard()
	{
		// Returns true at the first SmartCardDevice found; false for an empty map, no smart card
		// or an exception while iterating.
		try {
			Iterator<DeviceAnnounceHeaderObject> iterator = getDevices().values().iterator();
			while(iterator.hasNext())
			{
				DeviceAnnounceHeaderObject deviceAnnounceHeaderObject = iterator.next();
				if(deviceAnnounceHeaderObject instanceof SmartCardDevice)
					return true;
			}
		} catch (Exception e) {
			out(e);
		}
		return false;
	}
	
	@Override
	public void serverCloseRDPConnection() {
		// The base channel is closed first, then each registered device is told of the close; an
		// exception from one device stops the loop for the rest.
		super.serverCloseRDPConnection();
		try{
			Iterator<DeviceAnnounceHeaderObject> iterator = getDevices().values().iterator();
			while(iterator.hasNext())
			{
				DeviceAnnounceHeaderObject deviceAnnounceHeaderObject = iterator.next();
				deviceAnnounceHeaderObject.serverCloseRDPConnection();
			}
		}catch (Exception e) {
			out(e);
		}
	}
	
	public ServerAnnounceRequest getServerAnnounceRequest() {
		return serverAnnounceRequest;
	}

	public void setServerAnnounceRequest(ServerAnnounceRequest serverAnnounceRequest) {
		this.serverAnnounceRequest = serverAnnounceRequest;
	}

	public ServerCoreCapabilityRequest getServerCoreCapabilityRequest() {
		return serverCoreCapabilityRequest;
	}

	public void setServerCoreCapabilityRequest(ServerCoreCapabilityRequest serverCoreCapabilityRequest) {
		this.serverCoreCapabilityRequest = serverCoreCapabilityRequest;
	}

	/**
	 * Synchronized so two concurrent callers cannot take the same index; a device already present
	 * (by equals) is skipped and consumes no index.
	 */
	synchronized public void addDevice(DeviceAnnounceHeaderObject deviceAnnounceHeaderObject)
	{
		if(!getDevices().containsValue(deviceAnnounceHeaderObject))
			getDevices().put(deviceIndex++, deviceAnnounceHeaderObject);
	}
	
	// k:deviceId
	public ConcurrentHashMap<Integer, DeviceAnnounceHeaderObject> getDevices() {
		// Created on first use, so callers never see a null map.
		if(devices == null)
			devices = new ConcurrentHashMap<Integer, DeviceAnnounceHeaderObject>();
		return devices;
	}
	
	public ClientCoreCapabilityResponse getClientCoreCapabilityResponse() {
		return clientCoreCapabilityResponse;
	}

	/**
	 * Called from setData, so the stored response is the one being filled for sending.
	 */
	public void setClientCoreCapabilityResponse(ClientCoreCapabilityResponse clientCoreCapabilityResponse) {
		this.clientCoreCapabilityResponse = clientCoreCapabilityResponse;
	}
}
