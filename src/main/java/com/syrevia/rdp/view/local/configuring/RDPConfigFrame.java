/*
 * Builds and shows the RDP client configuration window. Each constructor creates an
 * RDPConfigPanel, either from command-line arguments or from a session launcher plus its command
 * lines. setFrame then places that panel in an 800x600 frame. The panel and this object are linked
 * both ways, and the window's close button reaches closeFrame through windowClosing. Exceptions
 * are passed to out rather than thrown to the caller.
 */
package com.syrevia.rdp.view.local.configuring;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.launch.CommandLine;
import com.syrevia.rdp.launch.LaunchRDPSession;

import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class RDPConfigFrame extends RDPSimpleObject implements WindowListener{

	JFrame frame = null;
	RDPConfigPanel rdpConfigPanel =  null;
	
	public RDPConfigFrame(String[] args){
		startConfig(args);
	}
	
	public RDPConfigFrame(String[] args,Resources resources){
		super(resources);
		startConfig(args);
	}
	
	public RDPConfigFrame(LaunchRDPSession launchRDPSession,LinkedList<CommandLine> superCommandLineList){
		startConfig(launchRDPSession,superCommandLineList);
	}
	
	public RDPConfigFrame(LaunchRDPSession launchRDPSession,LinkedList<CommandLine> superCommandLineList,Resources resources){
		super(resources);
		startConfig(launchRDPSession,superCommandLineList);
	}
	
	public void startConfig(String[] args){
		try{
			// This local shadows the field; the field is assigned only inside setFrame.
			RDPConfigPanel rdpConfigPanel = new RDPConfigPanel();
			JPanel panel = rdpConfigPanel.createPanel(args);
			setFrame(rdpConfigPanel,panel);
		}
		catch (Exception exc){out(exc);}
	}
	
	public void startConfig(LaunchRDPSession launchRDPSession,LinkedList<CommandLine> superCommandLineList){
		try{
			RDPConfigPanel rdpConfigPanel = new RDPConfigPanel();
			JPanel panel = rdpConfigPanel.createPanel(launchRDPSession,superCommandLineList);
			setFrame(rdpConfigPanel,panel);
		}
		catch (Exception exc){out(exc);}
	}
	
	/**
	 * The frame and panel are stored before the window is shown, so a close event always finds
	 * them through the getters.
	 */
	public void setFrame(RDPConfigPanel rdpConfigPanel,JPanel panel){
		try{
			JFrame frame = new JFrame();
			setFrame(frame);
			setRDPConfigPanel(rdpConfigPanel);
			rdpConfigPanel.setRDPConfigFrame(this);
			
			// Registering this object as a listener is what routes the close button to closeFrame;
			// JFrame's default close operation would only hide the window.
			frame.addWindowListener(this);
			frame.setTitle(rdpConfigPanel.getString("Configuring RDP client") + " ( " + "0.14 beta" + " )");
			
            frame.getContentPane().add(panel);
			
			frame.setSize(800, 600);
			frame.setLocationByPlatform(true);
			
			// If the icon cannot be loaded, the frame keeps the platform default.
			Image image = RDPUtils.getImage("rdp.png",64,64);
			if (image != null) frame.setIconImage(image);
			
	        frame.setVisible(true);
	        RDPUtils.toFront(frame);
		}
		catch (Exception exc){out(exc);}
	}
	
	/**
	 * Standalone entry point that passes the command-line arguments straight to the panel.
	 */
	public static void main(String[] args){
		try{
			new RDPConfigFrame(args);
		}
		catch (Exception exc){System.out.println(exc);}
	}

	/**
	 * The window is hidden and disposed before the panel is told to close, so the panel's cleanup
	 * runs after the window is gone.
	 */
	protected void closeFrame(){
		try{
			if (getFrame().isVisible()) getFrame().setVisible(false);
			getFrame().dispose();
			getRDPConfigPanel().closeRDPPanel();
		}
		catch (Exception exc){out(exc);}
	}
		
	
	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		closeFrame();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public RDPConfigPanel getRDPConfigPanel() {
		return rdpConfigPanel;
	}

	public void setRDPConfigPanel(RDPConfigPanel rdpConfigPanel) {
		this.rdpConfigPanel = rdpConfigPanel;
	}


}
