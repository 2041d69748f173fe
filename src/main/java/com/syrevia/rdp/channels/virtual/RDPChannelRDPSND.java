/*
 * Runs the rdpsnd audio channel: each server message is read as a header, whose type selects a PDU
 * class, and that PDU is then decoded from the same data. Format announcements and training
 * messages get replies through sendPDU. userDataToServer fills each reply from the server PDU
 * paired with it. A wave info PDU is kept until the next wave PDU, which is merged with it, handed
 * to the session and confirmed. Close and volume messages go straight to the session.
 */
package com.syrevia.rdp.channels.virtual;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.RDPVirtualChannelObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeader;
import com.syrevia.rdp.protocols.rdpea.RDPSNDPDUHeaderObject;
import com.syrevia.rdp.protocols.rdpea.audioSettingTransferSequences.VolumePDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.ClosePDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.TrainingConfirmPDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.TrainingPDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.WaveConfirmPDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.WaveInfoPDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.WavePDU;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.ClientAudioFormatsAndVersionPDU;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.QualityModePDU;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.ServerAudioFormatsAndVersionPDU;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;

import java.util.LinkedList;

public class RDPChannelRDPSND extends RDPVirtualChannelObject {

	/**
	 * Info PDU from the latest type-2 message, replaced by each new one; the following wave PDU is
	 * joined to it and its confirm is built from it.
	 */
	WaveInfoPDU lastWaveInfoPDU = null;
	int index = 0;

	public RDPChannelRDPSND(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public String getInitName() {
		return "rdpsnd";
	}
	
	@Override
	public void userDataFromServer(byte[] data, Counter position) {
		try {	
			RDPSession rdpSession = getRDPSession();
			// The header is read first so its message type can pick the PDU class; the same data
			// and position are then given to that PDU.
			RDPSNDPDUHeader rdpsndPDUHeader = new RDPSNDPDUHeader(rdpSession);
			rdpsndPDUHeader.setData(data, position);
			RDPData rdpData = createMsgType(rdpsndPDUHeader);
			rdpData.setData(data, position);
			if (rdpData instanceof ServerAudioFormatsAndVersionPDU) {
				// A format announcement is answered with two PDUs, client formats first and
				// quality mode second.
				sendPDU(new ClientAudioFormatsAndVersionPDU(rdpSession), this, rdpData);
				sendPDU(new QualityModePDU(rdpSession), this, rdpData);
			} else if (rdpData instanceof TrainingPDU) {
				sendPDU(new TrainingConfirmPDU(rdpSession), this, rdpData);
			} else if (rdpData instanceof WaveInfoPDU) {
				setLastWaveInfoPDU((WaveInfoPDU) rdpData);
			} else if (rdpData instanceof WavePDU) {
				// A wave PDU depends on the info PDU stored before it, and the confirm is built
				// from that info PDU, not from the wave PDU.
				WaveInfoPDU waveInfoPDU = getLastWaveInfoPDU();
				setData(waveInfoPDU, (WavePDU) rdpData);
				sendPDU(new WaveConfirmPDU(rdpSession), this, waveInfoPDU);
			} else if (rdpData instanceof ClosePDU) {
				setData((ClosePDU)rdpData);
			} else if (rdpData instanceof VolumePDU) {
				setData((VolumePDU)rdpData);
			} else {
				// Unrecognised types are only logged with their raw bytes, and nothing is sent
				// back.
				consol("MsgType is 0x" + Integer.toHexString(rdpsndPDUHeader.getMsgType()) + ". Data is " + " not handled.", data);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void dataWasSent(RDPData rdpData, byte[] data) {
	}

	@Override
	public void userDataToServer(RDPData rdpData, SecurityHeader securityHeader, RDPData rdpDataServer) {
		try {
			// Fills each outgoing PDU before it is sent; replies that copy server values are
			// filled only when the paired server PDU has the expected class, otherwise a warning
			// is logged.
			if (rdpData instanceof ClientAudioFormatsAndVersionPDU) {
				if (rdpDataServer instanceof ServerAudioFormatsAndVersionPDU) {
					setData((ClientAudioFormatsAndVersionPDU)rdpData, (ServerAudioFormatsAndVersionPDU) rdpDataServer);
				} else {
					outw("rdpDataServer is not ServerAudioFormatsAndVersionPDU");
				}
			} else if (rdpData instanceof QualityModePDU) {
				setData((QualityModePDU)rdpData);
			} else if (rdpData instanceof TrainingConfirmPDU) {
				if (rdpDataServer instanceof TrainingPDU) {
					setData((TrainingConfirmPDU)rdpData, (TrainingPDU) rdpDataServer);
				} else {
					outw("rdpDataServer is not TrainingPDU");
				}
			} else if (rdpData instanceof WaveConfirmPDU) {
				// The paired server PDU here is the stored wave info PDU that userDataFromServer
				// passes with the confirm.
				setData((WaveConfirmPDU)rdpData, (WaveInfoPDU)rdpDataServer);
			} else {
				outw(rdpData.getClass().getSimpleName() + " is  not handled.");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Fills the client formats reply with fixed values and with the server formats that the
	 * session can play and whose tag is in its support list. Example: server offers tags 1, 2 and
	 * 3, the session plays 1 and 3, and the list holds 3, so only 3 is offered.
	 */
	public void setData(ClientAudioFormatsAndVersionPDU ret, ServerAudioFormatsAndVersionPDU cmd){
		try {
			RDPSession rdpSession = getRDPSession();
			ret.setDwFlags(3);
			// -1 has every bit set.
			ret.setDwVolume(-1);
			ret.setDwPitch(0);
			ret.setWDGramPort(0);
			ret.setCLastBlockConfirmed(0);
			ret.setWVersion(2);
			boolean support;
			boolean supportRedirect;
			LinkedList<AudioFormat> list = ret.getSndFormats();
			support = false;
			supportRedirect = false;
			boolean isShow = rdpSession.isShowAudioFormats();
			if (isShow) {
				System.out.println("");
				System.out.println("Output audio formats:");
			}
			// Offer back only the server formats that are playable and whose tag is in the support list
			for (AudioFormat data : cmd.getSndFormats()) {
				support = rdpSession.isOutputAudioSupported(data);
				// Reset for each format so the display reports each format's own result.
				supportRedirect = false;
				if (support) {
					for (int tag : rdpSession.getAudioFormatSupportList()) {
						if (tag == data.getWFormatTag()) {
							supportRedirect = true;
							list.add(data);
							// Stopping at the first matching tag adds a format at most once, even
							// if its tag appears twice in the support list.
							break;
						}
					}
				}
				if (isShow) {
					rdpSession.showAudioFormat(data, support, supportRedirect);
				}
			}
			// If no format matched, the session receives an empty array.
			rdpSession.setDataFromRDPServer(this, list.toArray(new AudioFormat[list.size()]), "rdp_type_audio_format_out");
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(QualityModePDU qualityModePDU) {
		try {	
			qualityModePDU.setWQualityMode(0);
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(TrainingConfirmPDU trainingConfirmPDU, TrainingPDU trainingPDU) {
		try {
			// Timestamp and pack size are echoed unchanged from the training PDU.
			trainingConfirmPDU.setWTimeStamp(trainingPDU.getWTimeStamp());
			trainingConfirmPDU.setWPackSize(trainingPDU.getWPackSize());
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(WaveInfoPDU waveInfoPDU, WavePDU wavePDU) {
		try {
			// Info bytes and wave bytes are combined into one array that the session receives as
			// the full wave.
			byte[] wave = arraycopy(waveInfoPDU.getWaveInfoData(), wavePDU.getWaveData());
			waveInfoPDU.setWave(wave);
			getRDPSession().setDataFromRDPServer(waveInfoPDU);
			// The time is restamped after delivery, replacing the one set when the info PDU
			// arrived.
			waveInfoPDU.setCurrentTime(System.currentTimeMillis());
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(WaveConfirmPDU waveConfirmPDU, WaveInfoPDU waveInfoPDU) {
		try {
			waveConfirmPDU.setWTimeStamp(waveInfoPDU.getTimeChange());
			waveConfirmPDU.setCConfirmedBlockNo(waveInfoPDU.getCBlockNo());
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setData(ClosePDU closePDU) {
		try {
			getRDPSession().setDataFromRDPServer(closePDU);
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(VolumePDU volumePDU) {
		try {
			getRDPSession().setDataFromRDPServer(volumePDU);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Maps the header's message type to a fresh PDU: types 1, 2, 3, 6 and 7 are fixed, any other
	 * type becomes a wave PDU when the wave mark is 0, else UnknownType. Example: type 9 with mark
	 * 0 gives WavePDU, type 9 with mark 5 gives UnknownType.
	 */
	public RDPData createMsgType(RDPSNDPDUHeader rdpsndPDUHeader) {
		RDPData ret = null;
		try {
			switch (rdpsndPDUHeader.getMsgType()) {
			case 1: 
				ret = new ClosePDU(getRDPSession());
				break;
			case 2: 
				ret = new WaveInfoPDU(getRDPSession());
				break;
			case 3: 
				ret = new VolumePDU(getRDPSession());
				break;
			case 6: 
				ret = new TrainingPDU(getRDPSession());
				break;
			case 7:
				ret = new ServerAudioFormatsAndVersionPDU(getRDPSession());
				break;
				 default:
					if (rdpsndPDUHeader.getWaveMark() == 0) {
						ret = new WavePDU(getRDPSession());
					} else {
						ret = new UnknownType(getRDPSession());
						outw("Message Type (" + rdpsndPDUHeader.getMsgType() + ") not found.");
						
					}
			}
			
			// Only PDU classes that implement RDPSNDPDUHeaderObject keep the parsed header.
			if (ret instanceof RDPSNDPDUHeaderObject) {
				((RDPSNDPDUHeaderObject)ret).setHeader(rdpsndPDUHeader);
			}
			
		} catch (Exception e) {
			out(e);
		}
		// ret is null only if a constructor threw, so callers always get a non-null object.
		if (ret == null) {
			ret = new UnknownType(getRDPSession());
			outw("Message Type (" + rdpsndPDUHeader.getMsgType() + ") not found.");
		}
		return ret;
	}

	public WaveInfoPDU getLastWaveInfoPDU() {
		return lastWaveInfoPDU;
	}

	public void setLastWaveInfoPDU(WaveInfoPDU lastWaveInfoPDU) {
		this.lastWaveInfoPDU = lastWaveInfoPDU;
		// Records when the info PDU arrived.
		this.lastWaveInfoPDU.setCurrentTime(System.currentTimeMillis());
	}
	
}
