/*
 * Serves smart card requests from a reader attached to this machine through javax.smartcardio.
 * Each operation finds the reader again by exact local name via getCardTerminal, which also picks
 * or rechecks the card protocol, then connects, does its work and disconnects without resetting
 * the card. No connection is kept between calls, so the transaction methods only report whether
 * the reader is found.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices.smartCard;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.apdu.APDU;

import java.util.Iterator;

import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

public class LocalSmartCardDevice extends SmartCardReaderObject {

	public LocalSmartCardDevice(RDPSession rdpSession) {
		super(rdpSession);
	}
	@Override
	public boolean isSmartCard() {
		boolean isSmartCard=false;
		try {
			isSmartCard=getCardTerminal()!=null;
		} catch(Exception ignore) {
		}
		return isSmartCard;
	}

	@Override
	public byte[] getATR() {
		byte[] atr=BYTES_NULL;
		try {
			CardTerminal cardTerminal=getCardTerminal();
			if (cardTerminal!=null) {
				Card card = cardTerminal.connect(getSmartCardProtocol());
				ATR src=card.getATR();
				atr=src.getBytes();
				card.disconnect(false);
			}
		} catch(Exception e) {
			out(e);
		}
		return atr;
	}

	@Override
	public boolean isCardPresent() {
		boolean isCardPresent=false;
		try {
			CardTerminal cardTerminal=getCardTerminal();
			if (cardTerminal!=null) isCardPresent=cardTerminal.isCardPresent();
		} catch(Exception e) {
			out(e);
		}
		return isCardPresent;
	}
	@Override
	public String getProtocol() {
		String protocol="";
		try {
			protocol=getSmartCardProtocol();
			// An empty protocol means no lookup has set one yet, so one reader lookup is tried to
			// fill it; it stays empty if no reader matches the name or no protocol connects.
			if (empty(protocol)) {
				// ** Looking up the terminal sets the protocol
				getCardTerminal();
				protocol=getSmartCardProtocol();
			}
		} catch(Exception e) {
			out(e);
		}
		return protocol;
	}

	@Override
	public void getCommandAPDU(byte[] byteCommand, APDU apdu) {
		try {
			CardTerminal cardTerminal=getCardTerminal();
			if (cardTerminal!=null) {
				Card card = cardTerminal.connect(getSmartCardProtocol());
				CardChannel channel = card.getBasicChannel();
				CommandAPDU commandAPDU=new CommandAPDU(byteCommand);
				ResponseAPDU rsp = channel.transmit(commandAPDU);
				// getSW gives both status bytes as one int, for example 0x9000 for success, and
				// getData gives the response body without them.
				apdu.setAPDUStatus(rsp.getSW());
				apdu.setAPDUData(rsp.getData());
				card.disconnect(false);
			}
		} catch(Exception e) {
			out(e);
		}
	}
	@Override
	public boolean beginTransaction() {
		return isSmartCard();
	}

	@Override
	public boolean endTransaction() {
		return isSmartCard();
	}

	@Override
	public boolean disconnect() {
		// Returns true also when no reader is found; false only when connecting or disconnecting
		// throws.
		try {
			CardTerminal cardTerminal=getCardTerminal();
			if (cardTerminal!=null) {
				Card card = cardTerminal.connect(getSmartCardProtocol());
				card.disconnect(false);
			}
		} catch(Exception e) {
			out(e);
			return false;
		}
		return true;
	}
	@Override
	public boolean waitForCard(long timeout, boolean removed) {
		boolean isOk=false;
		try {
			CardTerminal cardTerminal=getCardTerminal();
			if (cardTerminal!=null) {
				// removed true waits for the card to be taken out, otherwise for one to be
				// inserted; timeout is in milliseconds and false comes back on timeout or with no
				// reader.
				if (removed) {
					isOk=cardTerminal.waitForCardAbsent(timeout);
				} else {
					isOk=cardTerminal.waitForCardPresent(timeout);
				}
			}
		} catch(Exception e) {
			out(e);
		}
		return isOk;
	}
	
	public String renameSmartCard(String smartCardNameToFind) {
		return "AKS ifdh 0";
	}
	
	public CardTerminal getCardTerminal() {
		CardTerminal cardTerminal=null;
		try {
			Iterator<CardTerminal> iterator = TerminalFactory.getDefault().terminals().list().iterator();
			while(iterator.hasNext()) {
				CardTerminal ct =iterator.next();
				// ** Get the smart card name to find
				if (ct.getName().equals(getSmartCardLocalName())) {
					cardTerminal=ct;
					checkProtocol(cardTerminal);
					break;
				}
			}
		} catch(Exception e) {
			out(e);
		}
		return cardTerminal;
	}
	public void checkProtocol(CardTerminal cardTerminal) {
		// The stored protocol is kept while a test connect with it still succeeds; otherwise, or
		// when none is stored, setProtocol picks a new one.
		try {
			// ** See if we have a protocol going
			if (empty(getSmartCardProtocol())) {
				// ** Set the protocol
				setProtocol(cardTerminal);
			} else {
				// ** The card might have changed, so check the current protocol still connects
				if (!checkProtocol(cardTerminal, getSmartCardProtocol())) {
					// ** Set the protocol
					setProtocol(cardTerminal);
				}
			}
		} catch(Exception e) {
			out(e);
		}
	}
	public boolean setProtocol(CardTerminal cardTerminal) {
		try {
			// Tries smartCardProtocols in order and keeps the first that connects; if none does,
			// the stored protocol is left as it was and false is returned.
			for(String protocol: smartCardProtocols) {
				try {
					if (checkProtocol(cardTerminal, protocol)) {
						setSmartCardProtocol(protocol);
						return true;
					}
				} catch(Exception ignore) {
					// Unknown or unsupported Protocol
					setSmartCardProtocol("");
				}
			}
		} catch(Exception e) {
			out(e);
		}
		return false;
	}
	public boolean checkProtocol(CardTerminal cardTerminal, String protocol) {
		boolean isOk=false;
		try {
			// A protocol counts as usable when a connect with it succeeds; any exception, such as
			// no card or an unsupported protocol, gives false.
			Card card = cardTerminal.connect(protocol);
			card.disconnect(false);
			isOk=true;
		} catch(Exception ignore) {
		}
		return isOk;
	}
}
