package com.syrevia.rdp.view.local.configuring;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.utils.UtilsFunc;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class RDPConfigPanel extends RDPSimpleObject implements MouseListener, ActionListener, ChangeListener, EditTextListener {

class PrintersNode extends TreePanelNode {
	
	public PrintersNode() {
		super();
	}
	
	/**
	 * New printer nodes share this node's tree event so edits on them reach the same handler.
	 */
	public PrinterNode createPrinter() {
		PrinterNode printer = new PrinterNode();
		printer.setTreePanelEvent(getTreePanelEvent());
		
		return printer;
	}

	public NetRawPrinterNode createNetRawPrinter() {
		NetRawPrinterNode printer = new NetRawPrinterNode();
		printer.setTreePanelEvent(getTreePanelEvent());
		
		return printer;
	}
}

/**
 * A printer reached by address and port; port stays 0 until set.
 */
class NetRawPrinterNode extends PrinterNode {
	String address = "";
	int port = 0;
	
	public NetRawPrinterNode() {
		super();
	}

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

}

/**
 * Callbacks for the tree panel's add, update, delete and selection actions; the panel is attached
 * afterwards through setTreePanel.
 */
abstract class TreePanelEvent {
	TreePanel treePanel = null;
	
	public abstract void pressAddButton(DefaultMutableTreeNode node);
	public abstract void pressUpdateButton(DefaultMutableTreeNode node);
	public abstract void pressDeleteButton(DefaultMutableTreeNode node);
	public abstract void pressNode(DefaultMutableTreeNode node);
	public abstract void flush();
	public abstract void event(DefaultMutableTreeNode node, JComponent component, String oldValue, String newValue);

	public TreePanel getTreePanel() {
		return treePanel;
	}

	public void setTreePanel(TreePanel treePanel) {
		this.treePanel = treePanel;
	}
	
}

	/**
	 * Each create method builds its rows into a component map, then lays them out; any exception
	 * is logged and the partly filled panel is still returned.
	 */
	public JPanel createInformationPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Information")));
			setLabelCheckBox(getString("Version"), "version", this, list, map, true);
			setLabelCheckBox(getString("Company information"), "info", this, list, map, true);
			setLabelCheckBox(getString("License"), "license", this, list, map, true);
			setLabelCheckBox(getString("Help"), "help", this, list, map, true);
			setLabelCheckBox(getString("Language"), "lang", this, list, map, true);
			setLabelCheckBox(getString("Errors tracking"), "track", this, list, map, true);
			setLabelCheckBox(getString("RDP errors"), "error", this, list, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createLoginPasswordPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Logon")));
			setLabelCheckBox(getString("Show logon panel"), "logon_panel", this, list, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createLogPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Log")));
			setLabelCheckBox(getString("Log"), "log", this, list, map, true);
			// The log parameter doubles as the file name; when empty, a relative "log.txt" is
			// shown, resolved against the working directory.
			String logFile = getParameter(list, "log");
			if (UtilsFunc.empty(logFile)) {
				logFile = new File("log.txt").getPath();
			}
			setLabelLabel(getString("File"), "log", "log_file_name", logFile, map, true);
			setComponentsToPanel(panel, map);
			// The file button is added after the mapped rows so it sits below them.
			panel.add(getLogFileButton());
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createWindowPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Window")));
			setLabelField(getString("Title"), "window_title", 0, 0, list, map, true);
			setLabelLabel(getString("Icon"), "window_icon", getParameter(list, "window_icon"), map, true);
			setComponentsToPanel(panel, map);
			// The icon preview is shown only for an existing regular file; otherwise the button
			// keeps whatever icon it already had.
			String fileName = getParameter(list, "window_icon");
			if (!UtilsFunc.empty(fileName)) {
				File file = new File(fileName);
				if (file.exists() && file.isFile()) {
					Icon icon = null;
					try {
						// The preview is scaled to 32x32.
						icon = RDPUtils.getIcon(file, 32, 32);
					} catch (Exception e) {
						// an unreadable icon file leaves the button without an icon
					}
					if (icon != null) {
						getIconButton().setIcon(icon);
					}
				}
			}
			panel.add(getIconButton());
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createShowPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Resources")));
			setLabelCheckBox(getString("Printers"), "show", "printer", list, this, map, true);
			setLabelCheckBox(getString("Smartcards"), "show", "smartcard", list, this, map, true);
			setLabelCheckBox(getString("Code pages"), "show", "codepage", list, this, map, true);
			setLabelCheckBox(getString("Keyboard layout"), "show", "keyboard_layout", list, this, map, true);
			setLabelCheckBox(getString("Keyboard types"), "show", "keyboard_type", list, this, map, true);
			setLabelCheckBox(getString("Audio formats"), "show", "audio_formats", list, this, map, true);
			setLabelCheckBox(getString("Dynamic channels"), "show", "dynamic_channel", list, this, map, true);
			setLabelCheckBox(getString("Handled Dynamic channels"), "show", "handled_dynamic_channel", list, this, map, true);
			setLabelCheckBox(getString("Not handled Dynamic channels"), "show", "not_handled_dynamic_channel", list, this, map, true);
			setLabelCheckBox(getString("Selected security protocol"), "show", "selected_security_protocol", list, this, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createLogonPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Login options")));
			setLabelField(getString("Server"), "server", 0, 0, list, map, true);
			// Port defaults to 3389 when not configured.
			setLabelFieldInt(getString("Port"), "port", 5, 5, 3389, list, map, true);
			setLabelField(getString("User name"), "username", 0, 0, list, map, true);
			setLabelPasswordField(getString("Password"), "password", 0, list, map, true);
			setLabelField(getString("Domain"), "domain", 0, 0, list, map, true);
			setLabelField(getString("Alternate Shell"), "shell", 0, 0, list, map, true);
			setLabelField(getString("Working Directory"), "folder", 0, 0, list, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createSecurityProtocolsPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Security protocols")));
			// RDP is always selected; TLS defaults to on and NLA variants to off when no protocol
			// list is given.
			boolean rdpSelected = true;
			boolean tlsSelected = UtilsFunc.isFlag(1, 1);
			boolean nlaSelected = false;
			boolean nlaexSelected = false;
			String line = "";
			String val = getParameter(list, "sec_protocols");
			// A given protocol list replaces the defaults, so only the named entries are selected;
			// unknown names are ignored and matching is case-insensitive.
			if (!UtilsFunc.empty(val)) {
				tlsSelected = false;
				nlaSelected = false;
				nlaexSelected = false;
				StringTokenizer tokenizer = new StringTokenizer(val.trim(), ",");
				while (tokenizer.hasMoreTokens()) {
					line = tokenizer.nextToken().trim().toLowerCase();
					if (!UtilsFunc.empty(line)) {
						if (line.equalsIgnoreCase("tls")) {
							tlsSelected = true;
							continue;
						}
						if (line.equalsIgnoreCase("nla")) {
							nlaSelected = true;
							continue;
						}
						if (line.equalsIgnoreCase("nlaex")) {
							nlaexSelected = true;
						}
					}
				}
			}
			setLabelCheckBox(getString("RDP"), "sec_protocols", "rdp", rdpSelected, this, map, true);
			setLabelCheckBox(getString("TLS"), "sec_protocols", "tls", tlsSelected, this, map, true);
			setLabelCheckBox(getString("NLA"), "sec_protocols", "nla", nlaSelected, this, map, true);
			setLabelCheckBox(getString("NLA ex"), "sec_protocols", "nlaex", nlaexSelected, this, map, true);
			// plain RDP security is always offered
			getComponent("sec_protocols", "rdp").setEnabled(false);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createScreenPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Screen")));
			// Defaults of 800x600 apply when neither width, height nor size is configured.
			setLabelFieldInt(getString("Width"), "width", 5, 5, 800, list, map, true);
			setLabelFieldInt(getString("Height"), "height", 5, 5, 600, list, map, true);
			String size = getParameter(list, "size");
			String widthStr = getParameter(list, "width");
			String heightStr = getParameter(list, "height");
			// a "WxH" size fills in whichever of width and height is missing
			if (!UtilsFunc.empty(size) && (UtilsFunc.empty(widthStr) || UtilsFunc.empty(heightStr))) {
				int width = 800;
				int height = 600;
				int widthSize = 800;
				int heightSize = 600;
				try {
					width = Integer.parseInt(widthStr);
				} catch (Exception e) {
					// keep default width
				}
				try {
					height = Integer.parseInt(heightStr);
				} catch (Exception e) {
					// keep default height
				}
				// Without an "x", or with an unparsable half, the missing dimension falls back to
				// 800x600.
				int index = size.indexOf("x");
				if (index != -1) {
					try {
						widthSize = Integer.parseInt(size.substring(0, index).trim());
					} catch (Exception e) {
						// keep default width
					}
					try {
						heightSize = Integer.parseInt(size.substring(index + 1).trim());
					} catch (Exception e) {
						// keep default height
					}
				}
				if (UtilsFunc.empty(widthStr)) {
					width = widthSize;
				}
				if (UtilsFunc.empty(heightStr)) {
					height = heightSize;
				}
				((JTextField) getComponent("width")).setText(Integer.toString(width));
				((JTextField) getComponent("height")).setText(Integer.toString(height));
			}
			setLabelCheckBox(getString("Fullscreen"), "fullscreen", this, list, map, true);
			String[] colorDepthArray = {"8", "16", "24", "32"};
			// Index 2 selects "24" as the default depth when none is configured.
			setLabelComboBox(getString("Color depth"), "color_depth", colorDepthArray, 2, list, map, true);
			// Width and height stay editable only while fullscreen is off.
			boolean enable = !((JCheckBox) getComponent("fullscreen")).isSelected();
			getComponent("width").setEnabled(enable);
			getComponent("height").setEnabled(enable);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createCodePagePanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Code page")));
			// Code page defaults to 1252 when not configured.
			setComboBox(list, rdpCodePageIdentifiersArrayValues, "Code page", "codepage", 1252, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createKeyboardPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Keyboard")));
			// Layout defaults to 2057 and type to 4 when not configured.
			setComboBox(list, rdpKeyboardLayoutArrayValues, "Layout", "keyboard_layout", 2057, map, true);
			setComboBox(list, rdpKeyboardTypeArrayValues, "Type", "keyboard_type", 4, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createClipboardPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Clipboard")));
			setLabelCheckBox(getString("Clipboard"), "clipboard", this, list, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createAudioPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Audio")));
			setLabelCheckBox(getString("Sound"), "sound", this, list, map, true);
			setLabelCheckBox(getString("Microphone"), "audio_input", this, list, map, true);
			String val = getParameter(list, "audio_format");
			// Duplicates in the configured list are kept as given.
			LinkedList<Integer> listFormat = new LinkedList<>();
			if (!UtilsFunc.empty(val)) {
				val = val.trim();
				String line = "";
				StringTokenizer tokenizer = new StringTokenizer(val, ",");
				while (tokenizer.hasMoreTokens()) {
					line = tokenizer.nextToken().trim();
					if (!UtilsFunc.empty(line)) {
						try {
							listFormat.add(Integer.parseInt(line));
						} catch (Exception e) {
							// skip non-numeric formats
						}
					}
				}
			}
			// An empty or fully non-numeric audio_format list falls back to the default supported
			// formats, so the list never starts empty.
			if (listFormat.size() == 0) {
				for (int i = 0; i < RDP_DEFAULT_PARAMETER_AUDIO_FORMAT_SUPPORT_LIST.length; i++) {
					listFormat.add(RDP_DEFAULT_PARAMETER_AUDIO_FORMAT_SUPPORT_LIST[i]);
				}
			}
			setLabelList(getString("Audio formats"), "audio_format", rdpAudioFormaArrayValues,
					listFormat.toArray(new Integer[listFormat.size()]), list, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createPerformanceFlagsPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Performance flags")));
			// Flags start cleared and are set only by tokens from the performance_flags list.
			boolean[] performanceFlags = new boolean[performanceFlagsIntArray.length];
			for (int i = 0; i < performanceFlags.length; i++) {
				performanceFlags[i] = false;
			}
			String line = "";
			String val = getParameter(list, "performance_flags");
			if (!UtilsFunc.empty(val)) {
				boolean foundData = false;
				int index = -1;
				StringTokenizer tokenizer = new StringTokenizer(val.trim(), ",");
				while (tokenizer.hasMoreTokens()) {
					foundData = false;
					line = tokenizer.nextToken().trim();
					if (!UtilsFunc.empty(line)) {
						// a flag is given either by its index or by its name
						try {
							index = Integer.parseInt(line);
						} catch (Exception e) {
							index = -1;
						}
						// Numeric tokens are accepted only within the flag table's bounds;
						// out-of-range numbers then fall through to the name lookup, where they
						// normally match nothing and are ignored.
						if (index > -1 && index < performanceFlagsIntArray.length) {
							performanceFlags[index] = true;
							foundData = true;
						}
						if (!foundData) {
							// Name lookup relies on performanceFlagsStringArray being parallel to
							// performanceFlagsIntArray, so index i means the same flag in both.
							for (int i = 0; i < performanceFlagsStringArray.length; i++) {
								if (line.equalsIgnoreCase(performanceFlagsStringArray[i])) {
									performanceFlags[i] = true;
									foundData = true;
									break;
								}
							}
						}
					}
				}
			}
			// Labels come from showStringPerformanceFlagsNamesArray, which must have at least as
			// many entries as the flag table.
			for (int i = 0; i < performanceFlags.length; i++) {
				setLabelCheckBox(getString(showStringPerformanceFlagsNamesArray[i]), "performance_flags",
						performanceFlagsStringArray[i], performanceFlags[i], this, map, true);
			}
			setComponentsToPanel(panel, map);
			return panel;
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	public JPanel createPrintersPanel(LinkedList<CommandLine> list) {
		JPanel panel = null;
		try {
			PrinterNode printer = null;
			StringTokenizer tokenizer = null;
			LinkedHashMap<String, PrinterNode> printersMap = new LinkedHashMap<>();
			String line = "";
			TreePanelEvent treePanelEvent = getPrintersTreePanelEvent();
			PrintersNode printers = new PrintersNode();
			printers.setTreePanelEvent(treePanelEvent);
			printers.setName(getString("Printers"));
			for (CommandLine commandLine : list) {
				if (!commandLine.getCommand().equals("printer") && !commandLine.getCommand().equals("net_raw_printer")) {
					continue;
				}
				line = commandLine.getLine().trim();
				if (!UtilsFunc.empty(line)) {
					try {
						tokenizer = new StringTokenizer(line, ",");
						if (commandLine.getCommand().equals("printer")) {
							printer = printers.createPrinter();
						} else if (commandLine.getCommand().equals("net_raw_printer")) {
							printer = printers.createNetRawPrinter();
						}
						printer.setDosName(tokenizer.nextToken().trim());
						printer.setName(tokenizer.nextToken().trim());
						printer.setDriverName(tokenizer.nextToken().trim());
						if (printer instanceof NetRawPrinterNode) {
							((NetRawPrinterNode) printer).setAddress(tokenizer.nextToken().trim());
							try {
								((NetRawPrinterNode) printer).setPort(Integer.parseInt(tokenizer.nextToken().trim()));
							} catch (Exception e) {
								// keep default port
							}
						}
						// Any missing token throws NoSuchElementException, which drops the whole
						// line; only an unparsable port is tolerated and leaves port at 0.
						printer.setDefaultPrinter(Boolean.parseBoolean(tokenizer.nextToken().trim().toLowerCase()));
						printer.setUse(true);
						// Entries without a printer name are parsed but neither kept nor shown,
						// and a later line with the same name replaces the earlier one in the map.
						if (!UtilsFunc.empty(printer.getPrinterName())) {
							printersMap.put(printer.getPrinterName(), printer);
							printers.add(printer);
						}
					} catch (Exception e) {
						// skip incomplete printer lines
					}
				}
			}
			// Printers found on this machine are merged with the configured ones by name; a
			// configured entry keeps its settings, and an unlisted service gets a new node that is
			// not marked in use.
			PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
			for (int i = 0; i < services.length; i++) {
				PrintService printService = services[i];
				printer = printersMap.get(printService.getName());
				if (printer == null) {
					printer = printers.createPrinter();
					printer.setName(printService.getName());
					printersMap.put(printService.getName(), printer);
				}
				printers.add(printer);
			}
			// keep only one default printer; without one, the first used printer becomes default
			boolean isDefault = false;
			PrinterNode first = null;
			for (PrinterNode printerNode : printersMap.values()) {
				if (printerNode.isUse()) {
					if (first == null) {
						first = printerNode;
					}
					if (printerNode.isDefaultPrinter()) {
						if (isDefault) {
							printerNode.setDefaultPrinter(false);
						} else {
							isDefault = true;
						}
					}
				}
			}
			if (!isDefault && first != null) {
				first.setDefaultPrinter(true);
			}
			// Any failure before this point leaves the panel null, so callers get null instead of
			// an empty panel.
			panel = new TreePanel(printers, new PrintersTreeCellRenderer(), new DefaultTreeModel(printers),
					treePanelEvent, true, true, true, 250);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}
}
