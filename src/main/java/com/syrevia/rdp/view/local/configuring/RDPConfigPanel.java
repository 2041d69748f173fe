package com.syrevia.rdp.view.local.configuring;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.rdp.view.local.components.TextFieldLimit;
import com.syrevia.utils.UtilsFunc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;

public class RDPConfigPanel extends RDPSimpleObject implements MouseListener,ActionListener,ChangeListener,EditTextListener {
			
	class HTMLEditorKitImage extends HTMLEditorKit { 
		  @Override
		public ViewFactory getViewFactory() { 
		    // Wraps the stock view factory so this kit's documents are rendered through
		    // ViewFactoryImage while every other element keeps its default view.
		    return new ViewFactoryImage(super.getViewFactory()); 
		  } 
		} 
	
	/**
	 * A checkbox used as a list element. The list model holds these objects directly, and the
	 * renderer paints them as they are.
	 */
	class CheckBoxIntStr extends JCheckBox{
		/**
		 * Stays 0: the constructor does not copy its value argument into this field.
		 */
		int value=0;
		public CheckBoxIntStr(int value, String text, boolean selected){
			super();
			this.setText(text);
			this.setSelected(selected);
		}
	}	
		
	/**
	 * A list of checkboxes in which a mouse press flips the pressed item's check state. Selection
	 * and check state are separate: selecting a row does not check it.
	 */
	class JCheckBoxList extends JList<CheckBoxIntStr> {

		 public JCheckBoxList() {
		    super();
		    setCellRenderer(new CheckBoxListCellRenderer(this));
		    // Toggles the checkbox under the mouse on every press
		    addMouseListener(new MouseAdapter() {
		        @Override
			public void mousePressed(MouseEvent e) {
		            int index = locationToIndex(e.getPoint());
		            // locationToIndex gives -1 only when there is no row to map to, such as an
		            // empty model. A press below the last row maps to the nearest row, so that row
		            // is toggled.
		            if (index != -1) {
		            	CheckBoxIntStr checkbox = (CheckBoxIntStr) getModel().getElementAt(index);
		                checkbox.setSelected(!checkbox.isSelected());
		                // The cell is painted from the checkbox's own state, so a repaint is
		                // enough to show the flip.
		                repaint();
		            }
		        }
		    });
		    // Single selection only controls the highlight. Any number of items can still be
		    // checked at once.
		    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		public JCheckBoxList(ListModel<CheckBoxIntStr> dataModel) {
			this();
			setModel(dataModel);		
		}
	}
		
	/**
	 * Renders a cell by restyling the model's own checkbox and returning it, instead of building a
	 * new component for each paint.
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

			    // The value already is the checkbox. Colours, font and border are reset on every
			    // call because the same instance holds whatever state the previous paint left.
			    JCheckBox checkbox = (JCheckBox) value;
			    checkbox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			    checkbox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			    checkbox.setEnabled(list.isEnabled());
			    checkbox.setFont(list.getFont());
			    checkbox.setFocusPainted(false);
			    checkbox.setBorderPainted(true);
			    // The selected row gets the look-and-feel focus border. Other rows get a 1-pixel
			    // empty border so the text does not shift when the selection moves.
			    checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
			    return checkbox;
		}
		
	};
	
	
	/**
	 * Callback set for a tree panel's add, update and delete buttons and its node clicks. It holds
	 * the panel it belongs to so handlers can reach it.
	 */
	abstract class TreePanelEvent{
		
		TreePanel treePanel=null;
		
		public abstract void pressAddButton(DefaultMutableTreeNode node);
		
		public abstract void pressUpdateButton(DefaultMutableTreeNode node);
		
		public abstract void pressDeleteButton(DefaultMutableTreeNode node);
		
		public abstract void pressNode(DefaultMutableTreeNode node);
		
		public abstract void flush();
		
		public abstract void event(DefaultMutableTreeNode node, JComponent component,String key, String param);

		public TreePanel getTreePanel() {
			return treePanel;
		}

		public void setTreePanel(TreePanel treePanel) {
			this.treePanel = treePanel;
		}
		
		
	}
	
	/**
	 * Keys for the launch parameters that are plain values. These strings must match the keys used
	 * when components are created and looked up by name.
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
	 * Fixed key names used to group entries in component maps.
	 */
	static String MARK_MAP_PANELS="panels";
	static String MARK_MAP_LABELS="labels";
	static String MARK_MAP_COMPONENTS="components";
	static String MARK_MAP_MAX_SIZE="MAX_SIZE";
	
	JPanel mainPanel=null;
	JPanel panelLabels=null;
	JLabel selectedLabel=null;
	JTabbedPane tabbedPane=null;
	Map<JLabel,TabPanelData[]> labelPanelMap=null;
	
	LaunchRDPSession launchRDPSession=null;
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
	
	TreePanelEvent printersTreePanelEvent=null;
	TreePanelEvent smartcardsTreePanelEvent=null;
	TreePanelEvent foldersTreePanelEvent=null;
	
	JEditorPane editorCommandLine=null;
	JEditorPane editorWebStart=null;
	
	JEditorPane editorTabConsol=null;
	JEditorPane editorFrameConsol=null;
	
	RDPConfigFrame rdpConfigFrame=null;
	
	JFrame outputFrame=null;
	
	
	/**
	 * Both constructors switch off full output, so this panel starts with the reduced output mode
	 * of RDPSimpleObject.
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
	 * Parses the arguments into command-line entries with a fresh session, then builds the panel
	 * from them.
	 */
	public JPanel createPanel(String[] args) {
		LaunchRDPSession launchRDPSession=new LaunchRDPSession(this);
	    LinkedList<CommandLine> list =  launchRDPSession.getRDPCommandLine(args);
		return createPanel(launchRDPSession,list);
	}
	
	/**
	 * Builds the whole configurator: a column of section labels on the left, a tabbed pane in the
	 * centre and a footer at the bottom. The four section builders run first so that every label
	 * is in the label map before the column is filled. The column follows the map's key iteration
	 * order. Any exception is reported through out, and the panel is returned as far as it was
	 * built.
	 */
	public JPanel createPanel(LaunchRDPSession launchRDPSession,LinkedList<CommandLine> list) {
		JPanel panel = getMainPanel();
		try{
			setLaunchRDPSession(launchRDPSession);
			
			panel.setLayout(new BorderLayout());
			
			JPanel panelAction=new JPanel();
			panelAction.setLayout(new BorderLayout());
			
			JPanel panelLabels=new JPanel();
			panelLabels.setLayout(new BoxLayout(panelLabels, BoxLayout.Y_AXIS));
					
			createRDPSessionPanel(list);		
			createRDPClientConfigPanel(list);
			createAgreementPanel(list);
			createContactsPanel(list);
		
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
	 * Builds the session section: logon, resources, performance, printers, smartcards and folders
	 * tabs, all stored under one label. This label is selected at the end, so it is the section
	 * shown first.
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
						
			// Only the first tab of a section carries the section's 24x24 icon. The rest of the
			// tabs pass null.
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
									
			listTab.add(new TabPanelData(panel,getString("Resources"),null));
			
			//Performance
			panel=RDPUtils.createVerticalPanel();
			panel.add(Box.createVerticalStrut(space));
			panel.add(createPerformanceFlagsPanel(list));
			listTab.add(new TabPanelData(panel,getString("Performance"),null));
			listTab.add(new TabPanelData(createPrintersPanel(list),getString("Printers"),null));
			listTab.add(new TabPanelData(createSmartcardsPanel(list),getString("Smartcards"),null));
			listTab.add(new TabPanelData(createFileSystemPanel(list),getString("Folders"),null));
					
			// The array keeps insertion order, so the tab order matches the order of the add calls
			// above.
			getLabelPanelMap().put(label,listTab.toArray(new TabPanelData[listTab.size()]));
			
			setSelectedLabel(label);
		} catch (Exception e) {
			out(e);
		}
	}
		
	/**
	 * Builds the client section. Its first tab puts the settings in a scroll pane with a save
	 * button below it.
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
			panelSetting.add(createWebStartPanel(list));
			panelSetting.add(createOutputPanel(list));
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
	 * A single-tab section showing fixed, read-only text. The text goes through getString so it
	 * can be translated.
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
	
	/**
	 * A single-tab section with read-only HTML contact details. It uses the image-aware editor kit
	 * so the img tag is rendered.
	 */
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
						// Only activation (a click) is handled. Hover events are ignored.
						if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							// Without Desktop support, a click does nothing.
							if(Desktop.isDesktopSupported()) {
								// Only the http and mailto schemes are acted on. Other schemes are
								// ignored, and failures to open are dropped silently.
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
	 * The command-line text is generated once, when the tab is built. After that it only changes
	 * through the update button.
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
	 * Same layout as the command-line tab, but for the web-start text, with the editor inside a
	 * scroll pane.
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
	 * The console tab holds the shared tab-console editor and a button to clear it.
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
	 * The language file label falls back to the session's language file path when the command line
	 * gives none. In the same way, the language field is filled with the session's user language
	 * when it is empty.
	 */
	public JPanel createInternationalizationPanel(LinkedList<CommandLine> list){
		JPanel panel=RDPUtils.createVerticalPanel();
		try{						
			boolean result=true;
			LinkedHashMap<String, LinkedList<JComponent>> map=	createComponentMap();
						
			panel.setBorder(BorderFactory.createTitledBorder(getString("Internationalization")));
						
			setLabelCheckBox(getString("Save"),"save_lang",this,list,map,result);
			setLabelCheckBox(getString("Load"),"load_lang",this,list,map,result);
						
			setLabelField(getString("User language"),"set_lang",2,2,list,map,result);
			TextFieldLimit textField=(TextFieldLimit)getComponent("set_lang");			
			textField.addEditTextListener(this);
			// Runs after setLabelField, so the field already holds any value taken from the
			// command line. Only an empty field gets the default.
			if (UtilsFunc.empty(textField.getText())) textField.setText(getLaunchRDPSession().getUserLanguage());
			
			String landFile=getParameter(list,"lang_text_file_name");
			// getPath normalises the separators of the session's default file name.
			if (UtilsFunc.empty(landFile)) landFile=new File(getLaunchRDPSession().getLanguageFileName()).getPath();
			setLabelLabel(getString("File"),"lang","lang_text_file_name",landFile,map,result);			
					
			setComponentsToPanel(panel,map);				
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}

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
	 * This overload takes the parsed list and builds the codebase and JNLP fields. It is distinct
	 * from the no-argument version that builds the web-start text tab.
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
	 * The config file label shows the session's default config file when the command line names
	 * none.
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
			
			// The configurator box always ends up selected, whatever the command line said.
			if (!((JCheckBox)getComponent("configurator")).isSelected()) ((JCheckBox)getComponent("configurator")).setSelected(true);
			
			// These buttons are added after the mapped components, so they appear below the file
			// label.
			panel.add(getChangeConfigFileButton());
			panel.add(getRunConfigFileButton());
			
		} catch (Exception e) {
			out(e);
		}				
		return panel;
	}	
	
}
