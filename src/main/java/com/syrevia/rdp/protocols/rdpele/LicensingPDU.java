/*
 * Builds and parses a licensing PDU made of a preamble followed by one licensing message. On
 * output, getData serializes the current message first so the preamble can be filled with its type
 * and total size before both are written. On input, setData parses the preamble, then uses its
 * message type to have createLicensingMessage pick the concrete message class, which parses the
 * rest from the same counter. Every message stored through setLicensingMessage receives this PDU's
 * track object.
 */
package com.syrevia.rdp.protocols.rdpele;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingErrorMessage;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingPreamble;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ClientLicenseInformation;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ClientNewLicenseRequest;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ClientPlatformChallengeResponse;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.LicensingMessage;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ServerLicenseRequest;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ServerNewLicense;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ServerPlatformChallenge;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.ServerUpgradeLicense;

public class LicensingPDU extends RDPData {

	LicensingPreamble preamble = null;
	LicensingMessage licensingMessage = null;

	public LicensingPDU( RDPSession rdpSession ) {
		super( rdpSession );
	}

	public void getData( RDPDataBuffer buffer ) {
		try {

			byte[] bMessage = BYTES_NULL;

			// licensing message
			LicensingMessage licensingMessage = getLicensingMessage();
			// The message is serialized before the preamble is written because the preamble
			// carries the message's type and length.
			bMessage = licensingMessage.getData();

			// pre-amble, its size includes the 4-byte preamble itself
			LicensingPreamble preamble = getPreamble();
			preamble.setBMsgType( licensingMessage.getMessageType() );
			// Example: a 20-byte message gives a size of 24.
			preamble.setWMsgSize( bMessage.length + 4 );
			buffer.write( preamble.getData() );

			buffer.write( bMessage );
		} catch (Exception e) {
			out( e );
		}
	}

	public void setData( byte[] data, Counter counter ) {
		try {
			getPreamble().setData( data, counter );
			// The preamble must be read first, since its type decides which message class parses
			// the following bytes.
			createLicensingMessage( getPreamble().getBMsgType() ).setData( data, counter );

		} catch (Exception e) {
			out( e );
		}
	}

	/**
	 * Maps a message type to a new message of the matching class and stores it as the current
	 * message. For an unlisted type only a warning is logged, and null is both stored and
	 * returned.
	 */
	public LicensingMessage createLicensingMessage( int messageType ) {
		LicensingMessage licensingMessage = null;

		try {
			switch ( messageType) {
				case 1:
					licensingMessage = new ServerLicenseRequest( getRDPSession() );
					break;
				case 2:
					licensingMessage = new ServerPlatformChallenge( getRDPSession() );
					break;
				case 3:
					licensingMessage = new ServerNewLicense( getRDPSession() );
					break;
				case 4:
					licensingMessage = new ServerUpgradeLicense( getRDPSession() );
					break;
				case 18:
					licensingMessage = new ClientLicenseInformation( getRDPSession() );
					break;
				case 19:
					licensingMessage = new ClientNewLicenseRequest( getRDPSession() );
					break;
				case 21:
					licensingMessage = new ClientPlatformChallengeResponse( getRDPSession() );
					break;
				case 0xff:
					licensingMessage = new LicensingErrorMessage( getRDPSession() );
					break;
				default:
					outw( "Type of license message (" + messageType + ") is not found." );
			}
			setLicensingMessage( licensingMessage );
		} catch (Exception e) {
			out( e );
		}
		return licensingMessage;
	}

	public LicensingPreamble getPreamble() {
		// The preamble is created on first use and then kept, so a preamble parsed by setData is
		// the same one that getData fills.
		if ( preamble == null )
			preamble = new LicensingPreamble( getRDPSession() );
		return preamble;
	}

	public LicensingMessage getLicensingMessage() {
		return licensingMessage;
	}

	public void setLicensingMessage( LicensingMessage licensingMessage ) {
		this.licensingMessage = licensingMessage;
		this.licensingMessage.setTrackObject( getTrackObject() );
	}

}
