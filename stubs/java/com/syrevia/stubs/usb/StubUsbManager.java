/*
 * Stand-in USB manager for tests on machines without a USB bus: it lists the stand-in devices it
 * holds (StubUsbDevice) behind the project's RDPUsbManager interface, and as an RDPUsbProvider it
 * hands itself out under the provider name "stub", so a RemoteDataManager can lend its devices.
 */
package com.syrevia.stubs.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.interfaces.RDPUsbProvider;
import com.syrevia.rdp.types.usb.RDPUsbManagerObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StubUsbManager extends RDPUsbManagerObject implements RDPUsbProvider {

	final List<RDPUsbDevice> devices;

	public StubUsbManager(Resources resources, RDPUsbDevice... devices) {
		super(resources);
		this.devices = Arrays.asList(devices);
	}

	public String getRDPUsbType() {
		return "stub";
	}

	public List<RDPUsbDevice> getRDPUsbDevices() {
		return new ArrayList<>(devices);
	}

	public boolean isReady() {
		return true;
	}

	public RDPUsbManager getRDPUsbManager(String name, Map<Object, Object> settings) {
		return getRDPUsbType().equals(name) ? this : null;
	}

	public String[] getRDPUsbProvidersNames() {
		return new String[] {getRDPUsbType()};
	}
}
