/*
 * Base for device tasks tied to an RDPSession through RDPSessionObject. Each subclass puts its
 * work in runTask, which takes no arguments.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.tasks;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

public abstract class DeviceTask extends RDPSessionObject {
	
	public DeviceTask(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public abstract void runTask();
}
