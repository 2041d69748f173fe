/*
 * Receives a file's end-of-file size and allocation size as long values.
 */
package com.syrevia.rdp.interfaces;

public interface FileInformationSize {

	void setEndOfFile(long endOfFile);
	void setAllocationSize(long allocationSize);
}
