/*
 * Builds the Swing configuration screen for the RDP client: a column of large icon labels on the
 * left, each owning an array of tabs shown in a central tabbed pane, plus a run button. Every
 * option control is registered in rdpClientParametersMap under a parameter key and a component
 * key, and is initialised from the CommandLine list the panel was built from. createPrametersList
 * later reads these controls back into a new CommandLine list, which feeds the generated command
 * line, the web start descriptor, the saved config file and the launch of a session. Printers,
 * smartcards and folders are edited in TreePanel trees whose TreePanelEvent handlers build
 * per-node forms and copy edited values back into the nodes through flush. createPanel must run
 * before anything reads the controls, because getComponent returns null for controls that have not
 * been built yet.
 */
package com.syrevia.rdp.view.local.configuring;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.view.local.RDPClient;
import com.syrevia.rdp.view.local.RDPFrame;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.rdp.view.local.components.TextFieldInt;
import com.syrevia.rdp.view.local.components.TextFieldLimit;
import com.syrevia.utils.UtilsFunc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.util.Calendar;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Acts as the single listener for the section labels (mouse), buttons, checkboxes and combo boxes
 * (action), the main tabbed pane (change) and the language field (edit text). Each handler
 * dispatches by comparing the event source with lazily created components, and each lazy getter
 * always returns the same instance, so identity comparison works.
 */
public class RDPConfigPanel extends RDPSimpleObject implements MouseListener,ActionListener,ChangeListener,EditTextListener {
			
	/**
	 * HTML kit for the contacts page. Its view factory wraps the default one, so img elements that
	 * have a src are drawn by ImageDocView, which loads the picture through RDPUtils instead of
	 * from the src URL.
	 */
	class HTMLEditorKitImage extends HTMLEditorKit { 
		  @Override
		public ViewFactory getViewFactory() { 
		    return new ViewFactoryImage(super.getViewFactory()); 
		  } 
		} 

    /**
     * A check box that also carries the numeric value of the option it stands for. setLabelList
     * creates one per list row, taking the value from row 0 of the model table and the text from
     * row 1.
     */
    class CheckBoxIntStr extends JCheckBox {
        int value = 0;

        public CheckBoxIntStr(int value, String text, boolean selected) {
            this.value = value;
            setText(text);
            setSelected(selected);
        }
    }
		
	/**
	 * A JList whose rows are live CheckBoxIntStr objects. The renderer returns the element itself,
	 * and a mouse press flips the element under the pointer, so the model objects hold the checked
	 * state that createPrametersList later reads by position.
	 */
	class JCheckBoxList extends JList<CheckBoxIntStr> {

		 public JCheckBoxList() {
		    super();
		    setCellRenderer(new CheckBoxListCellRenderer(this));
		    // Toggles the checkbox under the mouse on every press
		    addMouseListener(new MouseAdapter() {
		        @Override
			public void mousePressed(MouseEvent e) {
		            // locationToIndex returns -1 only when the model is empty; a press below the
		            // last row maps to the nearest row, so that row toggles.
		            int index = locationToIndex(e.getPoint());
		            if (index != -1) {
		            	CheckBoxIntStr checkbox = (CheckBoxIntStr) getModel().getElementAt(index);
		                checkbox.setSelected(!checkbox.isSelected());
		                // The element was changed in place without any model event, so the list
		                // has to be repainted by hand to show the new check state.
		                repaint();
		            }
		        }
		    });
		    // Selection only moves the highlight border; the checked state is independent of it
		    // and is changed only by the mouse handler above.
		    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		/**
		 * Same setup as the no-argument constructor (renderer, toggle handler, single selection),
		 * after which the given model replaces the default empty one.
		 */
		public JCheckBoxList(ListModel<CheckBoxIntStr> dataModel) {
			this();
			setModel(dataModel);		
		}
	}
		
	/**
	 * Renders each row by styling and returning the CheckBoxIntStr element itself, so no separate
	 * renderer component exists; colors, font and enabled state come from the list passed to each
	 * call.
	 */
	class  CheckBoxListCellRenderer implements ListCellRenderer<CheckBoxIntStr> {
		Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
		JCheckBoxList list=null;
		public CheckBoxListCellRenderer(JCheckBoxList list) {
			this.list=list;
		}
		@Override
		public Component getListCellRendererComponent(JList<? extends CheckBoxIntStr> list,
				CheckBoxIntStr value, 
			          int index, 
			          boolean isSelected, 
			          boolean cellHasFocus) {

			    // Each row object is its own painted component; the cast only widens access to the
			    // JCheckBox setters used below.
			    JCheckBox checkbox = (JCheckBox) value;
			    checkbox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			    checkbox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			    checkbox.setEnabled(list.isEnabled());
			    checkbox.setFont(list.getFont());
			    checkbox.setFocusPainted(false);
			    checkbox.setBorderPainted(true);
			    // Selected rows get the look-and-feel's focus highlight border, others a 1-pixel
			    // empty border of the same thickness so the text does not shift between states.
			    checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
			    return checkbox;
		}
		
	};
	
	
	/**
	 * Callback set a TreePanel forwards to: its Add, Update and Delete buttons, node selection
	 * from the tree renderers, and changes of detail-form controls through event. flush copies the
	 * current node's form values back into the node and is called before switching node and before
	 * commands are generated. The TreePanel constructor stores itself here, so getTreePanel stays
	 * null until a panel has been built.
	 */
	abstract class TreePanelEvent{
		
		TreePanel treePanel=null;
		
		public abstract void pressAddButton(DefaultMutableTreeNode node);
		
		public abstract void pressUpdateButton(DefaultMutableTreeNode node);
		
		public abstract void pressDeleteButton(DefaultMutableTreeNode node);
		
		public abstract void pressNode(DefaultMutableTreeNode node);
		
		public abstract void flush();
		
		/**
		 * Called by TreePanel.actionPerformed with the group key minus its mask prefix as key (the
		 * node name) and the component key as param, for example printer_use.
		 */
		public abstract void event(DefaultMutableTreeNode node, JComponent component,String key, String param);

		public TreePanel getTreePanel() {
			return treePanel;
		}

		public void setTreePanel(TreePanel treePanel) {
			this.treePanel = treePanel;
		}
		
		
	}
	
	/**
	 * Keys handled by the generic branch of createPrametersList: one control stored under the same
	 * component key, turned into a command with at most one value. A key not listed here needs its
	 * own branch there or it is reported as not handled.
	 */
	String[] simpleParam={"server",
			"port",
			"domain",
			"username",
			"password",
			"width",
			"height",
			"shell",
			"folder",
			"fullscreen",
			"color_depth",
			"codepage",
			"keyboard_layout",
			"keyboard_type",
			"clipboard",
			"sound",
			"audio_input",
			"audio_format",
			"version",
			"info",
			"license",
			"help",
			"track",
			"error",
			"logon_panel",
			"lang",
			"log",
			"window_title",
			"window_icon",
			"set_lang",
			"configurator",
			"config_file",
			"output_console",
			"output_window",
			"output_panel",
			"close_after_run",
			"codebase",
			"jnlp"};

	/**
	 * Keys of the four lists in a component map from createComponentMap: row panels, their caption
	 * labels, their input components, and inputs that stretch to a maximum size instead of keeping
	 * a set size.
	 */
	static String MARK_MAP_PANELS="panels";
	static String MARK_MAP_LABELS="labels";
	static String MARK_MAP_COMPONENTS="components";
	static String MARK_MAP_MAX_SIZE="MAX_SIZE";
	
	JPanel mainPanel=null;
	JPanel panelLabels=null;
	JLabel selectedLabel=null;
	JTabbedPane tabbedPane=null;
	/**
	 * Left-column label to its tabs. getLabelPanelMap creates a LinkedHashMap, so insertion order
	 * is the order the labels are stacked in createPanel.
	 */
	Map<JLabel,TabPanelData[]> labelPanelMap=null;
	
	LaunchRDPSession launchRDPSession=null;
	/**
	 * Commands the panel was built from; options in it that no control owns are copied into every
	 * list createPrametersList produces.
	 */
	LinkedList<CommandLine> commandLineList=null;
	/**
	 * Parameter key to a group of component key to control. Simple options use the same string for
	 * both keys; grouped options such as sec_protocols, performance_flags and show hold one entry
	 * per choice; tree-node forms use a mask such as printer_ plus the node name as parameter key.
	 */
	Map<String, Map<String, JComponent>> rdpClientParametersMap=null;
	
	JButton iconButton=null;
	JButton logFileButton=null;
	JButton saveButton=null;
	JButton runRDPButton=null;
	JButton updateCommandLineButton=null;
	JButton updateWebStartButton=null;
	JButton clearTabConsolButton=null;
	JButton clearWindowConsolButton=null;
	JButton changeConfigFileButton=null;
	JButton runConfigFileButton=null;
	JButton saveCommandLineButton=null;
	JButton saveWebStartButton=null;
	
	/**
	 * Created once by their getters and shared: each tree panel and every node it creates points
	 * to the same event object, and setPrinters, setSmartcards and setFolders reach the trees
	 * through it.
	 */
	TreePanelEvent printersTreePanelEvent=null;
	TreePanelEvent smartcardsTreePanelEvent=null;
	TreePanelEvent foldersTreePanelEvent=null;
	
	JEditorPane editorCommandLine=null;
	JEditorPane editorWebStart=null;
	
	JEditorPane editorTabConsol=null;
	JEditorPane editorFrameConsol=null;
	
	/**
	 * Set by the owning frame; runRDPAction calls closeFrame on it when close_after_run is
	 * checked.
	 */
	RDPConfigFrame rdpConfigFrame=null;
	
	/**
	 * Console window, created by initOutputFrame on the first message routed to it and disposed in
	 * closeRDPPanel.
	 */
	JFrame outputFrame=null;
	
	
	/**
	 * Both constructors clear the two full-output flags inherited from RDPSimpleObject; this one
	 * passes no Resources to the superclass.
	 */
	public RDPConfigPanel(){		
		super();
		setFullOutm(false);
		setFullOutmStr(false);
	}
	
	public RDPConfigPanel(Resources resources){		
		super(resources);
		setFullOutm(false);
		setFullOutmStr(false);
	}

	/**
	 * Parses the arguments into CommandLine entries with a new LaunchRDPSession bound to this
	 * panel, then builds the UI from that session and list.
	 */
	public JPanel createPanel(String[] args) {
		LaunchRDPSession launchRDPSession=new LaunchRDPSession(this);
	    LinkedList<CommandLine> list =  launchRDPSession.getRDPCommandLine(args);
		return createPanel(launchRDPSession,list);
	}
	
	/**
	 * Builds the whole panel. The session and list are stored first because getString and every
	 * create method read them. Each section method registers its label in labelPanelMap;
	 * createRDPSessionPanel also selects its label, which fills the tabbed pane. Any exception is
	 * logged and the partly built panel is still returned.
	 */
	public JPanel createPanel(LaunchRDPSession launchRDPSession,LinkedList<CommandLine> list) {
		JPanel panel = getMainPanel();
		try{
			setLaunchRDPSession(launchRDPSession);
			setCommandLineList(list);
			
			panel.setLayout(new BorderLayout());
			
			JPanel panelAction=new JPanel();
			panelAction.setLayout(new BorderLayout());
			
			// This local panel is separate from the panelLabels field; the field only supplies the
			// background color used by getEmptyBorder.
			JPanel panelLabels=new JPanel();
			panelLabels.setLayout(new BoxLayout(panelLabels, BoxLayout.Y_AXIS));
					
			createRDPSessionPanel(list);		
			createRDPClientConfigPanel(list);
			createAgreementPanel(list);
			createContactsPanel(list);
		
			// Labels come out in section creation order: RDP Session, RDP Client, Agreement,
			// Contacts.
			for (JLabel label:getLabelPanelMap().keySet()){
				panelLabels.add(label);			
			}
			
			panelAction.add(new JScrollPane(panelLabels), BorderLayout.CENTER);		
			
			JPanel panelRun=new JPanel();
			panelRun.add(getRunRDPButton());
			panelAction.add(panelRun, BorderLayout.SOUTH);							
									
			panel.add(panelAction, BorderLayout.WEST);
			panel.add(getTabbedPane(),BorderLayout.CENTER);	
			
			JLabel syreviaLabel=new JLabel(getString("LLC Syrevia"));
			syreviaLabel.setHorizontalAlignment(JLabel.CENTER);			
			panel.add(syreviaLabel,BorderLayout.SOUTH);	
									
		} catch (Exception e) {
			out(e);
		}		
		return panel;
	}

	/**
	 * Builds the session section: a tab with logon, security protocol and screen groups, a
	 * resources tab, a performance flags tab, and the printer, smartcard and folder trees. Only
	 * the first tab carries an icon. The label is selected at the end, so this section is the one
	 * shown when the panel first appears.
	 */
	public void createRDPSessionPanel(LinkedList<CommandLine> list){
		try{
			int space=5;
			LinkedList<TabPanelData> listTab=new LinkedList<TabPanelData>();
			JPanel panel=null;
			
			String iconFileName="rdp.png";			
			JLabel label=createLabel(getString("RDP Session"),iconFileName);						
			
			//Logon
			panel=RDPUtils.createVerticalPanel();
			panel.add(Box.createVerticalStrut(space));
			panel.add(createLogonPanel(list));
			panel.add(Box.createVerticalStrut(space));
			panel.add(createSecurityProtocolsPanel(list));
			panel.add(Box.createVerticalStrut(space));
			panel.add(createScreenPanel(list));
						
			// The first tab reuses the label text and a 24x24 copy of the label's icon file.
			listTab.add(new TabPanelData(panel,label.getText(),RDPUtils.getIcon(iconFileName,24, 24)));
			
			//Resources
			panel=RDPUtils.createVerticalPanel();
			panel.add(Box.createVerticalStrut(space));
			panel.add(createCodePagePanel(list));
			panel.add(Box.createVerticalStrut(space));
			panel.add(createKeyboardPanel(list));
			panel.add(Box.createVerticalStrut(space));
			panel.add(createClipboardPanel(list));
			panel.add(Box.createVerticalStrut(space));
			panel.add(createAudioPanel(list));
									
			// The three-argument TabPanelData constructor leaves scroll true, so setSelectedLabel
			// wraps this panel in a JScrollPane.
			listTab.add(new TabPanelData(panel,getString("Resources"),null));
			
			//Performance
			panel=RDPUtils.createVerticalPanel();
			panel.add(Box.createVerticalStrut(space));
			panel.add(createPerformanceFlagsPanel(list));
			listTab.add(new TabPanelData(panel,getString("Performance"),null));
			// Tree panels also keep scroll true, so each split pane ends up inside a scroll pane
			// of its tab.
			listTab.add(new TabPanelData(createPrintersPanel(list),getString("Printers"),null));
			listTab.add(new TabPanelData(createSmartcardsPanel(list),getString("Smartcards"),null));
			listTab.add(new TabPanelData(createFileSystemPanel(list),getString("Folders"),null));
					
			// Registers the section; this label-to-tabs entry is what mouse clicks and
			// setSelectedLabel look up.
			getLabelPanelMap().put(label,listTab.toArray(new TabPanelData[listTab.size()]));
			
			setSelectedLabel(label);
		} catch (Exception e) {
			out(e);
		}
	}
		
	/**
	 * Builds the client section: client settings with the config Save button, window and logon
	 * options, information and show options, the generated command line and web start text,
	 * language settings, and the tab console. Tabs created with scroll false either scroll
	 * internally or fill the tab.
	 */
	public void createRDPClientConfigPanel(LinkedList<CommandLine> list){		
		try{
			int space=5;
			String iconFileName="config.png";			
			LinkedList<TabPanelData> listTab=new LinkedList<TabPanelData>();		
			
			JLabel label=createLabel(getString("RDP Client"),iconFileName);
			
			JPanel panel = new JPanel();			
			panel.setLayout(new BorderLayout());
			
			//Setting						
			JPanel panelSetting=RDPUtils.createVerticalPanel();
			panelSetting.add(Box.createVerticalStrut(space));
			panelSetting.add(createRunClientPanel(list));
			// The list overload builds the codebase and jnlp fields; the no-argument overload used
			// for the Web start tab below builds the generated descriptor view that reads those
			// fields.
			panelSetting.add(createWebStartPanel(list));
			panelSetting.add(createOutputPanel(list));
			// Creates the config_file label that saveConfig, closeRDPPanel and the config-file
			// buttons read, and forces the configurator box on.
			panelSetting.add(createRDPSettingFramePanel(list));
			panelSetting.add(createLogPanel(list));
							
			JPanel panelButtons=new JPanel();
			panelButtons.add(getSaveButton());
			
			panel.add(new JScrollPane(panelSetting), BorderLayout.CENTER);
			panel.add(panelButtons, BorderLayout.SOUTH);
			
			listTab.add(new TabPanelData(panel, label.getText(),RDPUtils.getIcon(iconFileName,24, 24),false));
			
			//Window
			panel=RDPUtils.createVerticalPanel();
			panel.add(Box.createVerticalStrut(space));
			panel.add(createLoginPasswordPanel(list));				
			panel.add(createWindowPanel(list));
			listTab.add(new TabPanelData(panel,getString("Window"),null));
			
			//Show
			panel=RDPUtils.createVerticalPanel();
			panel.add(Box.createVerticalStrut(space));
			panel.add(createInformationPanel(list));				
			panel.add(createShowPanel(list));
			listTab.add(new TabPanelData(panel,getString("Show"),null));
			
			//Command line
			listTab.add(new TabPanelData(createCommandLinePanel(),getString("Command line"),null,false));
			
			//Web start
			listTab.add(new TabPanelData(createWebStartPanel(),getString("Web start"),null,false));
			
			//Internationalization
			listTab.add(new TabPanelData(createInternationalizationPanel(list),getString("Internationalization"),null));
			
			//Console
			listTab.add(new TabPanelData(createTabConsolPanel(),getString("Console"),null,false));
									
			getLabelPanelMap().put(label,listTab.toArray(new TabPanelData[listTab.size()]));
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Adds a section with a single non-scrolled tab holding a read-only monospaced text pane. The
	 * whole agreement text goes through getString as one key, so a language table can replace it
	 * in one entry.
	 */
	public void createAgreementPanel(LinkedList<CommandLine> list){
		try{
			String iconFileName="agreement.png";
			
			JPanel panel = new JPanel();			
			panel.setLayout(new BorderLayout());
			
			JLabel label=createLabel(getString("\u0410greement"),iconFileName);	
					
			JEditorPane editor=new JEditorPane();     		 						 				 				 
			editor.setBackground(panel.getBackground());
			editor.setFont(new Font("Monospaced", Font.PLAIN, 12));
			editor.setEditable(false);								
			editor.setText(getString("Licensing agreement.\r\n" +
					"Please read attentively this Agreement before using the program." +
					"By accepting this\r\n" +
					"Agreement, you agree to become a licensee and express your complete agreement to all\r\n" +
					"regulations and conditions of this license Agreement. If you are not satisfied with\r\n" +
					"the conditions, described in it, then remove the program. The GrapeRDP application,\r\n" +
					"official documentation for the application and other information is exclusive\r\n" +
					"property of LLC Syrevia. All rights to intellectual property and copyrights\r\n" +
					"related to the GrapeRDP application,its documentation are owned by LLC Syrevia.\r\n" +
					"It is permitted:\r\n" +
					"- free to use this version of the GrapeRDP application on your computer;\r\n" +
					"It is not permitted:\r\n" +
					"- to repeat the logic of the GrapeRDP application in any programming language;\r\n" +
					"- to change the name of the GrapeRDP application;\r\n" +
					"- to make decompilation or disassembling the GrapeRDP application;\r\n" +
					"- to make any changes to the program or its part and also in services and materials\r\n" +
					"  that are included in the GrapeRDP application;\r\n" +
					"- to provide its loan, lease, gift, donation or transfer to another user;\r\n\r\n" + 
					 "For commercial and non- commercial use of the contact the company LLC Syrevia.\r\n"						
					));				
			panel.add(new JScrollPane(editor),BorderLayout.CENTER);
			
			getLabelPanelMap().put(label,new TabPanelData[]{new TabPanelData(panel,label.getText(),RDPUtils.getIcon(iconFileName,24, 24),false)});
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void createContactsPanel(LinkedList<CommandLine> list){
		try{
			String iconFileName="contacts.png";
			
			JPanel panel = new JPanel();			
			panel.setLayout(new BorderLayout());
			
			JLabel label=createLabel(getString("Contacts"),iconFileName);	
			
			StringBuffer sb=new StringBuffer();
			sb.append("<html><body>");
			
			sb.append("<img src=file://crimea.png");
			sb.append("<br>");
			sb.append("<br>");
			// The year range ends at the current calendar year, read when the panel is built.
			sb.append(getString("Copyright(C)")+" "+getString("LLC Syrevia")+" 2007-"+Calendar.getInstance().get(Calendar.YEAR)+". "+getString("All rights reserved."));
			sb.append("<br>");
			sb.append(getString("Russia, Crimea, Feodosia"));
			sb.append("<br>");
			sb.append("<a  href=\""+getString("http://www.syrevia.com/en")+"\">"+getString("http://www.syrevia.com/en")+"</a>");
			sb.append("<br>");
			sb.append("<a href=\"mailto:contact@rdpvendor.example\">contact@rdpvendor.example</a>");
			sb.append("<br>");
			sb.append("</html></body>");
			
			JEditorPane editor=new JEditorPane();     		 						 				 				 
			editor.setContentType("text/html");
			// Setting the kit after setContentType replaces the default HTML kit; it has to happen
			// before setText so the page is parsed with the image-aware view factory.
			HTMLEditorKit hek=new HTMLEditorKitImage();
			editor.setEditorKit(hek);		
			editor.setFont(new Font("Monospaced", Font.PLAIN, 12));
			editor.setEditable(false);
			editor.setBackground(panel.getBackground());							
			editor.setText(sb.toString());
			// Opens http links in the browser and mailto links in the mail client
			editor.addHyperlinkListener(new HyperlinkListener() {
					
					@Override
					public void hyperlinkUpdate(HyperlinkEvent event) {
						// Only ACTIVATED events (clicks) act; ENTERED and EXITED hover events are
						// ignored.
						if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							// Without Desktop support links do nothing. Only the http and mailto
							// schemes are handled, and any exception from opening the browser or
							// mail client is dropped without a message.
							if(Desktop.isDesktopSupported()) {
								if (event.getURL().getProtocol().equalsIgnoreCase("http")) {
									try {
										Desktop.getDesktop().browse(event.getURL().toURI());
									} catch (Exception e) {									
									}
								} else if (event.getURL().getProtocol().equalsIgnoreCase("mailto")) {
									try {
										Desktop.getDesktop().mail(event.getURL().toURI());
									} catch (Exception e){									
									}
								}
							}					            
						}
					}
				});
			panel.add(editor,BorderLayout.CENTER);

			getLabelPanelMap().put(label,new TabPanelData[]{new TabPanelData(panel,label.getText(),RDPUtils.getIcon(iconFileName,24, 24))});
		} catch (Exception e) {
			out(e);
		}
	}	
	
	
	/**
	 * Shows the generated command line in the shared read-only editor; Update regenerates it and
	 * Save writes it to a file chosen by the user, both in actionPerformed.
	 */
	public JPanel createCommandLinePanel(){
		JPanel panel=new JPanel();
		try{
			panel.setLayout(new BorderLayout());
			
			JEditorPane editor=getEditorCommandLine(); 				
			editor.setText(createCommandLine());
			
			panel.add(editor,BorderLayout.CENTER);
			
			JPanel panelButtons=new JPanel();
			panelButtons.add(getUpdateCommandLineButton());
			panelButtons.add(getSaveCommandLineButton());
			panel.add(panelButtons, BorderLayout.SOUTH);
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}
	
	/**
	 * Shows the generated JNLP text in a scrollable read-only editor; Update regenerates it and
	 * Save asks for a file, writes the text and stores the chosen file name in the jnlp field.
	 */
	public JPanel createWebStartPanel(){
		JPanel panel=new JPanel();
		try{
			panel.setLayout(new BorderLayout());
			
			JEditorPane editor=getEditorWebStart(); 				
			editor.setText(createWebStart());
			
			panel.add(new JScrollPane(editor),BorderLayout.CENTER);
						
			JPanel panelButtons=new JPanel();
			panelButtons.add(getUpdateWebStartButton());
			panelButtons.add(getSaveWebStartButton());		
			
			panel.add(panelButtons, BorderLayout.SOUTH);
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}
	
	/**
	 * The editor here is the one systemOut appends to when Tab console is checked; Clear empties
	 * it.
	 */
	public JPanel createTabConsolPanel(){
		JPanel panel=new JPanel();
		try{
			panel.setLayout(new BorderLayout());
			
			JEditorPane editor=getEditorTabConsol(); 
			panel.add(new JScrollPane(editor),BorderLayout.CENTER);
						
			JPanel panelButtons=new JPanel();
			panelButtons.add(getClearTabConsolButton());
			
			panel.add(panelButtons, BorderLayout.SOUTH);
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}
	
	/**
	 * Save and Load checkboxes, a user language field and a label with the language file path.
	 * Typing in the field triggers editTextAction, which recomputes the path label. Without
	 * set_lang in the list the field shows the session's current user language; without
	 * lang_text_file_name the label shows the session's language file path.
	 */
	public JPanel createInternationalizationPanel(LinkedList<CommandLine> list){
		JPanel panel=RDPUtils.createVerticalPanel();
		try{						
			boolean result=true;
			LinkedHashMap<String, LinkedList<JComponent>> map=	createComponentMap();
						
			panel.setBorder(BorderFactory.createTitledBorder(getString("Internationalization")));
						
			setLabelCheckBox(getString("Save"),"save_lang",this,list,map,result);
			setLabelCheckBox(getString("Load"),"load_lang",this,list,map,result);
						
			// A limit above zero makes setLabelField create a TextFieldLimit, which the cast on
			// the next line depends on.
			setLabelField(getString("User language"),"set_lang",2,2,list,map,result);
			TextFieldLimit textField=(TextFieldLimit)getComponent("set_lang");			
			textField.addEditTextListener(this);
			if (UtilsFunc.empty(textField.getText())) textField.setText(getLaunchRDPSession().getUserLanguage());
			
			String landFile=getParameter(list,"lang_text_file_name");
			if (UtilsFunc.empty(landFile)) landFile=new File(getLaunchRDPSession().getLanguageFileName()).getPath();
			// Registered under parameter key lang with component key lang_text_file_name. That
			// group also holds the Language checkbox from createInformationPanel under key lang;
			// the generic branch uses the checkbox, while this label is read only for save_lang
			// and load_lang.
			setLabelLabel(getString("File"),"lang","lang_text_file_name",landFile,map,result);			
					
			setComponentsToPanel(panel,map);				
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}

	/**
	 * One checkbox; runRDPAction closes the configuration frame after a launch attempt when it is
	 * checked.
	 */
	public JPanel createRunClientPanel(LinkedList<CommandLine> list){
		JPanel panel=RDPUtils.createVerticalPanel();
		try{						
			boolean result=true;			
			LinkedHashMap<String, LinkedList<JComponent>> map=	createComponentMap();
			
			panel.setBorder(BorderFactory.createTitledBorder(getString("Run RDP client")));
			
			setLabelCheckBox(getString("Close after run"),"close_after_run",this,list,map,result);
			
			setComponentsToPanel(panel,map);
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}	
	
	/**
	 * Codebase and JNLP file name with limit 0 and width 0, so both are plain JTextFields
	 * stretched to the maximum width. createWebStart and the web start Save action read them and
	 * may write a default file name back.
	 */
	public JPanel createWebStartPanel(LinkedList<CommandLine> list){
		JPanel panel=RDPUtils.createVerticalPanel();
		try{						
			boolean result=true;			
			LinkedHashMap<String, LinkedList<JComponent>> map=	createComponentMap();
			
			panel.setBorder(BorderFactory.createTitledBorder(getString("Web start")));
			
			setLabelField(getString("Codebase"),"codebase",0,0,list,map,result);
			setLabelField(getString("JNLP file name"),"jnlp",0,0,list,map,result);
											
			setComponentsToPanel(panel,map);
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}	
	
	/**
	 * Three checkboxes choosing where systemOut writes; they are read again on every message.
	 */
	public JPanel createOutputPanel(LinkedList<CommandLine> list){
		JPanel panel=RDPUtils.createVerticalPanel();
		try{						
			boolean result=true;			
			LinkedHashMap<String, LinkedList<JComponent>> map=	createComponentMap();
			
			panel.setBorder(BorderFactory.createTitledBorder(getString("Output")));
						
			setLabelCheckBox(getString("System console"),"output_console",this,list,map,result);
			setLabelCheckBox(getString("Window console"),"output_window",this,list,map,result);
			setLabelCheckBox(getString("Tab console"),"output_panel",this,list,map,result);
			
			setComponentsToPanel(panel,map);
			
			// At least one output target stays selected
			if (!((JCheckBox)getComponent("output_console")).isSelected() && 
					!((JCheckBox)getComponent("output_window")).isSelected() &&
					!((JCheckBox)getComponent("output_panel")).isSelected()){
				((JCheckBox)getComponent("output_window")).setSelected(true);
			}
			
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}
	
	/**
	 * The configurator checkbox plus the config file label and its two buttons. The label starts
	 * with the config_file value or, when absent, the session's default config file path;
	 * saveConfig writes to whatever path it shows.
	 */
	public JPanel createRDPSettingFramePanel(LinkedList<CommandLine> list){
		JPanel panel=RDPUtils.createVerticalPanel();
		try{						
			boolean result=true;			
			LinkedHashMap<String, LinkedList<JComponent>> map=	createComponentMap();			
			panel.setBorder(BorderFactory.createTitledBorder(getString("\u0420arameters configurator")));							
			setLabelCheckBox(getString("Start configurator"),"configurator",this,list,map,result);							
			String configFile=getParameter(list,"config_file");
			if (UtilsFunc.empty(configFile)) configFile=new File(getLaunchRDPSession().getDefaultConfigFileName()).getPath();
			setLabelLabel(getString("File"),"config_file","config_file",configFile,map,result);
			setComponentsToPanel(panel,map);
			
			// Forced on whatever the list said, so configurator is always in lists built by
			// createPrametersList and in the saved config; runRDPAction removes it before
			// launching.
			if (!((JCheckBox)getComponent("configurator")).isSelected()) ((JCheckBox)getComponent("configurator")).setSelected(true);
			
			panel.add(getChangeConfigFileButton());
			panel.add(getRunConfigFileButton());
			
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}	
	

	/**
	 * Each checkbox here is a simpleParam key, so a checked box becomes a command without value
	 * and an unchecked one is left out.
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
			// Becomes a bare logon_panel command when checked.
			setLabelCheckBox(getString("Show logon panel"), "logon_panel", this, list, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	/**
	 * The checkbox and the file label share parameter key log, under component keys log and
	 * log_file_name; createPrametersList reads the label only when the box is checked.
	 */
	public JPanel createLogPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Log")));
			setLabelCheckBox(getString("Log"), "log", this, list, map, true);
			// The log command's value is the file name; without one the label shows log.txt, which
			// createPrametersList does not write out.
			String logFile = getParameter(list, "log");
			if (UtilsFunc.empty(logFile)) {
				logFile = new File("log.txt").getPath();
			}
			setLabelLabel(getString("File"), "log", "log_file_name", logFile, map, true);
			setComponentsToPanel(panel, map);
			panel.add(getLogFileButton());
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	/**
	 * Title field and icon path label; the Set icon button opens a chooser in actionPerformed.
	 * When window_icon names an existing regular file that RDPUtils can read as an icon, the
	 * button shows that icon at 32x32.
	 */
	public JPanel createWindowPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Window")));
			setLabelField(getString("Title"), "window_title", 0, 0, list, map, true);
			// Registered under window_icon; the generic JLabel branch of createPrametersList
			// passes this label's text on unchanged.
			setLabelLabel(getString("Icon"), "window_icon", getParameter(list, "window_icon"), map, true);
			setComponentsToPanel(panel, map);
			String fileName = getParameter(list, "window_icon");
			if (!UtilsFunc.empty(fileName)) {
				File file = new File(fileName);
				if (file.exists() && file.isFile()) {
					Icon icon = null;
					try {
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

	/**
	 * Every checkbox shares parameter key show, with the option name as component key. Initial
	 * state comes from getParameterBoolean, which needs a show command whose trimmed value is
	 * exactly that name. createPrametersList writes one show command per checked name, and only
	 * for names listed in showStringArray.
	 */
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

	/**
	 * Port goes through setLabelFieldInt, so a missing or non-numeric port shows
	 * RDP_DEFAULT_PARAMETER_PORT; createPrametersList later leaves port out when it still equals
	 * that default. The password field is read there as a JTextField, which JPasswordField
	 * extends.
	 */
	public JPanel createLogonPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Login options")));
			setLabelField(getString("Server"), "server", 0, 0, list, map, true);
			setLabelFieldInt(getString("Port"), "port", 5, 5, RDP_DEFAULT_PARAMETER_PORT, list, map, true);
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

	/**
	 * Without sec_protocols the boxes start as rdp on, tls from UtilsFunc.isFlag(1, 1), nla and
	 * nlaex off. With a value it is split on commas, trimmed and lower-cased, and only tls, nla
	 * and nlaex turn boxes on; rdp stays on and other names are skipped. Example: 'TLS, nla'
	 * checks rdp, tls and nla and leaves nlaex off.
	 */
	public JPanel createSecurityProtocolsPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Security protocols")));
			boolean rdpSelected = true;
			boolean tlsSelected = UtilsFunc.isFlag(1, 1);
			boolean nlaSelected = false;
			boolean nlaexSelected = false;
			String line = "";
			String val = getParameter(list, "sec_protocols");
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

	/**
	 * Width and height default to RDP_DEFAULT_PARAMETER_WIDTH and RDP_DEFAULT_PARAMETER_HEIGHT
	 * when absent or non-numeric. A size value WxH is used only when one of them is missing, and
	 * only for the missing one. Example: size 1024x768 with width 1280 and no height gives 1280
	 * and 768.
	 */
	public JPanel createScreenPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Screen")));
			setLabelFieldInt(getString("Width"), "width", 5, 5, RDP_DEFAULT_PARAMETER_WIDTH, list, map, true);
			setLabelFieldInt(getString("Height"), "height", 5, 5, RDP_DEFAULT_PARAMETER_HEIGHT, list, map, true);
			String size = getParameter(list, "size");
			String widthStr = getParameter(list, "width");
			String heightStr = getParameter(list, "height");
			// a "WxH" size fills in whichever of width and height is missing
			if (!UtilsFunc.empty(size) && (UtilsFunc.empty(widthStr) || UtilsFunc.empty(heightStr))) {
				// Fallbacks for parts that do not parse. A width or height that is given but not
				// numeric stays 800 or 600 here, because only an empty one is replaced from size
				// below.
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
				// indexOf is case-sensitive: only a lowercase x splits the size, and without it
				// both size parts stay 800 and 600.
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
			// Index 2 selects 24 when color_depth is absent or is not exactly one of the four
			// strings.
			setLabelComboBox(getString("Color depth"), "color_depth", colorDepthArray, 2, list, map, true);
			// The fields' enabled state is not stored anywhere; it is derived from fullscreen here
			// and again in actionPerformed when the box is toggled.
			boolean enable = !((JCheckBox) getComponent("fullscreen")).isSelected();
			getComponent("width").setEnabled(enable);
			getComponent("height").setEnabled(enable);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	/**
	 * setComboBox finds the position of the numeric codepage (or the default) in row 0 of the
	 * table and shows the row-1 names; createPrametersList maps the chosen name back to its number
	 * with getValue.
	 */
	public JPanel createCodePagePanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Code page")));
			setComboBox(list, rdpCodePageIdentifiersArrayValues, "Code page", "codepage", RDP_DEFAULT_PARAMETER_ANSI_CODE_PAGE, map, true);
			setComponentsToPanel(panel, map);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}

	/**
	 * Layout and type work like the code page: the number is looked up in row 0, the name from row
	 * 1 is shown, and the name is mapped back to the number when commands are built.
	 */
	public JPanel createKeyboardPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Keyboard")));
			setComboBox(list, rdpKeyboardLayoutArrayValues, "Layout", "keyboard_layout", RDP_DEFAULT_PARAMETER_KEYBOARD_LAYOUT, map, true);
			setComboBox(list, rdpKeyboardTypeArrayValues, "Type", "keyboard_type", RDP_DEFAULT_PARAMETER_KEYBOARD_TYPE, map, true);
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

	/**
	 * Audio formats come from the comma-separated audio_format numbers; non-numeric entries are
	 * skipped, and when none remain the default support list is checked. Example: '1, x, 2' checks
	 * formats 1 and 2, while 'x' alone falls back to the defaults.
	 */
	public JPanel createAudioPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Audio")));
			setLabelCheckBox(getString("Sound"), "sound", this, list, map, true);
			setLabelCheckBox(getString("Microphone"), "audio_input", this, list, map, true);
			String val = getParameter(list, "audio_format");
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
			// An empty or entirely invalid value falls back to
			// RDP_DEFAULT_PARAMETER_AUDIO_FORMAT_SUPPORT_LIST.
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

	/**
	 * Each comma-separated token turns a flag on either by its index into performanceFlagsIntArray
	 * or, when it is not a valid index, by a case-insensitive match against
	 * performanceFlagsStringArray. Example with three flags: '2' sets flag 2, while '5' is out of
	 * range and is then compared with the names. Checkboxes use the flag names as component keys,
	 * so generated commands carry names, not indexes.
	 */
	public JPanel createPerformanceFlagsPanel(LinkedList<CommandLine> list) {
		JPanel panel = RDPUtils.createVerticalPanel();
		try {
			LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
			panel.setBorder(BorderFactory.createTitledBorder(getString("Performance flags")));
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
						if (index > -1 && index < performanceFlagsIntArray.length) {
							performanceFlags[index] = true;
							foundData = true;
						}
						if (!foundData) {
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
			// One checkbox per flag, labelled from showStringPerformanceFlagsNamesArray and keyed
			// by the name in performanceFlagsStringArray at the same index.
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

	/**
	 * Builds the printer tree from printer and net_raw_printer commands, then merges in the
	 * system's print services by name. A line is 'dos,name,driver,default', and a network printer
	 * has address and port before default. A line with too few fields throws in nextToken and is
	 * skipped. Configured printers are marked used; services not named in the commands become
	 * unused nodes.
	 */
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
						// Field order shared with setPrinters: DOS name, printer name, driver
						// name, then for a network printer the address and port, and last the
						// default flag.
						printer.setDosName(tokenizer.nextToken().trim());
						printer.setName(tokenizer.nextToken().trim());
						printer.setDriverName(tokenizer.nextToken().trim());
						if (printer instanceof NetRawPrinterNode) {
							((NetRawPrinterNode) printer).setAddress(tokenizer.nextToken().trim());
							// A non-numeric port keeps NetRawPrinterNode's 0; setPrinters writes a
							// network printer only when its port is above 0.
							try {
								((NetRawPrinterNode) printer).setPort(Integer.parseInt(tokenizer.nextToken().trim()));
							} catch (Exception e) {
								// keep default port
							}
						}
						// setUse(true) must come before setDefaultPrinter, because
						// setDefaultPrinter forces false on a printer that is not used.
						printer.setUse(true);
						printer.setDefaultPrinter(Boolean.parseBoolean(tokenizer.nextToken().trim().toLowerCase()));
						// getPrinterName reads the user object set by setName; lines with an empty
						// name are dropped.
						if (!UtilsFunc.empty(printer.getPrinterName())) {
							printersMap.put(printer.getPrinterName(), printer);
							printers.add(printer);
						}
					} catch (Exception e) {
						// skip incomplete printer lines
					}
				}
			}
			// lookupPrintServices(null, null) returns every print service.
			// DefaultMutableTreeNode.add moves a node that is already a child to the end, so
			// matched configured printers follow the service order after the unmatched ones.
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
			// Example: used printers A and B both marked default and C not: B is cleared and A
			// stays; if none were default, A would become default. On the first build the event
			// has no TreePanel yet, so setDefaultPrinter only changes the flags here.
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
			// Add, Update and Delete buttons are all shown, and 250 is the divider location in
			// pixels. The constructor also makes the root the current node.
			panel = new TreePanel(printers, new PrintersTreeCellRenderer(), new DefaultTreeModel(printers),
					treePanelEvent, true, true, true, 250);
		} catch (Exception e) {
			out(e);
		}
		return panel;
	}
	
	/**
	 * Configured smartcard commands 'name' or 'name,server' become used nodes. Then each terminal
	 * from the default TerminalFactory is matched by name, gets its card-present state, and
	 * terminals not configured become unused nodes.
	 */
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
							st = new StringTokenizer(str, ",");
							smartcardNode = smartcardsNode.createSmartcard();
							smartcardNode.setName(st.nextToken().trim());
							smartcardNode.setUse(true);
							if (st.hasMoreTokens()) {
								smartcardNode.setServerName(st.nextToken().trim());
							}
							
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
			// is logged and the panel is still built from the configured smartcards.
			try {
			TerminalFactory tf = TerminalFactory.getDefault();
	        List<CardTerminal> terminals = tf.terminals().list();
	        
	        for (CardTerminal t : terminals){
	        	terminalName = t.getName();
				
	        	smartcardNode = smarstcardsMap.get(terminalName);
	        	
	        	if (smartcardNode == null) {
					smartcardNode = smartcardsNode.createSmartcard();
					smartcardNode.setName(terminalName);
	        	}
				
				smartcardNode.setPresent(t.isCardPresent());
				
				smartcardsNode.add(smartcardNode);
			}
			} catch (Exception e) {
				out(e);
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
	
	/**
	 * fs commands 'dos,device,path' become nodes whose name is the path, marked with whether that
	 * path exists on disk now. Lines with fewer than three fields are skipped. The tree shows Add
	 * and Delete buttons but no Update button.
	 */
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
							st = new StringTokenizer(str, ",");
							folderNode = foldersNode.createFolder();
							folderNode.setDosName(st.nextToken().trim());
							folderNode.setDeviceName(st.nextToken().trim());
							folderNode.setName(st.nextToken().trim());
							
							if (!UtilsFunc.empty(folderNode.getName())) {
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
	 * Returns the position in arr of the integer parsed from the command's value, or of def when
	 * the command is missing or not numeric, and 0 when nothing matches. Example: arr {10, 20,
	 * 30}, value '20' gives 1; value 'abc' with def 30 gives 2.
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
		// Returns the row-0 integer as a string, or an empty string when the name is not in row 1.
		// Example: rows {1, 2} and {'a', 'b'} with name 'b' give '2'. An empty result makes
		// createPrametersList leave the command out.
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
	
	/**
	 * All UI text goes through the session's translation, so launchRDPSession must be set before
	 * any label or button is built.
	 */
	@Override
	public String getString(String var) {
		return getLaunchRDPSession().getString(var);
	}
	
	/**
	 * Section label: a 64x64 icon above centred text, starting with the unselected border and with
	 * this panel as mouse listener, so clicks select the section and hovering outlines it.
	 */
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
	 * Output sink for messages. Reads the three output checkboxes on every call, so changing them
	 * affects the next message. The console window is created on demand and made visible again on
	 * each message, since closing a JFrame only hides it by default.
	 */
	@Override
	public void systemOut(String var) {
		try {
			if (((JCheckBox) this.getComponent("output_console")).isSelected()) {
				System.out.println (var);
			}
			if (((JCheckBox) this.getComponent("output_panel")).isSelected()) {
				Document doc = this.getEditorTabConsol().getDocument();
				// Both consoles end each message with CRLF.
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
	
	/**
	 * Collects matches first and removes them afterwards, because removing from a LinkedList
	 * inside its for-each loop would throw ConcurrentModificationException. Every entry whose
	 * command equals any of the names is removed, duplicates included.
	 */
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
	 * Writes the config file, ignoring whether that succeeded, then hides and disposes the console
	 * window if one was created.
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
	 * Builds a fresh command list from the controls, hands it to a new LaunchRDPSession, removes
	 * configurator and launches an RDPClient session. A frame is created and connections are
	 * started only when the session came back with a non-empty address.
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
			
			if (rdpSession != null && !UtilsFunc.empty(rdpSession.getAddress())) {
				@SuppressWarnings("unused")
				RDPFrame rdpFrame = new RDPFrame(rdpSession);
				
				rdpSession.startConnections();
			}
			// Checked after the launch attempt, so the configuration frame closes even when no
			// session was created.
			if (((JCheckBox) this.getComponent("close_after_run")).isSelected()) {
				this.getRDPConfigFrame().closeFrame();
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Starts from the launcher command and appends ' -' plus each generated command's toString.
	 * codebase and jnlp are web start settings and are left out.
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
	
	/**
	 * Writes a JNLP document. Each generated command becomes an argument '-name', followed by a
	 * second argument holding its value when it has one. An empty codebase gets a placeholder URL,
	 * and an empty jnlp field gets a default file name that is also written back into the field.
	 */
	public String createWebStart() {
		StringBuffer str = new StringBuffer();
		
		try {
			// num is the indent in spaces. An opening tag line adds step after it and a closing
			// tag subtracts step before it, so the arguments sit at 4 and </jnlp> returns to 0.
			int num = 0;
			int step = 2;
			
			str.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("\r\n");
			
			String codebase = ((JTextField) this.getComponent("codebase")).getText().trim();
			
			if (UtilsFunc.empty(codebase)) {
				codebase = "http://please_enter_codebase";
			}
			
			String jnlp = ((JTextField) this.getComponent("jnlp")).getText().trim();
			
			if (UtilsFunc.empty(jnlp)) {
				jnlp = "graperdp.jnlp";
				((JTextField) this.getComponent("jnlp")).setText(jnlp);
			}
						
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
	 * Returns num spaces; zero or a negative count gives an empty string.
	 */
	public String getEmpty(int num) {
		StringBuffer result = new StringBuffer ();
		
		for (int i=0; i < num; i++) {
			result.append(" ");
		}
		
		return result.toString();
	}
	
	/**
	 * Config file format: one 'command=value' line per generated command, CRLF-terminated; a
	 * command without value, for example fullscreen, is written as 'fullscreen='.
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

    /**
     * Create commandline parameters list.
     *
     * @param commandList - return list.
     */
    public void createPrametersList(LinkedList<CommandLine> commandList) {
        // Walks every registered parameter key, turns its controls into commands, then appends
        // printers, smartcards and folders from the trees, then the options of the loaded list
        // that no control owns. Values equal to their defaults are dropped, so the output carries
        // only options that differ.
        try {

            boolean value_boolean = false;
            String value_string = "";

            // components of the parameter
            Map<String, JComponent> commandMap;
            JComponent component = null;

            // command/object
            CommandLine command = null;

            // Keys come in registration order (LinkedHashMap), so the output follows the order in
            // which the panels were built.
            for (String s : getRDPClientParametersMap().keySet()) {
                // load data from component

                // parameter without any value
                value_boolean = false;
                // value of parameter as string
                value_string = "";

                // value_boolean true means the command is emitted without a value; otherwise it is
                // emitted only when value_string ends up non-empty.
                if (UtilsFunc.equals(s, simpleParam)) {
                    command = new CommandLine(getResources());
                    command.setCommand(s);
                    commandMap = getRDPClientParametersMap().get(s);
                    component = commandMap.get(s);
                    if (component != null) {
                        // Text fields, including the password field, give their trimmed text;
                        // port, width, height and set_lang are then cleared when they equal their
                        // defaults.
                        if (component instanceof JTextField) {
                            value_string = ((JTextField) component).getText().trim();

                            if (!UtilsFunc.empty(value_string)) {

                                // default values are not passed
                                if (s.equals("port")) {
                                    if (Integer.toString(RDP_DEFAULT_PARAMETER_PORT).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("width")) {
                                    if (Integer.toString(RDP_DEFAULT_PARAMETER_WIDTH).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("height")) {
                                    if (Integer.toString(RDP_DEFAULT_PARAMETER_HEIGHT).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("set_lang")) {
                                    if (value_string.equals(getLaunchRDPSession().getUserDefaultLanguage())) {
                                        value_string = "";
                                    }
                                }
                            }
                        } else if (component instanceof JCheckBox) {
                            // A checked box is a flag command without value and an unchecked one
                            // emits nothing. For log, the file label is consulted: an empty name
                            // or log.txt leaves log bare, while another name such as logs/a.txt
                            // becomes its value.
                            value_boolean = ((JCheckBox) component).isSelected();
                            if (value_boolean && s.equals("log")) {

                                // log file name label
                                component = commandMap.get("log_file_name");

                                // file name
                                value_string = ((JLabel) component).getText().trim();

                                // If empty, filename is set to log.txt
                                value_boolean = UtilsFunc.empty(value_string);

                                // The file name log.txt is not passed either
                                if (!value_boolean) {
                                    if (value_string.equals("log.txt")) {
                                        value_boolean = true;
                                    }
                                }
                            }
                        } else if (component instanceof JComboBox) {

                            // selected item
                            Object obj = ((JComboBox) component).getSelectedItem();

                            // check is String
                            if (obj instanceof String) {
                                value_string = (String) obj;

                                if (s.equals("color_depth")) {
                                    if (Integer.toString(RDP_DEFAULT_PARAMETER_COLOR_DEPTH).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("codepage")) {
                                    value_string = getValue(rdpCodePageIdentifiersArrayValues, value_string);
                                    if (Integer.toString(RDP_DEFAULT_PARAMETER_ANSI_CODE_PAGE).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("keyboard_layout")) {
                                    value_string = getValue(rdpKeyboardLayoutArrayValues, value_string);
                                    if (Integer.toString(RDP_DEFAULT_PARAMETER_KEYBOARD_LAYOUT).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("keyboard_type")) {
                                    value_string = getValue(rdpKeyboardTypeArrayValues, value_string);
                                    if (Integer.toString(RDP_DEFAULT_PARAMETER_KEYBOARD_TYPE).equals(value_string)) {
                                        value_string = "";
                                    }
                                }
                            } else {
                                out(String.format(getString("Object has not String type %s. Command is %s"), obj.getClass().getSimpleName(), s));
                            }

                        } else if (component instanceof JCheckBoxList) {
                            // checkbox
                            CheckBoxIntStr checkBox = null;

                            // checkbox list
                            JCheckBoxList list = (JCheckBoxList) component;

                            // list model
                            ListModel<CheckBoxIntStr> model = list.getModel();

                            StringBuffer sb = new StringBuffer();
                            String val = "";

                            if (s.equals("audio_format")) {

                                // Rows are read by position, matching setLabelList, which built
                                // one row per column of rdpAudioFormaArrayValues in the same
                                // order. Checked values are joined with UtilsFunc.add, and a
                                // result of exactly '1' is left out.
                                for (int j = 0; j < rdpAudioFormaArrayValues[0].length; j++) {
                                    checkBox = (CheckBoxIntStr) model.getElementAt(j);
                                    if (checkBox.isSelected()) {
                                        val = Integer.toString((int) rdpAudioFormaArrayValues[0][j]);
                                        UtilsFunc.add(sb, val);
                                    }
                                }

                                value_string = sb.toString();
                                if (value_string.equals(Integer.toString(1))) {
                                    value_string = "";
                                }
                            }
                        } else if (component instanceof JLabel) {
                            // label with file name
                            value_string = ((JLabel) component).getText();

                            // window_icon passes its text as is; config_file is dropped when it
                            // equals the session's default config file name.
                            if (s.equals("window_icon")) {
                            } else if (s.equals("config_file")) {
                                if (value_string.equals(getLaunchRDPSession().getDefaultConfigFileName())) {
                                    value_string = "";
                                }
                            }
                        } else {
                            out(String.format(getString("Type of component is %s. Command is %s"), component.getClass().getSimpleName(), s));
                        }
                    } else {
                        out(String.format(getString("Component is null. Command is %s"), s));
                    }

                    // Bare flag commands are added directly; valued commands only when the value
                    // survived the default checks above.
                    if (!value_boolean) {
                        // adding parameter to parameter list
                        if (!UtilsFunc.empty(value_string)) {
                            command.addParameter(value_string);
                            commandList.add(command);
                        }
                    } else {
                        commandList.add(command);
                    }
                    // command with parameter - end
                } else if (s.equals("sec_protocols")) {

                    // secValue sums the positions in arraySecurityProtocols of the checked names,
                    // and the joined names are written unless that sum is exactly 1. Example:
                    // positions 0 and 1 checked give 1 and nothing is written; positions 0, 1 and
                    // 2 give 3 and the names are written.
                    StringBuffer securityProtocols = new StringBuffer();
                    command = new CommandLine(getResources());
                    command.setCommand(s);
                    commandMap = getRDPClientParametersMap().get(s);

                    int value = 0;
                    int secValue = 0;

                    // sum of the indexes of the selected protocols
                    for (String name : RDPConfigPanel.arraySecurityProtocols) {
                        if (((JCheckBox) commandMap.get(name)).isSelected()) {
                            secValue += value;
                            UtilsFunc.add(securityProtocols, name);
                        }
                        value++;
                    }
                    if (!UtilsFunc.empty(securityProtocols.toString())) {
                        if (secValue != 1) {
                            command.addParameter(securityProtocols.toString());
                            commandList.add(command);
                        }
                    }
                    // end sec_protocols
                } else if (s.equals("performance_flags")) {

                    StringBuffer flags = new StringBuffer();
                    command = new CommandLine(getResources());
                    command.setCommand(s);
                    commandMap = getRDPClientParametersMap().get(s);

                    // The group is a ConcurrentHashMap, so the checked names are joined in its
                    // iteration order, not in panel order.
                    for (String name : commandMap.keySet()) {
                        if (((JCheckBox) commandMap.get(name)).isSelected()) {
                            UtilsFunc.add(flags, name);
                        }
                    }
                    if (!UtilsFunc.empty(flags.toString())) {
                        command.addParameter(flags.toString());
                        commandList.add(command);
                    }
                } else if (s.equals("save_lang")) {

                    // save_lang carries the language file label's text, leaving the value off when
                    // it equals the session's default language file name; load_lang below always
                    // carries the file name.
                    commandMap = getRDPClientParametersMap().get(s);
                    if (((JCheckBox) commandMap.get(s)).isSelected()) {

                        command = new CommandLine(getResources());
                        command.setCommand(s);

                        // language file name
                        String fileName = getLaunchRDPSession().getLanguageDefaultFileName();

                        JLabel labelFileName = (JLabel) getComponent("lang", "lang_text_file_name");
                        if (labelFileName != null) {
                            fileName = labelFileName.getText();
                        }
                        if (!fileName.equals(getLaunchRDPSession().getLanguageDefaultFileName())) {
                            command.addParameter(fileName);
                        }
                        commandList.add(command);
                    }
                    //end save_lang
                } else if (s.equals("load_lang")) {

                    commandMap = getRDPClientParametersMap().get(s);
                    if (((JCheckBox) commandMap.get(s)).isSelected()) {

                        command = new CommandLine(getResources());
                        command.setCommand(s);

                        // language file name
                        String fileName = getLaunchRDPSession().getLanguageDefaultFileName();

                        JLabel labelFileName = (JLabel) getComponent("lang", "lang_text_file_name");
                        if (labelFileName != null) {
                            fileName = labelFileName.getText();
                        }
                        command.addParameter(fileName);
                        commandList.add(command);
                    }
                    //end load_lang
                } else if (s.equals("show")) {

                    // Each checked show option becomes its own show command carrying the option
                    // name.
                    commandMap = getRDPClientParametersMap().get(s);

                    // show component
                    JComponent show = null;

                    // get show parameters
                    for (String value : RDPConfigPanel.showStringArray) {
                        show = getComponent("show", value);
                        if (show != null && show instanceof JCheckBox) {
                            if (((JCheckBox) show).isSelected()) {

                                command = new CommandLine(getResources());
                                command.setCommand(s);
                                command.addParameter(value);
                                commandList.add(command);
                            }
                        }
                    }
                    //end show
                } else if (s.indexOf("printer_") == 0 || s.indexOf("smartcard_") == 0 || s.indexOf("fs_") == 0) {
                    // handled by setPrinters, setSmartcards and setFolders
                } else {
                    out(String.format(getString("%s is not handled"), s));
                }
            }

            // set printer
            setPrinters(commandList);

            // set smartcard
            setSmartcards(commandList);

            // set folder
            setFolders(commandList);

            // options of the loaded list that no control owns are passed on as they were loaded
            for (CommandLine c : getCommandLineList()) {
                // The four device commands are excluded because setPrinters, setSmartcards and
                // setFolders already rebuilt them from the trees; copying them as well would list
                // every configured device twice.
                if (!getRDPClientParametersMap().containsKey(c.getCommand()) && !UtilsFunc.equals(c.getCommand(), new String[] {"printer", "net_raw_printer", "smartcard", "fs"})) {
                    commandList.add(c);
                }
            }

        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * Set commands for client printers.
     *
     * @param commandList - return list
     */
    public void setPrinters(LinkedList<CommandLine> commandList) {

        // flush comes first so the printer form currently shown is copied into its node before the
        // tree is read. Only used printers with DOS, printer and driver names are written, as
        // 'dos,name,driver[,address,port],default', the order createPrintersPanel parses.
        try {

            // command/object
            CommandLine command = null;

            // tree item/object
            PrinterNode treeItem = null;

            // get event
            TreePanelEvent treeEvent = getPrintersTreePanelEvent();

            // flush
            treeEvent.flush();

            // get root
            PrintersNode rootNode = (PrintersNode) treeEvent.getTreePanel().getRoot();

            Enumeration en = rootNode.children();

            TreeNode item;

            while (en.hasMoreElements()) {

                item = (TreeNode) en.nextElement();
                if (!(item instanceof PrinterNode)) {
                } else {
                    treeItem = (PrinterNode) item;

                    if (treeItem.isUse()) {

                        StringBuffer printer = new StringBuffer();

                        if (!UtilsFunc.empty(treeItem.getDosName())) {
                            if (!UtilsFunc.empty(treeItem.getName())) {
                                if (!UtilsFunc.empty(treeItem.getDriverName())) {

                                    command = new CommandLine(getResources());

                                    UtilsFunc.add(printer, treeItem.getDosName());
                                    UtilsFunc.add(printer, treeItem.getName());
                                    UtilsFunc.add(printer, treeItem.getDriverName());

                                    if (treeItem instanceof NetRawPrinterNode) {
                                        if (!UtilsFunc.empty(((NetRawPrinterNode) treeItem).getAddress())) {
                                            if (((NetRawPrinterNode) treeItem).getPort() > 0) {

                                                // ip address
                                                UtilsFunc.add(printer, ((NetRawPrinterNode) treeItem).getAddress());
                                                // port
                                                UtilsFunc.add(printer, Integer.toString(((NetRawPrinterNode) treeItem).getPort()));

                                                // A network printer without address or with port 0
                                                // leaves the command name unset, and the check below
                                                // then skips it.
                                                command.setCommand("net_raw_printer");
                                            }
                                        }
                                    } else {
                                        command.setCommand("printer");
                                    }

                                    // default printer - true or false
                                    UtilsFunc.add(printer, Boolean.toString(treeItem.isDefaultPrinter()));

                                    if (!UtilsFunc.empty(command.getCommand())) {
                                        command.addParameter(printer.toString());
                                        commandList.add(command);
                                    }
                                }
                            }
                        }
                        // end printer
                    }
                }
                // end while
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Set commands for smartcard.
     *
     * @param commandList - return list
     */
    public void setSmartcards(LinkedList<CommandLine> commandList) {

        // After flushing the open form, writes 'name' or 'name,server' for each used smartcard
        // with a non-empty name.
        try {
            // command/object
            CommandLine command = null;

            // tree item/object
            SmartcardNode treeItem = null;

            // get event
            TreePanelEvent treeEvent = getSmartcardsTreePanelEvent();

            // flush
            treeEvent.flush();

            // get root
            SmartcardsNode rootNode = (SmartcardsNode) treeEvent.getTreePanel().getRoot();

            Enumeration en = rootNode.children();

            TreeNode item;

            while (en.hasMoreElements()) {

                item = (TreeNode) en.nextElement();
                if (!(item instanceof SmartcardNode)) {
                } else {
                    treeItem = (SmartcardNode) item;

                    if (treeItem.isUse()) {

                        StringBuffer smartcards = new StringBuffer();

                        if (!UtilsFunc.empty(treeItem.getName())) {

                            command = new CommandLine(getResources());

                            // device name
                            UtilsFunc.add(smartcards, treeItem.getName());

                            // server name
                            if (!UtilsFunc.empty(treeItem.getServerName())) {
                                UtilsFunc.add(smartcards, treeItem.getServerName());
                            }

                            command.setCommand("smartcard");
                            command.addParameter(smartcards.toString());
                            commandList.add(command);
                        }
                        // end smartcard
                    }
                }
                // end while
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Set commands for file system.
     *
     * @param commandList - return list
     */
    public void setFolders(LinkedList<CommandLine> commandList) {

        // After flushing the open form, writes 'dos,device,path' for every folder that has a path.
        // A missing DOS name becomes rdp plus the folder's 1-based position among folders with a
        // path, and a missing device name becomes the last path element; both are stored back into
        // the node. Example: second such folder /home/u/docs with both names empty gets rdp2 and
        // docs.
        try {
            // command/object
            CommandLine command = null;

            // tree item/object
            FolderNode treeItem = null;

            // get event
            TreePanelEvent treeEvent = getFoldersTreePanelEvent();

            // flush
            treeEvent.flush();

            // get root
            FoldersNode rootNode = (FoldersNode) treeEvent.getTreePanel().getRoot();

            Enumeration<TreeNode> en = rootNode.children();

            TreeNode item;

            // number of the folder, used for default DOS names
            int i = 0;

            while (en.hasMoreElements()) {

                item = en.nextElement();

                if (item instanceof FolderNode) {
                    treeItem = (FolderNode) item;

                    StringBuffer folders = new StringBuffer();

                    if (!UtilsFunc.empty(treeItem.getName())) {

                        i++;

                        if (UtilsFunc.empty(treeItem.getDosName())) {
                            treeItem.setDosName("rdp" + i);
                        }
                        if (UtilsFunc.empty(treeItem.getDeviceName())) {

                            File file = new File(treeItem.getName());

                            treeItem.setDeviceName(file.getName());
                        }

                        command = new CommandLine(getResources());

                        UtilsFunc.add(folders, treeItem.getDosName());
                        UtilsFunc.add(folders, treeItem.getDeviceName());
                        UtilsFunc.add(folders, treeItem.getName());

                        command.setCommand("fs");
                        command.addParameter(folders.toString());
                        commandList.add(command);

                    }
                    //end folder
                }
                //end loop
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Root node of the printers tree.
     */
    class PrintersNode extends TreePanelNode {

        public PrintersNode() {
            super();
        }

        /**
         * Create new printer tree node.
         *
         * @return - printer node.
         */
        public PrinterNode createPrinter() {
            // Nodes created here share the root's TreePanelEvent, which setDefaultPrinter uses to
            // reach the tree and its siblings.
            PrinterNode item = new PrinterNode();
            item.setTreePanelEvent(getTreePanelEvent());
            return item;
        }

        /**
         * Create new network raw printer tree node.
         *
         * @return - network raw printer node.
         */
        public NetRawPrinterNode createNetRawPrinter() {
            NetRawPrinterNode item = new NetRawPrinterNode();
            item.setTreePanelEvent(getTreePanelEvent());
            return item;
        }
    }

    /**
     * Printer reached by network address and port.
     */
    class NetRawPrinterNode extends PrinterNode {
        /**
         * An empty address or port 0 means setPrinters writes nothing for this printer.
         */
        String address = "";
        int port = 0;

        public NetRawPrinterNode() {
            super();
        }

        /**
         * Returns the printer address.
         *
         * @return printer address.
         */
        public String getAddress() {
            return address;
        }

        /**
         * Set the printer address.
         *
         * @param address - the printer address.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the printer port.
         *
         * @return printer port.
         */
        public int getPort() {
            return port;
        }

        /**
         * Set the printer port.
         *
         * @param port - the printer port.
         */
        public void setPort(int port) {
            this.port = port;
        }
    }

    /**
     * Root node of the smartcards tree.
     */
    class SmartcardsNode extends TreePanelNode {

        public SmartcardsNode() {
            super();
        }

        /**
         * Create new Smartcard tree node.
         *
         * @return - smartcard node.
         */
        public SmartcardNode createSmartcard() {
            SmartcardNode item = new SmartcardNode();
            item.setTreePanelEvent(getTreePanelEvent());
            return item;
        }
    }

    /**
     * Smartcard tree node.
     */
    class SmartcardNode extends TreePanelNode {

        /**
         * present holds the terminal's card-present state from the last build or update; use
         * decides whether setSmartcards writes the node. The node name is the terminal or local
         * name and is the matching key.
         */
        boolean present = false;
        boolean use = false;

        /**
         * The name of smartcard server.
         */
        String serverName = "";

        public SmartcardNode() {
            super();
        }

        /**
         * Returns the present flag of the smartcard.
         *
         * @return <code>true</code> if the smartcard is present,
         * <code>false</code> otherwise.
         */
        public boolean isPresent() {
            return present;
        }

        /**
         * Sets the smartcard present flag.
         *
         * @param present - is smartcard present.
         */
        public void setPresent(boolean present) {
            this.present = present;
        }

        /**
         * Returns the use flag of the smartcard.
         *
         * @return <code>true</code> if the smartcard is used,
         * <code>false</code> otherwise.
         */
        public boolean isUse() {
            return use;
        }

        /**
         * Sets the smartcard use flag.
         *
         * @param use - is smartcard used.
         */
        public void setUse(boolean use) {
            this.use = use;
        }

        /**
         * Returns the server name.
         *
         * @return server name.
         */
        public String getServerName() {
            return serverName;
        }

        /**
         * Sets the server name.
         *
         * @param serverName - the server name.
         */
        public void setServerName(String serverName) {
            this.serverName = serverName;
        }
    }

    /**
     * Root node of the folders tree.
     */
    class FoldersNode extends TreePanelNode {

        public FoldersNode() {
            super();
        }

        /**
         * Create new folder tree node.
         *
         * @return - folder node.
         */
        public FolderNode createFolder() {
            FolderNode folderNode = new FolderNode();
            folderNode.setTreePanelEvent(getTreePanelEvent());
            return folderNode;
        }
    }

    /**
     * Folder tree node.
     */
    class FolderNode extends TreePanelNode {

        /**
         * The node name holds the folder path; dosName and deviceName are the other two fields of
         * an fs command. exists is set when the panel is built and is not recomputed.
         */
        String dosName = "";
        String deviceName = "";
        boolean exists = false;

        public FolderNode() {
            super();
        }

        /**
         * Returns the DOS name.
         *
         * @return DOS name.
         */
        public String getDosName() {
            return dosName;
        }

        /**
         * Set the DOS name.
         *
         * @param dosName - DOS name.
         */
        public void setDosName(String dosName) {
            this.dosName = dosName;
        }

        /**
         * Returns the device name.
         *
         * @return device name.
         */
        public String getDeviceName() {
            return deviceName;
        }

        /**
         * Set the device name.
         *
         * @param deviceName - device name.
         */
        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * Returns the exists flag of the folder.
         *
         * @return <code>true</code> if the folder exists, <code>false</code> otherwise.
         */
        public boolean isExists() {
            return exists;
        }

        /**
         * Sets the folder exists flag.
         *
         * @param exists - does the folder exist.
         */
        public void setExists(boolean exists) {
            this.exists = exists;
        }
    }

    /**
     * Add component panels.
     *
     * @param componentPanel - component panel.
     * @param labelKey       - label.
     * @param componentKey   - component.
     * @param componentsMap  - component map.
     */
    public void addComponents(JPanel componentPanel, JLabel labelKey, JComponent componentKey, LinkedHashMap<String, LinkedList<JComponent>> componentsMap) {
        // Keeps the three lists aligned by index: one row panel, its caption label and its input
        // per call.
        try {
            getPanelsList(componentsMap).add(componentPanel);
            getLabelsList(componentsMap).add(labelKey);
            getComponentsList(componentsMap).add(componentKey);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Create map for component key and map list for storing configuration components.
     *
     * @return - map for storing components.
     */
    public LinkedHashMap<String, LinkedList<JComponent>> createComponentMap() {
        // Each form builder uses a fresh map, so label sizing and alignment in
        // setComponentsToPanel apply per titled group.
        LinkedHashMap<String, LinkedList<JComponent>> componentMap = new LinkedHashMap<String, LinkedList<JComponent>>();
        // panel
        componentMap.put(MARK_MAP_PANELS, new LinkedList<JComponent>());
        // label
        componentMap.put(MARK_MAP_LABELS, new LinkedList<JComponent>());
        // component
        componentMap.put(MARK_MAP_COMPONENTS, new LinkedList<JComponent>());
        // components with maximum size
        componentMap.put(MARK_MAP_MAX_SIZE, new LinkedList<JComponent>());
        return componentMap;
    }

    /**
     * Return panel list for configuration component stored in componentsMap.
     *
     * @param componentsMap - configuration components.
     * @return - panel list.
     */
    public LinkedList<JComponent> getPanelsList(LinkedHashMap<String, LinkedList<JComponent>> componentsMap) {
        return getComponentList(componentsMap, MARK_MAP_PANELS);
    }

    /**
     * Return label list for configuration component stored in componentsMap.
     *
     * @param componentsMap - configuration components.
     * @return - label list.
     */
    public LinkedList<JComponent> getLabelsList(LinkedHashMap<String, LinkedList<JComponent>> componentsMap) {
        return getComponentList(componentsMap, MARK_MAP_LABELS);
    }

    /**
     * Return component list for configuration component stored in componentsMap.
     *
     * @param componentsMap - configuration components.
     * @return - component list.
     */
    public LinkedList<JComponent> getComponentsList(LinkedHashMap<String, LinkedList<JComponent>> componentsMap) {
        return getComponentList(componentsMap, MARK_MAP_COMPONENTS);
    }


    /**
     * Components without fix size to set maximum size!
     * Return component list for configuration component stored in componentsMap.
     *
     * @param componentsMap - configuration components.
     * @return - component list.
     */
    public LinkedList<JComponent> getMaxSizeList(LinkedHashMap<String, LinkedList<JComponent>> componentsMap) {
        return getComponentList(componentsMap, MARK_MAP_MAX_SIZE);
    }

    /**
     * Gets list for with given name from map of config components.
     *
     * @param componentsMap - configuration components.
     * @param key           - component key
     * @return - gets list for given key.
     */
    public LinkedList<JComponent> getComponentList(LinkedHashMap<String, LinkedList<JComponent>> componentsMap, String key) {
        // A missing list is created and stored, so callers can add to the result without checking.
        LinkedList<JComponent> list = componentsMap.get(key);
        if (list == null) {
            // create.
            list = new LinkedList<JComponent>();
            componentsMap.put(key, list);
        }
        return list;
    }

    /**
     * Set component to panel.
     *
     * @param panel         - components panel.
     * @param componentsMap - configuration components.
     */
    public void setComponentsToPanel(JPanel panel, LinkedHashMap<String, LinkedList<JComponent>> componentsMap) {
        // Labels of the group get one common size so the inputs line up in a column. Inputs in the
        // max-size list stretch to the available width, JList and JLabel values keep their natural
        // size, and the rest are held at their size by RDPUtils. A 5-pixel strut precedes each
        // row.
        try {
            RDPUtils.setGroupAlignmentX(getPanelsList(componentsMap), JComponent.LEFT_ALIGNMENT);
            RDPUtils.setGroupAlignmentY(getComponentsList(componentsMap), JComponent.CENTER_ALIGNMENT);
            RDPUtils.setGroupAlignmentY(getLabelsList(componentsMap), JComponent.CENTER_ALIGNMENT);
            // components are fixed to same size
            RDPUtils.makeSameSize(getLabelsList(componentsMap).toArray(new JComponent[getLabelsList(componentsMap).size()]));

            // components are fixed
            for (JComponent component : getComponentsList(componentsMap)) {
                if (getMaxSizeList(componentsMap).contains(component)) {
                    RDPUtils.fixJComponentMaxSize(component);
                } else if ((component instanceof JList) || (component instanceof JLabel)) {
                } else {
                    RDPUtils.fixJComponentSize(component);
                }
            }
            for (JComponent component : getPanelsList(componentsMap)) {
                panel.add(Box.createVerticalStrut(5));
                panel.add(component);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Set label with value label (Label: value).
     *
     * @param value         - label text.
     * @param name          - parameter name.
     * @param value1        - value text.
     * @param componentsMap - components panel.
     * @param addToMap      - add value label to parameters map.
     */
    public void setLabelLabel(String value, String name, String value1, LinkedHashMap<String, LinkedList<JComponent>> componentsMap, boolean addToMap) {
        try {
            setLabelLabel(value, name, name, value1, componentsMap, addToMap);
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Set label with value label (Label: value).
     *
     * @param value         - label text.
     * @param name          - parameter name.
     * @param name1         - component name of the parameter.
     * @param value1        - value text.
     * @param componentsMap - components panel.
     * @param addToMap      - add value label to parameters map.
     */
    public void setLabelLabel(String value, String name, String name1, String value1, LinkedHashMap<String, LinkedList<JComponent>> componentsMap, boolean addToMap) {
        // The value label is the control itself: createPrametersList and several button actions
        // read its text as a file path, so it is what gets registered.
        try {
            JPanel panel = RDPUtils.createHorizontalPanel();
            JLabel label = new JLabel(value);
            JLabel valueLabel = new JLabel(value1);
            label.setLabelFor(valueLabel);
            panel.add(label);
            panel.add(valueLabel);
            addComponents(panel, label, valueLabel, componentsMap);

            if (addToMap) {
                setComponentToMap(name, name1, valueLabel);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    public void setLabelField(String labelStr, String paramName, int limit, int fieldSize, LinkedList<CommandLine> commandList, LinkedHashMap<String, LinkedList<JComponent>> componentsMap, boolean addToMap) {
        try {
            setLabelField(labelStr, paramName, paramName, limit, fieldSize, commandList, componentsMap, addToMap);
        } catch (Exception e) {
            out(e);
        }
    }
	
	public void setLabelField(String labelStr, String key, String key_comp, int limit, int width, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			// The field starts with the command's value from the list.
			setLabelField(labelStr, key, key_comp, limit, width, getParameter(list, key), mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * A positive limit selects TextFieldLimit with that limit; a positive width sets the columns,
	 * otherwise the field joins the max-size list and stretches. Callers passing limit 0 get a
	 * plain JTextField and must not cast it to TextFieldLimit.
	 */
	public void setLabelField(String labelStr, String key, String key_comp, int limit, int width, String text, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			JTextField field = null;
			JPanel panelFull  = RDPUtils.createHorizontalPanel();
			JLabel label = new JLabel(labelStr);
			
			if(limit > 0){
				field = new TextFieldLimit(text); ((TextFieldLimit)field).setLimit(limit);
			}else{
				field = new JTextField(text);
			}
			
			if(width > 0){
				field.setColumns(width);
			}else{
				getMaxSizeList(mapLabelPanel).add(field);
			}
			field.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			label.setLabelFor(field);
			panelFull.add(label); panelFull.add(field);
			addComponents(panelFull, label, field, mapLabelPanel);
			
			if(isSetModel){
				setComponentToMap(key, key_comp, field);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * Parameter order here is width then limit, the reverse of setLabelField.
	 */
	public void setLabelFieldInt(String labelStr, String key, int width, int limit, int default_val, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			setLabelFieldInt(labelStr, key, key, width, limit, default_val, list, mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	public void setLabelFieldInt(String labelStr, String key, String key_comp, int width, int limit, int default_val, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			// getParameter with a default returns either a string Integer.parseInt already
			// accepted or the default, so this parse succeeds.
			setLabelFieldInt(labelStr, key, key_comp, width, limit, Integer.parseInt(getParameter(list, key, default_val)), mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * Right-aligned numeric field; the width rule is the same as in setLabelField.
	 */
	public void setLabelFieldInt(String labelStr, String key, String key_comp, int width, int limit, int val, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			JPanel panelFull  = RDPUtils.createHorizontalPanel();
			JLabel label = new JLabel(labelStr);
			TextFieldInt field = new TextFieldInt();

			field.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			field.setHorizontalAlignment(JTextField.RIGHT);
			field.setText(Integer.toString(val));
			field.setLimit(limit);
			if(width > 0){
				field.setColumns(width);
			}else{
				getMaxSizeList(mapLabelPanel).add(field);
			}
			label.setLabelFor(field);
			panelFull.add(label); panelFull.add(field);
			addComponents(panelFull, label, field, mapLabelPanel);
			if(isSetModel){
				setComponentToMap(key, key_comp, field);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	public void setLabelPasswordField(String labelStr, String key, int width, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			
			JPanel panelFull  = RDPUtils.createHorizontalPanel();
			JLabel label = new JLabel(labelStr);
			// The field starts with the password value from the list and is registered under key
			// password for the generic text branch.
			JPasswordField field = new JPasswordField(getParameter(list, key));
			field.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			if(width > 0){
				field.setColumns(width);
			}else{
				getMaxSizeList(mapLabelPanel).add(field);
			}
			label.setLabelFor(field);
			panelFull.add(label); panelFull.add(field);
			addComponents(panelFull, label, field, mapLabelPanel);
			if(isSetModel){
				setComponentToMap(key, field);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	public void setLabelCheckBox(String labelStr, String key, ActionListener listener, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			// State is on when the command is present at all, whatever its value.
			setLabelCheckBox(labelStr, key, key, getParameterBoolean(list, key), listener, mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	public void setLabelCheckBox(String labelStr, String key, String key_comp, LinkedList<CommandLine> list, ActionListener listener, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			// State is on only when a command named key has exactly key_comp as its trimmed value,
			// as used for show options.
			setLabelCheckBox(labelStr, key, key_comp, getParameterBoolean(list, key, key_comp), listener, mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * Tree node forms pass the TreePanel as listener, so changes reach its TreePanelEvent; the
	 * other forms pass this panel.
	 */
	public void setLabelCheckBox(String labelStr, String key, String key_comp, boolean state, ActionListener listener, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			JPanel panelFull  = RDPUtils.createHorizontalPanel();
			JLabel label = new JLabel(labelStr);
			JCheckBox checkBox = new JCheckBox();
			checkBox.setSelected(state);
			panelFull.add(label); panelFull.add(checkBox);
			addComponents(panelFull, label, checkBox, mapLabelPanel);
			if(isSetModel){
				setComponentToMap(key, key_comp, checkBox);
			}
			checkBox.addActionListener(listener);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * Index comes from the numeric row 0, with the default used when the value is absent; the
	 * combo shows row-1 names, and labelStr is translated here.
	 */
	public void setComboBox(LinkedList<CommandLine> list,  Object[][] model, String labelStr, String key, int default_val,  LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			int index = getIndex(list, model[0], key, default_val);
			setLabelComboBox(getString(labelStr), key, model[1], index, list, mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * A value exactly equal to one of the model strings overrides default_val as the selected
	 * index. Every combo box reports to this panel's actionPerformed.
	 */
	public void setLabelComboBox(String labelStr, String key, Object[] model, int default_val, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			JPanel panelFull  = RDPUtils.createHorizontalPanel();
			JLabel label = new JLabel(labelStr);
			JComboBox<Object> comboBox = new JComboBox<Object>(model);
			
			int index = default_val;
			String val = getParameter(list, key);
			if(!UtilsFunc.empty(val)){
				val = val.trim();
				for(int i = 0; i < model.length; i++){
					if(val.equals(model[i])){
						index = i; break;
					}
				}
			}
			
			comboBox.setSelectedIndex(index);
			panelFull.add(label); panelFull.add(comboBox);
			addComponents(panelFull, label, comboBox, mapLabelPanel);
			if(isSetModel){
				setComponentToMap(key, comboBox);
			}
			comboBox.addActionListener(this);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * One CheckBoxIntStr per column of model: value from row 0, text from row 1, checked when its
	 * value is in default_val. The list sits in a 150x150 scroll pane, but the list itself is
	 * registered, so createPrametersList finds the JCheckBoxList.
	 */
	public void setLabelList(String labelStr, String key, Object[][] model, Integer[] default_val, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			JPanel panelFull  = RDPUtils.createHorizontalPanel();
			JLabel label = new JLabel(labelStr);
			JCheckBoxList checkBoxList = new JCheckBoxList();
			
			
			DefaultListModel<CheckBoxIntStr> listModel = new DefaultListModel<CheckBoxIntStr>();
			checkBoxList.setModel(listModel);
			
			boolean state = false;
			for(int i = 0; i < model[0].length; i++){
				state = false;
				for(Integer val : default_val){
					if(val.equals((Integer)model[0][i])){
						state = true; break;
					}
				}
				
				listModel.addElement(new CheckBoxIntStr((Integer)model[0][i], (String)model[1][i], state));
			}
			
			panelFull.add(label);
			JScrollPane aScrollPane = new JScrollPane(checkBoxList);
			aScrollPane.setMaximumSize(new Dimension(150, 150));
			aScrollPane.setMinimumSize(new Dimension(150, 150));
			panelFull.add(aScrollPane);
			
			addComponents(panelFull, label, checkBoxList, mapLabelPanel);
			if(isSetModel){
				setComponentToMap(key, checkBoxList);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public void setComponentToMap(String key, JComponent component){
		try {
			setComponentToMap(key, key, component);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * A second control stored under the same key pair replaces the first. Groups are
	 * ConcurrentHashMaps, which cannot hold null keys or values and iterate in hash order.
	 */
	public void setComponentToMap(String key, String key_comp, JComponent component){
		try {
			Map<String, Map<String, JComponent>> rdp_param_map = getRDPClientParametersMap();
			Map<String, JComponent> componentMap = rdp_param_map.get(key);
			if(componentMap == null){
				componentMap = new ConcurrentHashMap<String, JComponent>();
				rdp_param_map.put(key, componentMap);
			}
			componentMap.put(key_comp, component);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * Drops a whole group, used when a tree node is deleted and when the add-smartcard dialog has
	 * been read.
	 */
	public void removeComponent(String key){
		try {
			Map<String, Map<String, JComponent>> rdp_param_map = getRDPClientParametersMap();
			rdp_param_map.remove(key);
		} catch (Exception e) {
			out(e);
		}
	}
    public JComponent getComponent(String key){
    	return getComponent(key, key);
    } 	
    /**
     * An unknown key leaves an empty group registered under it, and the caller gets null.
     */
    public JComponent getComponent(String key, String key_comp){
    	JComponent component = null;
		try {
			Map<String, Map<String, JComponent>> rdp_param_map = getRDPClientParametersMap();
			Map<String, JComponent> componentMap = rdp_param_map.get(key);
			if(componentMap == null){
				componentMap = new ConcurrentHashMap<String, JComponent>();
				rdp_param_map.put(key, componentMap);
			}
			component = componentMap.get(key_comp);
		} catch (Exception e) {
			out(e);
		}
		return component;
    } 	
    /**
     * Метод ищет компонент среди всех записей и возвращает первый найденный ключ
     */
    public String getParameter(JComponent component){
    	// Returns the component key, not the parameter key; for simple controls the two are equal,
    	// which the fullscreen check in actionPerformed relies on.
    	try {
			Map<String, Map<String, JComponent>> rdp_param_map = getRDPClientParametersMap();
			
			Map<String, JComponent> componentMap = null;
			for(Iterator<Map<String, JComponent>> it = rdp_param_map.values().iterator(); it.hasNext();){
				componentMap = it.next();
				for(Iterator<String> itKey = componentMap.keySet().iterator(); itKey.hasNext();){
					String key = itKey.next();
					if(componentMap.get(key) == component) return key; 
				}
			}
			
		} catch (Exception e) {
			out(e);
		}
    	return "";
    }

    public CommandLine getParameterCommand (LinkedList<CommandLine> list, String command){
    	// Both lookups delegate to the session, which owns how commands in the list are matched.
    	return getLaunchRDPSession().getParameterCommand(list, command);
    }
    
    public String getParameter (LinkedList<CommandLine> list, String command){
    	return getLaunchRDPSession().getParameter(list, command);
    }
    /**
     * Метод возвращает значение или значение по умолчанию
     */
    public String getParameter (LinkedList<CommandLine> list, String command, int default_val){
    	// Returns the trimmed value when it parses as an int, and otherwise the default as a
    	// string; a missing command or empty value also gives the default. Example: ' 42 ' gives
    	// '42', and 'abc' with default 5 gives '5'.
    	String val = "";
    	
    	try {
			CommandLine commandLine = getParameterCommand(list, command);
			
			if(commandLine != null){
				val = commandLine.getLine();
				if(UtilsFunc.empty(val)){
					val = Integer.toString(default_val);
				}else{
					//проверить на число
					val = val.trim();
					try {
						Integer.parseInt(val);
					} catch (Exception e) {
						val = Integer.toString(default_val);
					}
				}
			}else{
				//Возвращаем значение по умолчанию
				val = Integer.toString(default_val);
			}
		} catch (Exception e) {
			out(e);
		}
    	
    	return val;
    }
    public boolean getParameterBoolean(LinkedList<CommandLine> list, String command){
    	boolean state = false;
    	CommandLine commandLine = getParameterCommand(list, command);
    	state = commandLine != null;
    	return state;
    }
    
    /**
     * Compares command names exactly and values after trimming both sides.
     */
    public boolean getParameterBoolean(LinkedList<CommandLine> list, String command, String command_line){
    	boolean state = false;
    	
    	try {
			Iterator<CommandLine> iterator = list.iterator();
			CommandLine commandLine = null;
			while(iterator.hasNext()){
				commandLine = iterator.next();
				if(commandLine.getCommand().equals(command) && commandLine.getLine().trim().equals(command_line.trim())){
					state = true; break;
				}
			}
		} catch (Exception e) {
			out(e);
		}
    	return state;
    }
	public Border getEmptyBorder() {
		// A 1-pixel line in the background color of the panelLabels field, the same thickness as
		// the black hover border, so label text does not move when hovering.
		return new LineBorder(getPanelLabels().getBackground());
	}
	public Border getSelectedBorder() {
		return BorderFactory.createRaisedBevelBorder();
	}
	public Border getNavigateBorder() {
		return new LineBorder(Color.black);
	}

	/**
	 * When the set_lang field changes, the language file label is recomputed from the typed code
	 * through the session.
	 */
	@Override
	public void editTextAction(JComponent component, String text) {
		try {
			TextFieldLimit textField = (TextFieldLimit) getComponent("set_lang");
			if(component == textField){
				JLabel l_lang = (JLabel) getComponent("lang", "lang_text_file_name");
				if(l_lang != null){
					l_lang.setText(getLaunchRDPSession().getLanguageFileName(textField.getText().trim()));
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void insertTextAction(JComponent component, int offs, String str, AttributeSet attributeSet) {
	}

	/**
	 * Regenerates the command line or web start text when its tab is selected, matching the tab by
	 * translated title. removeAll during a section switch leaves the index at -1, which is
	 * skipped.
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		try {
			if(event.getSource() == getTabbedPane()){
				int selectedIndex = getTabbedPane().getSelectedIndex();
				if(selectedIndex > -1){
					String title = getTabbedPane().getTitleAt(getTabbedPane().getSelectedIndex());
					if(title.equals(getString("Command line"))){
						getEditorCommandLine().setText(createCommandLine());
					}else if(title.equals(getString("Web start"))){
						getEditorWebStart().setText(createWebStart());
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Dispatches on the event source. The lazy getters always return the same instances, so
	 * identity comparison finds the button.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			if(event.getSource() == getIconButton()){
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int returnVal = fileChooser.showOpenDialog(getMainPanel());
				
				// The path is stored only when the file reads as an icon; otherwise a warning
				// appears and the label keeps its previous path.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					try {
						Icon icon = null;
						try {
							icon = RDPUtils.getIcon(fileChooser.getSelectedFile(), 32, 32);
						} catch (Exception e) {}
						
						if(icon  != null){
							JLabel label = (JLabel) getComponent("window_icon");
							label.setText(fileChooser.getSelectedFile().getPath());
							getIconButton().setIcon(icon);
						}else{
							JOptionPane.showMessageDialog(getMainPanel(), getString("Contents of a file does not format icons"), getString("Bad icon"), JOptionPane.WARNING_MESSAGE);
						}
					} catch (Exception e) {
					}
				}
			}else if(event.getSource() == getLogFileButton()){
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setSelectedFile(new File(((JLabel) getComponent("log", "log_file_name")).getText()));
				fileChooser.setDialogTitle(getString("Specify a file to save"));

				// Only the label changes here; nothing is written until a log is produced with
				// that name.
				int returnVal = fileChooser.showSaveDialog(getMainPanel());
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File fileToSave = fileChooser.getSelectedFile();
					((JLabel) getComponent("log", "log_file_name")).setText(fileToSave.getPath());
				} 
			}else if(event.getSource() == getRunRDPButton()){
				runRDPAction();
			}else if(event.getSource() == getUpdateCommandLineButton()){
				getEditorCommandLine().setText(createCommandLine());
			}else if(event.getSource() == getSaveCommandLineButton()){
				JFileChooser fileChooser = new JFileChooser();
				File dir = new File(getLaunchRDPSession().getDefaultConfigFileName()).getParentFile();
				fileChooser.setCurrentDirectory(dir);
				fileChooser.setDialogTitle(getString("Specify a file to save"));

				int returnVal = fileChooser.showSaveDialog(getMainPanel());
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File fileToSave = fileChooser.getSelectedFile();
					// saveFile's result is not checked here; a failed write is only logged through
					// out.
					saveFile(fileToSave, createCommandLine());
				} 
			}else if(event.getSource() == getUpdateWebStartButton()){
				getEditorWebStart().setText(createWebStart());
			}else if(event.getSource() == getSaveWebStartButton()){
				JFileChooser fileChooser = new JFileChooser();
				File dir = new File(getLaunchRDPSession().getDefaultConfigFileName()).getParentFile();
				fileChooser.setCurrentDirectory(dir);
				
				// An empty jnlp field gets the default name, which is also shown in the field and
				// offered as the file name.
				String file_name = ((JTextField) getComponent("jnlp")).getText().trim();
				if(UtilsFunc.empty(file_name)){
					file_name = "graperdp.jnlp";
					((JTextField) getComponent("jnlp")).setText(file_name);
				}
				fileChooser.setSelectedFile(new File(file_name));
				fileChooser.setDialogTitle(getString("Specify a file to save"));

				int returnVal = fileChooser.showSaveDialog(getMainPanel());
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File fileToSave = fileChooser.getSelectedFile();
					// Only the chosen file's name goes into the field, and the text is regenerated
					// so the href in the saved descriptor matches the saved file name.
					file_name = fileToSave.getName();
					((JTextField) getComponent("jnlp")).setText(file_name);
					getEditorWebStart().setText(createWebStart());
					saveFile(fileToSave, createWebStart());
				}
			}else if(event.getSource() == getClearTabConsolButton()){
				getEditorTabConsol().setText("");
			}else if(event.getSource() == getClearWindowConsolButton()){
				getEditorFrameConsol().setText("");
			}else if(event.getSource() == getSaveButton()){
				// Saves to the path in the config_file label and reports the outcome in a dialog.
				if(saveConfig()){
					JOptionPane.showMessageDialog(getMainPanel(), getString("Config file was saved"));
				}else{
					JOptionPane.showMessageDialog(getMainPanel(), getString("Config file was not saved"), getString("RDP errors"), JOptionPane.ERROR_MESSAGE);
				}
			}else if(event.getSource() == getChangeConfigFileButton()){
				JFileChooser fileChooser = new JFileChooser();
				// The chooser starts at the current config file; only the label changes, and the
				// file itself is written on Save or when the panel closes.
				File file = new File(((JLabel) getComponent("config_file")).getText());
				fileChooser.setCurrentDirectory(file.getParentFile());
				fileChooser.setSelectedFile(file);
				
				fileChooser.setDialogTitle(getString("Specify a file to save"));

				int returnVal = fileChooser.showSaveDialog(getMainPanel());
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					file = fileChooser.getSelectedFile();
					((JLabel) getComponent("config_file")).setText(file.getPath());
				} 
			}else if(event.getSource() == getRunConfigFileButton()){
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				File dir = new File(getLaunchRDPSession().getDefaultConfigFileName()).getParentFile();
				fileChooser.setCurrentDirectory(dir);
				int returnVal = fileChooser.showOpenDialog(getMainPanel());
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					try {
						File file = fileChooser.getSelectedFile(); 
						// Starts a new RDPClient on the chosen config file, passing this panel
						// along with the config_file argument.
						@SuppressWarnings("unused")
						RDPClient rdp = new RDPClient(new String[] {"-config_file", file.getPath()}, this);
					} catch (Exception e) {
						out(e);
					}
				}
			}else if(event.getSource() instanceof JComponent){
				// Checkboxes and combo boxes reach here; only fullscreen has behaviour, toggling
				// whether width and height can be edited.
				String key = getParameter((JComponent) event.getSource());
				if(!UtilsFunc.empty(key)){
					if(key.equals("fullscreen")){
						//Disable width and height
						if(event.getSource() instanceof JCheckBox){
							boolean enable = !((JCheckBox) event.getSource()).isSelected();
							getComponent("width") .setEnabled(enable);
							getComponent("height").setEnabled(enable);
						}
					}
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Writes createConfig as UTF-8 to the path in the config_file label; returns false on any
	 * exception, which is also logged.
	 */
	public boolean saveConfig(){
		try {
			File file = new File(((JLabel) getComponent("config_file")).getText());
			RDPUtils.putBytes(file, createConfig().getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			out(e);
			return false;
		}
	}
	public boolean saveFile(File file, String val){
		try {
			RDPUtils.putBytes(file, val.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			out(e);
			return false;
		}
	}

	/**
	 * A single left click on a section label shows its tabs.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		try {
			if(event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 1){
				if(getLabelPanelMap().containsKey(event.getSource())){
					JLabel label = (JLabel)event.getSource();
					setSelectedLabel(label);
				}
			}
		} catch (Exception e) {
			out(e);

		}
	}

    @Override
    public void mouseEntered(MouseEvent event) {
        try {
            // Hovering outlines a section label in black unless it is the selected one, which
            // keeps its raised border.
            if (getLabelPanelMap().containsKey(event.getSource())) {
                JLabel label = (JLabel) event.getSource();
                if (getSelectedLabel() != label)
                    label.setBorder(getNavigateBorder());
            }
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void mouseExited(MouseEvent event) {
        try {
            // Leaving restores the plain border, again sparing the selected label.
            if (getLabelPanelMap().containsKey(event.getSource())) {
                JLabel label = (JLabel) event.getSource();
                if (getSelectedLabel() != label)
                    label.setBorder(getEmptyBorder());
            }
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    /**
     * createPanel lays out on this same instance, and dialogs and choosers use it as parent.
     */
    public JPanel getMainPanel() {
        if (mainPanel == null)
            mainPanel = new JPanel();
        return mainPanel;
    }

    public JPanel getPanelLabels() {
        if (panelLabels == null)
            panelLabels = new JPanel();
        return panelLabels;
    }

    public JLabel getSelectedLabel() {
        return selectedLabel;
    }

    /**
     * Moves the raised border to the new label, then rebuilds the tabbed pane from that label's
     * TabPanelData; the label has to be a key of labelPanelMap. Tabs with scroll on get a new
     * JScrollPane on every switch, and an icon is set on the tab just added, at getTabCount() - 1.
     */
    public void setSelectedLabel(JLabel selected) {
        try {
            if (selected != null)
                selected.setBorder(getSelectedBorder());
            if (selectedLabel != null && selected != null && selectedLabel != selected)
                selectedLabel.setBorder(getEmptyBorder());
            this.selectedLabel = selected;
            JTabbedPane tabbedPane = getTabbedPane();
            tabbedPane.removeAll();
            for (TabPanelData tabPanelData : getLabelPanelMap().get(selectedLabel)) {
                tabbedPane.addTab(tabPanelData.getName(),
                        tabPanelData.isScroll() ? new JScrollPane(tabPanelData.getPanel()) : tabPanelData.getPanel());
                Icon icon = tabPanelData.getIcon();
                if (icon != null)
                    getTabbedPane().setIconAt(getTabbedPane().getTabCount() - 1, icon);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * stateChanged is registered once, when the pane is created.
     */
    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addChangeListener(this);
        }
        return tabbedPane;
    }

    public Map<JLabel, TabPanelData[]> getLabelPanelMap() {
        if (labelPanelMap == null)
            labelPanelMap = new LinkedHashMap<>();
        return labelPanelMap;
    }

    public LaunchRDPSession getLaunchRDPSession() {
        return launchRDPSession;
    }

    public void setLaunchRDPSession(LaunchRDPSession launchRDPSession) {
        this.launchRDPSession = launchRDPSession;
    }

    /**
     * The command list the panel was built from.
     */
    public LinkedList<CommandLine> getCommandLineList() {
        if (commandLineList == null)
            commandLineList = new LinkedList<>();
        return commandLineList;
    }

    public void setCommandLineList(LinkedList<CommandLine> commandLineList) {
        this.commandLineList = commandLineList;
    }

    /**
     * Insertion-ordered, so createPrametersList visits keys in the order the controls were
     * registered.
     */
    public Map<String, Map<String, JComponent>> getRDPClientParametersMap() {
        if (rdpClientParametersMap == null)
            rdpClientParametersMap = new LinkedHashMap<>();
        return rdpClientParametersMap;
    }

    public JButton getIconButton() {
        if (iconButton == null) {
            iconButton = new JButton(getString("Set icon"));
            iconButton.addActionListener(this);
        }
        return iconButton;
    }

    public JButton getUpdateCommandLineButton() {
        if (updateCommandLineButton == null) {
            updateCommandLineButton = new JButton(getString("Update"));
            updateCommandLineButton.addActionListener(this);
        }
        return updateCommandLineButton;
    }

    public JButton getUpdateWebStartButton() {
        if (updateWebStartButton == null) {
            updateWebStartButton = new JButton(getString("Update"));
            updateWebStartButton.addActionListener(this);
        }
        return updateWebStartButton;
    }

    public JButton getSaveCommandLineButton() {
        if (saveCommandLineButton == null) {
            saveCommandLineButton = new JButton(getString("Save"));
            saveCommandLineButton.addActionListener(this);
        }
        return saveCommandLineButton;
    }

    public JButton getSaveWebStartButton() {
        if (saveWebStartButton == null) {
            saveWebStartButton = new JButton(getString("Save"));
            saveWebStartButton.addActionListener(this);
        }
        return saveWebStartButton;
    }

    public JButton getClearTabConsolButton() {
        if (clearTabConsolButton == null) {
            clearTabConsolButton = new JButton(getString("Clear"));
            clearTabConsolButton.addActionListener(this);
        }
        return clearTabConsolButton;
    }

    public JButton getClearWindowConsolButton() {
        if (clearWindowConsolButton == null) {
            clearWindowConsolButton = new JButton(getString("Clear"));
            clearWindowConsolButton.addActionListener(this);
        }
        return clearWindowConsolButton;
    }

    public JButton getChangeConfigFileButton() {
        if (changeConfigFileButton == null) {
            changeConfigFileButton = new JButton(getString("Change config file"));
            changeConfigFileButton.addActionListener(this);
        }
        return changeConfigFileButton;
    }

    public JButton getRunConfigFileButton() {
        if (runConfigFileButton == null) {
            runConfigFileButton = new JButton(getString("Run config file"));
            runConfigFileButton.addActionListener(this);
        }
        return runConfigFileButton;
    }

    public JButton getLogFileButton() {
        if (logFileButton == null) {
            logFileButton = new JButton(getString("Selecting log file"));
            logFileButton.addActionListener(this);
        }
        return logFileButton;
    }

    public JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton(getString("Save"));
            saveButton.addActionListener(this);
        }
        return saveButton;
    }

    /**
     * A missing icon image leaves the button showing text only.
     */
    public JButton getRunRDPButton() {
        if (runRDPButton == null) {
            runRDPButton = new JButton(getString("Run RDP client"));
            Icon icon = null;
            try {
                icon = RDPUtils.getIcon("run_rdp.png", 64, 64);
            } catch (Exception e) {
            }
            runRDPButton.setIcon(icon);
            runRDPButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            runRDPButton.setHorizontalTextPosition(SwingConstants.CENTER);
            runRDPButton.addActionListener(this);
        }
        return runRDPButton;
    }

    /**
     * One event object per tree, created on first use and shared by the tree panel, its nodes and
     * the set methods.
     */
    public TreePanelEvent getPrintersTreePanelEvent() {
        if (printersTreePanelEvent == null)
            printersTreePanelEvent = new PrintersTreePanelEvent();
        return printersTreePanelEvent;
    }

    public TreePanelEvent getSmartcardsTreePanelEvent() {
        if (smartcardsTreePanelEvent == null)
            smartcardsTreePanelEvent = new SmartcardsTreePanelEvent();
        return smartcardsTreePanelEvent;
    }

    public TreePanelEvent getFoldersTreePanelEvent() {
        if (foldersTreePanelEvent == null)
            foldersTreePanelEvent = new FoldersTreePanelEvent();
        return foldersTreePanelEvent;
    }

    public JEditorPane getEditorCommandLine() {
        if (editorCommandLine == null) {
            editorCommandLine = new JEditorPane();
            editorCommandLine.setBorder(BorderFactory.createEtchedBorder());
            editorCommandLine.setFont(new Font("Monospaced", Font.PLAIN, 16));
            editorCommandLine.setEditable(false);
        }
        return editorCommandLine;
    }

    public JEditorPane getEditorWebStart() {
        if (editorWebStart == null) {
            editorWebStart = new JEditorPane();
            editorWebStart.setBorder(BorderFactory.createEtchedBorder());
            editorWebStart.setFont(new Font("Monospaced", Font.PLAIN, 16));
            editorWebStart.setEditable(false);
        }
        return editorWebStart;
    }

    public JEditorPane getEditorTabConsol() {
        if (editorTabConsol == null) {
            editorTabConsol = new JEditorPane();
            editorTabConsol.setBorder(BorderFactory.createEtchedBorder());
            editorTabConsol.setFont(new Font("Monospaced", Font.PLAIN, 16));
            editorTabConsol.setEditable(false);
        }
        return editorTabConsol;
    }

    public JEditorPane getEditorFrameConsol() {
        if (editorFrameConsol == null) {
            editorFrameConsol = new JEditorPane();
            editorFrameConsol.setBorder(BorderFactory.createEtchedBorder());
            editorFrameConsol.setFont(new Font("Monospaced", Font.PLAIN, 16));
            editorFrameConsol.setEditable(false);
        }
        return editorFrameConsol;
    }

    public RDPConfigFrame getRDPConfigFrame() {
        return rdpConfigFrame;
    }

    public void setRDPConfigFrame(RDPConfigFrame rdpConfigFrame) {
        this.rdpConfigFrame = rdpConfigFrame;
    }

    public boolean isOutputFrame() {
        if (getOutputFrame() != null)
            return true;
        return false;
    }

    public JFrame getOutputFrame() {
        return outputFrame;
    }

    /**
     * Creates the console window once, with its editor and Clear button; later calls do nothing,
     * and systemOut shows the window again after it is closed.
     */
    public void initOutputFrame() {
        try {
            if (outputFrame == null) {
                outputFrame = new JFrame(getString("Console"));
                JPanel panel = new JPanel();
                panel.setLayout(new BorderLayout());
                panel.add(new JScrollPane(getEditorFrameConsol()), BorderLayout.CENTER);
                JPanel panelButton = new JPanel();
                panelButton.add(getClearWindowConsolButton());
                panel.add(panelButton, BorderLayout.SOUTH);
                outputFrame.getContentPane().add(panel);
                outputFrame.setSize(800, 600);
                outputFrame.setLocationByPlatform(true);
                Image image = RDPUtils.getImage("rdp.png", 64, 64);
                if (image != null)
                    outputFrame.setIconImage(image);
                outputFrame.setVisible(true);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Holds its TreePanel so the renderer subclasses can forward the selected node to that panel's
     * TreePanelEvent.
     */
    class TreePanelCellRenderer extends DefaultTreeCellRenderer {

        TreePanel treePanel = null;

        public TreePanel getTreePanel() {
            return treePanel;
        }

        public void setTreePanel(TreePanel treePanel) {
            this.treePanel = treePanel;
        }

    }

    /**
     * One tab: panel, title, optional icon, and whether setSelectedLabel wraps it in a scroll
     * pane, true unless the four-argument constructor says otherwise.
     */
    class TabPanelData {
        JPanel panel = null;
        Icon icon = null;
        String name = "";
        boolean scroll = true;

        public TabPanelData(JPanel panel, String name) {
            this(panel, name, null);
        }

        public TabPanelData(JPanel panel, String name, Icon icon) {
            setPanel(panel);
            setIcon(icon);
            setName(name);
        }

        public TabPanelData(JPanel panel, String name, Icon icon, boolean scroll) {
            setPanel(panel);
            setIcon(icon);
            setName(name);
            setScroll(scroll);
        }

        public JPanel getPanel() {
            return panel;
        }

        public void setPanel(JPanel panel) {
            this.panel = panel;
        }

        public Icon getIcon() {
            return icon;
        }

        public void setIcon(Icon icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isScroll() {
            return scroll;
        }

        public void setScroll(boolean scroll) {
            this.scroll = scroll;
        }
    }

    /**
     * Split pane with the tree and Add, Update and Delete buttons on the left and a tabbed detail
     * area on the right. The TreePanelEvent builds the detail forms; their checkboxes report to
     * this panel's actionPerformed, which recovers the node name from the control's group key.
     */
    class TreePanel extends JPanel implements ActionListener {

        JTree tree = null;
        DefaultMutableTreeNode root = null;
        TreePanelCellRenderer renderer = null;
        JPanel dataPanel = null;
        JPanel treePanel = null;
        JSplitPane splitPane = null;
        JTabbedPane mainTabbedPane;
        TreeModel treeModel = null;
        JButton updateButton = null;
        JButton addButton = null;
        JButton deleteButton = null;
        TreePanelEvent treePanelEvent = null;
        DefaultMutableTreeNode currentNode = null;
        boolean add = false;
        boolean update = false;
        boolean delete = false;
        int divider = 200;

        /**
         * Renderer and event get this panel before initPanel, because renderers call
         * getTreePanel().getTreePanelEvent() while the tree paints. The root is made current
         * before pressNode, so that call and the renderer's forwarded selection of the root do
         * nothing, and the detail area stays empty until another node is selected.
         */
        public TreePanel(DefaultMutableTreeNode root, TreePanelCellRenderer renderer, TreeModel treeModel,
                         TreePanelEvent treePanelEvent, boolean add, boolean update, boolean delete, int divider) {
            setRoot(root);
            renderer.setTreePanel(this);
            setRenderer(renderer);
            setTreeModel(treeModel);
            treePanelEvent.setTreePanel(this);
            setTreePanelEvent(treePanelEvent);
            setAdd(add);
            setDelete(delete);
            setUpdate(update);
            setDivider(divider);
            initPanel();
            setCurrentNode(root);
            treePanelEvent.pressNode(root);
        }

        /**
         * Row 0 is the root; selecting it and expanding the rows shows the first level. The tree
         * is registered with ToolTipManager so the renderers' tooltips appear.
         */
        public void initPanel() {
            try {
                setLayout(new BorderLayout());

                getTree().setCellRenderer(getRenderer());

                getTree().addSelectionRow(0);
                getTree().setShowsRootHandles(true);
                expandRow();
                ToolTipManager.sharedInstance().registerComponent(getTree());

                initTreePanel(getTreePanel());
                initDataPanel(getDataPanel());
                initSplitPane(getSplitPane());

                add(getSplitPane(), BorderLayout.CENTER);

            } catch (Exception e) {
                out(e);
            }
        }

        public JTree getTree() {
            if (tree == null) {
                tree = new JTree();
                tree.setModel(getTreeModel());
            }
            return tree;
        }

        /**
         * getRowCount grows as rows expand, so the loop also expands rows that become visible
         * during it.
         */
        public void expandRow() {
            try {
                JTree tree = getTree();
                for (int i = 0; i < tree.getRowCount(); i++)
                    tree.expandRow(i);
            } catch (Exception e) {
                out(e);
            }
        }

        public void initTreePanel(JPanel panel) {
            try {
                panel.setLayout(new BorderLayout());
                panel.add(new JScrollPane(getTree()), BorderLayout.CENTER);
            } catch (Exception e) {
                out(e);
            }

        }

        public void initDataPanel(JPanel panel) {
            try {
                panel.setLayout(new BorderLayout());
                panel.add(getMainTabbedPane(), BorderLayout.CENTER);
            } catch (Exception e) {
                out(e);
            }
        }

        public void initSplitPane(JSplitPane splitPane) {
            try {
                splitPane.setDividerLocation(getDivider());
            } catch (Exception e) {
                out(e);
            }
        }

        /**
         * Add, Update and Delete go to the event together with the root. Other sources are
         * detail-form controls: the loop finds the group holding the source and, when its key
         * starts with one of rdpMasksArray, passes the key without that prefix plus the component
         * key. Example: group printer_Office with mask printer_ gives node name Office.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                if (event.getSource() == getAddButton()) {
                    getTreePanelEvent().pressAddButton(getRoot());
                } else if (event.getSource() == getUpdateButton()) {
                    getTreePanelEvent().pressUpdateButton(getRoot());
                } else if (event.getSource() == getDeleteButton()) {
                    getTreePanelEvent().pressDeleteButton(getRoot());
                } else if (event.getSource() instanceof JComponent) {
                    // find the parameter group holding the component and pass the change on without its mask prefix
                    Map<String, JComponent> map = null;
                    JComponent component = (JComponent) event.getSource();
                    for (String nameParam : getRDPClientParametersMap().keySet()) {
                        map = getRDPClientParametersMap().get(nameParam);
                        boolean found = false;
                        for (String nameComp : map.keySet()) {
                            found = false;
                            if (component == map.get(nameComp)) {
                                for (String mask : rdpMasksArray) {
                                    if (nameParam.indexOf(mask) == 0) {
                                        getTreePanelEvent().event(getRoot(), component,
                                                nameParam.substring(mask.length()), nameComp);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (found)
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                out(e);
            }
        }

        public DefaultMutableTreeNode getRoot() {
            return root;
        }

        public void setRoot(DefaultMutableTreeNode root) {
            this.root = root;
        }

        public void setTree(JTree tree) {
            this.tree = tree;
        }

        public TreePanelCellRenderer getRenderer() {
            return renderer;
        }

        public void setRenderer(TreePanelCellRenderer renderer) {
            this.renderer = renderer;
        }

        public JTabbedPane getMainTabbedPane(){

            if(mainTabbedPane== null)
                mainTabbedPane = new JTabbedPane();
            return mainTabbedPane;
        }

        public JPanel getDataPanel() {
            if (dataPanel == null)
                dataPanel = new JPanel();
            return dataPanel;
        }

        public JPanel getTreePanel() {
            if (treePanel == null)
                treePanel = new JPanel();
            return treePanel;
        }

        /**
         * Buttons appear only for the flags given to the constructor, which are set before
         * initPanel first calls this getter.
         */
        public JSplitPane getSplitPane() {
            if (splitPane == null) {

                JPanel panel = new JPanel();
                panel.setLayout(new BorderLayout());
                panel.add(new JScrollPane(getTreePanel()), BorderLayout.CENTER);
                JPanel panelButton = new JPanel();
                if (isAdd())
                    panelButton.add(getAddButton());
                if (isUpdate())
                    panelButton.add(getUpdateButton());
                if (isDelete())
                    panelButton.add(getDeleteButton());
                panel.add(panelButton, BorderLayout.SOUTH);

                splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panel, getDataPanel());

            }
            return splitPane;
        }

        public TreeModel getTreeModel() {
            return treeModel;
        }

        public void setTreeModel(TreeModel treeModel) {
            this.treeModel = treeModel;
        }

        public JButton getUpdateButton() {
            if (updateButton == null) {
                updateButton = new JButton(RDPConfigPanel.this.getString("Update"));
                updateButton.addActionListener(this);
            }
            return updateButton;
        }

        public JButton getAddButton() {
            if (addButton == null) {
                addButton = new JButton(RDPConfigPanel.this.getString("Add"));
                addButton.addActionListener(this);
            }
            return addButton;
        }

        public JButton getDeleteButton() {
            if (deleteButton == null) {
                deleteButton = new JButton(RDPConfigPanel.this.getString("Delete"));
                deleteButton.addActionListener(this);
            }
            return deleteButton;
        }

        public TreePanelEvent getTreePanelEvent() {
            return treePanelEvent;
        }

        public void setTreePanelEvent(TreePanelEvent treePanelEvent) {
            this.treePanelEvent = treePanelEvent;
        }

        public DefaultMutableTreeNode getCurrentNode() {
            return currentNode;
        }

        public void setCurrentNode(DefaultMutableTreeNode currentNode) {
            this.currentNode = currentNode;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public int getDivider() {
            return divider;
        }

        public void setDivider(int divider) {
            this.divider = divider;
        }

    }
	
	
	/**
	 * The node name is its user object. getName replaces a null or non-String user object with an
	 * empty string and stores it.
	 */
	class TreePanelNode extends DefaultMutableTreeNode{
		TreePanelEvent treePanelEvent 							= null;
		public TreePanelNode(){
			super();
			setTreePanelEvent(treePanelEvent);
		}
		public TreePanelEvent getTreePanelEvent() {
			return treePanelEvent;
		}
		public void setTreePanelEvent(TreePanelEvent treePanelEvent) {
			this.treePanelEvent = treePanelEvent;
		}
		public void setName(String name){
			setUserObject(name);
		}
		public String getName(){
			Object name = getUserObject();
			if(name == null || name != null && !(name instanceof String)){
				name = "";
				setName((String)name);
			}
			return (String)name;
		}
	}
	class PrinterNode extends TreePanelNode{
		String dosName										= "";
		String driverName									= "";
		boolean defaultPrinter								= false;
		boolean use											= false;
		public PrinterNode(){
			super();
		}
		public String getDosName() {
			return dosName;
		}
		public void setDosName(String dosName) {
			this.dosName = dosName;
		}
		/**
		 * Reads the same user object as getName, but casts it directly, without the empty-string
		 * fallback.
		 */
		public String getPrinterName() {
			return (String)getUserObject();
		}
		public void setPrinterName(String printerName) {
			setUserObject(printerName);
		}
		public String getDriverName() {
			return driverName;
		}
		public void setDriverName(String driverName) {
			this.driverName = driverName;
		}
		public boolean isDefaultPrinter() {
			return defaultPrinter;
		}
		/**
		 * An unused printer can never be default. When a used printer becomes default, every other
		 * default sibling is cleared and refreshed in the model, keeping one default per tree.
		 * Without a TreePanel, as during the first build, only the flag changes.
		 */
		public void setDefaultPrinter(boolean defaultPrinter) {
			this.defaultPrinter = defaultPrinter;
			if(!isUse()){
				this.defaultPrinter = false;
			}
			try{
				TreePanelEvent event		= getTreePanelEvent();
				TreePanel treePanel			= event.getTreePanel();
				if(treePanel != null){
					if(defaultPrinter && isUse()){
						Enumeration<TreeNode> children = treePanel.getRoot().children();
						while(children.hasMoreElements()){
							TreeNode treeNode = children.nextElement();
							if(treeNode instanceof PrinterNode && treeNode != this){
								if(((PrinterNode)treeNode).isDefaultPrinter()){
									((PrinterNode)treeNode).setDefaultPrinter(false);
									((DefaultTreeModel)treePanel.getTreeModel()).nodeStructureChanged((PrinterNode)treeNode);
								}
							}
						}
					}
					((DefaultTreeModel)treePanel.getTreeModel()).nodeStructureChanged(this);
				}
			}catch(Exception e){
				out(e);
			}
		}
		public boolean isUse() {
			return use;
		}
		/**
		 * Turning use off also clears default; turning it on leaves default as it was.
		 */
		public void setUse(boolean use) {
			this.use = use;
			try{
				if(!use){
					setDefaultPrinter(false);
				}
			}catch(Exception e){
				out(e);
			}
		}
		
	}
	class PrintersTreeCellRenderer extends TreePanelCellRenderer{
		PrintersTreeCellRenderer(){
			super();
		}
		/**
		 * Icons by state: the root, a used default printer, a used printer, an unused printer.
		 * Selected rows are red and forward the node to pressNode later on the event thread;
		 * painting happens often, but pressNode ignores a node that is already current.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			try{
				if(value instanceof DefaultMutableTreeNode){
					setText((String)((DefaultMutableTreeNode)value).getUserObject());
				}
				if(value instanceof PrintersNode){
					setIcon(RDPUtils.getIcon("printers.png", 16, 16));
				}else if(value instanceof PrinterNode){
					setToolTipText(((PrinterNode)value).getPrinterName());
					if(((PrinterNode)value).isUse()){
						if(((PrinterNode)value).isDefaultPrinter()){
							setIcon(RDPUtils.getIcon("printer_ok.png", 16, 16));
						}else{
							setIcon(RDPUtils.getIcon("printer_add.png", 16, 16));
						}
					}else{
						setIcon(RDPUtils.getIcon("printer.png", 16, 16));
					}
				}
				if(selected){
					setForeground(Color.RED);
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							getTreePanel().getTreePanelEvent().pressNode((DefaultMutableTreeNode)value);
						}
					});
				}else{
					setForeground(Color.BLACK);
				}
			}catch(Exception e){
				out(e);
			}
			return this;
		}
	}
	class PrintersTreePanelEvent extends TreePanelEvent{
		PrintersTreePanelEvent(){
			super();
		}
		/**
		 * Asks for a name and a kind. The new node is unused until its Use box is checked. The
		 * count read before add is the index given to insertNodeInto, which re-inserts the node
		 * there and sends the model event that updates the view.
		 */
		@Override
		public void pressAddButton(DefaultMutableTreeNode root) {
			try{
				JPanel panel										= RDPUtils.createVerticalPanel();
				JPanel panelName									= RDPUtils.createHorizontalPanel();
				JLabel label										= new JLabel(getString("Printer name") + " : ");
				JTextField textField								= new JTextField(30);
				label.setLabelFor(textField);
				panelName.add(label);
				panelName.add(textField);
				JRadioButton radioButtonLocalPrinter				= new JRadioButton(getString("Local printer"), true);
				JRadioButton radioButtonNetRawPrinter				= new JRadioButton(getString("Net raw printer"), false);
				ButtonGroup group									= new ButtonGroup();
				group.add(radioButtonLocalPrinter);
				group.add(radioButtonNetRawPrinter);
				
				JPanel panelPrinters								= new JPanel();
				panelPrinters.setLayout(new FlowLayout(FlowLayout.LEFT));
				panelPrinters.add(radioButtonLocalPrinter);
				panelPrinters.add(radioButtonNetRawPrinter);
				
				panel.add(panelName);
				panel.add(panelPrinters);
				int result = JOptionPane.showConfirmDialog(getTreePanel(), panel, getString("Add new printer"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, RDPUtils.getIcon("printer.png", 32, 32));
				if(result == JOptionPane.OK_OPTION){
					String name										= textField.getText().trim();
					if(!UtilsFunc.empty(name)){
						PrinterNode printerNode						= null;
						PrintersNode printersNode					= (PrintersNode)getTreePanel().getRoot();
						if(radioButtonLocalPrinter.isSelected()){
							printerNode								= printersNode.createPrinter();
						}else{
							printerNode								= printersNode.createNetRawPrinter();
						}
						printerNode.setName(name);
						int count									= printersNode.getChildCount();
						printersNode.add(printerNode);
						((DefaultTreeModel)getTreePanel().getTreeModel()).insertNodeInto(printerNode, root, count);
					}else{
						JOptionPane.showMessageDialog(getMainPanel(), String.format(getString("Field \"%s\" is empty."), getString("Printer name")));
					}
				}
			}catch(Exception e){
				out(e);
			}
		}
		/**
		 * Removes the current printer node, selects the root, and discards the node's form group
		 * from the parameter map.
		 */
		@Override
		public void pressDeleteButton(DefaultMutableTreeNode root) {
			try{
				if(getTreePanel().getCurrentNode() instanceof PrinterNode){
					PrinterNode printerNode				= (PrinterNode)getTreePanel().getCurrentNode();
					int result							= JOptionPane.showConfirmDialog(getMainPanel(), String.format(getString("Do you want to delete %s?"), printerNode.getPrinterName()), getString("Delete"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, RDPUtils.getIcon("printer_delete.png", 32, 32));
					if(result == JOptionPane.YES_OPTION){
						((DefaultTreeModel)getTreePanel().getTreeModel()).removeNodeFromParent(printerNode);
						getTreePanel().getTree().setSelectionPath(new TreePath(root));
						removeComponent(getMask(printerNode));
					}
				}
			}catch(Exception e){
				out(e);
			}
		}
		/**
		 * Adds nodes for print services not already in the tree by name; existing nodes keep their
		 * settings.
		 */
		@Override
		public void pressUpdateButton(DefaultMutableTreeNode root) {
			try{
				boolean found						= false;
				PrinterNode printerNode				= null;
				String name							= "";
				if(root instanceof PrintersNode){
					PrintersNode printersNode		= (PrintersNode)root;
					for(PrintService printService : PrintServiceLookup.lookupPrintServices(null, null)) {
						found						= false;
						name						= printService.getName();
						for(Enumeration<TreeNode> children = printersNode.children(); children.hasMoreElements();){
							TreeNode treeNode = children.nextElement();
							if(!(treeNode instanceof PrinterNode)){
								continue;
							}
							printerNode			= (PrinterNode)treeNode;
							if(printerNode.getPrinterName().equals(name)){
								found = true;
								break;
							}
						}
						if(!found){
							printerNode			= printersNode.createPrinter();
							printerNode.setName(printService.getName());
							int count			= printersNode.getChildCount();
							printersNode.add(printerNode);
							((DefaultTreeModel)getTreePanel().getTreeModel()).insertNodeInto(printerNode, root, count);
						}
					}
				}
			}catch(Exception e){
				out(e);
			}
		}
		/**
		 * Copies the shown form of the current printer into its node. Default is applied before
		 * use, so unchecking Use in the same pass still ends with default false through setUse. A
		 * non-numeric port is ignored.
		 */
		@Override
		public void flush() {
			try{
				TreePanel treePanel				= getTreePanel();
				if(treePanel.getCurrentNode() instanceof PrinterNode){
					PrinterNode printerNode		= (PrinterNode)treePanel.getCurrentNode();
					String mask					= getMask(printerNode);
					JComponent component		= getComponent(mask, "printer_dos_name");
					if(component instanceof JTextField){
						String value			= ((JTextField)component).getText().trim();
						printerNode.setDosName(value);
					}
					component					= getComponent(mask, "printer_driver_name");
					if(component instanceof JTextField){
						String value			= ((JTextField)component).getText().trim();
						printerNode.setDriverName(value);
					}
					component					= getComponent(mask, "printer_default");
					if(component instanceof JCheckBox){
						boolean value			= ((JCheckBox)component).isSelected();
						printerNode.setDefaultPrinter(value);
					}
					component					= getComponent(mask, "printer_use");
					if(component instanceof JCheckBox){
						boolean value			= ((JCheckBox)component).isSelected();
						printerNode.setUse(value);
					}
					if(printerNode instanceof NetRawPrinterNode){
						component				= getComponent(mask, "printer_address");
						if(component instanceof JTextField){
							((NetRawPrinterNode)printerNode).setAddress(((JTextField)component).getText().trim());
						}
						component				= getComponent(mask, "printer_port");
						if(component instanceof JTextField){
							try{
								((NetRawPrinterNode)printerNode).setPort(Integer.parseInt(((JTextField)component).getText().trim()));
							}catch(Exception e){}
						}
					}
				}
			}catch(Exception e){
				out(e);
			}
		}

		/**
		 * Does nothing when the node is already current. Otherwise it flushes the previous node's
		 * form, before setCurrentNode moves on, then shows an empty root tab or a new printer form
		 * whose controls are registered under getMask(node), replacing earlier ones. The DOS name
		 * is capped at 8 characters, and fields are disabled while the printer is unused.
		 */
		@Override
		public void pressNode(DefaultMutableTreeNode pressedNode) {
			try{
				String mask								= "";
				TreePanel treePanel						= getTreePanel();
				if(treePanel.getCurrentNode() != pressedNode){
					flush();
					JTabbedPane tabbedPane				= treePanel.getMainTabbedPane();
					if(pressedNode instanceof PrintersNode){
						PrintersNode printersNode		= (PrintersNode)pressedNode;
						tabbedPane.removeAll();
						tabbedPane.addTab((String)printersNode.getUserObject(), new JPanel());
						treePanel.setCurrentNode(pressedNode);
					}else if(pressedNode instanceof PrinterNode){
						PrinterNode printerNode			= (PrinterNode)pressedNode;
						treePanel.setCurrentNode(pressedNode);
						LinkedHashMap<String, LinkedList<JComponent>> map
										= createComponentMap();
						mask 			= getMask(printerNode);
						setLabelLabel(getString("Printer name"), mask, "printer_printer_name", printerNode.getPrinterName(), map, true);
						setLabelField(getString("DOS name"), mask, "printer_dos_name", 8, 8, printerNode.getDosName(), map, true);
						setLabelField(getString("Driver name"), mask, "printer_driver_name", 0, 0, printerNode.getDriverName(), map, true);
						if(printerNode instanceof NetRawPrinterNode){
							setLabelField(getString("Address"), mask, "printer_address", 50, 50, ((NetRawPrinterNode)printerNode).getAddress(), map, true);
							setLabelFieldInt(getString("Port"), mask, "printer_port", 8, 8, ((NetRawPrinterNode)printerNode).getPort(), map, true);
						}
						setLabelCheckBox(getString("Default"), mask, "printer_default", printerNode.isDefaultPrinter(), getTreePanel(), map, true);
						setLabelCheckBox(getString("Use"), mask, "printer_use", printerNode.isUse(), getTreePanel(), map, true);
						getComponent(mask, "printer_dos_name").setEnabled(printerNode.isUse());
						getComponent(mask, "printer_driver_name").setEnabled(printerNode.isUse());
						getComponent(mask, "printer_default").setEnabled(printerNode.isUse());
						JPanel panel					= RDPUtils.createVerticalPanel();
						panel.setBorder(BorderFactory.createTitledBorder(getString("Printer")));
						setComponentsToPanel(panel, map);
						tabbedPane.removeAll();
						tabbedPane.addTab(printerNode.getPrinterName(), panel);
					}
				}
			}catch(Exception e){
				out(e);
			}
		}
		/**
		 * Reacts to the Default and Use boxes of the named printer. A Use change re-enables the
		 * fields and syncs the Default box, because setUse(false) also cleared the default.
		 */
		@Override
		public void event(DefaultMutableTreeNode root, JComponent source, String uniqueName, String paramName) {
			try{
				PrinterNode printerNode 						= null;
				for(Enumeration<TreeNode> children = root.children(); children.hasMoreElements();){
					TreeNode treeNode = children.nextElement();
					if(treeNode instanceof PrinterNode){
						printerNode								= (PrinterNode)treeNode;
						if(printerNode.getPrinterName().equals(uniqueName)){
							if(paramName.equals("printer_default") && source instanceof JCheckBox){
								if(printerNode.isUse()){
									printerNode.setDefaultPrinter(((JCheckBox)source).isSelected());
									((DefaultTreeModel)getTreePanel().getTreeModel()).nodeStructureChanged(printerNode);
								}
							}else if(paramName.equals("printer_use") && source instanceof JCheckBox){
								TreePanel treePanel 			= getTreePanel();
								printerNode.setUse(((JCheckBox)source).isSelected());
								((DefaultTreeModel)treePanel.getTreeModel()).nodeStructureChanged(printerNode);
								String mask						= getMask(printerNode);
								getComponent(mask, "printer_dos_name").setEnabled(printerNode.isUse());
								getComponent(mask, "printer_driver_name").setEnabled(printerNode.isUse());
								getComponent(mask, "printer_default").setEnabled(printerNode.isUse());
								((JCheckBox)getComponent(mask, "printer_default")).setSelected(printerNode.isDefaultPrinter());
							}
						}
					}
				}
			}catch(Exception e){
				out(e);
			}
		}
		/**
		 * Group key of a printer's form; createPrametersList skips keys with this prefix, and
		 * TreePanel strips it when it is listed in rdpMasksArray.
		 */
		public String getMask(PrinterNode printerNode){
			return "printer_" + printerNode.getPrinterName();
		}
	}
	/**
	 * Icons by state: the reader root, a used smartcard, a present card, any other; selection is
	 * forwarded to pressNode exactly as in the printer renderer.
	 */
	class SmsrtcardsTreeCellRenderer extends TreePanelCellRenderer{
		SmsrtcardsTreeCellRenderer(){
			super();
		}
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			try{
				if(value instanceof DefaultMutableTreeNode){
					setText((String)((DefaultMutableTreeNode)value).getUserObject());
				}
				if(value instanceof SmartcardsNode){
					setIcon(RDPUtils.getIcon("cardreader.png", 16, 16));
				}else if(value instanceof SmartcardNode){
					setToolTipText(((SmartcardNode)value).getName());
					if(((SmartcardNode)value).isUse()){
						setIcon(RDPUtils.getIcon("smartcard_use.png", 16, 16));
					}else if(((SmartcardNode)value).isPresent()){
						setIcon(RDPUtils.getIcon("smartcard_present.png", 16, 16));
					}else{
						setIcon(RDPUtils.getIcon("smartcard.png", 16, 16));
					}
				}
				if(selected){
					setForeground(Color.RED);
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							getTreePanel().getTreePanelEvent().pressNode((DefaultMutableTreeNode)value);
						}
					});
				}else{
					setForeground(Color.BLACK);
				}
			}catch(Exception e){
				out(e);
			}
			return this;
		}
	}

    class SmartcardsTreePanelEvent extends TreePanelEvent {

		SmartcardsTreePanelEvent() {
        	super();  
        }
		
		/**
		 * The dialog field is registered under a 10-character group from UtilsFunc.generateID, and
		 * on OK the group is removed once its text is read. An empty name shows a message instead
		 * of adding a node.
		 */
		public void pressAddButton(DefaultMutableTreeNode root) {
			try {
                String mask = UtilsFunc.generateID(10);		
                LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
                JPanel panel = RDPUtils.createVerticalPanel();
                setLabelField(getString("Local name"), mask, "smartcard_local", 0, 60, "", map, true);
                setComponentsToPanel(panel, map);
                int result = JOptionPane.showConfirmDialog(getTreePanel(), panel, getString("Add new smartcard"), 
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, RDPUtils.getIcon("smartcard.png", 32, 32));
                if (result == JOptionPane.OK_OPTION) {
                    String name = ((JTextField)getComponent(mask, "smartcard_local")).getText();
                    removeComponent(mask);
                    if (!UtilsFunc.empty(name)) {
                        SmartcardsNode smartcardsNode = (SmartcardsNode)getTreePanel().getRoot();
                        SmartcardNode smartcardNode = smartcardsNode.createSmartcard();
                        smartcardNode.setName(name);
                        int count = smartcardsNode.getChildCount();
                        smartcardsNode.add(smartcardNode);
                        ((DefaultTreeModel)getTreePanel().getTreeModel()).insertNodeInto(smartcardNode, root, count);
                    } else {
                        JOptionPane.showMessageDialog(getMainPanel(), String.format(getString("Field \"%s\" is empty."), getString("Local name")));
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		public void pressDeleteButton(DefaultMutableTreeNode root) {
			try {             
                if (getTreePanel().getCurrentNode() instanceof SmartcardNode) {
                	SmartcardNode smartcardNode = (SmartcardNode)getTreePanel().getCurrentNode();
                    int result = JOptionPane.showConfirmDialog(getMainPanel(), String.format(getString("Do you want to delete %s?"), smartcardNode.getName()), 
                    	getString("Delete"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, RDPUtils.getIcon("smartcard_delete.png", 32, 32));
                    if (result == JOptionPane.YES_OPTION) {
                        ((DefaultTreeModel)getTreePanel().getTreeModel()).removeNodeFromParent(smartcardNode);
                        getTreePanel().getTree().setSelectionPath(new TreePath(root));
                        removeComponent(getMask(smartcardNode));
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		/**
		 * First refreshes card presence for nodes that match a terminal name, including the
		 * Present box of an open form, then adds nodes for terminals not yet in the tree. Existing
		 * nodes keep their use and server settings.
		 */
		public void pressUpdateButton(DefaultMutableTreeNode root) {
			try {
                SmartcardNode smartcardNode = null;
                CardTerminal card = null;
                TerminalFactory factory = TerminalFactory.getDefault();                
                // Refresh the card presence of the readers already in the tree
                for (Enumeration e = root.children(); e.hasMoreElements();) {
                	TreeNode treeNode = (TreeNode)e.nextElement();
                    if (!(treeNode instanceof SmartcardNode)) continue;
                    smartcardNode = (SmartcardNode)treeNode;
                    for (CardTerminal cardTerminal : factory.terminals().list()) {
                        if (!smartcardNode.getName().equals(cardTerminal.getName())) continue;
                        smartcardNode.setPresent(cardTerminal.isCardPresent());
                        ((DefaultTreeModel)getTreePanel().getTreeModel()).nodeStructureChanged(smartcardNode);
                        JCheckBox checkBox = (JCheckBox)getComponent(getMask(smartcardNode), "smartcard_present");
                        if (checkBox != null) {
                            checkBox.setSelected(cardTerminal.isCardPresent());
                        }
                        break;
                    }
                }
                // Add the readers that are not in the tree yet
                for (CardTerminal cardTerminal : factory.terminals().list()) {
                    card = null;
                    for (Enumeration t = root.children(); t.hasMoreElements();) {
                        TreeNode treeNode = (TreeNode)t.nextElement();
                        if (!(treeNode instanceof SmartcardNode)) continue;
                        smartcardNode = (SmartcardNode)treeNode;
                        if (!smartcardNode.getName().equals(cardTerminal.getName())) continue;
                        card = cardTerminal;
                        break;
                    }
                    if (card != null) continue;
                    smartcardNode = ((SmartcardsNode)root).createSmartcard();
                    smartcardNode.setName(cardTerminal.getName());
                    int count = root.getChildCount();
                    root.add(smartcardNode);
                    ((DefaultTreeModel)getTreePanel().getTreeModel()).insertNodeInto(smartcardNode, root, count);
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		/**
		 * Copies server name, present and use from the shown form into the current smartcard node.
		 */
		public void flush() {
			try {
				TreePanel treePanel = getTreePanel();                
                if (treePanel.getCurrentNode() instanceof SmartcardNode) {
                	SmartcardNode smartcardNode = (SmartcardNode)treePanel.getCurrentNode();
                    String mask = getMask(smartcardNode);
                    JComponent component = getComponent(mask, "smartcard_server");
                    if (component instanceof JTextField) {
                        smartcardNode.setServerName(((JTextField)component).getText().trim());
                    }
                    component = getComponent(mask, "smartcard_present");
                    if (component instanceof JCheckBox) {
                        smartcardNode.setPresent(((JCheckBox)component).isSelected());
                    }
                    component = getComponent(mask, "smartcard_use");
                    if (component instanceof JCheckBox) {
                        smartcardNode.setUse(((JCheckBox)component).isSelected());
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		/**
		 * Same flow as the printer form: flush, then a root tab or a node form under
		 * getMask(node). Present is display-only, and the server name can be edited only while the
		 * card is used.
		 */
		public void pressNode(DefaultMutableTreeNode node) {
			try {
				String mask = "";
				TreePanel treePanel = getTreePanel();                
                if (treePanel.getCurrentNode() != node) {               
                    flush();
                    JTabbedPane tabbedPane = treePanel.getMainTabbedPane();
                    if (node instanceof SmartcardsNode) {
                    	SmartcardsNode smartcardsNode = (SmartcardsNode)node;
                        tabbedPane.removeAll();
                        tabbedPane.addTab((String)smartcardsNode.getUserObject(), new JPanel());
                        treePanel.setCurrentNode(node);
                    } else if (node instanceof SmartcardNode) {
                    	SmartcardNode smartcardNode = (SmartcardNode)node;
                        treePanel.setCurrentNode(node);
                        LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
                        mask = getMask(smartcardNode);
                        setLabelLabel(getString("Local name"), mask, "smartcard_local", smartcardNode.getName(), map, true);
                        setLabelField(getString("Name on server"), mask, "smartcard_server", 0, 0, smartcardNode.getServerName(), map, true);
                        setLabelCheckBox(getString("Present"), mask, "smartcard_present", smartcardNode.isPresent(), getTreePanel(), map, true);
                        setLabelCheckBox(getString("Use"), mask, "smartcard_use", smartcardNode.isUse(), getTreePanel(), map, true);
                        getComponent(mask, "smartcard_server").setEnabled(smartcardNode.isUse());
                        getComponent(mask, "smartcard_present").setEnabled(false);
                        JPanel panel = RDPUtils.createVerticalPanel();
                        panel.setBorder(BorderFactory.createTitledBorder(getString("Smartcard")));
                        setComponentsToPanel(panel, map);
                        tabbedPane.removeAll();
                        tabbedPane.addTab(smartcardNode.getName(), panel);
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		/**
		 * Only the Use box has behaviour: it updates the node and the model and enables or
		 * disables the server field.
		 */
		public void event(DefaultMutableTreeNode root, JComponent c, String paramName, String paramName2) {
			try {
                SmartcardNode smartcardNode = null;				
                for (Enumeration e = root.children(); e.hasMoreElements();) {
                    TreeNode treeNode = (TreeNode)e.nextElement();
                    if (!(treeNode instanceof SmartcardNode)) continue;
                    smartcardNode = (SmartcardNode)treeNode;
                    if (smartcardNode.getName().equals(paramName)) {
                        if (paramName2.equals("smartcard_use") && c instanceof JCheckBox) {
                        	TreePanel treePanel = getTreePanel();   
                            smartcardNode.setUse(((JCheckBox)c).isSelected());
                            ((DefaultTreeModel)treePanel.getTreeModel()).nodeStructureChanged(smartcardNode);
                            String mask = getMask(smartcardNode);
                            getComponent(mask, "smartcard_server").setEnabled(smartcardNode.isUse());
                        }
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
        /**
         * Group key of a smartcard's form, built from smartcard_ and the node name.
         */
        public String getMask(SmartcardNode smartcardNode) {
            return new StringBuilder("smartcard_").append(smartcardNode.getName()).toString();
        }
		
    };
    
    /**
     * Icons for the folder root and folder nodes, with the path as tooltip; selection is forwarded
     * to pressNode as in the other renderers.
     */
    class FoldersTreeCellRenderer extends TreePanelCellRenderer {

		FoldersTreeCellRenderer() {
           	super();   
        }
		
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			try {
				if (value instanceof DefaultMutableTreeNode) {
                    setText((String)((DefaultMutableTreeNode)value).getUserObject());
                }
                if (value instanceof FoldersNode) {
                    setIcon(RDPUtils.getIcon("folders.png", 16, 16));
                } else if (value instanceof FolderNode) {
                    setIcon(RDPUtils.getIcon("folder.png", 16, 16));
                    setToolTipText(((FolderNode)value).getName());                    
                }
                if (selected) {
                    setForeground(Color.RED);
                    // Rendering the selected node forwards it to the tree panel's event handler
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getTreePanel().getTreePanelEvent().pressNode((DefaultMutableTreeNode)value);
                        }
                    });
                } else {
                    setForeground(Color.BLACK);
                }
            } catch (Exception e) {
                out(e);
            }
			return this;
		}
		
    };
    
    class FoldersTreePanelEvent extends TreePanelEvent {

		FoldersTreePanelEvent() {
        	super();   
        }
		
		/**
		 * The device name is the folder's last path element, and the DOS name is that element cut
		 * to at most 8 characters. Example: 'Documents Archive' gives DOS name 'Document'. The
		 * node name is the canonical path, and the tree is expanded when the first folder is added
		 * so it shows under the root.
		 */
		public void pressAddButton(DefaultMutableTreeNode root) {
			try {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = chooser.showOpenDialog(getMainPanel());
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    FolderNode folderNode = ((FoldersNode)root).createFolder();
                    String dos = file.getName().trim();
                    folderNode.setDeviceName(dos);
                    if (dos.length() > 8) {
                        dos = dos.substring(0, 8).trim();
                    }
                    folderNode.setDosName(dos);
                    folderNode.setName(file.getCanonicalPath());
                    int count = root.getChildCount();
                    root.add(folderNode);
                    ((DefaultTreeModel)getTreePanel().getTreeModel()).insertNodeInto(folderNode, root, count);
                    if (count == 0) {
                    	getTreePanel().expandRow();
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		public void pressDeleteButton(DefaultMutableTreeNode root) {
			try {             
				if (getTreePanel().getCurrentNode() instanceof FolderNode) {
					FolderNode folderNode = (FolderNode)getTreePanel().getCurrentNode();
                    int result = JOptionPane.showConfirmDialog(getMainPanel(), String.format(getString("Do you want to delete %s?"), new File(folderNode.getName()).getName()), 
                        getString("Delete"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, RDPUtils.getIcon("folder_delete.png", 32, 32));
                    if (result == JOptionPane.YES_OPTION) {
                        ((DefaultTreeModel)getTreePanel().getTreeModel()).removeNodeFromParent(folderNode);
                        getTreePanel().getTree().setSelectionPath(new TreePath(root));
                        removeComponent(getMask(folderNode));
                    }	
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		public void pressUpdateButton(DefaultMutableTreeNode root) {
			
		}
		
		/**
		 * Copies the DOS and device names from the shown form into the current folder node; the
		 * path itself is not editable.
		 */
		public void flush() {
			try {
				TreePanel treePanel = getTreePanel();                
                if (treePanel.getCurrentNode() instanceof FolderNode) {
                	FolderNode folderNode = (FolderNode)treePanel.getCurrentNode();
                    String mask = getMask(folderNode);
                    JComponent component = getComponent(mask, "fs_dos_name");
                    if (component instanceof JTextField) {
                        folderNode.setDosName(((JTextField)component).getText().trim());
                    }
                    component = getComponent(mask, "fs_device_name");
                    if (component instanceof JTextField) {
                        folderNode.setDeviceName(((JTextField)component).getText().trim());
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		/**
		 * Same flow as the other trees; the form shows the path as a label, the DOS name capped at
		 * 8 characters and the device name, under a tab titled with the folder's last path
		 * element.
		 */
		public void pressNode(DefaultMutableTreeNode node) {
			try {
				String mask = "";
				TreePanel treePanel = getTreePanel();                 
                if (treePanel.getCurrentNode() != node) {               
                    flush();
                    JTabbedPane tabbedPane = treePanel.getMainTabbedPane();
                    if (node instanceof FoldersNode) {   
                    	FoldersNode foldersNode = (FoldersNode)node;
                        tabbedPane.removeAll();
                        tabbedPane.addTab((String)foldersNode.getUserObject(), new JPanel());
                        treePanel.setCurrentNode(node);
                    } else if (node instanceof FolderNode) {
                    	FolderNode folderNode = (FolderNode)node;
                        treePanel.setCurrentNode(node);
                        LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
                        mask = getMask(folderNode);
                        setLabelLabel(getString("Path"), mask, "fs_path", folderNode.getName(), map, true);
                        setLabelField(getString("DOS name"), mask, "fs_dos_name", 8, 8, folderNode.getDosName(), map, true);
                        setLabelField(getString("Device name"), mask, "fs_device_name", 0, 0, folderNode.getDeviceName(), map, true);
                        JPanel panel = RDPUtils.createVerticalPanel();
                        panel.setBorder(BorderFactory.createTitledBorder(getString("Folder")));
                        setComponentsToPanel(panel, map);
                        tabbedPane.removeAll();
                        tabbedPane.addTab(new File(folderNode.getName()).getName(), panel);
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		public void event(DefaultMutableTreeNode root, JComponent c, String paramName, String paramName2) {
			
		}
		
        /**
         * Group key of a folder's form, built from fs_ and the folder path.
         */
        public String getMask(FolderNode folderNode) {
            return new StringBuilder("fs_").append(folderNode.getName()).toString();
        }
		
    };

    /**
     * Returns ImageDocView for img elements with a non-empty src; every other element goes to the
     * wrapped factory.
     */
    class ViewFactoryImage implements ViewFactory {

        ViewFactory viewFactory = null;
        
        public ViewFactoryImage(ViewFactory viewFactory) {
            this.viewFactory = viewFactory;      
        }
        
        public View create(Element elem) {
            AttributeSet attrs = elem.getAttributes();
            Object elementName = attrs.getAttribute(AbstractDocument.ElementNameAttribute);
            Object o = (elementName != null) ? null : attrs.getAttribute(StyleConstants.NameAttribute);
            if (o instanceof HTML.Tag) {
                HTML.Tag kind = (HTML.Tag)o;
                if (kind == HTML.Tag.IMG) {
                    String src = (String)elem.getAttributes().getAttribute(HTML.Attribute.SRC);
                    if (!UtilsFunc.empty(src)) {
                        return new ImageDocView(elem);
                    }
                }
            }
            return viewFactory.create(elem);
                
        }
        
    };

    /**
     * Before ImageView loads anything, stores the image that RDPUtils.getImage reads for the src's
     * file name in the document's imageCache under getImageURL(), the cache Swing's ImageView
     * looks in before fetching a URL.
     */
    class ImageDocView extends ImageView {
    	
        public ImageDocView(Element elem) {
            super(elem);
            populateImage();    
        }
        
        private void populateImage() {
            try {
                Dictionary<URL, Image> cache = (Dictionary<URL, Image>)getDocument().getProperty("imageCache");
                if (cache == null) {
                    cache = new Hashtable<URL, Image>();
                    getDocument().putProperty("imageCache", cache);
                }            
                String src = (String)getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
                String fileName = new File(src).getName();
                Image image = RDPUtils.getImage(fileName);
                URL url = getImageURL();
                cache.put(url, image);
            } catch (Exception ex) {
                out(ex);
            }
        }
        
    };

}
