/*
 * Buffers bytes in a temporary file that is written while open and read back once closed. The open
 * and close statuses start as UNKNOWN. A successful openSource makes them YES and NO, and
 * closeSource or a failed open makes them NO and YES. Writes need open YES, while readSource and
 * deleteSource need close YES and the file to exist.
 */
package com.syrevia.rdp.view.local;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;
import com.syrevia.rdp.interfaces.InputStreamListener;
import com.syrevia.rdp.interfaces.RDPSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RDPTMPPrintFile extends RDPSessionObject implements RDPSource
{

	FileOutputStream outputStream = null;
	File file = null;
	StatusSource open = StatusSource.UNKNOWN;
	StatusSource close = StatusSource.UNKNOWN;

	public RDPTMPPrintFile(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public boolean openSource()
	{
		try
		{
			// Each call makes a new temp file and replaces the file field, even if the stream then
			// fails to open.
			File tmpFile = File.createTempFile("rdp_print_", ".tmp");
			setFile(tmpFile);
			if (isSource())
			{
				FileOutputStream fis = new FileOutputStream(tmpFile);
				setOutputStream(fis);
				open = StatusSource.YES;
				close = StatusSource.NO;
				return true;
			}
		} catch (Exception ex)
		{
			out(ex);
		}
		// Reached when the file is missing or an exception occurred; the source is marked closed
		// with no stream.
		open = StatusSource.NO;
		close = StatusSource.YES;
		return false;
	}

	@Override
	public StatusSource isOpenSource()
	{
		return open;
	}

	/**
	 * Flushes after every array, so the bytes are handed to the file before true is returned.
	 */
	@Override
	public boolean writeToSource(byte[] bytes)
	{
		try
		{
			OutputStream ops = getOutputStream();
			if (isOpenSource().equals(StatusSource.YES) && ops != null)
			{
				ops.write(bytes);
				ops.flush();
				return true;
			} else
			{
				return false;
			}

		} catch (Exception ex)
		{
			out(ex);
			return false;
		}
	}

	@Override
	public boolean writeToSource(InputStream inputStream)
	{
		try
		{
			OutputStream ops = getOutputStream();
			if (ops != null && isOpenSource().equals(StatusSource.YES))
			{
				// Copies in 32 KB chunks until end of stream and flushes once at the end; the
				// input stream is left open for the caller.
				int count = 0;
				byte[] bytes = new byte[32768];
				while ((count = inputStream.read(bytes)) != -1)
				{
					ops.write(bytes, 0, count);
				}
				ops.flush();
				return true;
			} else
			{
				return false;
			}

		} catch (Exception ex)
		{
			out(ex);
			return false;
		}
	}

	@Override
	public boolean readSource(InputStreamListener inputStreamListener)
	{
		try
		{
			if (isCloseSource() != StatusSource.YES || !isSource())
			{
				return false;
			}
			// The file stream is closed once the listener returns, so the listener must finish
			// reading inside readInputStream.
			FileInputStream fis = new FileInputStream(getFile());
			inputStreamListener.readInputStream(fis);
			fis.close();
			return true;
		} catch (Exception ex)
		{
			out(ex);
			return false;
		}
	}

	/**
	 * With close YES, a repeat call only reaffirms open NO and returns true. With UNKNOWN, meaning
	 * openSource never ran, it returns false. A failing stream close also returns false and leaves
	 * both statuses unchanged.
	 */
	@Override
	public boolean closeSource()
	{
		try
		{
			OutputStream ops = getOutputStream();
			if (!isCloseSource().equals(StatusSource.NO))
			{
				if (isCloseSource().equals(StatusSource.YES))
				{
					open = StatusSource.NO;
					return true;
				} else
				{
					return false;
				}
			}

			if (ops == null)
			{
				close = StatusSource.YES;
				open = StatusSource.NO;
				return true;
			}

			try
			{
				ops.close();
				setOutputStream(null);
				close = StatusSource.YES;
				open = StatusSource.NO;
				return true;
			} catch (Exception ex)
			{
				return false;
			}
		} catch (Exception ex)
		{
			out(ex);
			return false;
		}
	}

	@Override
	public StatusSource isCloseSource()
	{
		return close;
	}

	@Override
	public boolean isSource()
	{
		File tmpFile = getFile();
		if (tmpFile != null && tmpFile.exists() && tmpFile.isFile())
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns whether the file still exists, so false means it is gone. After closeSource, a
	 * successful delete returns false, while a source that is still open is kept and the call
	 * returns true.
	 */
	@Override
	public boolean deleteSource()
	{
		try
		{
			if (isSource() && isCloseSource().equals(StatusSource.YES))
			{
				getFile().delete();
			}
		} catch (Exception ex)
		{
			out(ex);
		}
		return isSource();
	}



	public OutputStream getOutputStream()
	{
		return outputStream;
	}

	public void setOutputStream(FileOutputStream outputStream)
	{
		this.outputStream = outputStream;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}
}
