/*
 * A Swing panel that shows a remote desktop session and connects it to the local machine. Each
 * paint copies the clipped region of the session's shared frame buffer onto the screen, either
 * through Swing's repaint cycle or straight into a page-flipping buffer strategy. Key, mouse and
 * wheel events are turned into scancodes or coordinates for the session's keyboard and mouse
 * listeners. Clipboard content moves both ways through the system clipboard, and server audio
 * messages are routed into one playback queue and a list of recording queues. The input listeners
 * are only attached once showRDPPanel runs, and every caught error is logged through the session's
 * Output.
 */
package com.syrevia.rdp.view.local;

import com.syrevia.client.interfaces.Output;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPKeyboardListener;
import com.syrevia.rdp.RDPMouseListener;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPVariables;
import com.syrevia.rdp.interfaces.RDPKeyboardEvent;
import com.syrevia.rdp.interfaces.RDPView;
import com.syrevia.rdp.interfaces.ServerDataListener;
import com.syrevia.rdp.protocols.rdpea.audioSettingTransferSequences.VolumePDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.ClosePDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.WaveInfoPDU;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;
import com.syrevia.rdp.queues.AUDIO_INPUTChannelQueue;
import com.syrevia.rdp.types.audio.LocalAudioFormat;
import com.syrevia.rdp.types.clipboard.ClipboardData;
import com.syrevia.rdp.types.clipboard.ClipboardHandler;
import com.syrevia.rdp.types.clipboard.ImageSelection;
import com.syrevia.rdp.view.local.queues.AudioQueue;
import com.syrevia.rdp.view.local.queues.InputAudioQueue;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

/**
 * One panel serves one RDPSession; it is the view the session drives through the RDPView and
 * ServerDataListener callbacks.
 */
public class RDPPanel extends JPanel implements RDPVariables, RDPView, MouseListener, MouseMotionListener,
		MouseWheelListener, RDPKeyboardEvent, KeyListener, ClipboardOwner, ServerDataListener {

	/**
	 * Supplies the size, the frame buffer, the input listeners and the clipboard handlers, and
	 * acts as the Output that log messages go to.
	 */
	RDPSession rdpSession;

	/**
	 * Set to true by closeRDPPanel and back to false by showRDPPanel.
	 */
	boolean closeRDPPanel = false;

	RDPMouseListener rdpMouseListener = null;
	RDPKeyboardListener rdpKeyboardListener = null;

	Clipboard clipboard = null;

	/**
	 * Server audio formats indexed by the wave format number, so they must arrive as
	 * "rdp_type_audio_format_out" before any WaveInfoPDU.
	 */
	AudioFormat[] audioFormatArrayOut = null;
	AudioQueue audioQueue = null;

	LinkedList<RDPPanelCommandListener> rdpPanelCommandListeners = null;

	/**
	 * A copy-on-write list, so the stop and format lookups iterate over a snapshot even if another
	 * call adds or removes a queue at the same time.
	 */
	CopyOnWriteArrayList<InputAudioQueue> inputAudioQueuesList = null;

	BufferStrategyProvider bufferStrategyProvider = null;
	/**
	 * Both flags are copied from the provider when it is set and are not refreshed afterwards.
	 */
	boolean pageFlippingBufferStrategy = false;
	boolean fullScreenRequiredBufferStrategy = false;

	int indexFile = 0;

	/**
	 * The session's mouse and keyboard listeners are read once here, so later changes to them in
	 * the session are not picked up.
	 */
	public RDPPanel(RDPSession rdpSession) {
		setRDPSession(rdpSession);

		setRDPMouseListener(rdpSession.getRDPMouseListener());
		setRDPKeyboardListener(rdpSession.getRDPKeyboardListener());

		setSize(new Dimension(rdpSession.getWidth(), rdpSession.getHeight()));

		setPreferredSize(new Dimension(rdpSession.getWidth(), rdpSession.getHeight()));
		RepaintManager.currentManager(this).setDoubleBufferingEnabled(true);
	}

	@Override
	public void paint(Graphics g) {
		try {
			// With no clip set, getClipBounds returns null; the NullPointerException is caught and
			// logged, and nothing is drawn.
			Rectangle r = g.getClipBounds();

			paintRDPComponent(g, r.x, r.y, r.width, r.height);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Draws only the part of the region that lies inside the frame buffer. For example, with an
	 * 800x600 buffer and a region of 200x200 at (700,500), a 100x100 subimage is drawn at
	 * (700,500). A region starting at or beyond the right or bottom edge draws nothing.
	 */
	public void paintRDPComponent(Graphics g, int x, int y, int width, int height) {
		try {
			BufferedImage bufferedImage = getBufferedImage();

			int widthBuffer = bufferedImage.getWidth();
			int heightBuffer = bufferedImage.getHeight();

			if ((x < widthBuffer) && (y < heightBuffer)) {
				// The subimage shares pixels with the session buffer, so drawing it copies the
				// current frame without duplicating the image first; the clip is cut to the buffer.
				BufferedImage bi = bufferedImage.getSubimage(x, y, Math.min(width, widthBuffer - x), Math.min(height, heightBuffer - y));
				g.drawImage(bi, x, y, null);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Draws into the strategy's back buffer, releases that Graphics, then shows the buffer; sync
	 * flushes the toolkit so the flip appears without delay.
	 */
	public void paintRDPComponent(BufferStrategy bs, int x, int y, int width, int height) {
		try {
			Graphics g = bs.getDrawGraphics();
			paintRDPComponent(g, x, y, width, height);
			g.dispose();
			bs.show();
			Toolkit.getDefaultToolkit().sync();
		} catch (Exception e) {
			out(e);
		}
	}

	public void systemOut(String val) {
		try {
			System.out.println(val);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Prints the stack of the current call to standard output, one frame per line.
	 */
	public static void trace() {
		StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();

		for (StackTraceElement stackTraceElement : stackTraceElements) {
			System.out.println(stackTraceElement.toString());
		}
	}

	/**
	 * Handles audio playback messages. A wave is played in the format chosen by its format number,
	 * a close ends the current wave, and a volume message sets a single volume.
	 */
	@Override
	public void setDataFromRDPServer(Object data) {
		try {
			if (data instanceof WaveInfoPDU) {
				WaveInfoPDU waveInfoPDU = (WaveInfoPDU) data;
				// A format number outside the array throws; the exception is caught and logged,
				// and that wave is dropped.
				AudioFormat audioFormat = getAudioFormatArrayOut()[waveInfoPDU.getWFormatNo()];
				
				getAudioQueue().setWave(audioFormat, waveInfoPDU.getWave());
			}

			if (data instanceof ClosePDU) {
				getAudioQueue().closeWave();
			}

			if (data instanceof VolumePDU) {
				int val1 = ((VolumePDU) data).getVolumeLeft();
				// The louder of the left and right volumes is used for the line.
				int val2 = ((VolumePDU) data).getVolumeRight();
				
				// For example, a left volume of 0x4000 and a right volume of 0x8000 set the volume
				// to 0x8000; equal values take the left one.
				if (val1 >= val2) {
					getAudioQueue().setVolume(val1);
				} else {
					getAudioQueue().setVolume(val2);
				}
			}

		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setDataFromRDPServer(RDPData source, Object data, String type) {

	}

	/**
	 * Dispatches on the type string. array[0] is the audio input channel queue; array[1], where
	 * used, is its AudioFormat. Unknown types only log a warning.
	 */
	@Override
	public void setDataFromRDPServer(RDPData source, Object[] array, String type) {
		try {
			if (type.equals("rdp_type_audio_format_out")) {
				setAudioFormatArrayOut((AudioFormat[]) array);
			} else if (type.equals("rdp_type_input_audio_record_start")) {
				// A new recording queue is tied to its channel queue and given its format after it
				// has been added to the list.
				InputAudioQueue inputAudioQueue = new InputAudioQueue(getRDPSession(), (AUDIO_INPUTChannelQueue) array[0]);
				getInputAudioQueuesList().add(inputAudioQueue);
				inputAudioQueue.setFormat((AudioFormat) array[1]);
			} else if (type.equals("rdp_type_input_audio_record_stop")) {
				AUDIO_INPUTChannelQueue queue = (AUDIO_INPUTChannelQueue) array[0];

				InputAudioQueue inputAudioQueue = null;
				for (InputAudioQueue audioQueue : getInputAudioQueuesList()) {
					// Matching is by reference, so only the exact channel queue object passed at
					// start is found.
					if (audioQueue.getAudioInputChannelQueue() == queue) {
						inputAudioQueue = audioQueue;
						break;
					}
				}

				// A stop or format change for a channel with no recording queue is silently
				// ignored.
				if (inputAudioQueue != null) {
					inputAudioQueue.setWork(false);
					getInputAudioQueuesList().remove(inputAudioQueue);
				}

			} else if (type.equals("rdp_type_input_audio_record_format")) {
				AUDIO_INPUTChannelQueue queue = (AUDIO_INPUTChannelQueue) array[0];

				InputAudioQueue inputAudioQueue = null;
				for (InputAudioQueue audioQueue : getInputAudioQueuesList()) {
					if (audioQueue.getAudioInputChannelQueue() == queue) {
						inputAudioQueue = audioQueue;
						break;
					}
				}

				if (inputAudioQueue != null) {
					inputAudioQueue.setFormat((AudioFormat) array[1]);
				}

			} else {
				outw("Type " + type + " is not found");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public List<String> getClipboardTypes() {
		List<String> list = new LinkedList<String>();

		try {
			Clipboard clipboard = getClipboard();
			Transferable clipData = clipboard.getContents(clipboard);
			DataFlavor[] dataTypes = clipData.getTransferDataFlavors();
			for (int i = 0; i < dataTypes.length; i++) {
				list.add(dataTypes[i].getPrimaryType());
			}
		} catch (Exception e) {
			out(e);
		}

		return list;
	}

	@Override
	public void showRDPPanel() {
		try {
			setCloseRDPPanel(false);

			addMouseListener(this);
			addMouseMotionListener(this);

			addKeyListener(this);
			// Lets Tab and the other focus traversal keys reach keyPressed, so they are sent to
			// the server instead of moving focus.
			setFocusTraversalKeysEnabled(false);

			addMouseWheelListener(this);

			addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent evt) {
					// On each focus gain, the current local clipboard is offered to the session.
					sendClipboardData();
				}

				@Override
				public void focusLost(FocusEvent evt) {

				}
			});

			setFocusable(true);
			// The Demand Active may have changed the desktop size; the frame packs to this size.
			setPreferredSize(new Dimension(getRDPSession().getWidth(), getRDPSession().getHeight()));

			for (RDPPanelCommandListener rdpPanelCommandListener : getRDPPanelCommandListeners()) {
				rdpPanelCommandListener.showRDPPanel();
			}

		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public boolean isMainInputRDPPanel() {
		return true;
	}

	@Override
	public void serverCloseRDPConnection() {
		// Playback is stopped before the command listeners are told to close.
		try {
			getAudioQueue().setWork(false);
			closeRDPPanel();
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void closeRDPPanel() {
		try {
			// Only sets the flag and notifies listeners; the input listeners stay attached.
			setCloseRDPPanel(true);

			for (RDPPanelCommandListener rdpPanelCommandListener : getRDPPanelCommandListeners()) {
				rdpPanelCommandListener.closeRDPPanel();
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setClipboardData(int type, Object object) {
		try {
			if ((type == CF_UNICODETEXT) || (type == CF_TEXT)) {
				String data = (String) object;

				Clipboard clipboard = getClipboard();
				StringSelection stringSelection = new StringSelection(data);

				clipboard.setContents(stringSelection, this);
			} else if (type == CF_DIB) {
				Image data = (Image) object;
				getClipboard().setContents(new ImageSelection(getRDPSession(), data), this);
			} else {
				outw("Clipboard type " + type + " is not handled.");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public boolean isInputAudioSupported(AudioFormat audioFormat) {
		try {
			// The remote format is reduced to rate, bits and channels, little-endian; 8-bit WAVE PCM
			// is unsigned, wider samples are signed.
			LocalAudioFormat format = new LocalAudioFormat(audioFormat.getNSamplesPerSec(),
					audioFormat.getWBitsPerSample(), audioFormat.getNChannels(), audioFormat.getWBitsPerSample() > 8, false);

			DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);
			return AudioSystem.isLineSupported(info);
		} catch (Exception e) {
			out(e);
		}

		return false;
	}

	@Override
	public boolean isOutputAudioSupported(AudioFormat audioFormat) {
		try {
			LocalAudioFormat format = new LocalAudioFormat(audioFormat.getNSamplesPerSec(),
					audioFormat.getWBitsPerSample(), audioFormat.getNChannels(), audioFormat.getWBitsPerSample() > 8, false);

			DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);
			return AudioSystem.isLineSupported(info);
		} catch (Exception e) {
			out(e);
		}

		return false;
	}

	@Override
	public void rdpMessage(String title, String message) {
		try {
			// A modal yes/no dialog centred on the screen, since it has no parent; the answer is
			// ignored.
			JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
		} catch (Exception e) {
			out(e);
		}
	}

	public Clipboard getClipboard() {
		// The system clipboard is looked up once and cached.
		if (clipboard == null) {
			clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		}

		return clipboard;
	}

	/**
	 * Sends at most one clipboard item per call. Handlers are tried in the session's order, and
	 * the first one whose MIME type equals the primary type of any offered flavor converts the
	 * data. For example, with handlers [text, image] and a clipboard holding only an image flavor,
	 * only the image handler adds data.
	 */
	public void sendClipboardData() {
		try {
			boolean isAdd = false;
			String mimeType = "";

			Clipboard clipboard = getClipboard();
			Transferable transferable = clipboard.getContents(clipboard);
			DataFlavor[] dataTypes = transferable.getTransferDataFlavors();

			for (ClipboardHandler clipboardHandler : getRDPSession().getClipboardHandlerList()) {
				mimeType = clipboardHandler.getMimeType();
				for (DataFlavor dataFlavor : dataTypes) {

					if (dataFlavor.getPrimaryType().equals(mimeType)) {

						ClipboardData clipboardData = new ClipboardData(getRDPSession());
						clipboardData.setFormatId(clipboardHandler.getFormatId());

						clipboardData.setClipboardData(clipboardHandler.handleClientData(transferable));

						clipboardData.setMimeType(mimeType);

						getRDPSession().addClipboardData(clipboardData);

						isAdd = true;

						break;
					}
				}

				if (isAdd) {
					break;
				}
			}
		} catch (Exception e) {
			out(e);
			// Prints the stack of this call, not the stack of the exception.
			trace();
		}
	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		outw("Clipboard.lostOwnership");
	}

	/**
	 * Looks the key up in VIRTUAL_KEY_TO_SCANCODE_SET_1. Each entry has {keyCode, location} in row
	 * 0 and the scancode in row 1, plus more elements when the key is extended. An entry matching
	 * both code and location wins. If only the code matches, the scancode from the last such entry
	 * is sent as non-extended.
	 */
	public void keyEvent(KeyEvent event, boolean isPress) {
		try {
			RDPKeyboardListener keyboardListener = getRDPKeyboardListener();

			int scancode = -1;
			boolean isExtended = false;

			boolean isScancodeFound = false;

			int keyCode = event.getKeyCode();

			// Keys with no virtual key code, such as some composed characters, are sent as Unicode
			// characters instead.
			if (keyCode != KeyEvent.VK_UNDEFINED) {
				int keyLocation = event.getKeyLocation();

				// Searching scancode to virtual key.
				for (int[][] virtualArray : VIRTUAL_KEY_TO_SCANCODE_SET_1) {
					if (virtualArray[0][0] == keyCode) {
						scancode = virtualArray[1][0];

						// A code match without a location match still overwrites scancode, so the
						// loop keeps looking for an exact match.
						if (virtualArray[0][1] == keyLocation) {
							isExtended = virtualArray[1].length > 1;

							isScancodeFound = true;

							break;
						}
					}
				}

				if (isScancodeFound) {
					if (isPress) {
						keyboardListener.rdpKeyDown(scancode, isExtended);
					} else {
						keyboardListener.rdpKeyRelease(scancode, isExtended);
					}
				} else {
					// Key code matched, but not its location
					if (scancode > -1) {
						if (isPress) {
							keyboardListener.rdpKeyDown(scancode, false);
						} else {
							keyboardListener.rdpKeyRelease(scancode, false);

							// The warning is logged only on release, so it appears once per
							// keystroke.
							outw("Key Location of virtual key(" + keyCode + ") not found.");
						}
					} else {
						outw("Scancode for virtual key(" + keyCode + ") not found.");
					}
				}

			} else {
				if (isPress) {
					keyboardListener.rdpUnicodeKeyDown(event.getKeyChar());
				} else {
					keyboardListener.rdpUnicodeKeyRelease(event.getKeyChar());
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void keyPressed(KeyEvent event) {
		try {
			keyEvent(event, true);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
		try {
			keyEvent(event, false);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void keyTyped(KeyEvent event) {

	}

	@Override
	public boolean isRDPScrollLockOn() {
		try {
			return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_SCROLL_LOCK);
		} catch (UnsupportedOperationException e) {
			// Platforms that cannot report the lock state are treated as having it off.
			return false;
		}
	}

	@Override
	public boolean isRDPNumLockOn() {
		try {
			return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_NUM_LOCK);
		} catch (UnsupportedOperationException e) {
			return false;
		}
	}

	@Override
	public boolean isRDPCapsLockOn() {
		try {
			return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
		} catch (UnsupportedOperationException e) {
			return false;
		}
	}

	@Override
	public boolean isRDPKanaLockOn() {
		try {
			return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_KANA_LOCK);
		} catch (UnsupportedOperationException e) {
			return false;
		}
	}

	@Override
	public void mouseClicked(MouseEvent event) {

	}

	@Override
	public void mouseEntered(MouseEvent event) {

	}

	@Override
	public void mouseExited(MouseEvent event) {

	}

	@Override
	public void mousePressed(MouseEvent event) {
		try {
			RDPMouseListener rdpMouseListener = getRDPMouseListener();
			// Uses the legacy modifier masks and reports only one button per event, checked in the
			// order left, right, middle.
			if ((event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
				rdpMouseListener.rdpMousePressedLeftButton(event.getX(), event.getY());
			} else if ((event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
				rdpMouseListener.rdpMousePressedRightButton(event.getX(), event.getY());
			} else if ((event.getModifiers() & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) {
				rdpMouseListener.rdpMousePressedMiddleButton(event.getX(), event.getY());
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		try {
			RDPMouseListener rdpMouseListener = getRDPMouseListener();
			if ((event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
				rdpMouseListener.rdpMouseReleasedLeftButton(event.getX(), event.getY());
			} else if ((event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
				rdpMouseListener.rdpMouseReleasedRightButton(event.getX(), event.getY());
			} else if ((event.getModifiers() & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) {
				rdpMouseListener.rdpMouseReleasedMiddleButton(event.getX(), event.getY());
			}

		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		try {
			getRDPMouseListener().rdpMouseDragged(event.getX(), event.getY());
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		try {
			getRDPMouseListener().rdpMouseMoved(event.getX(), event.getY());
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent event) {
		try {
			// A negative rotation, away from the user, goes to rdpMouseWheel; zero or positive
			// goes to rdpMouseNegativeWheel. The rotation is passed on unchanged, for example -1.
			if (event.getWheelRotation() < 0) {
				getRDPMouseListener().rdpMouseWheel(event.getX(), event.getY(), event.getWheelRotation());
			} else {
				getRDPMouseListener().rdpMouseNegativeWheel(event.getX(), event.getY(), event.getWheelRotation());
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setClipRDPView(int x, int y, int width, int height) {

		try {
			// getGraphics returns null until the panel is displayable, and in that case nothing is
			// done.
			Graphics graphics = getGraphics();

			if (graphics != null) {
				System.out.println(x + "," + y + "," + width + "," + height + ",");

				graphics.setClip(x, y, width, height);
			}
		} catch (Exception e) {
			out(e);
		}

	}

	@Override
	public void repaintRDPView(int x, int y, int width, int height) {
		try {
			BufferStrategyProvider provider = getBufferStrategyProvider();
			if (provider != null) {
				BufferStrategy bs = provider.getBufferStrategy();
				if (bs != null) {
					if (isPageFlippingBufferStrategy()) {
						paintRDPComponent(bs, x, y, width, height);
					} else {
						repaint(x, y, width, height);
					}
				} else {
					repaint(x, y, width, height);
				}
			} else {
				repaint(x, y, width, height);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setCursorRDPView(int x, int y, int width, int height, int[] pixels) {

		try {
			// Argb
			Image image = createImage(new MemoryImageSource(width, height, pixels, 0, width));

			Point hotSpot = new Point(x, y);

			Toolkit toolkit = Toolkit.getDefaultToolkit();

			Cursor cursor = toolkit.createCustomCursor(image, hotSpot, "Cursor");

			setCursor(cursor);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Logs a header such as "size=300(012C)" for 300 values, then the values as 8-digit hex,
	 * lineSize per row.
	 */
	public void consol(String name, int[] ints, int lineSize) {
		String val = "";

		if (name != null) {
			val = name + ":" + TEXT_LINE_SEPARATOR;
		}

		val = val + "size=" + ints.length + "(" + String.format("%04X", ints.length) + ")" + TEXT_LINE_SEPARATOR
				+ intToString(ints, lineSize, 4);

		out(val);
	}

	/**
	 * Each value gets countBytes*2 hex digits; negative ints show their two's-complement form, so
	 * -1 is FFFFFFFF. A CRLF comes before every w-th value after the first; with w of 0, a single
	 * leading CRLF is written.
	 */
	public String intToString(int[] array, int w, int countBytes) {
		StringBuffer sb = new StringBuffer();

		String format = "%0" + (countBytes * 2) + "X";

		int index = 0;
		for (int i = 0; i < array.length; i++) {
			if (index == w) {
				index = 0;
				sb.append("\r\n");
			}

			sb.append(String.format(format, array[i])).append(" ");

			index++;
		}

		return sb.toString();
	}

	@Override
	public void setDefaultCursorRDPView() {
		try {
			setCursor(Cursor.getDefaultCursor());
		} catch (Exception e) {
			out(e);
		}
	}

	// ----- Out -----

	public void out(Exception error) {
		String line = "";
		// Frame 1 is the method that called out. The first frame of the error with that name
		// supplies the line number, giving text such as "paint(104)"; without such a frame, no
		// number is added.
		String method = new Throwable().getStackTrace()[1].getMethodName();
		for (StackTraceElement stackTraceElement : error.getStackTrace()) {
			if (stackTraceElement.getMethodName().equals(method)) {
				line = "(" + stackTraceElement.getLineNumber() + ")";
				break;
			}
		}

		out(this, method + line, error);
	}

	public void out(String message) {
		// The session is the Output, so messages go to it. Standard output is used only when the
		// output object is this panel.
		if (getOutputMessage() != this) {
			getOutputMessage().out(message);
		} else {
			systemOut(message);
		}
	}

	public void outi(String message) {
		outi(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}

	public void outw(String message) {
		outw(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}

	protected String showOutObjectName(Object obj) {
		// A String is logged as given; any other object is logged by its class name.
		if (obj instanceof String)
			return (String) obj;
		else
			return obj.getClass().getName();
	}

	public void out(Object obj, String method, Exception error) {
		if (getOutputMessage() != this) {
			getOutputMessage().out(obj, method, error);
		} else
			systemOut("Class:" + showOutObjectName(obj) + ", Method:" + method + ", Error:" + error.getMessage());

	}

	public void outi(Object obj, String method, String message) {
		if (getOutputMessage() != this) {
			getOutputMessage().outi(obj, method, message);
		} else
			systemOut("Class:" + showOutObjectName(obj) + ", Method:" + method + ", Information:" + message);
	}

	public void outw(Object obj, String method, String message) {
		if (getOutputMessage() != this) {
			getOutputMessage().outw(obj, method, message);
		} else
			systemOut("Class:" + showOutObjectName(obj) + ", Method:" + method + ", Warning:" + message);
	}

	// ----- Get/Set -----

	public Output getOutputMessage() {
		return getRDPSession();
	}

	public RDPSession getRDPSession() {
		return rdpSession;
	}

	public void setRDPSession(RDPSession rdpSession) {
		this.rdpSession = rdpSession;
	}

	public BufferedImage getBufferedImage() {
		// The buffer is fetched from the session on every paint, so a buffer that the session
		// replaces is picked up at once.
		return getRDPSession().getRDPBufferedImage().getBufferedImage();
	}

	public RDPMouseListener getRDPMouseListener() {
		return rdpMouseListener;
	}

	public void setRDPMouseListener(RDPMouseListener rdpMouseListener) {
		this.rdpMouseListener = rdpMouseListener;
	}

	public RDPKeyboardListener getRDPKeyboardListener() {
		return rdpKeyboardListener;
	}

	public void setRDPKeyboardListener(RDPKeyboardListener rdpKeyboardListener) {
		this.rdpKeyboardListener = rdpKeyboardListener;
	}

	public AudioFormat[] getAudioFormatArrayOut() {
		return audioFormatArrayOut;
	}

	public void setAudioFormatArrayOut(AudioFormat[] audioFormatArrayOut) {
		this.audioFormatArrayOut = audioFormatArrayOut;

	}

	public AudioQueue getAudioQueue() {
		// Created on first use, whether that is a wave, a close, a volume message or a server
		// close.
		if (audioQueue == null) {
			audioQueue = new AudioQueue(getRDPSession());
		}

		return audioQueue;
	}

	public void addRDPPanelCommandListener(RDPPanelCommandListener rdpPanelCommandListener) {
		try {
			// Adding a listener that is already registered has no effect.
			if (!getRDPPanelCommandListeners().contains(rdpPanelCommandListener)) {
				getRDPPanelCommandListeners().add(rdpPanelCommandListener);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public LinkedList<RDPPanelCommandListener> getRDPPanelCommandListeners() {
		if (rdpPanelCommandListeners == null) {
			rdpPanelCommandListeners = new LinkedList<RDPPanelCommandListener>();
		}

		return rdpPanelCommandListeners;
	}

	public boolean isCloseRDPPanel() {
		return closeRDPPanel;
	}

	public void setCloseRDPPanel(boolean closeRDPPanel) {
		this.closeRDPPanel = closeRDPPanel;
	}

	public CopyOnWriteArrayList<InputAudioQueue> getInputAudioQueuesList() {
		if (inputAudioQueuesList == null) {
			inputAudioQueuesList = new CopyOnWriteArrayList<InputAudioQueue>();
		}

		return inputAudioQueuesList;
	}

	public BufferStrategyProvider getBufferStrategyProvider() {
		return bufferStrategyProvider;
	}

	/**
	 * The flags are copied from the provider once. Once a provider is set, OS paint requests are
	 * ignored and Swing double buffering is turned off for this panel. Setting null clears only
	 * the field; the flags and paint settings stay as they were.
	 */
	public void setBufferStrategyProvider(BufferStrategyProvider bufferStrategyProvider) {

		this.bufferStrategyProvider = bufferStrategyProvider;

		try {
			if (bufferStrategyProvider != null) {
				setPageFlippingBufferStrategy(bufferStrategyProvider.isPageFlippingBufferStrategy());
				setFullScreenRequiredBufferStrategy(bufferStrategyProvider.isFullScreenRequiredBufferStrategy());

				setIgnoreRepaint(true);

				setDoubleBuffered(false);

			}
		} catch (Exception e) {
			out(e);
		}
	}

	public boolean isPageFlippingBufferStrategy() {
		return pageFlippingBufferStrategy;
	}

	public void setPageFlippingBufferStrategy(boolean pageFlippingBufferStrategy) {

		this.pageFlippingBufferStrategy = pageFlippingBufferStrategy;
	}

	public boolean isFullScreenRequiredBufferStrategy() {
		return fullScreenRequiredBufferStrategy;
	}

	public void setFullScreenRequiredBufferStrategy(boolean fullScreenRequiredBufferStrategy) {
		this.fullScreenRequiredBufferStrategy = fullScreenRequiredBufferStrategy;
	}

}
