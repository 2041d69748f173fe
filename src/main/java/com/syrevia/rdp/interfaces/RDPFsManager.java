/*
 * File system backend for a redirected drive. It holds a current path and maps session paths to
 * local ones. It creates, reads, writes, sizes and renames files and sets their attributes. Most
 * calls take a path and return an int result, and bulk data comes back through a list the caller
 * supplies.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.types.remote.fs.structure.RemoteBasicFileAttributes;
import com.syrevia.rdp.types.remote.fs.structure.RemoteFileFsFullSizeInformation;
import com.syrevia.rdp.types.remote.fs.structure.RemoteFileFsSizeInformation;

import java.util.List;

public interface RDPFsManager {
	
	String getPathName();

	void setPathName(String pathName);

	boolean exists();

	boolean exists(String pathName);

	/**
	 * The local path of a path on the drive.
	 */
	String getSessionPathName(String sessionPath);
	
	String createVolumeLabel();

	int create(int createDisposition, boolean isDirectory, String pathName);

	/**
	 * The bytes that are read come back through the caller's list, not through the int return
	 * value. write reports its length the same way.
	 */
	int read(int length, long posSeek, String pathName, List<byte[]> bytes);

	int write(byte[] bytes, long posSeek, String pathName, List<Integer> length);

	long getVolumeCreationTime();

	long getSize(String pathName);

	int setData(RemoteFileFsSizeInformation fs, String pathName);

	int setData(RemoteFileFsFullSizeInformation fs, String pathName);

	int setData(RemoteBasicFileAttributes fs, String pathName, boolean noDirectory);

	void setDirectory(boolean removeExistingDirectory, String pathName, int createOptions);
	
	/**
	 * Takes no path, so it acts on state the manager already holds.
	 */
	void removeDirectory(int createOptions);

	int setData(RemoteBasicFileAttributes fs, int createOptions, boolean fromDir);

	int setAttributesFile(int typeFile, String pathName);

	int setFileEndOfFileInformation(String pathName, long endOfFile);

	int renameFile(String oldPathName, String newPathName);
	

}
