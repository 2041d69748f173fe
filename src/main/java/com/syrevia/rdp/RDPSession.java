/*
 * Runs one RDP client session: it holds the connection settings, drives the connection sequence
 * and security negotiation, routes decoded server data by type, keeps the drawing caches and
 * listener lists, and wraps outgoing channel data in security headers. startConnections calls
 * handshakeProtocol and then isRDPNegotiation, sends the MCS PDUs and only then starts reading
 * server data. readData turns a raw server packet into the PDU object that decodes it, and
 * setDataFromRDPServer and setOrdersUpdate route decoded updates to the RDPBufferedImage, the
 * caches or the listeners queue. Most collaborators and collections are made lazily by their
 * getters, and most methods catch Exception and log it through out, so failures surface as null,
 * false or empty results rather than exceptions. Both close methods end in
 * serverCloseRDPConnection, which stops reading, notifies listeners, channels and close listeners,
 * stops the registered queues and wakes threads waiting on the session.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.channels.main.RDPChannelIO;
import com.syrevia.rdp.channels.main.RDPChannelUser;
import com.syrevia.rdp.channels.virtual.RDPChannelCLIPRDR;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.interfaces.CacheElement;
import com.syrevia.rdp.interfaces.CacheGlyph;
import com.syrevia.rdp.interfaces.CloseRDPConnection;
import com.syrevia.rdp.interfaces.RDPFsProvider;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.interfaces.RDPUsbProvider;
import com.syrevia.rdp.interfaces.ServerDataListener;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.ServerFastPathUpdatePDU;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathBitmapUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathCachedPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathColorPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathNewPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathPaletteUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSynchronizeUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSystemPointerDefaultUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathSystemPointerHiddenUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU.ColorPointerUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientMCSAttachUserRequestPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientMCSConnectInitialPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientMCSErectDomainRequestPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ClientX224ConnectionRequestPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerMCSAttachUserConfirmPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerMCSChannelJoinConfirmPDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerMCSConnectResponsePDU;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.ServerX224ConnectionConfirmPDU;
import com.syrevia.rdp.protocols.rdpbcgr.disconnectionSequences.MCSDisconnectProviderUltimatumPDU;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.Basic;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.FIPS;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.NonFIPS;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.EarlyUserAuthorizationResultPDU;
import com.syrevia.rdp.protocols.rdpea.audioSettingTransferSequences.VolumePDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.ClosePDU;
import com.syrevia.rdp.protocols.rdpea.dataSequence.WaveInfoPDU;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.FastPathOrdersUpdate;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.DrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.DrawNineGrid;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.DstBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.EllipseCB;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.EllipseSC;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.FastGlyph;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.FastIndex;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.GlyphIndex;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.LineTo;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.Mem3Blt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.MemBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.MultiDrawNineGrid;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.MultiDstBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.MultiOpaqueRect;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.MultiPatBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.MultiScrBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.OpaqueRect;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.PatBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.PolygonCB;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.PolygonSC;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.Polyline;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.SaveBitmap;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.primaryDrawingOrder.ScrBlt;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBitmapRevision;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheColorTable;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheGlyphRevision;
import com.syrevia.rdp.protocols.x224.ClientSendDataRequest;
import com.syrevia.rdp.protocols.x224.ServerSendDataIndication;
import com.syrevia.rdp.queues.RDPQueueObject;
import com.syrevia.rdp.queues.ServerDataListenersQueue;
import com.syrevia.rdp.secure.RDPLicenseSecure;
import com.syrevia.rdp.secure.RDPSecure;
import com.syrevia.rdp.types.clipboard.ClipboardData;
import com.syrevia.rdp.types.clipboard.ClipboardHandler;
import com.syrevia.rdp.types.data.Rectangle;
import com.syrevia.rdp.types.fs.RDPFsProviderLocal;
import com.syrevia.rdp.types.remote.RemoteDataManager;
import com.syrevia.rdp.types.usb.RDPUsbProviderLocal;
import com.syrevia.rdp.types.usb.USBData;
import com.syrevia.utils.UtilsFunc;

import java.awt.GridLayout;
import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Extends RDPObject, whose helpers such as out, outw, isFlag, createCounter, createDataBuffer and
 * byteToInt, and whose RDP_DEFAULT_PARAMETER values, are used throughout this class.
 */
public class RDPSession extends RDPObject {
	String address = "";
	int port = RDP_DEFAULT_PARAMETER_PORT;
	String userName = "";
	String password = "";
	String domain = "";
	String shell = "";
	String folder = "";
	int ansiCodePage = RDP_DEFAULT_PARAMETER_ANSI_CODE_PAGE;
	int keyboardLayout = RDP_DEFAULT_PARAMETER_KEYBOARD_LAYOUT;
	int keyboardType = RDP_DEFAULT_PARAMETER_KEYBOARD_TYPE;
	int keyboardSubType = RDP_DEFAULT_PARAMETER_KEYBOARD_SUB_TYPE;
	int keyboardFunctionKey = RDP_DEFAULT_PARAMETER_KEYBOARD_FUNCTION_KEY;
	int colorDepth = RDP_DEFAULT_PARAMETER_COLOR_DEPTH;
	int width = RDP_DEFAULT_PARAMETER_WIDTH;
	int height = RDP_DEFAULT_PARAMETER_HEIGHT;
	int clientBuild = 2600;
	int clientProductId = 1;
	int clientSerialNumber = 0;
	String clientDigProductId = "";
	String imeFileName = "";
	
	RDPMessageListener rdpMessageListener = null;
	/**
	 * Created with the session and never reassigned in this class, so getFastPathFragments hands
	 * out the same buffer for the whole session.
	 */
	RDPDataBuffer fastPathFragments = new RDPDataBuffer();
	RDPConnection rdpConnection = null;
	/**
	 * Objects registered with addObject; getObject returns the first one that is an instance of
	 * the requested class, in insertion order.
	 */
	ArrayList<Object> listRDPObjects = null;
	/**
	 * Channels keyed by channel id; the typed channel getters scan its values and cache the
	 * channel they find.
	 */
	HashMap<Integer, RDPChannelObject> channels = null;
	LinkedList<RDPChannelObject> virtualChannels = null;
	RDPSecure rdpSecure = null;
	RDPLicenseSecure rdpLicenseSecure = null;
	RDPKeyboardListener rdpKeyboardListener = null;
	RDPMouseListener rdpMouseListener = null;
	/**
	 * Set through setInitiator and stamped on every ClientSendDataRequest built by sendPDU(byte[],
	 * SecurityHeader, int).
	 */
	int initiator = 0;
	/**
	 * Holds one primary drawing order object per order type, created on demand by
	 * getPrimaryDrawingOrderObject and cleared by reset.
	 */
	ConcurrentHashMap<Integer, PrimaryDrawingOrderObject> primaryDrawingOrderObjectsMap = null;
	// 1: PatBlt
	int primaryDrawingOrderObjectType = 1;
	Rectangle rectangle = null;
	RDPBufferedImage rdpBufferedImage = null;
	RDPNLA rdpNLA = null;
	
	/**
	 * Queues listed here are told to stop by stopQueues during teardown; getRDPBufferedImage and
	 * getServerDataListenersQueue add their queues as they create them.
	 */
	CopyOnWriteArrayList<RDPQueueObject> rdpQueues;
	CopyOnWriteArrayList<ServerDataListener> serverDataListeners;
	
	/**
	 * Each cache maps a cache id to an inner map from cache index to element; putCache and
	 * getCache keep that two-level layout.
	 */
	Map<Integer, Map<Integer, CacheElement>> cacheBitmap = null;
	Map<Integer, Map<Integer, CacheElement>> cacheCursor = null;
	Map<Integer, Map<Integer, CacheElement>> cacheGlyph = null;
	Map<Integer, Map<Integer, CacheElement>> cacheColorTable = null;
	Map<Integer, Map<Integer, CacheElement>> cacheGlyphIndex = null;

	LinkedList<Integer> audioFormatSupportList = null;
	
	CopyOnWriteArrayList<String> errors = null;
	
	/**
	 * Names of dynamic channels already reported, so that a name counts as new only the first time
	 * it is added.
	 */
	CopyOnWriteArrayList<String> handledDynamicChannel = null;
	CopyOnWriteArrayList<String> notHandledDynamicChannel = null;

	boolean showHandledDynamicChannel = false;
	boolean showNotHandledDynamicChannel = false;
	boolean showDynamicChannel = false;
	
	boolean showPanels = false;
	boolean showAudioFormats = false;
	boolean rdpConnections = false;
	boolean microphone = false;
	
	RDPChannelIO rdpChannelIO = null;
	RDPChannelUser rdpChannelUser = null;
	RDPChannelCLIPRDR rdpChannelCLIPRDR = null;
	RDPChannelRDPDR rdpChannelRDPDR = null;

	ServerDataListenersQueue serverDataListenersQueue = null;
	
	boolean track = false;
	boolean newCursor = true;
	boolean showError = false;
	
	String saveLicense = null;
	String loadLicense = null;
	/**
	 * License bytes, replaced by loadLicense or setLicense; isLicense reports whether it holds any
	 * bytes.
	 */
	byte[] license = BYTES_NULL;
	/**
	 * Built once by getHardwareIdentification and reused after that.
	 */
	byte[] hardwareIdentification = null;
	
	int performanceFlags = 0;
	// 1: SSL
	int requestedProtocols = RDP_DEFAULT_PARAMETER_REQUESTED_PROTOCOLS;
	/**
	 * Protocol chosen by the server; startConnections, isRDPNegotiation and setSelectedProtocol
	 * read 0, 1, 2 and 8 as RDP, SSL, NLA and NLA ext.
	 */
	int selectedProtocol = 0;
	
	int encryptionMethod = 0;
	int encryptionLevel = 0;
	
	boolean crypt = true;
	
	LinkedList<CommandLine> commandLineList = null;
	
	int sessionState = 0;
	
	boolean developmentMode = false;
	boolean showSelectedSecurityProtocol = false;
	
	/**
	 * Starts at 0, so a session whose negotiation steps never change it counts as ready in
	 * isRDPNegotiation.
	 */
	int inputProtocol = 0;
	
	String computerName = "";
	
	CopyOnWriteArrayList<USBData> usbDataList = null;
	RDPFsProvider rdpFsProvider = null;
	RDPUsbProvider rdpUsbProvider = null;
	
	int usbBusInterfaceVersion = 2;
	int usbDIVersion = 1536;
	int noAckIsochWriteJitterBufferSizeInMs = 80;
	
	String rdpSessionId = "";
	
	CopyOnWriteArrayList<RDPUsbManager> rdpUsbManagers = null;
	
	RemoteDataManager remoteDataManager = null;
	Counter remoteDataManagerSessionCounter = null;
	
	/**
	 * Notified by serverCloseRDPConnection after the channels; getRemoteDataManager adds its
	 * manager here.
	 */
	CopyOnWriteArrayList<CloseRDPConnection> closeRDPConnectionListeners = null;

	/**
	 * Builds a session without resources; the other constructor hands a Resources object to
	 * RDPObject, which getResource falls back to and which addLibraryFolder and addUSB pass on
	 * through getResources.
	 */
	public RDPSession() {
	}

	public RDPSession(Resources resources) {
		super(resources);
	}

	/**
	 * Create connections
	 */
	public boolean startConnections() {
		// Runs the connection sequence in order: open the connection, X.224 handshake, security
		// negotiation, MCS Connect Initial and its response, Erect Domain and Attach User
		// requests, then the reading of server data. It returns true only after reading has
		// started and rdpConnections is set. A failed handshake, failed negotiation or empty MCS
		// response closes through clientCloseRDPConnection; an exception, or a connection that
		// never reports isConnection, falls through to rdpConnections false and a false result.
		try {
			if (isDevelopmentMode()) {
				out("Development mode");
			}
			RDPConnection rdpConnection = getRDPConnection();
			rdpConnection.createConnection(getAddress(), getPort());
			if (rdpConnection.isConnection()) {
				boolean result = handshakeProtocol();
				if (result) {
					if (isRDPNegotiation()) {
						sendPDU(new ClientMCSConnectInitialPDU(this));
						// This read happens before startReadSeverData is called, so the Connect
						// Response is consumed right here; an empty result means nothing usable
						// arrived and the attempt is closed.
						byte[] bytes = rdpConnection.read();
						if (bytes.length > 0) {
							new ServerMCSConnectResponsePDU(this).putMessage(bytes, getRDPMessageListener());
							sendPDU(new ClientMCSErectDomainRequestPDU(this));
							sendPDU(new ClientMCSAttachUserRequestPDU(this));
							// Server data is read in the background only after both MCS requests
							// have been sent; from here on nothing is read synchronously by this
							// method.
							rdpConnection.startReadSeverData();
							setRDPConnections(true);
							return true;
						} else {
							clientCloseRDPConnection();
							return false;
						}
					} else {
						// Reached when negotiation did not end ready; the label names the selected
						// protocol in the recorded error, so 8 gives "Error protocol: NLA ext (8)"
						// and any value other than 0, 1, 2 or 8 gives "Unknown".
						String protocol = "Unknown";
						if (getSelectedProtocol() == 0) {
							protocol = "RDP";
						} else if (getSelectedProtocol() == 1) {
							protocol = "SSL";
						} else if (getSelectedProtocol() == 2) {
							protocol = "NLA";
						} else if (getSelectedProtocol() == 8) {
							protocol = "NLA ext";
						}
						addErrors(this, "Error protocol: " + protocol + " (" + getSelectedProtocol() + ")");
						clientCloseRDPConnection();
						return false;
					}
				} else {
					clientCloseRDPConnection();
					return false;
				}
			}
		} catch (Exception e) {
			out(e);
		}
		setRDPConnections(false);
		return false;
	}
	
	/**
	 * Handshake protocol
	 */
	public boolean handshakeProtocol() {
		// Sends X.224 Connection Requests until the server confirms, with at most 10 passes. A
		// confirm of packet type 2, or of any type other than 3, succeeds; type 3 reads the
		// failure code, where codes 2 and 3 reopen the connection for another pass and every other
		// code gives false. An empty read also gives false. A pass in which isConnection is false
		// sends nothing and only uses up one of the ten tries.
		try {
			ServerX224ConnectionConfirmPDU serverX224ConnectionConfirmPDU = null;
			byte[] bytes = BYTES_NULL;
			RDPConnection rdpConnection = getRDPConnection();
			int failureCode = 0;
			for (int i = 0; i < 10; i++) {
				if (rdpConnection.isConnection()) {
					sendPDU(new ClientX224ConnectionRequestPDU(this));
					bytes = rdpConnection.read();
					if (bytes.length > 0) {
						serverX224ConnectionConfirmPDU = new ServerX224ConnectionConfirmPDU(this);
						serverX224ConnectionConfirmPDU.putMessage(bytes, getRDPMessageListener());
						// 2: negotiation response, 3: negotiation failure
						if (serverX224ConnectionConfirmPDU.getPacketType() == 2) {
							return true;
						} else if (serverX224ConnectionConfirmPDU.getPacketType() == 3) {
							failureCode = serverX224ConnectionConfirmPDU.getRdpNegotiationFailure().getFailureCode();
							// Failure codes 2 and 3 retry with standard RDP security on a new connection
							if (failureCode == 1) {
								return false;
							} else if (failureCode == 2) {
								// Example: a server that answers failure code 2 gets, on the next
								// pass, a new request built after requestedProtocols has become 0,
								// sent over a freshly opened connection.
								setRequestedProtocols(0);
								rdpConnection.close();
								rdpConnection.createConnection(getAddress(), getPort());
							} else if (failureCode == 3) {
								setRequestedProtocols(0);
								rdpConnection.close();
								rdpConnection.createConnection(getAddress(), getPort());
							} else if (failureCode == 4) {
								return false;
							} else if (failureCode == 5) {
								return false;
							} else if (failureCode == 6) {
								return false;
							} else {
								return false;
							}
						} else {
							return true;
						}
					} else {
						return false;
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
		// no answer after the retries, a dropped connection or an error: not negotiated
		return false;
	}
	
	/**
	 * Negotiate security standard
	 */
	public boolean isRDPNegotiation() {
		// Finishes the security layer the server selected and reports whether input may go ahead.
		// Protocol 0 returns true at once; 1 switches the connection to TLS; 2 and 8 run the
		// hybrid protocol through RDPNLA, and 8 then reads the Early User Authorization Result
		// unless inputProtocol is already 4. For every value other than 0 the answer is
		// inputProtocol == 0, so it depends on what those steps left behind, and an exception also
		// ends with that test.
		try {
			// Input protocol: 0 ready, 3 waiting for user authorization, 4 error
			if (getSelectedProtocol() == 0) {
				setInputProtocol(0);
				return true;
			} else if (getSelectedProtocol() == 1) {
				getRDPConnection().setTLSConnection();
			} else if (getSelectedProtocol() == 2) {
				getRDPNLA().startHybridProtocol();
			} else if (getSelectedProtocol() == 8) {
				getRDPNLA().startHybridProtocol();
				if (getInputProtocol() != 4) {
					// Marked as waiting before the read, so inputProtocol shows 3 while the result
					// PDU is still outstanding.
					setInputProtocol(3);
					byte[] bytes = getRDPConnection().read();
					EarlyUserAuthorizationResultPDU earlyUserAuthorizationResultPDU = new EarlyUserAuthorizationResultPDU(this);
					earlyUserAuthorizationResultPDU.setData(bytes, createCounter());
					// Result 0 lets input go ahead; 5 is recorded as missing permission; any other
					// value is recorded with its number, for example "Unknown error: 7".
					if (earlyUserAuthorizationResultPDU.getAuthorizationResult() == 0) {
						setInputProtocol(0);
					} else if (earlyUserAuthorizationResultPDU.getAuthorizationResult() == 5) {
						setInputProtocol(4);
						addErrors(earlyUserAuthorizationResultPDU, "The user does not have permission to access the server.");
					} else {
						setInputProtocol(4);
						addErrors(earlyUserAuthorizationResultPDU, "Unknown error: " + earlyUserAuthorizationResultPDU.getAuthorizationResult());
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
		if (getInputProtocol() == 0) return true;
		return false;
	}
	
	/**
	 * Set data
	 */
	public void setDataFromRDPServer(RDPData rdpData) {
		// Routes one decoded server update by its runtime type: orders are unpacked one by one
		// into setOrdersUpdate, pointer, bitmap and palette updates go to the RDPBufferedImage,
		// cached pointers are looked up through setData, and the three audio PDUs go to the
		// listeners queue. The checks run in order and the first matching type wins. Unmatched
		// types are only logged, and exceptions are logged rather than thrown, so a bad update
		// does not stop the caller.
		try {
			if (rdpData instanceof FastPathOrdersUpdate) {
				for (DrawingOrderObject drawingOrderObject: (((FastPathOrdersUpdate) rdpData).getOrderData())) {
					setOrdersUpdate(drawingOrderObject);
				}
			} else if (rdpData instanceof FastPathSynchronizeUpdate) {
				// Nothing to do
			} else if (rdpData instanceof FastPathSystemPointerDefaultUpdate) {
				getRDPBufferedImage().setData((FastPathSystemPointerDefaultUpdate) rdpData);
			} else if (rdpData instanceof FastPathBitmapUpdate) {
				getRDPBufferedImage().setData((FastPathBitmapUpdate) rdpData);
			} else if (rdpData instanceof FastPathColorPointerUpdate) {
				// The pointer is cached before it is drawn, so a later FastPathCachedPointerUpdate
				// with the same cache id and index finds it in the cursor cache.
				putRDPCursorCache((((FastPathColorPointerUpdate) rdpData).getColorPointerUpdateData()));
				getRDPBufferedImage().setData((((FastPathColorPointerUpdate) rdpData).getColorPointerUpdateData()));
			} else if (rdpData instanceof FastPathNewPointerUpdate) {
				// A new pointer is cached and drawn through its color pointer attribute, the same
				// path a color pointer takes.
				putRDPCursorCache((((FastPathNewPointerUpdate) rdpData).getNewPointerUpdateData().getColorPtrAttr()));
				getRDPBufferedImage().setData((((FastPathNewPointerUpdate) rdpData).getNewPointerUpdateData().getColorPtrAttr()));
			} else if (rdpData instanceof FastPathCachedPointerUpdate) {
				setData((FastPathCachedPointerUpdate) rdpData);
			} else if (rdpData instanceof FastPathSystemPointerHiddenUpdate) {
				getRDPBufferedImage().setData((FastPathSystemPointerHiddenUpdate) rdpData);
			} else if (rdpData instanceof FastPathPaletteUpdate) {
				getRDPBufferedImage().setData((FastPathPaletteUpdate) rdpData);
			} else if (rdpData instanceof WaveInfoPDU) {
				// Wave info, close and volume PDUs are not drawn here; setServerDataListener
				// passes them to ServerDataListenersQueue.
				setServerDataListener(rdpData);
			} else if (rdpData instanceof ClosePDU) {
				setServerDataListener(rdpData);
			} else if (rdpData instanceof VolumePDU) {
				setServerDataListener(rdpData);
			} else {
				outw(rdpData.getClass().getSimpleName() + " is not handled.");
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Set data
	 */
	public void setDataFromRDPServer(RDPData source, Object[] array, String type) {
		// Passes the source PDU, its values and a type label on to the listeners queue, creating
		// and registering that queue on first use.
		try {
			getServerDataListenersQueue().setDataFromRDPServer(source, array, type);
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Is input audio supported
	 */
	public boolean isInputAudioSupported(AudioFormat audioFormat) {
		// Asks a single listener: the first one whose isMainInputRDPPanel is true, or failing that
		// the first in the list. With no listeners, or on an exception, the answer is false.
		// Example: listeners A (not main) and B (main) give B's answer; A alone gives A's answer.
		try {
			ServerDataListener serverDataListener = null;
			for (ServerDataListener listener: getServerDataListeners()) {
				if (serverDataListener == null) {
					serverDataListener = listener;
				}
				if (listener.isMainInputRDPPanel()) {
					serverDataListener = listener;
					break;
				}
			}
			if (serverDataListener != null) {
				return serverDataListener.isInputAudioSupported(audioFormat);
			}
		} catch (Exception e) {
			out(e);
		}
		return false;
	}

	/**
	 * Is output audio supported
	 */
	public boolean isOutputAudioSupported(AudioFormat audioFormat) {
		// Chooses the listener the same way as isInputAudioSupported and asks it about output
		// instead.
		try {
			ServerDataListener serverDataListener = null;
			for (ServerDataListener listener: getServerDataListeners()) {
				if (serverDataListener == null) {
					serverDataListener = listener;
				}
				if (listener.isMainInputRDPPanel()) {
					serverDataListener = listener;
					break;
				}
			}
			if (serverDataListener != null) {
				return serverDataListener.isOutputAudioSupported(audioFormat);
			}
		} catch (Exception e) {
			out(e);
		}
		return false;
	}

	/**
	 * Hands server data to ServerDataListenersQueue, which is created and added to the stoppable
	 * queues on first use.
	 */
	public void setServerDataListener(Object data) {
		try {
			getServerDataListenersQueue().setServerDataListener(data);
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setOrdersUpdate(DrawingOrderObject drawingOrderObject) {
		// Applies one drawing order. Secondary orders fill the bitmap, glyph and color table
		// caches; primary orders are drawn on the RDPBufferedImage. Only the listed types are
		// handled; others, such as MultiOpaqueRect or FastGlyph, are logged as not handled and
		// skipped.
		try {
			if (drawingOrderObject instanceof CacheBitmapRevision) {
				putRDPBitmapCache((CacheBitmapRevision) drawingOrderObject);
			} else if (drawingOrderObject instanceof CacheGlyphRevision) {
				CacheGlyphRevision cacheGlyphRevision = (CacheGlyphRevision) drawingOrderObject;
				// One glyph order may carry several glyphs; putRDPGlyphCache stores each under its
				// own cache id and index.
				putRDPGlyphCache(cacheGlyphRevision.getGlyphData());
			} else if (drawingOrderObject instanceof CacheColorTable) {
				CacheColorTable cacheColorTable = (CacheColorTable) drawingOrderObject;
				putCacheColorTable(cacheColorTable);
			} else if (drawingOrderObject instanceof DstBlt) {
				getRDPBufferedImage().setData((DstBlt) drawingOrderObject);
			} else if (drawingOrderObject instanceof PatBlt) {
				getRDPBufferedImage().setData((PatBlt) drawingOrderObject);
			} else if (drawingOrderObject instanceof ScrBlt) {
				getRDPBufferedImage().setData((ScrBlt) drawingOrderObject);
			} else if (drawingOrderObject instanceof LineTo) {
				getRDPBufferedImage().setData((LineTo) drawingOrderObject);
			} else if (drawingOrderObject instanceof OpaqueRect) {
				getRDPBufferedImage().setData((OpaqueRect) drawingOrderObject);
			} else if (drawingOrderObject instanceof SaveBitmap) {
				getRDPBufferedImage().setData((SaveBitmap) drawingOrderObject);
			} else if (drawingOrderObject instanceof MemBlt) {
				MemBlt memBlt = (MemBlt) drawingOrderObject;
				// MemBlt needs its source bitmap and its color table from the caches; a cache miss
				// passes null on, and a cached element of another class fails the cast, which the
				// catch below logs.
				getRDPBufferedImage().setData(memBlt, 
						(CacheBitmapRevision)getRDPBitmapCache(memBlt), 
						(CacheColorTable)getCacheColorTable(memBlt.getColorTableCacheElement()));
			} else if (drawingOrderObject instanceof Mem3Blt) {
				Mem3Blt mem3Blt = (Mem3Blt) drawingOrderObject;
				// Mem3Blt is drawn as it is, with no cache lookup in this method.
				getRDPBufferedImage().setData(mem3Blt);
			} else if (drawingOrderObject instanceof Polyline) {
				getRDPBufferedImage().setData((Polyline) drawingOrderObject);
			} else if (drawingOrderObject instanceof GlyphIndex) {
				getRDPBufferedImage().setData((GlyphIndex) drawingOrderObject);
			} else {
				outw(drawingOrderObject.getClass().getSimpleName() + " is not handled.");
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setData(FastPathCachedPointerUpdate fastPathCachedPointerUpdate) {
		// Draws a pointer cached earlier under the same id and index. Only ColorPointerUpdate
		// entries can be drawn; any other cached class is logged, and a miss logs "Pointer not
		// found" and draws nothing.
		try {
			CacheElement cacheElement = getRDPCursorCache(fastPathCachedPointerUpdate.getCachedPointerUpdateData());
			if (cacheElement != null) {
				if (cacheElement instanceof ColorPointerUpdate) {
					getRDPBufferedImage().setData((ColorPointerUpdate) cacheElement);
				} else {
					outw("FastPathCachedPointerUpdate: " + cacheElement.getClass().getSimpleName() + " is not handled.");
				}
			} else {
				outw("Pointer not found");
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Send message
	 */
	public void sendPDU(RDPMessageObject message) {
		// Serializes the message through the session's RDPMessageListener and writes the bytes to
		// the connection. A failure is logged, not thrown, so callers get no signal of a failed
		// write; startConnections only learns of trouble from the read that follows.
		try {
			byte[] bytes = message.getMessage(getRDPMessageListener());
			getRDPConnection().write(bytes);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle server data
	 */
	public void readData(byte[] bytes) {
		// Classifies one server packet and decodes it. The low two bits of the first byte choose
		// the format, and for X.224 the MCS PDU type is the top six bits of byte 7. Example: a
		// first byte of 0x03 gives 3, and a byte 7 of 0x68 (104) shifted right by 2 gives 26, so a
		// ServerSendDataIndication decodes the packet; a first byte of 0x80 gives 0 and goes to
		// ServerFastPathUpdatePDU.
		try {
			RDPMessageObject messageObject = null;
			// 3: X.224, 0: fast-path
			int protocol = bytes[0] & 0x03;
			if (protocol == 3) {
				// Byte 7 exists only from 8 bytes on; an empty array already fails at bytes[0] and
				// is logged by the catch.
				if (bytes.length >= 8) {
					// The shift binds tighter than the mask, so this is (byte >> 2) & 0x3F, which
					// keeps the result between 0 and 63.
					int domainMCSPDUType = byteToInt(bytes[7]) >> 2 & 0x3F;
					RDPData rdpData = getDomainMCSPDU(domainMCSPDUType);
					if (rdpData instanceof RDPMessageObject) {
						messageObject = (RDPMessageObject) rdpData;
					} else {
						consol("Domain MCS PDU type not handled", bytes);
					}
				} else {
					consol("Server data is not handled. Bytes length < 8.", bytes);
				}
			} else if (protocol == 0) {
				messageObject = new ServerFastPathUpdatePDU(this);
			} else {
				consol("Server data is not handled.", bytes);
			}
			// Whatever getDomainMCSPDU returned is used only if it is an RDPMessageObject;
			// otherwise the packet is logged and not decoded.
			if (messageObject != null) {
				messageObject.putMessage(bytes, getRDPMessageListener());
			} else {
				outw("RDPMessageObject is null.");
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get MCS PDU
	 */
	public RDPData getDomainMCSPDU(int domainMCSPDUType) {
		// Maps an MCS PDU type to a new decoder: 8 disconnect ultimatum, 11 attach user confirm,
		// 15 channel join confirm, 26 send data indication. Any other type, and a constructor that
		// throws, yields an UnknownType with a warning, so this method does not return null.
		RDPData rdpData = null;
		try {
			switch (domainMCSPDUType) {
			case 8:
				rdpData = new MCSDisconnectProviderUltimatumPDU(this);
			break;
			case 11:
				rdpData = new ServerMCSAttachUserConfirmPDU(this);
			break;
			case 15:
				rdpData = new ServerMCSChannelJoinConfirmPDU(this);
			break;
			case 26:
				rdpData = new ServerSendDataIndication(this);
			break;
			default:
				rdpData = new UnknownType(this);
				outw("Domain MCS PDU type (" + domainMCSPDUType + ") not found in array.");
			break;
			}
		} catch (Exception e) {
			out(e);
		}
		if (rdpData == null) {
			rdpData = new UnknownType(this);
			outw("Domain MCS PDU type (" + domainMCSPDUType + ") not found in array.");
		}
		return rdpData;
	}
	
	/**
	 * Send to server
	 */
	public synchronized void sendPDU(byte[] bytes, SecurityHeader securityHeader, int channelId) {
		// Wraps channel data in a security header and an MCS Send Data Request and sends it. With
		// a header, the matching encrypted overload writes header and payload into a new buffer;
		// without one the bytes go out as given. The method is synchronized on the session, as
		// decryptedPacket is, so only one thread at a time runs either of them.
		try {
			byte[] bytesQueue = BYTES_NULL;
			if (securityHeader != null) {
				RDPDataBuffer rdpDataBuffer = createDataBuffer();
				if (securityHeader instanceof Basic) {
					encrypted(bytes, rdpDataBuffer, (Basic)securityHeader);
				} else if (securityHeader instanceof NonFIPS) {
					encrypted(bytes, rdpDataBuffer, (NonFIPS)securityHeader);
				} else if (securityHeader instanceof FIPS) {
					encrypted(bytes, rdpDataBuffer, (FIPS)securityHeader);
				}
				bytesQueue = rdpDataBuffer.toByteArray();
				// The buffer is closed only after toByteArray has taken its contents.
				rdpDataBuffer.close();
			} else {
				bytesQueue = bytes;
			}
			// The initiator comes from the session, set earlier through setInitiator, and
			// channelId selects the MCS channel the data is meant for.
			ClientSendDataRequest clientSendDataRequest = new ClientSendDataRequest(this);
			clientSendDataRequest.setInitiator(getInitiator());
			clientSendDataRequest.setChannelId(channelId);
			// Medium priority, begin and end segmentation
			clientSendDataRequest.setDataPriority(1);
			clientSendDataRequest.setSegmentation(3);
			clientSendDataRequest.setPacket(bytesQueue);
			sendPDU(clientSendDataRequest);
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Encrypted
	 */
	public void encrypted(byte[] bytes, RDPDataBuffer rdpDataBuffer, Basic basic) {
		// A Basic header carries no encryption: its bytes are followed by the plain payload.
		try {
			rdpDataBuffer.write(basic.getData());
			rdpDataBuffer.write(bytes);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Encrypted
	 */
	public void encrypted(byte[] bytes, RDPDataBuffer rdpDataBuffer, NonFIPS nonFIPS) {
		// When flag 8 is set, the signature is taken over the plain bytes before dataEncrypt
		// replaces them, stored in the header, and the header is written ahead of the encrypted
		// payload. When the flag is clear the bytes are passed on unchanged.
		try {
			// 8: data is encrypted
			if(isFlag(nonFIPS.getFlags(), 8)) {
				RDPSecure rdpSecure = getRDPSecure();
				byte[] signature = rdpSecure.dataSignature(bytes);
				nonFIPS.setDataSignature(signature);
				rdpDataBuffer.write(nonFIPS.getData());
				bytes = rdpSecure.dataEncrypt(bytes);
				rdpDataBuffer.write(bytes);
			} else {
				rdpDataBuffer.write(bytes);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Encrypted
	 */
	public void encrypted(byte[] bytes, RDPDataBuffer rdpDataBuffer, FIPS fips) {
		// Follows the NonFIPS order, signing the unpadded bytes, and adds padding before
		// encryption. Example: 13 payload bytes give (8 - 13 % 8) % 8 = 3 pad bytes, so 16 bytes
		// are encrypted; 16 bytes give (8 - 0) % 8 = 0, so the outer % 8 keeps an aligned payload
		// from gaining a whole extra block.
		try {
			// 8: data is encrypted
			if(isFlag(fips.getFlags(), 8)) {
				RDPSecure rdpSecure = getRDPSecure();
				fips.setDataSignature(rdpSecure.dataSignature(bytes));
				// 3DES encrypts 8-byte blocks: the data is padded with zeros to a multiple of 8
				fips.setPadlen((8 - bytes.length % 8) % 8);
				rdpDataBuffer.write(fips.getData());
				rdpDataBuffer.write(rdpSecure.dataEncrypt(Arrays.copyOf(bytes, bytes.length + fips.getPadlen())));
			} else {
				rdpDataBuffer.write(bytes);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Decrypt packet
	 */
	public synchronized byte[] decryptedPacket(byte[] buffer, SecurityHeader securityHeader) {
		// Removes security from a received payload according to the header parsed with it. FIPS
		// results lose their trailing padding, so 16 decrypted bytes with a padlen of 3 keep 13.
		// With no header the whole buffer goes through dataDecrypt. On an exception the result is
		// the initial BYTES_NULL.
		byte[] bytes = BYTES_NULL;
		try {
			if (securityHeader != null) {
				if (securityHeader instanceof Basic) {
					bytes = decrypted(buffer, (Basic) securityHeader);
				} else if (securityHeader instanceof NonFIPS) {
					bytes = decrypted(buffer, (NonFIPS) securityHeader);
				} else if (securityHeader instanceof FIPS) {
					bytes = decrypted(buffer, (FIPS) securityHeader);
					bytes = copyOfRange(bytes, createCounter(), bytes.length - ((FIPS) securityHeader).getPadlen());
				}
			} else {
				bytes = getRDPSecure().dataDecrypt(buffer);
			}
		} catch (Exception e) {
			out(e);
		}
		return bytes;
	}
	
	/**
	 * Basic security header
	 */
	public byte[] decrypted(byte[] buffer, Basic basic) {
		// A Basic header means no encryption, so the buffer comes back unchanged.
		return buffer;
	}
	
	/**
	 * NonFIPS security header
	 */
	public byte[] decrypted(byte[] buffer, NonFIPS nonFIPS) {
		// Decrypts only when header flag 8 is set and otherwise returns the buffer as it came; an
		// exception gives BYTES_NULL.
		byte[] bytes = BYTES_NULL;
		try {
			if(isFlag(nonFIPS.getFlags(), 8)) {
				bytes = getRDPSecure().dataDecrypt(buffer);
			} else {
				bytes = buffer;
			}
		} catch (Exception e) {
			out(e);
		}
		return bytes;
	}
	
	/**
	 * FIPS security header
	 */
	public byte[] decrypted(byte[] buffer, FIPS fips) {
		// Decrypts without removing padding; decryptedPacket trims getPadlen() bytes from the end
		// afterwards.
		byte[] bytes = BYTES_NULL;
		try {
			if(isFlag(fips.getFlags(), 8)) {
				bytes = getRDPSecure().dataDecrypt(buffer);
			} else {
				bytes = buffer;
			}
		} catch (Exception e) {
			out(e);
		}
		return bytes;
	}

	/**
	 * Create security header
	 */
	public SecurityHeader createSecurityHeader() {
		// Shorthand for a header built with flags 0.
		return createSecurityHeader(0);
	}
	
	/**
	 * Create security header
	 */
	public SecurityHeader createSecurityHeader(int flags) {
		// Chooses the header class from the encryption method held by RDPSecure, not from this
		// session's encryptionMethod field. Method 0 gives Basic. The NonFIPS test runs before the
		// FIPS test, so a value passing both gets NonFIPS, and a nonzero value passing neither
		// falls back to Basic with a warning. Only an exception, for example from the header
		// constructors, leaves the result null.
		SecurityHeader securityHeader = null;
		try {
			int encryptionMethod = getRDPSecure().getEncryptionMethod();
			// 0: none, 1: 40 bit, 2: 128 bit, 8: 56 bit, 16: FIPS
			if (encryptionMethod == 0) {
				securityHeader = new Basic(this, flags);
			} else if (
				isFlag(encryptionMethod, 1)
				|| isFlag(encryptionMethod, 2)
				|| isFlag(encryptionMethod, 8)
			) {
				securityHeader = new NonFIPS(this, flags);
			} else if (
				isFlag(encryptionMethod, 16)
			) {
				securityHeader = new FIPS(this, flags);
			}
			if (securityHeader == null) {
				outw("Unknown encryption method (" + encryptionMethod + ").");
				securityHeader = new Basic(this, flags);
			}
		} catch (Exception e) {
			out(e);
		}
		return securityHeader;
	}
	
	/**
	 * Reset
	 */
	public void reset() {
		// Returns primary order state to its start: cached order objects are dropped, the bounds
		// rectangle is replaced by a new one, and the current order type goes back to 1, the same
		// value the field starts with.
		try {
			getPrimaryDrawingOrderObjectsMap().clear();
			setRectangle(new Rectangle());
			setPrimaryDrawingOrderObjectType(1);
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get primary drawing order object
	 */
	public PrimaryDrawingOrderObject getPrimaryDrawingOrderObject() {
		// Returns the object for the current order type, creating it on first use and then reusing
		// that same instance for every later order of the type until reset. A type with no object
		// gets null, which is not stored, so each later request for it logs again.
		PrimaryDrawingOrderObject primaryDrawingOrderObject = null;
		try {
			int type = getPrimaryDrawingOrderObjectType();
			ConcurrentHashMap<Integer, PrimaryDrawingOrderObject> map = getPrimaryDrawingOrderObjectsMap();
			primaryDrawingOrderObject = map.get(type);
			if (primaryDrawingOrderObject == null) {
				primaryDrawingOrderObject = createPrimaryDrawingOrderObject(type);
				if (primaryDrawingOrderObject != null) {
					map.put(type, primaryDrawingOrderObject);
				} else {
					outw("Primary Drawing Order type(" + type + ") is not found.");
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return primaryDrawingOrderObject;
	}
	
	/**
	 * Create primary drawing order object
	 */
	public PrimaryDrawingOrderObject createPrimaryDrawingOrderObject(int type) {
		// Maps an order type number to a new object; numbers without a case, such as 3 or 12,
		// leave the result null.
		PrimaryDrawingOrderObject primaryDrawingOrderObject = null;
		try {
			switch (type) {
			case 0:
				primaryDrawingOrderObject = new DstBlt(this);
			break;
			case 1:
				primaryDrawingOrderObject = new PatBlt(this);
			break;
			case 2:
				primaryDrawingOrderObject = new ScrBlt(this);
			break;
			case 7:
				primaryDrawingOrderObject = new DrawNineGrid(this);
			break;
			case 8:
				primaryDrawingOrderObject = new MultiDrawNineGrid(this);
			break;
			case 9:
				primaryDrawingOrderObject = new LineTo(this);
			break;
			case 10:
				primaryDrawingOrderObject = new OpaqueRect(this);
			break;
			case 11:
				primaryDrawingOrderObject = new SaveBitmap(this);
			break;
			case 13:
				primaryDrawingOrderObject = new MemBlt(this);
			break;
			case 14:
				primaryDrawingOrderObject = new Mem3Blt(this);
			break;
			case 15:
				primaryDrawingOrderObject = new MultiDstBlt(this);
			break;
			case 16:
				primaryDrawingOrderObject = new MultiPatBlt(this);
			break;
			case 17:
				primaryDrawingOrderObject = new MultiScrBlt(this);
			break;
			case 18:
				primaryDrawingOrderObject = new MultiOpaqueRect(this);
			break;
			case 19:
				primaryDrawingOrderObject = new FastIndex(this);
			break;
			case 20:
				primaryDrawingOrderObject = new PolygonSC(this);
			break;
			case 21:
				primaryDrawingOrderObject = new PolygonCB(this);
			break;
			case 22:
				primaryDrawingOrderObject = new Polyline(this);
			break;
			case 24:
				primaryDrawingOrderObject = new FastGlyph(this);
			break;
			case 25:
				primaryDrawingOrderObject = new EllipseSC(this);
			break;
			case 26:
				primaryDrawingOrderObject = new EllipseCB(this);
			break;
			case 27:
				primaryDrawingOrderObject = new GlyphIndex(this);
			break;
			}
		} catch (Exception e) {
			out(e);
		}
		return primaryDrawingOrderObject;
	}

	/**
	 * Show audio format
	 */
	public void showAudioFormat(AudioFormat audioFormat, boolean support, boolean set) {
		// Looks up the format name in rdpAudioFormaArrayValues, where row 0 holds format tags and
		// row 1 the names at the same positions; a tag not found in row 0 prints "Unknown". The
		// report goes straight to System.out rather than through out.
		try {
			int wFormatTag = audioFormat.getWFormatTag();
			String formaName = "Unknown";
			for (int i = 0; i < rdpAudioFormaArrayValues[0].length; i++) {
				if (((Integer) rdpAudioFormaArrayValues[0][i]).intValue() == wFormatTag) {
					formaName = (String) rdpAudioFormaArrayValues[1][i];
					break;
				}
			}
			System.out.println("------------------");
			System.out.println("Format: " 
							+ formaName
							+ " (" + wFormatTag + ")"
							+ " is " 
							+ (support ? "support." : "not support.")
							+ " Format is "
							+ (set ? "set." : "not set.")
							);
			System.out.println("Samples Per Sec=" + audioFormat.getNSamplesPerSec());
			System.out.println("Bits Per Sample=" + audioFormat.getWBitsPerSample());
			System.out.println("Channels=" + audioFormat.getNChannels());
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Not connection message
	 */
	public void notConnection(String message) {
		// Closes the session first and then gives every listener the message, with the target
		// written as the address, a colon and the port.
		try {
			serverCloseRDPConnection();
			for (ServerDataListener serverDataListener: getServerDataListeners()) {
				serverDataListener.rdpMessage(getAddress() + ":" + getPort(), message);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Logon panel
	 */
	public void logonPanel() {
		try {
			JPanel panel = new JPanel(new GridLayout(0,2));
			JLabel labelDomainText = new JLabel("Domain:");
			JTextField domainText = new JTextField(getDomain());
			panel.add(labelDomainText);
			labelDomainText.setLabelFor(domainText);
			panel.add(domainText);
			JLabel labelUserNameText = new JLabel("User name:");
			JTextField userNameText = new JTextField(getUserName());
			panel.add(labelUserNameText);
			labelUserNameText.setLabelFor(userNameText);
			panel.add(userNameText);
			JLabel labelPasswordText = new JLabel("Password:");
			JPasswordField passwordText = new JPasswordField(getPassword());
			panel.add(labelPasswordText);
			labelPasswordText.setLabelFor(passwordText);
			panel.add(passwordText);
			Object[] message = {panel};
			int resultPanel = JOptionPane.showOptionDialog(
					null, message, "Logon", 
					JOptionPane.OK_CANCEL_OPTION, 
					JOptionPane.PLAIN_MESSAGE, null, null, domainText);
			if (resultPanel == JOptionPane.OK_OPTION) {
				setDomain(domainText.getText().trim());
				setUserName(userNameText.getText().trim());
				// The password is read as a char array, as JPasswordField provides it, turned into
				// a String and, unlike the other two fields, not trimmed.
				char[] chars = passwordText.getPassword();
				String password = new String(chars);
				setPassword(password);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Add library folder
	 */
	public void addLibraryFolder(File dir) {
		// Adds the jar files of an existing directory to the class path through RDPUtils; a
		// missing path or a plain file only logs a warning.
		try {
			if (dir.exists()) {
				if (dir.isDirectory()) {
					RDPUtils.addJarFilesToClassPath(dir, getResources());
				} else {
					outw("Library folder " + dir.getPath() + " is file.");
				}
			} else {
				outw("Library folder " + dir.getPath() + " is not found.");
			}
		} catch (Exception e) {
			out(e);
		}
		
	}

	/**
	 * Get clipboard types
	 */
	public List<String> getClipboardTypes() {
		// Takes the types from the first listener that is the main input panel; when there is
		// none, the empty list made here is returned.
		List<String> list = new LinkedList<String>();
		try {
			for (ServerDataListener listener: getServerDataListeners()) {
				if (listener.isMainInputRDPPanel()) {
					list = listener.getClipboardTypes();
					break;
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return list;
	}
	
	/**
	 * Queues clipboard data of the given type for the listeners through ServerDataListenersQueue,
	 * which is created on first use.
	 */
	public void setClipboardData(int type, Object data) {
		try {
			getServerDataListenersQueue().setClipboardData(type, data);
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Passes the data to the CLIPRDR channel; when no such channel is registered the getter
	 * returns null, and the resulting exception is logged.
	 */
	public void addClipboardData(ClipboardData clipboardData) {
		try {
			getRDPChannelCLIPRDR().addClipboardData(clipboardData);
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Show RDP panel
	 */
	public void showRDPPanel() {
		// The request goes through the listeners queue rather than to the listeners directly.
		try {
			getServerDataListenersQueue().showRDPPanel();
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Client close RDP connection
	 */
	public void clientCloseRDPConnection() {
		// A client-side close runs the same teardown as a server-side close.
		try {
			serverCloseRDPConnection();
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Server close RDP connection
	 */
	public void serverCloseRDPConnection() {
		// Tears the session down in a fixed order. Reading stops first so no more server data is
		// handled; then the listeners are notified, the panels flag is cleared, every channel and
		// every close listener is told, the registered queues are stopped, and every thread
		// waiting on this session's monitor is woken.
		try {
			getRDPConnection().setRead(false);
			
			// Listeners are told on a new thread, so the rest of the teardown does not wait for
			// them.
			Runnable closeConnectionRunnable = new Runnable() {
				@Override
				public void run() {
					for (ServerDataListener serverDataListener: getServerDataListeners()) {
						serverDataListener.serverCloseRDPConnection();
					}
				}
			};
			Thread closeConnection = new Thread(closeConnectionRunnable);
			closeConnection.start();
			
			setShowPanels(false);
			
			for (RDPChannelObject channel: getChannels().values()) {
				channel.serverCloseRDPConnection();
			}
			
			for (CloseRDPConnection closeRDPConnection: getCloseRDPConnectionListeners()) {
				closeRDPConnection.serverCloseRDPConnection();
			}
			
			stopQueues();
			// notifyAll may only be called while holding the session's monitor; without this block
			// Java throws IllegalMonitorStateException.
			synchronized (this) {
				notifyAll();
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Stop queues
	 */
	public void stopQueues() {
		// Sets work to false on each registered queue, which covers the view queue of
		// RDPBufferedImage and the listeners queue once they exist; a queue created after this
		// call is not stopped.
		try {
			for (RDPQueueObject rdpQueueObject: getRDPQueues()) {
				rdpQueueObject.setWork(false);
			}
		} catch(Exception e) {
			out(e);
		}
	}
	
	/**
	 * Set cache bitmap
	 */
	public void putRDPBitmapCache(CacheElement cacheElement) {
		// Stores a bitmap element under its cache id and index, replacing any element already
		// there.
		try {
			putCache(getCacheBitmap(), cacheElement);
		} catch(Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get cache bitmap
	 */
	public CacheElement getRDPBitmapCache(CacheElement cacheElement) {
		// Returns the cached bitmap with the same id and index as the given element, or null on a
		// miss.
		return getCache(getCacheBitmap(), cacheElement);
	}

	/**
	 * Set cache cursor
	 */
	public void putRDPCursorCache(CacheElement cacheElement) {
		// Stores a pointer so that setData can later draw it from a cached pointer update.
		try {
			putCache(getCacheCursor(), cacheElement);
		} catch(Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get cache cursor
	 */
	public CacheElement getRDPCursorCache(CacheElement cacheElement) {
		// Returns the cached pointer with the same id and index, or null on a miss.
		return getCache(getCacheCursor(), cacheElement);
	}
	
	/**
	 * Set cache glyph
	 */
	public void putRDPGlyphCache(List<CacheGlyph> glyhDatas) {
		// Each glyph in the list is stored under its own id and index; an exception stops the loop
		// and is logged, so glyphs after it are not stored.
		try {
			Map<Integer, Map<Integer, CacheElement>> cache = getCacheGlyph();
			for (CacheElement cacheElement: glyhDatas) {
				putCache(cache, cacheElement);
			}
		} catch(Exception e) {
			out(e);
		}
	}
	
	/**
	 * Set cache glyph
	 */
	public void putRDPGlyphCache(CacheElement cacheElement) {
		// Stores a single glyph element in the same cache that the list form fills.
		try {
			putCache(getCacheGlyph(), cacheElement);
		} catch(Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get cache glyph
	 */
	public CacheElement getRDPGlyphCache(CacheElement cacheElement) {
		// Returns the glyph with the same id and index, or null.
		return getCache(getCacheGlyph(), cacheElement);
	}
	
	/**
	 * Set cache glyph index
	 */
	public void putRDPGlyphIndex(CacheElement cacheElement) {
		// Stores an element in the glyph index cache, which is kept apart from the glyph cache.
		try {
			putCache(getCacheGlyphIndex(), cacheElement);
		} catch(Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get cache glyph index
	 */
	public CacheElement getRDPGlyphIndex(CacheElement cacheElement) {
		// Returns the glyph index element with the same id and index, or null.
		return getCache(getCacheGlyphIndex(), cacheElement);
	}
	
	/**
	 * Put in cache
	 */
	public void putCache(Map<Integer, Map<Integer, CacheElement>> cache, CacheElement cacheElement) {
		// Two-level store: the element's cache id selects an inner map, created on first use, and
		// its cache index is the key inside it. A second element with the same id and index
		// replaces the first. Example: putting id 1 index 5 and then id 1 index 6 leaves one inner
		// map for id 1 holding two entries.
		try {
			int id = cacheElement.getCacheElementId();
			Map<Integer, CacheElement> mapId = cache.get(id);
			if (mapId == null) {
				mapId = new HashMap<Integer, CacheElement>();
				cache.put(id, mapId);
			}
			mapId.put(cacheElement.getCacheElementIndex(), cacheElement);
		} catch(Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get from cache
	 */
	public CacheElement getCache(Map<Integer, Map<Integer, CacheElement>> cache, CacheElement cacheElement) {
		// Looks up by the same id and index that putCache uses. A miss on the id creates an empty
		// inner map as a side effect, so lookups alone can add keys. Example: asking an empty
		// cache for id 2 index 0 adds an empty map for 2 and returns null; an exception also gives
		// null.
		try {
			int id = cacheElement.getCacheElementId();
			Map<Integer, CacheElement> mapId = cache.get(id);
			if (mapId == null) {
				mapId = new HashMap<Integer, CacheElement>();
				cache.put(id, mapId);
			}
			return mapId.get(cacheElement.getCacheElementIndex());
		} catch(Exception e) {
			out(e);
		}
		return null;
	}
	
	/**
	 * Set cache color table
	 */
	public void putCacheColorTable(CacheElement cacheElement) {
		// Stores a color table so that a MemBlt naming it can find it later.
		try {
			putCache(getCacheColorTable(), cacheElement);
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Get cache color table
	 */
	public CacheElement getCacheColorTable(CacheElement cacheElement) {
		// Returns the color table with the same id and index, or null.
		return getCache(getCacheColorTable(), cacheElement);
	}

	/**
	 * Is license
	 */
	public boolean isLicense() {
		// True when the license holds at least one byte.
		if (getLicense().length != 0) return true;
		return false;
	}
	
	/**
	 * Load license
	 */
	public void loadLicense() {
		// Reads the license bytes from the file named by setLoadLicenseName, but only when
		// empty(name) is false; otherwise the current license stays.
		try {
			String name = getLoadLicenseName();
			if (!empty(name)) {
				license = RDPUtils.getBytes(name);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Set license
	 */
	public void setLicense(byte[] license) {
		// Writes the bytes to the save file first when a save name is set and the bytes are not
		// empty, then keeps them in memory. If writing throws, the catch skips the assignment, so
		// the license in memory stays as it was.
		try {
			String name = getSaveLicenseName();
			if (!empty(name) && license.length > 0) {
				RDPUtils.putBytes(name, license);
			}
			this.license = license;
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Get license
	 */
	public byte[] getLicense() {
		return license;
	}
	
	/**
	 * Get hardware identification
	 */
	public byte[] getHardwareIdentification() {
		// Built once: a 32-bit platform id of 2 followed by the ASCII computer name passed through
		// getBytesBySyze with size 16. The result is cached, so a later setComputerName does not
		// change it; a failure leaves it null and the next call builds it again.
		try {
			if (hardwareIdentification == null) {
				RDPDataBuffer rdpDataBuffer = createDataBuffer();
				// Platform id
				rdpDataBuffer.write(getBytes32(2, true));
				rdpDataBuffer.write(getBytesBySyze(getComputerName().getBytes("US-ASCII"), 16));
				hardwareIdentification = rdpDataBuffer.toByteArray();
				rdpDataBuffer.close();
			}
		} catch (Exception e) {
			out(e);
		}
		return hardwareIdentification;
	}
	
	/**
	 * Add handled dynamic channel
	 */
	public void addHandledDynamicChannel(String channelName) {
		// addIfAbsent is true only for a name not seen before, so the handled flag logs each name
		// once. When that log did not happen, showDynamicChannel logs every report, repeats
		// included. Example: with only showDynamicChannel on, opening the same channel twice logs
		// twice; with only the handled flag on, it logs once; with both on, the first report logs
		// once.
		try {
			boolean show = false;
			if (getHandledDynamicChannel().addIfAbsent(channelName)) {
				if (isShowHandledDynamicChannel()) {
					out(getString("Open dynamic channel") + ": " + channelName);
					show = true;
				}
			}
			if (!show) {
				if (isShowDynamicChannel()) {
					out(getString("Open dynamic channel") + ": " + channelName);
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Add not handled dynamic channel
	 */
	public void addNotHandledDynamicChannel(String channelName) {
		// Follows the same logging rule as addHandledDynamicChannel, using the not-handled list
		// and flag.
		try {
			boolean show = false;
			if (getNotHandledDynamicChannel().addIfAbsent(channelName)) {
				if (isShowNotHandledDynamicChannel()) {
					out(getString("Not open dynamic channel") + ": " + channelName);
					show = true;
				}
			}
			if (!show) {
				if (isShowDynamicChannel()) {
					out(getString("Not open dynamic channel") + ": " + channelName);
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Get resource
	 */
	@Override
	public Object getResource(Class<?> cls) {
		// Answers USB provider and remote data manager requests before falling back to RDPObject.
		// The test is cls.isAssignableFrom(X), so it also matches any supertype of X;
		// Object.class, for example, gets the USB provider.
		try {
			if (cls.isAssignableFrom(RDPUsbProvider.class)) {
				return getRDPUsbProvider();
			} else if (cls.isAssignableFrom(RemoteDataManager.class)) {
				return getRemoteDataManager();
			}
		} catch (Exception e) {
			out(e);
		}
		return super.getResource(cls);
	}

	public String getComputerName() {
		// Falls back to the local host name when no name was set; if the lookup throws, the name
		// stays empty and the next call tries again.
		try {
			if (empty(computerName)) {
				computerName = InetAddress.getLocalHost().getHostName();
			}
		} catch (Exception e) {
			out(e);
		}
		return computerName;
	}

	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}
	
	// +++ Getters and Setters
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName.trim();
		int idx = this.userName.indexOf("\\");
		if (idx != -1) {
			setDomain(this.userName.substring(0, idx));
			this.userName = this.userName.substring(idx + 1);
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getShell() {
		return shell;
	}

	public void setShell(String shell) {
		this.shell = shell;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public int getANSICodePage() {
		return ansiCodePage;
	}

	public void setANSICodePage(int ansiCodePage) {
		this.ansiCodePage = ansiCodePage;
	}

	public int getKeyboardLayout() {
		return keyboardLayout;
	}

	public void setKeyboardLayout(int keyboardLayout) {
		this.keyboardLayout = keyboardLayout;
	}

	public int getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	public int getKeyboardSubType() {
		return keyboardSubType;
	}

	public void setKeyboardSubType(int keyboardSubType) {
		this.keyboardSubType = keyboardSubType;
	}

	public int getKeyboardFunctionKey() {
		return keyboardFunctionKey;
	}

	public void setKeyboardFunctionKey(int keyboardFunctionKey) {
		this.keyboardFunctionKey = keyboardFunctionKey;
	}

	public int getColorDepth() {
		return colorDepth;
	}

	public void setColorDepth(int colorDepth) {
		this.colorDepth = colorDepth;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getClientBuild() {
		return clientBuild;
	}

	public void setClientBuild(int clientBuild) {
		this.clientBuild = clientBuild;
	}

	public int getClientProductId() {
		return clientProductId;
	}

	public void setClientProductId(int clientProductId) {
		this.clientProductId = clientProductId;
	}

	public int getClientSerialNumber() {
		return clientSerialNumber;
	}

	public void setClientSerialNumber(int clientSerialNumber) {
		this.clientSerialNumber = clientSerialNumber;
	}

	public String getClientDigProductId() {
		return clientDigProductId;
	}

	public void setClientDigProductId(String clientDigProductId) {
		this.clientDigProductId = clientDigProductId;
	}

	public String getIMEFileName() {
		return imeFileName;
	}

	public void setIMEFileName(String imeFileName) {
		this.imeFileName = imeFileName;
	}

	/**
	 * Update data of fast-path fragments received so far
	 */
	public RDPDataBuffer getFastPathFragments() {
		return fastPathFragments;
	}

	public RDPMessageListener getRDPMessageListener() {
		// Created on first use and kept, so both sendPDU methods and readData use one listener for
		// every message.
		if (rdpMessageListener == null) {
			rdpMessageListener = new RDPMessageListener(this);
		}
		return rdpMessageListener;
	}

	public RDPConnection getRDPConnection() {
		if (rdpConnection == null) {
			// One connection object per session; handshakeProtocol closes and reopens this same
			// object rather than replacing it.
			rdpConnection = new RDPConnection(this);
		}
		return rdpConnection;
	}

	public void addObject(Object object) {
		try {
			// No check for duplicates, so adding one object twice lists it twice.
			getListRDPObjects().add(object);
		} catch (Exception e) {
			out(e);
		}
	}
	
	public Object getObject(Class<?> cls) {
		// Returns the first registered object that is an instance of cls, in insertion order, or
		// null.
		for (Object object: getListRDPObjects()) {
			if (cls.isInstance(object)) {
				return object;
			}
		}
		return null;
	}

	public ArrayList<Object> getListRDPObjects() {
		if (listRDPObjects == null) {
			listRDPObjects = new ArrayList<Object>();
		}
		return listRDPObjects;
	}

	public RDPChannelObject getChannel(int channelID) {
		// Null when no channel has that id.
		return getChannels().get(channelID);
	}

	public RDPChannelIO getRDPChannelIO() {
		try {
			// Found by scanning the channels once and then cached; while no such channel exists
			// the result is null and the scan runs again on the next call.
			if (rdpChannelIO == null) {
				for (RDPChannelObject rdpChannelObject: getChannels().values()) {
					if (rdpChannelObject instanceof RDPChannelIO) {
						rdpChannelIO = (RDPChannelIO) rdpChannelObject;
						break;
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return rdpChannelIO;
	}

	public RDPChannelUser getRDPChannelUser() {
		try {
			// With no break, the last matching channel in HashMap iteration order is the one kept;
			// otherwise it is cached like getRDPChannelIO.
			if (rdpChannelUser == null) {
				for (RDPChannelObject rdpChannelObject: getChannels().values()) {
					if (rdpChannelObject instanceof RDPChannelUser) {
						rdpChannelUser = (RDPChannelUser) rdpChannelObject;
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return rdpChannelUser;
	}
	
	public RDPChannelCLIPRDR getRDPChannelCLIPRDR() {
		try {
			// Keeps the last match in iteration order, like getRDPChannelUser, and caches it.
			if (rdpChannelCLIPRDR == null) {
				for (RDPChannelObject rdpChannelObject: getChannels().values()) {
					if (rdpChannelObject instanceof RDPChannelCLIPRDR) {
						rdpChannelCLIPRDR = (RDPChannelCLIPRDR) rdpChannelObject;
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return rdpChannelCLIPRDR;
	}
	
	public RDPChannelRDPDR getRDPChannelRDPDR() {
		try {
			// Stops at the first match and caches it, like getRDPChannelIO.
			if (rdpChannelRDPDR == null) {
				for (RDPChannelObject rdpChannelObject: getChannels().values()) {
					if (rdpChannelObject instanceof RDPChannelRDPDR) {
						rdpChannelRDPDR = (RDPChannelRDPDR) rdpChannelObject;
						break;
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
		return rdpChannelRDPDR;
	}

	public HashMap<Integer, RDPChannelObject> getChannels() {
		if (channels == null) {
			channels = new HashMap<Integer, RDPChannelObject>();
		}
		return channels;
	}
	
	public LinkedList<RDPChannelObject> getVirtualChannels() {
		if (virtualChannels == null) {
			virtualChannels = new LinkedList<RDPChannelObject>();
		}
		return virtualChannels;
	}

	public RDPSecure getRDPSecure() {
		if (rdpSecure == null) {
			// One RDPSecure per session, shared by the signing, encryption and decryption methods
			// and by createSecurityHeader.
			rdpSecure = new RDPSecure(this);
		}
		return rdpSecure;
	}
	
	public RDPLicenseSecure getRDPLicenseSecure() {
		if (rdpLicenseSecure == null) {
			rdpLicenseSecure = new RDPLicenseSecure(this);
		}
		return rdpLicenseSecure;
	}
	
	public RDPKeyboardListener getRDPKeyboardListener() {
		if (rdpKeyboardListener == null) {
			rdpKeyboardListener = new RDPKeyboardListener(this);
		}
		return rdpKeyboardListener;
	}

	public RDPMouseListener getRDPMouseListener() {
		if (rdpMouseListener == null) {
			rdpMouseListener = new RDPMouseListener(this);
		}
		return rdpMouseListener;
	}

	public int getInitiator() {
		return initiator;
	}

	public void setInitiator(int initiator) {
		this.initiator = initiator;
	}

	public ConcurrentHashMap<Integer, PrimaryDrawingOrderObject> getPrimaryDrawingOrderObjectsMap() {
		// A ConcurrentHashMap, so lookups and inserts by getPrimaryDrawingOrderObject and clear by
		// reset may run on different threads.
		if (primaryDrawingOrderObjectsMap == null) {
			primaryDrawingOrderObjectsMap = new ConcurrentHashMap<Integer, PrimaryDrawingOrderObject>();
		}
		return primaryDrawingOrderObjectsMap;
	}

	public Map<Integer, Map<Integer, CacheElement>> getCacheBitmap() {
		// Created on first use; the other cache getters below follow the same pattern.
		if (cacheBitmap == null) {
			cacheBitmap = new HashMap<Integer, Map<Integer, CacheElement>>();
		}
		return cacheBitmap;
	}

	public Map<Integer, Map<Integer, CacheElement>> getCacheCursor() {
		if (cacheCursor == null) {
			cacheCursor = new HashMap<Integer, Map<Integer, CacheElement>>();
		}
		return cacheCursor;
	}
	
	public Map<Integer, Map<Integer, CacheElement>> getCacheGlyph() {
		if (cacheGlyph == null) {
			cacheGlyph = new HashMap<Integer, Map<Integer, CacheElement>>();
		}
		return cacheGlyph;
	}
	
	public Map<Integer, Map<Integer, CacheElement>> getCacheGlyphIndex() {
		if (cacheGlyphIndex == null) {
			cacheGlyphIndex = new HashMap<Integer, Map<Integer, CacheElement>>();
		}
		return cacheGlyphIndex;
	}

	public Map<Integer, Map<Integer, CacheElement>> getCacheColorTable() {
		if (cacheColorTable == null) {
			cacheColorTable = new HashMap<Integer, Map<Integer, CacheElement>>();
		}
		return cacheColorTable;
	}

	public int getPrimaryDrawingOrderObjectType() {
		return primaryDrawingOrderObjectType;
	}

	public void setPrimaryDrawingOrderObjectType(int primaryDrawingOrderObjectType) {
		this.primaryDrawingOrderObjectType = primaryDrawingOrderObjectType;
	}

	public boolean isShowPanels() {
		return showPanels;
	}

	public void setShowPanels(boolean showPanels) {
		this.showPanels = showPanels;
	}
	
	public Rectangle getRectangle() {
		// Created on demand; reset replaces it with a new Rectangle.
		if (rectangle == null) {
			rectangle = new Rectangle();
		}
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public RDPBufferedImage getRDPBufferedImage() {
		if (rdpBufferedImage == null) {
			// The image's view queue is registered on creation so that stopQueues stops it with
			// the others.
			rdpBufferedImage = new RDPBufferedImage(this);
			getRDPQueues().add(rdpBufferedImage.getRDPViewQueue());
		}
		return rdpBufferedImage;
	}

	public boolean isServerDataListener(ServerDataListener ServerDataListener) {
		// Membership uses the listener's equals method.
		return getServerDataListeners().contains(ServerDataListener);
	}

	public void removeServerDataListener(ServerDataListener ServerDataListener) {
		getServerDataListeners().remove(ServerDataListener);
	}

	public void addServerDataListener(ServerDataListener ServerDataListener) {
		// addIfAbsent keeps a single entry when the same listener is added twice.
		getServerDataListeners().addIfAbsent(ServerDataListener);
	}

	public CopyOnWriteArrayList<ServerDataListener> getServerDataListeners() {
		// A CopyOnWriteArrayList, so the loops over listeners iterate a snapshot and are not
		// disturbed by listeners added or removed meanwhile.
		if (serverDataListeners == null) {
			serverDataListeners = new CopyOnWriteArrayList<ServerDataListener>();
		}
		return serverDataListeners;
	}
	
	public void addErrors(Object object, String error) {
		// Every error is added to the list; it is also printed with the reporting object's class
		// name when showError is on.
		try {
			if (isShowError()) {
				out(object.getClass().getSimpleName() + " : " + error);
			}
			getErrors().add(error);
		} catch (Exception e) {
			out(e);
		}
	}

	public CopyOnWriteArrayList<String> getErrors() {
		if (errors == null) {
			errors = new CopyOnWriteArrayList<String>();
		}
		return errors;
	}

	public boolean isRDPConnections() {
		return rdpConnections;
	}

	public void setRDPConnections(boolean rdpConnections) {
		this.rdpConnections = rdpConnections;
	}
	
	public LinkedList<ClipboardHandler> getClipboardHandlerList() {
		// Without a CLIPRDR channel a new empty list is returned, so changes to it are not kept
		// anywhere.
		RDPChannelCLIPRDR rdpChannelCLIPRDR =  getRDPChannelCLIPRDR();
		if (rdpChannelCLIPRDR != null) {
			return rdpChannelCLIPRDR.getClipboardHandlerList();
		}
		return new LinkedList<ClipboardHandler>();
	}

	
	public CopyOnWriteArrayList<RDPQueueObject> getRDPQueues() {
		if (rdpQueues == null) {
			rdpQueues = new CopyOnWriteArrayList<RDPQueueObject>();
		}
		return rdpQueues;
	}
	
	public ServerDataListenersQueue getServerDataListenersQueue() {
		if (serverDataListenersQueue == null) {
			serverDataListenersQueue = new ServerDataListenersQueue(this);
			// Registered where it is made, like the other queues, so stopQueues stops it.
			getRDPQueues().add(serverDataListenersQueue);
		}
		return serverDataListenersQueue;
	}
	
	public LinkedList<Integer> getAudioFormatSupportList() {
		// Copies the default support list once, so later changes to the returned list stay within
		// this session.
		if (audioFormatSupportList == null) {
			audioFormatSupportList = new LinkedList<Integer>();
			for (int i = 0; i < RDP_DEFAULT_PARAMETER_AUDIO_FORMAT_SUPPORT_LIST.length; i++) {
				audioFormatSupportList.add(RDP_DEFAULT_PARAMETER_AUDIO_FORMAT_SUPPORT_LIST[i]);
			}
		}
		return audioFormatSupportList;
	}
	
	public boolean isTrack() {
		return track;
	}

	public void setTrack(boolean track) {
		this.track = track;
	}

	public boolean isNewCursor() {
		return newCursor;
	}

	public void setNewCursor(boolean newCursor) {
		this.newCursor = newCursor;
	}

	public boolean isShowAudioFormats() {
		return showAudioFormats;
	}

	public void setShowAudioFormats(boolean showAudioFormats) {
		this.showAudioFormats = showAudioFormats;
	}

	public boolean isMicrophone() {
		return microphone;
	}

	public void setMicrophone(boolean microphone) {
		this.microphone = microphone;
	}
	
	public String getSaveLicenseName() {
		return saveLicense;
	}

	public void setSaveLicenseName(String saveLicense) {
		this.saveLicense = saveLicense;
	}

	public String getLoadLicenseName() {
		return loadLicense;
	}

	public void setLoadLicenseName(String loadLicense) {
		// Setting the name loads the file at once, replacing the license when the name is not
		// empty.
		this.loadLicense = loadLicense;
		loadLicense();
	}

	public boolean isShowError() {
		return showError;
	}

	public void setShowError(boolean showError) {
		this.showError = showError;
	}

	public int getPerformanceFlags() {
		return performanceFlags;
	}

	public void setPerformanceFlags(int performanceFlags) {
		this.performanceFlags = performanceFlags;
	}

	public LinkedList<CommandLine> getCommandLineList() {
		if (commandLineList == null) {
			commandLineList = new LinkedList<CommandLine>();
		}
		return commandLineList;
	}
	
	public void setCommandLineList(LinkedList<CommandLine> list) {
		this.commandLineList = list;
	}

	public int getRequestedProtocols() {
		return requestedProtocols;
	}

	public void setRequestedProtocols(int requestedProtocols) {
		this.requestedProtocols = requestedProtocols;
	}

	public int getSelectedProtocol() {
		return selectedProtocol;
	}

	public void setSelectedProtocol(int selectedProtocol) {
		// Stores the value and, when showSelectedSecurityProtocol is on, prints the protocol it
		// names; values other than 0, 1, 2 and 8 print nothing.
		this.selectedProtocol = selectedProtocol;
		try {
			if (isShowSelectedSecurityProtocol()) {
				if (selectedProtocol == 0) {
					out("Selected Security Protocol: Type: RDP. Standard RDP Security.");
				} else if (selectedProtocol == 1) {
					out("Selected Security Protocol: Type: SSL. TLS 1.0, 1.1 or 1.2.");
				} else if (selectedProtocol == 2) {
					out("Selected Security Protocol: Type: NLA or HYBRID. Credential Security Support Provider protocol (CredSSP).");
				} else if (selectedProtocol == 8) {
					out("Selected Security Protocol: Type: NLA EX or HYBRID EX. Credential Security Support Provider protocol (CredSSP) coupled with the Early User Authorization Result PDU.");
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public int getEncryptionMethod() {
		return encryptionMethod;
	}

	public void setEncryptionMethod(int encryptionMethod) {
		this.encryptionMethod = encryptionMethod;
	}

	public int getEncryptionLevel() {
		return encryptionLevel;
	}

	public void setEncryptionLevel(int encryptionLevel) {
		this.encryptionLevel = encryptionLevel;
	}

	public boolean isCrypt() {
		return crypt;
	}

	public void setCrypt(boolean crypt) {
		this.crypt = crypt;
	}

	public int getSessionState() {
		return sessionState;
	}

	public void setSessionState(int sessionState) {
		this.sessionState = sessionState;
	}

	public CopyOnWriteArrayList<String> getHandledDynamicChannel() {
		if (handledDynamicChannel == null) {
			handledDynamicChannel = new CopyOnWriteArrayList<String>();
		}
		return handledDynamicChannel;
	}

	public CopyOnWriteArrayList<String> getNotHandledDynamicChannel() {
		if (notHandledDynamicChannel == null) {
			notHandledDynamicChannel = new CopyOnWriteArrayList<String>();
		}
		return notHandledDynamicChannel;
	}

	public boolean isShowHandledDynamicChannel() {
		return showHandledDynamicChannel;
	}

	public void setShowHandledDynamicChannel(boolean showHandledDynamicChannel) {
		this.showHandledDynamicChannel = showHandledDynamicChannel;
	}

	public boolean isShowNotHandledDynamicChannel() {
		return showNotHandledDynamicChannel;
	}

	public void setShowNotHandledDynamicChannel(boolean showNotHandledDynamicChannel) {
		this.showNotHandledDynamicChannel = showNotHandledDynamicChannel;
	}

	public boolean isShowDynamicChannel() {
		return showDynamicChannel;
	}

	public void setShowDynamicChannel(boolean showDynamicChannel) {
		this.showDynamicChannel = showDynamicChannel;
	}

	public boolean isDevelopmentMode() {
		return developmentMode;
	}

	public void setDevelopmentMode(boolean developmentMode) {
		this.developmentMode = developmentMode;
	}

	public boolean isShowSelectedSecurityProtocol() {
		return showSelectedSecurityProtocol;
	}

	public void setShowSelectedSecurityProtocol(boolean showSelectedSecurityProtocol) {
		this.showSelectedSecurityProtocol = showSelectedSecurityProtocol;
	}

	public int getInputProtocol() {
		return inputProtocol;
	}

	public void setInputProtocol(int inputProtocol) {
		this.inputProtocol = inputProtocol;
	}

	public RDPNLA getRDPNLA() {
		if (rdpNLA == null) {
			rdpNLA = new RDPNLA(this);
		}
		return rdpNLA;
	}

	public void addUSB(int vendorID, int productID) {
		try {
			// Adds to the session's own USB list, which is created on first use.
			addUSB(getUSBDataList(), vendorID, productID);
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Adds a device only when no entry matches its vendor and product ids, so adding the pair 1
	 * and 2 twice keeps one entry.
	 */
	public void addUSB(CopyOnWriteArrayList<USBData> usbDataList, int vendorID, int productID) {
		try {
			boolean found = false;
			for (USBData usbData: usbDataList) {
				found = false;
				if (usbData.isEqualsData(vendorID, productID)) {
					found = true;
					break;
				}
			}
			if (!found) {
				usbDataList.add(new USBData(getResources(), vendorID, productID));
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	public CopyOnWriteArrayList<USBData> getUSBDataList() {
		if (usbDataList == null) {
			usbDataList = new CopyOnWriteArrayList<USBData>();
		}
		return usbDataList;
	}
	
	public int getUsbBusInterfaceVersion() {
		return usbBusInterfaceVersion;
	}

	public void setUsbBusInterfaceVersion(int usbBusInterfaceVersion) {
		this.usbBusInterfaceVersion = usbBusInterfaceVersion;
	}

	public int getUsbDIVersion() {
		return usbDIVersion;
	}

	public void setUsbDIVersion(int usbDIVersion) {
		this.usbDIVersion = usbDIVersion;
	}

	public int getNoAckIsochWriteJitterBufferSizeInMs() {
		return noAckIsochWriteJitterBufferSizeInMs;
	}

	public void setNoAckIsochWriteJitterBufferSizeInMs(int noAckIsochWriteJitterBufferSizeInMs) {
		this.noAckIsochWriteJitterBufferSizeInMs = noAckIsochWriteJitterBufferSizeInMs;
	}
	
	public RDPUsbProvider getRDPUsbProvider() {
		// Defaults to RDPUsbProviderLocal unless a provider was set before the first call.
		if (rdpUsbProvider == null) {
			rdpUsbProvider = new RDPUsbProviderLocal(this);
		}
		return rdpUsbProvider;
	}

	public void setRDPUsbProvider(RDPUsbProvider rdpUsbProvider) {
		this.rdpUsbProvider = rdpUsbProvider;
	}

	public RDPFsProvider getRdpFsProvider() {
		// Defaults to RDPFsProviderLocal unless a provider was set before the first call.
		if (rdpFsProvider == null) {
			rdpFsProvider = new RDPFsProviderLocal(this);
		}
		return rdpFsProvider;
	}

	public void setRdpFsProvider(RDPFsProvider rdpFsProvider) {
		this.rdpFsProvider = rdpFsProvider;
	}
	
	public void generateRdpSessionId() {
		try {
			// Replaces any existing id with a new one from UtilsFunc.generateID(10).
			setRdpSessionId(UtilsFunc.generateID(10));
		} catch (Exception e) {
			out(e);
		}
	}

	public String getRdpSessionId() {
		// Creates an id on the first read when none is set, so it stays the same until
		// generateRdpSessionId or setRdpSessionId changes it.
		if (UtilsFunc.empty(rdpSessionId)) {
			rdpSessionId = UtilsFunc.generateID(10);
		}
		return rdpSessionId;
	}

	public void setRdpSessionId(String rdpSessionId) {
		this.rdpSessionId = rdpSessionId;
	}

	public void addRDPUsbManager(RDPUsbManager rdpUsbManager) {
		try {
			// addIfAbsent keeps a single entry when the same manager is added twice.
			getRDPUsbManagers().addIfAbsent(rdpUsbManager);
		} catch (Exception e) {
			out(e);
		}
	}

	public CopyOnWriteArrayList<RDPUsbManager> getRDPUsbManagers() {
		if (rdpUsbManagers == null) {
			rdpUsbManagers = new CopyOnWriteArrayList<>();
		}
		return rdpUsbManagers;
	}

	public RemoteDataManager getRemoteDataManager() {
		if (remoteDataManager == null) {
			// On creation the manager gets the session counter and joins the close listeners, so
			// serverCloseRDPConnection notifies it.
			remoteDataManager = new RemoteDataManager(this);
			remoteDataManager.setSessionCounter(getRemoteDataManagerSessionCounter());
			getCloseRDPConnectionListeners().add(remoteDataManager);
		}
		return remoteDataManager;
	}

	public CopyOnWriteArrayList<CloseRDPConnection> getCloseRDPConnectionListeners() {
		if (closeRDPConnectionListeners == null ) {
			closeRDPConnectionListeners = new CopyOnWriteArrayList<>();
		}
		return closeRDPConnectionListeners;
	}

	public Counter getRemoteDataManagerSessionCounter() {
		if (remoteDataManagerSessionCounter == null) {
			// Created once and then kept for the rest of the session.
			remoteDataManagerSessionCounter = createCounter();
		}
		return remoteDataManagerSessionCounter;
	}
}
