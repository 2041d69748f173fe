/*
 * Builds a Logon Info Version 1 body with the domain and user name in fixed-size fields and the
 * session id at the end, then checks the parsed strings and id.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.syrevia.rdp.RDPSession;

public class LogonInfoVersion1Test {

	/** cbDomain and cbUserName count bytes, the terminating NUL included (MS-RDPBCGR 2.2.10.1.1.1). */
	@Test
	public void lengthsCountBytes() {
		ByteBuffer data = ByteBuffer.allocate(576).order(ByteOrder.LITTLE_ENDIAN);
		// 30 = 14 UTF-16LE characters of 2 bytes plus a 2-byte NUL, which allocate leaves zero;
		// likewise 14 = 6 x 2 + 2 for the user name.
		data.putInt(30).put("WORKGROUP-0123".getBytes(StandardCharsets.UTF_16LE));
		data.position(56);
		data.putInt(14).put("tester".getBytes(StandardCharsets.UTF_16LE));
		data.position(572);
		data.putInt(7);
		RDPSession session = new RDPSession();
		LogonInfoVersion1 info = new LogonInfoVersion1(session);
		info.setData(data.array(), session.createCounter());
		assertEquals("WORKGROUP-0123", info.getDomain());
		assertEquals("tester", info.getUserName());
		assertEquals(7, info.getSessionId());
	}
}
