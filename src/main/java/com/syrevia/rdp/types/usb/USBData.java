/*
 * Holds a vendor id, product id and description for picking USB devices. Its checks compare those
 * ids against plain numbers or against a device's descriptor.
 */
package com.syrevia.rdp.types.usb;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.utils.UtilsFunc;

public class USBData extends USBObject{
	int idVendor = 0;
	int idProduct = 0;
	String productDesc = "";

	public USBData(Resources resources, int idVendor, int idProduct) {
		super(resources);
		setIdVendor(idVendor);
		setIdProduct(idProduct);		
	}

	/**
	 * Both ids must match exactly; the description plays no part.
	 */
	public boolean isEqualsData(int idVendor, int idProduct){
		if(idVendor == getIdVendor() && idProduct == getIdProduct()){
			return true;
		}		
		return false;
	}
	
	/**
	 * Expects the device to have a descriptor. Its short ids go through UtilsFunc.shortToInt
	 * before the int comparison.
	 */
	public boolean isEqualsData(RDPUsbDevice rdpUsbDevice){
		RemoteDeviceDescriptor remoteDeviceDescriptor = rdpUsbDevice.getRemoteDeviceDescriptor();
		return isEqualsData(
			UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdVendor()),
			UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdProduct())
		);
	}
	
	/**
	 * Ids print as at least four upper-case hex digits: vendor 0x1A2 and product 0xB give
	 * "01A2:000B,desc=" followed by the description.
	 */
	public String toString(){
		return new StringBuilder()
			.append(String.format("%04X", getIdVendor()))
			.append(":")
			.append(String.format("%04X", getIdProduct()))
			.append(",desc=")
			.append(getProductDesc())
			.toString();
	}
	
	public int getIdVendor() {
		return idVendor;
	}
	public void setIdVendor(int idVendor) {
		this.idVendor = idVendor;
	}
	public int getIdProduct() {
		return idProduct;
	}
	public void setIdProduct(int idProduct) {
		this.idProduct = idProduct;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	
	
}
