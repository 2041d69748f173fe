package com.syrevia.rdp.view.local.configuring;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.view.local.RDPClient;
import com.syrevia.rdp.view.local.RDPFrame;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.utils.UtilsFunc;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class RDPConfigPanel extends RDPSimpleObject implements
		MouseListener, ActionListener, ChangeListener, EditTextListener {
	
	class SmartcardsNode extends TreePanelNode {
		public SmartcardsNode() {
			super();
		}
		
		public SmartcardNode createSmartcard () {
			SmartcardNode sn = new SmartcardNode();
			sn.setTreePanelEvent(this.getTreePanelEvent());
			return sn;
		}
	}
	
	class SmartcardNode extends TreePanelNode {
		boolean present = false;
		boolean use = false;
		String serverName = "";
		
		public SmartcardNode () {
			super();
		}
		
		public boolean isPresent() {
			return present;
		}
		
		public void setPresent(boolean present) {
			this.present = present;
		}

		public boolean isUse() {
			return use;
		}

		public void setUse(boolean use) {
			this.use = use;
		}

		public String getServerName() {
			return serverName;
		}

		public void setServerName(String serverName) {
			this.serverName = serverName;
		}
	}
	
	class FoldersNode extends TreePanelNode {
		public FoldersNode() {
			super();
		}
		
		public FolderNode createFolder () {
			FolderNode f = new FolderNode();
			f.setTreePanelEvent(this.getTreePanelEvent());
			return f;
		}
	}
	
	class FolderNode extends TreePanelNode {
		String dosName = "";
		String deviceName = "";
		boolean exists = false;
		
		public FolderNode () {
			super();
		}

		public String getDosName() {
			return dosName;
		}

		public void setDosName(String dosName) {
			this.dosName = dosName;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public boolean isExists() {
			return exists;
		}

		public void setExists(boolean exists) {
			this.exists = exists;
		}
	}
	
	abstract class TreePanelEvent {
		TreePanel treePanel = null;
		
		public abstract void pressAddButton(DefaultMutableTreeNode node);
		
		public abstract void pressUpdateButton(DefaultMutableTreeNode node);
		
		public abstract void pressDeleteButton(DefaultMutableTreeNode node);
		
		public abstract void pressNode(DefaultMutableTreeNode node);
		
		public abstract void flush();
		
		public abstract void event(DefaultMutableTreeNode node, JComponent component, String paramName, String paramValue);
		
		public TreePanel getTreePanel() {
			return treePanel;
		}
		
		public void setTreePanel(TreePanel treePanel) {
			this.treePanel = treePanel;
		}
	}
	
	LaunchRDPSession launchRDPSession = null;
	
	public JPanel createSmartcardsPanel(LinkedList<CommandLine> list) {
		
		JPanel result = null;
		
		try {
			SmartcardNode smartcardNode = null;
			StringTokenizer st = null;			
			LinkedHashMap<String, SmartcardNode> smarstcardsMap = new LinkedHashMap<>();
			TreePanelEvent treePanelEvent = this.getSmartcardsTreePanelEvent();
			SmartcardsNode smartcardsNode = new SmartcardsNode();
			smartcardsNode.setTreePanelEvent(treePanelEvent);
			smartcardsNode.setName(this.getString("Smartcards"));
			
			String str = "";
			String terminalName;
			
			for (CommandLine c : list) {
				if (c.getCommand().equals("smartcard")) {
					str = c.getLine().trim();
					
					if (!UtilsFunc.empty(str)) {
						try {
							// A "smartcard" line is "name[,serverName]"; the first token is the
							// local name and an optional second one the name given on the server.
							// Entries from the command line are marked as in use.
							st = new StringTokenizer(str, ",");
							smartcardNode = smartcardsNode.createSmartcard();
							smartcardNode.setName(st.nextToken().trim());
							smartcardNode.setUse(true);
							if (st.hasMoreTokens()) {
								smartcardNode.setServerName(st.nextToken().trim());
							}
							
							// Entries with an empty name are dropped; a later line with the same
							// name replaces the earlier one in the map, so only the last is
							// matched against terminals.
							if (!UtilsFunc.empty(smartcardNode.getName())) {
								smarstcardsMap.put(smartcardNode.getName(), smartcardNode);
								smartcardsNode.add(smartcardNode);
							}
							
						} catch (Exception e) {
						}
					}
				}
			}
			
			// Listing terminals can throw when no smart card service or reader is available; that
			// escapes to the outer catch, so the method then returns null and no panel is built
			// even for configured smartcards.
			TerminalFactory tf = TerminalFactory.getDefault();
	        List<CardTerminal> terminals = tf.terminals().list();
	        
	        for (CardTerminal t : terminals){
	        	terminalName = t.getName();
				
	        	// Terminals are matched to configured smartcards by exact name; a terminal with no
	        	// "smartcard" entry gets a fresh node with use left false and no server name.
	        	smartcardNode = smarstcardsMap.get(terminalName);
	        	
	        	if (smartcardNode == null) {
					smartcardNode = smartcardsNode.createSmartcard();
					smartcardNode.setName(terminalName);
	        	}
				
				smartcardNode.setPresent(t.isCardPresent());
				
				// A configured name that matches a terminal reuses its node, so the node is added
				// a second time; DefaultMutableTreeNode.add moves an existing child to the end
				// rather than duplicating it, so configured terminals end up after configured-only
				// entries, in terminal order.
				smartcardsNode.add(smartcardNode);
			}
			
			result = new TreePanel (
					smartcardsNode,
					new SmsrtcardsTreeCellRenderer(),
					new DefaultTreeModel(smartcardsNode),
					treePanelEvent,
					true,
					true,
					true,
					250
               );
			
		} catch (Exception e) {
			out(e);
		}
		
		return result;
	}
	
	public JPanel createFileSystemPanel(LinkedList<CommandLine> list) {
		
		JPanel result = null;
		
		try {
			FolderNode folderNode = null;
			StringTokenizer st = null;			
			TreePanelEvent treePanelEvent = this.getFoldersTreePanelEvent();
			FoldersNode foldersNode = new FoldersNode();
			foldersNode.setTreePanelEvent(treePanelEvent);
			foldersNode.setName(this.getString("Folders"));
			
			String str = "";
			
			for (CommandLine c : list) {
				if (c.getCommand().equals("fs")) {
					str = c.getLine().trim();
					
					if (!UtilsFunc.empty(str)) {
						try {
							// An "fs" line must have three comma-separated tokens: DOS name,
							// device name and local path. With fewer, nextToken throws and the
							// inner catch silently skips the line.
							st = new StringTokenizer(str, ",");
							folderNode = foldersNode.createFolder();
							folderNode.setDosName(st.nextToken().trim());
							folderNode.setDeviceName(st.nextToken().trim());
							folderNode.setName(st.nextToken().trim());
							
							if (!UtilsFunc.empty(folderNode.getName())) {
								// The existence flag reflects the path at the moment the panel is
								// built and is not refreshed later.
								folderNode.setExists((new File(folderNode.getName())).exists());
								foldersNode.add(folderNode);
							}
						} catch (Exception e) {
						}
					}
				}
			}
			
			result = new TreePanel (
					foldersNode,
					new FoldersTreeCellRenderer(),
					new DefaultTreeModel(foldersNode),
					treePanelEvent,
					true,
					false,
					true,
					250
               );
			
		} catch (Exception e) {
			out(e);
		}
		
		return result;
	}
	
	/**
	 * Returns the position in arr of the integer given for the command, or def when the parameter
	 * is missing or not a number. If neither matches any entry, index 0 is returned, not def.
	 * Every element of arr must be an Integer.
	 */
	public int getIndex(LinkedList<CommandLine> list, Object[] arr, String command, int def) {
		int result = 0;
		
		try {
			String str = "";
			
			int num = def;

			try {
				str = this.getParameter(list, command).trim();
				num = Integer.parseInt(str);
			} catch (Exception e) {
			}
			
			for (int i=0; i < arr.length; i++) {
				if (((Integer) arr[i]).intValue() == num) {
					result = i;
					break;
				}
			}
			
		} catch (Exception e) {
			out(e);
		}
		
		return result;
	}
	
	// Finds the name in row 1 and returns the value at the same position in row 0
	public String getValue(Object[][] selection, String str) {
		String result = "";
		
		try {
			for (int i=0; i < selection[1].length; i++) {
				if (((String) selection[1][i]).equals(str)) {
					result = ((Integer) selection[0][i]).toString();
					break;
				}
			}
		} catch (Exception e) {
			out(e);
		}
		
		return result;
	}
	
	@Override
	public String getString(String var) {
		return getLaunchRDPSession().getString(var);
	}
	
	public JLabel createLabel(String text, String iconName) {
		JLabel result = new JLabel ();
		
		try {
			result.setText(text);
			result.setHorizontalAlignment(SwingConstants.CENTER);
			result.setAlignmentX(0.5f);
			result.setHorizontalTextPosition(SwingConstants.CENTER);
			result.setVerticalTextPosition(SwingConstants.BOTTOM);
			result.setIcon(RDPUtils.getIcon(iconName, 64, 64));
			result.setBorder(this.getEmptyBorder());
			result.addMouseListener(this);
			
		} catch (Exception e) {
			out(e);
		}
		
		return result;
	}
	
	/**
	 * Each selected checkbox adds a destination, so one message may go to the console, the panel
	 * and the window at once; the window is created on first use and shown again if hidden.
	 */
	@Override
	public void systemOut(String var) {
		try {
			if (((JCheckBox) this.getComponent("output_console")).isSelected()) {
				System.out.println (var);
			}
			if (((JCheckBox) this.getComponent("output_panel")).isSelected()) {
				Document doc = this.getEditorTabConsol().getDocument();
				doc.insertString(doc.getLength(), var + "\r\n", null);
			}
			if (((JCheckBox) this.getComponent("output_window")).isSelected()) {
				if (!isOutputFrame()) {					
					this.initOutputFrame();
				}
				JFrame df = getOutputFrame();
				if (df != null) {
					df.setVisible(true);
					Document doc = this.getEditorFrameConsol().getDocument();
					doc.insertString(doc.getLength(), var + "\r\n", null);
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void removeCommand(LinkedList<CommandLine> list, String [] commands) { 
		try {
			LinkedList<CommandLine> delList = new LinkedList<>();
			
			for (CommandLine c : list) {
				for (String command:commands) {
					if (c.getCommand().equals(command)) {
						delList.add(c);
					}					
				}
			}
			
			for (CommandLine c : delList) {
				list.remove(c);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Settings are saved before the output window is disposed, so a failure while saving skips the
	 * dispose.
	 */
	public void closeRDPPanel() {
		try {
			saveConfig();
			
			JFrame df = getOutputFrame();
			if (df != null) {
				if (df.isVisible()) {
					df.setVisible(false);
				}
				df.dispose();
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * The full parameter list is stored on the launcher before "configurator" is removed; only the
	 * reduced list is used to start the session.
	 */
	public void runRDPAction() {
		try {
			LinkedList<CommandLine> list = new LinkedList<>();				
			this.createPrametersList(list);					
			LaunchRDPSession launchRDPSession = new LaunchRDPSession(this);
			launchRDPSession.setRDPCommandLine(list);
			this.removeCommand(list, new String[] {
				"configurator"
			});
			
			RDPSession rdpSession = launchRDPSession.launch(RDPClient.class, list);
			
			// A window is opened and connections started only when launch returned a session with
			// a non-empty address; the configuration frame may still close afterwards.
			if (rdpSession != null && !UtilsFunc.empty(rdpSession.getAddress())) {
				@SuppressWarnings("unused")
				RDPFrame rdpFrame = new RDPFrame(rdpSession);
				
				rdpSession.startConnections();
			}
			if (((JCheckBox) this.getComponent("close_after_run")).isSelected()) {
				this.getRDPConfigFrame().closeFrame();
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * codebase and jnlp only describe the Web Start file, so they are left out of the command
	 * line.
	 */
	public String createCommandLine() {
		StringBuffer str = new StringBuffer ("java -jar graperdp.jar");
		
		try {
			LinkedList<CommandLine> list = new LinkedList<>();				
			this.createPrametersList(list);					
						
			for (CommandLine c : list) {
				if (!c.getCommand().equalsIgnoreCase("codebase") && !c.getCommand().equalsIgnoreCase("jnlp")) {					
					str.append(" -").append(c.toString());
				}
			}
			
		} catch (Exception e) {
			out(e);
		}
		
		return str.toString();
	}
	
	public String createWebStart() {
		StringBuffer str = new StringBuffer();
		
		try {
			int num = 0;
			int step = 2;
			
			str.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("\r\n");
			
			// An empty codebase gets a placeholder so the generated file is still well formed; an
			// empty jnlp name gets a default that is also written back into the field.
			String codebase = ((JTextField) this.getComponent("codebase")).getText().trim();
			
			if (UtilsFunc.empty(codebase)) {
				codebase = "http://please_enter_codebase";
			}
			
			String jnlp = ((JTextField) this.getComponent("jnlp")).getText().trim();
			
			if (UtilsFunc.empty(jnlp)) {
				jnlp = "graperdp.jnlp";
				((JTextField) this.getComponent("jnlp")).setText(jnlp);
			}
						
			// num is the indentation in spaces and changes by step around each nested element; it
			// must return to 0 before the closing tag.
			str.append(getEmpty(num)).append("<jnlp spec=\"1.0+\" codebase=\"").append(codebase).append("\" href=\"").append(jnlp).append("\">").append("\r\n");
			
			num += step;
			
			str.append(getEmpty(num)).append("<information>").append("\r\n");
			
			num += step;
			
			str.append(getEmpty(num)).append("<title>GrapeRDP</title>").append("\r\n");
			
			str.append(getEmpty(num)).append("<vendor>Example Vendor Ltd</vendor>").append("\r\n");
			
			str.append(getEmpty(num)).append("<homepage href=\"http://vendor.example/en\"/>").append("\r\n");
			
			str.append(getEmpty(num)).append("<description>java RDP client</description>").append("\r\n");
			
			num -= step;
			
			str.append(getEmpty(num)).append("</information>").append("\r\n");
			
			str.append(getEmpty(num)).append("<security>").append("\r\n");
			
			num += step;
			
			str.append(getEmpty(num)).append("<all-permissions/>").append("\r\n");
			
			num -= step;
			
			str.append(getEmpty(num)).append("</security>").append("\r\n");
			
			str.append(getEmpty(num)).append("<resources>").append("\r\n");
			
			num += step;
			
			str.append(getEmpty(num)).append("<j2se version=\"1.8+\" />").append("\r\n");
			
			str.append(getEmpty(num)).append("<jar href=\"graperdp.jar\" />").append("\r\n");
			
			num -= step;
			
			str.append(getEmpty(num)).append("</resources>").append("\r\n");
			
			str.append(getEmpty(num)).append("<application-desc main-class=\"com.syrevia.rdp.view.local.RDPClient\">").append("\r\n");
			
			num += step;

			LinkedList<CommandLine> list = new LinkedList<>();				
			this.createPrametersList(list);					
						
			for (CommandLine c : list) {
				if (!c.getCommand().equalsIgnoreCase("codebase") && !c.getCommand().equalsIgnoreCase("jnlp")) {
					str.append(getEmpty(num)).append("<argument>")
					.append("-").append(c.getCommand())
					.append("</argument>")
					.append("\r\n");
					
					// Each option becomes one argument for its name and, when it has a value, a
					// second for the value. Values are inserted without XML escaping.
					if (!UtilsFunc.empty(c.getLine())) {
						str.append(getEmpty(num)).append("<argument>")
						.append(c.getLine())
						.append("</argument>")
						.append("\r\n");
					}
				}
			}
						
			num -= step;
			
			str.append(getEmpty(num)).append("</application-desc>").append("\r\n");
			
			num -= step;
			
			str.append(getEmpty(num)).append("</jnlp>").append("\r\n");
			
		} catch (Exception e) {
			out(e);
		}
		
		return str.toString();
	}
	
	/**
	 * Returns num spaces; zero or a negative number gives an empty string.
	 */
	public String getEmpty(int num) {
		StringBuffer result = new StringBuffer ();
		
		for (int i=0; i < num; i++) {
			result.append(" ");
		}
		
		return result.toString();
	}
	
	/**
	 * Writes one "command=value" line per parameter, trimmed, including codebase and jnlp.
	 */
	public String createConfig() {
		StringBuffer result = new StringBuffer ();
		
		try {
			LinkedList<CommandLine> list = new LinkedList<>();				
			this.createPrametersList(list);					
						
			for (CommandLine c : list) {
				result.append(c.getCommand().trim()).append("=").append(c.getLine().trim()).append("\r\n");
			}
			
		} catch (Exception e) {
			out(e);
		}
		
		return result.toString();
	}
}
