/*
 * Reads and writes one NTLM attribute/value pair: a 16-bit id, a 16-bit length, and that many
 * value bytes. On reading, the id decides which typed object createAV_PAIRObject builds, and that
 * object parses the value bytes on its own with a fresh counter. On writing, only the typed object
 * counts: its id and bytes are written, and avId, avLen and value are updated to match what went
 * out. Only one pair is handled per instance, so a caller wanting a list must call setData again
 * for each pair.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.AV_PAIRObject;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvDnsComputerNameInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvDnsDomainNameInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvDnsTreeNameInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvEOLInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvFlagsInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvNbComputerNameInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvNbDomainNameInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvSingleHostInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvTargetNameInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvTimestampInformationType;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvChannelBindingsInformationType;

public class AV_PAIR extends RDPData {
	int avId = 0;

	public AV_PAIR(RDPSession rdpSession) {
		super(rdpSession);
	}

	int avLen = 0;
	byte[] value = BYTES_NULL;
	/**
	 * The typed form of the value; getData writes nothing while this is null.
	 */
	AV_PAIRObject av_PAIRObject = null;


	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			byte[] data = BYTES_NULL;
			AV_PAIRObject avObj = getAv_PAIRObject();
			if (avObj != null) {
				// avId, avLen and value are refreshed from the typed object on every write, so
				// after writing they describe exactly the bytes written rather than anything
				// parsed earlier.
				data = avObj.getData();
				setAvId(avObj.getAvId());
				setAvLen(data.length);
				setValue(data);
				buffer.write(getBytes16(avObj.getAvId(), true));
				buffer.write(getBytes16(data.length, true));
				buffer.write(data);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			setAvId(getBytes16(arrData, count, true));
			setAvLen(getBytes16(arrData, count, true));
			// Takes the next avLen bytes as the raw value; for avLen 6 that is the six bytes right
			// after the length field.
			setValue(copyOfRange(arrData, count, getAvLen()));
			RDPData rdpData = createAV_PAIRObject(getAvId());
			if (rdpData instanceof AV_PAIRObject) {
				// A fresh counter is used so the typed object parses the value from its own index
				// 0, while the outer counter has already moved past the whole pair.
				rdpData.setData(getValue(), createCounter());
				setAv_PAIRObject((AV_PAIRObject) rdpData);
			} else {
				// The pair is still consumed from the input, but av_PAIRObject keeps whatever it
				// held before, so a later getData writes that older object.
				consol("AvId is 0x" + Integer.toHexString(getAvId()) + ". Data is  not handled.", getValue());
			}
		} catch (Exception e) {
			out(e);
		}
	}

	// create object
	public RDPData createAV_PAIRObject(int av_id) {
		// Maps ids 0 to 10 to their typed information classes; for example id 2 gives
		// MsvAvNbDomainNameInformationType. Any other id gives an UnknownType and a warning.
		RDPData rdpData = null;
		try {
			switch (av_id) {
			case 0:
				rdpData = new MsvAvEOLInformationType(getRDPSession());
				break;
			case 1:
				rdpData = new MsvAvNbComputerNameInformationType(getRDPSession());
				break;
			case 2:
				rdpData = new MsvAvNbDomainNameInformationType(getRDPSession());
				break;
			case 3:
				rdpData = new MsvAvDnsComputerNameInformationType(getRDPSession());
				break;
			case 4:
				rdpData = new MsvAvDnsDomainNameInformationType(getRDPSession());
				break;
			case 5:
				rdpData = new MsvAvDnsTreeNameInformationType(getRDPSession());
				break;
			case 6:
				rdpData = new MsvAvFlagsInformationType(getRDPSession());
				break;
			case 7:
				rdpData = new MsvAvTimestampInformationType(getRDPSession());
				break;
			case 8:
				rdpData = new MsvAvSingleHostInformationType(getRDPSession());
				break;
			case 9:
				rdpData = new MsvAvTargetNameInformationType(getRDPSession());
				break;
			case 10:
				rdpData = new MsvChannelBindingsInformationType(getRDPSession());
				break;
			default:
				rdpData = new UnknownType(getRDPSession());
				outw("AvId (" + av_id + ") not found.");
				break;
			}
		} catch (Exception e) {
			out(e);
		}
		// Also covers a constructor throwing inside the switch, so the caller never gets null
		// back.
		if (rdpData == null) {
			rdpData = new UnknownType(getRDPSession());
			outw("AvId (" + av_id + ") not found.");
		}
		return rdpData;

	}

	@Override
	public String toString() {
		String name = "";
		String desc = "";
		String val = "";
		AV_PAIRObject av_PAIRObject = getAv_PAIRObject();
		if (av_PAIRObject != null) {
			val = av_PAIRObject.toString();
		}
		// Names and descriptions are looked up only for ids 0 to 10, the same range
		// createAV_PAIRObject handles; other ids print empty names.
		if (getAvId() >= 0 && getAvId() <= 10) {
			name = msvArray[getAvId()][0];
			desc = msvArray[getAvId()][1];
		}
		return "AvId=" + getAvId() + ", name=" + name + ", desc=" + desc + TEXT_LINE_SEPARATOR + val;
	}

	// getter and setter methode

	public int getAvId() {
		return avId;
	}

	public void setAvId(int avId) {
		this.avId = avId;
	}

	public int getAvLen() {
		return avLen;
	}

	public void setAvLen(int avLen) {
		this.avLen = avLen;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public AV_PAIRObject getAv_PAIRObject() {
		return av_PAIRObject;
	}

	public void setAv_PAIRObject(AV_PAIRObject av_PAIRObject) {
		this.av_PAIRObject = av_PAIRObject;
	}

}
