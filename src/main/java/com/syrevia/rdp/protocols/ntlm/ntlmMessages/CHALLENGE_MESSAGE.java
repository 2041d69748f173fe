/*
 * Parses the server's second NTLM message from the whole message byte array. After the shared
 * header, it reads the fixed fields in sequence using the shared counter. It then jumps to the
 * absolute offsets in the two descriptors: the target name is decoded as UTF-16LE text and the
 * target information as a chain of AV_PAIR entries. Getters expose the results, including the
 * timestamp pair. getData writes nothing, since this message is only received.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.AV_PAIR;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.VERSION;
import com.syrevia.rdp.protocols.ntlm.types.SuppliedBuffer;
import com.syrevia.rdp.protocols.ntlm.types.informationType.MsvAvTimestampInformationType;

import java.util.LinkedList;

public class CHALLENGE_MESSAGE extends MESSAGE123 {

	/**
	 * Created lazily; setData fills its length and offset, which locate the target name in the
	 * payload.
	 */
	SuppliedBuffer targetNameFields = null;

	public SuppliedBuffer getTargetNameFields() {
		if (targetNameFields == null) {
			targetNameFields = new SuppliedBuffer(getRDPSession());
		}
		return targetNameFields;
	}

	int negotiateFlags = 0x00;

	public int getNegotiateFlags() {
		return negotiateFlags;
	}

	public void setNegotiateFlags(int negotiateFlags) {
		this.negotiateFlags = negotiateFlags;
	}

	/**
	 * Holds this default until setData copies the 8 challenge bytes from the message.
	 */
	byte[] serverChallenge = BYTES_NULL_TERMINATED_8_64BITS;

	public byte[] getServerChallenge() {
		return serverChallenge;
	}

	public void setServerChallenge(byte[] serverChallenge) {
		this.serverChallenge = serverChallenge;
	}

	byte[] reserved = BYTES_NULL_TERMINATED_8_64BITS;

	public byte[] getReserved() {
		return reserved;
	}

	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}

	SuppliedBuffer targetInfoFields = null;

	public SuppliedBuffer getTargetInfoFields() {
		if (targetInfoFields == null) {
			targetInfoFields = new SuppliedBuffer(getRDPSession());
		}
		return targetInfoFields;
	}

	VERSION version = null;

	/**
	 * Stays null unless the flags asked for a version block during setData.
	 */
	public VERSION getVersion() {
		return version;
	}

	public void setVersion(VERSION version) {
		this.version = version;
	}

	String targetName = "";

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * setData does not fill this; parsed pairs go to targetInfoList instead.
	 */
	byte[] targetInfo = BYTES_NULL;

	public byte[] getTargetInfo() {
		return targetInfo;
	}

	public void setTargetInfo(byte[] targetInfo) {
		this.targetInfo = targetInfo;
	}

	LinkedList<AV_PAIR> targetInfoList = null;

	/**
	 * setData appends to this list without clearing it, so parsing a second message into the same
	 * object keeps the earlier pairs.
	 */
	public LinkedList<AV_PAIR> getTargetInfoList() {
		if (targetInfoList == null) {
			targetInfoList = new LinkedList<AV_PAIR>();
		}
		return targetInfoList;
	}

	public CHALLENGE_MESSAGE(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] byteArrayData, Counter counter) {
		super.setData(byteArrayData, counter);
		try {
			RDPSession rdpSession = getRDPSession();

			/**
			 * 1) TargetNameFields (8 bytes)
			 */
			getTargetNameFields().setData(byteArrayData, counter);

			/**
			 * 2) NegotiateFlags (4 bytes)
			 */
			setNegotiateFlags(getBytes32(byteArrayData, counter, true));

			/**
			 * 3) ServerChallenge (8 bytes)
			 */
			setServerChallenge(copyOfRange(byteArrayData, counter, 8));

			/**
			 * 4) Reserved (8 bytes)
			 */
			setReserved(copyOfRange(byteArrayData, counter, 8));

			/**
			 * 5) TargetInfoFields (8 bytes)
			 */
			getTargetInfoFields().setData(byteArrayData, counter);

			/**
			 * 6) Version (8 bytes)
			 */
			if (isFlag(getNegotiateFlags(), 33554432)) {
				VERSION version = new VERSION(rdpSession);
				version.setData(byteArrayData, counter);
				setVersion(version);
			}

			/**
			 * 7) Payload: TargetName (variable)
			 */
			if (getTargetNameFields().getLength() > 0 && getTargetNameFields().getOffset() > 0) {
				counter.setCounter(getTargetNameFields().getOffset());
				byte[] data = copyOfRange(byteArrayData, counter, getTargetNameFields().getLength());
				// Example: a 12-byte field decodes to six UTF-16LE characters.
				setTargetName(new String(data, "UTF-16LE"));
			}

			/**
			 * 8) Payload: TargetInfo (variable)
			 */
			if (getTargetInfoFields().getLength() > 0 && getTargetInfoFields().getOffset() > 0) {
				AV_PAIR av_PAIR = null;

				LinkedList<AV_PAIR> av_PAIR_list = getTargetInfoList();
				counter.setCounter(getTargetInfoFields().getOffset());
				// Reads pairs until the counter reaches offset plus length, so each
				// AV_PAIR.setData call must advance the counter for the loop to end. Example:
				// offset 56 and length 40 stop once the counter reaches 96.
				while (counter.getCounter() < getTargetInfoFields().getOffset() + getTargetInfoFields().getLength()) {
					av_PAIR = new AV_PAIR(rdpSession);
					av_PAIR.setData(byteArrayData, counter);
					av_PAIR_list.add(av_PAIR);
				}
			}
		} catch (Exception e) {
			// Errors are only reported, so fields parsed before the failure keep their new values
			// and the rest keep their defaults.
			out(e);
		}
	}

	@Override
	public int getInitMessageType() {
		return 2;
	}

	/**
	 * Returns the data of the first timestamp pair, or BYTES_NULL when the list has none.
	 */
	public byte[] getTimeStamp() {
		byte[] timeStamp = BYTES_NULL;
		try {
			for (AV_PAIR av_PAIR : getTargetInfoList()) {
				if (av_PAIR.getAv_PAIRObject() instanceof MsvAvTimestampInformationType) {
					timeStamp = ((MsvAvTimestampInformationType) av_PAIR.getAv_PAIRObject()).getData();
					break;
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return timeStamp;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (AV_PAIR av_PAIR : getTargetInfoList()) {
			sb.append(av_PAIR.toString()).append(TEXT_LINE_SEPARATOR);
		}
		// The Version line appears only when a version block was parsed.
		return "Signature:" + byteToNumber(getSignature()) + TEXT_LINE_SEPARATOR + "MessageType=" + getMessageType() + TEXT_LINE_SEPARATOR + "TargetNameFields=" + getTargetNameFields() + TEXT_LINE_SEPARATOR + "NegotiateFlags=0x" + Integer.toHexString(getNegotiateFlags()) + TEXT_LINE_SEPARATOR + "ServerChallenge=" + byteToNumber(getServerChallenge()) + TEXT_LINE_SEPARATOR + "Reserved=" + byteToNumber(getReserved()) + TEXT_LINE_SEPARATOR + "TargetInfoFields=" + getTargetInfoFields() + TEXT_LINE_SEPARATOR + (getVersion() != null ? "Version=" + getVersion() + TEXT_LINE_SEPARATOR : "") + "TargetName=" + getTargetName() + TEXT_LINE_SEPARATOR + "TargetInfo:" + TEXT_LINE_SEPARATOR + sb.toString();
	}
}
