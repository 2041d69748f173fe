/*
 * Starts a remote session from command-line arguments. Both constructors run launch at once, and
 * failures are passed to out instead of being thrown.
 */
package com.syrevia.rdp.view.local;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.utils.UtilsFunc;

public class RDPClient extends RDPSimpleObject
{
	public RDPClient(String[] args)
	{
		try
		{
			launch(args);
		} catch (Exception ex)
		{
			out(ex);
		}
	}
	
	public RDPClient(String[] args, Resources resources)
	{
		super(resources);
		try
		{
			launch(args);
		} catch (Exception ex)
		{
			out(ex);
		}
	}
	
	void launch(String[] args)
	{
		try
		{
			// When this object is its own resources, the launcher is built without any; otherwise
			// it gets the injected resources.
			RDPSession rdpSession = (getResources() == this ? new LaunchRDPSession() : new LaunchRDPSession(getResources())).launch(getClass(),args);
			if(rdpSession != null && !UtilsFunc.empty(rdpSession.getAddress()))
			{
				// The frame is built first so that its panel is already registered with the
				// session when connections start.
				new RDPFrame(rdpSession);
				rdpSession.startConnections();
			}
		} catch (Exception ex)
		{
			out(ex);
		}
	}

	public static void main(String[] args)
	{
		try
		{
			new RDPClient(args);
		} catch (Exception ex)
		{
			System.out.println(ex);
		}
	}
}
