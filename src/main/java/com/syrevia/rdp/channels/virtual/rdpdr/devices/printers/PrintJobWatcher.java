package com.syrevia.rdp.channels.virtual.rdpdr.devices.printers;

import javax.print.DocPrintJob;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;

/**
 * Waits for a local print job: waitForDone() returns once the job has completed, failed or been
 * canceled, or the service reports that no more events (or the end of the data transfer) will
 * come.
 */
public class PrintJobWatcher {
	/**
	 * done is read and written only inside synchronized methods, so the monitor makes the write in
	 * allDone visible to waitForDone without volatile.
	 */
	boolean done=false;

	public PrintJobWatcher(DocPrintJob job) {
		// Events fired before this listener is added are not delivered to it, so the watcher must
		// be built before the job is printed.
		job.addPrintJobListener(new PrintJobAdapter() {
			@Override
			public void printJobCanceled(PrintJobEvent pje) {
				allDone();
			}
			@Override
			public void printJobCompleted(PrintJobEvent pje) {
				allDone();
			}
			@Override
			public void printJobFailed(PrintJobEvent pje) {
				allDone();
			}
			@Override
			public void printJobNoMoreEvents(PrintJobEvent pje) {
				allDone();
			}
			@Override
			public void printDataTransferCompleted(PrintJobEvent pje) {
				// Finishing the data transfer also ends the wait, so waitForDone can return before
				// the printer has finished the job.
				allDone();
			}
		});
	}

	synchronized void allDone() {
		done=true;
		notifyAll();
	}

	/**
	 * Events may already have arrived while print() ran, so the flag is checked before waiting.
	 */
	public synchronized void waitForDone() {
		try {
			// The flag is rechecked after every wake-up because wait() may return spuriously.
			while (!done) {
				wait();
			}
		} catch (InterruptedException e) {
			// The method then returns with done possibly still false; the interrupt flag is
			// restored so the caller can see why.
			Thread.currentThread().interrupt();
		}
	}
}
