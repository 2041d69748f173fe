/*
 * Handles the dynamic virtual channel messages carried on the "drdynvc" static channel. Each
 * server message is parsed by its header command into a PDU object. Capability, create and close
 * requests are answered with a response object that userDataToServer fills from the request passed
 * as its reference. Data PDUs are reassembled per channel id, and each complete payload goes to
 * the registered dynamic channel object. Outgoing payloads are split into data PDUs by sendDVC.
 * The two maps hold the open channels and the partial buffers; a channel is only added when its
 * opening returns status 0, and it is removed on close together with its buffer and queue.
 */
package com.syrevia.rdp.channels.virtual;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.RDPVirtualChannelObject;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelAUDIO_INPUT;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelAUDIO_PLAYBACK_DVC;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelMICROSOFT_WINDOWS_RDS_DISPLAYCONTROL;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelMICROSOFT_WINDOWS_RDS_GEOMETRY_V08_01;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelMICROSOFT_WINDOWS_RDS_INPUT;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelMICROSOFT_WINDOWS_RDS_VIDEO_CONTROL_V08_01;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelMICROSOFT_WINDOWS_RDS_VIDEO_DATA_V08_01;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelPNPDR;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelRVIDEOIN;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelTSMF;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelURBDRC;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelUTCINFO;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb.RDPDynamicChannelURBDRCDevice;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb.RDPDynamicChannelURBDRCMain;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpedyc.ClosingDVC;
import com.syrevia.rdp.protocols.rdpedyc.DVCHeader;
import com.syrevia.rdp.protocols.rdpedyc.DVCHeaderObject;
import com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.DVCCapabilitiesRequestPDU;
import com.syrevia.rdp.protocols.rdpedyc.initializingDVCs.DVCCapabilitiesResponsePDU;
import com.syrevia.rdp.protocols.rdpedyc.openingDVC.DVCCreateRequestPDU;
import com.syrevia.rdp.protocols.rdpedyc.openingDVC.DVCCreateResponsePDU;
import com.syrevia.rdp.protocols.rdpedyc.sendingAndReceivingData.DVCDataFirstPDU;
import com.syrevia.rdp.protocols.rdpedyc.sendingAndReceivingData.DVCDataObject;
import com.syrevia.rdp.protocols.rdpedyc.sendingAndReceivingData.DVCDataPDU;
import com.syrevia.rdp.queues.rdpView.DVCChannelQueue;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RDPChannelDRDYNVC extends RDPVirtualChannelObject{
	
	/**
	 * Open dynamic channels keyed by channel id, created lazily by getChannels(); filled only by a
	 * successful create and emptied per id by a close.
	 */
	ConcurrentHashMap<Integer, RDPDynamicChannelObject> channels = null;
	/**
	 * Partial reassembly buffers keyed by channel id; an entry lives from a DVCDataFirstPDU until
	 * its declared total length is reached or the channel closes.
	 */
	ConcurrentHashMap<Integer, DVCData> dvcDataArray = null;
		
	public RDPChannelDRDYNVC(RDPSession rdpSession) {
		super(rdpSession);
	}


	/**
	 * The header is read first so its command can choose the PDU class; the chosen object then
	 * reads the same bytes with the same counter. Any exception is logged and the message is
	 * dropped.
	 */
	@Override
	public void userDataFromServer(byte[] data, Counter c) {
		try{
			
			RDPSession rdpSession = getRDPSession();
			
			DVCHeader dvcHeader = new DVCHeader(rdpSession);
			dvcHeader.setData(data, c);
			
			RDPData dvcType = createDVCType(dvcHeader);
			dvcType.setData(data, c);
			
			if(dvcType instanceof DVCCapabilitiesRequestPDU){
				sendPDU(new DVCCapabilitiesResponsePDU(rdpSession), this, dvcType);
			}else if(dvcType instanceof DVCCreateRequestPDU){
				sendPDU(new DVCCreateResponsePDU(rdpSession), this, dvcType);
			}else if(dvcType instanceof DVCDataFirstPDU){
				setData(((DVCDataFirstPDU)dvcType));
			}else if(dvcType instanceof DVCDataPDU){
				setData(((DVCDataPDU)dvcType));
			}else if(dvcType instanceof ClosingDVC){
				sendPDU(new ClosingDVC(rdpSession), this, dvcType);
			}else{
				// Reached for commands that createDVCType mapped to UnknownType.
				consol("DVCHeader is 0x"+ Integer.toHexString(dvcHeader.getCmd())+". Data is  not handled.", data);
			}
		}catch(Exception ex){
			out(ex);
		}
	}
	
	
	/**
	 * Fills an outgoing response from the server request given as reference, so the reference must
	 * be the matching request type; a mismatch is only logged and the response is left unfilled.
	 */
	@Override
	public void userDataToServer(RDPData data, SecurityHeader securityHeader, RDPData reference) {
		try{
			if(data instanceof DVCCapabilitiesResponsePDU){
				if(reference instanceof DVCCapabilitiesRequestPDU){
					setData(((DVCCapabilitiesResponsePDU)data), ((DVCCapabilitiesRequestPDU)reference));
				}else{
					outw("rdpDataServer is not DVCCapabilitiesRequestPDU");
				}
			}else if(data instanceof DVCCreateResponsePDU){
				if(reference instanceof DVCCreateRequestPDU){
					setData((DVCCreateResponsePDU)data, (DVCCreateRequestPDU)reference);
				}else{
					outw("rdpDataServer is not DVCCreateRequestPDU");
				}
			}else if(data instanceof DVCDataObject){
				// data PDUs need no preparation
			}else if(data instanceof ClosingDVC){
				if(reference instanceof ClosingDVC){
					setData(((ClosingDVC)data), ((ClosingDVC)reference));
				}else{
					outw("rdpDataServer is not DVCCreateRequestPDU");
				}			
			}else{
				outw(data.getClass().getSimpleName()+" is  not handled.");
			}
		}catch(Exception ex){
			out(ex);
		}
	}
	
	
	@Override
	public String getInitName() {
		return "drdynvc";
	}
	

	@Override
	public void dataWasSent(RDPData data, byte[] rawData) {
		super.dataWasSent(data, rawData);
	}	
	

	
	
	//Internal
	public RDPData createDVCType(DVCHeader dvcHeader){
		// Maps the header command to a PDU class, for example 5 to a capabilities request and 2 to
		// a first data fragment; any other value gives UnknownType.
		RDPData rdpData = null;		
		try{
			int msgType = dvcHeader.getCmd(); 

			switch (msgType) {
			case 1:
				rdpData = new DVCCreateRequestPDU(getRDPSession());
				break;
			case 2:
				rdpData = new DVCDataFirstPDU(getRDPSession());
				break;	
			case 3:
				rdpData = new DVCDataPDU(getRDPSession());
				break;	
			case 4:
				rdpData = new ClosingDVC(getRDPSession());
				break;	
			case 5:
				rdpData = new DVCCapabilitiesRequestPDU(getRDPSession());
				break;	
			default:
				rdpData = new UnknownType(getRDPSession());
				outw("Message Type ("+msgType+") not found.");
				break;
			}

			// The parsed header is attached so the response fillers can later copy its Sp and
			// CbChId fields.
			if(rdpData instanceof DVCHeaderObject){
				DVCHeaderObject dvcObject = ((DVCHeaderObject)rdpData);
				dvcObject.setDVCHeader(dvcHeader);
			}
		}catch(Exception ex){
			out(ex);
		}
		// An exception in a constructor leaves rdpData null, so the fallback keeps the return
		// value non-null for the caller's instanceof chain.
		if(rdpData == null){
			rdpData = new UnknownType(getRDPSession());
			outw("Message Type ("+dvcHeader.getCmd()+") not found.");
		}
		return rdpData;
	}
	
	
	/**
	 * Example: a 4000-byte payload becomes chunks of 1590, 1590 and 820 bytes; the first is sent
	 * as DVCDataFirstPDU carrying the total 4000, the others as DVCDataPDU. A payload that fits in
	 * one chunk is sent as a single DVCDataPDU with no total length, and an empty payload sends
	 * nothing.
	 */
	public void sendDVC(RDPData rdpData, RDPDynamicChannelObject channel){
		try{
			byte[] data = rdpData.getData();
			int dataLength = data.length;
			
			if(dataLength > 0){
				DVCDataObject dvsData = null;
				RDPSession rdpSession = getRDPSession();
				byte[][] arrData = arrayDelim(data, 1590); //split into chunks of at most 1590 bytes
				for(int i = 0; i < arrData.length; i++){
					
				    if(i == 0 && arrData.length > 1){
				    	dvsData = new DVCDataFirstPDU(rdpSession);
				    	((DVCDataFirstPDU)dvsData).setLength(data.length);
				    }else{
				    	dvsData = new DVCDataPDU(rdpSession);
				    }
				    
				    int channelId = channel.getChannelId();
		            dvsData.setChannelId(channelId);
				    
				    dvsData.setDVCData(arrData[i]);
				    
		            // Each PDU is its own reference; userDataToServer does nothing for data
		            // objects.
		            sendPDU(dvsData, this, dvsData);
				}
				// The channel is told once, with the whole payload, after every chunk has been
				// passed to sendPDU.
				channel.dataWasSent(rdpData, data);
			}
		}catch (Exception ex) {
			out(ex);
		}
	}
	

	/**
	 * Capability response: the header's Sp and CbChId are set to 0 and the version echoes the
	 * server's request.
	 */
	public void setData(DVCCapabilitiesResponsePDU data, DVCCapabilitiesRequestPDU rdpDataServer) {
		try{
			DVCHeader dvcHeader = data.getDVCHeader();
			dvcHeader.setSp(0);
			dvcHeader.setCbChId(0);
			
			data.setVersion(rdpDataServer.getVersion());
		}catch(Exception ex){
			out(ex);
		}
	}
	
	
	/**
	 * The response copies Sp and CbChId from the request header so it encodes the same channel id
	 * the server used.
	 */
	public void setData(DVCCreateResponsePDU data, DVCCreateRequestPDU rdpDataServer) {
		try{
			DVCHeader dvcHeaderClient = rdpDataServer.getDVCHeader();
			DVCHeader dvcHeaderServer = data.getDVCHeader();
			dvcHeaderServer.setSp(dvcHeaderClient.getSp());
			dvcHeaderServer.setCbChId(dvcHeaderClient.getCbChId());
			
			data.setChannelId(rdpDataServer.getChannelId());
			
			RDPDynamicChannelObject newChannel = createDynamicChannel(rdpDataServer); 
			
			if(newChannel != null){
				int creationStatus = newChannel.openingDVC(); 
				data.setCreationStatus(creationStatus);
				// Only status 0 registers the channel and adds its queue to the session queues;
				// any other status from openingDVC is passed back unchanged, and a null channel
				// gives -1.
				if(creationStatus == 0){
					getChannels().put(newChannel.getChannelId(), newChannel);
					getRDPSession().getRDPQueues().add(newChannel.getDVCChannelQueue());
				}
			}else{
				data.setCreationStatus(-1);
			}
			
		}catch(Exception ex){
			out(ex);
		}
	}
	
	
	/**
	 * The response echoes the request's header fields and channel id. For a known id the channel
	 * is told first, then its partial buffer and map entry are removed and its queue is stopped
	 * and taken off the session queues; an unknown id is only logged.
	 */
	public void setData(ClosingDVC data, ClosingDVC rdpDataServer) {
		try{
			DVCHeader dvcHeaderClient = rdpDataServer.getDVCHeader();
			DVCHeader dvcHeaderServer = data.getDVCHeader();
			dvcHeaderServer.setSp(dvcHeaderClient.getSp());
			dvcHeaderServer.setCbChId(dvcHeaderClient.getCbChId());
			
			data.setChannelId(rdpDataServer.getChannelId());
			
			Integer channelId = rdpDataServer.getChannelId();
			RDPDynamicChannelObject channel = getChannels().get(channelId);
			
			if(channel != null){
				channel.closingDVC();
				getDVCDataArray().remove(channelId);
				getChannels().remove(channelId);
				
				DVCChannelQueue dvcChannelQueue = channel.getDVCChannelQueue();
				dvcChannelQueue.setWork(false);
				getRDPSession().getRDPQueues().remove(dvcChannelQueue);
			}else{
				outw("Dynamic Channel("+rdpDataServer.getChannelId()+") not found.");
			}
		}catch(Exception ex){
			out(ex);
		}
	}	

	
	/**
	 * Starts reassembly with the declared total length and the first fragment; an existing entry
	 * for the same id is logged and then replaced, so its partial data is discarded.
	 */
	public void setData(DVCDataFirstPDU data) {
		try{
			ConcurrentHashMap<Integer, DVCData> hm = getDVCDataArray();
			int channelId = data.getChannelId();
			
			if(hm.containsKey(channelId)){
				out("DVC Data Array contains channel("+channelId+") data.");
			}
			
			hm.put(channelId, new DVCData(data.getLength(), data.getDVCData()));
		}catch(Exception ex){
			out(ex);
		}
	}
	
	
	/**
	 * Without a pending buffer the PDU is a complete message. Otherwise the fragment is appended,
	 * and the buffer is delivered and removed once full. Example: total 4000 with first fragment
	 * 1590; the next 1590 gives 3180, so nothing is delivered; a final 820 reaches 4000 and
	 * delivers.
	 */
	public void setData(DVCDataPDU data) {
		try{
			ConcurrentHashMap<Integer, DVCData> hm = getDVCDataArray();
			int channelId = data.getChannelId();
			DVCData dvcData = hm.get(channelId);
			byte[] byteData = null;
			if(dvcData == null){
				byteData = data.getDVCData();
			}else{
				// The fullness check comes before appending, so a fragment arriving after the
				// buffer is already full is not added.
				if(!dvcData.isFullData()) 
					dvcData.setDVCDataBuffer(data.getDVCData());
				if(dvcData.isFullData()){
					byteData = dvcData.getDVCDataBuffer();
					hm.remove(channelId);
				}
			}
			
			// Delivery happens only for a complete message; if no channel is registered under the
			// id, the data is logged and dropped.
			if(byteData != null){
				RDPDynamicChannelObject channel = getChannels().get(channelId);
				
				if(channel != null){
					channel.setChannelData(byteData);
				}else{
					outw("Dynamic Channel("+channelId+") not found.");
				}
			}
		}catch(Exception ex){
			out(ex);
		}
	}	
	
	
	/**
	 * Creates the dynamic channel object for a create request.
	 * Only audio input and the USB redirection channels are opened;
	 * all other names are recorded as not handled.
	 *  
	 * @param dvcRequest DVCCreateRequestPDU (Based on the request a dynamic channel(object) is created and returned)
	 * @return RDPDynamicChannelObject or null
	 */
	
	public RDPDynamicChannelObject createDynamicChannel(DVCCreateRequestPDU dvcRequest){
		RDPDynamicChannelObject channel = null;
		
		try{
			RDPSession rdpSession = this.getRDPSession();
			String channelName = "";
			boolean handleChannel = false;
			boolean channelFound = true;
	
			channelName = dvcRequest.getChannelName();
			channelName = channelName.toUpperCase(); //No effect for the evaluation
	
			// Known names with an empty branch leave channel null, so the create response gets -1
			// and the name is recorded as not handled.
			if(channelName.equalsIgnoreCase(RDPDynamicChannelPNPDR.CHANNEL_NAME)){
				// known channel, not opened
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelAUDIO_INPUT.CHANNEL_NAME)){
				// Audio input is opened only when the session has the microphone enabled.
				if(rdpSession.isMicrophone()){
					channel = new RDPDynamicChannelAUDIO_INPUT(rdpSession, this, dvcRequest.getChannelId());
					handleChannel = true;
				}else{
					channelFound = false;
				}
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelURBDRC.CHANNEL_NAME)){
				// The first URBDRC request, with no main channel open, creates the main channel if
				// any USB manager exists. Later requests with the same name become device channels
				// bound to the main channel's current USB device, and only when that device is
				// non-null.
				List<RDPDynamicChannelObject> channels = getChannels(RDPDynamicChannelURBDRCMain.class);
				
				if(channels.size() == 0){
					List<RDPUsbManager> rdpUsbManagers = rdpSession.getRDPUsbManagers();
					if(rdpUsbManagers.size() > 0){
						channel = new RDPDynamicChannelURBDRCMain(rdpSession, this, dvcRequest.getChannelId(), rdpUsbManagers);
						handleChannel = true;
					}	
				}else{
					// If several main channels exist, the first one in map iteration order is
					// used.
					RDPDynamicChannelURBDRCMain mainChannel = (RDPDynamicChannelURBDRCMain) channels.get(0);
					RDPUsbDevice usbDevice = mainChannel.getUsbDevice();
					if(usbDevice != null){
						channel = new RDPDynamicChannelURBDRCDevice(rdpSession, this, dvcRequest.getChannelId());
						((RDPDynamicChannelURBDRCDevice)channel).initUSBData(mainChannel, usbDevice);
						handleChannel = true;
					}
					if(channels.size() > 1){
						outw(RDPDynamicChannelURBDRCMain.class.getSimpleName() +" channel more than one channel.");
					}
				}
	
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelTSMF.CHANNEL_NAME)){
	
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelUTCINFO.CHANNEL_NAME)){
	
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelRVIDEOIN.CHANNEL_NAME)){
				
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelMICROSOFT_WINDOWS_RDS_INPUT.CHANNEL_NAME)){
				
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelMICROSOFT_WINDOWS_RDS_VIDEO_CONTROL_V08_01.CHANNEL_NAME)){
				
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelMICROSOFT_WINDOWS_RDS_VIDEO_DATA_V08_01.CHANNEL_NAME)){
				
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelMICROSOFT_WINDOWS_RDS_GEOMETRY_V08_01.CHANNEL_NAME)){
				
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelAUDIO_PLAYBACK_DVC.CHANNEL_NAME)){
				
			}else if(channelName.equalsIgnoreCase(RDPDynamicChannelMICROSOFT_WINDOWS_RDS_DISPLAYCONTROL.CHANNEL_NAME)){
				
			}else if(channelFound && rdpSession.isDevelopmentMode()){ //unknown channels are only reported in development mode
				outw("Dynamic Channel("+channelName+") not found.");
			}
	
			// Every request name is recorded, either as handled or as not handled.
			if(handleChannel) 
				rdpSession.addHandledDynamicChannel(channelName);
			else
				rdpSession.addNotHandledDynamicChannel(channelName);
		}catch(Exception ex){
			out(ex);
		}

		return channel;
	}
	
	/**
	 * Returns a new list of open channels that are instances of the given class, subclasses
	 * included; an empty list means none match.
	 */
	public List<RDPDynamicChannelObject> getChannels(Class<? extends RDPDynamicChannelObject> channelClass){
		CopyOnWriteArrayList<RDPDynamicChannelObject> channels = new CopyOnWriteArrayList<>();
		
		try{
			ConcurrentHashMap<Integer, RDPDynamicChannelObject> channelsC = getChannels();
			for(RDPDynamicChannelObject channel : channelsC.values()){
				if(channelClass.isInstance(channel)){
					channels.add(channel);
				}
			}
		}catch(Exception ex){
			out(ex);
		}  
		return channels;
	}
	
	
	//GET UND SET

	public ConcurrentHashMap<Integer, RDPDynamicChannelObject> getChannels(){
		// Created on first use, so callers never see a null map.
		if(channels == null)
			channels = new ConcurrentHashMap<>();
		return channels;
	}
	
	public ConcurrentHashMap<Integer, DVCData> getDVCDataArray(){
		if(dvcDataArray == null)
			dvcDataArray = new ConcurrentHashMap<>();
		return dvcDataArray;
	}
	
	/**
	 * Reassembly state for one channel: length is the declared total and dataBuffer grows by
	 * appending fragments.
	 */
	class DVCData{
		int length = 0;
		byte[] dataBuffer = BYTES_NULL;
		
		/**
		 * The length is set before the first fragment because setDVCDataBuffer only appends while
		 * the buffer is shorter than length.
		 */
		public DVCData(int length, byte[] data) {
			setLengthDataBufer(length);
			setDVCDataBuffer(data);
		}
		
		/**
		 * Full means the buffer length exactly equals the declared length; an overshoot is logged
		 * and counts as not full.
		 */
		public boolean isFullData(){
			if(dataBuffer.length > getLengthDataBufer())
				outw("DVCData is not correct.");
			if(dataBuffer.length == getLengthDataBufer())
				return true;
			return false;
		}
		
		public int getLengthDataBufer() {
			return length;
		}

		public void setLengthDataBufer(int length) {
			this.length = length;			
		}
		
		public byte[] getDVCDataBuffer() {
			return dataBuffer;
		}
		
		/**
		 * Appends only while the buffer is shorter than the declared length; a fragment that
		 * crosses the limit is still appended whole and then logged.
		 */
		public void setDVCDataBuffer(byte[] bytes) {
			if(dataBuffer.length < getLengthDataBufer())
				dataBuffer = arraycopy(dataBuffer, bytes);
			if(dataBuffer.length > getLengthDataBufer())
				outw("DVCData is not correct.");
		}
	}
}
