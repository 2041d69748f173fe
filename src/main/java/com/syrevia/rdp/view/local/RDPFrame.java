/*
 * Hosts a session's drawing panel in a Swing window and switches that window between full screen
 * and a decorated frame. The constructor goes full screen when the session size equals the default
 * display mode, and starts a timer thread that watches the pointer. A rest on the top edge swaps
 * in a decorated frame, and maximizing that frame swaps back to an undecorated full-screen one.
 * Each swap disposes the old JFrame and builds a new one around the same scroll pane, and the
 * frame field then names the new window. The panel shows and closes the window through the
 * command-listener calls, and closing the window asks the session to disconnect.
 */
package com.syrevia.rdp.view.local;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.launch.CommandLine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.awt.image.BufferStrategy;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class RDPFrame extends RDPSimpleObject implements RDPPanelCommandListener, WindowListener,  WindowStateListener, BufferStrategyProvider
{

	JFrame frame = null;
	RDPSession rdpSession = null;
	RDPPanel rdpPanel = null;
	/**
	 * Set only at construction in this class, and it stays true after leaving full screen, so a
	 * maximized decorated frame can return to full screen.
	 */
	boolean isFullScreenMode = false;
	/**
	 * Stop flag for FullScreenTimer: closeRDPPanel sets it and showRDPPanel clears it.
	 */
	boolean closeRDPFrame = false;
	/**
	 * Shared by every JFrame that replaces the current one; clear removes it from the old frame
	 * before preparation adds it to the next.
	 */
	JScrollPane scrollPane = null;
	/**
	 * The default screen device, the one isSetToFullScreen measures.
	 */
	static GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

	public RDPFrame(RDPSession rdpSession)
	{
		setRDPSession(rdpSession);
		JFrame frame = new JFrame();
		setFrame(frame);

		if (isSetToFullScreen())
		{
			setFullScreenMode(true);
			// Must come before setFullScreenWindow, since Swing rejects setUndecorated once a
			// frame is displayable.
			frame.setUndecorated(true);
			device.setFullScreenWindow(frame);
			// The timer is started only in full-screen mode and runs until the close flag is set.
			new Thread(new FullScreenTimer()).start();
		}
		RDPPanel rdpPanel = new RDPPanel(rdpSession);
		setScrollPane(new JScrollPane(rdpPanel));
		setRDPPanel(rdpPanel);
		preparation(frame);
		rdpPanel.addRDPPanelCommandListener(this);

		rdpSession.addServerDataListener(rdpPanel);
		rdpSession.getRDPBufferedImage().addRDPView(rdpPanel);
	}

	/**
	 * Fills a fresh JFrame, both for the first frame and for each replacement, so the title and
	 * icon are applied again after every mode switch. Command-line entries are matched
	 * case-insensitively and read in order, so a later window_title overrides an earlier one as
	 * well as the default address title.
	 */
	public void preparation(JFrame frame)
	{
		try
		{
			frame.setLayout(new BorderLayout());
			frame.add(getScrollPane(), BorderLayout.CENTER);
			frame.setTitle(getRDPSession().getAddress());
			frame.addWindowListener(this);
			frame.setSize(new Dimension(getRDPSession().getWidth(), getRDPSession().getHeight()));

			for (CommandLine commandLine : getRDPSession().getCommandLineList())
			{
				if ("window_icon".equals(commandLine.getCommand().toLowerCase()))
				{
					File file = new File(commandLine.getLine().trim());
					// A missing icon file is skipped and a failing image load is ignored, which
					// leaves the frame's icon unchanged.
					if (file.exists())
					{
						try
						{
							Image image = Toolkit.getDefaultToolkit().getImage(commandLine.getLine().trim());
							frame.setIconImage(image);
						} catch (Exception ex)
						{
						}
					}
				} else if ("window_title".equals(commandLine.getCommand().toLowerCase()))
				{
					String title = commandLine.getLine().trim();
					// A title that is blank after trimming keeps the address title.
					if (title.length() > 0)
					{
						// Example: a title line "Remote {IP}" for a session at host1 becomes
						// "Remote host1".
						title = title.replace("{IP}", getRDPSession().getAddress());
						frame.setTitle(title);
					}
				}
			}
		} catch (Exception ex)
		{
			out(ex);
		}
	}

	/**
	 * Detaches this object's listeners before disposing, so the old frame sends no more window
	 * events here, and frees the shared pane for the next frame.
	 */
	public void clear(JFrame frame)
	{
		try
		{
			frame.remove(getScrollPane());
			frame.removeWindowListener(this);
			frame.removeWindowStateListener(this);
			frame.setVisible(false);
			frame.dispose();
		} catch (Exception ex)
		{
			out(ex);
		}
	}

	/**
	 * Width and height must both match the current display mode exactly. Example: a 1920x1080
	 * session on a 1920x1080 mode gives true, while a 1280x720 session gives false.
	 */
	public boolean isSetToFullScreen()
	{
		GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (getRDPSession().getWidth() == gd.getDisplayMode().getWidth() && getRDPSession().getHeight() == gd.getDisplayMode().getHeight())
		{
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public void systemOut(String val)
	{
		try
		{
			System.out.println(val);
		} catch (Exception ex)
		{
			out(ex);
		}

	}

	/**
	 * Runs on the event thread and clears the close flag so that a running timer keeps polling.
	 * pack sizes the frame from its contents, which can replace the size set in preparation.
	 */
	@Override
	public void showRDPPanel()
	{
		try
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					setCloseRDPFrame(false);
					getFrame().pack();
					getFrame().setVisible(true);
				}
			});

		} catch (Exception ex)
		{
			out(ex);
		}
	}

	/**
	 * Unlike showRDPPanel, this runs on the caller's thread; the flag stops FullScreenTimer at its
	 * next one-second check.
	 */
	@Override
	public void closeRDPPanel()
	{
		try
		{
			setCloseRDPFrame(true);
			getFrame().setVisible(false);
			getFrame().dispose();
		} catch (Exception ex)
		{
			out(ex);
		}
	}

	/**
	 * Posted to the event thread by the timer thread. It leaves full screen for a
	 * decorated window that gets a state listener, so maximizing it later can return to full
	 * screen.
	 */
	public void showButtonsforFullScreen()
	{
		try
		{
			// The full-screen-window check turns later posts from the still-running timer into
			// no-ops once the decorated frame is up.
			if (isFullScreenMode() && device.getFullScreenWindow() != null)
			{
				device.setFullScreenWindow(null);
				clear(getFrame());
				JFrame frame = new JFrame();
				// isFullScreenMode is left true here, which windowStateChanged relies on.
				setFrame(frame);
				preparation(frame);
				// Only this decorated frame gets the state listener, so only its maximize can
				// trigger the return to full screen.
				frame.addWindowStateListener(this);
				getFrame().pack();
				getFrame().setVisible(true);
			}
		} catch (Exception ex)
		{
			out(ex);
		}
	}

	/**
	 * These buffer calls act on whichever frame is current, and nothing here moves a strategy made
	 * for a replaced frame over to its successor.
	 */
	@Override
	public void createBufferStrategy(int numBuffers)
	{
		try
		{
			getFrame().createBufferStrategy(numBuffers);
		} catch (Exception ex)
		{
			out(ex);
		}
	}

	@Override
	public BufferStrategy getBufferStrategy()
	{
		return getFrame().getBufferStrategy();
	}

	/**
	 * Returns false after logging through out when the capabilities lookup fails.
	 */
	@Override
	public boolean isPageFlippingBufferStrategy()
	{
		boolean val = false;
		try
		{
			val = getFrame().getGraphicsConfiguration().getBufferCapabilities().isPageFlipping();
		} catch (Exception ex)
		{
			out(ex);
		}
		return val;
	}

	@Override
	public boolean isFullScreenRequiredBufferStrategy()
	{
		boolean val = false;
		try
		{
			val = getFrame().getGraphicsConfiguration().getBufferCapabilities().isFullScreenRequired();
		} catch (Exception ex)
		{
			out(ex);
		}
		return val;
	}

	/**
	 * Uses a bit test, so a new state that adds other flags to MAXIMIZED_BOTH still counts. The
	 * new full-screen frame gets no state listener, and the timer, if still running, can drop it
	 * back to a decorated frame.
	 */
	@Override
	public void windowStateChanged(WindowEvent event)
	{
		try
		{
			if ((event.getNewState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH && isFullScreenMode() && device.getFullScreenWindow() == null)
			{
				clear(getFrame());
				JFrame frame = new JFrame();
				setFrame(frame);
				frame.setUndecorated(true);
				device.setFullScreenWindow(frame);
				preparation(frame);
				getFrame().pack();
				getFrame().setVisible(true);
			}
		} catch (Exception ex)
		{
			out(ex);
		}
	}

	@Override
	public void windowActivated(WindowEvent event)
	{

	}

	@Override
	public void windowClosed(WindowEvent event)
	{

	}

	/**
	 * Only asks the session to close its connection; this handler does not hide or dispose the
	 * frame.
	 */
	@Override
	public void windowClosing(WindowEvent event)
	{
		try
		{
			getRDPSession().clientCloseRDPConnection();
		} catch (Exception ex)
		{
			out(ex);
		}

	}

	@Override
	public void windowDeactivated(WindowEvent event)
	{

	}

	@Override
	public void windowDeiconified(WindowEvent event)
	{

	}

	@Override
	public void windowIconified(WindowEvent event)
	{

	}

	@Override
	public void windowOpened(WindowEvent event)
	{

	}

	/**
	 * The session serves as this object's resources.
	 */
	@Override
	public Resources getResources()
	{
		return getRDPSession();
	}

	public RDPSession getRDPSession()
	{
		return rdpSession;
	}

	public void setRDPSession(RDPSession rdpSession)
	{
		this.rdpSession = rdpSession;
	}

	public RDPPanel getRDPPanel()
	{
		return rdpPanel;
	}

	public void setRDPPanel(RDPPanel rdpPanel)
	{
		this.rdpPanel = rdpPanel;
	}

	public boolean isFullScreenMode()
	{
		return isFullScreenMode;
	}

	public void setFullScreenMode(boolean isFullScreenMode)
	{
		this.isFullScreenMode = isFullScreenMode;
	}

	public boolean isCloseRDPFrame()
	{
		return closeRDPFrame;
	}

	public void setCloseRDPFrame(boolean closeRDPFrame)
	{
		this.closeRDPFrame = closeRDPFrame;
	}

	public JFrame getFrame()
	{
		return frame;
	}

	public void setFrame(JFrame frame)
	{
		this.frame = frame;
	}

	/**
	 * Polls the pointer once a second on its own thread. val counts consecutive checks with the
	 * pointer at y 0, and any other position resets it to 0. On the fifth check in a row (val 5 >
	 * 4), about five seconds, it posts showButtonsforFullScreen to the event thread and restarts
	 * the count.
	 */
	class FullScreenTimer implements Runnable
	{
		int val = 0;
		public void run()
		{
			while (!isCloseRDPFrame())
			{
				try
				{
					Thread.sleep(1000);
					PointerInfo info = MouseInfo.getPointerInfo();
					Point point = info.getLocation();
					if (point.getY() == 0)
					{
						val++;
					} else
					{
						val = 0;
					}

					if (val > 4)
					{
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								showButtonsforFullScreen();
							}
						});
						val = 0;
					}
				} catch (Exception ex)
				{
				}
			}
		}
	}

	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	public void setScrollPane(JScrollPane scrollPane)
	{
		this.scrollPane = scrollPane;
	}
}
