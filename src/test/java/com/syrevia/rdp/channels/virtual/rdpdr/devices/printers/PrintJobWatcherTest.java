package com.syrevia.rdp.channels.virtual.rdpdr.devices.printers;

import java.io.ByteArrayInputStream;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import org.junit.Assume;
import org.junit.Test;

/**
 * A real print job on the CUPS queue "PDF" (cups-pdf), waited out as LocalPrinterDevice does.
 */
public class PrintJobWatcherTest {

	static final String POSTSCRIPT = "%!PS\n/Helvetica findfont 12 scalefont setfont\n72 720 moveto (PrintJobWatcher) show\nshowpage\n";

	@Test(timeout = 60000)
	public void waitForDoneReturnsOnceTheJobIsDone() throws Exception {
		PrintService service = null;
		for (PrintService printService : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (printService.getName().equals("PDF")) {
				service = printService;
			}
		}
		// Without a CUPS queue named "PDF" the test is skipped, not failed; if several services
		// carry that name, the last one found is used.
		Assume.assumeNotNull(service);

		DocPrintJob job = service.createPrintJob();
		// The watcher exists before print() is called, so nothing the job reports after submission
		// can happen before it.
		PrintJobWatcher watcher = new PrintJobWatcher(job);
		job.print(new SimpleDoc(new ByteArrayInputStream(POSTSCRIPT.getBytes("US-ASCII")), DocFlavor.INPUT_STREAM.AUTOSENSE, null), null);

		// the timeout of the test is the guard
		watcher.waitForDone();
	}
}
