package com.syrevia.rdp.protocols.dtyp.dataTypes.constructedSecurityTypes.sid;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.dtyp.dataTypes.constructedSecurityTypes.SID_IDENTIFIER_AUTHORITY;

/**
 * Field order on the wire is revision, count, authority, then the sub-authority bytes; getData and
 * setData must keep that order.
 */
public class SIDPacketRepresentation extends RDPData
{

	/*
	 *		typedef struct _SID {
	 *			UCHAR Revision;
	 *			UCHAR SubAuthorityCount;
	 *			SID_IDENTIFIER_AUTHORITY IdentifierAuthority;
	 *			ULONG SubAuthority[ANYSIZE_ARRAY];
	 *		} SID, *PISID;
	 */

	public SIDPacketRepresentation(final RDPSession rdpSession)
	{
		super(rdpSession);
	}

	// An 8-bit unsigned integer that specifies the revision level of the SID.
	int revision = 0;

	// An 8-bit unsigned integer that specifies the number of elements in the SubAuthority array.
	int subAuthorityCount = 0;

	// IdentifierAuthority: A SID_IDENTIFIER_AUTHORITY structure that indicates the authority under which the SID was created.
	SID_IDENTIFIER_AUTHORITY identifierAuthority = null;

	// An array of 32-bit unsigned integers that uniquely identifies a principal relative to the IdentifierAuthority. Its length is determined by SubAuthorityCount.
	byte[] subAuthority = BYTES_NULL;

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer)
	{
		try
		{
			rdpDataBuffer.write(getBytes8(this.getRevision()));
			byte[] data = this.getSubAuthority();
			// The count is taken from the byte length rather than the stored field, so a length
			// that is not a multiple of 4 has its leftover bytes written but not counted; 10 bytes
			// give a count of 2.
			this.setSubAuthorityCount(data.length/4);
			rdpDataBuffer.write(getBytes8(data.length/4));
			// Creates an authority on demand, so writing without a prior read still emits six
			// bytes.
			this.getIdentifierAuthority().getData(rdpDataBuffer);
			rdpDataBuffer.write(data);
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	@Override
	public void setData(byte[] rdpDataBuffer, Counter c)
	{
		try
		{
			this.setRevision(getBytes8(rdpDataBuffer,c));
			int sub = getBytes8(rdpDataBuffer,c);
			this.setSubAuthorityCount(sub);
			this.getIdentifierAuthority().setData(rdpDataBuffer,c);
			// Each sub-authority is four bytes, so a count of 3 reads 12 bytes.
			this.setSubAuthority(copyOfRange(rdpDataBuffer,c,sub*4));
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Decodes each four-byte group as a little-endian int and returns an empty array if decoding
	 * fails.
	 */
	public int[] getSubAuthorityInt()
	{
		int[] data = new int[0];
		try
		{
			// Sized by the stored count, which can differ from the byte array after
			// setSubAuthority until getData recomputes it.
			data = new int[this.getSubAuthorityCount()];
			byte[] b = this.getSubAuthority();
			Counter c = createCounter();
			for(int i = 0; i < data.length;i++)
			{
				data[i] = getBytes32(b,c,true);
			}
		}
		catch (Exception e)
		{
			out(e);
		}
		return data;
	}
	
	public int getRevision()
	{
		return revision;
	}

	public void setRevision(int revision)
	{
		this.revision = revision;
	}

	public int getSubAuthorityCount()
	{
		return subAuthorityCount;
	}

	public void setSubAuthorityCount(int subAuthorityCount)
	{
		this.subAuthorityCount = subAuthorityCount;
	}

	public SID_IDENTIFIER_AUTHORITY getIdentifierAuthority()
	{
		// Lazy creation means this getter never returns null.
		if(identifierAuthority == null)
		{
			identifierAuthority = new SID_IDENTIFIER_AUTHORITY(this.getRDPSession());
		}
		return identifierAuthority;
	}

	public byte[] getSubAuthority()
	{
		return subAuthority;
	}

	public void setSubAuthority(byte[] subAuthority)
	{
		this.subAuthority = subAuthority;
	}

	
}
