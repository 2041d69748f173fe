package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (MS-RDPEFS 2.2.1.1) Shared Header (RDPDR_HEADER)
 * This header is present in all Remote Desktop Protocol: File System
 * Virtual Channel Extension packets.
 * @see RDPData
 */
public  class SharedHeader extends RDPData{
	int component = 0;
	int packetId = 0;
	public SharedHeader(RDPSession rdpSession){
		super(rdpSession);
	}
	@Override
	public void getData(RDPDataBuffer buff) {
		// The component comes before the packet id, each 16-bit little-endian, 4 bytes in all.
		try{
			buff.write(getBytes16(getComponent(),true));
			buff.write(getBytes16(getPacketId(),true));
		}catch(Exception ex){ out(ex);}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		try{
			setComponent(getBytes16(data, pos, true));
			setPacketId(getBytes16(data, pos, true));
		}catch(Exception ex){ out(ex);}
	}
	
	/**
	 * Sets the fields in memory only; it does not touch any byte array or position.
	 */
	public void setData(int component, int packetId) {
		try{
			setComponent(component);
			setPacketId(packetId);
		}catch(Exception ex){ out(ex);}
	}

	/**
	 * This field identifies the RDP-specific messages supported by the RDP
	 * extensions provided by the server.
	 * @return the component
	 */
	public int getComponent() {
		return component;
	}
	/**
	 * This field identifies the RDP-specific messages supported by the RDP
	 * extensions provided by the server.
	 * @param component the component to set
	 */
	public void setComponent(int component) {
		this.component = component;
	}
	/**
	 * This field identifies the RDP message that is being sent.
	 * @return the packetId
	 */
	public int getPacketId() {
		return packetId;
	}
	/**
	 * This field identifies the RDP message that is being sent.
	 * @param packetId the packetId to set
	 */
	public void setPacketId(int packetId) {
		this.packetId = packetId;
	}
	
	
	public String toString(){
		return "Component="+getComponent()+", Packet Id="+getPacketId();
	}
	
	
}
