/*
 * Declares, as interface constants, the option key strings of an RDP client, tables that pair
 * protocol code numbers with readable labels, and the English labels, headings and format
 * templates for its messages. Related keys are built by concatenation: printer, smartcard and fs
 * each yield a group of derived keys sharing a prefix, and rdpMasksArray lists those prefixes.
 * Lookup data sits in parallel arrays or two-row Object tables, where the same index links a value
 * to its name. Key names, show subcommands and display texts are also gathered into arrays, each
 * referring only to constants declared before it. There are no methods. The arrays, the map and
 * the line separator are built once, when the interface is initialised, while literal strings are
 * copied into the classes that read them at compile time.
 */
package com.syrevia.rdp.interfaces;

/**
 * Only constants are declared here, so every field is implicitly public, static and final, and a
 * class that implements the interface can use the names without qualification. A String field set
 * from a literal, or from a concatenation of such fields, is a compile-time constant that the
 * compiler copies into each class reading it. Changing one of those values therefore means
 * rebuilding those classes, not just this one.
 */
public interface RDPCommandVariables {

    /**
     * This text is joined into SHOW_AGREEMENT in three places and also listed in arraysString, so
     * editing it changes both the agreement body and that entry.
     */
    String  GRAPE_RDP_CONPANY = "LLC Examplesoft";
    /**
     * Unlike the literal strings around it, this value comes from System.getProperty at runtime:
     * "\n" on Unix-like systems and "\r\n" on Windows. It is read once, when the interface is
     * first initialised, and it is not inlined into other classes. SHOW_AGREEMENT does not use it
     * and keeps its own "\r\n" breaks.
     */
    String  TEXT_LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Each key is its literal lowercase text. String equality is case-sensitive, so "Server" does
     * not equal RDP_COMMAND_HANDLER_SERVER.
     */
    String  RDP_COMMAND_HANDLER_SERVER = "server";
    String  RDP_COMMAND_HANDLER_SERVER_PORT = "port";
    String  RDP_COMMAND_HANDLER_DOMAIN = "domain";
    String  RDP_COMMAND_HANDLER_USERNAME = "username";
    String  RDP_COMMAND_HANDLER_PASSWORD = "password";
    /**
     * The four protocol names declared after this key (rdp, tls, nla, nlaex) are collected in
     * arraySecurityProtocols.
     */
    String  RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS = "sec_protocols";
    String  RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_RDP = "rdp";
    String  RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_TLS = "tls";
    String  RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_NLA = "nla";
    String  RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_NLAEX = "nlaex";
    /**
     * Holds the four protocol names in the order rdp, tls, nla, nlaex, so index 2 is "nla".
     * Entries reference the constants above, so renaming a protocol value updates this array too,
     * but a new protocol needs a new element written here.
     */
    String[] arraySecurityProtocols = {RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_RDP,
            RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_TLS,
            RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_NLA,
            RDP_COMMAND_HANDLER_SECURITY_PROTOCOLS_NLAEX};
    /**
     * width, height and size are three separate keys, and none of them is derived from another.
     */
    String  RDP_COMMAND_HANDLER_WIDTH = "width";
    String  RDP_COMMAND_HANDLER_HEIGHT = "height";
    String  RDP_COMMAND_HANDLER_SIZE = "size";
    String  RDP_COMMAND_HANDLER_FULLSCREEN = "fullscreen";
    String  RDP_COMMAND_HANDLER_SAVE_LICENSE = "save_license";
    String  RDP_COMMAND_HANDLER_LOAD_LICENSE = "load_license";
    String  RDP_COMMAND_HANDLER_COLOR_DEPTH = "color_depth";
    /**
     * codepage, keyboard_layout and keyboard_type have the same text as
     * RDP_COMMAND_HANDLER_SHOW_CODEPAGE, _SHOW_KEYBOARD_LAYOUT and _SHOW_KEYBOARD_TYPE. Each is
     * still its own literal, so changing one member of a pair leaves the other as it was.
     */
    String  RDP_COMMAND_HANDLER_CODEPAGE = "codepage";
    String  RDP_COMMAND_HANDLER_KEYBOARD_LAYOUT = "keyboard_layout";
    String  RDP_COMMAND_HANDLER_KEYBOARD_TYPE = "keyboard_type";
    String  RDP_COMMAND_HANDLER_SHELL = "shell";
    /**
     * The folder key is "folder", while the file-system group further down uses the base "fs" and
     * the prefix RDP_FOLDER_MASK, which is "fs_". The folder key itself does not start with that
     * prefix.
     */
    String  RDP_COMMAND_HANDLER_FOLDER = "folder";
    String  RDP_COMMAND_HANDLER_SOUND = "sound";
    /**
     * audio_input and audio_format are separate keys, and audio_format has no trailing s, unlike
     * the show subcommand "audio_formats".
     */
    String  RDP_COMMAND_HANDLER_AUDIO_INPUT = "audio_input";
    String  RDP_COMMAND_HANDLER_AUDIO_FORMAT = "audio_format";
    String  RDP_COMMAND_HANDLER_CLIPBOARD = "clipboard";

    /**
     * This is the base name of the printer group, and the seven keys below are this text plus a
     * suffix. For example, RDP_PRINTER_DOS_NAME is "printer" + "_dos_name" = "printer_dos_name".
     * The compiler joins these constant expressions, so renaming the base renames all seven keys
     * and RDP_PRINTER_MASK at once. RDP_COMMAND_HANDLER_SHOW_PRINTER is a separate literal and
     * would not follow.
     */
    String  RDP_COMMAND_HANDLER_PRINTER = "printer";
    String  RDP_PRINTER_DOS_NAME = RDP_COMMAND_HANDLER_PRINTER + "_dos_name";
    String  RDP_PRINTER_PRINTER_NAME = RDP_COMMAND_HANDLER_PRINTER + "_printer_name";
    String  RDP_PRINTER_DRIVER_NAME = RDP_COMMAND_HANDLER_PRINTER + "_driver_name";
    String  RDP_PRINTER_DEFAULT = RDP_COMMAND_HANDLER_PRINTER + "_default";
    String  RDP_PRINTER_USE = RDP_COMMAND_HANDLER_PRINTER + "_use";
    String  RDP_PRINTER_ADDRESS = RDP_COMMAND_HANDLER_PRINTER + "_address";
    String  RDP_PRINTER_PORT = RDP_COMMAND_HANDLER_PRINTER + "_port";

    /**
     * The smartcard group is built the same way: "smartcard" + "_local" gives "smartcard_local".
     * All four derived keys share the prefix RDP_SMARTCARD_MASK.
     */
    String  RDP_COMMAND_HANDLER_SMARTCARD = "smartcard";
    String  RDP_SMARTCARD_LOCAL = RDP_COMMAND_HANDLER_SMARTCARD + "_local";
    String  RDP_SMARTCARD_SERVER = RDP_COMMAND_HANDLER_SMARTCARD + "_server";
    String  RDP_SMARTCARD_PRESENT = RDP_COMMAND_HANDLER_SMARTCARD + "_present";
    String  RDP_SMARTCARD_USE = RDP_COMMAND_HANDLER_SMARTCARD + "_use";

    /**
     * The file-system group uses the short base "fs", giving keys such as "fs_path" and
     * "fs_device_name". It is this base, not RDP_COMMAND_HANDLER_FOLDER, that feeds
     * RDP_FOLDER_MASK.
     */
    String  RDP_COMMAND_HANDLER_FILE_SYSTEM = "fs";
    String  RDP_FILE_SYSTEM_DOS_NAME = RDP_COMMAND_HANDLER_FILE_SYSTEM + "_dos_name";
    String  RDP_FILE_SYSTEM_DEVICE_NAME = RDP_COMMAND_HANDLER_FILE_SYSTEM + "_device_name";
    String  RDP_FILE_SYSTEM_PATH = RDP_COMMAND_HANDLER_FILE_SYSTEM + "_path";

    /**
     * Each mask is a group base followed by an underscore. A startsWith test against "printer_" is
     * therefore true for "printer_port" and "printer_use", but false for the bare key "printer",
     * for "printers", and for "net_raw_printer".
     */
    String  RDP_PRINTER_MASK = RDP_COMMAND_HANDLER_PRINTER + "_";
    String  RDP_SMARTCARD_MASK = RDP_COMMAND_HANDLER_SMARTCARD + "_";
    String  RDP_FOLDER_MASK = RDP_COMMAND_HANDLER_FILE_SYSTEM + "_";

    /**
     * Lists the three group prefixes in the order printer, smartcard, file system. A new device
     * group with derived keys needs its own mask added here to be part of this list.
     */
    String rdpMasksArray[] = {RDP_PRINTER_MASK, RDP_SMARTCARD_MASK, RDP_FOLDER_MASK};

    String  RDP_COMMAND_HANDLER_NET_RAW_PRINTER = "net_raw_printer";
    /**
     * The subcommand names declared after the show key are collected in showStringArray. Five of
     * them (printer, smartcard, codepage, keyboard_layout, keyboard_type) are the same text as
     * top-level keys, so the string alone does not tell which role it plays.
     */
    String  RDP_COMMAND_HANDLER_SHOW = "show";
    String  RDP_COMMAND_HANDLER_SHOW_PRINTER = "printer";
    String  RDP_COMMAND_HANDLER_SHOW_SMARTCARD = "smartcard";
    String  RDP_COMMAND_HANDLER_SHOW_CODEPAGE = "codepage";
    String  RDP_COMMAND_HANDLER_SHOW_KEYBOARD_LAYOUT = "keyboard_layout";
    String  RDP_COMMAND_HANDLER_SHOW_KEYBOARD_TYPE = "keyboard_type";
    String  RDP_COMMAND_HANDLER_SHOW_AUDIO_FORMATS = "audio_formats";
    String  RDP_COMMAND_HANDLER_SHOW_DYNAMIC_CHANNEL = "dynamic_channel";
    String  RDP_COMMAND_HANDLER_SHOW_HANDLED_DYNAMIC_CHANNEL = "handled_dynamic_channel";
    String  RDP_COMMAND_HANDLER_SHOW_NOT_HANDLED_DYNAMIC_CHANNEL = "not_handled_dynamic_channel";
    String  RDP_COMMAND_HANDLER_SHOW_SELECTED_SECURITY_PROTOCOL = "selected_security_protocol";
    String  RDP_COMMAND_HANDLER_SHOW_USB_DEVICES = "usb_devices";

    /**
     * Holds the eleven subcommand names in declaration order, from "printer" at index 0 to
     * "usb_devices" at index 10. Entries reference the constants, so a renamed subcommand updates
     * here automatically, while a new one must be appended.
     */
    String  showStringArray[] = {RDP_COMMAND_HANDLER_SHOW_PRINTER,
            RDP_COMMAND_HANDLER_SHOW_SMARTCARD,
            RDP_COMMAND_HANDLER_SHOW_CODEPAGE,
            RDP_COMMAND_HANDLER_SHOW_KEYBOARD_LAYOUT,
            RDP_COMMAND_HANDLER_SHOW_KEYBOARD_TYPE,
            RDP_COMMAND_HANDLER_SHOW_AUDIO_FORMATS,
            RDP_COMMAND_HANDLER_SHOW_DYNAMIC_CHANNEL,
            RDP_COMMAND_HANDLER_SHOW_HANDLED_DYNAMIC_CHANNEL,
            RDP_COMMAND_HANDLER_SHOW_NOT_HANDLED_DYNAMIC_CHANNEL,
            RDP_COMMAND_HANDLER_SHOW_SELECTED_SECURITY_PROTOCOL,
            RDP_COMMAND_HANDLER_SHOW_USB_DEVICES};

    /**
     * The arrays that follow pair the flag names with their bit values.
     */
    String RDP_COMMAND_HANDLER_PERFORMANCE_FLAGS = "performance_flags";

    /**
     * Holds the flag names without the PERF_ prefix: eight entries whose index matches
     * performanceFlagsIntArray and showStringPerformanceFlagsNamesArray. For example, index 4 is
     * "DISABLE_CURSOR_SHADOW", value 0x20, label "Disable cursor shadow". Each value is a single
     * distinct bit, so flags combine with bitwise OR without overlap: DISABLE_WALLPAPER |
     * DISABLE_THEMING = 0x01 | 0x08 = 0x09. A flag is tested with (mask & value) != 0. Reordering
     * one of the three arrays without the other two breaks the pairing.
     */
    String  performanceFlagsStringArray[] = {"DISABLE_WALLPAPER", "DISABLE_FULLWINDOWDRAG",
            "DISABLE_MENUANIMATIONS","DISABLE_THEMING","DISABLE_CURSOR_SHADOW",
            "DISABLE_CURSORSETTINGS","ENABLE_FONT_SMOOTHING","ENABLE_DESKTOP_COMPOSITION"};
    /**
     * The PERF_* values (MS-RDPBCGR 2.2.1.11.1.1.1) of the flags in performanceFlagsStringArray,
     * entry for entry.
     */
    int     performanceFlagsIntArray[] = {0x00000001, 0x00000002,
            0x00000004, 0x00000008, 0x00000020,
            0x00000040, 0x00000080, 0x00000100};
    /**
     * local/net and on/off are value words rather than keys, and none of the four is listed in
     * commandHandlerNames.
     */
    String  RDP_COMMAND_HANDLER_DEVICE_LOCAL = "local";
    String  RDP_COMMAND_HANDLER_DEVICE_NET = "net";
    String  RDP_COMMAND_HANDLER_CHANNEL_ON = "on";
    String  RDP_COMMAND_HANDLER_CHANNEL_OFF = "off";
    String  RDP_COMMAND_HANDLER_LOG = "log";
    /**
     * This derives as "log" + "_file_name" = "log_file_name". It shares its base with the log key,
     * but no mask for "log_" exists in rdpMasksArray.
     */
    String  RDP_LOG_FILE_NAME = RDP_COMMAND_HANDLER_LOG + "_file_name";
    String  RDP_COMMAND_HANDLER_VERSION = "version";
    String  RDP_COMMAND_HANDLER_INFO = "info";
    String  RDP_COMMAND_HANDLER_LICENSE = "license";
    String  RDP_COMMAND_HANDLER_HELP = "help";

    String  RDP_COMMAND_HANDLER_TRACK = "track";
    String  RDP_COMMAND_HANDLER_ERROR = "error";

    String  RDP_COMMAND_HANDLER_WINDOW_ICON = "window_icon";
    String  RDP_COMMAND_HANDLER_WINDOW_TITLE = "window_title";
    String  RDP_COMMAND_HANDLER_LOGON_PANEL = "logon_panel";

    /**
     * The constant names mention web start, but the key text is just "codebase" and "jnlp". String
     * comparisons see only these short values.
     */
    String  RDP_COMMAND_HANDLER_WEB_START_CODEBASE = "codebase";
    String  RDP_COMMAND_HANDLER_WEB_START_JNLP_FILE_NAME = "jnlp";

    /**
     * save_lang, load_lang and set_lang are separate literals. Only RDP_LANG_TEXT_FILE_NAME is
     * derived from the "lang" base, so changing "lang" would leave the other three as they are.
     */
    String  RDP_COMMAND_HANDLER_LANG = "lang";
    String  RDP_COMMAND_HANDLER_SAVE_LANG = "save_lang";
    String  RDP_COMMAND_HANDLER_LOAD_LANG = "load_lang";
    String  RDP_COMMAND_HANDLER_SET_LANG = "set_lang";
    String  RDP_COMMAND_HANDLER_LIB_FOLDER = "lib_folder";

    /**
     * show_remote_port begins with "show_" but is a top-level key of its own. It is not one of the
     * subcommands in showStringArray.
     */
    String  RDP_COMMAND_HANDLER_REDIRECT_USB = "redirect_usb";
    String  RDP_COMMAND_HANDLER_RUN_REMOTE_SERVER = "run_remote_server";
    String  RDP_COMMAND_HANDLER_SHOW_REMOTE_PORT = "show_remote_port";

    /**
     * This derives as "lang" + "_text_file_name" = "lang_text_file_name".
     */
    String  RDP_LANG_TEXT_FILE_NAME = RDP_COMMAND_HANDLER_LANG + "_text_file_name";

    String RDP_COMMAND_HANDLER_CONFIGURATOR = "configurator";
    String  RDP_COMMAND_HANDLER_CONGIG_FILE = "config_file";
    String  RDP_COMMAND_HANDLER_CLOSE_AFTER_RUN = "close_after_run";
    /**
     * The three output keys share the "output_" start and differ only in their suffix: console,
     * window or panel.
     */
    String  RDP_COMMAND_HANDLER_OUTPUT_CONSOLE = "output_console";
    String  RDP_COMMAND_HANDLER_OUTPUT_WINDOW = "output_window";
    String  RDP_COMMAND_HANDLER_OUTPUT_PANEL = "output_panel";

    /**
     * Holds forty-eight top-level key names. Entries reference the constants, so changing a key's
     * text changes it here as well, but a key declared above is in this list only if it is written
     * into it. From the device groups, only the bases "printer", "smartcard" and "fs" appear, not
     * derived keys such as "printer_dos_name". Of the show family, only "show" itself and
     * "show_remote_port" appear.
     */
    String[] commandHandlerNames = {RDP_COMMAND_HANDLER_SERVER,
            RDP_COMMAND_HANDLER_SERVER_PORT,
            RDP_COMMAND_HANDLER_DOMAIN,
            RDP_COMMAND_HANDLER_USERNAME,
            RDP_COMMAND_HANDLER_PASSWORD,
            RDP_COMMAND_HANDLER_WIDTH,
            RDP_COMMAND_HANDLER_HEIGHT,
            RDP_COMMAND_HANDLER_SIZE,
            RDP_COMMAND_HANDLER_COLOR_DEPTH,
            RDP_COMMAND_HANDLER_CODEPAGE,
            RDP_COMMAND_HANDLER_KEYBOARD_LAYOUT,
            RDP_COMMAND_HANDLER_KEYBOARD_TYPE,
            RDP_COMMAND_HANDLER_SHELL,
            RDP_COMMAND_HANDLER_FOLDER,
            RDP_COMMAND_HANDLER_SOUND,
            RDP_COMMAND_HANDLER_CLIPBOARD,
            RDP_COMMAND_HANDLER_PRINTER,
            RDP_COMMAND_HANDLER_NET_RAW_PRINTER,
            RDP_COMMAND_HANDLER_SMARTCARD,
            RDP_COMMAND_HANDLER_FILE_SYSTEM,
            RDP_COMMAND_HANDLER_SHOW,
            RDP_COMMAND_HANDLER_LOG,
            RDP_COMMAND_HANDLER_VERSION,
            RDP_COMMAND_HANDLER_INFO,
            RDP_COMMAND_HANDLER_LICENSE,
            RDP_COMMAND_HANDLER_HELP,
            //for track errors
            RDP_COMMAND_HANDLER_TRACK,
            RDP_COMMAND_HANDLER_FULLSCREEN,
            RDP_COMMAND_HANDLER_AUDIO_FORMAT,
            RDP_COMMAND_HANDLER_ERROR,
            RDP_COMMAND_HANDLER_PERFORMANCE_FLAGS,
            RDP_COMMAND_HANDLER_WINDOW_ICON,
            RDP_COMMAND_HANDLER_WINDOW_TITLE,
            RDP_COMMAND_HANDLER_LOGON_PANEL,
            RDP_COMMAND_HANDLER_SAVE_LANG,
            RDP_COMMAND_HANDLER_LOAD_LANG,
            RDP_COMMAND_HANDLER_LANG,
            RDP_COMMAND_HANDLER_SET_LANG,
            RDP_COMMAND_HANDLER_CONGIG_FILE,
            RDP_COMMAND_HANDLER_CONFIGURATOR,
            RDP_COMMAND_HANDLER_CLOSE_AFTER_RUN,
            RDP_COMMAND_HANDLER_OUTPUT_CONSOLE,
            RDP_COMMAND_HANDLER_OUTPUT_WINDOW,
            RDP_COMMAND_HANDLER_OUTPUT_PANEL,
            RDP_COMMAND_HANDLER_LIB_FOLDER,
            RDP_COMMAND_HANDLER_REDIRECT_USB,
            RDP_COMMAND_HANDLER_RUN_REMOTE_SERVER,
            RDP_COMMAND_HANDLER_SHOW_REMOTE_PORT
    };

    /**
     * The code page table is two parallel rows of Object: row 0 holds Integer identifiers
     * autoboxed from int literals, and row 1 holds the matching String labels. Index 21, for
     * example, holds 866 and "cp866 (OEM Russian; Cyrillic (DOS))", and index 0 holds 0 with "No".
     * Readers must cast each element. Compare identifiers with equals or intValue, not ==, because
     * Integer caching only guarantees shared objects from -128 to 127. Row 0 is in ascending
     * order.
     */
    Object[][] rdpCodePageIdentifiersArrayValues = { {
        0, 37, 437,
                500, 708, 709,
                710, 720, 737,
                775, 850, 852,
                855, 857, 858,
                860, 861, 862,
                863, 864, 865,
                866, 869,
                870, 874, 875,
                932, 936, 949,
                950, 1026, 1047,
                1140, 1141, 1142,
                1143, 1144, 1145,
                1146, 1147, 1148,
                1149, 1200, 1201,
                1250, 1251, 1252,
                1253, 1254, 1255,
                1256, 1257, 1258,
                1361, 10000, 10001,
                10002, 10003, 10004,
                10005, 10006, 10007,
                10008, 10010, 10017,
                10021, 10029, 10079,
                10081, 10082, 12000,
                12001, 20000, 20001,
                20002, 20003, 20004,
                20005, 20105, 20106,
                20107, 20108, 20127,
                20261, 20269, 20273,
                20277, 20278, 20280,
                20284, 20285, 20290,
                20297, 20420, 20423,
                20424, 20833, 20838,
                20866, 20871, 20880,
                20905, 20924, 20932,
                20936, 20949, 21025,
                21027, 21866, 28591,
                28592, 28593, 28594,
                28595, 28596, 28597,
                28598, 28599, 28603,
                28605, 29001, 38598,
                50220, 50221, 50222,
                50225, 50227, 50229,
                50930, 50931, 50933,
                50935, 50936, 50937,
                50939, 51932, 51936,
                51949, 51950, 52936,
                54936, 57002, 57003,
                57004, 57005, 57006,
                57007, 57008, 57009,
                57010, 57011, 65000, 65001},
                {"No", "IBM037 (IBM EBCDIC US-Canada)", "IBM437 (OEM United States)",
                        "IBM500 (IBM EBCDIC International)", "ASMO-708 (Arabic (ASMO 708))", "no (Arabic (ASMO-449+, BCON V4))",
                        "no (Arabic - Transparent Arabic)", "DOS-720 (Arabic (Transparent ASMO); Arabic (DOS))", "ibm737 (OEM Greek (formerly 437G); Greek (DOS))",
                        "ibm775 (OEM Baltic; Baltic (DOS))", "ibm850 (OEM Multilingual Latin 1; Western European (DOS))", "ibm852 (OEM Latin 2; Central European (DOS))",
                        "IBM855 (OEM Cyrillic (primarily Russian))", "ibm857 (OEM Turkish; Turkish (DOS))", "IBM00858 (OEM Multilingual Latin 1 + Euro symbol)",
                        "IBM860 (OEM Portuguese; Portuguese (DOS))", "ibm861 (OEM Icelandic; Icelandic (DOS))", "DOS-862 (OEM Hebrew; Hebrew (DOS))",
                        "IBM863 (OEM French Canadian; French Canadian (DOS))", "IBM864 (OEM Arabic; Arabic (864))", "IBM865 (OEM Nordic; Nordic (DOS))",
                        "cp866 (OEM Russian; Cyrillic (DOS))", "ibm869 (OEM Modern Greek; Greek, Modern (DOS))"
                        , "IBM870 (IBM EBCDIC Multilingual/ROECE (Latin 2); IBM EBCDIC Multilingual Latin 2)", "windows-874 (ANSI/OEM Thai (ISO 8859-11); Thai (Windows))", "cp875 (IBM EBCDIC Greek Modern)",
                        "shift_jis (ANSI/OEM Japanese; Japanese (Shift-JIS))", "gb2312 (ANSI/OEM Simplified Chinese (PRC, Singapore); Chinese Simplified (GB2312))", "ks_c_5601-1987 (ANSI/OEM Korean (Unified Hangul Code))"
                        , "big5 (ANSI/OEM Traditional Chinese (Taiwan; Hong Kong SAR, PRC); Chinese Traditional (Big5))", "IBM1026 (IBM EBCDIC Turkish (Latin 5))", "IBM01047 (IBM EBCDIC Latin 1/Open System)",
                        "IBM01140 (IBM EBCDIC US-Canada (037 + Euro symbol); IBM EBCDIC (US-Canada-Euro))", "IBM01141 (IBM EBCDIC Germany (20273 + Euro symbol); IBM EBCDIC (Germany-Euro))", "IBM01142 (IBM EBCDIC Denmark-Norway (20277 + Euro symbol); IBM EBCDIC (Denmark-Norway-Euro))"
                        , "IBM01143 (IBM EBCDIC Finland-Sweden (20278 + Euro symbol); IBM EBCDIC (Finland-Sweden-Euro))", "IBM01144 (IBM EBCDIC Italy (20280 + Euro symbol); IBM EBCDIC (Italy-Euro))", "IBM01145 (IBM EBCDIC Latin America-Spain (20284 + Euro symbol); IBM EBCDIC (Spain-Euro))",
                        "IBM01146 (IBM EBCDIC United Kingdom (20285 + Euro symbol); IBM EBCDIC (UK-Euro))", "IBM01147 (IBM EBCDIC France (20297 + Euro symbol); IBM EBCDIC (France-Euro))", "IBM01148 (IBM EBCDIC International (500 + Euro symbol); IBM EBCDIC (International-Euro))"
                        , "IBM01149 (IBM EBCDIC Icelandic (20871 + Euro symbol); IBM EBCDIC (Icelandic-Euro))", "utf-16 (Unicode UTF-16, little endian byte order (BMP of ISO 10646); available only to managed applications)", "unicodeFFFE (Unicode UTF-16, big endian byte order; available only to managed applications)",
                        "windows-1250 (ANSI Central European; Central European (Windows))", "windows-1251 (ANSI Cyrillic; Cyrillic (Windows))", "windows-1252 (ANSI Latin 1; Western European (Windows))"
                        , "windows-1253 (ANSI Greek; Greek (Windows))", "windows-1254 (ANSI Turkish; Turkish (Windows))", "windows-1255 (ANSI Hebrew; Hebrew (Windows))",
                        "windows-1256 (ANSI Arabic; Arabic (Windows))", "windows-1257 (ANSI Baltic; Baltic (Windows))", "windows-1258 (ANSI/OEM Vietnamese; Vietnamese (Windows))", "Johab (Korean (Johab))",
                        "macintosh (MAC Roman; Western European (Mac))", "x-mac-japanese (Japanese (Mac))", "x-mac-chinesetrad (MAC Traditional Chinese (Big5); Chinese Traditional (Mac))"
                        , "x-mac-korean (Korean (Mac))", "x-mac-arabic (Arabic (Mac))", "x-mac-hebrew (Hebrew (Mac))", "x-mac-greek (Greek (Mac))"
                        , "x-mac-cyrillic (Cyrillic (Mac))", "x-mac-chinesesimp (MAC Simplified Chinese (GB 2312); Chinese Simplified (Mac))", "x-mac-romanian (Romanian (Mac))", "x-mac-ukrainian (Ukrainian (Mac))"
                        , "x-mac-thai (Thai (Mac))", "x-mac-ce (MAC Latin 2; Central European (Mac))", "x-mac-icelandic (Icelandic (Mac))", "x-mac-turkish (Turkish (Mac))",
                        "x-mac-croatian (Croatian (Mac))", "utf-32 (Unicode UTF-32, little endian byte order; available only to managed applications)", "utf-32BE (Unicode UTF-32, big endian byte order; available only to managed applications)",
                        "x-Chinese_CNS (CNS Taiwan; Chinese Traditional (CNS))", "x-cp20001 (TCA Taiwan)", "x_Chinese-Eten (Eten Taiwan; Chinese Traditional (Eten))", "x-cp20003 (IBM5550 Taiwan)",
                        "x-cp20004 (TeleText Taiwan)", "x-cp20005 (Wang Taiwan)", "x-IA5 (IA5 (IRV International Alphabet No. 5, 7-bit); Western European (IA5))", "x-IA5-German (IA5 German (7-bit))",
                        "x-IA5-Swedish (IA5 Swedish (7-bit))", "x-IA5-Norwegian (IA5 Norwegian (7-bit))", "us-ascii (US-ASCII (7-bit))", "x-cp20261 (T.61)",
                        "x-cp20269 (ISO 6937 Non-Spacing Accent)", "IBM273 (IBM EBCDIC Germany)", "IBM277 (IBM EBCDIC Denmark-Norway)", "IBM278 (IBM EBCDIC Finland-Sweden)",
                        "IBM280 (IBM EBCDIC Italy)", "IBM284 (IBM EBCDIC Latin America-Spain)", "IBM285 (IBM EBCDIC United Kingdom)", "IBM290 (IBM EBCDIC Japanese Katakana Extended)",
                        "IBM297 (IBM EBCDIC France)", "IBM420 (IBM EBCDIC Arabic)", "IBM423 (IBM EBCDIC Greek)", "IBM424 (IBM EBCDIC Hebrew)", "x-EBCDIC-KoreanExtended (IBM EBCDIC Korean Extended)",
                        "IBM-Thai (IBM EBCDIC Thai)", "koi8-r (Russian (KOI8-R); Cyrillic (KOI8-R))", "IBM871 (IBM EBCDIC Icelandic)", "IBM880 (IBM EBCDIC Cyrillic Russian)", "IBM905 (IBM EBCDIC Turkish)",
                        "IBM00924 (IBM EBCDIC Latin 1/Open System (1047 + Euro symbol))", "EUC-JP (Japanese (JIS 0208-1990 and 0212-1990))", "x-cp20936 (Simplified Chinese (GB2312); Chinese Simplified (GB2312-80))",
                        "x-cp20949 (Korean Wansung)", "cp1025 (IBM EBCDIC Cyrillic Serbian-Bulgarian)", "no ((deprecated))", "koi8-u (Ukrainian (KOI8-U); Cyrillic (KOI8-U))",
                        "iso-8859-1 (ISO 8859-1 Latin 1; Western European (ISO))", "iso-8859-2 (ISO 8859-2 Central European; Central European (ISO))", "iso-8859-3 (ISO 8859-3 Latin 3)",
                        "iso-8859-4 (ISO 8859-4 Baltic)", "iso-8859-5 (ISO 8859-5 Cyrillic)", "iso-8859-6 (ISO 8859-6 Arabic)", "iso-8859-7 (ISO 8859-7 Greek)",
                        "iso-8859-8 (ISO 8859-8 Hebrew; Hebrew (ISO-Visual))", "iso-8859-9 (ISO 8859-9 Turkish)", "iso-8859-13 (ISO 8859-13 Estonian)", "iso-8859-15 (ISO 8859-15 Latin 9)",
                        "x-Europa (Europa 3)", "iso-8859-8-i (ISO 8859-8 Hebrew; Hebrew (ISO-Logical))", "iso-2022-jp (ISO 2022 Japanese with no halfwidth Katakana; Japanese (JIS))",
                        "csISO2022JP (ISO 2022 Japanese with halfwidth Katakana; Japanese (JIS-Allow 1 byte Kana))", "iso-2022-jp (ISO 2022 Japanese JIS X 0201-1989; Japanese (JIS-Allow 1 byte Kana - SO/SI))",
                        "iso-2022-kr (ISO 2022 Korean)", "x-cp50227 (ISO 2022 Simplified Chinese; Chinese Simplified (ISO 2022))", "no (ISO 2022 Traditional Chinese)",
                        "no (EBCDIC Japanese (Katakana) Extended)", "no (EBCDIC US-Canada and Japanese)", "no (EBCDIC Korean Extended and Korean)", "no (EBCDIC Simplified Chinese Extended and Simplified Chinese)",
                        "no (EBCDIC Simplified Chinese)", "no (EBCDIC US-Canada and Traditional Chinese)", "no (EBCDIC Japanese (Latin) Extended and Japanese)", "euc-jp (EUC Japanese)"
                        , "EUC-CN (EUC Simplified Chinese; Chinese Simplified (EUC))", "euc-kr (EUC Korean)", "no (EUC Traditional Chinese)", "hz-gb-2312 (HZ-GB2312 Simplified Chinese; Chinese Simplified (HZ))",
                        "GB18030 (Windows XP and later: GB18030 Simplified Chinese (4 byte); Chinese Simplified (GB18030))", "x-iscii-de (ISCII Devanagari)", "x-iscii-be (ISCII Bengali)", "x-iscii-ta (ISCII Tamil)",
                        "x-iscii-te (ISCII Telugu)", "x-iscii-as (ISCII Assamese)", "x-iscii-or (ISCII Oriya)", "x-iscii-ka (ISCII Kannada)", "x-iscii-ma (ISCII Malayalam)", "x-iscii-gu (ISCII Gujarati)"
                        , "x-iscii-pa (ISCII Punjabi)", "utf-7 (Unicode (UTF-7))", "utf-8 (Unicode (UTF-8))"}};

    /**
     * Two parallel rows like rdpCodePageIdentifiersArrayValues: row 0 the wFormatTag values
     * (Integer), row 1 their names. WAVE_FORMAT_PCM comes first.
     */
    Object[][] rdpAudioFormaArrayValues = { {
        0x0001, 0x0002, 0x0003, 0x0006, 0x0007,
                0x0011, 0x0022, 0x0031, 0x0040, 0x0042,
                0x0050, 0x0055, 0x0160, 0x0161, 0x0162,
                0x0163, 0x00FF, 0x1610},
                {"WAVE_FORMAT_PCM", "WAVE_FORMAT_ADPCM", "WAVE_FORMAT_IEEE_FLOAT", "WAVE_FORMAT_ALAW", "WAVE_FORMAT_MULAW",
                        "WAVE_FORMAT_IMA_ADPCM", "WAVE_FORMAT_DSPGROUP_TRUESPEECH", "WAVE_FORMAT_GSM610", "WAVE_FORMAT_G721_ADPCM", "WAVE_FORMAT_MSG723",
                        "WAVE_FORMAT_MPEG", "WAVE_FORMAT_MPEGLAYER3", "WAVE_FORMAT_MSAUDIO1", "WAVE_FORMAT_WMAUDIO2", "WAVE_FORMAT_WMAUDIO3",
                        "WAVE_FORMAT_WMAUDIO_LOSSLESS", "WAVE_FORMAT_RAW_AAC1", "WAVE_FORMAT_MPEG_HEAAC"}};

    /**
     * Row 0 the javax.smartcardio protocol names, row 1 the SCARD_PROTOCOL value (Integer) of
     * each.
     */
    Object[][] rdpSmartCardProtocopArrayValues = {{"T=0", "T=1"},
            {0x00000001, 0x00000002}};

    /**
     * Protocols tried in this order when connecting to a card.
     */
    String  smartCardProtocols[] = {"T=1", "T=0", "*"};

    /**
     * USB provider name to the class whose presence makes it usable. The "remote" provider needs
     * no library, so it names one of its own classes.
     */
    java.util.Map<String, String> usbProvidersMap = java.util.Collections.unmodifiableMap(
            new java.util.LinkedHashMap<String, String>() {{
                // The anonymous LinkedHashMap subclass fills itself in its instance initialiser,
                // and LinkedHashMap keeps insertion order, so iteration yields "usb4java" before
                // "remote". The unmodifiableMap wrapper makes any later put or remove throw
                // UnsupportedOperationException. New providers must therefore be added in this
                // initialiser, placed in the order they should be met.
                put("usb4java", "org.usb4java.LibUsb");
                // The value is a fully qualified class name held as a String, not a Class
                // reference. A misspelled name still compiles and would only fail when resolved at
                // runtime, for instance through Class.forName.
                put("remote", "com.syrevia.rdp.types.usb.remote.RDPUsbManagerRemote");
            }});

    /**
     * The keyboard layout table uses the same two-row form: index 8 pairs 1033 with "US", and
     * index 0 pairs 0 with "No". Row 0 is ascending. An entry added or removed in one row must be
     * added or removed at the same index in the other; otherwise every later pair shifts by one
     * and values get the wrong labels.
     */
    Object[][] rdpKeyboardLayoutArrayValues = {{
        0, 1025, 1026,
                1028, 1029, 1030,
                1031, 1032, 1033,
                1034, 1035, 1036,
                1037, 1038, 1039,
                1040, 1041, 1042,
                1043, 1044, 1045,
                1046, 1048, 1049,
                1050, 1051, 1052,
                1053, 1054, 1055,
                1056, 1058, 1059,
                1060, 1061, 1062,
                1063, 1064, 1065,
                1066, 1067, 1068,
                1070, 1071, 1079,
                1080, 1081, 1082,
                1083, 1087, 1088,
                1090, 1092, 1093,
                1094, 1095, 1096,
                1097, 1098, 1099,
                1100, 1101, 1102,
                1104, 1105, 1106,
                1107, 1108, 1114,
                1115, 1121, 1123,
                1125, 1133, 1134,
                1135, 1152, 1153,
                1157, 2052, 2055,
                2057, 2058, 2060,
                2067, 2070, 2074,
                2092, 2107, 2115,
                2128, 2141, 3084,
                3098, 4105, 4108,
                6153, 8218, 66561,
                66562, 66565, 66567,
                66568, 66569, 66570,
                66574, 66576, 66581,
                66582, 66584, 66585,
                66587, 66590, 66591,
                66598, 66599, 66603,
                66606, 66607, 66615,
                66617, 66618, 66619,
                66629, 66650, 66651,
                66653, 66661, 67596,
                67643, 69641, 71689,
                132097, 132098, 132101,
                132104, 132105, 132120,
                132126, 132130, 132135,
                132151, 132165, 133179,
                197634, 197640, 197641,
                197662, 263176, 263177,
                328713, 394248},
                {"No", "Arabic (101)", "Bulgarian",
                        "Chinese (Traditional) - US Keyboard", "Czech", "Danish",
                        "German", "Greek", "US",
                        "Spanish", "Finnish", "French",
                        "Hebrew", "Hungarian", "Icelandic",
                        "Italian", "Japanese", "Korean",
                        "Dutch", "Norwegian", "Polish (Programmers)",
                        "Portuguese (Brazilian ABNT)", "Romanian (Legacy)", "Russian",
                        "Croatian", "Slovak", "Albanian",
                        "Swedish", "Thai Kedmanee", "Turkish Q",
                        "Urdu", "Ukrainian", "Belarusian",
                        "Slovenian", "Estonian", "Latvian",
                        "Lithuanian IBM", "Tajik", "Persian",
                        "Vietnamese", "Armenian Eastern", "Azeri Latin",
                        "Sorbian Standard", "Macedonian (FYROM)", "Georgian",
                        "Faeroese", "Devanagari-INSCRIPT", "Maltese 47-Key",
                        "Norwegian with Sami", "Kazakh", "Kyrgyz Cyrillic",
                        "Turkmen", "Tatar", "Bengali",
                        "Punjabi", "Gujarati", "Oriya",
                        "Tamil", "Telugu", "Kannada",
                        "Malayalam", "ASSAMESE - INSCRIPT", "Marathi",
                        "Mongolian Cyrillic", "Tibetan (People's Republic of China)", "United Kingdom Extended",
                        "Khmer", "Lao", "Syriac",
                        "Sinhala", "Nepali", "Pashto (Afghanistan)",
                        "Divehi Phonetic", "Bashkir", "Luxembourgish",
                        "Greenlandic", "Uighur", "Maori",
                        "Yakut", "Chinese (Simplified) - US Keyboard", "Swiss German",
                        "United Kingdom", "Latin American", "Belgian French",
                        "Belgian (Period)", "Portuguese", "Serbian (Latin)",
                        "Azeri Cyrillic", "Swedish with Sami", "Uzbek Cyrillic",
                        "Mongolian (Mongolian Script)", "Inuktitut - Latin", "Canadian French (Legacy)",
                        "Serbian (Cyrillic)", "Canadian French", "Swiss French",
                        "Irish", "Bosnian (Cyrillic)", "Arabic (102)",
                        "Bulgarian (Latin)", "Czech (QWERTY)", "German (IBM)",
                        "Greek (220)", "United States - Dvorak", "Spanish Variation",
                        "Hungarian 101-key", "Italian (142)", "Polish (214)",
                        "Portuguese (Brazilian ABNT2)", "Romanian (Standard)", "Russian (Typewriter)",
                        "Slovak (QWERTY)", "Thai Pattachote", "Turkish F",
                        "Latvian (QWERTY)", "Lithuanian", "Armenian Western",
                        "Sorbian Extended", "Macedonian (FYROM) - Standard", "Georgian (QWERTY)",
                        "Hindi Traditional", "Maltese 48-key", "Sami Extended Norway",
                        "Bengali - INSCRIPT (Legacy)", "Syriac Phonetic", "Sinhala - wij 9",
                        "Inuktitut - Naqittaut", "Divehi Typewriter", "Belgian (Comma)",
                        "Finnish with Sami", "Canadian Multilingual Standard", "Gaelic",
                        "Arabic (102) AZERTY", "Bulgarian (phonetic layout)", "Czech Programmers",
                        "Greek (319)", "United States - International", "Romanian (Programmers)",
                        "Thai Kedmanee (non-ShiftLock)", "Ukrainian (Enhanced)", "Lithuanian New",
                        "Georgian (Ergonomic)", "Bengali - INSCRIPT", "Sami Extended Finland-Sweden",
                        "Bulgarian (phonetic layout)", "Greek (220) Latin", "United States-Devorak for left hand",
                        "Thai Pattachote (non-ShiftLock)", "Greek (319) Latin", "United States-Dvorak for right hand",
                        "Greek Latin", "Greek Polytonic"}};

    /**
     * Holds keyboard types 1 to 7 with their labels, so index i holds type i + 1. Type 4, for
     * example, sits at index 3 and reads "IBM enhanced (101-key or 102-key) keyboard". Unlike the
     * code page and layout tables, there is no 0 entry labelled "No", so a lookup of 0 here finds
     * nothing.
     */
    Object[][] rdpKeyboardTypeArrayValues = {{1, 2, 3, 4, 5, 6, 7},
            {"IBM PC/XT or compatible (83-key) keyboard", "Olivetti (ICO) (102-key) keyboard", "IBM PC/AT (84-key) and similar keyboards",
                    "IBM enhanced (101-key or 102-key) keyboard", "Nokia 1050 and similar keyboards", "Nokia 9140 and similar keyboards", "Japanese keyboard"}
    };

    /**
     * These are JSSE standard cipher suite names. The first three are TLS 1.3 suites; the rest are
     * ECDHE and DHE suites for TLS 1.2 or earlier. If the array were passed whole to
     * SSLSocket.setEnabledCipherSuites, a name the running provider does not support would make it
     * throw IllegalArgumentException, so added entries should use exact standard names.
     */
    String[] cipherSuitesArray = {
            "TLS_AES_128_GCM_SHA256",
            "TLS_AES_256_GCM_SHA384",
            "TLS_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
            "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
            "TLS_DHE_DSS_WITH_AES_128_CBC_SHA",
    };

    String ERROR_STRING_ERRORS = "Errors";
    String ERROR_STRING_ERROR = "Error";

    /**
     * These are String.format templates. ERROR_PARAMETER_BADLY and ERROR_PARAMETER_EMPTY take one
     * argument, and the two BADLY2 forms take two. String.format(ERROR_PARAMETER_BADLY2, "width",
     * "abc") gives "Parameter width <abc> is badly.", and
     * String.format(ERROR_PARAMETER_BADLY2_LINE, "abc", "width") gives Parameter "abc" for width
     * is badly. Too few arguments throws MissingFormatArgumentException; extra ones are ignored.
     */
    String ERROR_PARAMETER_BADLY = "Parameter %s is badly.";
    String ERROR_PARAMETER_EMPTY = "Parameter %s is empty.";
    String ERROR_PARAMETER_BADLY2 = "Parameter %s <%s> is badly.";
    String ERROR_PARAMETER_BADLY2_LINE = "Parameter \"%s\" for %s is badly.";

    /**
     * These templates take one argument naming the URL, file, folder or printer involved.
     * ERROR_SMARTCARD_NOT_FOUND and ERROR_ADDRESS_NOT_SET have no placeholder and read as written.
     */
    String  ERROR_URL_BADLY = "URL %s is badly.";
    String  ERROR_FILE_NOT_FOUND = "File %s is not found.";
    String  ERROR_FOLDER_NOT_FOUND = "Folder %s is not found.";
    String ERROR_PRINTER_NOT_FOUND = "Printer \"%s\" in not found on system.";
    String ERROR_SMARTCARD_NOT_FOUND = "Smartcard not found.";
    String ERROR_ADDRESS_NOT_SET = "Address is not set.";

    /**
     * Takes one argument: String.format(ERROR_USB_PROVIDER_NOT_FOUND, "usb4java") gives "USB
     * provider usb4java is not found."
     */
    String ERROR_USB_PROVIDER_NOT_FOUND = "USB provider %s is not found.";

    /**
     * Some headings share their text with later constants. SHOW_PRINTERS, SHOW_STRING_PRINTRES and
     * SHOW_STRING_PRINTERS are all "Printers"; SHOW_SMARTCARDS equals SHOW_STRING_SMARTCARDS; and
     * SHOW_AUDIO_FORMATS equals SHOW_STRING_AUDIO_FORMATS. Each is still a separate constant.
     */
    String SHOW_PRINTERS = "Printers";
    String SHOW_SMARTCARDS = "Smartcards";
    String SHOW_STRING_CARD_PRESENT = "Is card present";
    String SHOW_CODEPAGE = "Codepage";
    String SHOW_KEYBOARD_LAYOUT = "Keyboard layout";
    String SHOW_KEYBOARD_TYPE = "Keyboard type";
    String SHOW_AUDIO_FORMATS = "Audio formats";

    /**
     * SHOW_STRING_BADLY takes one argument: String.format(SHOW_STRING_BADLY, "size") gives "size
     * is badly". Unlike the ERROR_ templates, it has no final full stop.
     */
    String SHOW_STRING_NEXT_ARGUMENTS = "Please use next arguments";
    String SHOW_STRING_BADLY = "%s is badly";
    String SHOW_OPTIONS = "options";
    String SHOW_EXAMPLE = "Example";

    String SHOW_COPYRIGHT = "Copyright(C)";
    String SHOW_ALL_RIGHTS_RESERVED = "All rights reserved.";
    String SHOW_RUS_FEO = "Exampleland, Sample Region, Sampletown";
    String SHOW_USAGE = "Usage";
    String SHOW_SYREVIA_URL = "http://www.examplesoft.example/en";

    String SHOW_STRING_DEFAULT_USER_LANGUAGE = "Default user language";
    String SHOW_STRING_DEFAULT_LANGUAGE_FILE_NAME = "Default language file name";
    String SHOW_STRING_SET_USER_LANGUAGE = "Set user language";
    String SHOW_STRING_SET_LANGUAGE_FILE_NAME = "Set language file name";

    String SHOW_STRING_RDP_SESSION = "RDP Session";
    String SHOW_STRING_RDP_CLIENT = "RDP Client";
    String SHOW_STRING_CONFIGURING_RDP_CLIENT = "Configuring RDP client";
    String SHOW_STRING_LICENSING_AGREEMENT = "Аgreement";
    String SHOW_STRING_CONTACTS = "Contacts";
    String SHOW_STRING_USB_DEVICES = "USB devices";
    String SHOW_STRING_USB_MANAGER = "USB manager";

    /**
     * Built from literals and GRAPE_RDP_CONPANY, this constant expression is joined by the
     * compiler into one string. It breaks lines with explicit "\r\n", so the breaks are the same
     * on every platform regardless of TEXT_LINE_SEPARATOR, and the text ends with a final "\r\n".
     */
    String SHOW_AGREEMENT = "Licensing agreement.\r\n" +
            "Please read attentively this Agreement before using the program.By accepting this\r\n" +
            "Agreement, you agree to become a licensee and express your complete agreement to all\r\n" +
            "regulations and conditions of this license Agreement. If you are not satisfied with\r\n" +
            "the conditions, described in it, then remove the program. The GrapeRDP application,\r\n" +
            "official documentation for the application and other information is exclusive\r\n" +
            "property of " + GRAPE_RDP_CONPANY + ". All rights to intellectual property and copyrights\r\n" +
            "related to the GrapeRDP application,its documentation are owned by " + GRAPE_RDP_CONPANY + ".\r\n" +
            "It is permitted:\r\n" +
            "- free to use this version of the GrapeRDP application on your computer;\r\n" +
            "It is not permitted:\r\n" +
            "- to repeat the logic of the GrapeRDP application in any programming language;\r\n" +
            "- to change the name of the GrapeRDP application;\r\n" +
            "- to make decompilation or disassembling the GrapeRDP application;\r\n" +
            "- to make any changes to the program or its part and also in services and materials\r\n" +
            "  that are included in the GrapeRDP application;\r\n" +
            "- to provide its loan, lease, gift, donation or transfer to another user;\r\n" +
            "\r\n" +
            "For commercial and non- commercial use of the contact the company " + GRAPE_RDP_CONPANY + ".\r\n";

    String SHOW_STRING_LOGIN_OPTIONS = "Login options";
    String SHOW_STRING_SERVER = "Server";
    String SHOW_STRING_PORT = "Port";
    String SHOW_STRING_USERNAME = "User name";
    String SHOW_STRING_PASSWORD = "Password";
    String SHOW_STRING_DOMAIN = "Domain";

    String SHOW_STRING_ALTERNATE_SHELL = "Alternate Shell";
    String SHOW_STRING_WORKING_DIRECTORY = "Working Directory";

    String SHOW_STRING_SCREEN = "Screen";
    String SHOW_STRING_WIDTH = "Width";
    String SHOW_STRING_HEIGHT = "Height";
    String SHOW_STRING_FULLSCREEN = "Fullscreen";
    String SHOW_STRING_COLOR_DEPTH = "Color depth";
    String SHOW_STRING_RESOURCES = "Resources";
    /**
     * These are the display forms of the four values in arraySecurityProtocols, declared in the
     * same order rdp, tls, nla, nlaex. They are not gathered into an array of their own, only into
     * arraysString with everything else.
     */
    String SHOW_STRING_SECURITY_PROTOCOLS = "Security protocols";
    String SHOW_STRING_SECURITY_PROTOCOLS_RDP = "RDP";
    String SHOW_STRING_SECURITY_PROTOCOLS_TLS = "TLS";
    String SHOW_STRING_SECURITY_PROTOCOLS_NLA = "NLA";
    String SHOW_STRING_SECURITY_PROTOCOLS_NLAEX = "NLA ex";
    String SHOW_STRING_CODE_PAGE = "Code page";
    String SHOW_STRING_KEYBOARD = "Keyboard";
    String SHOW_STRING_KEYBOARD_LAYOUT = "Layout";
    String SHOW_STRING_KEYBOARD_TYPE = "Type";
    String SHOW_STRING_CLIPBOARD = "Clipboard";
    String SHOW_STRING_AUDIO = "Audio";
    String SHOW_STRING_SOUND = "Sound";
    String SHOW_STRING_MICROPHONE = "Microphone";
    String SHOW_STRING_AUDIO_FORMATS = "Audio formats";
    String SHOW_STRING_PERFORMANCE = "Performance";
    String SHOW_STRING_PERFORMANCE_FLAGS = "Performance flags";
    /**
     * These are the labels of the eight performance flags, one per name in
     * performanceFlagsStringArray, and they are declared in that array's order.
     */
    String SHOW_STRING_DISABLE_WALLPAPER = "Disable wallpaper";
    String SHOW_STRING_DISABLE_FULLWINDOWDRAG = "Disable full window drag";
    String SHOW_STRING_DISABLE_MENUANIMATIONS = "Disable menu animations";
    String SHOW_STRING_DISABLE_THEMING = "Disable theming";
    String SHOW_STRING_DISABLE_CURSOR_SHADOW = "Disable cursor shadow";
    String SHOW_STRING_DISABLE_CURSORSETTINGS = "Disable cursor settings";
    String SHOW_STRING_ENABLE_FONT_SMOOTHING = "Enable font smoothing";
    String SHOW_STRING_ENABLE_DESKTOP_COMPOSITION = "Enable desktop composition";

    /**
     * Index i here labels the flag at index i of performanceFlagsStringArray and
     * performanceFlagsIntArray. Index 7, for example, is "Enable desktop composition", matching
     * "ENABLE_DESKTOP_COMPOSITION" and 0x100. The three arrays must be changed together.
     */
    String showStringPerformanceFlagsNamesArray[] = {SHOW_STRING_DISABLE_WALLPAPER,
            SHOW_STRING_DISABLE_FULLWINDOWDRAG,
            SHOW_STRING_DISABLE_MENUANIMATIONS,
            SHOW_STRING_DISABLE_THEMING,
            SHOW_STRING_DISABLE_CURSOR_SHADOW,
            SHOW_STRING_DISABLE_CURSORSETTINGS,
            SHOW_STRING_ENABLE_FONT_SMOOTHING,
            SHOW_STRING_ENABLE_DESKTOP_COMPOSITION};
    String SHOW_STRING_PRINTRES = "Printers";
    String SHOW_STRING_PRINTER = "Printer";
    String SHOW_STRING_UPDATE = "Update";
    String SHOW_STRING_ADD = "Add";
    String SHOW_STRING_DELETE = "Delete";
    String SHOW_STRING_PRINTER_NAME = "Printer name";
    String SHOW_STRING_DOS_NAME = "DOS name";
    String SHOW_STRING_DRIVER_NAME = "Driver name";
    String SHOW_STRING_DEFAULT = "Default";
    String SHOW_STRING_USE = "Use";
    String SHOW_STRING_ADD_NEW_PRINTER = "Add new printer";
    /**
     * Takes one argument: String.format(SHOW_STRING_FIELD_EMPTY, SHOW_STRING_PRINTER_NAME) gives
     * Field "Printer name" is empty.
     */
    String SHOW_STRING_FIELD_EMPTY = "Field \"%s\" is empty.";

    String SHOW_STRING_SMARTCARDS = "Smartcards";
    String SHOW_STRING_SMARTCARD = "Smartcard";
    String SHOW_STRING_LOCAL_NAME = "Local name";
    String SHOW_STRING_NAME_ON_SERVER = "Name on server";
    String SHOW_STRING_PRESENT = "Present";
    String SHOW_STRING_ADD_NEW_SMARTCARD = "Add new smartcard";

    String SHOW_STRING_FOLDERS = "Folders";
    String SHOW_STRING_FOLDER = "Folder";
    String SHOW_STRING_PATH = "Path";
    String SHOW_STRING_DEVICE_NAME = "Device name";

    /**
     * Takes the name of the item to remove: with "Printer" it gives "Do you want to delete
     * Printer?".
     */
    String SHOW_STRING_QUESTION_DELETE = "Do you want to delete %s?";

    String SHOW_STRING_INFORMATION = "Information";
    String SHOW_STRING_VERSION = "Version";
    String SHOW_STRING_COMPANY_INFORMATION = "Company information";
    String SHOW_STRING_LICENSE = "License";
    String SHOW_STRING_HELP = "Help";
    String SHOW_STRING_TRACK = "Errors tracking";
    String SHOW_STRING_ERROR = "RDP errors";

    String SHOW_STRING_WINDOW = "Window";
    String SHOW_STRING_TITLE = "Title";
    String SHOW_STRING_WEB_START_CODEBASE = "Codebase";
    String SHOW_STRING_WEB_START_JNLP_FILE_NAME = "JNLP file name";
    String SHOW_STRING_ICON = "Icon";
    String SHOW_STRING_SET_ICON = "Set icon";
    String SHOW_STRING_FILE_IS_NOT_ICON = "Contents of a file does not format icons";
    String SHOW_STRING_BAD_ICON = "Bad icon";
    /**
     * SHOW_STRING_SHOW and the headings after it are display texts. Their wording differs from the
     * lowercase show subcommand names, for example "Dynamic channels" against "dynamic_channel".
     */
    String SHOW_STRING_SHOW = "Show";
    String SHOW_STRING_PRINTERS = "Printers";
    String SHOW_STRING_CODE_PAGES = "Code pages";
    String SHOW_STRING_KEYBOARD_LAYOUTS = "Keyboard layout";
    String SHOW_STRING_KEYBOARD_TYPES = "Keyboard types";
    String SHOW_STRING_DYNAMIC_CHANNELS = "Dynamic channels";
    String SHOW_STRING_HANDLED_DYNAMIC_CHANNEL = "Handled Dynamic channels";
    String SHOW_STRING_NOT_HANDLED_DYNAMIC_CHANNEL = "Not handled Dynamic channels";
    String SHOW_STRING_SELECTED_SECURITY_PROTOCOL = "Selected security protocol";
    String SHOW_STRING_ADDRESS = "Address";
    String SHOW_STRING_LOCAL_PRINTER = "Local printer";
    String SHOW_STRING_NET_RAW_PRINTER = "Net raw printer";
    String SHOW_STRING_LOGON = "Logon";
    String SHOW_STRING_SHOW_LOGON = "Show logon panel";
    String SHOW_STRING_LOG = "Log";
    String SHOW_STRING_FILE = "File";
    String SHOW_STRING_LOG_FILE_SELECTION = "Selecting log file";
    String SHOW_STRING_SPECIFY_FILE_SAVE = "Specify a file to save";
    String SHOW_STRING_LANGUAGE = "Language";

    String SHOW_STRING_RUN_RDP_CLIENT = "Run RDP client";
    String SHOW_STRING_RUN = "Run";

    /**
     * These are diagnostic templates. SHOW_STRING_NOT_HANDLED and SHOW_STRING_COMPONENT_IS_NULL
     * take one argument, while SHOW_STRING_TYPE_COMPONENT_IS and SHOW_STRING_OBJECT_NOT_STRING
     * take two, the second filling "Command is %s". For example,
     * String.format(SHOW_STRING_TYPE_COMPONENT_IS, "JLabel", "width") gives "Type of component is
     * JLabel. Command is width".
     */
    String SHOW_STRING_NOT_HANDLED = "%s is not handled";
    String SHOW_STRING_COMPONENT_IS_NULL = "Component is null. Command is %s";
    String SHOW_STRING_TYPE_COMPONENT_IS = "Type of component is %s. Command is %s";
    String SHOW_STRING_OBJECT_NOT_STRING = "Object has not String type %s. Command is %s";

    String SHOW_STRING_COMMAND_LINE = "Command line";
    String SHOW_STRING_WEB_START = "Web start";
    String SHOW_STRING_INTERNATIONALIZATION = "Internationalization";
    String SHOW_STRING_SAVE = "Save";
    String SHOW_STRING_LOAD = "Load";
    String SHOW_STRING_USER_LANGUAGE = "User language";

    String SHOW_STRING_РARAMETERS_CONFIGURATOR = "Рarameters configurator";
    String SHOW_STRING_START_CONFIGURATOR = "Start configurator";

    String SHOW_STRING_CHANGE_CONGIG_FILE = "Change config file";
    String SHOW_STRING_CHANGE_CONGIG_FILE_SAVED = "Config file was saved";
    String SHOW_STRING_CHANGE_CONGIG_FILE_NOT_SAVED = "Config file was not saved";
    /**
     * SHOW_STRING_RUN_CLIENT repeats the text of SHOW_STRING_RUN_RDP_CLIENT, and
     * SHOW_STRING_WEB_START_CLIENT repeats that of SHOW_STRING_WEB_START; each pair is still two
     * separate constants.
     */
    String SHOW_STRING_RUN_CLIENT = "Run RDP client";
    String SHOW_STRING_WEB_START_CLIENT = "Web start";
    String SHOW_STRING_CLOSE_AFTER_RUN = "Close after run";
    String SHOW_STRING_OUTPUT = "Output";
    String SHOW_STRING_SYSTEM_CONSOLE = "System console";
    String SHOW_STRING_TAB_CONSOLE = "Tab console";
    String SHOW_STRING_WINDOW_CONSOLE = "Window console";
    String SHOW_STRING_CLEAR = "Clear";
    String SHOW_STRING_CONSOLE = "Console";
    String SHOW_STRING_RUN_CONFIG = "Run config file";

    /**
     * Gathers the values of the display and error texts into one array. A new text constant is not
     * added automatically and has to be listed here. Several constants share a text, such as
     * "Printers" three times and "Run RDP client" twice, so a search of this array by text finds
     * the first matching entry and cannot tell those constants apart.
     */
    String arraysString[] = {
            ERROR_STRING_ERRORS
            , ERROR_STRING_ERROR
            , ERROR_PARAMETER_BADLY
            , ERROR_PARAMETER_EMPTY
            , ERROR_PARAMETER_BADLY2
            , ERROR_PARAMETER_BADLY2_LINE
            , ERROR_URL_BADLY
            , ERROR_FILE_NOT_FOUND
            , ERROR_PRINTER_NOT_FOUND
            , ERROR_SMARTCARD_NOT_FOUND
            , ERROR_ADDRESS_NOT_SET
            , SHOW_PRINTERS
            , SHOW_SMARTCARDS
            , SHOW_STRING_CARD_PRESENT
            , SHOW_CODEPAGE
            , SHOW_KEYBOARD_LAYOUT
            , SHOW_KEYBOARD_TYPE
            , SHOW_AUDIO_FORMATS
            , SHOW_STRING_NEXT_ARGUMENTS
            , SHOW_STRING_BADLY
            , SHOW_OPTIONS
            , SHOW_EXAMPLE
            , SHOW_COPYRIGHT
            , SHOW_ALL_RIGHTS_RESERVED
            , SHOW_RUS_FEO
            , SHOW_AGREEMENT
            , SHOW_USAGE
            , GRAPE_RDP_CONPANY
            , SHOW_STRING_DEFAULT_USER_LANGUAGE
            , SHOW_STRING_DEFAULT_LANGUAGE_FILE_NAME
            , SHOW_STRING_SET_LANGUAGE_FILE_NAME
            , SHOW_STRING_SET_USER_LANGUAGE
            , SHOW_STRING_RDP_SESSION
            , SHOW_STRING_RDP_CLIENT
            , SHOW_STRING_CONFIGURING_RDP_CLIENT
            , SHOW_STRING_LICENSING_AGREEMENT
            , SHOW_STRING_CONTACTS
            , SHOW_STRING_LOGIN_OPTIONS
            , SHOW_STRING_SERVER
            , SHOW_STRING_PORT
            , SHOW_STRING_USERNAME
            , SHOW_STRING_PASSWORD
            , SHOW_STRING_DOMAIN
            , SHOW_STRING_ALTERNATE_SHELL
            , SHOW_STRING_WORKING_DIRECTORY
            , SHOW_STRING_SCREEN
            , SHOW_STRING_WIDTH
            , SHOW_STRING_HEIGHT
            , SHOW_STRING_FULLSCREEN
            , SHOW_STRING_COLOR_DEPTH
            , SHOW_STRING_SECURITY_PROTOCOLS
            , SHOW_STRING_SECURITY_PROTOCOLS_RDP
            , SHOW_STRING_SECURITY_PROTOCOLS_TLS
            , SHOW_STRING_SECURITY_PROTOCOLS_NLA
            , SHOW_STRING_SECURITY_PROTOCOLS_NLAEX
            , SHOW_STRING_CODE_PAGE
            , SHOW_STRING_KEYBOARD
            , SHOW_STRING_KEYBOARD_LAYOUT
            , SHOW_STRING_KEYBOARD_TYPE
            , SHOW_STRING_RESOURCES
            , SHOW_STRING_CLIPBOARD
            , SHOW_STRING_AUDIO
            , SHOW_STRING_SOUND
            , SHOW_STRING_MICROPHONE
            , SHOW_STRING_AUDIO_FORMATS
            , SHOW_STRING_PERFORMANCE
            , SHOW_STRING_PERFORMANCE_FLAGS
            , SHOW_STRING_DISABLE_WALLPAPER
            , SHOW_STRING_DISABLE_FULLWINDOWDRAG
            , SHOW_STRING_DISABLE_MENUANIMATIONS
            , SHOW_STRING_DISABLE_THEMING
            , SHOW_STRING_DISABLE_CURSOR_SHADOW
            , SHOW_STRING_DISABLE_CURSORSETTINGS
            , SHOW_STRING_ENABLE_FONT_SMOOTHING
            , SHOW_STRING_ENABLE_DESKTOP_COMPOSITION
            , SHOW_STRING_PRINTRES
            , SHOW_STRING_UPDATE
            , SHOW_STRING_DOS_NAME
            , SHOW_STRING_PRINTER_NAME
            , SHOW_STRING_DRIVER_NAME
            , SHOW_STRING_DEFAULT
            , SHOW_STRING_USE
            , SHOW_STRING_SMARTCARDS
            , SHOW_STRING_LOCAL_NAME
            , SHOW_STRING_NAME_ON_SERVER
            , SHOW_STRING_PRESENT
            , SHOW_STRING_SMARTCARD
            , SHOW_STRING_PRINTER
            , SHOW_STRING_FOLDERS
            , SHOW_STRING_FOLDER
            , SHOW_STRING_PATH
            , SHOW_STRING_DEVICE_NAME
            , SHOW_STRING_QUESTION_DELETE
            , SHOW_STRING_ADD_NEW_SMARTCARD
            , SHOW_STRING_FIELD_EMPTY
            , SHOW_STRING_ADD_NEW_PRINTER
            , SHOW_STRING_DELETE
            , SHOW_STRING_ADD
            , SHOW_SYREVIA_URL
            , SHOW_STRING_INFORMATION
            , SHOW_STRING_VERSION
            , SHOW_STRING_COMPANY_INFORMATION
            , SHOW_STRING_LICENSE
            , SHOW_STRING_HELP
            , SHOW_STRING_TRACK
            , SHOW_STRING_ERROR
            , SHOW_STRING_WINDOW
            , SHOW_STRING_TITLE
            , SHOW_STRING_ICON
            , SHOW_STRING_SET_ICON
            , SHOW_STRING_FILE_IS_NOT_ICON
            , SHOW_STRING_BAD_ICON
            , SHOW_STRING_SHOW
            , SHOW_STRING_PRINTERS
            , SHOW_STRING_CODE_PAGES
            , SHOW_STRING_KEYBOARD_LAYOUTS
            , SHOW_STRING_KEYBOARD_TYPES
            , SHOW_STRING_DYNAMIC_CHANNELS
            , SHOW_STRING_HANDLED_DYNAMIC_CHANNEL
            , SHOW_STRING_NOT_HANDLED_DYNAMIC_CHANNEL
            , SHOW_STRING_SELECTED_SECURITY_PROTOCOL
            , SHOW_STRING_ADDRESS
            , SHOW_STRING_LOCAL_PRINTER
            , SHOW_STRING_NET_RAW_PRINTER
            , SHOW_STRING_LOGON
            , SHOW_STRING_SHOW_LOGON
            , SHOW_STRING_LOG
            , SHOW_STRING_FILE
            , SHOW_STRING_LOG_FILE_SELECTION
            , SHOW_STRING_SPECIFY_FILE_SAVE
            , SHOW_STRING_LANGUAGE
            , SHOW_STRING_RUN_RDP_CLIENT
            , SHOW_STRING_RUN
            , SHOW_STRING_NOT_HANDLED
            , SHOW_STRING_COMPONENT_IS_NULL
            , SHOW_STRING_TYPE_COMPONENT_IS
            , SHOW_STRING_OBJECT_NOT_STRING
            , SHOW_STRING_COMMAND_LINE
            , SHOW_STRING_INTERNATIONALIZATION
            , SHOW_STRING_SAVE
            , SHOW_STRING_LOAD
            , SHOW_STRING_USER_LANGUAGE
            , SHOW_STRING_РARAMETERS_CONFIGURATOR
            , SHOW_STRING_START_CONFIGURATOR
            , SHOW_STRING_CHANGE_CONGIG_FILE
            , SHOW_STRING_CHANGE_CONGIG_FILE_SAVED
            , SHOW_STRING_CHANGE_CONGIG_FILE_NOT_SAVED
            , SHOW_STRING_CHANGE_CONGIG_FILE_SAVED
            , SHOW_STRING_CHANGE_CONGIG_FILE_NOT_SAVED
            , SHOW_STRING_RUN_CLIENT
            , SHOW_STRING_CLOSE_AFTER_RUN
            , SHOW_STRING_OUTPUT
            , SHOW_STRING_SYSTEM_CONSOLE
            , SHOW_STRING_TAB_CONSOLE
            , SHOW_STRING_WINDOW_CONSOLE
            , SHOW_STRING_CLEAR
            , SHOW_STRING_CONSOLE
            , SHOW_STRING_RUN_CONFIG
            , SHOW_STRING_USB_DEVICES
            , SHOW_STRING_USB_MANAGER
    };
}
