/*
 * Abstract base for drive managers. It keeps a root folder path, a lazily created map of path
 * queues keyed by Integer, a path matcher, and unit and sector sizes that default to 1 and 512.
 * getSessionPathName joins the root with a requested path and rejects any result that normalizes
 * outside the root. The delete methods remove a file or a whole folder tree depth first, and
 * report exceptions through out instead of throwing.
 */
package com.syrevia.rdp.types.fs;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPFsManager;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class RDPFsManagerObject extends FsObject implements RDPFsManager{

	String pathName = "";
	/**
	 * Created on the first call to getSessionDirectorylist.
	 */
	ConcurrentHashMap<Integer, ConcurrentLinkedQueue<Path>> sessionDirectorylist;
	long unit = 1;
	long sector = 512;
	PathMatcher matcher = null;
	
	public RDPFsManagerObject(Resources resources) {
		super(resources);
	}
	
	public PathMatcher getMatcher(){
		return matcher;
	}

	public void setMatcher(PathMatcher matcher){
		this.matcher = matcher;
	}
	
	public ConcurrentHashMap<Integer, ConcurrentLinkedQueue<Path>> getSessionDirectorylist(){
		if (sessionDirectorylist == null){
			sessionDirectorylist = new ConcurrentHashMap<Integer, ConcurrentLinkedQueue<Path>>();
		}
		return sessionDirectorylist;
	}

	public String getSessionPathName(String sessionPath){
		String base = this.getPathName().replace("\\", File.separator).replace("/", File.separator);
		// Joins without inserting a separator: root /share with path /a gives /share/a, while path
		// a gives /sharea, which the check below rejects because Path.startsWith compares whole
		// name elements.
		String val = (this.getPathName() + sessionPath).replace("\\", File.separator).replace("/", File.separator);
		Path basePath = Paths.get(base).toAbsolutePath().normalize();
		Path targetPath = Paths.get(val).toAbsolutePath().normalize();
		// Normalizing folds .. segments first, so root /share with path /../etc resolves to /etc
		// and throws.
		if (!targetPath.startsWith(basePath)){
			throw new IllegalArgumentException("Path outside of drive folder: " + sessionPath);
		}
		// Returns the joined string with separators converted, not the normalized absolute path.
		return val;
	}
	
	public void delete(File f) {
		try{
			if (f.exists()){
				if (f.isFile()){
					f.delete();
				}else{
					deleteFolder(f);
				}
			}
		}catch(Exception e){
			this.out(e);
		}
	}
	
	public void deleteFolder(File folder) {
		try{
			if (folder.isDirectory()){
				// Contents go first because File.delete removes only empty directories.
				deleteFilesInFolder(folder);
				folder.delete();
			}
		}catch(Exception e){
			this.out(e);
		}
	}

	public void deleteFilesInFolder(File folder) {
		try{
			if (folder.isDirectory()){
				File[] list = folder.listFiles();
				for (int i=0;i<list.length;i++){
					if (list[i].isDirectory()){
						// Recursion through deleteFolder empties and removes each subfolder before
						// the loop moves on.
						deleteFolder(list[i]);
					}else if (list[i].isFile()){
						list[i].delete();
					}
				}
			}
		}catch(Exception e){
			this.out(e);
		}
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	
	public long getUnit(){
		return unit;
	}

	public void setUnit(long val){
		unit = val;
	}

	public long getSector() {
		return sector;
	}
	
	public void setSector(long val){
		sector = val;
	}
	
}
