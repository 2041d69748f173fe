package com.syrevia.rdp.channels.virtual.rdpdr.devices.fileSystem.local;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.rdpdr.tasks.DeviceTask;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Deletes the file at the path name, or the whole directory tree if the path is a directory.
 *
 */
public class DeviceTaskOnCloseDelete extends DeviceTask implements FileVisitor<Path> {
	String pathName="";
	public DeviceTaskOnCloseDelete(RDPSession rdpSession) {
		super(rdpSession);
	}
	@Override
	public void runTask() {
		try {
			Path path=Paths.get(getPathName());
			// A missing path, or one that is neither a directory nor a regular file, is left
			// alone.
			if (Files.exists(path)) {
				// ** Walk the dir tree deleting as we progress, sym links are not followed
				if (Files.isDirectory(path)) Files.walkFileTree(path, this);
				else if (Files.isRegularFile(path))Files.delete(path);
			}
		} catch(Exception e) {
			// Errors are reported through out and not thrown, so the task always returns normally.
			out(e);
		}
	}
	// ** Case of directory
	@Override
	public FileVisitResult postVisitDirectory(Path dir, IOException exc)
			throws IOException {
		// Runs after every entry inside dir has been visited, so the directory is empty unless an
		// entry failed to delete. That failure shows up here as a reported exception.
		try {
			// ** Called for directory after it's been walked
			Files.delete(dir);
		} catch(Exception e) {
			out(e);
		}
		// The walk continues even if this directory stayed, so sibling and parent entries are
		// still tried.
		return FileVisitResult.CONTINUE;
	}
	@Override
	public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
			throws IOException {
		// ** Called for directory before it's walked
		return FileVisitResult.CONTINUE;
	}
	// ** Case of files inside the directory
	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
			throws IOException {
		try {
			// **	Delete the file
			Files.delete(file);
		} catch(Exception e) {
			out(e);
		}
		return FileVisitResult.CONTINUE;
	}
	@Override
	public FileVisitResult visitFileFailed(Path file, IOException exc)
			throws IOException {
		// Entries that cannot be read are skipped rather than stopping the walk.
		return FileVisitResult.CONTINUE;
	}
	public String getPathName() {
		return pathName;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
}
