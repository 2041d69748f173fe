/*
 * Parses an incoming PDU of type 1 in setData, which reads its fields in wire order with the
 * byte-reading helpers and one shared counter: share id, two length fields, source descriptor,
 * capability count, pad, the capability sets, and finally a session id. getCapability turns each
 * raw CapabilitySet into a typed object chosen by its numeric type. That object then parses its
 * own payload and is appended to the list, which getCapabilitySetObject later searches by class.
 * gePDUTypeData writes nothing, so this class is parse-only. Exceptions are logged through out and
 * swallowed, so truncated input leaves only the fields read before the failure set.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.BitmapCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.BrushCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.GeneralCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.GlyphCacheCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.InputCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.OffscreenBitmapCacheCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.OrderCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.PointerCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.SoundCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.VirtualChannelCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.bitmapCacheCapabilitySet.Revision1;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.bitmapCacheCapabilitySet.Revision2;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.BitmapCacheHostSupportCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.BitmapCodecsCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.ControlCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.DesktopCompositionCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.FontCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.LargePointerCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.MultifragmentUpdateCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.ShareCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.SurfaceCommandsCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.WindowActivationCapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySet;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareControlHeaderObject;
import com.syrevia.rdp.protocols.rdpegdi.capabilitySets.ColorTableCacheCapabilitySet;
import com.syrevia.rdp.protocols.rdpegdi.capabilitySets.DrawGDIPlusCapabilitySet;
import com.syrevia.rdp.protocols.rdpegdi.capabilitySets.DrawNineGridCacheCapabilitySet;
import com.syrevia.rdp.protocols.rdperp.updatesToTheRemoteDesktopProtocol.capabilitySets.RemoteProgramsCapabilitySet;
import com.syrevia.rdp.protocols.rdperp.updatesToTheRemoteDesktopProtocol.capabilitySets.WindowListCapabilitySet;
import com.syrevia.rdp.protocols.rdprfx.capabilitiesMessages.TS_FRAME_ACKNOWLEDGE_CAPABILITYSET;

import java.util.Iterator;
import java.util.LinkedList;

public class DemandActivePDUData extends ShareControlHeaderObject {

	int shareId = 0x0;
	int lengthSourceDescriptor = 0;
	int lengthCombinedCapabilities = 0;
	String sourceDescriptor = "";
	int numberCapabilities = 0;
	int pad2Octets = 0;

	LinkedList<CapabilitySetObject> capabilitySetObjectList = null;
	
	int sessionId = 0x0;
	
	public DemandActivePDUData(RDPSession RDPSession) {
		super(RDPSession);
	}

	public int getPDUType() {
		return 1;
	}

	public void gePDUTypeData(RDPDataBuffer dataBuffer) {
		//data will be from the server node only.
	}

	/**
	 * The read order must match the wire layout, because every helper call advances the same
	 * counter; swapping two reads would shift every later field.
	 */
	public void setData(byte[] incomingBytes, Counter counter) {
		try {
			int noOfCapability = 0;
			RDPData rdpCapability = null;
			CapabilitySet capabilitySet = null;
			RDPSession rdpSession = getRDPSession();  

			setShareId(getBytes32(incomingBytes, counter, true));
			
			setLengthSourceDescriptor(getBytes16(incomingBytes, counter, true));
			
			setLengthCombinedCapabilities(getBytes16(incomingBytes, counter, true));

			// Reads exactly lengthSourceDescriptor bytes with the platform default charset. trim
			// drops leading and trailing characters at or below space, including a null
			// terminator, so "RDP\0" becomes "RDP".
			setSourceDescriptor(new String(copyOfRange(incomingBytes, counter, getLengthSourceDescriptor())).trim());

			// The loop is bounded by this count, not by lengthCombinedCapabilities, which is
			// stored but not used to limit reading.
			noOfCapability = getBytes16(incomingBytes, counter, true);
			setNumberCapabilities(noOfCapability);
			
			setPad2Octets(getBytes16(incomingBytes, counter, true));
			
			// On each pass, CapabilitySet.setData moves the shared counter past one whole set,
			// header and payload, before it is classified.
			for (int i=0; i < noOfCapability; i++) {
				capabilitySet = new CapabilitySet(rdpSession);
				capabilitySet.setData(incomingBytes, counter);
				rdpCapability = getCapability(capabilitySet);
				if (rdpCapability != null) {
					// Only results that are CapabilitySetObject instances are kept; anything else
					// is skipped, but its bytes have already been consumed, so parsing of later
					// sets stays aligned.
					if (rdpCapability instanceof CapabilitySetObject) {
						// The payload is parsed with its own counter from createCounter, not the
						// shared one, so the outer position does not depend on how the typed set
						// reads it. An empty payload skips parsing and leaves the object's default
						// values.
						if (capabilitySet.getCapabilityData().length > 0) {
							((CapabilitySetObject) rdpCapability).setData(capabilitySet
									.getCapabilityData(), createCounter());
						}
						getCapabilitySets().add((CapabilitySetObject) rdpCapability);
					}
				}
			}

			// The session id sits after the last capability set, so it is read correctly only if
			// every set advanced the counter by its full length.
			setSessionId(getBytes32(incomingBytes, counter, true));

		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Returns the first set in arrival order that is an instance of the given class, so subclasses
	 * also match. It returns null when nothing matches or when iteration throws.
	 */
	public CapabilitySetObject getCapabilitySetObject(
			Class<? extends CapabilitySetObject> capabilityClass) {
		CapabilitySetObject capObj;
		try {
			for (Iterator iterator = getCapabilitySets().iterator(); iterator.hasNext();) {
				capObj = (CapabilitySetObject) iterator.next();
				if (capabilityClass.isInstance(capObj)) {
					return capObj;
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return null;
	}
	
	/**
	 * Maps the numeric capability type to a new typed object; numbers with no case, such as 6 and
	 * 11, fall through to default and yield UnknownType with a warning. The raw set is attached to
	 * typed objects so they keep its header and payload.
	 */
	public RDPData getCapability(CapabilitySet capabilitySet) {
		RDPData rdpCapability = null;
		try {
			switch (capabilitySet.getCapabilitySetType()) {
			case 1:
				rdpCapability = new GeneralCapabilitySet(getRDPSession());
				break;
			case 2:
				rdpCapability = new BitmapCapabilitySet(getRDPSession());
				break;
			case 3:
				rdpCapability = new OrderCapabilitySet(getRDPSession());
				break;
			case 4:
				rdpCapability = new Revision1(getRDPSession());
				break;
			case 5:
				rdpCapability = new ControlCapabilitySet(getRDPSession());
				break;
			case 7:
				rdpCapability = new WindowActivationCapabilitySet(getRDPSession());
				break;
			case 8:
				rdpCapability = new PointerCapabilitySet(getRDPSession());
				break;
			case 9:
				rdpCapability = new ShareCapabilitySet(getRDPSession());
				break;
			case 10:
				rdpCapability = new ColorTableCacheCapabilitySet(getRDPSession());
				break;
			case 12:
				rdpCapability = new SoundCapabilitySet(getRDPSession());
				break;
			case 13:
				rdpCapability = new InputCapabilitySet(getRDPSession());
				break;
			case 14:
				rdpCapability = new FontCapabilitySet(getRDPSession());
				break;
			case 15:
				rdpCapability = new BrushCapabilitySet(getRDPSession());
				break;
			case 16:
				rdpCapability = new GlyphCacheCapabilitySet(getRDPSession());
				break;
			case 17:
				rdpCapability = new OffscreenBitmapCacheCapabilitySet(getRDPSession());
				break;
			case 18:
				rdpCapability = new BitmapCacheHostSupportCapabilitySet(getRDPSession());				
				break;
			case 19:
				rdpCapability = new Revision2(getRDPSession());				
				break;
			case 20:
				rdpCapability = new VirtualChannelCapabilitySet(getRDPSession());				
				break;
			case 21:
				rdpCapability = new DrawNineGridCacheCapabilitySet(getRDPSession());				
				break;
			case 22:
				rdpCapability = new DrawGDIPlusCapabilitySet(getRDPSession());				
				break;
			case 23:
				rdpCapability = new RemoteProgramsCapabilitySet(getRDPSession());				
				break;
			case 24:
				rdpCapability = new WindowListCapabilitySet(getRDPSession());				
				break;
			case 25:
				rdpCapability = new DesktopCompositionCapabilitySet(getRDPSession());				
				break;
			case 26:
				rdpCapability = new MultifragmentUpdateCapabilitySet(getRDPSession());				
				break;
			case 27:
				rdpCapability = new LargePointerCapabilitySet(getRDPSession());				
				break;
			case 28:
				rdpCapability = new SurfaceCommandsCapabilitySet(getRDPSession());				
				break;
			case 29:
				rdpCapability = new BitmapCodecsCapabilitySet(getRDPSession());				
				break;
			case 30:
				rdpCapability = new TS_FRAME_ACKNOWLEDGE_CAPABILITYSET(getRDPSession());
				break;
			default:
				rdpCapability = new UnknownType(getRDPSession());
				outw("Capability type " + capabilitySet.getCapabilitySetType()
						+ " not found.");
				break;
			}
			if (rdpCapability instanceof CapabilitySetObject) {
				((CapabilitySetObject) rdpCapability).setCapabilitySet(capabilitySet);
			}
		} catch (Exception e) {
			out(e);
		}
		// A null result here means a constructor threw inside the try, so a fallback UnknownType
		// is made. That fallback does not get the track object, but every other result, including
		// an UnknownType from the default case, does.
		if (rdpCapability == null) {
			rdpCapability = new UnknownType(getRDPSession());
			outw("Capability type " + capabilitySet.getCapabilitySetType()
					+ " not found.");
		} else {
			rdpCapability.setTrackObject(getTrackObject());
		}
		return rdpCapability;
	}
	
	/**
	 * @return the capabilitySets
	 */
	public LinkedList<CapabilitySetObject> getCapabilitySets() {
		if (capabilitySetObjectList == null) {
			capabilitySetObjectList = new LinkedList<CapabilitySetObject>();
		}
		return capabilitySetObjectList;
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
	 * @return the lengthSourceDescriptor
	 */
	public int getLengthSourceDescriptor() {
		return lengthSourceDescriptor;
	}

	/**
	 * @param lengthSourceDescriptor the lengthSourceDescriptor to set
	 */
	public void setLengthSourceDescriptor(int lengthSourceDescriptor) {
		this.lengthSourceDescriptor = lengthSourceDescriptor;
	}

	/**
	 * @return the lengthCombinedCapabilities
	 */
	public int getLengthCombinedCapabilities() {
		return lengthCombinedCapabilities;
	}

	/**
	 * @param lengthCombinedCapabilities the lengthCombinedCapabilities to set
	 */
	public void setLengthCombinedCapabilities(int lengthCombinedCapabilities) {
		this.lengthCombinedCapabilities = lengthCombinedCapabilities;
	}

	/**
	 * @return the sourceDescriptor
	 */
	public String getSourceDescriptor() {
		return sourceDescriptor;
	}

	/**
	 * @param sourceDescriptor the sourceDescriptor to set
	 */
	public void setSourceDescriptor(String sourceDescriptor) {
		this.sourceDescriptor = sourceDescriptor;
	}

	/**
	 * @return the numberCapabilities
	 */
	public int getNumberCapabilities() {
		return numberCapabilities;
	}

	/**
	 * @param numberCapabilities the numberCapabilities to set
	 */
	public void setNumberCapabilities(int numberCapabilities) {
		this.numberCapabilities = numberCapabilities;
	}

	/**
	 * @return the pad2Octets
	 */
	public int getPad2Octets() {
		return pad2Octets;
	}

	/**
	 * @param pad2Octets the pad2Octets to set
	 */
	public void setPad2Octets(int pad2Octets) {
		this.pad2Octets = pad2Octets;
	}

	/**
	 * @return the sessionId
	 */
	public int getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * Lists the fields one per line with CRLF breaks, using the list's own toString for the parsed
	 * capability sets.
	 */
	public String toString() {
		return 	"Share Id=" + getShareId() + "\r\n"
				+"Length Source Descriptor=" + getLengthSourceDescriptor() + "\r\n"
				+"Length Combined Capabilities=" + getLengthCombinedCapabilities() + "\r\n"
				+"Source Descriptor=" + getSourceDescriptor() + "\r\n"
				+"Number Capabilities=" + getNumberCapabilities() + "\r\n"
				+"Sapability Sets(" + getCapabilitySets().size() + ")=" + getCapabilitySets() + "\r\n"
				+"Session Id=" + getSessionId();
	}
}
