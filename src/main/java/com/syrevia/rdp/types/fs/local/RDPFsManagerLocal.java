/*
 * Serves a redirected drive from a local folder. Each request's session path goes through
 * getSessionPathName and toLocalPath, is handled with java.nio or java.io calls, and returns an
 * int status that is 0 on success and negative otherwise. Directory listing is stateful across
 * calls: setDirectory with initialQuery stores a queue of matching paths under a fileId in
 * getSessionDirectorylist. Each setData call for that fileId then takes the next existing entry
 * through getPath, and removeDirectory drops the queue. Most exceptions are caught, logged through
 * out, and turned into a failure code instead of being thrown.
 */
package com.syrevia.rdp.types.fs.local;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.protocols.fscc.commonDataTypes.Time;
import com.syrevia.rdp.types.fs.RDPFsManagerObject;
import com.syrevia.rdp.types.remote.fs.structure.RemoteBasicFileAttributes;
import com.syrevia.rdp.types.remote.fs.structure.RemoteFileFsFullSizeInformation;
import com.syrevia.rdp.types.remote.fs.structure.RemoteFileFsSizeInformation;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.DirectoryStream;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributeView;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Stream;

import javax.swing.filechooser.FileSystemView;

public class RDPFsManagerLocal extends RDPFsManagerObject {

	public RDPFsManagerLocal(Resources resources) {
		super(resources);
	}

	/**
	 * 将路径名转换为本地路径，路径必须位于重定向目录之内
	 */
	private Path toLocalPath(String pathName) throws IOException {
		// The base is made absolute and normalized so the check compares like forms; with base
		// /share, a request for /share/a/../../etc normalizes to /etc and is refused.
		Path base = Paths.get(getPathName()).toAbsolutePath().normalize();
		Path path = Paths.get(pathName);
		// Path.startsWith compares whole name elements, so /shareX is not treated as lying under
		// /share.
		if (!path.toAbsolutePath().normalize().startsWith(base)) {
			throw new IOException("Path is not under " + base);
		}
		// Only the check uses the normalized form; callers get the path as built from the session
		// name.
		return path;
	}

	/**
	 * 用于获取可用文件路径,不需要获取文件属性，则使用此次方法
	 * 
	 * @param directory 文件列表
	 * @return 不存在则返回null
	 */
	public Path getPath(ConcurrentLinkedQueue<Path> directory) {
		try {
			if (directory != null) {
				// The shared queue is consumed as it is read, so repeated calls walk the listing
				// one entry at a time. Entries deleted since the listing was made are skipped and
				// dropped.
				Path path = directory.poll();// 移除并返回队列头部
				while (path != null) {
					if (Files.exists(path)) {
						return path;
					}
					path = directory.poll();
				}
			}
		} catch (Exception e) {
			out(e);
		}
		// null means the queue was null or is exhausted; the fileId overload of setData turns this
		// into its end-of-listing code.
		return null;
	}

	/**
	 * 获取文件属性
	 * 
	 * @param remoteBasicFileAttributes 文件属性结构
	 * @param path 文件路径
	 */
	public int setData(RemoteBasicFileAttributes remoteBasicFileAttributes, Path path, boolean isStandardInformation) {
		// Returns 0 on success, one negative code when the path is missing and another when
		// reading the basic attributes throws.
		int state = 0;
		try {
			if (Files.exists(path)) {
				BasicFileAttributes basicFileAttributes = Files.readAttributes(path, BasicFileAttributes.class);
				remoteBasicFileAttributes.setCreationTime(Time.getNanosecondTime(basicFileAttributes.creationTime().toMillis()));
				remoteBasicFileAttributes.setLastAccessTime(Time.getNanosecondTime(basicFileAttributes.lastAccessTime().toMillis()));
				remoteBasicFileAttributes.setLastWriteTime(Time.getNanosecondTime(basicFileAttributes.lastModifiedTime().toMillis()));
				// Change time is filled from the last-modified time, since BasicFileAttributes has
				// no separate change time.
				remoteBasicFileAttributes.setChangeTime(Time.getNanosecondTime(basicFileAttributes.lastModifiedTime().toMillis()));
				remoteBasicFileAttributes.setFileName(path.getFileName().toString());

				// The flag lookups and the size lookup are wrapped separately, so a failure leaves
				// only those fields unset and the query still succeeds.
				try {
					remoteBasicFileAttributes.setDirectory(Files.isDirectory(path));
					remoteBasicFileAttributes.setHidden(Files.isHidden(path));
					remoteBasicFileAttributes.setRegularFile(Files.isRegularFile(path));
					remoteBasicFileAttributes.setWritable(Files.isWritable(path));
				} catch (Exception e) {

				}

				// the size goes into directory entries too
				try {
					long size = Files.size(path);
					remoteBasicFileAttributes.setSize(size);
				} catch (Exception e2) {

				}

				if (isStandardInformation) {
					try {
						// A directory counts 2 plus one per immediate subdirectory, and a file
						// counts 1. For example, a folder holding two subfolders and three files
						// reports 4.
						int links = 0;
						if (Files.isDirectory(path)) {
							links = 2;
							// try-with-resources closes the directory handle that Files.list keeps
							// open while the stream is in use.
							try (Stream<Path> entries = Files.list(path)) {
								for(Object obj:entries.toArray()) {
									Path p = (Path) obj;
									if(Files.isDirectory(p)) {
										links++;
									}
								}
							}
						}else {
							links = 1;
						}
						remoteBasicFileAttributes.setLinks(links);
					} catch (Exception e2) {

					}
				}

			} else {
				state = -1073741790;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * 路径下是否存在文件(夹)
	 */
	@Override
	public boolean exists() {
		// Checks the redirected root itself, without the containment check applied to session
		// paths.
		Path path = Paths.get(getPathName());
		return Files.exists(path);
	}

	/**
	 * 路径下是否存在文件(夹)
	 * 
	 * @param sessionPath 文件路径
	 */
	@Override
	public boolean exists(String sessionPath) {
		Path path;
		try {
			// A path outside the root is reported as not existing rather than as an error.
			path = toLocalPath(getSessionPathName(sessionPath));
		} catch (IOException e) {
			return false;
		}
		return Files.exists(path);
	}

	/**
	 * 创建卷标名
	 */
	@Override
	public String createVolumeLabel() {
		String string = "";
		try {
			FileSystemView fileSystemView = FileSystemView.getFileSystemView();
			File myDocuments = new File(getPathName());
			// The label is the platform's display name for the root folder; the empty string is
			// returned on failure.
			string = fileSystemView.getSystemDisplayName(myDocuments);
		} catch (Exception e) {
			out(e);
		}
		return string;
	}

	/**
	 * 创建文件(夹)
	 * 
	 * @param sessionPath       文件路径
	 */
	@Override
	public int create(int createDisposition, boolean isDir, String sessionPath) {
		// Dispositions 0 to 5 are handled; any other value matches no branch and returns 0 without
		// touching the disk.
		int state = 0;
		try {
			File file = toLocalPath(getSessionPathName(sessionPath)).toFile();
			
			if (createDisposition == 0) {// supersede: an existing file (folder) is deleted, then a new one is created
				delete(file);
				if(isDir) {
					file.mkdirs();
				}else {
					putBytes(file,BYTES_NULL);
				}
				// Success is judged only by whether the entry exists after the delete and
				// re-create.
				if (file.exists()) {
					state = 0;
				} else {
					state = -1073741823;
				}
			} else if (createDisposition == 1) {//如果文件(夹)存在则打开，否则失败
				if (file.exists()) {
					state = 0;
				} else {
					state = -1073741809;
				}
			} else if (createDisposition == 2) {// create: fails with STATUS_OBJECT_NAME_COLLISION if the file (folder) exists
				if (file.exists()) {
					state = -1073741771;
				} else {
					if(isDir) {
						file.mkdirs();
					}else {
						putBytes(file,BYTES_NULL);
					}
					if (file.exists()) {
						state = 0;
					} else {
						state = -1073741823;
					}
				}
			} else if (createDisposition == 3) {//如果文件(夹)存在则打开，否则创建文件(夹)
				if (file.exists()) {
					state = 0;
				} else {
					if(isDir) {
						file.mkdirs();
					}else {
						putBytes(file,BYTES_NULL);
					}
					if (file.exists()) {
						state = 0;
					} else {
						state = -1073741823;
					}
				}
			} else if (createDisposition == 4 || createDisposition == 5) {// overwrite an existing file; overwrite-if also creates a missing one
				// Disposition 5 skips the existence test so a missing entry is created. Unlike the
				// other branches, this one reports 0 without re-checking existence.
				if (file.exists() || createDisposition == 5) {
					if(isDir) {
						file.mkdirs();
					}else {
						putBytes(file,BYTES_NULL);
					}
					state = 0;
				} else {
					state = -1073741809;
				}
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * 读取文件
	 * 
	 * @param length      读取长度
	 * @param offset      文件偏移量
	 * @param sessionPath 文件路径
	 * @param bytes       读取结果
	 */
	@Override
	public int read(int length, long offset, String sessionPath, List<byte[]> bytes) {
		// Every failure, including a path outside the root or an I/O error, gives the same code,
		// and the exception is not logged.
		int state = 0;
		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			if (Files.exists(path)) {
				if (!Files.isDirectory(path)) {
					// The buffer is sized to the requested length and only amt bytes are copied
					// out. For example, length 4096 at offset 1000 of a 1500-byte file yields 500
					// bytes.
					ByteBuffer destinationBuffer = ByteBuffer.allocate(length);
					// A channel is opened and closed for each call; the positional read does not
					// depend on any stored file position.
					FileChannel fc = (FileChannel) Files.newByteChannel(path, StandardOpenOption.READ);
					// at or past the end of the file nothing is read (-1): 0 bytes
					int amt = Math.max(fc.read(destinationBuffer, offset), 0);
					fc.close();
					byte[] buffer = destinationBuffer.array();
					byte[] bs = new byte[amt];
					System.arraycopy(buffer, 0, bs, 0, amt);
					// The data travels back through the caller's list because the int return
					// carries only the status.
					bytes.add(bs);
				} else {
					state = -1073741811;
				}
			} else {
				state = -1073741811;
			}
		} catch (Exception e) {
			state = -1073741811;
		}
		return state;
	}

	/**
	 * 向文件中写入数据，如果偏移量大于真实长度，长度后面为空
	 * @param buffer        写入数据
	 * @param offset        文件偏移量
	 * @param sessionPath   文件路径
	 * @param writeLengths  写入长度
	 */
	@Override
	public int write(byte[] buffer, long offset, String sessionPath, List<Integer> writeLengths) {
		int state = 0;
		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			if (Files.exists(path)) {
				if (!Files.isDirectory(path)) {
					ByteBuffer sourceBuffer = ByteBuffer.wrap(buffer);
					// WRITE without CREATE needs an existing file, which the exists check above
					// already requires.
					FileChannel fc = (FileChannel) Files.newByteChannel(path, StandardOpenOption.WRITE);
					int amt = fc.write(sourceBuffer, offset);
					fc.close();
					// amt is the count the channel reports as written, handed back through
					// writeLengths.
					writeLengths.add(amt);
				} else {
					state = -1073741823;
				}
			} else {
				state = -1073741823;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * 获取创卷时间
	 */
	@Override
	public long getVolumeCreationTime() {
		// Stays 0 when the root is missing or its attributes cannot be read.
		long time = 0;
		try {
			Path path = Paths.get(getPathName());
			if (Files.exists(path)) {
				try {
					BasicFileAttributes basicFileAttributes = Files.readAttributes(path, BasicFileAttributes.class);
					time = Time.getNanosecondTime(basicFileAttributes.creationTime().toMillis());
				} catch (Exception e) {
					out(e);
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return time;
	}

	/**
	 * 获取当前分区大小信息
	 * 
	 * @param remoteFileFsSizeInformation 分区大小结构
	 * @param sessionPath   文件路径
	 */
	@Override
	public int setData(RemoteFileFsSizeInformation remoteFileFsSizeInformation, String sessionPath) {
		int state = 0;
		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			if (Files.exists(path)) {
				File file = path.toFile();

				long unit = getUnit();
				long sector = getSector();
				long total = file.getTotalSpace();
				long free = file.getFreeSpace();

				// Space is counted in allocation units of unit sectors of sector bytes each. With
				// 8 sectors of 512 bytes, 1,000,000,000 total bytes gives 244140 units, and
				// integer division drops the remainder.
				remoteFileFsSizeInformation.setTotalAllocationUnits(total / (unit * sector));
				remoteFileFsSizeInformation.setAvailableAllocationUnits(free / (unit * sector));

				remoteFileFsSizeInformation.setSectorsPerAllocationUnit(unit);
				remoteFileFsSizeInformation.setBytesPerSector(sector);
			} else {
				state = -1073741823;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * 获取当前分区大小信息
	 * 
	 * @param remoteFileFsFullSizeInformation 分区大小结构
	 * @param sessionPath   文件路径
	 */
	@Override
	public int setData(RemoteFileFsFullSizeInformation remoteFileFsFullSizeInformation, String sessionPath) {
		int state = 0;

		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			if (Files.exists(path)) {
				File file = path.toFile();

				long unit = getUnit();
				long sector = getSector();
				long total = file.getTotalSpace();
				long free = file.getFreeSpace();

				remoteFileFsFullSizeInformation.setTotalAllocationUnits(total / (unit * sector));
				// Caller-available and actual-available units both come from getFreeSpace, so the
				// two values are always equal.
				remoteFileFsFullSizeInformation.setCallerAvailableAllocationUnits(free / (unit * sector));
				remoteFileFsFullSizeInformation.setActualAvailableAllocationUnits(free / (unit * sector));

				remoteFileFsFullSizeInformation.setSectorsPerAllocationUnit(unit);
				remoteFileFsFullSizeInformation.setBytesPerSector(sector);
			} else {
				state = -1073741823;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * 获取文件属性
	 * 
	 * @param remoteBasicFileAttributes 文件属性结构
	 * @param sessionPath  文件路径
	 */
	@Override
	public int setData(RemoteBasicFileAttributes remoteBasicFileAttributes, String sessionPath,boolean isStandardInformation) {
		int state = 0;
		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			if (Files.exists(path)) {
				// Checking existence here gives a missing path the same code that the Path
				// overload would return.
				state = this.setData(remoteBasicFileAttributes, path,isStandardInformation);
			} else {
				state = -1073741790;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}
	
	/**
	 * 获取文件大小
	 * @param sessionPath  文件路径
	 */
	@Override
	public long getSize(String sessionPath) {
		long size = 0;
		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			// A missing path and a failed lookup both give a size of 0.
			if (!Files.exists(path)) {
				return size;
			}
			size = Files.size(path);
		} catch (Exception e) {
			out(e);
		}
		return size;
	}

	/**
	 * 设置目录中的所有条目
	 * 
	 * @param initialQuery 是否初始化
	 * @param pattern      过滤格式，例如"\\*.*"
	 * @param fileId       文件ID
	 */
	@Override
	public void setDirectory(boolean initialQuery, String pattern, int fileId) {
		try {
			if (initialQuery) {
				// The pattern is split at its last backslash into a folder under the root and a
				// glob. For example, "\docs\*.txt" lists root/docs with "*.txt", and "\*" lists
				// the root with "*". A pattern with no backslash makes substring throw, which is
				// logged, and no listing is stored.
				int index = pattern.lastIndexOf("\\");
				Path source = toLocalPath(getPathName() + pattern.substring(0, index).replace("\\", File.separator));
				ConcurrentLinkedQueue<Path> paths = new ConcurrentLinkedQueue<Path>();
				try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(source, pattern.substring(index + 1))) {
					for (Path path : directoryStream) {
						paths.add(path);
					}
				}
				// A new queue replaces any earlier listing for the same fileId. Non-initial
				// queries store nothing and keep consuming the existing queue.
				this.getSessionDirectorylist().put(fileId, paths);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * 移除文件ID
	 * 
	 * @param fileId 文件ID
	 */
	@Override
	public void removeDirectory(int fileId) {
		try {
			// After removal, a query for this fileId finds no queue, so getPath returns null and
			// the end-of-listing code follows.
			this.getSessionDirectorylist().remove(fileId);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * 获取文件属性
	 * 
	 * @param remoteBasicFileAttributes 文件属性结构
	 * @param fileId          文件ID
	 */
	@Override
	public int setData(RemoteBasicFileAttributes remoteBasicFileAttributes, int fileId,boolean isStandardInformation) {
		int state = 0;
		try {
			ConcurrentLinkedQueue<Path> paths = this.getSessionDirectorylist().get(fileId);
			Path path = this.getPath(paths);
			if (path != null) {
				state = this.setData(remoteBasicFileAttributes, path,isStandardInformation);
			} else {
				// This code marks that no entries remain, whether the queue is exhausted or was
				// never stored.
				state = -2147483642;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * 设置文件属性
	 * 
	 * @param fileAttributes 文件属性
	 * @param sessionPath    文件路径
	 */
	@Override
	public int setAttributesFile(int fileAttributes, String sessionPath) {
		int state = 0;
		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			if (Files.exists(path)) {
				FileStore fileStore = Files.getFileStore(path);
				if (fileStore.supportsFileAttributeView(DosFileAttributeView.class)) {
					// Each bit is tested with isFlag and written to the DOS attribute named on the
					// same line, so cleared bits also clear attributes.
					Files.setAttribute(path, "dos:archive", isFlag(fileAttributes, 32));
					Files.setAttribute(path, "dos:hidden", isFlag(fileAttributes, 2));
					Files.setAttribute(path, "dos:readonly", isFlag(fileAttributes, 1));
					Files.setAttribute(path, "dos:system", isFlag(fileAttributes, 4));
				} else {
					// Without DOS attributes only the read-only bit can be expressed, as the
					// owner's write permission.
					File file = path.toFile();
					file.setWritable(!isFlag(fileAttributes, 1));
				}
			} else {
				state = -1073741790;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * Sets the file's length (truncates or extends it); disk full when fewer than 4 allocation
	 * units are free.
	 * @param sessionPath   文件路径
	 * @param endOfFile     new length
	 */
	@Override
	public int setFileEndOfFileInformation(String sessionPath, long endOfFile) {
		int state = 0;
		try {
			Path path = toLocalPath(getSessionPathName(sessionPath));
			if (Files.exists(path)) {
				File file = path.toFile();
				long unit = getUnit();
				long sector = getSector();
				long total = file.getTotalSpace();
				long free = file.getFreeSpace();
				// The length change is refused when fewer than four allocation units are free.
				// With 4096-byte units, that means under 16384 free bytes.
				if (free < unit * sector * 4) {
					state = -1073741697;
				} else {
					try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
						// setLength truncates or extends the file to endOfFile, and
						// try-with-resources closes the handle either way.
						randomAccessFile.setLength(endOfFile);
					}
				}
			} else {
				state = -1073741790;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

	/**
	 * 重命名文件
	 * 
	 * @param oldSessionPath  旧名称
	 * @param newFileName 新名称
	 */
	@Override
	public int renameFile(String oldSessionPath, String newFileName) {
		int state = 0;
		try {
			// Both names pass the containment check, so a rename cannot move a file outside the
			// root. File.renameTo signals failure only by returning false, which maps to the
			// generic failure code.
			File oldFile = toLocalPath(getSessionPathName(oldSessionPath)).toFile();
			File newFile = toLocalPath(getSessionPathName(newFileName)).toFile();
			if (!oldFile.renameTo(newFile)) {
				state = -1073741823;
			}
		} catch (Exception e) {
			state = -1073741823;
			out(e);
		}
		return state;
	}

}
