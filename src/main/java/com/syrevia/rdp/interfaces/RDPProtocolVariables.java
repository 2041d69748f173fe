/*
 * Gathers fixed RDP protocol data as interface constants: clipboard, MCS, PDU and IRP codes, a
 * keyboard scancode table, Standard RDP Security salts, pads and FIPS tables, and tables that turn
 * wire codes into names and texts. Three private static helpers build the derived fields while the
 * interface is initialized: fill makes the pad arrays, fipsTable computes both 256-entry FIPS
 * tables, and names turns alternating code and name arguments into an ordered read-only map. Error
 * tables come in two layouts: parallel arrays that match up by index, and two-row Object arrays
 * holding codes in row 0 and names in row 1. Private static methods in an interface need Java 9 or
 * later.
 */
package com.syrevia.rdp.interfaces;

import static java.awt.event.KeyEvent.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Protocol numbers, security tables and description tables (values from the public Microsoft
 * protocol documents). Fields in an interface are implicitly public, static and final; the
 * arrays are final only as references, so nobody writes to their elements.
 */
public interface RDPProtocolVariables {

	/** Standard clipboard format ids. */
	int CF_TEXT = 1;
	/**
	 * Format 8 carries a device-independent bitmap with no file header. CF_TEXT (1) carries text
	 * in the sender's ANSI code page.
	 */
	int CF_DIB = 8;
	/**
	 * Text in format 13 is UTF-16 little-endian and ends with a two-byte null, so a decoder must
	 * drop the terminator and must not treat its zero bytes as text.
	 */
	int CF_UNICODETEXT = 13;

	/** T.125 DomainMCSPDU choice of the Disconnect Provider Ultimatum. */
	int DISCONNECT_PROVIDER_ULTIMATUM = 8;

	/** Share control header pduType (MS-RDPBCGR 2.2.8.1.1.1.1). */
	int PDUTYPE_DEACTIVATEALLPDU = 0x6;

	/** DR_DEVICE_IOREQUEST MajorFunction and MinorFunction (MS-RDPEFS 2.2.1.4). */
	int IRP_MJ_CREATE = 0x00;
	/**
	 * IRP_MJ_CREATE returns a FileId. Close, read, write and the later requests name that FileId,
	 * and after a close the FileId is no longer valid for further requests.
	 */
	int IRP_MJ_CLOSE = 0x02;
	/**
	 * Read and write requests give a byte Length and a 64-bit Offset into the file their FileId
	 * names.
	 */
	int IRP_MJ_READ = 0x03;
	int IRP_MJ_WRITE = 0x04;
	/**
	 * Query and set information requests carry an FsInformationClass that chooses the layout of
	 * the data that follows. Set requests for renames use the SMB or SMB2 layouts named by SMBType
	 * below.
	 */
	int IRP_MJ_QUERY_INFORMATION = 0x05;
	int IRP_MJ_SET_INFORMATION = 0x06;
	/**
	 * Volume requests work on the drive that holds the FileId, not on the file itself, for example
	 * to ask for free space or the volume label.
	 */
	int IRP_MJ_QUERY_VOLUME_INFORMATION = 0x0A;
	int IRP_MJ_SET_VOLUME_INFORMATION = 0x0B;
	/**
	 * This is the only major function here whose MinorFunction is nonzero; it takes one of the two
	 * IRP_MN codes below. For every other major code the minor field is zero.
	 */
	int IRP_MJ_DIRECTORY_CONTROL = 0x0C;
	/**
	 * Device control passes an IoControlCode with input and output buffers to the device, so the
	 * meaning of the payload depends on the device type, not on this code.
	 */
	int IRP_MJ_DEVICE_CONTROL = 0x0E;
	/**
	 * The major codes have gaps: 0x01, 0x07 to 0x09, 0x0D, 0x0F and 0x10 have no constant here,
	 * and majorFunctionNameMap below has no name for them either.
	 */
	int IRP_MJ_LOCK_CONTROL = 0x11;

	/**
	 * In a directory query, the first request has InitialQuery set and carries the search path.
	 * Later requests on the same FileId return the next entry until the server gets a
	 * no-more-files status.
	 */
	int IRP_MN_QUERY_DIRECTORY = 0x01;
	/**
	 * A change notification stays pending until something in the watched directory changes, so it
	 * may get its reply long after later requests on other FileIds.
	 */
	int IRP_MN_NOTIFY_CHANGE_DIRECTORY = 0x02;

	/** Share data header pduType2 (MS-RDPBCGR 2.2.8.1.1.1.2). */
	interface RDP_PDUTYPE2 {
		/**
		 * The server sends the Save Session Info PDU after logon. Its infoType field picks one of
		 * the RDP_INFOTYPE layouts that follow.
		 */
		int PDUTYPE2_SAVE_SESSION_INFO = 0x26;
	}

	/** Save Session Info infoType (MS-RDPBCGR 2.2.10.1.1). */
	interface RDP_INFOTYPE {
		/**
		 * Plain logon info keeps the domain and user name in fixed-size UTF-16 buffers, each with
		 * its own length field.
		 */
		int INFOTYPE_LOGON = 0x0;
		/**
		 * Long logon info uses variable-length domain and user name fields whose byte counts come
		 * first.
		 */
		int INFOTYPE_LOGON_LONG = 0x1;
		/**
		 * The plain notification carries no logon data. It only reports that a logon took place.
		 */
		int INFOTYPE_LOGON_PLAINNOTIFY = 0x2;
		/**
		 * Extended info begins with the FieldsPresent flags of RDP_LOGON_INFO, so a parser must
		 * read those flags before it knows which fields follow.
		 */
		int INFOTYPE_LOGON_EXTENDED_INF = 0x3;
	}

	/** TS_LOGON_INFO_EXTENDED FieldsPresent (MS-RDPBCGR 2.2.10.1.1.4). */
	interface RDP_LOGON_INFO {
		/**
		 * When this flag is set, the extended info holds an auto-reconnect cookie that the client
		 * can keep for a later reconnect.
		 */
		int LOGON_EX_AUTORECONNECTCOOKIE = 0x1;
		/**
		 * When this flag is set, the extended info holds an ErrorNotificationType and an
		 * ErrorNotificationData; their names are in logonErrorsInfoType and logonErrorsInfoData
		 * below.
		 */
		int LOGON_EX_LOGONERRORS = 0x2;
	}

	/** Rename structure layout: SMB (MS-FSCC 2.4.34.1) or SMB2 (2.4.34.2). */
	enum SMBType { SMB, SMB2 }

	/**
	 * {{Java VK code, KeyEvent location}, {set-1 scancode[, 0xE0 for an extended key]}}. A key
	 * found by code but not by location is sent non-extended with the last scancode found.
	 */
	int[][][] VIRTUAL_KEY_TO_SCANCODE_SET_1 = {
		{{VK_ESCAPE, KEY_LOCATION_STANDARD}, {0x01}},
		{{VK_1, KEY_LOCATION_STANDARD}, {0x02}},
		{{VK_2, KEY_LOCATION_STANDARD}, {0x03}},
		{{VK_3, KEY_LOCATION_STANDARD}, {0x04}},
		{{VK_4, KEY_LOCATION_STANDARD}, {0x05}},
		{{VK_5, KEY_LOCATION_STANDARD}, {0x06}},
		{{VK_6, KEY_LOCATION_STANDARD}, {0x07}},
		{{VK_7, KEY_LOCATION_STANDARD}, {0x08}},
		{{VK_8, KEY_LOCATION_STANDARD}, {0x09}},
		{{VK_9, KEY_LOCATION_STANDARD}, {0x0A}},
		{{VK_0, KEY_LOCATION_STANDARD}, {0x0B}},
		{{VK_MINUS, KEY_LOCATION_STANDARD}, {0x0C}},
		{{VK_EQUALS, KEY_LOCATION_STANDARD}, {0x0D}},
		{{VK_BACK_SPACE, KEY_LOCATION_STANDARD}, {0x0E}},
		{{VK_TAB, KEY_LOCATION_STANDARD}, {0x0F}},
		{{VK_Q, KEY_LOCATION_STANDARD}, {0x10}},
		{{VK_W, KEY_LOCATION_STANDARD}, {0x11}},
		{{VK_E, KEY_LOCATION_STANDARD}, {0x12}},
		{{VK_R, KEY_LOCATION_STANDARD}, {0x13}},
		{{VK_T, KEY_LOCATION_STANDARD}, {0x14}},
		{{VK_Y, KEY_LOCATION_STANDARD}, {0x15}},
		{{VK_U, KEY_LOCATION_STANDARD}, {0x16}},
		{{VK_I, KEY_LOCATION_STANDARD}, {0x17}},
		{{VK_O, KEY_LOCATION_STANDARD}, {0x18}},
		{{VK_P, KEY_LOCATION_STANDARD}, {0x19}},
		{{VK_OPEN_BRACKET, KEY_LOCATION_STANDARD}, {0x1A}},
		{{VK_CLOSE_BRACKET, KEY_LOCATION_STANDARD}, {0x1B}},
		{{VK_ENTER, KEY_LOCATION_STANDARD}, {0x1C}},
		{{VK_ENTER, KEY_LOCATION_NUMPAD}, {0x1C, 0xE0}},
		{{VK_CONTROL, KEY_LOCATION_LEFT}, {0x1D}},
		{{VK_CONTROL, KEY_LOCATION_RIGHT}, {0x1D, 0xE0}},
		{{VK_A, KEY_LOCATION_STANDARD}, {0x1E}},
		{{VK_S, KEY_LOCATION_STANDARD}, {0x1F}},
		{{VK_D, KEY_LOCATION_STANDARD}, {0x20}},
		{{VK_F, KEY_LOCATION_STANDARD}, {0x21}},
		{{VK_G, KEY_LOCATION_STANDARD}, {0x22}},
		{{VK_H, KEY_LOCATION_STANDARD}, {0x23}},
		{{VK_J, KEY_LOCATION_STANDARD}, {0x24}},
		{{VK_K, KEY_LOCATION_STANDARD}, {0x25}},
		{{VK_L, KEY_LOCATION_STANDARD}, {0x26}},
		{{VK_SEMICOLON, KEY_LOCATION_STANDARD}, {0x27}},
		{{VK_QUOTE, KEY_LOCATION_STANDARD}, {0x28}},
		{{VK_BACK_QUOTE, KEY_LOCATION_STANDARD}, {0x29}},
		{{VK_SHIFT, KEY_LOCATION_LEFT}, {0x2A}},
		{{VK_BACK_SLASH, KEY_LOCATION_STANDARD}, {0x2B}},
		{{VK_Z, KEY_LOCATION_STANDARD}, {0x2C}},
		{{VK_X, KEY_LOCATION_STANDARD}, {0x2D}},
		{{VK_C, KEY_LOCATION_STANDARD}, {0x2E}},
		{{VK_V, KEY_LOCATION_STANDARD}, {0x2F}},
		{{VK_B, KEY_LOCATION_STANDARD}, {0x30}},
		{{VK_N, KEY_LOCATION_STANDARD}, {0x31}},
		{{VK_M, KEY_LOCATION_STANDARD}, {0x32}},
		{{VK_COMMA, KEY_LOCATION_STANDARD}, {0x33}},
		{{VK_PERIOD, KEY_LOCATION_STANDARD}, {0x34}},
		{{VK_SLASH, KEY_LOCATION_STANDARD}, {0x35}},
		{{VK_DIVIDE, KEY_LOCATION_NUMPAD}, {0x35, 0xE0}},
		{{VK_SHIFT, KEY_LOCATION_RIGHT}, {0x36}},
		{{VK_MULTIPLY, KEY_LOCATION_NUMPAD}, {0x37}},
		{{VK_PRINTSCREEN, KEY_LOCATION_STANDARD}, {0x37, 0xE0}},
		{{VK_ALT, KEY_LOCATION_LEFT}, {0x38}},
		{{VK_ALT, KEY_LOCATION_RIGHT}, {0x38, 0xE0}},
		{{VK_ALT_GRAPH, KEY_LOCATION_RIGHT}, {0x38, 0xE0}},
		{{VK_ALT_GRAPH, KEY_LOCATION_STANDARD}, {0x38, 0xE0}},
		{{VK_SPACE, KEY_LOCATION_STANDARD}, {0x39}},
		{{VK_CAPS_LOCK, KEY_LOCATION_STANDARD}, {0x3A}},
		{{VK_F1, KEY_LOCATION_STANDARD}, {0x3B}},
		{{VK_F2, KEY_LOCATION_STANDARD}, {0x3C}},
		{{VK_F3, KEY_LOCATION_STANDARD}, {0x3D}},
		{{VK_F4, KEY_LOCATION_STANDARD}, {0x3E}},
		{{VK_F5, KEY_LOCATION_STANDARD}, {0x3F}},
		{{VK_F6, KEY_LOCATION_STANDARD}, {0x40}},
		{{VK_F7, KEY_LOCATION_STANDARD}, {0x41}},
		{{VK_F8, KEY_LOCATION_STANDARD}, {0x42}},
		{{VK_F9, KEY_LOCATION_STANDARD}, {0x43}},
		{{VK_F10, KEY_LOCATION_STANDARD}, {0x44}},
		{{VK_NUM_LOCK, KEY_LOCATION_NUMPAD}, {0x45}},
		{{VK_SCROLL_LOCK, KEY_LOCATION_STANDARD}, {0x46}},
		{{VK_NUMPAD7, KEY_LOCATION_NUMPAD}, {0x47}},
		{{VK_HOME, KEY_LOCATION_NUMPAD}, {0x47}},
		{{VK_NUMPAD8, KEY_LOCATION_NUMPAD}, {0x48}},
		{{VK_UP, KEY_LOCATION_NUMPAD}, {0x48}},
		{{VK_KP_UP, KEY_LOCATION_NUMPAD}, {0x48}},
		{{VK_NUMPAD9, KEY_LOCATION_NUMPAD}, {0x49}},
		{{VK_PAGE_UP, KEY_LOCATION_NUMPAD}, {0x49}},
		{{VK_SUBTRACT, KEY_LOCATION_NUMPAD}, {0x4A}},
		{{VK_NUMPAD4, KEY_LOCATION_NUMPAD}, {0x4B}},
		{{VK_LEFT, KEY_LOCATION_NUMPAD}, {0x4B}},
		{{VK_KP_LEFT, KEY_LOCATION_NUMPAD}, {0x4B}},
		{{VK_NUMPAD5, KEY_LOCATION_NUMPAD}, {0x4C}},
		{{VK_CLEAR, KEY_LOCATION_NUMPAD}, {0x4C}},
		{{VK_BEGIN, KEY_LOCATION_NUMPAD}, {0x4C}},
		{{VK_NUMPAD6, KEY_LOCATION_NUMPAD}, {0x4D}},
		{{VK_RIGHT, KEY_LOCATION_NUMPAD}, {0x4D}},
		{{VK_KP_RIGHT, KEY_LOCATION_NUMPAD}, {0x4D}},
		{{VK_ADD, KEY_LOCATION_NUMPAD}, {0x4E}},
		{{VK_NUMPAD1, KEY_LOCATION_NUMPAD}, {0x4F}},
		{{VK_END, KEY_LOCATION_NUMPAD}, {0x4F}},
		{{VK_NUMPAD2, KEY_LOCATION_NUMPAD}, {0x50}},
		{{VK_DOWN, KEY_LOCATION_NUMPAD}, {0x50}},
		{{VK_KP_DOWN, KEY_LOCATION_NUMPAD}, {0x50}},
		{{VK_NUMPAD3, KEY_LOCATION_NUMPAD}, {0x51}},
		{{VK_PAGE_DOWN, KEY_LOCATION_NUMPAD}, {0x51}},
		{{VK_NUMPAD0, KEY_LOCATION_NUMPAD}, {0x52}},
		{{VK_INSERT, KEY_LOCATION_NUMPAD}, {0x52}},
		{{VK_DECIMAL, KEY_LOCATION_NUMPAD}, {0x53}},
		{{VK_SEPARATOR, KEY_LOCATION_NUMPAD}, {0x53}},
		{{VK_DELETE, KEY_LOCATION_NUMPAD}, {0x53}},
		{{VK_LESS, KEY_LOCATION_STANDARD}, {0x56}},
		{{VK_F11, KEY_LOCATION_STANDARD}, {0x57}},
		{{VK_F12, KEY_LOCATION_STANDARD}, {0x58}},
		{{VK_HOME, KEY_LOCATION_STANDARD}, {0x47, 0xE0}},
		{{VK_UP, KEY_LOCATION_STANDARD}, {0x48, 0xE0}},
		{{VK_PAGE_UP, KEY_LOCATION_STANDARD}, {0x49, 0xE0}},
		{{VK_LEFT, KEY_LOCATION_STANDARD}, {0x4B, 0xE0}},
		{{VK_RIGHT, KEY_LOCATION_STANDARD}, {0x4D, 0xE0}},
		{{VK_END, KEY_LOCATION_STANDARD}, {0x4F, 0xE0}},
		{{VK_DOWN, KEY_LOCATION_STANDARD}, {0x50, 0xE0}},
		{{VK_PAGE_DOWN, KEY_LOCATION_STANDARD}, {0x51, 0xE0}},
		{{VK_INSERT, KEY_LOCATION_STANDARD}, {0x52, 0xE0}},
		{{VK_DELETE, KEY_LOCATION_STANDARD}, {0x53, 0xE0}},
		{{VK_WINDOWS, KEY_LOCATION_LEFT}, {0x5B, 0xE0}},
		{{VK_WINDOWS, KEY_LOCATION_RIGHT}, {0x5C, 0xE0}},
		{{VK_META, KEY_LOCATION_LEFT}, {0x5B, 0xE0}},
		{{VK_META, KEY_LOCATION_RIGHT}, {0x5C, 0xE0}},
		{{VK_CONTEXT_MENU, KEY_LOCATION_STANDARD}, {0x5D, 0xE0}}
	};

	/** Salts of the pre-master/master secret hashes and of the session key blob (MS-RDPBCGR 5.3.5.1). */
	byte[][] aSaltArray = {{'A'}, {'B', 'B'}, {'C', 'C', 'C'}};
	/**
	 * Both salt tables have the same shape: entry n holds n + 1 copies of one letter, for example
	 * {'B', 'B'} at index 1. Three salted MD5 hashes, one per entry, each give 16 bytes, and these
	 * are joined into a 48-byte result. So the three parts of one derivation differ only in the
	 * salt, and the order of the entries must not change.
	 */
	byte[][] xSaltArray = {{'X'}, {'Y', 'Y'}, {'Z', 'Z', 'Z'}};

	/** MAC and key update pads (MS-RDPBCGR 5.3.6.1, 5.3.7). */
	byte[] pad54 = fill(40, 0x36);
	/**
	 * fill(40, 0x36) gives 40 bytes of 0x36 and fill(48, 0x5C) gives 48 bytes of 0x5C. In the MAC,
	 * the 40-byte pad goes into the inner SHA-1 hash and the 48-byte pad into the outer MD5 hash.
	 * Swapping the two arrays, or changing a length, breaks every signature and key update.
	 */
	byte[] pad92 = fill(48, 0x5C);

	/** Bit reversal of each byte value (FIPS key expansion, MS-RDPBCGR 5.3.5.2). */
	int[] fipsReverseTableArray = fipsTable(false);
	/** Each byte value with bit 0 chosen so that the byte has odd (DES key) parity. */
	int[] fipsOddparityTableArray = fipsTable(true);

	/** Set Error Info PDU errorInfo codes, their names and texts, entry for entry (MS-RDPBCGR 2.2.5.1.1). */
	int[] errorsVal = {
		0x00000001, 0x00000002, 0x00000003, 0x00000004, 0x00000005, 0x00000006, 0x00000007, 0x00000009,
		0x0000000A, 0x0000000B, 0x0000000C, 0x0000000F, 0x00000010, 0x00000011, 0x00000012, 0x00000017,
		0x00000018, 0x00000019, 0x0000001A, 0x00000100, 0x00000101, 0x00000102, 0x00000103, 0x00000104,
		0x00000105, 0x00000106, 0x00000107, 0x00000108, 0x00000109, 0x0000010A, 0x00000400, 0x00000402,
		0x00000404, 0x00000405, 0x00000406, 0x00000407, 0x00000408, 0x00000409, 0x00000410, 0x00000411,
		0x00000412, 0x000010C9, 0x000010CA, 0x000010CB, 0x000010CD, 0x000010CE, 0x000010CF, 0x000010D0,
		0x000010D1, 0x000010D2, 0x000010D3, 0x000010D4, 0x000010D5, 0x000010DA, 0x000010DB, 0x000010DC,
		0x000010DD, 0x000010DE, 0x000010DF, 0x000010E0, 0x000010E1, 0x000010E2, 0x000010E3, 0x000010E5,
		0x000010E7, 0x000010E8, 0x000010E9, 0x000010EA, 0x000010EC, 0x000010ED, 0x000010EF, 0x000010F0,
		0x000010F3, 0x000010F4, 0x000010F5, 0x000010F6, 0x000010F7, 0x000010F8, 0x00001111, 0x00001112,
		0x00001113, 0x00001114, 0x00001115, 0x00001116, 0x00001117, 0x00001118, 0x00001119, 0x0000111A,
		0x0000111B, 0x0000111C, 0x0000111D, 0x0000111E, 0x0000111F, 0x00001120, 0x00001121, 0x00001122,
		0x00001123, 0x00001124, 0x00001125, 0x00001126, 0x00001129, 0x0000112A, 0x0000112B, 0x0000112C,
		0x0000112D, 0x0000112E, 0x0000112F, 0x00001130, 0x00001131, 0x00001132, 0x00001133, 0x00001134,
		0x00001135, 0x00001136, 0x00001191, 0x00001192, 0x00001193, 0x00001194, 0x00001195
	};
	/**
	 * Entry i names the code errorsVal[i], and errorsDesc[i] describes it. Adding or removing an
	 * entry in only one of the three arrays shifts every later pairing without any error at
	 * compile time or run time, so all three must change together and at the same index.
	 */
	String[] errorsName = {
		"ERRINFO_RPC_INITIATED_DISCONNECT",
		"ERRINFO_RPC_INITIATED_LOGOFF",
		"ERRINFO_IDLE_TIMEOUT",
		"ERRINFO_LOGON_TIMEOUT",
		"ERRINFO_DISCONNECTED_BY_OTHERCONNECTION",
		"ERRINFO_OUT_OF_MEMORY",
		"ERRINFO_SERVER_DENIED_CONNECTION",
		"ERRINFO_SERVER_INSUFFICIENT_PRIVILEGES",
		"ERRINFO_SERVER_FRESH_CREDENTIALS_REQUIRED",
		"ERRINFO_RPC_INITIATED_DISCONNECT_BYUSER",
		"ERRINFO_LOGOFF_BY_USER",
		"ERRINFO_CLOSE_STACK_ON_DRIVER_NOT_READY",
		"ERRINFO_SERVER_DWM_CRASH",
		"ERRINFO_CLOSE_STACK_ON_DRIVER_FAILURE",
		"ERRINFO_CLOSE_STACK_ON_DRIVER_IFACE_FAILURE",
		"ERRINFO_SERVER_WINLOGON_CRASH",
		"ERRINFO_SERVER_CSRSS_CRASH",
		"ERRINFO_SERVER_SHUTDOWN",
		"ERRINFO_SERVER_REBOOT",
		"ERRINFO_LICENSE_INTERNAL",
		"ERRINFO_LICENSE_NO_LICENSE_SERVER",
		"ERRINFO_LICENSE_NO_LICENSE",
		"ERRINFO_LICENSE_BAD_CLIENT_MSG",
		"ERRINFO_LICENSE_HWID_DOESNT_MATCH_LICENSE",
		"ERRINFO_LICENSE_BAD_CLIENT_LICENSE",
		"ERRINFO_LICENSE_CANT_FINISH_PROTOCOL",
		"ERRINFO_LICENSE_CLIENT_ENDED_PROTOCOL",
		"ERRINFO_LICENSE_BAD_CLIENT_ENCRYPTION",
		"ERRINFO_LICENSE_CANT_UPGRADE_LICENSE",
		"ERRINFO_LICENSE_NO_REMOTE_CONNECTIONS",
		"ERRINFO_CB_DESTINATION_NOT_FOUND",
		"ERRINFO_CB_LOADING_DESTINATION",
		"ERRINFO_CB_REDIRECTING_TO_DESTINATION",
		"ERRINFO_CB_SESSION_ONLINE_VM_WAKE",
		"ERRINFO_CB_SESSION_ONLINE_VM_BOOT",
		"ERRINFO_CB_SESSION_ONLINE_VM_NO_DNS",
		"ERRINFO_CB_DESTINATION_POOL_NOT_FREE",
		"ERRINFO_CB_CONNECTION_CANCELLED",
		"ERRINFO_CB_CONNECTION_ERROR_INVALID_SETTINGS",
		"ERRINFO_CB_SESSION_ONLINE_VM_BOOT_TIMEOUT",
		"ERRINFO_CB_SESSION_ONLINE_VM_SESSMON_FAILED",
		"ERRINFO_UNKNOWNPDUTYPE2",
		"ERRINFO_UNKNOWNPDUTYPE",
		"ERRINFO_DATAPDUSEQUENCE",
		"ERRINFO_CONTROLPDUSEQUENCE",
		"ERRINFO_INVALIDCONTROLPDUACTION",
		"ERRINFO_INVALIDINPUTPDUTYPE",
		"ERRINFO_INVALIDINPUTPDUMOUSE",
		"ERRINFO_INVALIDREFRESHRECTPDU",
		"ERRINFO_CREATEUSERDATAFAILED",
		"ERRINFO_CONNECTFAILED",
		"ERRINFO_CONFIRMACTIVEWRONGSHAREID",
		"ERRINFO_CONFIRMACTIVEWRONGORIGINATOR",
		"ERRINFO_PERSISTENTKEYPDUBADLENGTH",
		"ERRINFO_PERSISTENTKEYPDUILLEGALFIRST",
		"ERRINFO_PERSISTENTKEYPDUTOOMANYTOTALKEYS",
		"ERRINFO_PERSISTENTKEYPDUTOOMANYCACHEKEYS",
		"ERRINFO_INPUTPDUBADLENGTH",
		"ERRINFO_BITMAPCACHEERRORPDUBADLENGTH",
		"ERRINFO_SECURITYDATATOOSHORT",
		"ERRINFO_VCHANNELDATATOOSHORT",
		"ERRINFO_SHAREDATATOOSHORT",
		"ERRINFO_BADSUPRESSOUTPUTPDU",
		"ERRINFO_CONFIRMACTIVEPDUTOOSHORT",
		"ERRINFO_CAPABILITYSETTOOSMALL",
		"ERRINFO_CAPABILITYSETTOOLARGE",
		"ERRINFO_NOCURSORCACHE",
		"ERRINFO_BADCAPABILITIES",
		"ERRINFO_VIRTUALCHANNELDECOMPRESSIONERR",
		"ERRINFO_INVALIDVCCOMPRESSIONTYPE",
		"ERRINFO_INVALIDCHANNELID",
		"ERRINFO_VCHANNELSTOOMANY",
		"ERRINFO_REMOTEAPPSNOTENABLED",
		"ERRINFO_CACHECAPNOTSET",
		"ERRINFO_BITMAPCACHEERRORPDUBADLENGTH2",
		"ERRINFO_OFFSCRCACHEERRORPDUBADLENGTH",
		"ERRINFO_DNGCACHEERRORPDUBADLENGTH",
		"ERRINFO_GDIPLUSPDUBADLENGTH",
		"ERRINFO_SECURITYDATATOOSHORT2",
		"ERRINFO_SECURITYDATATOOSHORT3",
		"ERRINFO_SECURITYDATATOOSHORT4",
		"ERRINFO_SECURITYDATATOOSHORT5",
		"ERRINFO_SECURITYDATATOOSHORT6",
		"ERRINFO_SECURITYDATATOOSHORT7",
		"ERRINFO_SECURITYDATATOOSHORT8",
		"ERRINFO_SECURITYDATATOOSHORT9",
		"ERRINFO_SECURITYDATATOOSHORT10",
		"ERRINFO_SECURITYDATATOOSHORT11",
		"ERRINFO_SECURITYDATATOOSHORT12",
		"ERRINFO_SECURITYDATATOOSHORT13",
		"ERRINFO_SECURITYDATATOOSHORT14",
		"ERRINFO_SECURITYDATATOOSHORT15",
		"ERRINFO_SECURITYDATATOOSHORT16",
		"ERRINFO_SECURITYDATATOOSHORT17",
		"ERRINFO_SECURITYDATATOOSHORT18",
		"ERRINFO_SECURITYDATATOOSHORT19",
		"ERRINFO_SECURITYDATATOOSHORT20",
		"ERRINFO_SECURITYDATATOOSHORT21",
		"ERRINFO_SECURITYDATATOOSHORT22",
		"ERRINFO_SECURITYDATATOOSHORT23",
		"ERRINFO_BADMONITORDATA",
		"ERRINFO_VCDECOMPRESSEDREASSEMBLEFAILED",
		"ERRINFO_VCDATATOOLONG",
		"ERRINFO_BAD_FRAME_ACK_DATA",
		"ERRINFO_GRAPHICSMODENOTSUPPORTED",
		"ERRINFO_GRAPHICSSUBSYSTEMRESETFAILED",
		"ERRINFO_GRAPHICSSUBSYSTEMFAILED",
		"ERRINFO_TIMEZONEKEYNAMELENGTHTOOSHORT",
		"ERRINFO_TIMEZONEKEYNAMELENGTHTOOLONG",
		"ERRINFO_DYNAMICDSTDISABLEDFIELDMISSING",
		"ERRINFO_VCDECODINGERROR",
		"ERRINFO_VIRTUALDESKTOPTOOLARGE",
		"ERRINFO_MONITORGEOMETRYVALIDATIONFAILED",
		"ERRINFO_INVALIDMONITORCOUNT",
		"ERRINFO_UPDATESESSIONKEYFAILED",
		"ERRINFO_DECRYPTFAILED",
		"ERRINFO_ENCRYPTFAILED",
		"ERRINFO_ENCPKGMISMATCH",
		"ERRINFO_DECRYPTFAILED2"
	};
	/**
	 * Some texts appear twice under different codes, for example the ones about
	 * clientAddressFamily and cbClientAddress. A text therefore does not identify one code; only
	 * the index shared with errorsVal does.
	 */
	String[] errorsDesc = {
		"The disconnection was initiated by an administrative tool on the server in another session.",
		"The disconnection was due to a forced logoff initiated by an administrative tool on the server in another session.",
		"The idle session limit timer on the server has elapsed.",
		"The active session limit timer on the server has elapsed.",
		"Another user connected to the server, forcing the disconnection of the current connection.",
		"The server ran out of available memory resources.",
		"The server denied the connection.",
		"The user cannot connect to the server due to insufficient access privileges.",
		"The server does not accept saved user credentials and requires that the user enter their credentials for each connection.",
		"The disconnection was initiated by an administrative tool on the server running in the user's session.",
		"The disconnection was initiated by the user logging off their session on the server.",
		"The display driver in the remote session did not report any status within the time allotted for startup.",
		"The DWM process running in the remote session terminated unexpectedly.",
		"The display driver in the remote session was unable to complete all the tasks required for startup.",
		"The display driver in the remote session started up successfully, but due to internal failures was not usable by the remoting stack.",
		"The Winlogon process running in the remote session terminated unexpectedly.",
		"The CSRSS process running in the remote session terminated unexpectedly.",
		"The remote server is busy shutting down.",
		"The remote server is busy rebooting.",
		"An internal error has occurred in the Terminal Services licensing component.",
		"A Remote Desktop License Server could not be found to provide a license.",
		"There are no Client Access Licenses available for the target remote computer.",
		"The remote computer received an invalid licensing message from the client.",
		"The Client Access License stored by the client has been modified.",
		"The Client Access License stored by the client is in an invalid format.",
		"Network problems have caused the licensing protocol to be terminated.",
		"The client prematurely ended the licensing protocol.",
		"A licensing message was incorrectly encrypted.",
		"The Client Access License stored by the client could not be upgraded or renewed.",
		"The remote computer is not licensed to accept remote connections.",
		"The target endpoint could not be found.",
		"The target endpoint to which the client is being redirected is disconnecting from the Connection Broker.",
		"An error occurred while the connection was being redirected to the target endpoint.",
		"An error occurred while the target endpoint (a virtual machine) was being awakened.",
		"An error occurred while the target endpoint (a virtual machine) was being started.",
		"The IP address of the target endpoint (a virtual machine) cannot be determined.",
		"There are no available endpoints in the pool managed by the Connection Broker.",
		"Processing of the connection has been canceled.",
		"The settings contained in the routingToken field of the X.224 Connection Request PDU cannot be validated.",
		"A time-out occurred while the target endpoint (a virtual machine) was being started.",
		"A session monitoring error occurred while the target endpoint (a virtual machine) was being started.",
		"Unknown pduType2 field in a received Share Data Header.",
		"Unknown pduType field in a received Share Control Header.",
		"An out-of-sequence Slow-Path Data PDU or an out-of-sequence Slow-Path Non-Data PDU has been received.",
		"An out-of-sequence Slow-Path Non-Data PDU has been received.",
		"A Control PDU has been received with an invalid action field.",
		"A Slow-Path Input Event has been received with an invalid messageType field, or a Fast-Path Input Event with an invalid eventCode field.",
		"A Slow-Path or Fast-Path Mouse Event or Extended Mouse Event has been received with an invalid pointerFlags field.",
		"An invalid Refresh Rect PDU has been received.",
		"The server failed to construct the GCC Conference Create Response user data.",
		"Processing during the Channel Connection phase of the RDP Connection Sequence has failed.",
		"A Confirm Active PDU was received from the client with an invalid shareID field.",
		"A Confirm Active PDU was received from the client with an invalid originatorID field.",
		"There is not enough data to process a Persistent Key List PDU.",
		"A Persistent Key List PDU marked as PERSIST_PDU_FIRST was received after a prior Persistent Key List PDU also marked as PERSIST_PDU_FIRST.",
		"A Persistent Key List PDU was received which specified a total number of bitmap cache entries larger than 262144.",
		"A Persistent Key List PDU was received which specified an invalid total number of keys for a bitmap cache.",
		"There is not enough data to process Input Event PDU Data or a Fast-Path Input Event PDU.",
		"There is not enough data to process the shareDataHeader, NumInfoBlocks, Pad1, and Pad2 fields of the Bitmap Cache Error PDU Data.",
		"The dataSignature field, or the fipsInformation and dataSignature fields, of the Fast-Path Input Event PDU do not contain enough data.",
		"There is not enough data in the Client Network Data to read the virtual channel configuration data, or to read a complete Channel PDU Header.",
		"There is not enough data to process a Share Data PDU (Control, Refresh Rect, Persistent Key List, Font List or Suppress Output PDU Data, or its Share Data Header).",
		"There is not enough data to process the Suppress Output PDU Data, or its allowDisplayUpdates field is invalid.",
		"There is not enough data to read the fields of the Confirm Active PDU Data.",
		"There is not enough data to read the capabilitySetType and the lengthCapability fields in a received Capability Set.",
		"A Capability Set has been received with a lengthCapability field that contains a value greater than the total length of the data received.",
		"Both the colorPointerCacheSize and pointerCacheSize fields in the Pointer Capability Set are set to zero, or pointerCacheSize is absent and colorPointerCacheSize is zero.",
		"The capabilities received from the client in the Confirm Active PDU were not accepted by the server.",
		"An error occurred while using the bulk compressor to decompress a Virtual Channel PDU.",
		"An invalid bulk compression package was specified in the flags field of the Channel PDU Header.",
		"An invalid MCS channel ID was specified in the mcsPdu field of the Virtual Channel PDU.",
		"The client requested more than the maximum allowed 31 static virtual channels in the Client Network Data.",
		"The INFO_RAIL flag must be set in the flags field of the Info Packet as the session on the remote server can only host remote applications.",
		"The client sent a Persistent Key List PDU without including the prerequisite Revision 2 Bitmap Cache Capability Set in the Confirm Active PDU.",
		"The NumInfoBlocks field in the Bitmap Cache Error PDU Data is inconsistent with the amount of data in the Info field.",
		"There is not enough data to process an Offscreen Bitmap Cache Error PDU.",
		"There is not enough data to process a DrawNineGrid Cache Error PDU.",
		"There is not enough data to process a GDI+ Error PDU.",
		"There is not enough data to read a Basic Security Header.",
		"There is not enough data to read a Non-FIPS Security Header or FIPS Security Header.",
		"There is not enough data to read the basicSecurityHeader and length fields of the Security Exchange PDU Data.",
		"There is not enough data to read the CodePage, flags, cbDomain, cbUserName, cbPassword, cbAlternateShell, cbWorkingDir, Domain, UserName, Password, AlternateShell, and WorkingDir fields in the Info Packet.",
		"There is not enough data to read the CodePage, flags, cbDomain, cbUserName, cbPassword, cbAlternateShell, and cbWorkingDir fields in the Info Packet.",
		"There is not enough data to read the clientAddressFamily and cbClientAddress fields in the Extended Info Packet.",
		"There is not enough data to read the clientAddress field in the Extended Info Packet.",
		"There is not enough data to read the cbClientDir field in the Extended Info Packet.",
		"There is not enough data to read the clientDir field in the Extended Info Packet.",
		"There is not enough data to read the clientTimeZone field in the Extended Info Packet.",
		"There is not enough data to read the clientSessionId field in the Extended Info Packet.",
		"There is not enough data to read the performanceFlags field in the Extended Info Packet.",
		"There is not enough data to read the cbAutoReconnectCookie field in the Extended Info Packet.",
		"There is not enough data to read the autoReconnectCookie field in the Extended Info Packet.",
		"The cbAutoReconnectCookie field in the Extended Info Packet contains a value which is larger than the maximum allowed length of 128 bytes.",
		"There is not enough data to read the clientAddressFamily and cbClientAddress fields in the Extended Info Packet.",
		"There is not enough data to read the clientAddress field in the Extended Info Packet.",
		"There is not enough data to read the cbClientDir field in the Extended Info Packet.",
		"There is not enough data to read the clientDir field in the Extended Info Packet.",
		"There is not enough data to read the clientTimeZone field in the Extended Info Packet.",
		"There is not enough data to read the clientSessionId field in the Extended Info Packet.",
		"There is not enough data to read the Client Info PDU Data.",
		"The number of TS_MONITOR_DEF structures present in the monitorDefArray field of the Client Monitor Data is less than the value specified in the monitorCount field.",
		"The server-side decompression buffer is invalid, or the size of the decompressed virtual channel data exceeds the chunking size specified in the Virtual Channel Capability Set.",
		"The size of a received Virtual Channel PDU exceeds the chunking size specified in the Virtual Channel Capability Set.",
		"There is not enough data to read a TS_FRAME_ACKNOWLEDGE_PDU.",
		"The graphics mode requested by the client is not supported by the server.",
		"The server-side graphics subsystem failed to reset.",
		"The server-side graphics subsystem is in an error state and unable to continue graphics encoding.",
		"There is not enough data to read the cbDynamicDSTTimeZoneKeyName field in the Extended Info Packet.",
		"The length reported in the cbDynamicDSTTimeZoneKeyName field of the Extended Info Packet is too long.",
		"The dynamicDaylightTimeDisabled field is not present in the Extended Info Packet.",
		"An error occurred when processing dynamic virtual channel data.",
		"The width or height of the virtual desktop defined by the monitor layout is larger than the maximum allowed.",
		"The monitor geometry defined by the Client Monitor Data is invalid.",
		"The monitorCount field in the Client Monitor Data is too large.",
		"An attempt to update the session keys while using Standard RDP Security mechanisms failed.",
		"Decryption, or session key creation, using Standard RDP Security mechanisms failed.",
		"Encryption using Standard RDP Security mechanisms failed.",
		"Failed to find a usable Encryption Method in the encryptionMethods field of the Client Security Data.",
		"Unencrypted data was encountered in a protocol stream which is meant to be encrypted with Standard RDP Security mechanisms."
	};

	/** Row 0 codes, row 1 names: dwErrorCode and dwStateTransition (MS-RDPBCGR 2.2.1.12.1.3). */
	Object[][] licensingErrorMessageCode = {
		{0x00000001, 0x00000002, 0x00000003, 0x00000004, 0x00000006, 0x00000007, 0x00000008, 0x0000000B, 0x0000000C},
		{"ERR_INVALID_SERVER_CERTIFICATE",
		 "ERR_NO_LICENSE",
		 "ERR_INVALID_MAC",
		 "ERR_INVALID_SCOPE",
		 "ERR_NO_LICENSE_SERVER",
		 "STATUS_VALID_CLIENT",
		 "ERR_INVALID_CLIENT",
		 "ERR_INVALID_PRODUCTID",
		 "ERR_INVALID_MESSAGE_LEN"}};
	/**
	 * Uses the same two-row layout as licensingErrorMessageCode. Column j pairs the code in row 0
	 * with the name in row 1. Row 0's int literals are autoboxed to Integer objects inside an
	 * Object array, so a lookup must cast each element and compare with equals or after unboxing.
	 * The code and state-transition tables are separate because their numbers overlap; for
	 * example, 0x00000001 means ERR_INVALID_SERVER_CERTIFICATE in one and ST_TOTAL_ABORT in the
	 * other.
	 */
	Object[][] licensingErrorMessageStateTransition = {
		{0x00000001, 0x00000002, 0x00000003, 0x00000004},
		{"ST_TOTAL_ABORT",
		 "ST_NO_TRANSITION",
		 "ST_RESET_PHASE_TO_START",
		 "ST_RESEND_LAST_MESSAGE"}};

	/** Row 0 codes, row 1 names: ErrorNotificationType and ErrorNotificationData (MS-RDPBCGR 2.2.10.1.1.4.1.1). */
	Object[][] logonErrorsInfoType = {
		{0xFFFFFFF8, 0xFFFFFFF9, 0xFFFFFFFA, 0xFFFFFFFB, 0xFFFFFFFC, 0xFFFFFFFD, 0xFFFFFFFE},
		{"LOGON_MSG_SESSION_BUSY_OPTIONS",
		 "LOGON_MSG_DISCONNECT_REFUSED",
		 "LOGON_MSG_NO_PERMISSION",
		 "LOGON_MSG_BUMP_OPTIONS",
		 "LOGON_MSG_RECONNECT_OPTIONS",
		 "LOGON_MSG_SESSION_TERMINATE",
		 "LOGON_MSG_SESSION_CONTINUE"}};
	/**
	 * The notification types above are int literals, so 0xFFFFFFF8 is stored as the Integer -8. A
	 * field read as an unsigned value into a long, 4294967288, matches only after it is narrowed
	 * to int. The data codes in this table start at 0 and are small positive values, so they match
	 * either way.
	 */
	Object[][] logonErrorsInfoData = {
		{0x00000000, 0x00000001, 0x00000002, 0x00000003},
		{"LOGON_FAILED_BAD_PASSWORD",
		 "LOGON_FAILED_UPDATE_PASSWORD",
		 "LOGON_FAILED_OTHER",
		 "LOGON_WARNING"}};

	/** {name, description} by AvId 0 to 10 (MS-NLMP 2.2.2.1). */
	String[][] msvArray = {
		{"MsvAvEOL", "Indicates that this is the last AV_PAIR in the list."},
		{"MsvAvNbComputerName", "The server's NetBIOS computer name."},
		{"MsvAvNbDomainName", "The server's NetBIOS domain name."},
		{"MsvAvDnsComputerName", "The fully qualified domain name (FQDN) of the computer."},
		{"MsvAvDnsDomainName", "The FQDN of the domain."},
		{"MsvAvDnsTreeName", "The FQDN of the forest."},
		{"MsvAvFlags", "A 32-bit value indicating server or client configuration."},
		{"MsvAvTimestamp", "A FILETIME structure in little-endian byte order that contains the server local time."},
		{"MsvAvSingleHost", "A Single_Host_Data structure."},
		{"MsvAvTargetName", "The SPN of the target server."},
		{"MsvAvChannelBindings", "A channel bindings hash."}
	};

	/** IRP major and minor function names (MS-RDPEFS 2.2.1.4). */
	Map<Integer, String> majorFunctionNameMap = names(
			0x00, "IRP_MJ_CREATE",
			0x02, "IRP_MJ_CLOSE",
			0x03, "IRP_MJ_READ",
			0x04, "IRP_MJ_WRITE",
			0x05, "IRP_MJ_QUERY_INFORMATION",
			0x06, "IRP_MJ_SET_INFORMATION",
			0x0A, "IRP_MJ_QUERY_VOLUME_INFORMATION",
			0x0B, "IRP_MJ_SET_VOLUME_INFORMATION",
			0x0C, "IRP_MJ_DIRECTORY_CONTROL",
			0x0E, "IRP_MJ_DEVICE_CONTROL",
			0x11, "IRP_MJ_LOCK_CONTROL");
	/**
	 * Minor codes are kept apart from major codes because the numbers overlap: 0x02 is
	 * IRP_MJ_CLOSE in the major map but IRP_MN_NOTIFY_CHANGE_DIRECTORY here. A lookup must choose
	 * the map by the field the value came from.
	 */
	Map<Integer, String> minorFunctionNameMap = names(
			0x01, "IRP_MN_QUERY_DIRECTORY",
			0x02, "IRP_MN_NOTIFY_CHANGE_DIRECTORY");

	/** Access mask bits of a file and of a directory (MS-SMB2 2.2.13.1.1, 2.2.13.1.2). */
	Map<Integer, String> desiredAccessFileNameMap = names(
			0x00000001, "FILE_READ_DATA",
			0x00000002, "FILE_WRITE_DATA",
			0x00000004, "FILE_APPEND_DATA",
			0x00000008, "FILE_READ_EA",
			0x00000010, "FILE_WRITE_EA",
			0x00000020, "FILE_EXECUTE",
			0x00000040, "FILE_DELETE_CHILD",
			0x00000080, "FILE_READ_ATTRIBUTES",
			0x00000100, "FILE_WRITE_ATTRIBUTES",
			0x00010000, "DELETE",
			0x00020000, "READ_CONTROL",
			0x00040000, "WRITE_DAC",
			0x00080000, "WRITE_OWNER",
			0x00100000, "SYNCHRONIZE",
			0x01000000, "ACCESS_SYSTEM_SECURITY",
			0x02000000, "MAXIMUM_ALLOWED",
			0x10000000, "GENERIC_ALL",
			0x20000000, "GENERIC_EXECUTE",
			0x40000000, "GENERIC_WRITE",
			0x80000000, "GENERIC_READ");
	/**
	 * The directory map uses the same bits as the file map. Only 0x1, 0x2, 0x4 and 0x20 get
	 * different names, for example FILE_LIST_DIRECTORY in place of FILE_READ_DATA, so the map to
	 * use depends on whether the target is a directory. Worked example: 0x00120089 is SYNCHRONIZE
	 * 0x00100000, READ_CONTROL 0x00020000, FILE_READ_ATTRIBUTES 0x80, FILE_READ_EA 0x8 and
	 * FILE_READ_DATA 0x1. The key 0x80000000 is the int Integer.MIN_VALUE, and a bitwise AND test
	 * still finds it.
	 */
	Map<Integer, String> desiredAccessDirNameMap = names(
			0x00000001, "FILE_LIST_DIRECTORY",
			0x00000002, "FILE_ADD_FILE",
			0x00000004, "FILE_ADD_SUBDIRECTORY",
			0x00000008, "FILE_READ_EA",
			0x00000010, "FILE_WRITE_EA",
			0x00000020, "FILE_TRAVERSE",
			0x00000040, "FILE_DELETE_CHILD",
			0x00000080, "FILE_READ_ATTRIBUTES",
			0x00000100, "FILE_WRITE_ATTRIBUTES",
			0x00010000, "DELETE",
			0x00020000, "READ_CONTROL",
			0x00040000, "WRITE_DAC",
			0x00080000, "WRITE_OWNER",
			0x00100000, "SYNCHRONIZE",
			0x01000000, "ACCESS_SYSTEM_SECURITY",
			0x02000000, "MAXIMUM_ALLOWED",
			0x10000000, "GENERIC_ALL",
			0x20000000, "GENERIC_EXECUTE",
			0x40000000, "GENERIC_WRITE",
			0x80000000, "GENERIC_READ");

	/** File attribute bits (MS-FSCC 2.6). */
	Map<Integer, String> fileAttributesNameMap = names(
			0x00000001, "FILE_ATTRIBUTE_READONLY",
			0x00000002, "FILE_ATTRIBUTE_HIDDEN",
			0x00000004, "FILE_ATTRIBUTE_SYSTEM",
			0x00000010, "FILE_ATTRIBUTE_DIRECTORY",
			0x00000020, "FILE_ATTRIBUTE_ARCHIVE",
			0x00000080, "FILE_ATTRIBUTE_NORMAL",
			0x00000100, "FILE_ATTRIBUTE_TEMPORARY",
			0x00000200, "FILE_ATTRIBUTE_SPARSE_FILE",
			0x00000400, "FILE_ATTRIBUTE_REPARSE_POINT",
			0x00000800, "FILE_ATTRIBUTE_COMPRESSED",
			0x00001000, "FILE_ATTRIBUTE_OFFLINE",
			0x00002000, "FILE_ATTRIBUTE_NOT_CONTENT_INDEXED",
			0x00004000, "FILE_ATTRIBUTE_ENCRYPTED",
			0x00008000, "FILE_ATTRIBUTE_INTEGRITY_STREAM",
			0x00020000, "FILE_ATTRIBUTE_NO_SCRUB_DATA",
			0x00040000, "FILE_ATTRIBUTE_RECALL_ON_OPEN",
			0x00080000, "FILE_ATTRIBUTE_PINNED",
			0x00100000, "FILE_ATTRIBUTE_UNPINNED",
			0x00400000, "FILE_ATTRIBUTE_RECALL_ON_DATA_ACCESS");

	/** ShareAccess bits, CreateDisposition values and CreateOptions bits (MS-SMB2 2.2.13). */
	Map<Integer, String> shareAccessNameMap = names(
			0x00000001, "FILE_SHARE_READ",
			0x00000002, "FILE_SHARE_WRITE",
			0x00000004, "FILE_SHARE_DELETE");
	/**
	 * Unlike the bit maps around it, this map's keys are whole values, so a disposition must be
	 * found by equality, not by testing bits. FILE_SUPERSEDE is 0, and a bit test against 0 can
	 * never succeed.
	 */
	Map<Integer, String> createDispositionNameMap = names(
			0x00000000, "FILE_SUPERSEDE",
			0x00000001, "FILE_OPEN",
			0x00000002, "FILE_CREATE",
			0x00000003, "FILE_OPEN_IF",
			0x00000004, "FILE_OVERWRITE",
			0x00000005, "FILE_OVERWRITE_IF");
	/**
	 * These options are bit flags again, so one value can name several options. For example,
	 * 0x00000021 is FILE_DIRECTORY_FILE (0x1) plus FILE_SYNCHRONOUS_IO_NONALERT (0x20). Bits with
	 * no key here, such as 0x80, get no name from this map.
	 */
	Map<Integer, String> createOptionsNameMap = names(
			0x00000001, "FILE_DIRECTORY_FILE",
			0x00000002, "FILE_WRITE_THROUGH",
			0x00000004, "FILE_SEQUENTIAL_ONLY",
			0x00000008, "FILE_NO_INTERMEDIATE_BUFFERING",
			0x00000010, "FILE_SYNCHRONOUS_IO_ALERT",
			0x00000020, "FILE_SYNCHRONOUS_IO_NONALERT",
			0x00000040, "FILE_NON_DIRECTORY_FILE",
			0x00000100, "FILE_COMPLETE_IF_OPLOCKED",
			0x00000200, "FILE_NO_EA_KNOWLEDGE",
			0x00000400, "FILE_OPEN_REMOTE_INSTANCE",
			0x00000800, "FILE_RANDOM_ACCESS",
			0x00001000, "FILE_DELETE_ON_CLOSE",
			0x00002000, "FILE_OPEN_BY_FILE_ID",
			0x00004000, "FILE_OPEN_FOR_BACKUP_INTENT",
			0x00008000, "FILE_NO_COMPRESSION",
			0x00010000, "FILE_OPEN_REQUIRING_OPLOCK",
			0x00020000, "FILE_DISALLOW_EXCLUSIVE",
			0x00100000, "FILE_RESERVE_OPFILTER",
			0x00200000, "FILE_OPEN_REPARSE_POINT",
			0x00400000, "FILE_OPEN_NO_RECALL",
			0x00800000, "FILE_OPEN_FOR_FREE_SPACE_QUERY");

	/** Media type GUIDs as 8-4-4-4-12 upper-case hex without braces, and their names, entry for entry. */
	String[] globalMediaTypeIdentifiers = {
		"73646976-0000-0010-8000-00AA00389B71",
		"73647561-0000-0010-8000-00AA00389B71",
		"E436EB83-524F-11CE-9F53-0020AF0BA770",
		"E06D8020-DB46-11CF-B4D1-00805F6CBBEA",
		"00000001-0000-0010-8000-00AA00389B71",
		"00000055-0000-0010-8000-00AA00389B71",
		"000000FF-0000-0010-8000-00AA00389B71",
		"00000160-0000-0010-8000-00AA00389B71",
		"00000161-0000-0010-8000-00AA00389B71",
		"00000162-0000-0010-8000-00AA00389B71",
		"00000163-0000-0010-8000-00AA00389B71",
		"00001610-0000-0010-8000-00AA00389B71",
		"E06D802B-DB46-11CF-B4D1-00805F6CBBEA",
		"E06D802C-DB46-11CF-B4D1-00805F6CBBEA",
		"E06D8026-DB46-11CF-B4D1-00805F6CBBEA",
		"31564D57-0000-0010-8000-00AA00389B71",
		"32564D57-0000-0010-8000-00AA00389B71",
		"33564D57-0000-0010-8000-00AA00389B71",
		"41564D57-0000-0010-8000-00AA00389B71",
		"31435657-0000-0010-8000-00AA00389B71",
		"3334504D-0000-0010-8000-00AA00389B71",
		"5334504D-0000-0010-8000-00AA00389B71",
		"3253344D-0000-0010-8000-00AA00389B71",
		"3153534D-0000-0010-8000-00AA00389B71",
		"3253534D-0000-0010-8000-00AA00389B71",
		"34363248-0000-0010-8000-00AA00389B71",
		"31435641-0000-0010-8000-00AA00389B71",
		"3234504D-0000-0010-8000-00AA00389B71",
		"47504A4D-0000-0010-8000-00AA00389B71",
		"32595559-0000-0010-8000-00AA00389B71",
		"32315659-0000-0010-8000-00AA00389B71",
		"3231564E-0000-0010-8000-00AA00389B71",
		"30323449-0000-0010-8000-00AA00389B71",
		"E436EB7D-524F-11CE-9F53-0020AF0BA770",
		"E436EB7E-524F-11CE-9F53-0020AF0BA770",
		"05589F80-C356-11CE-BF01-00AA0055595A",
		"05589F81-C356-11CE-BF01-00AA0055595A",
		"05589F82-C356-11CE-BF01-00AA0055595A",
		"F72A76A0-EB0A-11D0-ACE4-0000C0CC16BA",
		"E06D80E3-DB46-11CF-B4D1-00805F6CBBEA",
		"0F6417D6-C318-11D0-A43F-00A0C9223196",
		"AED4AB2D-7326-43CB-9464-C879CAB9C43D"
	};
	/**
	 * Entry i names globalMediaTypeIdentifiers[i], so both arrays must stay the same length and
	 * order. The identifiers are plain strings, so a GUID taken from the wire matches with
	 * String.equals only if it is first written in the same upper-case, hyphenated form without
	 * braces. A lower-case rendering of the same GUID would not match.
	 */
	String[] globalMediaTypeName = {
		"MEDIATYPE_Video",
		"MEDIATYPE_Audio",
		"MEDIATYPE_Stream",
		"MEDIATYPE_MPEG2_PES",
		"MEDIASUBTYPE_PCM",
		"MEDIASUBTYPE_MP3",
		"MEDIASUBTYPE_RAW_AAC1",
		"WMMEDIASUBTYPE_MSAudio1",
		"WMMEDIASUBTYPE_WMAudioV2",
		"WMMEDIASUBTYPE_WMAudioV9",
		"WMMEDIASUBTYPE_WMAudio_Lossless",
		"MEDIASUBTYPE_MPEG_HEAAC",
		"MEDIASUBTYPE_MPEG2_AUDIO",
		"MEDIASUBTYPE_DOLBY_AC3",
		"MEDIASUBTYPE_MPEG2_VIDEO",
		"WMMEDIASUBTYPE_WMV1",
		"WMMEDIASUBTYPE_WMV2",
		"WMMEDIASUBTYPE_WMV3",
		"WMMEDIASUBTYPE_WMVA",
		"WMMEDIASUBTYPE_WVC1",
		"WMMEDIASUBTYPE_MP43",
		"WMMEDIASUBTYPE_MP4S",
		"WMMEDIASUBTYPE_M4S2",
		"WMMEDIASUBTYPE_MSS1",
		"WMMEDIASUBTYPE_MSS2",
		"MEDIASUBTYPE_H264",
		"MEDIASUBTYPE_AVC1",
		"MEDIASUBTYPE_MP42",
		"MEDIASUBTYPE_MJPG",
		"MEDIASUBTYPE_YUY2",
		"MEDIASUBTYPE_YV12",
		"MEDIASUBTYPE_NV12",
		"MEDIASUBTYPE_I420",
		"MEDIASUBTYPE_RGB24",
		"MEDIASUBTYPE_RGB32",
		"FORMAT_VideoInfo",
		"FORMAT_WaveFormatEx",
		"FORMAT_MPEGVideo",
		"FORMAT_VideoInfo2",
		"FORMAT_MPEG2Video",
		"FORMAT_None",
		"FORMAT_MFVideoFormat"
	};

	/** USBD_STATUS values. */
	Map<Integer, String> usbdStatusDescMap = names(
			0x00000000, "USBD_STATUS_SUCCESS",
			0x40000000, "USBD_STATUS_PENDING",
			0xC0000001, "USBD_STATUS_CRC",
			0xC0000002, "USBD_STATUS_BTSTUFF",
			0xC0000003, "USBD_STATUS_DATA_TOGGLE_MISMATCH",
			0xC0000004, "USBD_STATUS_STALL_PID",
			0xC0000005, "USBD_STATUS_DEV_NOT_RESPONDING",
			0xC0000006, "USBD_STATUS_PID_CHECK_FAILURE",
			0xC0000007, "USBD_STATUS_UNEXPECTED_PID",
			0xC0000008, "USBD_STATUS_DATA_OVERRUN",
			0xC0000009, "USBD_STATUS_DATA_UNDERRUN",
			0xC000000A, "USBD_STATUS_RESERVED1",
			0xC000000B, "USBD_STATUS_RESERVED2",
			0xC000000C, "USBD_STATUS_BUFFER_OVERRUN",
			0xC000000D, "USBD_STATUS_BUFFER_UNDERRUN",
			0xC000000F, "USBD_STATUS_NOT_ACCESSED",
			0xC0000010, "USBD_STATUS_FIFO",
			0xC0000011, "USBD_STATUS_XACT_ERROR",
			0xC0000012, "USBD_STATUS_BABBLE_DETECTED",
			0xC0000013, "USBD_STATUS_DATA_BUFFER_ERROR",
			0xC0000014, "USBD_STATUS_NO_PING_RESPONSE",
			0xC0000015, "USBD_STATUS_INVALID_STREAM_TYPE",
			0xC0000016, "USBD_STATUS_INVALID_STREAM_ID",
			0xC0000030, "USBD_STATUS_ENDPOINT_HALTED",
			0x80000200, "USBD_STATUS_INVALID_URB_FUNCTION",
			0x80000300, "USBD_STATUS_INVALID_PARAMETER",
			0x80000400, "USBD_STATUS_ERROR_BUSY",
			0x80000600, "USBD_STATUS_INVALID_PIPE_HANDLE",
			0x80000700, "USBD_STATUS_NO_BANDWIDTH",
			0x80000800, "USBD_STATUS_INTERNAL_HC_ERROR",
			0x80000900, "USBD_STATUS_ERROR_SHORT_TRANSFER",
			0xC0000A00, "USBD_STATUS_BAD_START_FRAME",
			0xC0000B00, "USBD_STATUS_ISOCH_REQUEST_FAILED",
			0xC0000C00, "USBD_STATUS_FRAME_CONTROL_OWNED",
			0xC0000D00, "USBD_STATUS_FRAME_CONTROL_NOT_OWNED",
			0xC0000E00, "USBD_STATUS_NOT_SUPPORTED",
			0xC0000F00, "USBD_STATUS_INAVLID_CONFIGURATION_DESCRIPTOR",
			0xC0001000, "USBD_STATUS_INSUFFICIENT_RESOURCES",
			0xC0002000, "USBD_STATUS_SET_CONFIG_FAILED",
			0xC0003000, "USBD_STATUS_BUFFER_TOO_SMALL",
			0xC0004000, "USBD_STATUS_INTERFACE_NOT_FOUND",
			0xC0005000, "USBD_STATUS_INAVLID_PIPE_FLAGS",
			0xC0006000, "USBD_STATUS_TIMEOUT",
			0xC0007000, "USBD_STATUS_DEVICE_GONE",
			0xC0008000, "USBD_STATUS_STATUS_NOT_MAPPED",
			0xC0009000, "USBD_STATUS_HUB_INTERNAL_ERROR",
			0xC0010000, "USBD_STATUS_CANCELED",
			0xC0020000, "USBD_STATUS_ISO_NOT_ACCESSED_BY_HW",
			0xC0030000, "USBD_STATUS_ISO_TD_ERROR",
			0xC0040000, "USBD_STATUS_ISO_NA_LATE_USBPORT",
			0xC0050000, "USBD_STATUS_ISO_NOT_ACCESSED_LATE",
			0xC0100000, "USBD_STATUS_BAD_DESCRIPTOR",
			0xC0100001, "USBD_STATUS_BAD_DESCRIPTOR_BLEN",
			0xC0100002, "USBD_STATUS_BAD_DESCRIPTOR_TYPE",
			0xC0100003, "USBD_STATUS_BAD_INTERFACE_DESCRIPTOR",
			0xC0100004, "USBD_STATUS_BAD_ENDPOINT_DESCRIPTOR",
			0xC0100005, "USBD_STATUS_BAD_INTERFACE_ASSOC_DESCRIPTOR",
			0xC0100006, "USBD_STATUS_BAD_CONFIG_DESC_LENGTH",
			0xC0100007, "USBD_STATUS_BAD_NUMBER_OF_INTERFACES",
			0xC0100008, "USBD_STATUS_BAD_NUMBER_OF_ENDPOINTS",
			0xC0100009, "USBD_STATUS_BAD_ENDPOINT_ADDRESS");

	/** RETRACT_DEVICE reason (MS-RDPEUSB 2.2.5.1). */
	Map<Integer, String> usbRetractReasonDescMap = names(
			0x00000001, "USB_RETRACT_REASON_BLOCKED_BY_POLICY");

	/** SW2 values that classify an APDU status with SW1 0x98, 0x9D and 0x9E. */
	int[] apduSW298ArrayValues = {
		0x02, 0x04, 0x08, 0x10, 0x40, 0x50, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67};
	/**
	 * Each SW2 list is sorted in ascending order, so Arrays.binarySearch works on it as well as a
	 * linear scan does. All values are below 0x80, so an SW2 byte compares the same whether or not
	 * it is masked with 0xFF. The SW1 values 0x98, 0x9D and 0x9E, by contrast, are negative as
	 * signed Java bytes and must be masked before they are compared with int constants.
	 */
	int[] apduSW29DArrayValues = {
		0x05, 0x07, 0x08, 0x09, 0x0A, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x17,
		0x18, 0x19, 0x1A, 0x1B, 0x1D, 0x1E, 0x1F, 0x20, 0x21, 0x30, 0x31, 0x32,
		0x40, 0x41, 0x42, 0x43, 0x44, 0x45, 0x50, 0x51, 0x52, 0x53, 0x54, 0x55,
		0x56, 0x57, 0x60, 0x61, 0x62, 0x63, 0x64};
	/**
	 * SW1 0x9E has only two listed SW2 values, 0x00 and 0x04.
	 */
	int[] apduSW29EArrayValues = {
		0x00, 0x04};

	/** An array of the given length with every byte set to value. */
	private static byte[] fill(int length, int value) {
		// Java fills a new array with zeros, so every element has to be set explicitly afterwards.
		byte[] result = new byte[length];
		// The cast keeps only the low eight bits: 0x36 stays 54 and 0x5C stays 92, the numbers in
		// the names pad54 and pad92. A value above 0x7F would be stored as a negative byte, for
		// example 0xFF as -1.
		Arrays.fill(result, (byte) value);
		// Each call returns a new array, so pad54 and pad92 never share storage.
		return result;
	}

	/** The 256 bit-reversed byte values, or the 256 byte values made of odd parity. */
	private static int[] fipsTable(boolean oddParity) {
		// There is one entry per unsigned byte value, so a Java byte b must be used as index b &
		// 0xFF. Without the mask, a byte above 0x7F is negative and throws
		// ArrayIndexOutOfBoundsException.
		int[] result = new int[256];
		// Each entry depends only on its own index, so the table is complete after one pass over 0
		// to 255.
		for (int i = 0; i < 256; i++) {
			// For parity, i & 0xFE clears bit 0, and ~bitCount & 1 is 1 exactly when the upper
			// seven bits have an even number of ones; for example, 0x00 becomes 0x01 and 0xFF
			// becomes 0xFE, and i and i | 1 always give the same result. For reversal,
			// Integer.reverse moves the byte's bits into the top eight bits of the int, and >>> 24
			// shifts them down without sign extension; for example, 0x01 becomes 0x80 and 0x36
			// becomes 0x6C.
			result[i] = oddParity ? (i & 0xFE) | (~Integer.bitCount(i & 0xFE) & 1) : Integer.reverse(i) >>> 24;
		}
		// The two field initializers call this method once each, so the two tables are separate
		// arrays that are built only once, when the interface is initialized.
		return result;
	}

	/** A read-only map, in the given order, of {Integer code, String name, ...} pairs. */
	private static Map<Integer, String> names(Object... pairs) {
		// LinkedHashMap keeps insertion order, so iterating a map gives the names in the order
		// written, for example lowest bit first in the access masks. If a key appears twice, put
		// replaces the name but keeps the key's first position.
		Map<Integer, String> result = new LinkedHashMap<>();
		// The varargs call autoboxes each int literal to an Integer, so 0x80000000 becomes the key
		// -2147483648. The check i + 1 < pairs.length drops a last key that has no name. A wrong
		// type in any slot throws ClassCastException while the interface is initialized, and that
		// shows up as an ExceptionInInitializerError on first use.
		for (int i = 0; i + 1 < pairs.length; i += 2) result.put((Integer) pairs[i], (String) pairs[i + 1]);
		// The wrapper makes put and remove throw UnsupportedOperationException. The backing map
		// stays local to this method, so no other reference can change the entries after they are
		// built.
		return Collections.unmodifiableMap(result);
	}
}
