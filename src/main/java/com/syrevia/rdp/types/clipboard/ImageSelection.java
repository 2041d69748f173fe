/*
 * Wraps one image as a Transferable so it can be placed on the AWT clipboard. It offers only the
 * image flavour. The getTransferData method returns the stored image for that flavour and throws
 * for any other.
 */
package com.syrevia.rdp.types.clipboard;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Image counterpart of StringSelection: puts an image from the server on the local clipboard.
 */
public class ImageSelection extends RDPSessionObject implements Transferable {

	Image image = null;

	public ImageSelection(RDPSession rdpSession, Image image) {
		super(rdpSession);
		this.image = image;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		// A new one-element array is built on each call, so callers may change it freely.
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Uses the same check the clipboard runs through isDataFlavorSupported, so getTransferData
		// accepts exactly the advertised flavours.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// Returns the reference given to the constructor; that may be null if null was passed.
		return image;
	}
}
