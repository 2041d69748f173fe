/*
 * Encodes the user's credentials as nested BER structures. The domain, user name and password,
 * each in UTF-16LE, go into context-specific tags 0, 1 and 2 of one sequence. That encoding then
 * becomes an octet string under tag 1 of a second sequence, beside an INTEGER 1 under tag 0.
 * setContextSpecific wraps one octet string in a numbered tag and adds it to the given sequence.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmMessages;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;
import com.syrevia.rdp.protocols.x690.tags.BERContextSpecific;
import com.syrevia.rdp.protocols.x690.tags.BERInteger;
import com.syrevia.rdp.protocols.x690.tags.BEROctetString;
import com.syrevia.rdp.protocols.x690.tags.BERSequence;

public class MESSAGE5 extends OBJECT_MESSAGE {

	public MESSAGE5(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			RDPSession rdpSession = getRDPSession();
			BERManager berManager = new BERManager(rdpSession);
			BERSequence berSequence01 = new BERSequence(berManager);
			berSequence01.setBERClass(0);
			berSequence01.setBERType(1);

			/** authInfo */

			BERSequence berSequence02 = new BERSequence(berManager);
			berSequence02.setBERClass(0);
			berSequence02.setBERType(1);

			setContextSpecific(berManager, berSequence02, 0, rdpSession.getDomain().getBytes("UTF-16LE"));
			setContextSpecific(berManager, berSequence02, 1, rdpSession.getUserName().getBytes("UTF-16LE"));
			setContextSpecific(berManager, berSequence02, 2, rdpSession.getPassword().getBytes("UTF-16LE"));

			berSequence01.add(berSequence02);

			// These bytes are the encoding of the whole first structure; they are embedded below
			// as the value under tag 1.
			byte[] authInfo = berSequence01.getContents();

			/** pubKeyAuth */
			berSequence01 = new BERSequence(berManager);
			berSequence02 = new BERSequence(berManager);
			berSequence02.setBERClass(0);
			berSequence02.setBERType(1);

			BERContextSpecific berContextSpecific = new BERContextSpecific(berManager);
			berContextSpecific.setBERType(1);
			berContextSpecific.setBERTag(0);

			BERInteger berInteger = new BERInteger(berManager);
			// The integer 1 sits under tag 0, ahead of the tag 1 entry added next, so the tags
			// stay in ascending order.
			berInteger.setBERData(1);
			berContextSpecific.add(berInteger);

			berSequence02.add(berContextSpecific);

			setContextSpecific(berManager, berSequence02, 1, authInfo);

			berSequence01.add(berSequence02);

			// Only the outer structure is written; the credential sequence reaches the buffer only
			// inside authInfo.
			rdpDataBuffer.write(berSequence01.getContents());
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Wraps arrayByte in an octet string inside the context-specific tag numbered tag and appends
	 * it to the given sequence. A failure is only reported, and that element is left out.
	 */
	public void setContextSpecific(BERManager berManager, BERDataObject BERDataObjectSequence02, int tag, byte[] arrayByte) {
		try {
			BERContextSpecific berContextSpecific = new BERContextSpecific(berManager);
			berContextSpecific.setBERType(1);
			berContextSpecific.setBERTag(tag);
			BEROctetString berOctetString = new BEROctetString(berManager);
			berOctetString.setBERData(arrayByte);
			berContextSpecific.add(berOctetString);
			BERDataObjectSequence02.add(berContextSpecific);
		} catch (Exception e) {
			out(e);
		}
	}
}
