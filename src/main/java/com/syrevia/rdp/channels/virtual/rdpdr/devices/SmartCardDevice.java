/*
 * Emulates a smart card service for a redirected device. Device control requests from the server
 * are parsed, and their I/O control code picks a call structure. A matching return structure is
 * filled from local reader objects and written back as the output buffer of a device control
 * response. userDataFromServer parses the request and hands it to the channel, on a new thread
 * when the call structure asks for one. userDataToServer then receives the response together with
 * its request, and setData, createTSClientGeneratedStructuresObject and handleData choose and fill
 * the reply. The shared state lives on this instance across calls: context numbers, per-context
 * GetStatusChange waiters, the reader list, the next card handle and a count of connects.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.smartCard.LocalSmartCardDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.smartCard.SmartCardReaderObject;
import com.syrevia.rdp.protocols.apdu.APDU;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceControlRequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceControlResponse;
import com.syrevia.rdp.protocols.rdpesc.ClientDeviceListAnnounceRequest;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ReaderState;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.TSGeneratedStructuresBuffer;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.REDIR_SCARDCONTEXT;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.REDIR_SCARDHANDLE;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderState_Common_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderState_Return;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures.Connect_Return;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures.EstablishContext_Return;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures.ListReaderGroups_ReturnAndListReaders_Return;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures.LocateCards_ReturnAndGetStatusChange_Return;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures.Long_Return;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures.TSClientGeneratedStructuresObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures.Transmit_Return;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.ConnectA_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.ConnectW_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.Connect_CallObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.Context_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.EstablishContext_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.GetStatusChangeA_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.GetStatusChangeW_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.GetStatusChange_CallObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.HCardAndDisposition_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.ListReadersASCII_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.ListReadersUnicode_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.ListReaders_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.ScardAccessStartedEvent_Call;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.TSServerGeneratedStructureHCardObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.TSServerGeneratedStructureObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures.Transmit_Call;
import com.syrevia.rdp.types.smartcards.SmartCardWaiting;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartCardDevice extends ClientDeviceListAnnounceRequest
{
	/**
	 * Last context number handed out. Both the access-started event and EstablishContext increment
	 * it before use, so the first context issued is 1, or 2 if an access-started call came first.
	 */
	int nextContext = 0;

	/**
	 * Net count of Connect calls minus Disconnect calls. While it is above zero, GetStatusChange
	 * adds 0x100 to the event state of a reader that has a card.
	 */
	int connectCount = 0;

	/**
	 * Next card handle to hand out. Connect gives the current value to the reader and then
	 * increments it, so handles in a session run 4, 5, 6 and so on.
	 */
	int handle = 4;

	/**
	 * Context numbers currently known. isContext checks membership, ReleaseContext removes
	 * entries, and addIfAbsent keeps duplicates out.
	 */
	CopyOnWriteArrayList<Integer> contexts = null;

	/**
	 * Readers offered to the server. They are matched by getSmartCardServerName for names and by
	 * isHandle for card handles.
	 */
	CopyOnWriteArrayList<SmartCardReaderObject> smartCardReaders = null;

	/**
	 * Holds at most one pending GetStatusChange waiter per context number, so Cancel and session
	 * close can reach a blocked call.
	 */
	ConcurrentHashMap<Integer, SmartCardWaiting> contextsWaiting = null;

	public SmartCardDevice(RDPSession rdpSession)
	{
		super(rdpSession);
		// The reader list and context list are created here at construction; the waiting map is
		// created lazily on first use.
		getSmartCardReaders();
		getContexts();
	}

	@Override
	public void userDataFromServer(final byte[] bytes, Counter counter, DeviceIORequest deviceIORequest, final RDPChannelRDPDR rdpChannelRDPDR)
	{
		try
		{
			// Builds the request type from the major function and parses the raw bytes into it at
			// the given counter. Anything other than device control becomes UnknownType and is
			// only logged below.
			RDPData rdpData = getSmartCardIORequest(deviceIORequest);
			rdpData.setData(bytes, counter);
			if(rdpData instanceof DeviceControlRequest)
			{
				final DeviceControlRequest deviceControlRequest = (DeviceControlRequest)rdpData;
				TSGeneratedStructuresBuffer tsGeneratedStructuresBufferRequest = new TSGeneratedStructuresBuffer(getRDPSession());
				// The I/O control code picks the call structure. For an unknown code the request
				// carries no call structure, so setData sets STATUS_UNSUCCESSFUL when it handles
				// that response.
				RDPData processingEvents = getMessageProcessingEvents(deviceControlRequest.getIoControlCode());
				if(processingEvents instanceof TSServerGeneratedStructureObject)
				{
					TSServerGeneratedStructureObject serverData = (TSServerGeneratedStructureObject)processingEvents;
					tsGeneratedStructuresBufferRequest.setTSGeneratedStructuresObject(serverData);
					// Parses the request's input buffer with a fresh counter into serverData,
					// which is then attached to the request for use when the reply is built.
					tsGeneratedStructuresBufferRequest.setData(deviceControlRequest.getInputBuffer(), createCounter());
					deviceControlRequest.setRDPData(serverData);
					// When isThread reports true, the send runs on a new thread so this method
					// returns without waiting for it; otherwise the send happens inline.
					if(serverData.isThread(this))
					{
						Runnable runnable = new Runnable()
						{							
							@Override
							public void run()
							{
								// SmartCardDevice.this is needed because a bare this here would
								// refer to the Runnable.
								rdpChannelRDPDR.sendPDU(new DeviceControlResponse(getRDPSession()), SmartCardDevice.this, rdpData);
							}
						};
						new Thread(runnable).start();
					}
					else
					{
						rdpChannelRDPDR.sendPDU(new DeviceControlResponse(getRDPSession()), this, rdpData);
					}
				}
				else
				{
					rdpChannelRDPDR.sendPDU(new DeviceControlResponse(getRDPSession()), this, rdpData);
				}
			}
			else
				outw(getClass().getSimpleName()+". Device IO Request major function("+deviceIORequest.getMajorFunction()+") and minor function ("+deviceIORequest.getMinorFunction()+") are not found.");
		}
		catch(Exception e)
		{
			// Any parse or dispatch failure is logged. A failure before the send means no response
			// goes out from this call.
			out(e);
		}
	}

	@Override
	public void userDataToServer(RDPData rdpData, SecurityHeader securityHeader, RDPData rdpDataServer)
	{
		try
		{
			// Only a device control response paired with a device control request is filled. Any
			// other pairing logs one warning per mismatched side and leaves the response
			// untouched.
			if((rdpData instanceof DeviceControlResponse)&& (rdpDataServer instanceof DeviceControlRequest))
				setData((DeviceControlRequest)rdpDataServer, (DeviceControlResponse)rdpData);
			else
			{
				if(!(rdpData instanceof DeviceControlResponse))
					outw("Response is not DeviceControlResponse");
				if(!(rdpDataServer instanceof DeviceControlRequest))
					outw("Request is not DeviceControlRequest");
			}
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	/**
	 * Copies the device and completion IDs so the reply matches the request, then builds, fills
	 * and serialises the call's return structure as the output buffer. The I/O status comes from
	 * handleData, or is STATUS_UNSUCCESSFUL when no return type exists or no call was attached.
	 * The SCard return code travels separately inside the output buffer.
	 */
	public void setData(DeviceControlRequest request, DeviceControlResponse response)
	{
		try
		{
			int status = 0;
			RDPSession rdpSession = getRDPSession(); 
			response.setDeviceId(request.getDeviceIORequest().getDeviceId());
			response.setCompletionId(request.getDeviceIORequest().getCompletionId());
			RDPData rdpData = request.getRDPData();
			if(rdpData instanceof TSServerGeneratedStructureObject)
			{
				TSServerGeneratedStructureObject serverData = (TSServerGeneratedStructureObject)rdpData;
				TSClientGeneratedStructuresObject clientData = createTSClientGeneratedStructuresObject(serverData);
				if(clientData!=null)
				{
					// handleData must run before getData, because serialising reads the fields
					// that the typed setData overload fills in.
					status = handleData(serverData, clientData);
					TSGeneratedStructuresBuffer tsGeneratedStructuresBufferResponse = new TSGeneratedStructuresBuffer(rdpSession);
					tsGeneratedStructuresBufferResponse.setTSGeneratedStructuresObject(clientData);
					byte[] data = tsGeneratedStructuresBufferResponse.getData();
					response.setOutputBuffer(data);
				}
				else
				{
					status = 0xC0000001;//STATUS_UNSUCCESSFUL
					outw(serverData.getClass().getSimpleName()+" is  not handled.");
				}
			}
			else
			{
				status = 0xC0000001;//STATUS_UNSUCCESSFUL
				outw("IoControlCode(0x"+Integer.toHexString(request.getIoControlCode())+") is  not handled.");
			}
			response.setIoStatus(status);
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	/**
	 * Picks the return structure type from the call's class alone, so several calls share a type;
	 * for example, release, is-valid and cancel all arrive as Context_Call and get a Long_Return.
	 * Returns null for any other call, which setData turns into STATUS_UNSUCCESSFUL.
	 */
	public TSClientGeneratedStructuresObject createTSClientGeneratedStructuresObject(TSServerGeneratedStructureObject serverData)
	{
		TSClientGeneratedStructuresObject clientData = null;
		try
		{
			if(serverData instanceof ScardAccessStartedEvent_Call)
			{
				clientData = new Long_Return(getRDPSession());
			}
			else if(serverData instanceof EstablishContext_Call)
			{
				clientData = new EstablishContext_Return(getRDPSession());
			}
			else if(serverData instanceof ListReadersASCII_Call)
			{
				clientData = new ListReaderGroups_ReturnAndListReaders_Return(getRDPSession());
			}
			else if(serverData instanceof ListReadersUnicode_Call)
			{
				clientData = new ListReaderGroups_ReturnAndListReaders_Return(getRDPSession());
			}
			else if(serverData instanceof GetStatusChangeA_Call)
			{
				clientData = new LocateCards_ReturnAndGetStatusChange_Return(getRDPSession());
			}
			else if(serverData instanceof GetStatusChangeW_Call)
			{
				clientData = new LocateCards_ReturnAndGetStatusChange_Return(getRDPSession());
			}
			else if(serverData instanceof ConnectA_Call)
			{
				clientData = new Connect_Return(getRDPSession());
			}
			else if(serverData instanceof ConnectW_Call)
			{
				clientData = new Connect_Return(getRDPSession());
			}
			else if(serverData instanceof HCardAndDisposition_Call)
			{
				clientData = new Long_Return(getRDPSession());
			}
			else if(serverData instanceof Transmit_Call)
			{
				clientData = new Transmit_Return(getRDPSession());
			}
			else if(serverData instanceof Context_Call)
			{
				clientData = new Long_Return(getRDPSession());
			}
			else
				outw("Client Data is not found for "+serverData.getClass().getSimpleName());
		}
		catch(Exception e)
		{
			out(e);
		}
		return clientData;
	}

	/**
	 * Dispatches to the typed setData overload for the call and return pair. The pairs mirror
	 * createTSClientGeneratedStructuresObject, so the unsuitable branch runs only if the two get
	 * out of step. The result is the I/O status, not the SCard return code, and an exception
	 * leaves it at 0.
	 */
	public int handleData(TSServerGeneratedStructureObject serverData, TSClientGeneratedStructuresObject clientData)
	{
		int status = 0;
		try
		{
			if((serverData instanceof ScardAccessStartedEvent_Call)&&(clientData instanceof Long_Return))
			{
				status = setData((Long_Return)clientData, (ScardAccessStartedEvent_Call)serverData);
			}
			else if((serverData instanceof EstablishContext_Call)&&(clientData instanceof EstablishContext_Return))
			{
				status = setData((EstablishContext_Return)clientData, (EstablishContext_Call)serverData);
			}
			else if((serverData instanceof ListReadersASCII_Call)&&(clientData instanceof ListReaderGroups_ReturnAndListReaders_Return))
			{
				// The ASCII and Unicode list calls share one overload taking ListReaders_Call,
				// which reads the charset and terminator from the call object.
				status = setData((ListReaderGroups_ReturnAndListReaders_Return)clientData, (ListReadersASCII_Call)serverData);
			}
			else if((serverData instanceof ListReadersUnicode_Call)&&(clientData instanceof ListReaderGroups_ReturnAndListReaders_Return))
			{
				status = setData((ListReaderGroups_ReturnAndListReaders_Return)clientData, (ListReadersUnicode_Call)serverData);
			}
			else if((serverData instanceof GetStatusChangeA_Call)&&(clientData instanceof LocateCards_ReturnAndGetStatusChange_Return))
			{
				status = setData((LocateCards_ReturnAndGetStatusChange_Return)clientData, (GetStatusChangeA_Call)serverData);
			}
			else if((serverData instanceof GetStatusChangeW_Call)&&(clientData instanceof LocateCards_ReturnAndGetStatusChange_Return))
			{
				status = setData((LocateCards_ReturnAndGetStatusChange_Return)clientData, (GetStatusChangeW_Call)serverData);
			}
			else if((serverData instanceof ConnectA_Call)&&(clientData instanceof Connect_Return))
			{
				status = setData((Connect_Return)clientData, (ConnectA_Call)serverData);
			}
			else if((serverData instanceof ConnectW_Call)&&(clientData instanceof Connect_Return))
			{
				status = setData((Connect_Return)clientData, (ConnectW_Call)serverData);
			}
			else if((serverData instanceof HCardAndDisposition_Call)&&(clientData instanceof Long_Return))
			{
				status = setData((Long_Return)clientData, (HCardAndDisposition_Call)serverData);
			}
			else if((serverData instanceof Transmit_Call)&&(clientData instanceof Transmit_Return))
			{
				status = setData((Transmit_Return)clientData, (Transmit_Call)serverData);
			}
			else if((serverData instanceof Context_Call)&&(clientData instanceof Long_Return))
			{
				status = setData((Long_Return)clientData, (Context_Call)serverData);
			}
			else
			{
				status = 0xC0000001;//STATUS_UNSUCCESSFUL
				outw(clientData.getClass().getSimpleName()+" is unsuitable for "+serverData.getClass().getSimpleName());
			}
		}
		catch(Exception e)
		{
			out(e);
		}
		return status;
	}

	/**
	 * Only IRP_MJ_DEVICE_CONTROL is served; other major functions become UnknownType. Device I/O
	 * request objects get the original header attached, so setData can later copy its device and
	 * completion IDs.
	 */
	public RDPData getSmartCardIORequest(DeviceIORequest deviceIORequest)
	{
		RDPData rdpData = null;
		try
		{
			switch(deviceIORequest.getMajorFunction())
			{
			case IRP_MJ_DEVICE_CONTROL:
				rdpData = new DeviceControlRequest(getRDPSession());
				break;
			default:
				rdpData = new UnknownType(getRDPSession());
				outw("SmartCard IO Request major function("+deviceIORequest.getMajorFunction()+") and minor function ("+deviceIORequest.getMinorFunction()+") are not found.");
				break;
			}
			if(rdpData instanceof DeviceIORequestObject)
				((DeviceIORequestObject)rdpData).setDeviceIORequest(deviceIORequest);
		}
		catch(Exception e)
		{
			out(e);
		}
		// Reached only if construction threw, so callers never receive null.
		if(rdpData==null)
		{
			rdpData = new UnknownType(getRDPSession());
			outw("SmartCard IO Request major function("+deviceIORequest.getMajorFunction()+") and minor function ("+deviceIORequest.getMinorFunction()+") are not found.");
		}
		return rdpData;
	}

	/**
	 * Maps the IOCTL code to the call structure that parses its input. Release, is-valid and
	 * cancel share Context_Call, and disconnect, begin and end transaction share
	 * HCardAndDisposition_Call.
	 */
	public RDPData getMessageProcessingEvents(int type)
	{
		RDPData rdpData = null;
		try
		{
			switch(type)
			{
			case 0x000900E0://SCARD_ACCESSSTARTEDEVENT
				rdpData = new ScardAccessStartedEvent_Call(getRDPSession());
				break;
			case 0x00090014://SCARD_ESTABLISHCONTEXT
				rdpData = new EstablishContext_Call(getRDPSession());
				break;
			case 0x00090018://SCARD_RELEASECONTEXT
				rdpData = new Context_Call(getRDPSession());
				break;
			case 0x0009001C://SCARD_ISVALIDCONTEXT
				rdpData = new Context_Call(getRDPSession());
				break;
			case 0x00090028://SCARD_LISTREADERSA
				rdpData = new ListReadersASCII_Call(getRDPSession());
				break;
			case 0x0009002C://SCARD_LISTREADERSW
				rdpData = new ListReadersUnicode_Call(getRDPSession());
				break;
			case 0x000900A0://SCARD_GETSTATUSCHANGEA
				rdpData = new GetStatusChangeA_Call(getRDPSession());
				break;
			case 0x000900A4://SCARD_GETSTATUSCHANGEW
				rdpData = new GetStatusChangeW_Call(getRDPSession());
				break;
			case 0x000900A8://SCARD_CANCEL
				rdpData = new Context_Call(getRDPSession());
				break;
			case 0x000900AC://SCARD_CONNECTA
				rdpData = new ConnectA_Call(getRDPSession());
				break;
			case 0x000900B0://SCARD_CONNECTW
				rdpData = new ConnectW_Call(getRDPSession());
				break;
			case 0x000900B8://SCARD_DISCONNECT
				rdpData = new HCardAndDisposition_Call(getRDPSession());
				break;
			case 0x000900BC://SCARD_BEGINTRANSACTION
				rdpData = new HCardAndDisposition_Call(getRDPSession());
				break;
			case 0x000900C0://SCARD_ENDTRANSACTION
				rdpData = new HCardAndDisposition_Call(getRDPSession());
				break;
			case 0x000900D0://SCARD_TRANSMIT
				rdpData = new Transmit_Call(getRDPSession());
				break;
			default:
				rdpData = new UnknownType(getRDPSession());
				outw("Message Processing Events(0x"+Integer.toHexString(type)+") not found.");
				break;
			}
			// The code is stored on the object because the shared-type overloads branch on it to
			// tell their calls apart.
			if(rdpData instanceof TSServerGeneratedStructureObject)
				((TSServerGeneratedStructureObject)rdpData).setServerGeneratedStructureType(type);
		}
		catch(Exception e)
		{
			out(e);
		}
		if(rdpData==null)
		{
			rdpData = new UnknownType(getRDPSession());
			outw("Message Processing Events("+type+") not found.");
		}
		return rdpData;
	}
	/**
	 * Answers the access-started event with return code 0 and registers a new context number,
	 * which is not sent back. The I/O status is always 0.
	 */
	public int setData(Long_Return clientData, ScardAccessStartedEvent_Call serverData)
	{
		try
		{
			int returnCode = 0;
			nextContext++;
			getContexts().addIfAbsent(nextContext);
			
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			out(e);
		}
		return 0;
	}

	/**
	 * Branches on the stored IOCTL code because release, is-valid and cancel share one call type.
	 * Each helper returns an SCard code; any other IOCTL code leaves the return code at 0.
	 */
	public int setData(Long_Return clientData, Context_Call serverData)
	{
		int status = 0;
		try
		{
			int returnCode = 0;
			REDIR_SCARDCONTEXT scardContext = serverData.getContext();
			if(serverData.getServerGeneratedStructureType()==0x00090018)//SCARD_RELEASECONTEXT
			{				
				returnCode = releaseContext(scardContext);
			}
			else if(serverData.getServerGeneratedStructureType()==0x0009001C)//SCARD_ISVALIDCONTEXT
			{
				returnCode = isValidContext(scardContext);
			}
			else if(serverData.getServerGeneratedStructureType()==0x000900A8)//SCARD_CANCEL
			{
				returnCode = cancel(scardContext);
			}
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			status = 0xC0000001;//STATUS_UNSUCCESSFUL
			out(e);
		}
		return status;
	}

	/**
	 * Reports SCARD_E_INVALID_HANDLE for an unknown context but still runs the removal, which does
	 * nothing when the number is absent.
	 */
	public int releaseContext(REDIR_SCARDCONTEXT scardContext)
	{
		int returnCode = 0;
		try
		{
			if(!isContext(scardContext))
				returnCode = 0x80100003;//SCARD_E_INVALID_HANDLE
			// Integer.valueOf selects List.remove(Object). Passing the int would call remove(int
			// index) and drop whatever entry sits at that position.
			getContexts().remove(Integer.valueOf(scardContext.getContext()));
		}
		catch(Exception e)
		{
			out(e);
		}
		return returnCode;
	}

	/**
	 * Checks membership only. For example, after EstablishContext issues 1, context 1 stays valid
	 * until ReleaseContext removes it.
	 */
	public int isValidContext(REDIR_SCARDCONTEXT scardContext)
	{
		int returnCode = 0;
		try
		{
			if(!isContext(scardContext))
			{
				returnCode = 0x80100003;//SCARD_E_INVALID_HANDLE
			}
		}
		catch(Exception e)
		{
			out(e);
		}
		return returnCode;
	}

	/**
	 * Ends and unregisters the waiter for this context, if there is one, even when the context is
	 * unknown. In the unknown case it still returns SCARD_E_INVALID_HANDLE.
	 */
	public int cancel(REDIR_SCARDCONTEXT scardContext)
	{
		int returnCode = 0;
		try
		{
			if(!isContext(scardContext))
				returnCode = 0x80100003;//SCARD_E_INVALID_HANDLE
			// Boxed once, so the map lookup and the removal use the same Integer key.
			Integer context = scardContext.getContext();
			ConcurrentHashMap<Integer, SmartCardWaiting> map = getContextsWaiting();
			SmartCardWaiting smartCardWaiting = map.get(context);
			if(smartCardWaiting!=null)
			{
				smartCardWaiting.cancel();
				map.remove(context);
			}
		}
		catch(Exception e)
		{
			out(e);
		}

		return returnCode;
	}
	/**
	 * Issues the next context number, records it, and returns it in the context structure encoded
	 * by getBytes32. For example, with nextContext at 0 the server receives context 1 and contexts
	 * becomes [1].
	 */
	public int setData(EstablishContext_Return clientData, EstablishContext_Call serverData)
	{
		int status = 0;
		try
		{
			int returnCode = 0;
			nextContext++;
			getContexts().addIfAbsent(nextContext);
			REDIR_SCARDCONTEXT contex = clientData.getContext();
			contex.setContextReferentID(1);
			contex.setPbContext(getBytes32(nextContext, true));
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			status = 0xC0000001;//STATUS_UNSUCCESSFUL
			out(e);
		}
		return status;
	}
	/**
	 * Builds a multi-string of reader server names in the charset the call asks for. Each name is
	 * followed by the call's terminator bytes, and one more terminator ends the list. For readers
	 * A and B that gives A, terminator, B, terminator, terminator; with no readers it is just the
	 * closing terminator.
	 */
	public int setData(ListReaderGroups_ReturnAndListReaders_Return clientData, ListReaders_Call serverData)
	{
		int status = 0;
		try
		{
			int returnCode = 0;
			RDPDataBuffer buffer = createDataBuffer();
			for(SmartCardReaderObject reader: getSmartCardReaders())
			{
				buffer.write(reader.getSmartCardServerName().getBytes(serverData.getMszGroupsCharset()));
				buffer.write(serverData.getNullTerminated());
			}
			buffer.write(serverData.getNullTerminated());
			clientData.setMsz(buffer.toByteArray());
			buffer.close();
			clientData.setMszReferentID(24512080);
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			status = 0xC0000001;//STATUS_UNSUCCESSFUL
			out(e);
		}
		return status;
	}

	/**
	 * Finds the reader by the call's card handle and lets it turn the send buffer into an APDU.
	 * Returns the APDU data followed by the two status bytes from getBytes16. If no reader holds
	 * the handle, the null reader throws and the catch returns STATUS_UNSUCCESSFUL.
	 */
	public int setData(Transmit_Return clientData, Transmit_Call serverData)
	{
		int status = 0;
		try
		{
			int returnCode = 0;
			SmartCardReaderObject reader = getSmartCardReaderObject(serverData);
			APDU apdu = new APDU(getRDPSession());
			reader.getCommandAPDU(serverData.getPbSendBuffer(), apdu);
			byte[] data =  arraycopy(apdu.getAPDUData(), getBytes16(apdu.getAPDUStatus(), false));
			clientData.setPbRecvBuffer(data);
			clientData.setRecvBufferReferentID(1);
			clientData.setRecvPciReferentID(0);
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			status = 0xC0000001;//STATUS_UNSUCCESSFUL
			out(e);
		}
		return status;
	}

	/**
	 * Builds one return entry per requested reader state, in request order. For a known reader it
	 * may block until the card changes, then reports present or empty, the ATR when present, the
	 * changed flag and the reader's count. An unknown reader name gets an empty ATR, the server's
	 * event state echoed back, and its current state with 0x1 added.
	 */
	public int setData(LocateCards_ReturnAndGetStatusChange_Return clientData, GetStatusChange_CallObject serverData)
	{
		int status = 0;
		try
		{
			int returnCode = 0;
			RDPSession rdpSession = getRDPSession();
			byte[] atr = BYTES_NULL;
			String readerName = "";
			SmartCardReaderObject reader = null;
			ReaderState_Common_Call common = null;
			ReaderState dwCurrentStateCommon = null;
			ReaderState dwEventStateCommon = null;
			ReaderState dwCurrentStateReturn = null;
			ReaderState dwEventStateReturn = null;
			ReaderState_Return readerState_Return = null;
			clientData.setReaderStatesReferentID(544216);
			LinkedList<ReaderStateObject> readerStateObjectList = serverData.getRgReaderStates();
			LinkedList<ReaderState_Return> readerStateReturnList = clientData.getRgReaderStates();
			for(ReaderStateObject readerStateObject: readerStateObjectList)
			{
				readerState_Return = new ReaderState_Return(rdpSession);
				// The entry is added before it is filled, so the return list keeps the same order
				// and length as the request list whichever branch runs.
				readerStateReturnList.add(readerState_Return);
				dwCurrentStateReturn = readerState_Return.getDwCurrentState();
				dwEventStateReturn = readerState_Return.getDwEventState();
				common = readerStateObject.getCommon();
				dwCurrentStateCommon = common.getDwCurrentState();
				dwEventStateCommon = common.getDwEventState();
				readerName = readerStateObject.getSzReader();
				reader = getSmartCardReaderObject(readerName);
				if(reader!=null)
				{
					// Polls once a second until isSmartCard is true or the session's connections
					// end; an interrupt is swallowed and the loop simply polls again. This blocks
					// whatever thread is building the reply.
					while(reader.isSmartCard()==false && getRDPSession().isRDPConnections())
						try
						{
							Thread.sleep(1000);
						}
					catch(Exception e)
					{
					}
					// Presence is sampled here, before any wait; isCardPresentCount is read again
					// after the wait to build the reply.
					boolean stateCard = reader.isCardPresentCount();
					boolean stateCardPresent = isFlag(dwCurrentStateCommon.getState(), 0x20);//SCARD_STATE_PRESENT
					boolean stateCardEmpty = isFlag(dwCurrentStateCommon.getState(), 0x10);//SCARD_STATE_EMPTY
					int state = dwEventStateReturn.getState();
					// wait only while the card state still matches what the server already knows
					if((stateCardPresent&stateCard)||(stateCardEmpty&!stateCard))
					{
						long time = serverData.getDwTimeOut();
						// A server timeout of 0 becomes -2, so the time>=0 test fails and no wait
						// happens. INFINITE (-1) waits until the card changes or the call is cancelled.
						if(time==0) time = -2;
						if(time ==-1) time = Long.MAX_VALUE;
						if(time>=0)
						{
							// When present is true, the wait ends once the card is removed.
							// Otherwise it ends once a card is inserted. A change on another reader
							// of the call ends it too. Only one waiter is kept per context.
							SmartCardWaiting smartCardWaiting = waitForCard(reader, time, stateCardPresent&stateCard,serverData.getContext().getContext(), readerStateObjectList);
							// A cancelled wait gives SCARD_E_CANCELLED for the whole call, but the
							// loop still fills the remaining entries.
							if(smartCardWaiting.isCancel())
								returnCode = 0x80100002;//SCARD_E_CANCELLED
						}
					}
					// Example: the server's current state is 0x10, a card is now present,
					// connectCount is 0 and the new entry starts at 0. The event state becomes
					// 0x20, then 0x22 below, because the present bit differs from the server's.
					if(reader.isCardPresentCount())
					{
						state = state|0x20|((connectCount>0)?0x100:0);
						dwEventStateReturn.setState(state);
						atr = reader.getATR();
						readerState_Return.setCbAtr(atr.length);
						readerState_Return.setRgbAtr(atr);
					}
					else
					{
						state |= 0x10;
						dwEventStateReturn.setState(state);
					}
					// SCARD_STATE_CHANGED depends only on the present bit; the empty bit is not
					// compared.
					if(isFlag(dwEventStateReturn.getState(), 0x20)!=isFlag(dwCurrentStateCommon.getState(), 0x20))
					{
						state |= 0x2;//SCARD_STATE_CHANGED
						dwEventStateReturn.setState(state);
					}
					// The current state and count are echoed from the request, while the event
					// count comes from the reader.
					dwCurrentStateReturn.setState(dwCurrentStateCommon.getState());
					dwCurrentStateReturn.setCount(dwCurrentStateCommon.getCount());

					dwEventStateReturn.setCount(reader.getCount());
				}
				else
				{
					readerState_Return.setCbAtr(0);
					readerState_Return.setRgbAtr(BYTES_NULL);
					dwCurrentStateReturn.setState(dwCurrentStateReturn.getState()|0x1);
					dwCurrentStateReturn.setCount(0);
					dwEventStateReturn.setState(dwEventStateCommon.getState());
					dwEventStateReturn.setCount(0);
				}
			}
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			status = 0xC0000001;//STATUS_UNSUCCESSFUL
			out(e);
		}
		return status;
	}

	/**
	 * Registers a new waiter for the context and loops while isWait allows. result turns true once
	 * the watched reader changes in the direction present asks for, or another listed reader
	 * differs from the server's view. Returns the waiter so the caller can check whether it was
	 * cancelled.
	 */
	public SmartCardWaiting waitForCard(SmartCardReaderObject reader, long timeout, boolean present, int context, LinkedList<ReaderStateObject> readerStates)
	{
		SmartCardWaiting smartCardWaiting = null;
		try
		{
			ConcurrentHashMap<Integer, SmartCardWaiting> map = getContextsWaiting();
			smartCardWaiting = map.get(context);
			// Cancelling the older waiter on the same context means a second GetStatusChange on
			// that context ends the first one.
			if(smartCardWaiting!=null)
				smartCardWaiting.cancel();
			smartCardWaiting = new SmartCardWaiting(getRDPSession(), context, timeout);
			smartCardWaiting.setSmartCardName(reader.getSmartCardServerName());
			map.put(context, smartCardWaiting);
			boolean result = false;
			// The loop rechecks the cards at least once a second. A notify on lock wakes it sooner.
			// The map entry is removed whichever way the wait ends.
			while(smartCardWaiting.isWait(result))
			{
				if(present)
					result = !reader.isCardPresent();
				else
					result = reader.isCardPresent();
				// a card change on any other known reader of the call ends the wait too
				for(ReaderStateObject readerState: readerStates)
				{
					SmartCardReaderObject other = getSmartCardReaderObject(readerState.getSzReader());
					// Compares each other reader's live presence with the 0x20 bit the server sent
					// for it. Names with no known reader, and the watched reader itself, are
					// skipped.
					if(other!=null && other!=reader && other.isCardPresent()!=isFlag(readerState.getCommon().getDwCurrentState().getState(), 0x20))
						result = true;
				}
				synchronized (smartCardWaiting.lock)
				{
					// wait needs the monitor of lock, hence the synchronized block;
					// getCheckTimeout bounds each sleep.
					smartCardWaiting.lock.wait(smartCardWaiting.getCheckTimeout());
				}
			}
			map.remove(context, smartCardWaiting);
		}
		catch(Exception e)
		{
			out(e);
		}
		return smartCardWaiting;
	}

	public int setData(Long_Return clientData, HCardAndDisposition_Call serverData)
	{
		int status = 0;
		try
		{
			int returnCode = 0;
			// Branches on the stored IOCTL code, since disconnect, begin and end transaction share
			// one call type.
			if(serverData.getServerGeneratedStructureType()==0x000900BC)//SCARD_BEGINTRANSACTION
				returnCode = scardBeginTransaction(serverData);
			else if(serverData.getServerGeneratedStructureType()==0x000900C0)//SCARD_ENDTRANSACTION
				returnCode = scardEndTransaction(serverData);
			else if(serverData.getServerGeneratedStructureType()==0x000900B8)//SCARD_DISCONNECT
			{
				returnCode = scardDisconnect(serverData);
				connectCount--;
			}
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			status = 0xC0000001;//STATUS_UNSUCCESSFUL
			out(e);
		}
		return status;
	}

	/**
	 * Only validates. The handle must be set, map to a reader, have a known context and have a
	 * card present, and the first failed check gives the code. For example, a known handle whose
	 * card was removed yields SCARD_W_REMOVED_CARD.
	 */
	public int scardBeginTransaction(HCardAndDisposition_Call serverData)
	{
		int returnCode = 0;
		try
		{
			REDIR_SCARDHANDLE hCard = serverData.getHCard();
			if(hCard.isDataSetting())
			{
				SmartCardReaderObject reader = rfReaderInfoById(hCard);
				if(reader!=null)
				{
					returnCode = rfCheckReaderStatus(hCard.getContext());
					if(returnCode==0)
						returnCode = rfCheckReaderEventState(reader);
				}
				else
					returnCode = 0x80100011;//SCARD_E_INVALID_VALUE
			}
			else
				returnCode = 0x80100003;//SCARD_E_INVALID_HANDLE
		}
		catch(Exception e)
		{
			out(e);
		}
		return returnCode;
	}

	/**
	 * Accepts dispositions 0 to 3 and returns SCARD_E_INVALID_VALUE for any other value. Only 0
	 * passes without a log line, and the result comes from the card presence check.
	 */
	public int scardEndTransaction(HCardAndDisposition_Call serverData)
	{
		int returnCode = 0;
		try
		{
			REDIR_SCARDHANDLE hCard = serverData.getHCard();
			int dwDisposition = serverData.getDwDisposition();
			if(hCard.isDataSetting())
			{
				// The single | evaluates all four comparisons but gives the same result as ||.
				if(dwDisposition == 0|dwDisposition == 2|
						dwDisposition == 1|dwDisposition ==3)
				{
					SmartCardReaderObject reader = rfReaderInfoById(hCard);
					if(reader!=null)
					{
						returnCode = rfCheckReaderEventState(reader);
					}
					else
						returnCode = 0x80100011;//SCARD_E_INVALID_VALUE
					if(dwDisposition != 0)
						outw("DwDisposition ("+dwDisposition+") is not handled.");
				}
				else
					returnCode = 0x80100011;//SCARD_E_INVALID_VALUE
			}
			else
				returnCode = 0x80100003;//SCARD_E_INVALID_HANDLE
		}
		catch(Exception e)
		{
			out(e);
		}
		return returnCode;
	}

	/**
	 * Applies the same handle and disposition checks as end transaction, then asks the reader to
	 * disconnect. A false result maps to SCARD_E_SHARING_VIOLATION.
	 */
	public int scardDisconnect(HCardAndDisposition_Call serverData)
	{
		int returnCode = 0;
		try
		{
			REDIR_SCARDHANDLE hCard = serverData.getHCard();
			int dwDisposition = serverData.getDwDisposition();
			if(hCard.isDataSetting())
			{
				if(dwDisposition == 0|dwDisposition == 2|
						dwDisposition == 1|dwDisposition ==3)
				{

					SmartCardReaderObject reader = rfReaderInfoById(hCard);
					if(reader!=null)
					{
						if(reader.disconnect() == false)
							returnCode = 0x8010000B;//SCARD_E_SHARING_VIOLATION
					}
					else
						returnCode = 0x80100011;//SCARD_E_INVALID_VALUE
					if(dwDisposition != 0)
						outw("DwDisposition ("+dwDisposition+") is not handled.");
				}
				else
					returnCode = 0x80100011;//SCARD_E_INVALID_VALUE
			}
			else
				returnCode = 0x80100003;//SCARD_E_INVALID_HANDLE
		}
		catch(Exception e)
		{
			out(e);
		}
		return returnCode;
	}

	public SmartCardReaderObject rfReaderInfoById(REDIR_SCARDHANDLE hCard)
	{
		return getSmartCardReaderObject(hCard);
	}

	/**
	 * Checks only that the context number is known; an unknown one gives
	 * SCARD_E_READER_UNAVAILABLE.
	 */
	public int rfCheckReaderStatus(REDIR_SCARDCONTEXT scardContext)
	{
		int returnCode = 0;
		try
		{
			if(!isContext(scardContext))
				returnCode = 0x80100017;//SCARD_E_READER_UNAVAILABLE
		}
		catch(Exception e)
		{
			out(e);
		}
		return returnCode;
	}

	/**
	 * Shared by begin and end transaction to report a missing card on the handle's reader.
	 */
	public int rfCheckReaderEventState(SmartCardReaderObject reader)
	{
		int returnCode = 0;
		try
		{
			if(reader!=null)
			{
				if(!reader.isCardPresent())
					returnCode = 0x80100069;//SCARD_W_REMOVED_CARD
			}
			else
				returnCode = 0x80100011;//SCARD_E_INVALID_VALUE
		}
		catch(Exception e)
		{
			out(e);
		}
		return returnCode;
	}

	/**
	 * Looks up the reader by name, reports its protocol through the protocol table (0 when
	 * unlisted), and gives it the next handle. For example, the first Connect of a session returns
	 * handle 4 and leaves handle at 5. An unknown reader name leaves reader null, so the call
	 * throws and ends as STATUS_UNSUCCESSFUL.
	 */
	public int setData(Connect_Return clientData, Connect_CallObject serverData)
	{
		int status = 0;
		try
		{
			int returnCode = 0;
			SmartCardReaderObject reader = getSmartCardReaderObject(serverData.getSzReader());
			Integer protocolInt = getSmartCardProtocolArrayValues(reader.getProtocol());
			if(protocolInt==null)
				protocolInt = 0;
			ProtocolIdentifier protocolIdentifier = clientData.getDwActiveProtocol();
			protocolIdentifier.setTableA(protocolInt);
			protocolIdentifier.setTableB(0);
			REDIR_SCARDHANDLE hCard = clientData.getHCard();
			int tmpHandle = handle;
			// The handle is registered on the reader, so later lookups by handle for Transmit and
			// the transaction calls find this reader.
			reader.addHandle(tmpHandle);
			hCard.setPbHandle(getBytes32(tmpHandle, true));
			handle++;
			REDIR_SCARDCONTEXT context = hCard.getContext();
			// The returned handle carries an empty context with referent 0 rather than the
			// caller's context.
			context.setPbContext(BYTES_NULL);
			context.setContextReferentID(0);
			hCard.setHandleReferentID(23920436);
			connectCount++;
			clientData.setReturnCode(returnCode);
		}
		catch(Exception e)
		{
			status = 0xC0000001;//STATUS_UNSUCCESSFUL
			out(e);
		}
		return status;
	}

	/**
	 * Scans row 0 of the protocol table for the name and returns the Integer in row 1 of the same
	 * column. With no break, a repeated name yields its last column; no match yields null.
	 */
	public Integer getSmartCardProtocolArrayValues(String val)
	{
		Integer protocol = null;
		try
		{
			for(int i =0;i<rdpSmartCardProtocopArrayValues[0].length;i++)
			{
				if(rdpSmartCardProtocopArrayValues[0][i].equals(val))
					protocol = (Integer)rdpSmartCardProtocopArrayValues[1][i];
			}
		}
		catch(Exception e)
		{
			out(e);
		}
		return protocol;
	}

	/**
	 * Returns the first reader whose server name equals the given name exactly, case included, or
	 * null.
	 */
	public SmartCardReaderObject getSmartCardReaderObject(String name)
	{
		SmartCardReaderObject reader = null;
		try
		{
			for(SmartCardReaderObject smartCardReaderObject: getSmartCardReaders())
			{
				if(smartCardReaderObject.getSmartCardServerName().equals(name))
				{
					reader = smartCardReaderObject;
					break;
				}
			}
		}
		catch(Exception e)
		{
			out(e);
		}
		return reader;
	}

	public SmartCardReaderObject getSmartCardReaderObject(TSServerGeneratedStructureHCardObject hcardObject)
	{
		return getSmartCardReaderObject(hcardObject.getHCard());
	}
	public SmartCardReaderObject getSmartCardReaderObject(REDIR_SCARDHANDLE hCard)
	{
		SmartCardReaderObject reader = null;
		try
		{
			// This local handle shadows the field of the same name; it is the card handle from the
			// request, not the next one to issue.
			int handle = hCard.getHandleInt();
			for(SmartCardReaderObject smartCardReaderObject: getSmartCardReaders())
			{
				if(smartCardReaderObject.isHandle(handle))
				{
					reader = smartCardReaderObject;
					break;
				}
			}
		}
		catch(Exception e)
		{
			out(e);
		}
		return reader;
	}

	/**
	 * Creates a local reader that maps a local name to the name shown to the server and appends
	 * it. The server sees it on its next ListReaders.
	 */
	public LocalSmartCardDevice addLocalReader(String localName, String serverName)
	{
		LocalSmartCardDevice smartCardReader = new LocalSmartCardDevice(getRDPSession());
		smartCardReader.setSmartCardLocalName(localName);
		smartCardReader.setSmartCardServerName(serverName);
		getSmartCardReaders().add(smartCardReader);
		return smartCardReader;
	}
	public void addReader(SmartCardReaderObject smartCardReaderObject)
	{
		getSmartCardReaders().add(smartCardReaderObject);
	}
	public boolean isContext(REDIR_SCARDCONTEXT scardContext)
	{
		// The context number is autoboxed for contains, so it matches by value.
		return getContexts().contains(scardContext.getContext());
	}

	@Override
	public void serverCloseRDPConnection()
	{
		// Cancels every pending waiter so GetStatusChange calls blocked in waitForCard can finish.
		// The map entries are left for waitForCard to remove as each wait ends.
		try
		{
			for(SmartCardWaiting smartCardWaiting: getContextsWaiting().values())
			{
				smartCardWaiting.cancel();
			}
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	@Override
	public void dataWasSent(RDPData rdpData, byte[] bytes)
	{
		super.dataWasSent(rdpData, bytes);
	}

	public CopyOnWriteArrayList<SmartCardReaderObject> getSmartCardReaders()
	{
		if(smartCardReaders==null)
			smartCardReaders = new CopyOnWriteArrayList<SmartCardReaderObject>();
		return smartCardReaders;
	}

	public CopyOnWriteArrayList<Integer> getContexts()
	{
		if(contexts==null)
			contexts = new CopyOnWriteArrayList<Integer>();
		return contexts;
	}
	
	public ConcurrentHashMap<Integer, SmartCardWaiting> getContextsWaiting()
	{
		// Created on first use by GetStatusChange, Cancel or session close.
		if(contextsWaiting==null)
			contextsWaiting = new ConcurrentHashMap<Integer, SmartCardWaiting>();
		return contextsWaiting;
	}
}
