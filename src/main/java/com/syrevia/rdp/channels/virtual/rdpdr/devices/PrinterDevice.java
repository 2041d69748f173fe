/*
 * Handles the printer I/O requests a server sends over the redirected-device channel, leaving the
 * actual printer work to subclasses. Incoming bytes are parsed into a typed request chosen by the
 * header's major function, and a new response of the matching type is sent back through the
 * channel with that request. A response is filled by copying the request's device and completion
 * ids and then calling the setData overload for that request and response pair. Create discards
 * any earlier source and opens a new one, writes go into it, close finishes it and hands it to
 * writePrinter, and device control always fails. The single RDPSource field carries the job's
 * state across these requests, so create must come before write and close.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.interfaces.RDPSource;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceControlRequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceControlResponse;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ClientDeviceListAnnounceRequest;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ClientPrinterCloseResponse;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ClientPrinterCreateResponse;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ClientPrinterWriteResponse;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ServerCreateRequest;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ServerPrinterCloseRequest;
import com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ServerPrinterWriteRequest;

public abstract class PrinterDevice extends com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages.ClientDeviceListAnnounceRequest
{
	/**
	 * Source opened by the last successful create and used by later write and close requests; it
	 * is null until then and is not cleared by close, so the next create disposes of it.
	 */
	RDPSource rdpSource = null;

	public PrinterDevice(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	/**
	 * Gate checked before any write or close; false makes those requests fail without touching the
	 * source.
	 */
	public abstract boolean isPrinter();

	/**
	 * Called on each create before a source is made; false fails the create.
	 */
	public abstract boolean openPrinter();

	public abstract byte[] controlPrinter(DeviceControlRequest deviceControlRequest);

	/**
	 * Called only after openPrinter succeeds, and its result is dereferenced at once, so it must
	 * not return null.
	 */
	public abstract RDPSource createRDPSource();

	/**
	 * Receives the source once close reports it closed; its result decides the close status.
	 */
	public abstract boolean writePrinter(RDPSource rdpSource);

	/**
	 * Called at the end of every close request whatever its status, unless an exception is thrown
	 * first.
	 */
	public abstract boolean closePrinter();

	////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void userDataFromServer(byte[] responseRequest, Counter counter, DeviceIORequest deviceIORequest, RDPChannelRDPDR rdpChannelRDPDR)
	{
		try
		{
			// The request type comes from the header's major function, and setData then reads the
			// request body from responseRequest starting at counter.
			RDPData rdpData = getPrinterIORequest(deviceIORequest);
			rdpData.setData(responseRequest, counter);
			// Each known request is sent paired with a new response of the matching type and this
			// device; an UnknownType from an unmapped function falls through to the warning.
			if (rdpData instanceof ServerCreateRequest)
			{
				rdpChannelRDPDR.sendPDU(new ClientPrinterCreateResponse(getRDPSession()), this, rdpData);
			}
			else if (rdpData instanceof ServerPrinterWriteRequest)
			{
				rdpChannelRDPDR.sendPDU(new ClientPrinterWriteResponse(getRDPSession()), this, rdpData);
			}
			else if (rdpData instanceof ServerPrinterCloseRequest)
			{
				rdpChannelRDPDR.sendPDU(new ClientPrinterCloseResponse(getRDPSession()), this, rdpData);
			}
			else if (rdpData instanceof DeviceControlRequest)
			{
				rdpChannelRDPDR.sendPDU(new DeviceControlResponse(getRDPSession()), this, rdpData);
			}
			else
			{
				outw(getClass().getSimpleName() + ". Device IO Request major function(" + deviceIORequest.getMajorFunction() + ") and minor function (" + deviceIORequest.getMinorFunction() + ") are not found.");
			}
		}
		catch (Exception e)
		{
			// Any failure while parsing or sending is logged here and not rethrown, so no reply
			// may go out for that request.
			out(e);
		}
	}

	/*
		Fills the client's response to a server request:
			RDPResponse is the client's DeviceIOResponse,
			RDPRequest is the server's DeviceIORequestObject it answers.
	 */
	@Override
	public void userDataToServer(RDPData RDPResponse, SecurityHeader smSecurityHeader, RDPData RDPRequest)
	{
		try
		{
			// Both objects must have the expected base types before anything is copied; each
			// mismatch is logged separately and the response is left untouched.
			if (!(RDPResponse instanceof DeviceIOResponse) || !(RDPRequest instanceof DeviceIORequestObject))
			{
				if (!(RDPResponse instanceof DeviceIOResponse))
				{
					outw("Response is not DeviceIOResponse");
				}
				if (!(RDPRequest instanceof DeviceIORequestObject))
				{
					outw("Request is not DeviceIORequestObject");
				}
				return;
			}
			DeviceIORequestObject deviceIORequest = (DeviceIORequestObject) RDPRequest;
			DeviceIOResponse deviceIOResponse = (DeviceIOResponse) RDPResponse;
			// The device id and completion id come from the request header so the response answers
			// that exact request.
			deviceIOResponse.setDeviceId(deviceIORequest.getDeviceIORequest().getDeviceId());
			deviceIOResponse.setCompletionId(deviceIORequest.getDeviceIORequest().getCompletionId());
			// The response type picks the setData overload; if the request is not the matching
			// kind, only the two ids are set and a warning is logged.
			if (RDPResponse instanceof ClientPrinterCreateResponse)
			{
				if (RDPRequest instanceof ServerCreateRequest)
				{
					setData((ClientPrinterCreateResponse) RDPResponse, (ServerCreateRequest) RDPRequest);
				}
				else
				{
					outw(RDPRequest.getClass().getSimpleName() + " is  not ServerCreateRequest.");
				}
			}
			else if (RDPResponse instanceof ClientPrinterWriteResponse)
			{
				if (RDPRequest instanceof ServerPrinterWriteRequest)
				{
					setData((ClientPrinterWriteResponse) RDPResponse, (ServerPrinterWriteRequest) RDPRequest);
				}
				else
				{
					outw(RDPRequest.getClass().getSimpleName() + " is  not ServerPrinterWriteRequest.");
				}
			}
			else if (RDPResponse instanceof ClientPrinterCloseResponse)
			{
				if (RDPRequest instanceof ServerPrinterCloseRequest)
				{
					setData((ClientPrinterCloseResponse) RDPResponse, (ServerPrinterCloseRequest) RDPRequest);
				}
				else
				{
					outw(RDPRequest.getClass().getSimpleName() + " is  not ClientPrinterCloseResponse.");
				}
			}
			else if (RDPResponse instanceof DeviceControlResponse)
			{
				if (RDPRequest instanceof DeviceControlRequest)
				{
					setData((DeviceControlResponse) RDPResponse, (DeviceControlRequest) RDPRequest);
				}
				else
				{
					outw(RDPRequest.getClass().getSimpleName() + " is  not DeviceControlResponse.");
				}
			}
			else
			{
				outw(RDPResponse.getClass().getSimpleName() + " is  not handled.");
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public RDPData getPrinterIORequest(DeviceIORequest deviceIORequest)
	{
		RDPData rdpData = null;
		try
		{
			// Example: IRP_MJ_WRITE yields a ServerPrinterWriteRequest, and any function other
			// than the four listed yields UnknownType with a warning.
			switch (deviceIORequest.getMajorFunction())
			{
				case IRP_MJ_CREATE:
					rdpData = new ServerCreateRequest(getRDPSession());
					break;
				case IRP_MJ_CLOSE:
					rdpData = new ServerPrinterCloseRequest(getRDPSession());
					break;
				case IRP_MJ_WRITE:
					rdpData = new ServerPrinterWriteRequest(getRDPSession());
					break;
				case IRP_MJ_DEVICE_CONTROL:
					rdpData = new DeviceControlRequest(getRDPSession());
					break;
				default:
					rdpData = new UnknownType(getRDPSession());
					outw("Printer IO Request major function(" + deviceIORequest.getMajorFunction() + ") and minor function (" + deviceIORequest.getMinorFunction() + ") are not found.");
					break;
			}
			// Attaching the header here is what lets userDataToServer later read the device and
			// completion ids from the request.
			if (rdpData instanceof DeviceIORequestObject)
			{
				((DeviceIORequestObject) rdpData).setDeviceIORequest(deviceIORequest);
			}
		}
		catch (Exception e)
		{
			out(e);
		}
		// Covers an exception thrown while building the request, so callers never receive null.
		if (rdpData == null)
		{
			rdpData = new UnknownType(getRDPSession());
			outw("Printer IO Request major function(" + deviceIORequest.getMajorFunction() + ") and minor function (" + deviceIORequest.getMinorFunction() + ") are not found.");
		}
		return rdpData;
	}

	public void setData(ClientPrinterCreateResponse rdpResponse, ServerCreateRequest rdpRequest)
	{
		try
		{
			// Any source left from an earlier create is closed if still open and then deleted
			// before a new one is made.
			RDPSource rdpSource = getRDPSource();
			if (rdpSource != null)
			{
				if (rdpSource.isCloseSource().equals(RDPSource.StatusSource.NO))
				{
					rdpSource.closeSource();
				}
				rdpSource.deleteSource();
			}
			if (openPrinter())
			{
				rdpSource = createRDPSource();
				// The new source is stored only when it opens; status 0 means success, and every
				// failure gets the same fixed error status.
				if (rdpSource.openSource())
				{
					setRDPSource(rdpSource);
					rdpResponse.setIoStatus(0);
				}
				else
				{
					rdpResponse.setIoStatus(-1073741626);
				}
			}
			else
			{
				rdpResponse.setIoStatus(-1073741626);
			}
			// A new file id is issued even when the create failed.
			rdpResponse.setFileId(createUniqueId());
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public void setData(ClientPrinterWriteResponse rdpResponse, ServerPrinterWriteRequest rdpRequest)
	{
		try
		{
			// Data is written only if the device reports itself a printer and the stored source is
			// open; otherwise the fixed error status is returned.
			if (isPrinter())
			{
				RDPSource rdpSource = getRDPSource();
				if ((rdpSource != null) && (rdpSource.isOpenSource().equals(RDPSource.StatusSource.YES)))
				{
					if (rdpSource.writeToSource(rdpRequest.getWriteData()))
					{
						rdpResponse.setIoStatus(0);
					}
					else
					{
						rdpResponse.setIoStatus(-1073741626);
					}
				}
				else
				{
					rdpResponse.setIoStatus(-1073741626);
				}
			}
			else
			{
				rdpResponse.setIoStatus(-1073741626);
			}
			// The length echoes the request's length on success and failure alike.
			rdpResponse.setLength(rdpRequest.getLength());
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public void setData(ClientPrinterCloseResponse rdpResponse, ServerPrinterCloseRequest rdpRequest)
	{
		try
		{
			// Close succeeds only if the source was open, closes, then reports closed, and
			// writePrinter accepts it; each earlier failure returns the fixed error status and
			// skips writePrinter.
			if (isPrinter())
			{
				RDPSource rdpSource = getRDPSource();
				if ((rdpSource != null) && (rdpSource.isOpenSource().equals(RDPSource.StatusSource.YES)))
				{
					if (rdpSource.closeSource())
					{
						if (rdpSource.isCloseSource().equals(RDPSource.StatusSource.YES))
						{
							if (writePrinter(rdpSource))
							{
								rdpResponse.setIoStatus(0);
							}
							else
							{
								rdpResponse.setIoStatus(-1073741626);
							}
						}
						else
						{
							rdpResponse.setIoStatus(-1073741626);
						}
					}
					else
					{
						rdpResponse.setIoStatus(-1073741626);
					}
				}
				else
				{
					rdpResponse.setIoStatus(-1073741626);
				}
			}
			else
			{
				rdpResponse.setIoStatus(-1073741626);
			}
			// Runs after every branch above, whatever status was set.
			closePrinter();
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public void setData(DeviceControlResponse rdpResponse, DeviceControlRequest rdpRequest)
	{
		try
		{
			// Every control request gets the same fixed error status, whatever it asks for.
			rdpResponse.setIoStatus(-1073741811);
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	// Flag 2 marks the default printer
	public boolean isDefaultPrinter()
	{
		return isFlag(getFlags(), 2);
	}

	public void setDefaultPrinter(boolean isDefault)
	{
		// Example: flags 5 with true become 7, and flags 7 with false become 5; all other bits are
		// kept.
		setFlags((isDefault) ? (getFlags() | 2) : (getFlags() & ~2));
	}

	public RDPSource getRDPSource()
	{
		return rdpSource;
	}

	public void setRDPSource(RDPSource rdpSource)
	{
		this.rdpSource = rdpSource;
	}
}
