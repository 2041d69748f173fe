/*
 * Holds one USB device's vendor and product ids and writes or reads them as two 16-bit values,
 * vendor first, with the same flag on both sides so setData mirrors getData.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

public class RemoteDataUSBDevice extends RemoteDataObject {

	int vendorId = 0;
	int productId = 0;
	
	public RemoteDataUSBDevice(Resources resources) {
		super(resources);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes16(getVendorId(), true));
			buffer.write(getBytes16(getProductId(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buff, Counter counter) {
		try {
			// A failure is passed to out, so if the second read fails the vendor id is already set
			// while the product id keeps its old value.
			setVendorId(getBytes16(buff, counter, true));
			setProductId(getBytes16(buff, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Compact form with no padding and lowercase digits from Integer.toHexString: vendor 0x1234
	 * and product 0xAB give "0x1234:0xab".
	 */
	public String getStringResult() {
		return "0x" + Integer.toHexString(getVendorId()) + 
				":0x" + Integer.toHexString(getProductId());
	}
	
	@Override
	public String toString() {
		return "VendorId=0x" + Integer.toHexString(getVendorId()) + 
				", ProductId=0x" + Integer.toHexString(getProductId());
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
}
