/*
 * Prints redirected print data on a local Java print service found by exact name. writePrinter
 * hands the temporary source from createRDPSource to readSource with this object as its listener,
 * and readInputStream turns the stream into a print job and blocks until it is done. The service
 * is looked up again on every call.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices.printers;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.PrinterDevice;
import com.syrevia.rdp.interfaces.InputStreamListener;
import com.syrevia.rdp.interfaces.RDPSource;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceControlRequest;
import com.syrevia.rdp.view.local.RDPTMPPrintFile;

import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public class LocalPrinterDevice extends PrinterDevice implements InputStreamListener {
	DocFlavor flavor=null;
	public LocalPrinterDevice(RDPSession rdpSession) {
		super(rdpSession);
	}
	@Override
	public boolean isPrinter() {
		// Both this and openPrinter only report whether a service with the printer name exists;
		// nothing is held open, so closePrinter has nothing to release.
		if (getPrintService()!=null) return true;
		return false;
	}
	@Override
	public boolean openPrinter() {
		if (getPrintService()!=null) return true;
		return false;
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
			// deleteSource runs only if readSource returns normally; if it throws, the temporary
			// source stays and false is returned.
			didWrite=rdpSource.readSource(this);
			// ** Remove the temporary source
			rdpSource.deleteSource();
		} catch(Exception e) {
			// ** A local print service just failed!
			out(e);
		}
		return didWrite;
	}

	@Override
	public boolean closePrinter() {
		return true;
	}
	public PrintService getPrintService() {
		PrintService selectedService=null;
		try {
			PrintService[] prtServices = PrintServiceLookup.lookupPrintServices(null, null);
			for (int i = 0; i < prtServices.length; i++) {
				// Case-sensitive exact match; the first match wins, and null is returned when none
				// matches or the lookup throws.
				if (prtServices[i].getName().equals(getPrinterName())) {
					selectedService=prtServices[i];
					break;
				}
			}
		} catch(Exception e) {
			out(e);
		}
		return selectedService;
	}
	// ** Send the stream to the local print service and wait for the job to finish
	@Override
	public void readInputStream(InputStream entryStream) {
		try {
			PrintService printService=getPrintService();
			if (printService!=null) {
				DocPrintJob pj = printService.createPrintJob();
				Doc doc = new SimpleDoc(entryStream, getFlavor(), null);
				PrintJobWatcher watcher = new PrintJobWatcher(pj);
				// Print it
				pj.print(doc, null);
				watcher.waitForDone();
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public DocFlavor getFlavor() {
		// Defaults to AUTOSENSE, leaving format detection to the print service; setting null
		// brings that default back on the next call.
		if (flavor==null) flavor=DocFlavor.INPUT_STREAM.AUTOSENSE;
		return flavor;
	}

	public void setFlavor(DocFlavor flavor) {
		this.flavor = flavor;
	}

}
