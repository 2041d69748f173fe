/*
 * Builds and parses the order capability set, type 3. getCapabilitySet writes its fields to an
 * RDPDataBuffer and setData reads them from a byte array at a Counter, both in one fixed order, so
 * the two must change together. Besides the scalar fields, it holds a 32-byte orderSupport table
 * with one byte per drawing order. Each index from 0 to 31 has exactly one is/set pair that reads
 * or writes it. The table belongs to the instance and is updated in place by setData and by the
 * setters, so a later parse overwrites values set earlier.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

/*
	Order Capability Set (TS_ORDER_CAPABILITYSET)
*/
public class OrderCapabilitySet extends CapabilitySetObject
{
	/**
	 * Starts as the shared constant array. setData replaces the reference with the 16-byte slice
	 * it reads, and getCapabilitySet writes whatever array is held at that moment, at its own
	 * length.
	 */
	byte[] terminalDescriptor			= BYTES_NULL_TERMINATED_16_128BITS;
	int pad4octetsA						= 0;
	int desktopSaveXGranularity			= 0;
	int desktopSaveYGranularity			= 0;
	int pad2octetsA						= 0;
	int maximumOrderLevel				= 0;
	int numberFonts						= 0;
	int orderFlags						= 0;
	/**
	 * Allocated per instance and never replaced. setData reads exactly as many bytes as its
	 * length, so the 32 here fixes both the wire size and the valid accessor indices.
	 */
	byte[] orderSupport					= new byte[32];
	int textFlags						= 0;
	int orderSupportExFlags				= 0;
	int pad4octetsB						= 0;
	int desktopSaveSize					= 0;
	int pad2octetsC						= 0;
	int pad2octetsD						= 0;
	int textANSICodePage				= 0;
	int pad2octetsE						= 0;

	public OrderCapabilitySet(RDPSession session)
	{
		super(session);
	}

	@Override
	public void getCapabilitySet(RDPDataBuffer data)
	{
		try
		{
			//build capabilitySet data here
			data.write(getTerminalDescriptor());
			data.write(getBytes32(getPad4octetsA(), true));
			data.write(getBytes16(getDesktopSaveXGranularity(), true));
			data.write(getBytes16(getDesktopSaveYGranularity(), true));
			data.write(getBytes16(getPad2octetsA(), true));
			data.write(getBytes16(getMaximumOrderLevel(), true));
			data.write(getBytes16(getNumberFonts(), true));
			data.write(getBytes16(getOrderFlags(), true));
			// Written raw, so bytes other than 0 or 1 received by setData go back out unchanged,
			// even though the is methods report them as false.
			data.write(this.orderSupport);
			data.write(getBytes16(getTextFlags(), true));
			data.write(getBytes16(getOrderSupportExFlags(), true));
			data.write(getBytes32(getPad4octetsB(), true));
			data.write(getBytes32(getDesktopSaveSize(), true));
			data.write(getBytes16(getPad2octetsC(), true));
			data.write(getBytes16(getPad2octetsD(), true));
			data.write(getBytes16(getTextANSICodePage(), true));
			data.write(getBytes16(getPad2octetsE(), true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	@Override
	public int getCapabilitySetType()
	{
		// This number is what distinguishes this set; the other capability set classes here return
		// 13, 16 and 17.
		return 3;
	}
	
	@Override
	public void setData(byte[] data, Counter counter)
	{
		try
		{
			// Reads in exactly the order getCapabilitySet writes. Moving a step on either side
			// shifts every later field by its width.
			setTerminalDescriptor(copyOfRange(data, counter, 16));
			setPad4octetsA(getBytes32(data, counter, true));
			setDesktopSaveXGranularity(getBytes16(data, counter, true));
			setDesktopSaveYGranularity(getBytes16(data, counter, true));
			setPad2octetsA(getBytes16(data, counter, true));
			setMaximumOrderLevel(getBytes16(data, counter, true));
			setNumberFonts(getBytes16(data, counter, true));
			setOrderFlags(getBytes16(data, counter, true));
			// Fills the existing array instead of allocating one, so the accessors keep seeing the
			// same table. If data runs out partway, the exception goes to out and the remaining
			// fields keep their earlier values.
			for (int i = 0; i < this.orderSupport.length; i++)
			{
				this.orderSupport[i] = data[counter.incrementAfterCounter()];
			}
			setTextFlags(getBytes16(data, counter, true));
			setOrderSupportExFlags(getBytes16(data, counter, true));
			setPad4octetsB(getBytes32(data, counter, true));
			setDesktopSaveSize(getBytes32(data, counter, true));
			setPad2octetsC(getBytes16(data, counter, true));
			setPad2octetsD(getBytes16(data, counter, true));
			setTextANSICodePage(getBytes16(data, counter, true));
			setPad2octetsE(getBytes16(data, counter, true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public byte[] getTerminalDescriptor()
	{
		return terminalDescriptor;
	}

	public void setTerminalDescriptor(byte[] terminalDescriptor)
	{
		this.terminalDescriptor = terminalDescriptor;
	}

	public int getPad4octetsA()
	{
		return pad4octetsA;
	}

	public void setPad4octetsA(int pad4octetsA)
	{
		this.pad4octetsA = pad4octetsA;
	}

	public int getDesktopSaveXGranularity()
	{
		return desktopSaveXGranularity;
	}

	public void setDesktopSaveXGranularity(int desktopSaveXGranularity)
	{
		this.desktopSaveXGranularity = desktopSaveXGranularity;
	}

	public int getDesktopSaveYGranularity()
	{
		return desktopSaveYGranularity;
	}

	public void setDesktopSaveYGranularity(int desktopSaveYGranularity)
	{
		this.desktopSaveYGranularity = desktopSaveYGranularity;
	}

	public int getPad2octetsA()
	{
		return pad2octetsA;
	}

	public void setPad2octetsA(int pad2octetsA)
	{
		this.pad2octetsA = pad2octetsA;
	}

	public int getMaximumOrderLevel()
	{
		return maximumOrderLevel;
	}

	public void setMaximumOrderLevel(int maximumOrderLevel)
	{
		this.maximumOrderLevel = maximumOrderLevel;
	}

	public int getNumberFonts()
	{
		return numberFonts;
	}

	public void setNumberFonts(int numberFonts)
	{
		this.numberFonts = numberFonts;
	}

	public int getOrderFlags()
	{
		return orderFlags;
	}

	public void setOrderFlags(int orderFlags)
	{
		this.orderFlags = orderFlags;
	}

	public int getTextFlags()
	{
		return textFlags;
	}

	public void setTextFlags(int textFlags)
	{
		this.textFlags = textFlags;
	}

	public int getOrderSupportExFlags()
	{
		return orderSupportExFlags;
	}

	public void setOrderSupportExFlags(int orderSupportExFlags)
	{
		this.orderSupportExFlags = orderSupportExFlags;
	}

	public int getPad4octetsB()
	{
		return pad4octetsB;
	}

	public void setPad4octetsB(int pad4octetsB)
	{
		this.pad4octetsB = pad4octetsB;
	}

	public int getDesktopSaveSize()
	{
		return desktopSaveSize;
	}

	public void setDesktopSaveSize(int desktopSaveSize)
	{
		this.desktopSaveSize = desktopSaveSize;
	}

	public int getPad2octetsC()
	{
		return pad2octetsC;
	}

	public void setPad2octetsC(int pad2octetsC)
	{
		this.pad2octetsC = pad2octetsC;
	}

	public int getPad2octetsD()
	{
		return pad2octetsD;
	}

	public void setPad2octetsD(int pad2octetsD)
	{
		this.pad2octetsD = pad2octetsD;
	}

	public int getTextANSICodePage()
	{
		return textANSICodePage;
	}

	public void setTextANSICodePage(int textANSICodePage)
	{
		this.textANSICodePage = textANSICodePage;
	}

	public int getPad2octetsE()
	{
		return pad2octetsE;
	}

	public void setPad2octetsE(int pad2octetsE)
	{
		this.pad2octetsE = pad2octetsE;
	}

	/**
	 * True only for a byte of exactly 1; zero and every other value read as false.
	 */
	public boolean isDstBlt()
	{
		if (orderSupport[0] == 1) return true;
		else return false;
	}

	/**
	 * Writes 1 or 0 into index 0, replacing whatever setData stored there, including any value
	 * other than 0 or 1.
	 */
	public void setDstBlt(boolean val)
	{
		orderSupport[0]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 1, with the same exactly-1 test as isDstBlt.
	 */
	public boolean isPatBlt()
	{
		if (orderSupport[1] == 1) return true;
		else return false;
	}

	public void setPatBlt(boolean val)
	{
		orderSupport[1]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 2, directly after PatBlt.
	 */
	public boolean isScrBlt()
	{
		if (orderSupport[2] == 1) return true;
		else return false;
	}

	public void setScrBlt(boolean val)
	{
		orderSupport[2]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 3; setMemBlt(false) writes 0 even if the parsed byte held some other non-zero value.
	 */
	public boolean isMemBlt()
	{
		if (orderSupport[3] == 1) return true;
		else return false;
	}

	public void setMemBlt(boolean val)
	{
		orderSupport[3]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 4, the last of the first five consecutive blit entries.
	 */
	public boolean isMem3Blt()
	{
		if (orderSupport[4] == 1) return true;
		else return false;
	}

	public void setMem3Blt(boolean val)
	{
		orderSupport[4]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Indices 5 and 6 are reachable only through the UnusedIndex1 and UnusedIndex2 pairs, which
	 * follow the same 1-or-0 rules as the named orders.
	 */
	public boolean isUnusedIndex1()
	{
		if (orderSupport[5] == 1) return true;
		else return false;
	}

	public void setUnusedIndex1(boolean val)
	{
		orderSupport[5]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isUnusedIndex2()
	{
		if (orderSupport[6] == 1) return true;
		else return false;
	}

	public void setUnusedIndex2(boolean val)
	{
		orderSupport[6]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 7. The table is not grouped by name: LineTo at 8 sits between DrawNineGrid at 7 and
	 * MultiDrawNineGrid at 9.
	 */
	public boolean isDrawNineGrid()
	{
		if (orderSupport[7] == 1) return true;
		else return false;
	}

	public void setDrawNineGrid(boolean val)
	{
		orderSupport[7]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isLineTo()
	{
		if (orderSupport[8] == 1) return true;
		else return false;
	}

	public void setLineTo(boolean val)
	{
		orderSupport[8]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 9.
	 */
	public boolean isMultiDrawNineGrid()
	{
		if (orderSupport[9] == 1) return true;
		else return false;
	}

	public void setMultiDrawNineGrid(boolean val)
	{
		orderSupport[9]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 10, an unnamed slot between MultiDrawNineGrid and SaveBitmap.
	 */
	public boolean isUnusedIndex3()
	{
		if (orderSupport[10] == 1) return true;
		else return false;
	}

	public void setUnusedIndex3(boolean val)
	{
		orderSupport[10]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 11.
	 */
	public boolean isSaveBitmap()
	{
		if (orderSupport[11] == 1) return true;
		else return false;
	}

	public void setSaveBitmap(boolean val)
	{
		orderSupport[11]	= (val ? (byte) 1 : (byte) 0);
	}

	/**
	 * Indices 12 to 14 are three more unnamed slots handled by UnusedIndex4 to UnusedIndex6.
	 */
	public boolean isUnusedIndex4()
	{
		if (orderSupport[12] == 1) return true;
		else return false;
	}

	public void setUnusedIndex4(boolean val)
	{
		orderSupport[12]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isUnusedIndex5()
	{
		if (orderSupport[13] == 1) return true;
		else return false;
	}

	public void setUnusedIndex5(boolean val)
	{
		orderSupport[13]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isUnusedIndex6()
	{
		if (orderSupport[14] == 1) return true;
		else return false;
	}

	public void setUnusedIndex6(boolean val)
	{
		orderSupport[14]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Indices 15 to 18 hold the four multi-rectangle entries in order: MultiDstBlt, MultiPatBlt,
	 * MultiScrBlt, MultiOpaqueRect.
	 */
	public boolean isMultiDstBlt()
	{
		if (orderSupport[15] == 1) return true;
		else return false;
	}

	public void setMultiDstBlt(boolean val)
	{
		orderSupport[15]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isMultiPatBlt()
	{
		if (orderSupport[16] == 1) return true;
		else return false;
	}

	public void setMultiPatBlt(boolean val)
	{
		orderSupport[16]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isMultiScrBlt()
	{
		if (orderSupport[17] == 1) return true;
		else return false;
	}

	public void setMultiScrBlt(boolean val)
	{
		orderSupport[17]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isMultiOpaqueRect()
	{
		if (orderSupport[18] == 1) return true;
		else return false;
	}

	public void setMultiOpaqueRect(boolean val)
	{
		orderSupport[18]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 19.
	 */
	public boolean isFastIndex()
	{
		if (orderSupport[19] == 1) return true;
		else return false;
	}

	public void setFastIndex(boolean val)
	{
		orderSupport[19]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Indices 20 and 21 are the two polygon variants, followed by Polyline at 22.
	 */
	public boolean isPolygonSC()
	{
		if (orderSupport[20] == 1) return true;
		else return false;
	}

	public void setPolygonSC(boolean val)
	{
		orderSupport[20]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isPolygonCB()
	{
		if (orderSupport[21] == 1) return true;
		else return false;
	}

	public void setPolygonCB(boolean val)
	{
		orderSupport[21]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isPolyline()
	{
		if (orderSupport[22] == 1) return true;
		else return false;
	}

	public void setPolyline(boolean val)
	{
		orderSupport[22]	= (val ? (byte) 1 : (byte) 0);
	}

	/**
	 * Index 23, an unnamed slot before FastGlyph.
	 */
	public boolean isUnusedIndex7()
	{
		if (orderSupport[23] == 1) return true;
		else return false;
	}

	public void setUnusedIndex7(boolean val)
	{
		orderSupport[23]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 24.
	 */
	public boolean isFastGlyph()
	{
		if (orderSupport[24] == 1) return true;
		else return false;
	}

	public void setFastGlyph(boolean val)
	{
		orderSupport[24]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Indices 25 and 26 are the two ellipse variants, mirroring the polygon pair at 20 and 21.
	 */
	public boolean isEllipseSC()
	{
		if (orderSupport[25] == 1) return true;
		else return false;
	}

	public void setEllipseSC(boolean val)
	{
		orderSupport[25]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isEllipseCB()
	{
		if (orderSupport[26] == 1) return true;
		else return false;
	}

	public void setEllipseCB(boolean val)
	{
		orderSupport[26]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 27, the last named order in the table.
	 */
	public boolean isGlyphIndex()
	{
		if (orderSupport[27] == 1) return true;
		else return false;
	}

	public void setGlyphIndex(boolean val)
	{
		orderSupport[27]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Indices 28 to 31 are the final four unnamed slots, handled by UnusedIndex8 to UnusedIndex11.
	 */
	public boolean isUnusedIndex8()
	{
		if (orderSupport[28] == 1) return true;
		else return false;
	}

	public void setUnusedIndex8(boolean val)
	{
		orderSupport[28]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isUnusedIndex9()
	{
		if (orderSupport[29] == 1) return true;
		else return false;
	}

	public void setUnusedIndex9(boolean val)
	{
		orderSupport[29]	= (val ? (byte) 1 : (byte) 0);
	}
	
	public boolean isUnusedIndex10()
	{
		if (orderSupport[30] == 1) return true;
		else return false;
	}

	public void setUnusedIndex10(boolean val)
	{
		orderSupport[30]	= (val ? (byte) 1 : (byte) 0);
	}
	
	/**
	 * Index 31 is the last byte of the 32-byte table. Any index past it would throw
	 * ArrayIndexOutOfBoundsException, and unlike in setData, nothing here catches it.
	 */
	public boolean isUnusedIndex11()
	{
		if (orderSupport[31] == 1) return true;
		else return false;
	}

	public void setUnusedIndex11(boolean val)
	{
		orderSupport[31]	= (val ? (byte) 1 : (byte) 0);
	}
}
