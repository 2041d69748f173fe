/*
 * Serves redirected-drive I/O for one announced file system device. An incoming device I/O request
 * header is turned into a typed server request by its major and minor function, and the body is
 * parsed into that request. A matching client response is then handed to the channel's sendPDU
 * together with the request. When userDataToServer receives a response and the request it answers,
 * it copies the ids across and routes the pair to a setData overload, which checks exists() and
 * calls a subclass hook (create, read, write, close, fill, set or control) for the actual work and
 * status. Open handles live in a map from file id to FileSystemSession, which create fills, close
 * empties and getSessionPath reads.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.fileSystem.FileSystemSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.ClientDeviceListAnnounceRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveCloseResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveControlResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveCreateResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveLockControlResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveNotifyChangeDirectoryResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveQueryDirectoryResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveQueryInformationResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveQueryVolumeInformationResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveReadResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveSetInformationResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveSetVolumeInformationResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveWriteResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerCloseDriveRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerCreateDriveRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveControlRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveLockControlRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveNotifyChangeDirectoryRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveQueryDirectoryRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveQueryInformationRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveQueryVolumeInformationRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveReadRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveSetInformationRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveSetVolumeInformationRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveWriteRequest;

import java.util.LinkedHashMap;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abstract base for concrete drives: subclasses supply the storage behaviour through the abstract
 * hooks, while this class owns request dispatch, the default statuses and the open-handle map.
 */
public abstract class FileSystemDevice extends ClientDeviceListAnnounceRequest
{
	String pathName = "";
	/**
	 * Drawn once per instance from the full int range, so it can be negative and differs between
	 * device objects unless setVolumeNumber replaces it.
	 */
	int volumeNumber = new Random().nextInt();
	/**
	 * Empty means not yet resolved; getVolumeLabel fills it on first read.
	 */
	String volumeLabel = "";
	/**
	 * Reported by getDiskType until setDiskType changes it.
	 */
	String diskType = "FAT32";
	FileSystemSession fileSystemSession = null;
	/**
	 * Tally keyed by simple class name, fed by addCountData and printed by showCountData;
	 * LinkedHashMap keeps keys in the order each name was first seen, and the map has no locking.
	 */
	LinkedHashMap<String, Integer> inMap = new LinkedHashMap<String, Integer>();
	/**
	 * Open handles keyed by the file id handed out on create; stays null until
	 * getFileSystemSessionsMap first needs it.
	 */
	ConcurrentHashMap<Integer, FileSystemSession> fileSystemSessionsMap = null;
	
	/**
	 * createVolumeLabel is asked only when the stored label is empty. When exists() returns false,
	 * most setData overloads report the not-found status without calling any other hook.
	 */
	public abstract String createVolumeLabel();
	public abstract boolean exists();
	
	/**
	 * Each int hook returns the status value copied into the response's IoStatus. fill and set
	 * also receive the decoded information object along with the response and request. control
	 * instead returns the bytes placed in the response's output buffer.
	 */
	public abstract int fill(RDPData data, DeviceIOResponse response, DeviceIORequestObject request);
	public abstract int set(RDPData data, DeviceIOResponse response, DeviceIORequestObject request);
	public abstract int create(ClientDriveCreateResponse response, ServerCreateDriveRequest request);
	public abstract int read(ClientDriveReadResponse response, ServerDriveReadRequest request);
	public abstract int write(ClientDriveWriteResponse response, ServerDriveWriteRequest request);
	public abstract byte[] control(ClientDriveControlResponse response, ServerDriveControlRequest request);
	public abstract int close(ClientDriveCloseResponse response, ServerCloseDriveRequest request);
	
	public FileSystemDevice(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	/**
	 * Builds the typed request from the already-decoded header, lets it parse the rest of bytes
	 * from the position tracked by counter, and sends a newly built response of the matching
	 * client type along with the request, so the reply can be completed from it.
	 */
	@Override
	public void userDataFromServer(byte[] bytes, Counter counter, DeviceIORequest deviceIORequest, RDPChannelRDPDR rdpChannel) 
	{
		try
		{
			RDPData rdpData = getFileSystemIORequest(deviceIORequest);
			// A parse failure throws to the catch below, and no response is sent for that request.
			rdpData.setData(bytes, counter);
			
			if(rdpData instanceof ServerCreateDriveRequest)
			{
				rdpChannel.sendPDU(new ClientDriveCreateResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerCloseDriveRequest)
			{
				rdpChannel.sendPDU(new ClientDriveCloseResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveQueryInformationRequest)
			{
				rdpChannel.sendPDU(new ClientDriveQueryInformationResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveQueryDirectoryRequest)
			{
				rdpChannel.sendPDU(new ClientDriveQueryDirectoryResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveNotifyChangeDirectoryRequest)
			{
				// Change notifications are not answered
				return;
			}
			else if(rdpData instanceof ServerDriveReadRequest)
			{
				rdpChannel.sendPDU(new ClientDriveReadResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveWriteRequest)
			{
				rdpChannel.sendPDU(new ClientDriveWriteResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveQueryVolumeInformationRequest)
			{
				rdpChannel.sendPDU(new ClientDriveQueryVolumeInformationResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveLockControlRequest)
			{
				rdpChannel.sendPDU(new ClientDriveLockControlResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveSetInformationRequest)
			{
				rdpChannel.sendPDU(new ClientDriveSetInformationResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveControlRequest)
			{
				rdpChannel.sendPDU(new ClientDriveControlResponse(getRDPSession()), this, rdpData);
			}
			else if(rdpData instanceof ServerDriveSetVolumeInformationRequest)
			{
				rdpChannel.sendPDU(new ClientDriveSetVolumeInformationResponse(getRDPSession()), this, rdpData);
			}
			else
			{
				// Reached for UnknownType, which getFileSystemIORequest returns for unmatched
				// major functions; nothing is sent, so the server gets no completion for that
				// request.
				outw(getClass().getSimpleName()+". Device IO Request major function("+deviceIORequest.getMajorFunction()+") and minor function ("+deviceIORequest.getMinorFunction()+") are not found.");
				return;
			}
		}
		catch (Exception e)
		{
			// Any exception, whether from parsing or sending, is only logged, and the request then
			// goes unanswered.
			out(e);
		}
	}

	/**
	 * Adds one to the count for the object's simple class name, starting at 1 the first time; for
	 * example, two read requests then one write leave ServerDriveReadRequest:2 and
	 * ServerDriveWriteRequest:1.
	 */
	public void addCountData(RDPData rdppadata)
	{
		try
		{
			String key = rdppadata.getClass().getSimpleName();
			Integer count = inMap.get(key);
			if (count == null)
			{
				inMap.put(key, 1);
			}
			else
			{
				inMap.put(key, count.intValue() + 1);
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	/**
	 * Prints a separator, then one name:count line per key to standard output in first-seen order;
	 * an empty tally prints only the separator.
	 */
	public void showCountData()
	{
		try
		{
			System.out.println("----------------");
			for (String key : inMap.keySet())
			{
				System.out.println(key + ":" + inMap.get(key));
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	/**
	 * Completes a response before it leaves. Both objects must be device I/O types; otherwise only
	 * warnings are logged and the response is left untouched. A response type with no branch here,
	 * or one paired with the wrong request type, is logged and keeps only the copied ids.
	 */
	@Override
	public void userDataToServer(RDPData rdpDataBuffer, SecurityHeader securityHeader, RDPData rdpSourceData)
	{
		try
		{
			if(rdpDataBuffer instanceof DeviceIOResponse && rdpSourceData instanceof DeviceIORequestObject)
			{
				DeviceIORequestObject request = (DeviceIORequestObject)rdpSourceData;
	        	DeviceIOResponse response = (DeviceIOResponse)rdpDataBuffer;
	        	
	        	// Copied before routing so that every response reaching this point carries the ids
	        	// the server matches against its request, even if the setData overload below
	        	// fails.
	        	response.setDeviceId(request.getDeviceIORequest().getDeviceId());
	        	response.setCompletionId(request.getDeviceIORequest().getCompletionId());
	        	
	        	// Each branch checks both types before casting, so a mismatched pair produces a
	        	// warning rather than a ClassCastException.
	        	if(rdpDataBuffer instanceof ClientDriveCreateResponse)
	        	{
	        		if(rdpSourceData instanceof ServerCreateDriveRequest)
	        		{
	        			setData((ClientDriveCreateResponse)rdpDataBuffer, (ServerCreateDriveRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerCreateDriveRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveCloseResponse)
	        	{
	        		if(rdpSourceData instanceof ServerCloseDriveRequest)
	        		{
	        			setData((ClientDriveCloseResponse)rdpDataBuffer, (ServerCloseDriveRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerCloseDriveRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveQueryInformationResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveQueryInformationRequest)
	        		{
	        			setData((ClientDriveQueryInformationResponse)rdpDataBuffer, (ServerDriveQueryInformationRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveQueryInformationRequest.");
	        		}
	
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveQueryDirectoryResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveQueryDirectoryRequest)
	        		{
	        			setData((ClientDriveQueryDirectoryResponse)rdpDataBuffer, (ServerDriveQueryDirectoryRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveQueryDirectoryRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveNotifyChangeDirectoryResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveNotifyChangeDirectoryRequest)
	        		{
	        			setData((ClientDriveNotifyChangeDirectoryResponse)rdpDataBuffer, (ServerDriveNotifyChangeDirectoryRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveNotifyChangeDirectoryRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveReadResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveReadRequest)
	        		{
	        			setData((ClientDriveReadResponse)rdpDataBuffer, (ServerDriveReadRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveReadRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveWriteResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveWriteRequest)
	        		{
	        			setData((ClientDriveWriteResponse)rdpDataBuffer, (ServerDriveWriteRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveWriteRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveQueryVolumeInformationResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveQueryVolumeInformationRequest)
	        		{
	        			setData((ClientDriveQueryVolumeInformationResponse)rdpDataBuffer, (ServerDriveQueryVolumeInformationRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveQueryVolumeInformationRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveLockControlResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveLockControlRequest)
	        		{
	        			setData((ClientDriveLockControlResponse)rdpDataBuffer, (ServerDriveLockControlRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveLockControlRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveSetInformationResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveSetInformationRequest)
	        		{
	        			setData((ClientDriveSetInformationResponse)rdpDataBuffer, (ServerDriveSetInformationRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveSetInformationRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveControlResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveControlRequest)
	        		{
	        			setData((ClientDriveControlResponse)rdpDataBuffer, (ServerDriveControlRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveControlRequest.");
	        		}
	        	}
	        	else if(rdpDataBuffer instanceof ClientDriveSetVolumeInformationResponse)
	        	{
	        		if(rdpSourceData instanceof ServerDriveSetVolumeInformationRequest)
	        		{
	        			setData((ClientDriveSetVolumeInformationResponse)rdpDataBuffer, (ServerDriveSetVolumeInformationRequest)rdpSourceData);
	        		}
	        		else
	        		{
	        			outw(rdpSourceData.getClass().getSimpleName()+" is  not ServerDriveSetVolumeInformationRequest.");
	        		}
	        	}
	        	else
	        	{
	        		outw(rdpDataBuffer.getClass().getSimpleName()+" is  not handled.");
	        	}
			}
			else
			{
				// The two checks run independently, so when both objects are of the wrong type
				// both warnings appear.
				if(!(rdpDataBuffer instanceof DeviceIOResponse))
				{
					outw("Response is not DeviceIOResponse");
				}
				if(!(rdpSourceData instanceof DeviceIORequestObject))
				{
					outw("Request is not DeviceIORequestObject");
				}
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	/**
	 * Nothing happens after a reply is sent; handle cleanup is done in the close overload of
	 * setData instead.
	 */
	@Override
	public void dataWasSent(RDPData rdpData, byte[] bytes)
	{
		
	}
	

	/**
	 * Maps the header's major function to an empty request object of the right class and attaches
	 * the header to it, so later code can read the file, device and completion ids from the
	 * request. It never returns null: an unmatched major function, or a failure while building,
	 * yields UnknownType with a warning.
	 */
	public RDPData getFileSystemIORequest(DeviceIORequest deviceIORequest)
	{
		RDPData rdpData = null;
		
		try
		{
			switch (deviceIORequest.getMajorFunction()) 
	        {
	            case DeviceIORequest.IRP_MJ_CREATE:
	                rdpData = new ServerCreateDriveRequest(getRDPSession());
	                break;
	            case DeviceIORequest.IRP_MJ_CLOSE:
	            	rdpData = new ServerCloseDriveRequest(getRDPSession());
	            	break;
	            case DeviceIORequest.IRP_MJ_READ:
	            	rdpData = new ServerDriveReadRequest(getRDPSession());
	                break;
	            case DeviceIORequest.IRP_MJ_WRITE:
	            	rdpData = new ServerDriveWriteRequest(getRDPSession());
	                break;
	            case DeviceIORequest.IRP_MJ_QUERY_INFORMATION:
	            	rdpData = new ServerDriveQueryInformationRequest(getRDPSession());
	                break;
	            case DeviceIORequest.IRP_MJ_SET_INFORMATION:
	            	rdpData = new ServerDriveSetInformationRequest(getRDPSession());
	                break;
	            case DeviceIORequest.IRP_MJ_QUERY_VOLUME_INFORMATION:
	            	rdpData = new ServerDriveQueryVolumeInformationRequest(getRDPSession());
	                break;
	            case DeviceIORequest.IRP_MJ_SET_VOLUME_INFORMATION:
	            	rdpData = new ServerDriveSetVolumeInformationRequest(getRDPSession());
	                break;
	            // Directory control is split by minor function. Any minor value other than the
	            // notify one is treated as a query-directory request, so only notify gets its own
	            // class.
	            case DeviceIORequest.IRP_MJ_DIRECTORY_CONTROL:
	            	if(deviceIORequest.getMinorFunction() == DeviceIORequest.IRP_MN_QUERY_DIRECTORY)
	            	{
	            		rdpData = new ServerDriveQueryDirectoryRequest(getRDPSession());
	            	}
	            	else if(deviceIORequest.getMinorFunction() == DeviceIORequest.IRP_MN_NOTIFY_CHANGE_DIRECTORY)
	            	{
	            		rdpData = new ServerDriveNotifyChangeDirectoryRequest(getRDPSession());
	            	}
	            	else
	            	{
	            		rdpData = new ServerDriveQueryDirectoryRequest(getRDPSession());
	            	}
	                break;
	            case DeviceIORequest.IRP_MJ_DEVICE_CONTROL:
	                rdpData = new ServerDriveControlRequest(getRDPSession());
	                break;
	            case DeviceIORequest.IRP_MJ_LOCK_CONTROL:
	                rdpData = new ServerDriveLockControlRequest(getRDPSession());
	                break;
	            // userDataFromServer drops UnknownType, since it matches none of its branches.
	            default:
	            	rdpData = new UnknownType(getRDPSession());
	            	outw("FS IO Request major function("+deviceIORequest.getMajorFunction()+") and minor function ("+deviceIORequest.getMinorFunction()+") are not found.");
	        }
			
			// Objects that are not DeviceIORequestObject are returned without the header attached.
			if(rdpData instanceof DeviceIORequestObject)
			{
				((DeviceIORequestObject)rdpData).setDeviceIORequest(deviceIORequest);
			}

		}
		catch (Exception e)
		{
			out(e);
		}
		
		// Reached only when the switch threw before assigning, because every case and the default
		// assign a value.
		if(rdpData == null)
		{
			rdpData = new UnknownType(getRDPSession());
            outw("FS IO Request major function("+deviceIORequest.getMajorFunction()+") and minor function ("+deviceIORequest.getMinorFunction()+") are not found.");
		}
		
		return rdpData;
	}
	
	/**
	 * Handles a create or open. A new file id from createUniqueId is written into the response,
	 * and a FileSystemSession recording the request and response is stored under that id before
	 * create() runs. Code called from create can therefore already find the handle through
	 * getFileSystemSession or getSessionPath.
	 */
	public void setData(ClientDriveCreateResponse response, ServerCreateDriveRequest request)
	{
		try
		{
			response.setFileId(createUniqueId());
			
			FileSystemSession fileSystemSession = new FileSystemSession(getRDPSession());
			fileSystemSession.setServerCreateDriveRequest(request);
			fileSystemSession.setClientDriveCreateResponse(response);
			getFileSystemSessionsMap().put(response.getFileId(), fileSystemSession);

			if(exists())
			{
				int ioStatus = create(response, request);
				response.setIoStatus(ioStatus);
				
				// Maps the create disposition to the reported create result
				switch(request.getCreateDisposition())
				{
					// Information depends only on the disposition, not on what create() returned:
					// 3 gives 1, 5 gives 3, and 0, 1, 2, 4 or any other value give 0. For example,
					// disposition 5 with a create() status of 0 is answered with IoStatus 0 and
					// Information 3.
					case 0:
					case 1:
					case 2:
					case 4:
						response.setInformation(0);
						break;
					case 3:
						response.setInformation(1);
						break;
					case 5:
						response.setInformation(3);
						break;
					default:
						response.setInformation(0);
						break;
				}
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
		}
		catch (Exception e) 
		{
			out(e);
		}
	}

	
	/**
	 * The request's decoded information object is attached to the response and passed to fill,
	 * whose return becomes the status. A missing or UnknownType information class gets the
	 * unsuccessful status, and fill is not called.
	 */
	public void setData(ClientDriveQueryInformationResponse response, ServerDriveQueryInformationRequest request)
	{
		try
		{
			if(exists())
			{
				RDPData data = request.getInformation();
				if(data != null && !(data instanceof UnknownType))
				{
					response.setInformation(data);
					int ioStatus = fill(data, response, request);
					response.setIoStatus(ioStatus);
				}
				else
				{
					response.setIoStatus(-1073741823); // STATUS_UNSUCCESSFUL
				}
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	
	/**
	 * Follows the same flow as query information, with one extra rule: when fill reports the
	 * no-more-files status, the information object is removed from the response, so the
	 * end-of-listing reply carries only the status.
	 */
	public void setData(ClientDriveQueryDirectoryResponse response, ServerDriveQueryDirectoryRequest request)
	{
		try
		{
			if(exists())
			{
				RDPData data = request.getInformation();
				if(data != null && !(data instanceof UnknownType))
				{
					response.setInformation(data);
					int ioStatus = fill(data, response, request);
					
					if(ioStatus == -2147483642) // STATUS_NO_MORE_FILES
					{
						response.setInformation(null);
					}
					response.setIoStatus(ioStatus);
				}
				else
				{
					response.setIoStatus(-1073741823); // STATUS_UNSUCCESSFUL
				}
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Reports status 0 without consulting exists() or any hook.
	 */
	public void setData(ClientDriveNotifyChangeDirectoryResponse response, ServerDriveNotifyChangeDirectoryRequest request)
	{
		try
		{
			response.setIoStatus(0);
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	
	/**
	 * Read and write skip the exists() check and go straight to the subclass, whose return value
	 * becomes the status; any data or length in the reply must be set on the response by read
	 * itself.
	 */
	public void setData(ClientDriveReadResponse response, ServerDriveReadRequest request)
	{
		try
		{
			int ioStatus = read(response, request);
			response.setIoStatus(ioStatus);
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	
	/**
	 * As with read, there is no exists() check, and write() is responsible for anything the
	 * response reports besides the status.
	 */
	public void setData(ClientDriveWriteResponse response, ServerDriveWriteRequest request)
	{
		try
		{
			int ioStatus = write(response, request);
			response.setIoStatus(ioStatus);
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Applies the same checks and order as query information to the volume information request.
	 */
	public void setData(ClientDriveQueryVolumeInformationResponse response, ServerDriveQueryVolumeInformationRequest request)
	{
		try
		{
			if(exists())
			{
				RDPData data = request.getInformation();
				if(data != null && !(data instanceof UnknownType))
				{
					response.setInformation(data);
					int ioStatus = fill(data, response, request);
					response.setIoStatus(ioStatus);
				}
				else
				{
					response.setIoStatus(-1073741823); // STATUS_UNSUCCESSFUL
				}
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	/**
	 * The handle is removed from the map after close() runs, and also when exists() is false, so a
	 * closed file id no longer resolves in getSessionPath or getFileSystemSession.
	 */
	public void setData(ClientDriveCloseResponse response, ServerCloseDriveRequest request)
	{
		try
		{
			if(exists())
			{
				int ioStatus = close(response, request);
				response.setIoStatus(ioStatus);
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
			
			getFileSystemSessionsMap().remove(request.getDeviceIORequest().getFileId());
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Lock requests are acknowledged with status 0 without consulting the device or any hook.
	 */
	public void setData(ClientDriveLockControlResponse response, ServerDriveLockControlRequest request)
	{
		try
		{
			response.setIoStatus(0);
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	
	/**
	 * The bytes from control() become the output buffer, while the status is set to a fixed value
	 * whatever control() did.
	 */
	public void setData(ClientDriveControlResponse response, ServerDriveControlRequest request)
	{
		try
		{
			if(exists())
			{
				byte buffer[] = control(response, request);
				response.setOutputBuffer(buffer);
				response.setIoStatus(-1073741811); // STATUS_INVALID_PARAMETER
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Uses getInformationObject and rejects only null, with the invalid-parameter status;
	 * otherwise set() decides the status.
	 */
	public void setData(ClientDriveSetInformationResponse response, ServerDriveSetInformationRequest request)
	{
		try
		{
			if (exists())
			{
				RDPData data = request.getInformationObject();
				if (data != null)
				{
					int ioStatus = set(data, response, request);
					response.setIoStatus(ioStatus);
				}
				else
				{
					response.setIoStatus(-1073741811); // STATUS_INVALID_PARAMETER
				}
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Shares the set() hook with file-level set information, so set() must tell the two apart by
	 * the request or response type it receives.
	 */
	public void setData(ClientDriveSetVolumeInformationResponse response, ServerDriveSetVolumeInformationRequest request)
	{
		try
		{
			if (exists())
			{
				RDPData data = request.getInformationObject();
				if (data != null)
				{
					int ioStatus = set(data, response, request);
					response.setIoStatus(ioStatus);
				}
				else
				{
					response.setIoStatus(-1073741811); // STATUS_INVALID_PARAMETER
				}
			}
			else
			{
				response.setIoStatus(-1073741809); // STATUS_NO_SUCH_FILE
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Resolves the path of the handle named by the file id in the request header.
	 */
	public String getSessionPath(DeviceIORequestObject request)
	{
		return getSessionPath(request.getDeviceIORequest().getFileId());
	}
	
	/**
	 * Looks up the session stored at create and returns its request path with surrounding
	 * whitespace trimmed. An unknown file id, such as one already closed, or any failure gives an
	 * empty string rather than null.
	 */
	public String getSessionPath(int fileId)
	{
		String path = "";
		
		try
		{
			FileSystemSession session = getFileSystemSessionsMap().get(fileId);
			if (session != null)
			{
				path = session.getServerCreateDriveRequest().getPath().trim();
			}
		}
		catch (Exception e)
		{
			out(e);
		}
		
		return path;
	}
	
	
	public int getVolumeNumber()
	{
		return volumeNumber;
	}

	public void setVolumeNumber(int volumeNumber)
	{
		this.volumeNumber = volumeNumber;
	}

	/**
	 * Resolved on first read: when empty() reports the stored label empty, createVolumeLabel is
	 * asked, and if that result is also empty a fixed default is used. The result is stored, so
	 * later calls return it without asking again; setting an empty label makes the next read
	 * resolve it again.
	 */
	public String getVolumeLabel()
	{
		if (empty(volumeLabel))
		{
			volumeLabel = createVolumeLabel();
			
			if (empty(volumeLabel))
			{
				volumeLabel = "GrapeRDP";
			}
		}
		return volumeLabel;
	}

	public void setVolumeLabel(String volumeLabel)
	{
		this.volumeLabel = volumeLabel;
	}

	public String getDiskType()
	{
		return diskType;
	}

	public void setDiskType(String diskType)
	{
		this.diskType = diskType;
	}
	
	/**
	 * Returns null for a file id with no open session.
	 */
	public FileSystemSession getFileSystemSession(int fileId)
	{
		return getFileSystemSessionsMap().get(fileId);
	}
	
	/**
	 * Creates the map on first use, so the create, close and lookup paths never see null.
	 */
	public ConcurrentHashMap<Integer, FileSystemSession> getFileSystemSessionsMap()
	{
		if(fileSystemSessionsMap == null)
		{
			fileSystemSessionsMap = new ConcurrentHashMap<Integer, FileSystemSession>();
		}
		return fileSystemSessionsMap;
	}
}
