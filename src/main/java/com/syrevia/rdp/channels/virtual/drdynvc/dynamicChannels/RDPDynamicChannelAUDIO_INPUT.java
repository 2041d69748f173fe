/*
 * Runs the client side of the audio input dynamic channel. userDataFromServer reads a header to
 * learn the message id, lets createMessage build the matching PDU, and answers with one or two
 * PDUs through sendDVC. userDataToServer takes a reply PDU and the server PDU it answers, and
 * routes the pair to a setData overload that fills the reply. The Sound Formats step stores the
 * accepted format list, which the Open and Format Change steps later index by the server's format
 * number. The Open step also sets resultFormat, which the Open Reply reports. Recording is
 * started, changed and stopped through the session, using one lazily created channel queue.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeader;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;
import com.syrevia.rdp.protocols.rdpeai.dataTransferMessages.DataPDU;
import com.syrevia.rdp.protocols.rdpeai.dataTransferMessages.IncomingDataPDU;
import com.syrevia.rdp.protocols.rdpeai.formatChangeMessages.FormatChangePDU;
import com.syrevia.rdp.protocols.rdpeai.initializationMessages.OpenPDU;
import com.syrevia.rdp.protocols.rdpeai.initializationMessages.OpenReplyPDU;
import com.syrevia.rdp.protocols.rdpeai.initializationMessages.SoundFormatsPDU;
import com.syrevia.rdp.protocols.rdpeai.initializationMessages.VersionPDU;
import com.syrevia.rdp.queues.AUDIO_INPUTChannelQueue;

import java.util.LinkedList;

public class RDPDynamicChannelAUDIO_INPUT extends RDPDynamicChannelObject {
	/**
	 * Name that getInitName returns for this channel.
	 */
	public static String CHANNEL_NAME = "AUDIO_INPUT";	
	
	/**
	 * Formats accepted in the Sound Formats step, kept in the server's order minus the rejected
	 * ones. It stays null until it is first read or set, and getAudioFormatList replaces null with
	 * an empty list.
	 */
	LinkedList<AudioFormat> audioFormatList = null;
	/**
	 * 0 after an Open or Format Change that chose a usable format, -1 after one that did not; the
	 * Open Reply carries this value.
	 */
	int resultFormat = 0;
	/**
	 * Created on first use by getAudioInputChannelQueue, so start, format change and stop all work
	 * on the same queue.
	 */
	AUDIO_INPUTChannelQueue audioInputChannelQueue = null;
	
	public RDPDynamicChannelAUDIO_INPUT(RDPSession rdpSession, RDPChannelDRDYNVC rdpChannel, int dynamicChannelID) {
		super(rdpSession, rdpChannel, dynamicChannelID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void userDataFromServer(byte[] userData, Counter indexStart) {
		try {
			RDPSession rdpSession = getRDPSession();
			// The header is parsed only to pick the PDU class; the chosen PDU then reads the same
			// buffer with the same Counter object.
			SNDIN_PDUHeader rdpDataHeader = new SNDIN_PDUHeader(rdpSession);
			rdpDataHeader.setData(userData, indexStart);
			RDPData rdpData = createMessage(rdpDataHeader);
			rdpData.setData(userData, indexStart);

			// A Version message is answered with a Version PDU whose version is copied from the
			// server's.
			if (rdpData instanceof VersionPDU) {
				sendDVC(new VersionPDU(rdpSession), this, rdpData);					
			} else if (rdpData instanceof SoundFormatsPDU) {
				// Sound Formats is answered with an Incoming Data PDU first, then the client's
				// filtered Sound Formats list.
				sendDVC(new IncomingDataPDU(rdpSession), this, rdpData);					
				sendDVC(new SoundFormatsPDU(rdpSession), this, rdpData);					
			} else if (rdpData instanceof OpenPDU) {
				// The Format Change reply is sent before the Open Reply because filling it sets
				// resultFormat, which the Open Reply then reports.
				sendDVC(new FormatChangePDU(rdpSession), this, rdpData);					
				sendDVC(new OpenReplyPDU(rdpSession), this, rdpData);					
			} else if (rdpData instanceof FormatChangePDU) {
				sendDVC(new FormatChangePDU(rdpSession), this, rdpData);					
			} else {
				// Other message types are only logged, and no reply is sent for them.
				consol("SNDIN_PDUHeader is 0x" + Integer.toHexString(rdpDataHeader.getMessageId()) + ". Data is  not handled.", userData);
			}
		} catch (Exception e) {
			// A parse or send failure is logged, and the message goes unanswered.
			out(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void userDataToServer(RDPData rdpData, RDPData rdpDataServer) {
		// Dispatch is on the reply type first, then the server PDU type is checked. A mismatched
		// pair is only logged, and the reply is left as built.
		try {
			if (rdpData instanceof VersionPDU) {
				if (rdpDataServer instanceof VersionPDU) {
					setData((VersionPDU) rdpData, (VersionPDU) rdpDataServer);					
				} else {
					outw("rdpDataServer is not VersionPDU");
				}
			} else if (rdpData instanceof IncomingDataPDU) {
				setData((IncomingDataPDU) rdpData);					
			} else if (rdpData instanceof SoundFormatsPDU) {
				if (rdpDataServer instanceof SoundFormatsPDU) {
					setData((SoundFormatsPDU) rdpData, (SoundFormatsPDU) rdpDataServer);					
				} else {
					outw("rdpDataServer is not SoundFormatsPDU");
				}
			} else if (rdpData instanceof FormatChangePDU) {
				// A Format Change reply can answer either an Open, which uses the initial format,
				// or a server Format Change, which uses the new format.
				if (rdpDataServer instanceof OpenPDU) {
					setData((FormatChangePDU) rdpData, (OpenPDU) rdpDataServer);					
				} else if (rdpDataServer instanceof FormatChangePDU) {
					setData((FormatChangePDU) rdpData, (FormatChangePDU) rdpDataServer);					
				} else {
					outw("rdpDataServer is not OpenPDU or FormatChangePDU");
				}
			} else if (rdpData instanceof OpenReplyPDU) {
				if (rdpDataServer instanceof OpenPDU) {
					setData((OpenReplyPDU) rdpData, (OpenPDU) rdpDataServer);					
				} else {
					outw("rdpDataServer is not OpenPDU");
				}
			} else if (rdpData instanceof DataPDU) {
				setData((DataPDU) rdpData);					
			} else { 
				outw(rdpData.getClass().getSimpleName() + " is  not handled.");
			}			
			
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * The client reports back exactly the version the server sent.
	 */
	public void setData(VersionPDU rdpData, VersionPDU data) {
		try {
			rdpData.setVersion(data.getVersion());			
		} catch (Exception e) {
			out(e);
		}
	}

	public void setData(IncomingDataPDU rdpData) {
	}

	public void setData(DataPDU rdpData) {
	}
	
	/**
	 * Answers with the server's formats that are supported locally and present in the session's format list.
	 */
	public void setData(SoundFormatsPDU rdpData, SoundFormatsPDU data) {
		try { 
			RDPSession rdpSession = getRDPSession();
			// Accepted formats are appended to the reply's own list, and that same list becomes
			// audioFormatList. Later indices therefore count positions in the filtered list: if
			// the server offers A, B, C and B is rejected, the list is [A, C] and index 1 selects
			// C.
			LinkedList<AudioFormat> rdpAudioFormatList = rdpData.getSoundFormats();
			boolean isAudioSupported = false;
			boolean isAudioOnList = false;
			boolean isShowAudioFormat = rdpSession.isShowAudioFormats();

			if (isShowAudioFormat) {
				System.out.println("");					
				System.out.println("Input audio formats:");					
			}
			for (AudioFormat audioFormat : data.getSoundFormats()) {
				isAudioSupported = rdpSession.isInputAudioSupported(audioFormat);					
				// Reset for each format, so the display shows each format's own status.
				isAudioOnList = false;
				if (isAudioSupported) {
					// A format is kept only if its wFormatTag equals an entry in the session's
					// support list. The break adds it at most once, even if the tag is listed
					// twice.
					for (int audioFormatSupport : rdpSession.getAudioFormatSupportList()) {
						if (audioFormatSupport == audioFormat.getWFormatTag()) {
							rdpAudioFormatList.add(audioFormat);							
							isAudioOnList = true;
							break;
						}
					}
				}
				if (isShowAudioFormat) {
					rdpSession.showAudioFormat(audioFormat, isAudioSupported, isAudioOnList);
				}
			}
			setAudioFormatList(rdpAudioFormatList);			
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handles the Open request by selecting the format at the server's initial index and starting
	 * recording through the session. On rejection it records -1 and starts nothing. An index
	 * outside the list makes get() throw; the exception is logged and -1 is recorded.
	 */
	public void setData(FormatChangePDU rdpData, OpenPDU data) {
		try {
			RDPSession rdpSession = getRDPSession();			
			// The index comes from the server and selects a position in the filtered list built
			// from Sound Formats; before that step the list is empty.
			AudioFormat rdpAudioFormat = getAudioFormatList().get(data.getInitialFormat());			
			if ((rdpAudioFormat == null) || (!rdpSession.isInputAudioSupported(rdpAudioFormat))) {
				setResultFormat(-1);
				return;				
			} 
			rdpData.setNewFormat(data.getInitialFormat());
			setResultFormat(0);
			// Put the channel queue to the session queues
			AUDIO_INPUTChannelQueue rdpChannelQueue = getAudioInputChannelQueue();
			// The queue is registered with the session queues here, and closingDVC removes it
			// again.
			rdpSession.getRDPQueues().add(rdpChannelQueue);
			// Pass the queue and the format to the session
			Object[] queueObjects = new Object[2];
			queueObjects[0] = rdpChannelQueue;
			queueObjects[1] = rdpAudioFormat;
			// The session receives the queue and the chosen format as a two-element array,
			// together with the start-recording action string.
			rdpSession.setDataFromRDPServer(this, queueObjects, "rdp_type_input_audio_record_start");
		} catch (Exception e) {
			setResultFormat(-1);
			out(e);
		}		
	}

	/**
	 * Same selection as for Open, using the server's new format index, but the queue is not added
	 * again to the session queues. If an exception occurs here, resultFormat keeps whatever value
	 * it had before.
	 */
	public void setData(FormatChangePDU rdpData, FormatChangePDU data) {
		try {
			RDPSession rdpSession = getRDPSession();			
			AudioFormat rdpAudioFormat = getAudioFormatList().get(data.getNewFormat());			
			if ((rdpAudioFormat == null) || (!rdpSession.isInputAudioSupported(rdpAudioFormat))) {
				setResultFormat(-1);
				return;				
			} 
			rdpData.setNewFormat(data.getNewFormat());
			setResultFormat(0);
			AUDIO_INPUTChannelQueue rdpChannelQueue = getAudioInputChannelQueue();
			// Pass the queue and the new format to the session
			Object[] queueObjects = new Object[2];
			queueObjects[0] = rdpChannelQueue;
			queueObjects[1] = rdpAudioFormat;
			// The session gets the same two-element array with the format-change action string.
			rdpSession.setDataFromRDPServer(this, queueObjects, "rdp_type_input_audio_record_format");
		} catch (Exception e) {
			out(e);
		}		
	}

	public void setData(OpenReplyPDU rdpData, OpenPDU data) {
		try {
			// The result set while filling the Format Change reply for this Open: 0 accepted, -1
			// rejected.
			rdpData.setResult(getResultFormat());					
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getInitName() {
		return CHANNEL_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int openingDVC() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void closingDVC() {
		try {
			RDPSession rdpSession = getRDPSession();			
			AUDIO_INPUTChannelQueue rdpChannelQueue = getAudioInputChannelQueue();
			// The queue is marked as not working, removed from the session queues, and then the
			// session is told to stop. If no Open ever happened, the getter creates a fresh queue
			// at this point.
			rdpChannelQueue.setWork(false);
			rdpSession.getRDPQueues().remove(rdpChannelQueue);
			rdpSession.setDataFromRDPServer(this, new Object[] {rdpChannelQueue}, "rdp_type_input_audio_record_stop");
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dataWasSent(RDPData rdpData, byte[] rdpBytes) {
		super.dataWasSent(rdpData, rdpBytes);
	}

	/**
	 * Maps the SNDIN message id to a PDU type: 0x01 Version, 0x02 Sound Formats, 0x03 Open, 0x07
	 * Format Change. Any other id gives UnknownType. The method never returns null.
	 */
	public RDPData createMessage(SNDIN_PDUHeader rdpDataHeader) {
		RDPData rdpData = null;
		try {
			int messageId = rdpDataHeader.getMessageId();
			switch (messageId) {
				case 0x01: rdpData = new VersionPDU(getRDPSession());
					break;			
				case 0x02: rdpData = new SoundFormatsPDU(getRDPSession());
					break;			
				case 0x03: rdpData = new OpenPDU(getRDPSession());
					break;			
				case 0x07: rdpData = new FormatChangePDU(getRDPSession());
					break;
				default: rdpData = new UnknownType(getRDPSession());
					outw("Message Type (0x" + Integer.toHexString(messageId) + ") not found.");
			}
			// Only PDU classes implementing SNDIN_PDUHeaderObject keep the parsed header.
			if (rdpData instanceof SNDIN_PDUHeaderObject) {
				((SNDIN_PDUHeaderObject)rdpData).setHeader(rdpDataHeader);
			}
		} catch (Exception e) {
			out(e);
		}
		// This is reached if a constructor threw, so callers still receive an UnknownType instead
		// of null.
		if (rdpData == null) {
			rdpData = new UnknownType(getRDPSession());
			outw("Message Type (0x" + Integer.toHexString(rdpDataHeader.getMessageId()) + ") not found.");					
		}
		return rdpData;		
	}

	public void sendRecordDataToServer(byte[] dataRecord) {
		try {
			RDPSession rdpSession = getRDPSession();			
			// Each recorded chunk is sent as an Incoming Data PDU followed by a Data PDU holding
			// the bytes, with this channel passed as the data argument.
			sendDVC(new IncomingDataPDU(rdpSession), this, this);
			sendDVC(new DataPDU(rdpSession, dataRecord), this, this);
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * @return the audioFormatList
	 */
	public LinkedList<AudioFormat> getAudioFormatList() {
		// Lazy creation means callers never see null, even before Sound Formats arrives.
		if (audioFormatList == null) {
			audioFormatList = new LinkedList<AudioFormat>();
		}
		return audioFormatList;
	}

	/**
	 * @param audioFormatList the audioFormatList to set
	 */
	public void setAudioFormatList(LinkedList<AudioFormat> audioFormatList) {
		// Keeps the given list itself, so later changes to that list show up here.
		this.audioFormatList = audioFormatList;
	}

	/**
	 * @return the resultFormat
	 */
	public int getResultFormat() {
		return resultFormat;
	}

	/**
	 * @param resultFormat the resultFormat to set
	 */
	public void setResultFormat(int resultFormat) {
		this.resultFormat = resultFormat;
	}


	public AUDIO_INPUTChannelQueue getAudioInputChannelQueue() {
		// Lazy creation ensures a single queue per channel, built with this channel as its owner.
		if (audioInputChannelQueue == null) {
			audioInputChannelQueue = new AUDIO_INPUTChannelQueue(this);
		}
		return audioInputChannelQueue;
	}

	
}
