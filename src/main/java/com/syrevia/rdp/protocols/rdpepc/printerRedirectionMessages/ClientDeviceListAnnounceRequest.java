package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;

// (flags) (32 bits): A 32-bit unsigned integer field that specifies information about the client needed for the processing of the server announcement messages.
// (codePage) (32 bits): A 32-bit unsigned integer field that specifies the code page of the client.
// (pnPName) A Unicode string containing the Windows Plug and Play (PnP) device ID, as specified in [MSDN-PnPIden]. PnP names that are less than 8 characters in length MUST be padded with trailing underscore characters ("_"). The length of this string, including any nullterminators and trailing padding, MUST NOT be more than 260 bytes.
// (driverName) A Unicode or ASCII string containing the name of the printer driver, as specified in [MSDN-DPSDRVDTLS]. The length of this string, including any nullterminators and trailing padding, MUST NOT be more than 1040 bytes.
// (printerName) A Unicode string containing the name of the printer device on the client as configured. This name is specified by the user when the printer device is installed on the client and is configured in the Devices and printers Control Panel applet ([MSDN-DPRINTERS]). If the DeviceDataLength field of the header is set to zero bytes, it is an invalid PRINTER_DEVICE_ANNOUNCE. The length of this string, including any nullterminators, MUST NOT be more than 520 bytes.
// (cachedPrinterConfigData) Binary content stored in a spooler stream file for a printer device.
public class ClientDeviceListAnnounceRequest extends DeviceAnnounceHeaderObject
{
	int flags = 0;
	int codePage = 0;
	String pnPName = "";
	String driverName = "";
	String printerName = "";
	byte[] cachedPrinterConfigData = BYTES_NULL;
	
	public ClientDeviceListAnnounceRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public int getDeviceType()
	{
		// Tells the server this announced device is a printer.
		return 4; // RDPDR_DTYP_PRINT
	}

	@Override
	public void getDeviceData(RDPDataBuffer buffer)
	{
		try
		{
			// Flags is written first because bit 1 also selects how the driver name is encoded
			// below.
			buffer.write(getBytes32(getFlags(), true));
			buffer.write(getBytes32(getCodePage(), true));
			
			// Each string gets a null terminator of matching width, so an empty name still yields
			// a 2-byte field.
			byte[] pnpNameBytes = arraycopy(getPnPName().getBytes("UTF-16LE"), BYTES_NULL_TERMINATED_2_16BITS);
			byte[] driverNameBytes = BYTES_NULL;
			// When flag bit 1 is set, the driver name is sent as ASCII with a 1-byte terminator;
			// otherwise it is UTF-16LE with a 2-byte terminator.
			if (isFlag(getFlags(), 1))
				driverNameBytes = arraycopy(getDriverName().getBytes("US-ASCII"), BYTES_NULL_TERMINATED_1_8BITS);
			else
				driverNameBytes = arraycopy(getDriverName().getBytes("UTF-16LE"), BYTES_NULL_TERMINATED_2_16BITS);
			byte[] printNameBytes = arraycopy(getPrinterName().getBytes("UTF-16LE"), BYTES_NULL_TERMINATED_2_16BITS);
			byte[] cachedPrinterConfigDataBytes = getCachedPrinterConfigData();
			
			// The four lengths must come before the data blocks and in the same order, because the
			// receiver reads all lengths first.
			buffer.write(getBytes32(pnpNameBytes.length, true));
			buffer.write(getBytes32(driverNameBytes.length, true));
			buffer.write(getBytes32(printNameBytes.length, true));
			// Config data is sent as is, with no terminator, so an empty array gives a zero
			// length.
			buffer.write(getBytes32(cachedPrinterConfigDataBytes.length, true));
			
			buffer.write(pnpNameBytes);
			buffer.write(driverNameBytes);
			buffer.write(printNameBytes);
			buffer.write(cachedPrinterConfigDataBytes);
		}
		catch(Exception e)
		{
			// An encoding failure is only reported, and the buffer may then hold a partly written
			// message.
			out(e);
		}
	}
	
	public int getFlags()
	{
		return flags;
	}
	
	public void setFlags(int flags)
	{
		this.flags = flags;
	}
	
	public int getCodePage()
	{
		return codePage;
	}
	
	public void setCodePage(int codePage)
	{
		this.codePage = codePage;
	}
	
	public String getPnPName()
	{
		return pnPName;
	}
	
	public void setPnPName(String pnPName)
	{
		this.pnPName = pnPName;
	}
	
	public String getDriverName()
	{
		return driverName;
	}
	
	public void setDriverName(String driverName)
	{
		this.driverName = driverName;
	}
	
	public String getPrinterName()
	{
		return printerName;
	}
	
	public void setPrinterName(String printerName)
	{
		this.printerName = printerName;
	}
	
	public byte[] getCachedPrinterConfigData()
	{
		return cachedPrinterConfigData;
	}
	
	public void setCachedPrinterConfigData(byte[] cachedPrinterConfigData)
	{
		this.cachedPrinterConfigData = cachedPrinterConfigData;
	}
}
