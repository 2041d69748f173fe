/*
 * Builds and parses the glyph cache capability set, type 16. Its wire form is ten glyph cache
 * definitions, then one fragment cache definition, then a glyph support level and a pad.
 * getCapabilitySet appends these to an RDPDataBuffer, and setData reads them from a byte array at
 * a shared Counter in the same order, so the two methods must change together. The cache
 * definitions are created lazily on first access, and setData fills those same instances in place.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets.glyphCacheCapabilitySet.CacheDefinition;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

/*
	Glyph Cache Capability Set (TS_GLYPHCACHE_CAPABILITYSET)
*/
public class GlyphCacheCapabilitySet extends CapabilitySetObject
{
	/**
	 * Null until getGlyphCache first runs; after that it always holds ten definitions.
	 */
	CacheDefinition[] glyphCache	= null;
	CacheDefinition fragCache		= null;
	int glyphSupportLevel			= 0;
	int pad2octets					= 0;

	public GlyphCacheCapabilitySet(RDPSession session)
	{
		super(session);
	}

	@Override
	public void getCapabilitySet(RDPDataBuffer data)
	{
		try
		{
			//build capabilitySet data here
			for (CacheDefinition cacheDefinition : getGlyphCache())
			{
				// Each definition writes its own bytes. The ten glyph entries come before the
				// fragment cache, which matches the read order in setData.
				cacheDefinition.getData(data);
			}
			
			getFragCache().getData(data);
			
			data.write(getBytes16(getGlyphSupportLevel(), true));
			data.write(getBytes16(getPad2octets(), true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	@Override
	public int getCapabilitySetType()
	{
		return 16;
	}
	
	@Override
	public void setData(byte[] data, Counter counter)
	{
		try
		{
			for (CacheDefinition cacheDefinition : getGlyphCache())
			{
				// Parses into the existing definitions, creating them first if needed. The array
				// itself is kept and only its entries' values are replaced.
				cacheDefinition.setData(data, counter);
			}
			
			getFragCache().setData(data, counter);
			setGlyphSupportLevel(getBytes16(data, counter, true));
			setPad2octets(getBytes16(data, counter, true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	public CacheDefinition[] getGlyphCache()
	{
		if (this.glyphCache	== null)
		{
			RDPSession session = getRDPSession();
			// Fixed at ten entries. setData consumes exactly as many definitions as this array
			// holds, so changing the size changes the wire layout in both directions.
			glyphCache = new CacheDefinition[10];
			for (int i = 0; i < glyphCache.length; i++)
			{
				glyphCache[i] = new CacheDefinition(session);
			}
		}
		return glyphCache;
	}

	public int getGlyphSupportLevel()
	{
		return glyphSupportLevel;
	}

	public void setGlyphSupportLevel(int glyphSupportLevel)
	{
		this.glyphSupportLevel = glyphSupportLevel;
	}

	public int getPad2octets()
	{
		return pad2octets;
	}

	public void setPad2octets(int pad2octets)
	{
		this.pad2octets = pad2octets;
	}

	public CacheDefinition getFragCache()
	{
		if (this.fragCache == null)
		{
			this.fragCache = new CacheDefinition(getRDPSession());
		}
		return fragCache;
	}

}
