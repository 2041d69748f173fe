/*
 * Lays out the client challenge part of an NTLMv2 response: a fixed 28-byte block (1+1+2+4+8+8+4
 * bytes) followed by one attribute/value pair. getData and setData walk the fields in the same
 * order with the same widths, sharing one counter on the read side so each field starts where the
 * one before it ended. The pair is held in a lazily created AV_PAIR that both paths reuse, so
 * whatever it parsed is what it later writes.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class NTLMv2_CLIENT_CHALLENGE extends RDPData {
	int respType = 0; // 1 byte
	int hiRespType = 0; // 1 byte
	int reserved1 = 0; // 2 byte
	int reserved2 = 0; // 4 byte
	long timeStamp = 0; // 8 byte
	byte[] challengeFromClient = BYTES_NULL_TERMINATED_8_64BITS; // 8 byte
	int reserved3 = 0; // 4 byte
	/**
	 * Only one pair is read and written here, not a list ending with an end-of-list entry.
	 */
	AV_PAIR avPairs = null;


	public NTLMv2_CLIENT_CHALLENGE(RDPSession rdpSession) {
		super(rdpSession);
	}


	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes8(getRespType()));
			buffer.write(getBytes8(getHiRespType()));
			buffer.write(getBytes16(getReserved1(), true));
			buffer.write(getBytes32(getReserved2(), true));
			// The timestamp is the only 64-bit field and is stored in a long so that all 8 bytes
			// survive.
			buffer.write(getBytes64(getTimeStamp(), true));
			buffer.write(getBytesBySyze(getChallengeFromClient(), 8));
			buffer.write(getBytes32(getReserved3(), true));
			// Writes nothing more if the pair has no typed object, so the output can stop at the
			// 28 fixed bytes.
			getAvPairs().getData(buffer);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] arrData, Counter count) {
		try {
			setRespType(getBytes8(arrData, count));
			setHiRespType(getBytes8(arrData, count));
			setReserved1(getBytes16(arrData, count, true));
			setReserved2(getBytes32(arrData, count, true));
			setTimeStamp(getBytes64(arrData, count, true));
			setChallengeFromClient(copyOfRange(arrData, count, 8));
			setReserved3(getBytes32(arrData, count, true));
			// The same counter is passed on, so the pair is parsed starting at byte 28 of this
			// structure.
			getAvPairs().setData(arrData, count);
		} catch (Exception e) {
			out(e);
		}

	}


	// getter and setter methode

	public int getRespType() {
		return respType;
	}

	public void setRespType(int respType) {
		this.respType = respType;
	}

	public int getHiRespType() {
		return hiRespType;
	}

	public void setHiRespType(int hiRespType) {
		this.hiRespType = hiRespType;
	}

	public int getReserved1() {
		return reserved1;
	}

	public void setReserved1(int reserved1) {
		this.reserved1 = reserved1;
	}

	public int getReserved2() {
		return reserved2;
	}

	public void setReserved2(int reserved2) {
		this.reserved2 = reserved2;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public byte[] getChallengeFromClient() {
		return challengeFromClient;
	}

	public void setChallengeFromClient(byte[] challengeFromClient) {
		this.challengeFromClient = challengeFromClient;
	}

	public int getReserved3() {
		return reserved3;
	}

	public void setReserved3(int reserved3) {
		this.reserved3 = reserved3;
	}

	public AV_PAIR getAvPairs() {
		// Created on first use and then reused, so setData and getData act on the same pair.
		if(avPairs==null){
			avPairs = new AV_PAIR(getRDPSession());
		}
		return avPairs;
	}


}
