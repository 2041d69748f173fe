package com.syrevia.rdp.view.local.configuring;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.utils.UtilsFunc;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * RDP Client parameters.
 */

public class RDPConfigPanel extends RDPSimpleObject implements MouseListener, ActionListener, ChangeListener, EditTextListener {

    static String MARK_MAP_PANELS = "panels";
    static String MARK_MAP_LABELS = "labels";
    static String MARK_MAP_COMPONENTS = "components";
    static String MARK_MAP_MAX_SIZE = "MAX_SIZE";

    /**
     * Create commandline parameters list.
     *
     * @param commandList - return list.
     */
    public void createPrametersList(LinkedList<CommandLine> commandList) {
        try {

            boolean value_boolean = false;
            String value_string = "";

            // components of the parameter
            Map<String, JComponent> commandMap;
            JComponent component = null;

            // command/object
            CommandLine command = null;

            // Commands are appended in the key order of the parameters map, and printers,
            // smartcards and folders always come after all of them.
            for (String s : getRDPClientParametersMap().keySet()) {
                // load data from component

                // parameter without any value
                value_boolean = false;
                // value of parameter as string
                value_string = "";

                if (UtilsFunc.equals(s, simpleParam)) {
                    command = new CommandLine(getResources());
                    command.setCommand(s);
                    commandMap = getRDPClientParametersMap().get(s);
                    component = commandMap.get(s);
                    if (component != null) {
                        if (component instanceof JTextField) {
                            value_string = ((JTextField) component).getText().trim();

                            // An empty field already yields no command, so the default checks run
                            // only on non-empty text.
                            if (!UtilsFunc.empty(value_string)) {

                                // default values are not passed
                                if (s.equals("port")) {
                                    // Values that equal the default are cleared so no command is
                                    // emitted. For example, a port field holding "3389" produces
                                    // nothing, while "3390" produces the port command with "3390".
                                    if (Integer.toString(3389).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("width")) {
                                    if (Integer.toString(800).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("height")) {
                                    if (Integer.toString(600).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("set_lang")) {
                                    // The language field is omitted when it matches the session's
                                    // default user language.
                                    if (value_string.equals(getLaunchRDPSession().getUserDefaultLanguage())) {
                                        value_string = "";
                                    }
                                }
                            }
                        } else if (component instanceof JCheckBox) {
                            value_boolean = ((JCheckBox) component).isSelected();
                            // Only a selected "log" check box reads the file name label.
                            // value_boolean is then recomputed: true, meaning a bare flag, when
                            // the name is empty or "log.txt"; false, meaning the name is passed as
                            // the parameter, for any other name.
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
                                    if (Integer.toString(24).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("codepage")) {
                                    // The combo box shows display text, and getValue maps it to
                                    // the stored value before the default is compared. For
                                    // example, a value of "1252" after mapping is dropped.
                                    value_string = getValue(rdpCodePageIdentifiersArrayValues, value_string);
                                    if (Integer.toString(1252).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("keyboard_layout")) {
                                    value_string = getValue(rdpKeyboardLayoutArrayValues, value_string);
                                    if (Integer.toString(2057).equals(value_string)) {
                                        value_string = "";
                                    }
                                } else if (s.equals("keyboard_type")) {
                                    value_string = getValue(rdpKeyboardTypeArrayValues, value_string);
                                    if (Integer.toString(4).equals(value_string)) {
                                        value_string = "";
                                    }
                                }
                            } else {
                                // A non-String item leaves value_string empty, so no command is
                                // added for it.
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

                                // The bound comes from rdpAudioFormaArrayValues[0], not from the
                                // list model, so the model must hold at least that many entries in
                                // the same order.
                                for (int j = 0; j < rdpAudioFormaArrayValues[0].length; j++) {
                                    checkBox = (CheckBoxIntStr) model.getElementAt(j);
                                    if (checkBox.isSelected()) {
                                        // The emitted value is the numeric code from the array,
                                        // not the check box text.
                                        val = Integer.toString((int) rdpAudioFormaArrayValues[0][j]);
                                        UtilsFunc.add(sb, val);
                                    }
                                }

                                value_string = sb.toString();
                                // When the joined codes are exactly "1", the command is dropped.
                                // Several selections never equal "1" and are always passed.
                                if (value_string.equals(Integer.toString(1))) {
                                    value_string = "";
                                }
                            }
                        } else if (component instanceof JLabel) {
                            // label with file name
                            value_string = ((JLabel) component).getText();

                            // The window_icon label text is passed as it is, with no default
                            // check.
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

                    // A true value_boolean adds the command as a bare flag with no parameter.
                    // Otherwise the command is added only when value_string is non-empty, so a
                    // value equal to its default drops the command entirely.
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

                    StringBuffer securityProtocols = new StringBuffer();
                    command = new CommandLine(getResources());
                    command.setCommand(s);
                    commandMap = getRDPClientParametersMap().get(s);

                    int value = 0;
                    int secValue = 0;

                    // sum of the indexes of the selected protocols
                    for (String name : RDPConfigPanel.arraySecurityProtocols) {
                        // Each name in arraySecurityProtocols must map to a JCheckBox in this map,
                        // or the cast or the null throws and ends the whole method.
                        if (((JCheckBox) commandMap.get(name)).isSelected()) {
                            secValue += value;
                            UtilsFunc.add(securityProtocols, name);
                        }
                        value++;
                    }
                    if (!UtilsFunc.empty(securityProtocols.toString())) {
                        // The command is added only when something is checked and the position sum
                        // is not 1. The sum is 1 only when the second protocol is checked, with or
                        // without the first.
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

                    // Every entry in the performance_flags map is cast to JCheckBox, and the
                    // checked names are joined in the map's order.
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

                    commandMap = getRDPClientParametersMap().get(s);
                    if (((JCheckBox) commandMap.get(s)).isSelected()) {

                        command = new CommandLine(getResources());
                        command.setCommand(s);

                        // language file name
                        String fileName = getLaunchRDPSession().getLanguageDefaultFileName();

                        // A label in the "lang" group overrides the session default file name when
                        // it exists.
                        JLabel labelFileName = (JLabel) getComponent("lang", "lang_text_file_name");
                        if (labelFileName != null) {
                            fileName = labelFileName.getText();
                        }
                        // save_lang passes the file name only when it differs from the default,
                        // but the command itself is always added while its box is checked.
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
                        // Unlike save_lang, load_lang always passes the file name, even when it is
                        // the default.
                        command.addParameter(fileName);
                        commandList.add(command);
                    }
                    //end load_lang
                } else if (s.equals("show")) {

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

        } catch (Exception ex) {
            // Any exception stops the loop, so commandList keeps only the commands added before
            // it, and the device commands are not added.
            out(ex);
        }
    }

    /**
     * Set commands for client printers.
     *
     * @param commandList - return list
     */
    public void setPrinters(LinkedList<CommandLine> commandList) {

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
                // Children that are not PrinterNode are skipped.
                if (!(item instanceof PrinterNode)) {
                } else {
                    treeItem = (PrinterNode) item;

                    // Only nodes marked for use produce a command.
                    if (treeItem.isUse()) {

                        StringBuffer printer = new StringBuffer();

                        // The DOS name, name and driver name must all be non-empty, or the printer
                        // is skipped.
                        if (!UtilsFunc.empty(treeItem.getDosName())) {
                            if (!UtilsFunc.empty(treeItem.getName())) {
                                if (!UtilsFunc.empty(treeItem.getDriverName())) {

                                    command = new CommandLine(getResources());

                                    // The parameter field order is DOS name, name, driver name,
                                    // then address and port for network raw printers only, and
                                    // finally the default-printer flag.
                                    UtilsFunc.add(printer, treeItem.getDosName());
                                    UtilsFunc.add(printer, treeItem.getName());
                                    UtilsFunc.add(printer, treeItem.getDriverName());

                                    if (treeItem instanceof NetRawPrinterNode) {
                                        if (!UtilsFunc.empty(((NetRawPrinterNode) treeItem).getAddress())) {
                                            // The address and port are appended only when the
                                            // address is non-empty and the port is greater than
                                            // zero.
                                            if (((NetRawPrinterNode) treeItem).getPort() > 0) {

                                                // ip address
                                                UtilsFunc.add(printer, ((NetRawPrinterNode) treeItem).getAddress());
                                                // port
                                                UtilsFunc.add(printer, Integer.toString(((NetRawPrinterNode) treeItem).getPort()));

                                                command.setCommand("net_raw_printer");
                                            }
                                        }
                                    } else {
                                        command.setCommand("printer");
                                    }

                                    // default printer - true or false
                                    UtilsFunc.add(printer, Boolean.toString(treeItem.isDefaultPrinter()));

                                    // The command is added only if a command name was set on it.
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
            // An exception here skips any remaining printers, but the commands already added stay
            // in the list.
            out(e);
        }
    }

    /**
     * Set commands for smartcard.
     *
     * @param commandList - return list
     */
    public void setSmartcards(LinkedList<CommandLine> commandList) {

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

                        // A smartcard with an empty name is skipped even when it is marked for
                        // use.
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

                item = (TreeNode) en.nextElement();

                // Unlike printers and smartcards, folders have no use flag checked here; every
                // named folder is shared.
                if (item instanceof FolderNode) {
                    treeItem = (FolderNode) item;

                    StringBuffer folders = new StringBuffer();

                    if (!UtilsFunc.empty(treeItem.getName())) {

                        i++;

                        // The generated defaults are written back into the node, so the tree keeps
                        // them after this call.
                        if (UtilsFunc.empty(treeItem.getDosName())) {
                            treeItem.setDosName("rdp" + i);
                        }
                        if (UtilsFunc.empty(treeItem.getDeviceName())) {

                            // The device name defaults to the last path element. For example,
                            // "/home/u/docs" gives "docs".
                            File file = new File(treeItem.getName());

                            treeItem.setDeviceName(file.getName());
                        }

                        command = new CommandLine(getResources());

                        // The parameter field order is DOS name, device name, then the full path.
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
     * List of check boxes; pressing an item toggles its check box.
     */
    class JCheckBoxList extends JList<CheckBoxIntStr> {

        public JCheckBoxList() {
            setCellRenderer(new CheckBoxListCellRenderer(this));
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(final MouseEvent e) {
                    // locationToIndex returns -1 for an empty list, so a press there toggles
                    // nothing.
                    final int index = locationToIndex(e.getPoint());
                    if (index != -1) {
                        final CheckBoxIntStr checkbox = getModel().getElementAt(index);
                        // Toggling happens on press, not on click, so each press flips the state
                        // once.
                        checkbox.setSelected(!checkbox.isSelected());
                        // A repaint is needed because changing the check box does not fire a list
                        // model change.
                        repaint();
                    }
                }
            });
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        public JCheckBoxList(final ListModel<CheckBoxIntStr> model) {
            // this() runs first so the renderer, the mouse listener and the selection mode are in
            // place before the model is set.
            this();
            setModel(model);
        }

    }

    /**
     * A check box cell of JCheckBoxList, built from a text and an initial selected state.
     */
    class CheckBoxIntStr extends JCheckBox {
        int value = 0;

        public CheckBoxIntStr(int value, String text, boolean selected) {
            setText(text);
            setSelected(selected);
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
        String address = "";
        /**
         * A port of 0 or less means setPrinters does not add the address or port.
         */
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

        boolean present = false;
        /**
         * setSmartcards emits a command only when use is true; present is not checked there.
         */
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
         * Empty DOS and device names are filled in by setFolders when the commands are built.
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
     * Tree panel events.
     */
    abstract class TreePanelEvent {

        TreePanel treePanel = null;

        /**
         * Press add button.
         *
         * @param treeNode - tree item.
         */
        public abstract void pressAddButton(DefaultMutableTreeNode treeNode);

        /**
         * Press "Update" button.
         *
         * @param treeNode - tree item.
         */
        public abstract void pressUpdateButton(DefaultMutableTreeNode treeNode);

        /**
         * Press "Delete" button.
         *
         * @param treeNode - tree item.
         */
        public abstract void pressDeleteButton(DefaultMutableTreeNode treeNode);

        /**
         * Press node.
         *
         * @param treeNode - tree item.
         */
        public abstract void pressNode(DefaultMutableTreeNode treeNode);

        /**
         * Flush event.
         */
        public abstract void flush();

        /**
         * New Event .
         *
         * @param treeNode  - tree node.
         * @param component - component.
         * @param eventID   - event ID.
         * @param category  - ID category.
         */
        public abstract void event(DefaultMutableTreeNode treeNode, JComponent component, String eventID, String category);

        /**
         * The instance tree panel.
         *
         * @return tree panel.
         */
        public TreePanel getTreePanel() {
            // This is null until setTreePanel is called, and the set methods dereference it.
            return treePanel;
        }

        /**
         * Sets the instance treePanel.
         *
         * @param treePanel - tree panel.
         */
        public void setTreePanel(TreePanel treePanel) {
            this.treePanel = treePanel;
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
        // A missing key creates and stores an empty list, so callers never receive null and later
        // adds go into the map.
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
        try {
            RDPUtils.setGroupAlignmentX(getPanelsList(componentsMap), JComponent.LEFT_ALIGNMENT);
            RDPUtils.setGroupAlignmentY(getComponentsList(componentsMap), JComponent.CENTER_ALIGNMENT);
            RDPUtils.setGroupAlignmentY(getLabelsList(componentsMap), JComponent.CENTER_ALIGNMENT);
            // components are fixed to same size
            RDPUtils.makeSameSize(getLabelsList(componentsMap).toArray(new JComponent[getLabelsList(componentsMap).size()]));

            // components are fixed
            for (JComponent component : getComponentsList(componentsMap)) {
                // The max-size list is checked first, so a component in it gets only a maximum
                // size, even if it is a JList or a JLabel.
                if (getMaxSizeList(componentsMap).contains(component)) {
                    RDPUtils.fixJComponentMaxSize(component);
                } else if ((component instanceof JList) || (component instanceof JLabel)) {
                } else {
                    RDPUtils.fixJComponentSize(component);
                }
            }
            for (JComponent component : getPanelsList(componentsMap)) {
                // A 5-pixel vertical gap is placed before each row, including the first.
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
            // The parameter name is also used as the component name.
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
        try {
            JPanel panel = RDPUtils.createHorizontalPanel();
            JLabel label = new JLabel(value);
            JLabel valueLabel = new JLabel(value1);
            // The label is linked to its value label for accessibility.
            label.setLabelFor(valueLabel);
            panel.add(label);
            panel.add(valueLabel);
            addComponents(panel, label, valueLabel, componentsMap);

            if (addToMap) {
                // When addToMap is set, the value label is registered under name and name1.
                // createPrametersList later reads a JLabel back through that entry.
                setComponentToMap(name, name1, valueLabel);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    public void setLabelField(String labelStr, String paramName, int limit, int fieldSize, LinkedList<CommandLine> commandList, LinkedHashMap<String, LinkedList<JComponent>> componentsMap, boolean addToMap) {
        try {
            // The parameter name is also used as the component name.
            setLabelField(labelStr, paramName, paramName, limit, fieldSize, commandList, componentsMap, addToMap);
        } catch (Exception e) {
            out(e);
        }
    }

}
