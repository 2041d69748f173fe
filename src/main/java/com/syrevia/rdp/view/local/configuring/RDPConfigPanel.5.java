package com.syrevia.rdp.view.local.configuring;

import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.view.local.RDPClient;
import com.syrevia.rdp.view.local.components.EditTextListener;
import com.syrevia.rdp.view.local.components.TextFieldInt;
import com.syrevia.rdp.view.local.components.TextFieldLimit;
import com.syrevia.utils.UtilsFunc;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;

public class RDPConfigPanel extends RDPSimpleObject implements MouseListener, ActionListener, ChangeListener, EditTextListener {
	
	class CheckBoxIntStr extends JCheckBox{
		int value = 0;
		public CheckBoxIntStr(int value, String text, boolean state){
			setText(text);
			setSelected(state);
		}
	}
	/**
	 * List of checkboxes where a press on a row toggles that row's box. JList renders its cells
	 * rather than hosting live components, so the mouse handler flips the state and repaints.
	 */
	class JCheckBoxList extends JList<CheckBoxIntStr>{
		
		public JCheckBoxList() {
			setCellRenderer(new CheckBoxListCellRenderer(this));
			addMouseListener(new MouseAdapter() {
			  @Override
			  public void mousePressed(MouseEvent e) {
			    int index = locationToIndex(e.getPoint());
			    // locationToIndex gives -1 only for an empty list; a press below the last row maps
			    // to the nearest row, which is then toggled.
			    if (index != -1) {
			      CheckBoxIntStr checkbox = (CheckBoxIntStr) getModel().getElementAt(index);
			      checkbox.setSelected(! checkbox.isSelected());
			      repaint();
			    }
			  }
			});
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		public JCheckBoxList(ListModel<CheckBoxIntStr> model) {this(); setModel(model);}
		
	}
	
	public void setLabelField(String labelStr, String key, String key_comp, int limit, int width, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			setLabelField(labelStr, key, key_comp, limit, width, getParameter(list, key), mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * A positive limit gives a TextFieldLimit capped at that many characters; otherwise a plain
	 * field. Without a positive width the field goes into the panel's max-size list instead of
	 * getting a fixed column count.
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
			
			// A non-positive width leaves the field sized with the other fields in that list.
			if(width > 0){
				field.setColumns(width);
			}else{
				getMaxSizeList(mapLabelPanel).add(field);
			}
			field.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			label.setLabelFor(field);
			panelFull.add(label); panelFull.add(field);
			addComponents(panelFull, label, field, mapLabelPanel);
			
			// Only fields registered here can be found later through getComponent or
			// getParameter(JComponent).
			if(isSetModel){
				setComponentToMap(key, key_comp, field);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	public void setLabelFieldInt(String labelStr, String key, int width, int limit, int default_val, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			setLabelFieldInt(labelStr, key, key, width, limit, default_val, list, mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	public void setLabelFieldInt(String labelStr, String key, String key_comp, int width, int limit, int default_val, LinkedList<CommandLine> list, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			// Anything that does not parse as an int falls back to default_val in getParameter, so
			// parseInt here gets a number.
			setLabelFieldInt(labelStr, key, key_comp, width, limit, Integer.parseInt(getParameter(list, key, default_val)), mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * The limit is applied after the text is set.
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
			setLabelCheckBox(labelStr, key, key, getParameterBoolean(list, key), listener, mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	public void setLabelCheckBox(String labelStr, String key, String key_comp, LinkedList<CommandLine> list, ActionListener listener, LinkedHashMap<String, LinkedList<JComponent>> mapLabelPanel, boolean isSetModel){
		try {
			setLabelCheckBox(labelStr, key, key_comp, getParameterBoolean(list, key, key_comp), listener, mapLabelPanel, isSetModel);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * The listener is attached last, so setting the initial state does not fire it.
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
	 * model[0] holds the stored values and model[1] the display labels, at matching positions; the
	 * index found in the values selects the label shown.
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
	 * A stored value that matches no entry leaves default_val as the selection. The match uses
	 * equals against the model items, so it works only when the items are Strings equal to the
	 * trimmed value.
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
			
			// setSelectedIndex throws when the index is out of range, and the catch below then
			// stops the row before it is added to the panel.
			comboBox.setSelectedIndex(index);
			panelFull.add(label); panelFull.add(comboBox);
			addComponents(panelFull, label, comboBox, mapLabelPanel);
			if(isSetModel){
				setComponentToMap(key, comboBox);
			}
			// The listener is added after the initial selection, so building the combo box fires
			// no action on this panel.
			comboBox.addActionListener(this);
		} catch (Exception e) {
			out(e);
		}
	}
	/**
	 * model[0] holds Integer ids and model[1] String labels of the same length. A checkbox starts
	 * ticked when its id appears in default_val; a null default_val throws and the list is not
	 * built.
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
	 * The inner map is created on first use for each key; a second component under the same key
	 * and key_comp replaces the first.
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
	public void removeComponent(String key){
		try {
			// Removes the whole inner map for the key, so every component registered under any
			// key_comp of that key is dropped at once.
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
     * Lookup by two levels: key selects the parameter entry, key_comp selects the component within
     * it. A missing entry is created empty as a side effect, so a plain lookup grows the parameter
     * map; returns null when nothing is registered or on error.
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
    	return getLaunchRDPSession().getParameterCommand(list, command);
    }
    
    public String getParameter (LinkedList<CommandLine> list, String command){
    	return getLaunchRDPSession().getParameter(list, command);
    }
    /**
     * Метод возвращает значение или значение по умолчанию
     */
    public String getParameter (LinkedList<CommandLine> list, String command, int default_val){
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
    /**
     * Presence alone means true; the command's line value is ignored.
     */
    public boolean getParameterBoolean(LinkedList<CommandLine> list, String command){
    	boolean state = false;
    	CommandLine commandLine = getParameterCommand(list, command);
    	state = commandLine != null;
    	return state;
    }
    
    /**
     * True only when both the command name and the trimmed line value match, so one command can
     * back several checkboxes, one for each value.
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
		return new LineBorder(getPanelLabels().getBackground());
	}
	public Border getSelectedBorder() {
		return BorderFactory.createRaisedBevelBorder();
	}
	public Border getNavigateBorder() {
		return new LineBorder(Color.black);
	}

	/**
	 * Only edits in the "set_lang" field matter: the label under "lang"/"lang_text_file_name" then
	 * shows the language file name for the trimmed text.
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
	 * The Command line and Web start tabs are regenerated each time they are selected, so they
	 * show the current settings. Tabs are found by their translated title, so the titles must come
	 * from the same getString keys.
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		try {
			if(event.getSource() == getTabbedPane()){
				int selectedIndex = getTabbedPane().getSelectedIndex();
				// getSelectedIndex is -1 when no tab is selected.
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

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			if(event.getSource() == getIconButton()){
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int returnVal = fileChooser.showOpenDialog(getMainPanel());
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					try {
						Icon icon = null;
						// A file that cannot be read as an icon leaves icon null and leads to the
						// warning dialog instead of an error.
						try {
							icon = RDPUtils.getIcon(fileChooser.getSelectedFile(), 32, 32);
						} catch (Exception e) {}
						
						if(icon  != null){
							// The label keeps the icon's path, and the button shows a 32 by 32
							// preview.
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
					saveFile(fileToSave, createCommandLine());
				} 
			}else if(event.getSource() == getUpdateWebStartButton()){
				getEditorWebStart().setText(createWebStart());
			}else if(event.getSource() == getSaveWebStartButton()){
				JFileChooser fileChooser = new JFileChooser();
				File dir = new File(getLaunchRDPSession().getDefaultConfigFileName()).getParentFile();
				fileChooser.setCurrentDirectory(dir);
				
				// An empty jnlp name is set to graperdp.jnlp before the dialog, and the chosen
				// file's name is written back so the generated text refers to the saved file.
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
					file_name = fileToSave.getName();
					((JTextField) getComponent("jnlp")).setText(file_name);
					// The editor is refreshed before saving, so the visible text matches the file.
					getEditorWebStart().setText(createWebStart());
					saveFile(fileToSave, createWebStart());
				}
			}else if(event.getSource() == getClearTabConsolButton()){
				getEditorTabConsol().setText("");
			}else if(event.getSource() == getClearWindowConsolButton()){
				getEditorFrameConsol().setText("");
			}else if(event.getSource() == getSaveButton()){
				if(saveConfig()){
					JOptionPane.showMessageDialog(getMainPanel(), getString("Config file was saved"));
				}else{
					JOptionPane.showMessageDialog(getMainPanel(), getString("Config file was not saved"), getString("RDP errors"), JOptionPane.ERROR_MESSAGE);
				}
			}else if(event.getSource() == getChangeConfigFileButton()){
				JFileChooser fileChooser = new JFileChooser();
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
						// The constructor call itself opens a client for the chosen config file;
						// the reference is not needed.
						@SuppressWarnings("unused")
						RDPClient rdp = new RDPClient(new String[] {"-config_file", file.getPath()}, this);
					} catch (Exception e) {
						out(e);
					}
				}
			}else if(event.getSource() instanceof JComponent){
				String key = getParameter((JComponent) event.getSource());
				if(!UtilsFunc.empty(key)){
					if(key.equals("fullscreen")){
						//Disable width and height
						if(event.getSource() instanceof JCheckBox){
							// Full screen disables width and height, and clearing it enables them
							// again.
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
	 * Writes the generated config as UTF-8 to the path shown in the config_file label; any failure
	 * is logged and reported as false.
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

	@Override
	public void mouseClicked(MouseEvent event) {
		try {
			// Reacts only to a single left click on a label in the label panel map.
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
}
