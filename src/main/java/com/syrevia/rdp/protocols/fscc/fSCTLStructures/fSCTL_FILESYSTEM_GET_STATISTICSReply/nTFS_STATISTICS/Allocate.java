/*
 * Holds ten allocation counters for a file-system statistics reply and converts them to and from
 * bytes. getData writes the counters in a fixed order, and setData reads them back in that same
 * order from a shared Counter position. If the two orders differ, every field after the first
 * mismatch is read from the wrong offset. An exception in either direction goes to out and stops
 * processing at the failing field.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class Allocate extends RDPData {

	/**
	 * Each counter is held as a long but read and written with the 32-bit helpers. A long keeps
	 * the full unsigned 32-bit range without turning negative.
	 */
	long calls					= 0;
	long clusters				= 0;
	long hints					= 0;
	long runsReturned			= 0;
	long hintsHonored			= 0;
	long hintsClusters			= 0;
	long cache					= 0;
	long cacheClusters			= 0;
	long cacheMiss				= 0;
	long cacheMissClusters		= 0;



	public Allocate(RDPSession session) {

		super(session);

	}

	public void getData(RDPDataBuffer rdpDataBuffer){

		try{

			// The write order here is the wire order, and setData must keep exactly the same
			// order. Ten 32-bit fields give 40 bytes in total.
			rdpDataBuffer.write(getBytes32(getCalls(), true));
			rdpDataBuffer.write(getBytes32(getClusters(), true));
			rdpDataBuffer.write(getBytes32(getHints(), true));
			rdpDataBuffer.write(getBytes32(getRunsReturned(), true));
			rdpDataBuffer.write(getBytes32(getHintsHonored(), true));
			rdpDataBuffer.write(getBytes32(getHintsClusters(), true));
			rdpDataBuffer.write(getBytes32(getCache(), true));
			rdpDataBuffer.write(getBytes32(getCacheClusters(), true));
			rdpDataBuffer.write(getBytes32(getCacheMiss(), true));
			rdpDataBuffer.write(getBytes32(getCacheMissClusters(), true));


		}catch(Exception e){

			out(e);

		}

	}

	public void setData(byte[] rdpDataBuffer, Counter index){

		try {
			
			// Each getBytesLong32 call reads from the position held in index. The same index
			// object is used for all ten reads, so the call order sets which bytes land in which
			// field.
			setCalls(getBytesLong32(rdpDataBuffer, index, true));
			setClusters(getBytesLong32(rdpDataBuffer, index, true));
			setHints(getBytesLong32(rdpDataBuffer, index, true));
			setRunsReturned(getBytesLong32(rdpDataBuffer, index, true));
			setHintsHonored(getBytesLong32(rdpDataBuffer, index, true));
			setHintsClusters(getBytesLong32(rdpDataBuffer, index, true));
			setCache(getBytesLong32(rdpDataBuffer, index, true));
			setCacheClusters(getBytesLong32(rdpDataBuffer, index, true));
			setCacheMiss(getBytesLong32(rdpDataBuffer, index, true));
			setCacheMissClusters(getBytesLong32(rdpDataBuffer, index, true));

		}catch(Exception e){

			out(e);

		}

	}


	public long getCalls() {
		return calls;
	}
	public void setCalls(long calls) {
		this.calls = calls;
	}
	public long getClusters() {
		return clusters;
	}
	public void setClusters(long clusters) {
		this.clusters = clusters;
	}
	public long getHints() {
		return hints;
	}
	public void setHints(long hints) {
		this.hints = hints;
	}
	public long getRunsReturned() {
		return runsReturned;
	}
	public void setRunsReturned(long runsReturned) {
		this.runsReturned = runsReturned;
	}
	public long getHintsHonored() {
		return hintsHonored;
	}
	public void setHintsHonored(long hintsHonored) {
		this.hintsHonored = hintsHonored;
	}
	public long getHintsClusters() {
		return hintsClusters;
	}
	public void setHintsClusters(long hintsClusters) {
		this.hintsClusters = hintsClusters;
	}
	public long getCache() {
		return cache;
	}
	public void setCache(long cache) {
		this.cache = cache;
	}
	public long getCacheClusters() {
		return cacheClusters;
	}
	public void setCacheClusters(long cacheClusters) {
		this.cacheClusters = cacheClusters;
	}
	public long getCacheMiss() {
		return cacheMiss;
	}
	public void setCacheMiss(long cacheMiss) {
		this.cacheMiss = cacheMiss;
	}
	public long getCacheMissClusters() {
		return cacheMissClusters;
	}
	public void setCacheMissClusters(long cacheMissClusters) {
		this.cacheMissClusters = cacheMissClusters;
	}

}
