/*
 * Converts a TSRequest message between its field values and BER bytes using the x690 classes.
 * getData builds a tree of BER objects from the version, negotiation token, auth info and
 * public-key auth, then writes the encoded contents to the given buffer. setData parses bytes and
 * hands each top-level context-specific child, by tag 0 to 4, to a setter that searches it for the
 * first integer or octet string. Both directions catch any exception and report it through out, so
 * a failure part-way leaves fields partly set or nothing written.
 */
package com.syrevia.rdp.protocols.cssp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.cssp.tsRequest.NegoData;
import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;
import com.syrevia.rdp.protocols.x690.tags.BERContextSpecific;
import com.syrevia.rdp.protocols.x690.tags.BERInteger;
import com.syrevia.rdp.protocols.x690.tags.BEROctetString;
import com.syrevia.rdp.protocols.x690.tags.BERSequence;

public class TSRequest extends RDPData {

	/**
	 * version starts at 2 and keeps that value when parsed input has no tag 0; errorCode stays
	 * null unless tag 4 is parsed, and neither getData nor toString uses it.
	 */
	int version = 2;
	NegoData negoTokens = null;
	byte[] authInfo = null;
	byte[] pubKeyAuth = null;
	Integer errorCode = null;

	public TSRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			byte[] buf = BYTES_NULL;
			RDPSession rdpSession = null;
			// The BER objects are built against a new session and manager local to this call, not
			// the object's own session.
			rdpSession = new RDPSession();
			BERManager manager = null;
			manager = new BERManager(rdpSession);
			BERSequence tsRequest = new BERSequence(manager);
 			tsRequest.setBERClass(0);
			tsRequest.setBERType(1);
			// The version is written as an integer inside context tag 0.
			BERContextSpecific versionCS = new BERContextSpecific(manager);
 			versionCS.setBERType(1);
 			versionCS.setBERTag(0);
			BERInteger version = new BERInteger(manager);
 			version.setBERData(getVersion());
 			versionCS.add(version);
			tsRequest.add(versionCS);			

			NegoData negoTokens = getNegoTokens();
			if (negoTokens != null) {
				buf = negoTokens.getNegoToken();
				// A null or empty token adds nothing; otherwise the token sits as an octet string
				// under context tag 0, inside two nested sequences, under context tag 1.
				if ((buf != null)&&(buf.length > 0)) {
					BERContextSpecific negoTokensCS = new BERContextSpecific(manager);
					negoTokensCS.setBERType(1);
		 			negoTokensCS.setBERTag(1);				
					BERSequence negoK = new BERSequence(manager);
		 			negoK.setBERClass(0);
					negoK.setBERType(1);
					BERSequence negoT = new BERSequence(manager);
		 			negoT.setBERClass(0);
					negoT.setBERType(1);
					setContextSpecific(manager, negoT, 0, buf);
					negoK.add(negoT);
					negoTokensCS.add(negoK);
					tsRequest.add(negoTokensCS);
				}
			}
			buf = getAuthInfo();
			// Auth info and public-key auth go under tags 2 and 3, and each is skipped when null
			// or empty.
			setContextSpecific(manager, tsRequest, 2, buf);
			buf = getPubKeyAuth();
			setContextSpecific(manager, tsRequest, 3, buf);
			BERSequence tsRequestSeq = new BERSequence(manager);
			// The filled sequence becomes the only child of one more sequence, and that outer
			// sequence's getContents bytes are what gets written.
			tsRequestSeq.add(tsRequest);
			buf = tsRequestSeq.getContents();
			rdpDataBuffer.write(buf);
		} catch (Exception e) {out(e);}

	}

	public void setData(final byte[] byteBuffer, Counter counter) {
		try {
			RDPSession rdpSession = null;
			rdpSession = new RDPSession();
			BERManager manager = null;
			manager = new BERManager(rdpSession);
			BERDataObject dataObject = manager.getBERDataObject(16);
			manager.parse(byteBuffer, createCounter(), dataObject);
			// Only direct children of the parsed root are read; other tags and other kinds of
			// child are ignored, and fields with no matching tag keep their earlier values.
			for (BERDataObject child: dataObject.getBERDataObjectList()) {
				if (child instanceof BERContextSpecific) {
					BERContextSpecific berContextSpecific = (BERContextSpecific)child;
					if (berContextSpecific.getBERTag() == 0) {
						setVersion(child);
					}
					else if (berContextSpecific.getBERTag() == 1) {
						setNegoTokens(child);
					}
					else if (berContextSpecific.getBERTag() == 2) {
						setAuthInfo(child);
					}
					else if (berContextSpecific.getBERTag() == 3) {
						setPubKeyAuth(child);
					}
					else if (berContextSpecific.getBERTag() == 4) {
						setErrorCode(child);
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public void setVersion(BERDataObject root) {
		try {
			// Takes the first integer child; without one, the version is left unchanged.
			for (BERDataObject child: root.getBERDataObjectList()) {
				if (child instanceof BERInteger) {
					setVersion(((BERInteger)child).getBERData());
					return;
				}
			}
		} catch (Exception e) {out(e);}
	}

	public void setNegoTokens(BERDataObject root) {
		try {
			// Descends through sequences and context children; the return ends only the current
			// level, so an octet string found under a later sibling replaces an earlier one.
			for (BERDataObject child: root.getBERDataObjectList()) {
				if (child instanceof BERSequence) {
					setNegoTokens(child);
				}
				else if (child instanceof BERContextSpecific) {
					setNegoTokens(child);
				}
				else if (child instanceof BEROctetString) {
					NegoData nego = new NegoData(getRDPSession());
					nego.setNegoToken(((BEROctetString)child).getBERData());
					setNegoTokens(nego);
					return;
				}
			}
		} catch (Exception e) {out(e);}
	}

	public void setAuthInfo(BERDataObject root) {
		try {
			// Only the first octet string child is kept.
			for (BERDataObject child: root.getBERDataObjectList()) {
				if (child instanceof BEROctetString) {
					setAuthInfo(((BEROctetString)child).getBERData());
					return;
				}
			}
		} catch (Exception e) {out(e);}
	}

	public void setPubKeyAuth(BERDataObject root) {
		try {
			for (BERDataObject child: root.getBERDataObjectList()) {
				if (child instanceof BEROctetString) {
					setPubKeyAuth(((BEROctetString)child).getBERData());
					return;
				}
			}
		} catch (Exception e) {out(e);}
	}

	public void setErrorCode(BERDataObject root) {
		try {
			for (BERDataObject child: root.getBERDataObjectList()) {
				if (child instanceof BERInteger) {
					setErrorCode(Integer.valueOf(((BERInteger)child).getBERData()));
					return;
				}
			}
		} catch (Exception e) {out(e);}
	}
	
	public void showBERDataObject(BERDataObject root, String gap) {
		// Prints the class names of the tree to standard output, with three more spaces of indent
		// per level.
		System.out.println(gap+root.getClass().getSimpleName());
		gap +=  "   ";
		for (BERDataObject child: root.getBERDataObjectList()) {
			showBERDataObject(child, gap);
		}
	}
		
	public void setContextSpecific(BERManager manager, BERDataObject root, int tag, byte[] data) {
		try {
			// Null or empty data adds no element at all, so absent and empty fields encode the
			// same way.
			if ((data != null)&&(data.length > 0)) {
				BERContextSpecific ctx = new BERContextSpecific(manager);
				ctx.setBERType(1);
	 			ctx.setBERTag(tag);				
				BEROctetString berOctetString = new BEROctetString(manager);
				berOctetString.setBERData(data);
				ctx.add(berOctetString);
			root.add(ctx);
			}
		} catch (Exception e) {out(e);}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("Version="+getVersion());
		byte[] buf;
		NegoData resultNegoTokens = getNegoTokens();
		if (resultNegoTokens != null) {
			if ((buf = resultNegoTokens.getNegoToken()).length > 0) {
				sb.append(TEXT_LINE_SEPARATOR+"NegoData:"+TEXT_LINE_SEPARATOR+byteToNumber(buf));
			}
		}
		// The version always appears; each byte field follows on its own lines only when it is
		// non-empty.
		if (((buf = getAuthInfo()) != null)&&(buf.length > 0)) {
			sb.append(TEXT_LINE_SEPARATOR+"AuthInfo:"+TEXT_LINE_SEPARATOR+byteToNumber(buf));
		}
		if (((buf = getPubKeyAuth()) != null)&&(buf.length > 0)) {
			sb.append(TEXT_LINE_SEPARATOR+"PubKeyAuth:"+TEXT_LINE_SEPARATOR+byteToNumber(buf));
		}

		return sb.toString();
	}

	public int getVersion() {return version;}
 	public void setVersion(int val) {version = val;}

 	public NegoData getNegoTokens() {return negoTokens;}
 	public void setNegoTokens(NegoData val) {negoTokens = val;}

 	public byte[] getAuthInfo() {return authInfo;}
 	/**
 	 * Arrays are stored as given, without a copy, so later changes by the caller show through.
 	 */
 	public void setAuthInfo(final byte[] val) {authInfo = val;}

 	public byte[] getPubKeyAuth() {return pubKeyAuth;}
 	public void setPubKeyAuth(final byte[] val) {pubKeyAuth = val;}

 	public Integer getErrorCode() {return errorCode;}
 	public void setErrorCode(final Integer val) {errorCode = val;}

}
