package com.syrevia.rdp.view.local.configuring;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.utils.UtilsFunc;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class RDPConfigPanel extends RDPSimpleObject implements MouseListener, ActionListener, ChangeListener, EditTextListener{
	
	JTabbedPane tabbedPane										= null;
	
	
	class TreePanelNode extends DefaultMutableTreeNode{
		TreePanelEvent treePanelEvent 							= null;
		public TreePanelNode(){
			super();
			// The field is still null here, so every new node starts without an event; the create
			// methods of the parent nodes copy their own event onto each child they build.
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
			// A non-String user object, or none, is replaced by an empty string and stored, so
			// later getName calls see a String and the renderers' cast does not fail for this
			// node.
			if(name == null || name != null && !(name instanceof String)){
				name = "";
				setName((String)name);
			}
			return (String)name;
		}
	}
	class PrintersNode extends TreePanelNode{
		public PrintersNode(){
			super();
		}
		public PrinterNode createPrinter(){
			PrinterNode printer = new PrinterNode();
			printer.setTreePanelEvent(getTreePanelEvent());
			return printer;
		}
		public NetRawPrinterNode createNetRawPrinter(){
			NetRawPrinterNode printer = new NetRawPrinterNode();
			printer.setTreePanelEvent(getTreePanelEvent());
			return printer;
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
		 * A printer that is not in use can never be the default: the flag is forced back to false,
		 * so callers must call setUse(true) before setDefaultPrinter(true) for it to stick.
		 */
		public void setDefaultPrinter(boolean defaultPrinter) {
			this.defaultPrinter = defaultPrinter;
			if(!isUse()){
				this.defaultPrinter = false;
			}
			try{
				// The event is read without a null check; a node built directly rather than
				// through a create method throws here, and the exception is only logged, so the
				// flag change above still holds.
				TreePanelEvent event		= getTreePanelEvent();
				TreePanel treePanel			= event.getTreePanel();
				if(treePanel != null){
					// Only one printer under the root may be the default; setting this one clears
					// the flag on every other PrinterNode and tells the model those nodes changed
					// so their icons are redrawn.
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
		public void setUse(boolean use) {
			this.use = use;
			try{
				// Dropping use also drops the default flag, keeping the rule that a default
				// printer is always one in use.
				if(!use){
					setDefaultPrinter(false);
				}
			}catch(Exception e){
				out(e);
			}
		}
		
	}
	/**
	 * A printer reached over the network by address and port; the port starts at 0 until the form
	 * supplies a number.
	 */
	class NetRawPrinterNode extends PrinterNode{
		String address										= "";
		int port											= 0;
		public NetRawPrinterNode(){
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
	class SmartcardsNode extends TreePanelNode{
		public SmartcardsNode(){
			super();
		}
		public SmartcardNode createSmartcard(){
			SmartcardNode smartcardNode = new SmartcardNode();
			smartcardNode.setTreePanelEvent(getTreePanelEvent());
			return smartcardNode;
		}
	}
	class SmartcardNode extends TreePanelNode{
		boolean present										= false;
		boolean use											= false;
		String serverName									= "";
		public SmartcardNode(){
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
	class FoldersNode extends TreePanelNode{
		public FoldersNode(){
			super();
		}
		public FolderNode createFolder(){
			FolderNode folder = new FolderNode();
			folder.setTreePanelEvent(getTreePanelEvent());
			return folder;
		}
	}
	class FolderNode extends TreePanelNode{
		String dosName										= "";
		String deviceName									= "";
		boolean exists										= false;
		public FolderNode(){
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
	class TreePanelCellRenderer extends DefaultTreeCellRenderer{
		TreePanel treePanel								= null;
		public TreePanel getTreePanel() {
			return treePanel;
		}
		public void setTreePanel(TreePanel treePanel) {
			this.treePanel = treePanel;
		}
	}
	class PrintersTreeCellRenderer extends TreePanelCellRenderer{
		PrintersTreeCellRenderer(){
			super();
		}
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
				// Rendering a selected row schedules pressNode on the event queue rather than
				// calling it now, so the tab contents are not rebuilt while the tree is still
				// painting; pressNode ignores the call when the node is already current, which
				// stops repeated repaints from rebuilding the form each time.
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
	abstract class TreePanelEvent{
		TreePanel treePanel 							= null;
		public abstract void pressAddButton(DefaultMutableTreeNode node);
		public abstract void pressUpdateButton(DefaultMutableTreeNode node);
		public abstract void pressDeleteButton(DefaultMutableTreeNode node);
		public abstract void pressNode(DefaultMutableTreeNode node);
		public abstract void flush();
		public abstract void event(DefaultMutableTreeNode parentNode, JComponent source, String uniqueName, String paramName);
		public TreePanel getTreePanel() {
			return treePanel;
		}
		public void setTreePanel(TreePanel treePanel) {
			this.treePanel = treePanel;
		}
	}
	class PrintersTreePanelEvent extends TreePanelEvent{
		PrintersTreePanelEvent(){
			super();
		}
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
				// The dialog offers a local or a net raw printer; the name is trimmed and an empty
				// name is refused with a message instead of adding a node.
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
						// The child count is taken before add, so it is the index of the new node
						// when the model is told about the insert.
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
		@Override
		public void pressDeleteButton(DefaultMutableTreeNode root) {
			try{
				// Only a printer node can be deleted; pressing delete on the root or nothing does
				// nothing. After removal the root is selected and the form built for the printer
				// is dropped by its mask.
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
		@Override
		public void pressUpdateButton(DefaultMutableTreeNode root) {
			try{
				boolean found						= false;
				PrinterNode printerNode				= null;
				String name							= "";
				if(root instanceof PrintersNode){
					PrintersNode printersNode		= (PrintersNode)root;
					// Every print service known to the system that has no node of the same name
					// yet is added as a new local printer; existing nodes, including ones no
					// longer installed, are kept as they are.
					for(PrintService printService : PrintServiceLookup.lookupPrintServices(null, null)) {
						found						= false;
						name						= printService.getName();
						for(Enumeration<TreeNode> children = printersNode.children(); children.hasMoreElements();){
							TreeNode treeNode = children.nextElement();
							if(!(treeNode instanceof PrinterNode)){
								continue;
							}
							printerNode			= (PrinterNode)treeNode;
							// Names are matched exactly and case matters, so a printer added by
							// hand under the same name as an installed service is not added twice.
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
					// Default is written before use, so if the form turns use off, setUse then
					// clears the default again; turning both on at once leaves default off,
					// because use is still false when default is set.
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
							// A port that is empty or not a number is ignored and the old port
							// kept.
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

		@Override
		public void pressNode(DefaultMutableTreeNode pressedNode) {
			try{
				String mask								= "";
				TreePanel treePanel						= getTreePanel();
				// Pressing the node already current does nothing, so flush runs only when leaving
				// a node and the form is not rebuilt needlessly.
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
						// Fields other than use are disabled while the printer is not in use,
						// matching the rule that only a used printer can be the default.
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
		@Override
		public void event(DefaultMutableTreeNode root, JComponent source, String uniqueName, String paramName) {
			try{
				PrinterNode printerNode 						= null;
				// The node is found by its printer name, so two printers with the same name would
				// both receive the change.
				for(Enumeration<TreeNode> children = root.children(); children.hasMoreElements();){
					TreeNode treeNode = children.nextElement();
					if(treeNode instanceof PrinterNode){
						printerNode								= (PrinterNode)treeNode;
						if(printerNode.getPrinterName().equals(uniqueName)){
							if(paramName.equals("printer_default") && source instanceof JCheckBox){
								// A default tick on a printer not in use is ignored here, leaving
								// the check box out of step with the node until the form is
								// rebuilt.
								if(printerNode.isUse()){
									printerNode.setDefaultPrinter(((JCheckBox)source).isSelected());
									((DefaultTreeModel)getTreePanel().getTreeModel()).nodeStructureChanged(printerNode);
								}
							}else if(paramName.equals("printer_use") && source instanceof JCheckBox){
								TreePanel treePanel 			= getTreePanel();
								printerNode.setUse(((JCheckBox)source).isSelected());
								((DefaultTreeModel)treePanel.getTreeModel()).nodeStructureChanged(printerNode);
								// After a change of use, the check box is reset from the node,
								// since turning use off also cleared the default flag.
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
		 * The mask ties a node to its form components by printer name, so renaming a printer would
		 * lose the link to the components already made for it.
		 */
		public String getMask(PrinterNode printerNode){
			return "printer_" + printerNode.getPrinterName();
		}
	}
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
					// Use takes priority over presence when choosing the icon, so a card in use
					// shows the same icon whether present or not.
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
	
}
