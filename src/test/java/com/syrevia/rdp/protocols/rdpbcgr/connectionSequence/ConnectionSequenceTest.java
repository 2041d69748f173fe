/*
 * Reads a Connection Confirm whose negotiation part reports a failure, then writes Client Monitor
 * Data from three definitions, one of them a repeat, and reads the last definition back from its
 * offset in the written bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.ClientMonitorData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.clientMonitorData.MonitorDefinition;

public class ConnectionSequenceTest {

	RDPSession session = new RDPSession();

	@Test
	public void negotiationFailureInConnectionConfirm() {
		// TPKT, X.224 Connection Confirm, RDP_NEG_FAILURE HYBRID_REQUIRED_BY_SERVER
		byte[] bytes = { 3, 0, 0, 19, 14, (byte) 0xD0, 0, 0, 0x12, 0x34, 0, 3, 0, 8, 0, 5, 0, 0, 0 };
		ServerX224ConnectionConfirmPDU pdu = new ServerX224ConnectionConfirmPDU(session);
		pdu.setData(bytes, session.createCounter());
		// The negotiation structure starts at byte 11: type 3, flags 0, length 8, then the failure
		// code 5 as a 32-bit little-endian value.
		assertEquals(3, pdu.getPacketType());
		assertEquals(8, pdu.getRdpNegotiationFailure().getLength());
		assertEquals(5, pdu.getRdpNegotiationFailure().getFailureCode());
	}

	MonitorDefinition monitor(int left, int top, int right, int bottom, int flags) {
		MonitorDefinition monitor = new MonitorDefinition(session);
		monitor.setLeft(left);
		monitor.setTop(top);
		monitor.setRight(right);
		monitor.setBottom(bottom);
		monitor.setFlags(flags);
		return monitor;
	}

	@Test
	public void monitorDefinitionsInWireForm() {
		ClientMonitorData data = new ClientMonitorData(session);
		data.addMonitorDefinition(monitor(0, 0, 1919, 1079, 1));
		data.addMonitorDefinition(monitor(0, 0, 1919, 1079, 1));
		data.addMonitorDefinition(monitor(-1280, 0, -1, 1023, 0));
		RDPDataBuffer buffer = session.createDataBuffer();
		data.setUserDataObject(buffer);
		// Each value is 32-bit little-endian: right 1919 = 0x77F gives 7F 07 00 00, and left -1280
		// = 0xFFFFFB00 gives 00 FB FF FF.
		byte[] bytes = buffer.toByteArray();
		// flags, 2 monitors (the duplicate is skipped), then left, top, right, bottom, flags of each
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 2, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0x7F, 7, 0, 0, 0x37, 4, 0, 0, 1, 0, 0, 0,
				0, (byte) 0xFB, -1, -1, 0, 0, 0, 0, -1, -1, -1, -1, -1, 3, 0, 0, 0, 0, 0, 0 }, bytes);

		MonitorDefinition read = new MonitorDefinition(session);
		// The counter starts at 28 = 8 header bytes + one 20-byte definition, so the read lands on
		// the second definition written, the third one added; 48 is the end of the buffer.
		Counter counter = session.createCounter(28);
		read.setData(bytes, counter);
		assertEquals(monitor(-1280, 0, -1, 1023, 0), read);
		assertEquals(48, counter.getCounter());
	}
}
