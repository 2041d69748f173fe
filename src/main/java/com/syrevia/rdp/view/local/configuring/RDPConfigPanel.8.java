package com.syrevia.rdp.view.local.configuring;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.utils.UtilsFunc;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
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
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class RDPConfigPanel extends RDPSimpleObject implements MouseListener, ActionListener, ChangeListener, EditTextListener {   

	JTabbedPane tabbedPane = null;
	
    class SmartcardsNode extends TreePanelNode {

        public SmartcardsNode() {
            super();        
        }

        public SmartcardNode createSmartcard() {
            SmartcardNode smartcardNode = new SmartcardNode();
            smartcardNode.setTreePanelEvent(getTreePanelEvent());
            return smartcardNode;
        }

    };

    class SmartcardNode extends TreePanelNode {

        boolean present = false;
        boolean use = false;
        String serverName = "";
        
        public SmartcardNode() {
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
        
    };
    
    class FoldersNode extends TreePanelNode {

        public FoldersNode() {
    		super();        
        }

        public FolderNode createFolder() {
            FolderNode folder = new FolderNode();
            folder.setTreePanelEvent(getTreePanelEvent());
            return folder;
        }

    };
    
    class FolderNode extends TreePanelNode {
        
        String dosName = "";
        String deviceName = "";
        boolean exists = false;

        public FolderNode() {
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
        
    };	
    
    class TreePanelCellRenderer extends DefaultTreeCellRenderer {
        
        TreePanel treePanel = null;
        
        public TreePanel getTreePanel() {
            return treePanel;
        }
        
        public void setTreePanel(TreePanel treePanel) {
            this.treePanel = treePanel;
        }
                    
    };
	    
    abstract class TreePanelEvent {
    	
    	TreePanel treePanel = null;
    	
		public abstract void pressAddButton(DefaultMutableTreeNode node);
		public abstract void pressUpdateButton(DefaultMutableTreeNode node);
		public abstract void pressDeleteButton(DefaultMutableTreeNode node);
		public abstract void pressNode(DefaultMutableTreeNode node);		
		public abstract void flush();
		public abstract void event(DefaultMutableTreeNode node, JComponent c, String paramName, String paramName2);
		
		public TreePanel getTreePanel() {
            return treePanel;
        }
        
        public void setTreePanel(TreePanel treePanel) {
            this.treePanel = treePanel;
        }
        
    };

    class SmartcardsTreePanelEvent extends TreePanelEvent {

		SmartcardsTreePanelEvent() {
        	super();  
        }
		
		public void pressAddButton(DefaultMutableTreeNode root) {
			try {
                // A random 10-character mask keeps this dialog's field apart from the components
                // of existing nodes. It is removed right after the dialog is read.
                String mask = UtilsFunc.generateID(10);		
                LinkedHashMap<String, LinkedList<JComponent>> map = createComponentMap();
                JPanel panel = RDPUtils.createVerticalPanel();
                setLabelField(getString("Local name"), mask, "smartcard_local", 0, 60, "", map, true);
                setComponentsToPanel(panel, map);
                int result = JOptionPane.showConfirmDialog(getTreePanel(), panel, getString("Add new smartcard"), 
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, RDPUtils.getIcon("smartcard.png", 32, 32));
                if (result == JOptionPane.OK_OPTION) {
                    String name = ((JTextField)getComponent(mask, "smartcard_local")).getText();
                    // The temporary dialog components are dropped whatever the name is, so a
                    // rejected empty name leaves nothing behind.
                    removeComponent(mask);
                    if (!UtilsFunc.empty(name)) {
                        SmartcardsNode smartcardsNode = (SmartcardsNode)getTreePanel().getRoot();
                        SmartcardNode smartcardNode = smartcardsNode.createSmartcard();
                        smartcardNode.setName(name);
                        // The count is read before add so that insertNodeInto gets the index of
                        // the new last child. For example, 3 children means index 3.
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
                        // The node's components are dropped after removal, so a new node with the
                        // same name starts with fresh fields.
                        removeComponent(getMask(smartcardNode));
                    }
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		/**
		 * Readers are matched to nodes by exact name. Nodes with no connected reader keep their
		 * last present state, and nodes are never removed here.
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
                    // The terminal list is read again for every node, so each pass asks the system
                    // for the readers.
                    for (CardTerminal cardTerminal : factory.terminals().list()) {
                        if (!smartcardNode.getName().equals(cardTerminal.getName())) continue;
                        smartcardNode.setPresent(cardTerminal.isCardPresent());
                        ((DefaultTreeModel)getTreePanel().getTreeModel()).nodeStructureChanged(smartcardNode);
                        // The checkbox exists only if this node's panel has been built, so null is
                        // expected for nodes that were never opened.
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
		
		public void flush() {
			try {
				TreePanel treePanel = getTreePanel();                
                if (treePanel.getCurrentNode() instanceof SmartcardNode) {
                	SmartcardNode smartcardNode = (SmartcardNode)treePanel.getCurrentNode();
                    String mask = getMask(smartcardNode);
                    JComponent component = getComponent(mask, "smartcard_server");
                    if (component instanceof JTextField) {
                        // The server name is stored trimmed. A missing component leaves the stored
                        // value unchanged.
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
		
		public void pressNode(DefaultMutableTreeNode node) {
			try {
				String mask = "";
				TreePanel treePanel = getTreePanel();                
                // Clicking or repainting the node that is already current must not rebuild its
                // panel. If it did, edits would be lost and the renderer's repeated pressNode
                // calls would loop. The old node's fields are flushed before the current node
                // changes.
                if (treePanel.getCurrentNode() != node) {               
                    // flush reads the fields of the node that is still current. It must run before
                    // setCurrentNode, or the values would be written into the newly chosen node.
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
                        // The server name can be edited only while "Use" is checked. The event
                        // method keeps this in step when the box changes.
                        getComponent(mask, "smartcard_server").setEnabled(smartcardNode.isUse());
                        // Presence comes from the reader through pressUpdateButton, never from the
                        // user.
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
		 * Here paramName is matched against node names, not against masks. Every node with that
		 * name is updated.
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
         * The mask is the key for all of a node's components, and it is built from its name. Two
         * readers with the same name would share one set of components, and renaming a node would
         * orphan its entries.
         */
        public String getMask(SmartcardNode smartcardNode) {
            return new StringBuilder("smartcard_").append(smartcardNode.getName()).toString();
        }
		
    };
    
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
                // Selection is shown in red, and painting a selected row also calls pressNode
                // later on the event thread. Because the renderer runs on every repaint, pressNode
                // must do nothing for the node that is already current, and it does through the
                // check on getCurrentNode.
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
		
		public void pressAddButton(DefaultMutableTreeNode root) {
			try {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = chooser.showOpenDialog(getMainPanel());
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    FolderNode folderNode = ((FoldersNode)root).createFolder();
                    // The full folder name becomes the device name. The DOS name is the first 8
                    // characters, trimmed: for "Documents2024" it is "Document". The DOS name
                    // field is also limited to 8 in pressNode.
                    String dos = file.getName().trim();
                    folderNode.setDeviceName(dos);
                    if (dos.length() > 8) {
                        dos = dos.substring(0, 8).trim();
                    }
                    folderNode.setDosName(dos);
                    // The node name is the canonical path, which is used both as the mask key and
                    // for the tab title through File.getName.
                    folderNode.setName(file.getCanonicalPath());
                    int count = root.getChildCount();
                    root.add(folderNode);
                    ((DefaultTreeModel)getTreePanel().getTreeModel()).insertNodeInto(folderNode, root, count);
                    // The row is expanded only when the first folder is added. Later adds leave
                    // the expand state as the user set it.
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
                        // Dropping the mask lets the same folder be added again with fresh fields.
                        removeComponent(getMask(folderNode));
                    }	
                }
            } catch (Exception e) {
                out(e);
            }
		}
		
		public void pressUpdateButton(DefaultMutableTreeNode root) {
			
		}
		
		public void flush() {
			try {
				TreePanel treePanel = getTreePanel();                
                if (treePanel.getCurrentNode() instanceof FolderNode) {
                	FolderNode folderNode = (FolderNode)treePanel.getCurrentNode();
                    String mask = getMask(folderNode);
                    JComponent component = getComponent(mask, "fs_dos_name");
                    if (component instanceof JTextField) {
                        // Both names are stored trimmed. The DOS name is not cut again here,
                        // because the field itself limits the length.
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
		
		public void pressNode(DefaultMutableTreeNode node) {
			try {
				String mask = "";
				TreePanel treePanel = getTreePanel();                 
                // Same rule as the smartcard handler: only a change of node rebuilds the panel,
                // and the old node's edits are flushed first.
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
         * The mask is built from the canonical path, so adding the same folder twice gives two
         * nodes that share one component set.
         */
        public String getMask(FolderNode folderNode) {
            return new StringBuilder("fs_").append(folderNode.getName()).toString();
        }
		
    };
	
    class HTMLEditorKitImage extends HTMLEditorKit {
        
        public ViewFactory getViewFactory() {
            return new ViewFactoryImage(super.getViewFactory());
        }

    };

    class ViewFactoryImage implements ViewFactory {

        ViewFactory viewFactory = null;
        
        public ViewFactoryImage(ViewFactory viewFactory) {
            this.viewFactory = viewFactory;      
        }
        
        public View create(Element elem) {
            AttributeSet attrs = elem.getAttributes();
            Object elementName = attrs.getAttribute(AbstractDocument.ElementNameAttribute);
            // When an element carries ElementNameAttribute, the tag is not read at all, so that
            // element always goes to the wrapped factory.
            Object o = (elementName != null) ? null : attrs.getAttribute(StyleConstants.NameAttribute);
            if (o instanceof HTML.Tag) {
                HTML.Tag kind = (HTML.Tag)o;
                if (kind == HTML.Tag.IMG) {
                    String src = (String)elem.getAttributes().getAttribute(HTML.Attribute.SRC);
                    // Only an img with a non-empty src gets the cached view. An img with no src
                    // keeps the default ImageView behaviour.
                    if (!UtilsFunc.empty(src)) {
                        return new ImageDocView(elem);
                    }
                }
            }
            return viewFactory.create(elem);
                
        }
        
    };

    class ImageDocView extends ImageView {
    	
        public ImageDocView(Element elem) {
            super(elem);
            populateImage();    
        }
        
        private void populateImage() {
            try {
                // The cache dictionary is shared by every image view of the same document. It is
                // made on the first image only and reused after that, so each image adds one
                // entry.
                Dictionary<URL, Image> cache = (Dictionary<URL, Image>)getDocument().getProperty("imageCache");
                if (cache == null) {
                    cache = new Hashtable<URL, Image>();
                    getDocument().putProperty("imageCache", cache);
                }            
                // The file name is taken from the src path, so an img with a src like
                // "images/x.png" is looked up as "x.png" by RDPUtils.getImage. The image is then
                // put in the document's "imageCache" under the view's URL, and ImageView reads
                // that dictionary before it loads the URL itself.
                String src = (String)getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
                String fileName = new File(src).getName();
                Image image = RDPUtils.getImage(fileName);
                URL url = getImageURL();
                // A null URL or a null image makes Hashtable.put throw. That exception is caught
                // below, so the image then loads in the default way.
                cache.put(url, image);
            } catch (Exception ex) {
                out(ex);
            }
        }
        
    };
	
}
