/*
 * Exchanges a list of audio formats under message id 2. getData first serializes the formats into
 * a separate buffer so their total length is known. It then writes the count, a size value, the
 * format bytes and the trailing extra bytes. setData reads the same layout back, building one
 * AudioFormat for each declared entry and keeping whatever follows as extra data.
 */
package com.syrevia.rdp.protocols.rdpeai.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;

import java.util.LinkedList;

public class SoundFormatsPDU extends SNDIN_PDUHeaderObject {

	/**
	 * Created on the first call to getSoundFormats and only ever appended to, so calling setData
	 * twice on one instance collects the formats of both messages.
	 */
	LinkedList<AudioFormat> soundFormats = null;

	byte[] extraData = BYTES_NULL;

	/**
	 * Set by getData as a side effect as well as by setData. After writing, it equals the
	 * serialized format length plus 9; for example, 36 bytes of formats give 45.
	 */
	int cbSizeFormatsPacket = 0;

	public SoundFormatsPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getMessageId() {
		return 2;
	}

	@Override
	public void getData(RDPDataBuffer out) {
		super.getData(out);
		try {
			LinkedList<AudioFormat> afs = getSoundFormats();
			RDPDataBuffer bout = createDataBuffer();
			for (AudioFormat a : afs) {
				a.getData(bout);
			}
			byte[] buffer = bout.toByteArray();
			bout.close();
			out.write(getBytes32(afs.size(), true));

			setCbSizeFormatsPacket(buffer.length + 9);
			out.write(getBytes32(buffer.length + 9, true));
			out.write(buffer);
			out.write(getExtraData());
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			AudioFormat a = null;
			RDPSession rdpSession = getRDPSession();
			int nFormats = getBytes32(data, counter, true);
			// The size stored here does not limit parsing. Only nFormats decides how many entries
			// the loop reads, and a count of zero or less reads none.
			setCbSizeFormatsPacket(getBytes32(data, counter, true));
			LinkedList<AudioFormat> afs = getSoundFormats();
			for (int i = 0; i < nFormats; i++) {
				a = new AudioFormat(rdpSession);
				a.setData(data, counter);
				afs.add(a);
			}
			setExtraData(copyOfRange(data, counter));
		} catch (Exception e) {
			out(e);
		}
	}

	public int getCbSizeFormatsPacket() {
		return cbSizeFormatsPacket;
	}

	public void setCbSizeFormatsPacket(int cbSizeFormatsPacket) {
		this.cbSizeFormatsPacket = cbSizeFormatsPacket;
	}

	public LinkedList<AudioFormat> getSoundFormats() {
		if (soundFormats == null) {
			soundFormats = new LinkedList<AudioFormat>();
		}
		return soundFormats;
	}

	public byte[] getExtraData() {
		return extraData;
	}

	public void setExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

}
