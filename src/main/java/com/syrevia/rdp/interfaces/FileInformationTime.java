/*
 * Receives a file's creation, last access, last write and change times, each given as a long Unix
 * time.
 */
package com.syrevia.rdp.interfaces;

public interface FileInformationTime {

	void setCreationTime(long unixTime);
	void setLastAccessTime(long unixTime);
	void setLastWriteTime(long unixTime);
	void setChangeTime(long unixTime);
}
