/*
 * Serializes and parses a select-configuration URB body: a one-byte ConfigurationDescriptorIsValid
 * value, 3 padding bytes, a 32-bit interface count, that many interface information structures,
 * and then configuration descriptors that fill the rest with no count of their own. Parsing fills
 * two lazily created lists, and writing later walks those lists in the same order. The
 * configuration descriptor getter picks one entry from the second list and caches it. Because the
 * descriptors carry no count, setData treats every byte up to the end of its array as descriptor
 * data.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbStructures.USB_CONFIGURATION_DESCRIPTOR;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_USBD_INTERFACE_INFORMATION;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TS_URB_SELECT_CONFIGURATION extends TS_URB_HEADERObject {
	// Protected Variables
	// -------------------
	int configurationDescriptorIsValid = 0;
	/**
	 * Holds a shared constant until setData replaces it with the 3 bytes it reads.
	 */
	byte[] padding = BYTES_NULL_TERMINATED_3_24BITS;
	List<TS_USBD_INTERFACE_INFORMATION> tsUSBdInterfaceInformationList = null;
	List<USB_CONFIGURATION_DESCRIPTOR> usbConfigurationDescriptorList = null;
	/**
	 * Cache filled by getUsbConfigurationDescriptor or set directly; setData does not touch it.
	 */
	USB_CONFIGURATION_DESCRIPTOR usbConfigurationDescriptor = null;

	// Constructor
	// -----------
	public TS_URB_SELECT_CONFIGURATION(RDPSession rdpSession) {
		super(rdpSession);
	}

	// Extended TS_URB_HEADERObject
	// ----------------------------
	/**
	 * TS_URB_HEADERObject.getDataURB()
	 */
	public void getDataURB(RDPDataBuffer rdpDataBuffer) {
		try {
			rdpDataBuffer.write(getBytes8( getConfigurationDescriptorIsValid() ) );
				
			rdpDataBuffer.write(getBytesBySyze( getPadding(), 3) ); // Forced padding 32..8
			List<TS_USBD_INTERFACE_INFORMATION> tsUSBdInterfaceInformationList = getTsUSBdInterfaceInformationList();
			// The count is the list size, so it always matches the number of structures written
			// after it.
			rdpDataBuffer.write(getBytes32( tsUSBdInterfaceInformationList.size(), true ) );
			for ( TS_USBD_INTERFACE_INFORMATION tsUSBdInterfaceInformation : tsUSBdInterfaceInformationList ) {
				tsUSBdInterfaceInformation.getData(rdpDataBuffer);
			}
			
			// The configuration descriptors follow the interfaces with no count before them.
			for ( USB_CONFIGURATION_DESCRIPTOR usbConfigurationDescriptor : getUsbConfigurationDescriptorList() ) {
				usbConfigurationDescriptor.getData( rdpDataBuffer );				
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * TS_URB_HEADERObject.setData()
	 */
	public void setData(byte[] bytesURB, Counter counter) {
		try {
			// The session is fetched once and shared by every child structure created below.
			final RDPSession rdpSession = getRDPSession();
			TS_USBD_INTERFACE_INFORMATION tsUSBdInterfaceInformation = null;
			USB_CONFIGURATION_DESCRIPTOR usbConfigurationDescriptor = null;

			setConfigurationDescriptorIsValid( getBytes8( bytesURB, counter ));
			setPadding( copyOfRange(bytesURB, counter, 3) );
			int numInterfaces = getBytes32( bytesURB, counter, true);
			List<TS_USBD_INTERFACE_INFORMATION> tsUSBdInterfaceInformationList = getTsUSBdInterfaceInformationList();
			// Stops at the declared count or at the end of the bytes, whichever comes first;
			// entries are appended to whatever the list already holds.
			for ( int i = 0; i < numInterfaces && counter.getCounter() < bytesURB.length; i++ ) {
				tsUSBdInterfaceInformation = new TS_USBD_INTERFACE_INFORMATION( rdpSession );
				tsUSBdInterfaceInformation.setData(bytesURB, counter);
				tsUSBdInterfaceInformationList.add(tsUSBdInterfaceInformation);
			}
			List<USB_CONFIGURATION_DESCRIPTOR> usbConfigurationDescriptorList = getUsbConfigurationDescriptorList();
			
			// The remaining bytes hold the configuration descriptors
			while ( counter.getCounter() < bytesURB.length ) {
				// Each descriptor's setData has to advance the counter for this loop to end, and
				// bytesURB is expected to end where this URB's body ends, since every remaining
				// byte is parsed here.
				usbConfigurationDescriptor = new USB_CONFIGURATION_DESCRIPTOR( rdpSession );
				usbConfigurationDescriptor.setData( bytesURB, counter );
				usbConfigurationDescriptorList.add( usbConfigurationDescriptor );
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 *  Gets the InterfaceNumber and AlternateSetting of each interface as an array.
	 * @return the interface alternate setting pairs as a byte array
	 */
	public byte[] getInterfaceNumberAndAlternateSettingArrays() {
		// Starts from BYTES_NULL; if an exception stops the loop, the pairs gathered up to that
		// point are returned.
		byte [] bytes = BYTES_NULL;
		try {
			byte[] b = null;
			for ( TS_USBD_INTERFACE_INFORMATION tsUSBdInterfaceInformation : getTsUSBdInterfaceInformationList() ) {
				// Each interface gives a two-byte pair, InterfaceNumber then AlternateSetting,
				// each narrowed to a byte; interfaces (0,0) and (1,2) give the pairs {0,0} and
				// {1,2}, in list order.
				b = new byte[]{intToByte(tsUSBdInterfaceInformation.getInterfaceNumber()), intToByte(tsUSBdInterfaceInformation.getAlternateSetting())};
				// The array returned by arraycopy becomes the accumulated value for the next pass.
				bytes = arraycopy(bytes, b );
			}
		} catch (Exception e) {
			out(e);
		}
		return bytes;
	}

	// Extended Object
	// ---------------
	/**
	 * toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for ( TS_USBD_INTERFACE_INFORMATION tsUSBdInterfaceInformation : getTsUSBdInterfaceInformationList() ) {
			sb.append( new StringBuilder("TS_USBD_INTERFACE_INFORMATION :").append( tsUSBdInterfaceInformation.toString() ).append("\r\n").toString() );
		}
		StringBuffer sb1 = new StringBuffer();
		for ( USB_CONFIGURATION_DESCRIPTOR usbConfigurationDescriptor : getUsbConfigurationDescriptorList() ) {
			sb1.append( new StringBuilder("USB_CONFIGURATION_DESCRIPTOR :").append( usbConfigurationDescriptor.toString() ).append("\r\n").toString() );
		}
		// Each interface line ends with a line break, but the descriptor block is trimmed, so the
		// text has no trailing break.
		return new StringBuilder(super.toString()).append("\r\n")
				.append("ConfigurationDescriptorIsValid=").append(getConfigurationDescriptorIsValid() ).append("\r\n")
				.append( sb.toString() )
				.append( sb1.toString().trim() )
				.toString();
	}
	
	// Public Methods
	// --------------
	public int getConfigurationDescriptorIsValid() {
		return configurationDescriptorIsValid;
	}

	public void setConfigurationDescriptorIsValid(int currentConfigurationValue) {
		this.configurationDescriptorIsValid = currentConfigurationValue;
	}

	public byte[] getPadding() {
		return padding;
	}

	public void setPadding(byte[] padding) {
		this.padding = padding;
	}

	/**
	 * Taken from the list size rather than stored, so it cannot drift from the count that is
	 * written.
	 */
	public int getNumInterfaces() {
		return getTsUSBdInterfaceInformationList().size();
	}

	public List<TS_USBD_INTERFACE_INFORMATION> getTsUSBdInterfaceInformationList() {
		if ( this.tsUSBdInterfaceInformationList == null ) {
			this.tsUSBdInterfaceInformationList = new CopyOnWriteArrayList<TS_USBD_INTERFACE_INFORMATION>();
		}
		return tsUSBdInterfaceInformationList;
	}

	public void setTsUSBdInterfaceInformationList(List<TS_USBD_INTERFACE_INFORMATION> tsUSBdInterfaceInformationList) {
		this.tsUSBdInterfaceInformationList = tsUSBdInterfaceInformationList;
	}

	public List<USB_CONFIGURATION_DESCRIPTOR> getUsbConfigurationDescriptorList() {
		if ( this.usbConfigurationDescriptorList == null ) {
			this.usbConfigurationDescriptorList = new CopyOnWriteArrayList<USB_CONFIGURATION_DESCRIPTOR>();
		}
		return usbConfigurationDescriptorList;
	}

	public USB_CONFIGURATION_DESCRIPTOR getUsbConfigurationDescriptor() {
		try {
			// Once a match is cached, the list is not searched again even if it changes; when
			// nothing matches, the result stays null and the search repeats on the next call.
			if ( this.usbConfigurationDescriptor == null ) {
				// First descriptor with length 9 and type 2 (configuration descriptor)
				for ( USB_CONFIGURATION_DESCRIPTOR usbConfigurationDescriptor : getUsbConfigurationDescriptorList() ) {
					// Entries that fail either test are skipped, and break keeps the earliest
					// match.
					if ( usbConfigurationDescriptor.getBLength() == 9 && usbConfigurationDescriptor.getBDescriptorType() == 2 ) {
						this.usbConfigurationDescriptor = usbConfigurationDescriptor;
						break;
					}
				}
			}
		} catch (Exception e) {
			out( e );
		}
		// This returns the field; the loop variable's scope ended with the loop.
		return usbConfigurationDescriptor;
	}

	public void setUsbConfigurationDescriptor(USB_CONFIGURATION_DESCRIPTOR usbConfigurationDescriptor) {
		this.usbConfigurationDescriptor = usbConfigurationDescriptor;
	}
}
