/*
 * Base for transfer requests that carry a nested URB structure and an output buffer size. When
 * writing, it emits the inherited header, a 32-bit length of the URB bytes, those bytes, and then
 * the size. When reading, it takes the length, copies that many bytes and parses them on their own
 * counter. Parsing first reads a TS_URB_HEADER, then picks the concrete URB class from its
 * function code and fills it from the same bytes. Each step catches its own exceptions and passes
 * them to out, so a failure ends that step and leaves fields already set in place.
 */
package com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_CONTROL_DESCRIPTOR_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_HEADERObject;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_SELECT_CONFIGURATION;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_URB_HEADER;

public abstract class TransferRequestObject extends SharedMessageHeaderObject {

	/**
	 * Stays null until setDataURB meets a known function code or a caller sets it.
	 */
	TS_URB_HEADERObject tsURBHeaderobject = null;
	int otputBufferSize = 0;

	public TransferRequestObject(RDPSession rdpSession) {
		super(rdpSession);

	}

	@Override
	public int getInterfaceValue() {
		return 0;
	}

	@Override
	public int getMask() {
		return 0x40000000;
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		super.getData(rdpDataBuffer);
		try {
			// If no URB object is set, this line throws and none of the three fields below is
			// written.
			byte[] data = getTsURBHeaderobject().getData();
			rdpDataBuffer.write(getBytes32(data.length, true));
			rdpDataBuffer.write(data);
			rdpDataBuffer.write(getBytes32(getOtputBufferSize(), true));

		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		try {
			int CbTsUrb = getBytes32(buffer, pointer, true);
			// The URB bytes are parsed with a fresh counter, so URB parsing cannot move the outer
			// pointer past the declared length. For example, a length of 24 copies 24 bytes, and
			// the size is read right after them.
			byte[] data = copyOfRange(buffer, pointer, CbTsUrb);
			setDataURB(data, createCounter());
			setOtputBufferSize(getBytes32(buffer, pointer, true));

		} catch (Exception e) {
			out(e);
		}
	}

	public void setDataURB(byte[] buffer, Counter pointer) {
		try {
			TS_URB_HEADER tsURBHeader = new TS_URB_HEADER(getRDPSession());
			tsURBHeader.setData(buffer, pointer);
			TS_URB_HEADERObject ubrObject = createTsURBHeaderObject(tsURBHeader);
			if (ubrObject != null) {
				setTsURBHeaderobject(ubrObject);
				// This receives the same counter the header was read with, so it continues from
				// wherever header parsing left it.
				ubrObject.setData(buffer, pointer);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public TS_URB_HEADERObject createTsURBHeaderObject(TS_URB_HEADER value) {
		TS_URB_HEADERObject ubrObject = null;
		try {
			// A function code with no matching class returns null here, so no header is attached
			// and setDataURB keeps the previous URB object.
			ubrObject = createTsURBHeaderObject(value.getURBFunction());
			if (ubrObject != null) {
				ubrObject.setHeader(value);
			}
		} catch (Exception e) {
			out(e);
		}

		return ubrObject;
	}

	public TS_URB_HEADERObject createTsURBHeaderObject(int value) {
		TS_URB_HEADERObject ubrObject = null;
		try {
			// Codes 0x17 to 0x1c, 0x1f and 0x20 all map to one class. Any other code leaves null
			// and logs a warning; for example, 0x5 gives "URB Function 0x5 not found.".
			switch (value) {
				case 0x0:
					ubrObject = new TS_URB_SELECT_CONFIGURATION(getRDPSession());
					break;
				case 0xb:
					ubrObject = new TS_URB_CONTROL_DESCRIPTOR_REQUEST(getRDPSession());
					break;
				case 0x17:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x18:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x19:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x1a:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x1b:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x1c:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x1f:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x20:
					ubrObject = new TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(getRDPSession());
					break;
				case 0x2a:
					ubrObject = new TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST(getRDPSession());
					break;
			}
		} catch (Exception e) {
			out(e);
		}
		if (ubrObject == null) {
			outw("URB Function 0x" + Integer.toHexString(value) + " not found.");
		}
		return ubrObject;
	}

	public TS_URB_HEADERObject getTsURBHeaderobject() {
		return tsURBHeaderobject;
	}

	public void setTsURBHeaderobject(TS_URB_HEADERObject tsURBHeaderobject) {
		this.tsURBHeaderobject = tsURBHeaderobject;
	}

	public int getOtputBufferSize() {
		return otputBufferSize;
	}

	public void setOtputBufferSize(int otputBufferSize) {
		this.otputBufferSize = otputBufferSize;
	}

}
