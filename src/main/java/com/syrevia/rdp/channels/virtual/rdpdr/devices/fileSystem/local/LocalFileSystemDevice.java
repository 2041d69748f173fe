/*
 * Serves a redirected drive's file-system requests by translating each one into calls on an
 * RDPFsManager and copying the results into the protocol's information structures. The entry
 * points (create, close, read, write, fill, set, control) receive a request and response pair.
 * fill and set pick a typed setData or setDataToFile overload by the runtime class of the data
 * object. Every operation reaches the backing store through getRdpFsManager, so setRdpFsManager
 * must be called before any request is handled. Delete requests are deferred as DeviceTask objects
 * kept in the per-file session and run by close.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices.fileSystem.local;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.FileSystemDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.tasks.DeviceTask;
import com.syrevia.rdp.interfaces.FileInformationSize;
import com.syrevia.rdp.interfaces.FileInformationTime;
import com.syrevia.rdp.interfaces.RDPFsManager;
import com.syrevia.rdp.protocols.fscc.FileAttributes;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileAllocationInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileAttributeTagInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileBasicInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileBothDirectoryInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileDirectoryInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileDispositionInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileEndOfFileInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileFullDirectoryInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileNamesInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileStandardInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsAttributeInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsDeviceInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsFullSizeInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsLabelInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsSizeInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsVolumeInformation;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveCloseResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveControlResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveCreateResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveReadResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse.ClientDriveWriteResponse;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerCloseDriveRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerCreateDriveRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveControlRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveQueryDirectoryRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveReadRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.ServerDriveWriteRequest;
import com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest.serverDriveSetInformationRequest.RDP_FILE_RENAME_INFORMATION;
import com.syrevia.rdp.types.remote.fs.structure.RemoteBasicFileAttributes;
import com.syrevia.rdp.types.remote.fs.structure.RemoteFileFsFullSizeInformation;
import com.syrevia.rdp.types.remote.fs.structure.RemoteFileFsSizeInformation;

import java.util.LinkedList;
import java.util.List;

/**
 * Each handler returns an int status, where 0 is success and a failure value is substituted when
 * an exception escapes. Exceptions are reported through out or outw rather than rethrown.
 */
public class LocalFileSystemDevice extends FileSystemDevice{

	/**
	 * Stays null until setRdpFsManager is called. A request before then throws a
	 * NullPointerException inside the try blocks and comes back as the failure status;
	 * createVolumeLabel and exists have no try block, so there it propagates.
	 */
	RDPFsManager rdpFsManager= null;
	
	public LocalFileSystemDevice(RDPSession rdpSession) {
		super(rdpSession);
	}
	/**
	 * Delegates to the manager without a try block, so any exception propagates to the caller.
	 */
	@Override
	public String createVolumeLabel() {
		return getRdpFsManager().createVolumeLabel();
	}
	@Override
	public boolean exists() {
		return getRdpFsManager().exists();
	}

	@Override
	public int create(ClientDriveCreateResponse createResponse, ServerCreateDriveRequest createRequest) {
		int ioStatus = 0;
		try{
			// create option bit 1: FILE_DIRECTORY_FILE
			ioStatus = getRdpFsManager().create(createRequest.getCreateDisposition(),
					isFlag(createRequest.getCreateOptions(), 1),getSessionPath(createResponse.getFileId()));
		}catch(Exception e){
			// Any exception, including a missing manager, becomes the shared failure status
			// instead of propagating.
			ioStatus = -1073741823;	
			out(e);
		}
		return ioStatus;
	}
	@Override
	public byte[] control(ClientDriveControlResponse controlResponse, ServerDriveControlRequest controlRequest) {

		return BYTES_NULL;
	}
	@Override
	public int close(ClientDriveCloseResponse closeResponse, ServerCloseDriveRequest closeRequest) {
		try{
			// The task list is only read here; nothing is removed from it, so this method does not
			// clear the queue.
			LinkedList<DeviceTask> list = getFileSystemSession(closeRequest.getDeviceIORequest().getFileId()).getDeviceTasks();
			for (DeviceTask deviceTask : list) {
				deviceTask.runTask();
			}
			return 0;
		}catch(Exception e){
			out(e);
		}
		// Reached only after an exception is logged, so close reports 0 whether or not the tasks
		// ran.
		return 0;

	}
	@Override
	public int fill(RDPData rdpData, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			if(rdpData instanceof FileBasicInformation){
				status = setData((FileBasicInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileStandardInformation){
				status = setData((FileStandardInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileAttributeTagInformation){
				status = setData((FileAttributeTagInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileDirectoryInformation){
				status = setData((FileDirectoryInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileFullDirectoryInformation){
				status = setData((FileFullDirectoryInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileBothDirectoryInformation){
				status = setData((FileBothDirectoryInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileNamesInformation){
				status = setData((FileNamesInformation)rdpData, ioResponse, ioRequestObject);					
			}else if(rdpData instanceof FileFsVolumeInformation){
				status = setData((FileFsVolumeInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileFsSizeInformation){
				status = setData((FileFsSizeInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileFsAttributeInformation){
				status = setData((FileFsAttributeInformation)rdpData, ioResponse, ioRequestObject);			
			}else if(rdpData instanceof FileFsFullSizeInformation){
				status = setData((FileFsFullSizeInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileFsDeviceInformation){
				status = setData((FileFsDeviceInformation)rdpData, ioResponse, ioRequestObject);
			}else if(rdpData instanceof FileFsLabelInformation){
				status = setData((FileFsLabelInformation)rdpData, ioResponse, ioRequestObject);			
			}else{
				// Any information class not listed above is logged as unhandled and reported with
				// the shared failure status.
				status = -1073741823;
				outw(rdpData.getClass().getSimpleName() + " is  not handled.");
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);		
		}
		return status;
	}

	@Override
	public int set(RDPData rdpData, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequest){
		int status = 0;
		try{
			if(rdpData instanceof FileEndOfFileInformation){
				status = setDataToFile((FileEndOfFileInformation)rdpData, ioResponse, ioRequest);
			}else if(rdpData instanceof FileDispositionInformation){
				status = setDataToFile((FileDispositionInformation)rdpData, ioResponse, ioRequest);
			}else if(rdpData instanceof FileBasicInformation){
				status = setDataToFile((FileBasicInformation)rdpData, ioResponse, ioRequest);
			}else if(rdpData instanceof RDP_FILE_RENAME_INFORMATION){
				status = setDataToFile((RDP_FILE_RENAME_INFORMATION)rdpData, ioResponse, ioRequest);			
			}else if(rdpData instanceof FileAllocationInformation){
				status = setDataToFile((FileAllocationInformation)rdpData, ioResponse, ioRequest);
			}else if(rdpData instanceof FileFsLabelInformation){
				status = setDataToFile((FileFsLabelInformation)rdpData, ioResponse, ioRequest);			
			}else{
				// Unlisted classes are logged and fail with the same status that fill uses.
				status = -1073741823;
				outw(rdpData.getClass().getSimpleName() + " is  not handled.");
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);		
		}		
		return status;
	}

	@Override
	public int read(ClientDriveReadResponse read, ServerDriveReadRequest readRequest) {
		int ioStatus = 0;
		try{
			List<byte[]> list = new LinkedList<byte[]>();
			ioStatus = getRdpFsManager().read(readRequest.getLength(),readRequest.getOffset(), getSessionPath(readRequest),list);
			// If the manager adds nothing, the response's read data is left unset and the
			// manager's status is returned as is.
			if(list.size() > 0){
				read.setReadData(list.get(0));
			}
		}catch(Exception e){
			// Exceptions here map to a status value distinct from the one write and the other
			// handlers use.
			ioStatus = -1073741811;
		}
		return ioStatus;
	}
	
	@Override
	public int write(ClientDriveWriteResponse driveWriteResponse,ServerDriveWriteRequest driveWriteRequest) {
		int ioStatus = 0;
		try{
			List<Integer> list = new LinkedList<Integer>();
			ioStatus = getRdpFsManager().write(driveWriteRequest.getWriteData(),driveWriteRequest.getOffset(),getSessionPath(driveWriteRequest),list);
			if(list.size() > 0){
				driveWriteResponse.setLength(list.get(0));
			}
		}catch(Exception e){
			ioStatus = -1073741823;	
			out(e);
		}
		return ioStatus;
	}


	/**
	 * Unlike the attribute, device and label queries, this one does not check that the session
	 * path exists before filling the structure. The serial number and label come from this
	 * device's own state, not from the manager.
	 */
	public int setData(FileFsVolumeInformation fileFsVolumeInformation,DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			fileFsVolumeInformation.setVolumeCreationTime(getRdpFsManager().getVolumeCreationTime());
			fileFsVolumeInformation.setVolumeSerialNumber(getVolumeNumber());
			fileFsVolumeInformation.setSupportsObjects(false);
			fileFsVolumeInformation.setVolumeLabel(getVolumeLabel());
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;

	}
	
	/**
	 * The manager fills a RemoteFileFsSizeInformation for the session path.
	 */
	public int setData(FileFsSizeInformation fileFsSizeInformation,DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			RemoteFileFsSizeInformation remote = new RemoteFileFsSizeInformation(getRDPSession());
			status = getRdpFsManager().setData(remote, getSessionPath(ioRequestObject));
			// The four fields are copied whatever status the manager returned, so a nonzero status
			// can go out with defaults in them.
			fileFsSizeInformation.setTotalAllocationUnits(remote.getTotalAllocationUnits());
			fileFsSizeInformation.setAvailableAllocationUnits(remote.getAvailableAllocationUnits());
			fileFsSizeInformation.setSectorsPerAllocationUnit(remote.getSectorsPerAllocationUnit());
			fileFsSizeInformation.setBytesPerSector(remote.getBytesPerSector());
		}catch(Exception e){
			status = -1073741823;
			out(e);

		}
		return status;

	}

	
	/**
	 * Answers only when the session path exists; otherwise the failure status is returned and the
	 * structure is left untouched.
	 */
	public int setData(FileFsAttributeInformation fileFsAttributeInformation,DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			if(getRdpFsManager().exists(getSessionPath(ioRequestObject))){
				// The attribute flags and the name-length limit are fixed constants here. Only the
				// file system name varies, coming from getDiskType.
				fileFsAttributeInformation.setFileSystemAttributes(7);
				fileFsAttributeInformation.setMaximumComponentNameLength(510);
				fileFsAttributeInformation.setFileSystemName(getDiskType());
			}else{
				status = -1073741823;
			}		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;

	}


	/**
	 * Same shape as the size query, with caller-available and actual-available units copied
	 * separately. Each field is copied whatever the manager's status.
	 */
	public int setData(FileFsFullSizeInformation fileFsFullSizeInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			RemoteFileFsFullSizeInformation remote = new RemoteFileFsFullSizeInformation(getRDPSession());
			status = getRdpFsManager().setData(remote, getSessionPath(ioRequestObject));
			fileFsFullSizeInformation.setTotalAllocationUnits(remote.getTotalAllocationUnits());
			fileFsFullSizeInformation.setCallerAvailableAllocationUnits(remote.getCallerAvailableAllocationUnits());
			fileFsFullSizeInformation.setActualAvailableAllocationUnits(remote.getActualAvailableAllocationUnits());
			fileFsFullSizeInformation.setSectorsPerAllocationUnit(remote.getSectorsPerAllocationUnit());
			fileFsFullSizeInformation.setBytesPerSector(remote.getBytesPerSector());
		}catch(Exception e){
			status = -1073741823;
			out(e);

		}
		return status;

	}
	
	
	/**
	 * Reports a fixed device type and no characteristics whenever the session path exists.
	 */
	public int setData(FileFsDeviceInformation fileFsDeviceInformation,DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			if(getRdpFsManager().exists(getSessionPath(ioRequestObject))){
				fileFsDeviceInformation.setDeviceType(7);
				fileFsDeviceInformation.setCharacteristics(0);
			}else{
				status = -1073741823;
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;

	}

	/**
	 * Returns the label stored on this device, the same value that the label set-information
	 * handler writes.
	 */
	public int setData(FileFsLabelInformation fileFsLabelInformation,DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			if(getRdpFsManager().exists(getSessionPath(ioRequestObject))){
				fileFsLabelInformation.setVolumeLabel(getVolumeLabel());
			}else{
				status = -1073741823;
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;

	}

	
	
	/**
	 * The manager is called with false as its third argument; only the standard-information query
	 * passes true.
	 */
	public int setData(FileBasicInformation fileBasicInformation,DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			RemoteBasicFileAttributes remote = new RemoteBasicFileAttributes(getRDPSession());
			status = getRdpFsManager().setData(remote,getSessionPath(ioRequestObject),false);
			// Times and the derived attribute bits are copied even when the manager's status is
			// nonzero.
			setFileInformationTime(fileBasicInformation,remote);
			setFileAttributes(remote,fileBasicInformation.getFileAttributes());
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}

		return status;

	}
	
	/**
	 * End-of-file and allocation size both come from setFileInformationSize, so they are equal.
	 */
	public int setData(FileStandardInformation fileStandardInformation,DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject) {
		int status = 0;
		try{
			RemoteBasicFileAttributes remote = new RemoteBasicFileAttributes(getRDPSession());
			status = getRdpFsManager().setData(remote,getSessionPath(ioRequestObject),true);
			setFileInformationSize(fileStandardInformation,remote);
			fileStandardInformation.setNumberOfLinks(remote.getLinks());
			// DeletePending is reported as false even when a delete-on-close task has been queued
			// for the file.
			fileStandardInformation.setDeletePending(false);
			fileStandardInformation.setDirectory(remote.isDirectory());
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;
	}

	
	/**
	 * Fills only the attribute bits and a reparse tag of 0. The time and size data that the
	 * manager also returns are not used.
	 */
	public int setData(FileAttributeTagInformation fileAttributeTagInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			RemoteBasicFileAttributes remote = new RemoteBasicFileAttributes(getRDPSession());
			status = getRdpFsManager().setData(remote,getSessionPath(ioRequestObject),false);
			setFileAttributes(remote, fileAttributeTagInformation.getFileAttributes());
			fileAttributeTagInformation.getReparseTags().setReparseTag(0);
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;
	}
	
	/**
	 * Each call returns one directory entry. setDirectory first positions the manager's
	 * enumeration for this file id, then the manager fills remote with the next entry.
	 */
	public int setData(FileDirectoryInformation fileDirectoryInformation, DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			// The cast requires a query-directory request; any other request type throws
			// ClassCastException, which the catch below turns into the failure status.
			setDirectory((ServerDriveQueryDirectoryRequest)ioRequestObject);
			int fileId = ioRequestObject.getDeviceIORequest().getFileId();
			RemoteBasicFileAttributes remote = new RemoteBasicFileAttributes(getRDPSession());
			status = getRdpFsManager().setData(remote,fileId,false);
			// A nonzero status means the manager produced no entry. In that case the manager is
			// asked to drop the directory state it keeps for this file id.
			if(status == 0){
				// NextEntryOffset 0 marks this entry as the only one in the reply, which matches
				// the one-entry-per-call design.
				fileDirectoryInformation.setNextEntryOffset(0);
				fileDirectoryInformation.setFileIndex(0);
				setFileInformationTime(fileDirectoryInformation,remote);
				setFileInformationSize(fileDirectoryInformation,remote);
				setFileAttributes(remote, fileDirectoryInformation.getFileAttributes());
				fileDirectoryInformation.setFileName(remote.getFileName());
			}else{
				getRdpFsManager().removeDirectory(fileId);
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;

	}

	/**
	 * Same flow as FileDirectoryInformation, with the extended-attribute size also fixed at 0.
	 */
	public int setData(FileFullDirectoryInformation fileFullDirectoryInformation, DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			setDirectory((ServerDriveQueryDirectoryRequest)ioRequestObject);
			int fileId = ioRequestObject.getDeviceIORequest().getFileId();
			RemoteBasicFileAttributes remote = new RemoteBasicFileAttributes(getRDPSession());
			status = getRdpFsManager().setData(remote,fileId,false);
			if(status == 0){
				fileFullDirectoryInformation.setNextEntryOffset(0);
				fileFullDirectoryInformation.setFileIndex(0);
				setFileInformationTime(fileFullDirectoryInformation,remote);
				setFileInformationSize(fileFullDirectoryInformation,remote);
				setFileAttributes(remote, fileFullDirectoryInformation.getFileAttributes());
				fileFullDirectoryInformation.setEaSize(0);
				fileFullDirectoryInformation.setFileName(remote.getFileName());
			}else{
				getRdpFsManager().removeDirectory(fileId);
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;
	}
	
	/**
	 * Same flow as the full-directory query, with an empty short name added.
	 */
	public int setData(FileBothDirectoryInformation fileBothDirectoryInformation, DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			setDirectory((ServerDriveQueryDirectoryRequest)ioRequestObject);
			int fileId = ioRequestObject.getDeviceIORequest().getFileId();
			RemoteBasicFileAttributes remote = new RemoteBasicFileAttributes(getRDPSession());
			status = getRdpFsManager().setData(remote,fileId,false);
			if(status == 0){
				fileBothDirectoryInformation.setNextEntryOffset(0);
				fileBothDirectoryInformation.setFileIndex(0);
				setFileInformationTime(fileBothDirectoryInformation,remote);
				setFileInformationSize(fileBothDirectoryInformation,remote);
				setFileAttributes(remote, fileBothDirectoryInformation.getFileAttributes());
				fileBothDirectoryInformation.setEaSize(0);
				fileBothDirectoryInformation.setShortName("");
				fileBothDirectoryInformation.setFileName(remote.getFileName());

			}else{
				getRdpFsManager().removeDirectory(fileId);
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;
	}
	
	
	/**
	 * The slimmest directory query: on success it fills only the name, with offset and index 0.
	 */
	public int setData(FileNamesInformation fileNamesInformation, DeviceIOResponse ioResponse,DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			setDirectory((ServerDriveQueryDirectoryRequest)ioRequestObject);
			int fileId = ioRequestObject.getDeviceIORequest().getFileId();
			RemoteBasicFileAttributes remote = new RemoteBasicFileAttributes(getRDPSession());
			status = getRdpFsManager().setData(remote,fileId,false);
			if(status == 0){
				fileNamesInformation.setNextEntryOffset(0);
				fileNamesInformation.setFileIndex(0);
				fileNamesInformation.setFileName(remote.getFileName());
			}else{
				getRdpFsManager().removeDirectory(fileId);
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);			
		}
		return status;
	}
		
	/**
	 * The three times are read and written back to the same fields, and the change time is set to
	 * the last-write time. Only the attribute bits reach the manager.
	 */
	public int setDataToFile(FileBasicInformation fileBasicInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			fileBasicInformation.setCreationTime(fileBasicInformation.getCreationTime());
			fileBasicInformation.setLastAccessTime(fileBasicInformation.getLastAccessTime());
			fileBasicInformation.setLastWriteTime(fileBasicInformation.getLastWriteTime());
			fileBasicInformation.setChangeTime(fileBasicInformation.getLastWriteTime());
			FileAttributes fileAttributes = fileBasicInformation.getFileAttributes();
			int attribute = fileAttributes.getFileAttributes();
			
			status = getRdpFsManager().setAttributesFile(attribute, getSessionPath(ioRequestObject));

		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;
	}
	
	/**
	 * Passes the requested end-of-file value straight to the manager for the session path; the
	 * status comes from the manager.
	 */
	public int setDataToFile(FileEndOfFileInformation fileEndOfFileInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			status = getRdpFsManager().setFileEndOfFileInformation(getSessionPath(ioRequestObject), fileEndOfFileInformation.getEndOfFile());
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;
	}

	/**
	 * The target name is trimmed before the manager's renameFile sees it; a null name throws and
	 * becomes the failure status.
	 */
	public int setDataToFile(RDP_FILE_RENAME_INFORMATION rdpFileRenameInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			 status = getRdpFsManager().renameFile(getSessionPath(ioRequestObject), rdpFileRenameInformation.getFileName().trim());
		}catch(Exception e){
			status = -1073741823;
			out(e);

		}
		return status;
	}

	/**
	 * Stores the trimmed label on this device; a later volume or label query reads it back through
	 * getVolumeLabel. A null label throws and becomes the failure status.
	 */
	public int setDataToFile(FileFsLabelInformation fileFsLabelInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			setVolumeLabel(fileFsLabelInformation.getVolumeLabel().trim());
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		return status;
	}
	
	
	/**
	 * Accepted with status 0 and no change made.
	 */
	public int setDataToFile(FileAllocationInformation fileAllocationInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		return 0;
	}
		

	/**
	 * Deletion is deferred: a delete-on-close task is queued on the file's session, and close runs
	 * it later.
	 */
	public int setDataToFile(FileDispositionInformation fileDispositionInformation, DeviceIOResponse ioResponse, DeviceIORequestObject ioRequestObject){
		int status = 0;
		try{
			String name = getSessionPath(ioRequestObject);
			if( getRdpFsManager().exists(name) )
			{
				// If delete-pending is false nothing is queued, and a task queued earlier stays in
				// the list. Two true requests queue two tasks.
				if(fileDispositionInformation.isDeletePending())
				{
					// the file is deleted when its handle is closed
					DeviceTaskOnCloseDelete deviceTaskOnCloseDelete = new DeviceTaskOnCloseDelete(getRDPSession());
					// The task stores the manager's session path name for the file rather than the
					// raw request path.
					deviceTaskOnCloseDelete.setPathName(getRdpFsManager().getSessionPathName(name));
					getFileSystemSession(ioRequestObject.getDeviceIORequest().getFileId()).getDeviceTasks().add(deviceTaskOnCloseDelete);
				}
			}else{
				// A path that does not exist gets its own status, distinct from the shared failure
				// value.
				status = -1073741790;
			}
		}catch(Exception e){
			status = -1073741823;
			out(e);
		}
		
		return status;
	}

	
	/**
	 * Passes the initial-query flag, the trimmed search path and the file id to the manager, which
	 * keeps the enumeration state under that file id. Exceptions are only logged, so the directory
	 * query that follows still runs.
	 */
	public void setDirectory(ServerDriveQueryDirectoryRequest request){
		try{
			getRdpFsManager().setDirectory(request.isInitialQuery(),request.getPath().trim(), request.getDeviceIORequest().getFileId());
		}catch(Exception e){
			out(e);
		}
	}	
	
	/**
	 * Builds the attribute bits from the remote flags. For example, a writable, visible regular
	 * file gives 128, and a hidden, read-only directory gives 16|2|1 = 19.
	 */
	public void setFileAttributes(RemoteBasicFileAttributes remote, FileAttributes fileAttributes){
		try{
			// directory 0x10, hidden 0x2, archive 0x80, read-only 0x1
			int attribute = ( remote.isDirectory() ? 16 : 0)
					|( remote.isHidden() ? 2 : 0)
					|( remote.isRegularFile() ? 128 : 0)
					|( remote.isWritable() ? 0 : 1);
			fileAttributes.setFileAttributes(attribute);
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Copies the four timestamps one to one, and an exception only logs, leaving any later fields
	 * unset.
	 */
	public void setFileInformationTime(FileInformationTime fileInformationTime, RemoteBasicFileAttributes remote){
		try{
			fileInformationTime.setCreationTime(remote.getCreationTime());
			fileInformationTime.setLastAccessTime(remote.getLastAccessTime());
			fileInformationTime.setLastWriteTime(remote.getLastWriteTime());
			fileInformationTime.setChangeTime(remote.getChangeTime());
		}catch(Exception e){
			out(e);
		}
	}

	/**
	 * Allocation size is set equal to the file size, not rounded to any unit: a 1000-byte file
	 * reports 1000 for both.
	 */
	public void setFileInformationSize(FileInformationSize fileInformationSize, RemoteBasicFileAttributes remote){
		try{
			long fileSize = remote.getSize();
			fileInformationSize.setEndOfFile(fileSize);
			fileInformationSize.setAllocationSize(fileSize);
		}catch(Exception e){
			out(e);
		}
	}

	public RDPFsManager getRdpFsManager() {
		return rdpFsManager;
	}

	/**
	 * Must be called before any request is handled, because every operation in the class reads the
	 * manager through getRdpFsManager.
	 */
	public void setRdpFsManager(RDPFsManager rdpFsManager) {
		this.rdpFsManager = rdpFsManager;
	}




}
