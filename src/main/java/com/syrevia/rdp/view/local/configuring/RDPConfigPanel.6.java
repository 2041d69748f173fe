package com.syrevia.rdp.view.local.configuring;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.view.local.components.EditTextListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * Panel for the configuration screen. Each navigation label is a key in labelPanelMap and maps to
 * the tabs shown when that label is selected. The class listens to its own buttons, labels and
 * tabbed pane.
 */
public class RDPConfigPanel extends RDPSimpleObject implements MouseListener, ActionListener, ChangeListener,
        EditTextListener {
    JPanel mainPanel = null;
    JPanel panelLabels = null;
    JLabel selectedLabel = null;
    JTabbedPane tabbedPane = null;
    Map<JLabel, TabPanelData[]> labelPanelMap = null;
    LaunchRDPSession launchRDPSession = null;
    Map<String, Map<String, JComponent>> rdpClientParametersMap = null;
    JButton iconButton = null;
    JButton logFileButton = null;
    JButton saveButton = null;
    JButton runRDPButton = null;
    JButton updateCommandLineButton = null;
    JButton updateWebStartButton = null;
    JButton clearTabConsolButton = null;
    JButton clearWindowConsolButton = null;
    JButton changeConfigFileButton = null;
    JButton runConfigFileButton = null;
    JButton saveCommandLineButton = null;
    JButton saveWebStartButton = null;
    TreePanelEvent printersTreePanelEvent = null;
    TreePanelEvent smartcardsTreePanelEvent = null;
    TreePanelEvent foldersTreePanelEvent = null;
    JEditorPane editorCommandLine = null;
    JEditorPane editorWebStart = null;
    JEditorPane editorTabConsol = null;
    JEditorPane editorFrameConsol = null;
    RDPConfigFrame rdpConfigFrame = null;
    JFrame outputFrame = null;

    @Override
    public void mouseEntered(MouseEvent event) {
        try {
            // Only navigation labels react to hovering; the selected label keeps its selected
            // border.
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
            // This restores the empty border only for labels that are not selected, so leaving the
            // selected label keeps its highlight.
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

    public void setSelectedLabel(JLabel selected) {
        try {
            // The new label gets the selected border before the old one is cleared. The old border
            // is reset only when a different, non-null label is chosen, so selecting the current
            // label again keeps its selected border.
            if (selected != null)
                selected.setBorder(getSelectedBorder());
            if (selectedLabel != null && selected != null && selectedLabel != selected)
                selectedLabel.setBorder(getEmptyBorder());
            this.selectedLabel = selected;
            JTabbedPane tabbedPane = getTabbedPane();
            // removeAll and each addTab change the tab selection, which fires stateChanged on this
            // panel, registered in getTabbedPane.
            tabbedPane.removeAll();
            // Every tab is rebuilt from the map entry of the new selection, so selected should be
            // a label already put into getLabelPanelMap(). Tabs whose data has scroll set are
            // wrapped in a new JScrollPane each time.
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

    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addChangeListener(this);
        }
        return tabbedPane;
    }

    /**
     * A LinkedHashMap keeps the labels in insertion order.
     */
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
     * The outer key is a parameter group name, which starts with one of the masks in
     * rdpMasksArray. The inner map goes from component names to their components, in insertion
     * order.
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

    public JButton getRunRDPButton() {
        if (runRDPButton == null) {
            runRDPButton = new JButton(getString("Run RDP client"));
            Icon icon = null;
            try {
                // If the image cannot be loaded, the error is ignored. The icon stays null and the
                // button shows only its text.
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

    /**
     * This is a read-only monospaced view. The other three editors are built the same way.
     */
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

    /**
     * This is true only after initOutputFrame has created the console window.
     */
    public boolean isOutputFrame() {
        if (getOutputFrame() != null)
            return true;
        return false;
    }

    public JFrame getOutputFrame() {
        return outputFrame;
    }

    /**
     * The console window is built and shown only once. Later calls do nothing, even after the
     * window has been closed.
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
                // Without the image the window keeps the platform's default icon.
                if (image != null)
                    outputFrame.setIconImage(image);
                outputFrame.setVisible(true);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * A cell renderer that holds the TreePanel it draws for, set by the TreePanel constructor.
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
     * Callbacks of one TreePanel. The TreePanel constructor sets treePanel before the first
     * pressNode call.
     */
    abstract class TreePanelEvent {

        TreePanel treePanel = null;

        public abstract void pressAddButton(DefaultMutableTreeNode root);

        public abstract void pressUpdateButton(DefaultMutableTreeNode root);

        public abstract void pressDeleteButton(DefaultMutableTreeNode root);

        public abstract void pressNode(DefaultMutableTreeNode node);

        public abstract void flush();

        /**
         * Called when a parameter component changes. parameter is the group name without its mask,
         * and nameComp is the component's key inside that group.
         */
        public abstract void event(DefaultMutableTreeNode root, JComponent component, String parameter, String nameComp);

        public TreePanel getTreePanel() {
            return treePanel;
        }

        public void setTreePanel(TreePanel treePanel) {
            this.treePanel = treePanel;
        }

    }

    /**
     * Data for one tab. The two- and three-argument constructors leave scroll true, so those
     * panels are shown inside a scroll pane.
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
     * A check box that carries an int value next to its text.
     */
    class CheckBoxIntStr extends JCheckBox {
        int value = 0;

        public CheckBoxIntStr(int value, String text, boolean selected) {
            this.value = value;
            setText(text);
            setSelected(selected);
        }
    }

    class JCheckBoxList extends JList<CheckBoxIntStr> {
        public JCheckBoxList() {
            setCellRenderer(new CheckBoxListCellRenderer(this));
            // a click on an entry toggles its check box
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    int index = JCheckBoxList.this.locationToIndex(e.getPoint());
                    // locationToIndex returns -1 on an empty list, so nothing is toggled. The
                    // entries are only painted by the renderer, so repaint is needed to show the
                    // new state.
                    if (index != -1) {
                        CheckBoxIntStr checkbox = JCheckBoxList.this.getModel().getElementAt(index);
                        checkbox.setSelected(!checkbox.isSelected());
                        JCheckBoxList.this.repaint();
                    }
                }
            });
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        public JCheckBoxList(ListModel<CheckBoxIntStr> model) {
            this();
            setModel(model);
        }
    }

    /**
     * A tree on the left with optional Add, Update and Delete buttons, and a data tab pane on the
     * right. Its actions are forwarded to treePanelEvent.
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
         * The order is needed. The renderer and the event get their back-reference first. The add,
         * update and delete flags and the divider are set before initPanel, because getSplitPane
         * and initSplitPane read them only once. pressNode runs last, when the panel is fully
         * built.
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

        public void initPanel() {
            try {
                setLayout(new BorderLayout());

                getTree().setCellRenderer(getRenderer());

                // Row 0 is the root, so the root starts selected, which matches
                // setCurrentNode(root) in the constructor.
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

        /**
         * The model is taken from getTreeModel() only when the tree is created; a later
         * setTreeModel does not reach an existing tree.
         */
        public JTree getTree() {
            if (tree == null) {
                tree = new JTree();
                tree.setModel(getTreeModel());
            }
            return tree;
        }

        public void expandRow() {
            try {
                JTree tree = getTree();
                // getRowCount() grows as rows expand, so the loop also reaches the rows it
                // uncovers and the whole tree ends up expanded. For example, a root with 2
                // children that each have 3 leaves goes from 3 rows to 9.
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
                // The divider is a pixel position from the left edge, 200 unless the constructor
                // gives another value.
                splitPane.setDividerLocation(getDivider());
            } catch (Exception e) {
                out(e);
            }
        }

        /**
         * Buttons of this panel go to the matching TreePanelEvent handler, always with the tree
         * root. Any other component is searched for in the parameter groups of
         * getRDPClientParametersMap().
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
                                // The first mask in rdpMasksArray that starts nameParam wins, so
                                // mask order matters. The mask is cut off before the name is
                                // passed on: with a 2-character mask and a 9-character group name,
                                // the parameter has 7 characters.
                                for (String mask : rdpMasksArray) {
                                    if (nameParam.indexOf(mask) == 0) {
                                        getTreePanelEvent().event(getRoot(), component,
                                                nameParam.substring(mask.length()), nameComp);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            // This break leaves only the component loop of the current group. The
                            // remaining groups are still scanned, and a later group holding the
                            // same component would fire event again.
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
         * Add, Update and Delete buttons appear only for the flags that are set when the split
         * pane is first built. Changing a flag afterwards has no effect on the panel.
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

                // The left side holds the tree and its buttons, the right side the data panel with
                // the main tabbed pane.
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
                // The label text comes from the outer panel's getString.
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

}
