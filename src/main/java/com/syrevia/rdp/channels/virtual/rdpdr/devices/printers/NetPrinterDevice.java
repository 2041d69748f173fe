/*
 * Sends redirected print data as raw bytes over a TCP socket to a printer at the configured
 * address and port. openPrinter drops any earlier connection and opens a new one, storing the
 * socket and its output stream in shared fields. writePrinter hands the temporary print source to
 * readSource with this object as listener, readInputStream copies the stream onto the socket, and
 * closePrinter tears the connection down. isPrinter only checks the stored fields and never
 * touches the network.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices.printers;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.PrinterDevice;
import com.syrevia.rdp.interfaces.InputStreamListener;
import com.syrevia.rdp.interfaces.RDPSource;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceControlRequest;
import com.syrevia.rdp.view.local.RDPTMPPrintFile;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class NetPrinterDevice extends PrinterDevice implements InputStreamListener{
	Socket socket=null;
	OutputStream outputStream=null;
	int port=0;
	String address="";
	public NetPrinterDevice(RDPSession rdpSession) {
		super(rdpSession);
	}
	@Override
	public boolean isPrinter() {
		boolean opened=false;
		try {
			Socket tmpSocket=getSocket();
			OutputStream tmpOutputStream=getOutputStream();
			if (tmpSocket!=null&&tmpOutputStream!=null) {
				// True only when both fields are set and the socket has not been closed locally; a
				// peer that dropped the connection is not noticed here.
				opened=!tmpSocket.isClosed();
			}
		} catch(Exception e) {
			// ** Network may be down
		}
		return opened;
	}

	@Override
	public boolean openPrinter() {
		boolean opened=false;
		try {
			closeSocket();
			// The address is trimmed before the lookup; if the connect fails, the earlier
			// connection is already closed and false is returned.
			Socket tmpSocket=new Socket(InetAddress.getByName(getAddress().trim()), getPort());
			OutputStream tmpOutputStream=tmpSocket.getOutputStream();
			setSocket(tmpSocket);
			setOutputStream(tmpOutputStream);
			opened=true;
		} catch(Exception e) {
			// ** Failed to connect so the network failed
		}
		return opened;
	}

	@Override
	public byte[] controlPrinter(DeviceControlRequest deviceControlRequest) {
		return BYTES_NULL;
	}

	@Override
	public RDPSource createRDPSource() {
		return new RDPTMPPrintFile(getRDPSession());
	}

	@Override
	public boolean writePrinter(RDPSource rdpSource) {
		boolean didWrite=false;
		try {
			didWrite=rdpSource.readSource(this);
			// ** Remove the temporary source
			rdpSource.deleteSource();
		} catch(Exception e) {
			// ** The network print just failed!
			out(e);
		}
		return didWrite;
	}

	@Override
	public boolean closePrinter() {
		try {
			closeSocket();
		} catch(Exception e) {
			return false;
		}
		return true;
	}

	// ** Close the output stream and the socket, ignoring any errors
	public void closeSocket() {
		try {
			Socket tmpSocket=getSocket();
			if (tmpSocket!=null) {
				// In both branches the stream is closed and cleared and the socket field becomes
				// null; the socket itself is closed only if it was still open.
				if (tmpSocket.isClosed()) {
					OutputStream tmpOutputStream=getOutputStream();
					if (tmpOutputStream!=null) {
						try {
							tmpOutputStream.close();
						} catch(Exception ignore) {
						}
						setOutputStream(null);
					}
				} else {
					try {
						OutputStream tmpOutputStream=getOutputStream();
						if (tmpOutputStream!=null) {
							try {
								tmpOutputStream.close();
							} catch(Exception ignore) {
							}
							setOutputStream(null);
						}
						tmpSocket.close();
					} catch(Exception ignore) {
					}
				}
				setSocket(null);
			}
		} catch(Exception ignore) {
		}
	}
	// ** Copy the stream to the printer socket until the end of the stream
	@Override
	public void readInputStream(InputStream inputStream) {
		try {
			OutputStream outputStream=getOutputStream();
			if (outputStream!=null) {
				int sz=0;
				// Copies in 32 KB chunks until read returns -1, then flushes once; with no stream
				// (printer not opened) nothing is written and no error is reported.
				byte[] bytes=new byte[32768];
				while((sz=inputStream.read(bytes))!=-1) outputStream.write(bytes, 0, sz);
				outputStream.flush();
			}
		} catch(Exception e) {
			// ** If the network down we have failed
			out(e);
		}
	}
	
	public Socket getSocket() {
		return socket;
	}
	public void setSocket(Socket socket) {
		this.socket = socket;
	}
	public OutputStream getOutputStream() {
		return outputStream;
	}
	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
