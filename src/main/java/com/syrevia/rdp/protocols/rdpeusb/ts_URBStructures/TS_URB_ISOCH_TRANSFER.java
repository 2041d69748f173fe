/*
 * Carries an isochronous transfer URB body: after the inherited pipe handle and transfer flags
 * come a 32-bit start frame, a 32-bit packet count, a 32-bit error count and then one packet
 * descriptor per packet. Writing takes the count from the descriptor list, and reading parses up
 * to that count into the same list, so the count is never kept as a field.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbStructures.USBD_ISO_PACKET_DESCRIPTOR;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TS_URB_ISOCH_TRANSFER extends TS_URB_HEADERTransferFlagsObject {
	// Protected Variables
	// -------------------
	int startFrame = 0;
	int errorCount = 0;
	/**
	 * Starts null and is created as a CopyOnWriteArrayList by its getter, so code should reach it
	 * through getUsbDISOPacketDescriptorList.
	 */
	List<USBD_ISO_PACKET_DESCRIPTOR> usbDISOPacketDescriptorList = null;
	
	// Constructor
	// -----------
	public TS_URB_ISOCH_TRANSFER(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	/**
	 * TS_URB_HEADERObject.getDataURB()
	 */
	public void getDataURB(RDPDataBuffer rdpDataBuffer) {
		super.getDataURB(rdpDataBuffer);
		try {
			rdpDataBuffer.write(getBytes32( getStartFrame(), true ) );
			List<USBD_ISO_PACKET_DESCRIPTOR> usbDISOPacketDescriptorList = getUsbDISOPacketDescriptorList();
			// The count written is the list size, so it always matches the number of descriptors
			// written below.
			rdpDataBuffer.write(getBytes32( usbDISOPacketDescriptorList.size(), true ) );
			rdpDataBuffer.write(getBytes32( getErrorCount(), true ) );
			for ( USBD_ISO_PACKET_DESCRIPTOR usbDISOPacketDescriptor : usbDISOPacketDescriptorList ) {
				usbDISOPacketDescriptor.getData( rdpDataBuffer );
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * TS_URB_HEADERObject.setData()
	 */
	public void setData(byte[] bytesURB, Counter counter) {
		super.setData(bytesURB, counter );
		try {
			USBD_ISO_PACKET_DESCRIPTOR usbDISOPacketDescriptor = null;
			setStartFrame( getBytes32( bytesURB, counter, true ) );
			// Kept only locally to bound the loop below.
			int numberOfPackets = getBytes32( bytesURB, counter, true );
			setErrorCount( getBytes32( bytesURB, counter, true ) );
			// Parsed descriptors are appended to whatever the list already holds; it is not
			// cleared first.
			List<USBD_ISO_PACKET_DESCRIPTOR> usbDISOPacketDescriptorList = getUsbDISOPacketDescriptorList();
			// The loop also stops once the counter reaches the end of bytesURB, so a count of 5
			// with bytes ending after 2 packets yields 2 descriptors.
			for ( int i = 0; i < numberOfPackets && counter.getCounter() < bytesURB.length; i++ ) {
				usbDISOPacketDescriptor = new USBD_ISO_PACKET_DESCRIPTOR( getRDPSession() );
				usbDISOPacketDescriptor.setData( bytesURB, counter );
				usbDISOPacketDescriptorList.add( usbDISOPacketDescriptor ); 
			}
		} catch (Exception e) {
			out(e);
		}
	}

	// Public Methods
	// --------------
	public int getStartFrame() {
		return startFrame;
	}

	public void setStartFrame(int startFrame) {
		this.startFrame = startFrame;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public List<USBD_ISO_PACKET_DESCRIPTOR> getUsbDISOPacketDescriptorList() {
		if ( this.usbDISOPacketDescriptorList == null ) {
			this.usbDISOPacketDescriptorList = new CopyOnWriteArrayList<USBD_ISO_PACKET_DESCRIPTOR>();
		}
		return usbDISOPacketDescriptorList;
	}

	public void setUsbDISOPacketDescriptorList(List<USBD_ISO_PACKET_DESCRIPTOR> usbDISOPacketDescriptorList) {
		this.usbDISOPacketDescriptorList = usbDISOPacketDescriptorList;
	}
}
