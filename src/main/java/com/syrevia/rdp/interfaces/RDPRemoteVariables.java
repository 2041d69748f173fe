/*
 * Shared int codes and string keys for the remote packet protocol. They cover header size,
 * protocol number and versions, status results, and handler and command types. They also cover USB
 * request and response types, array value types, device data types, and the parameter names used
 * to pass USB call arguments. Interface fields are implicitly public static final, so every
 * implementer and importer reads them as constants.
 */
package com.syrevia.rdp.interfaces;

public interface RDPRemoteVariables {

	final int REMOTE_PACKET_HEADER_SIZE = 5;
	
	final int REMOTE_PACKET_PROTOCOL = 3;
	
	
	final int REMOTE_COMMAND_VERSION_PROTOCOL = 1;
	final int REMOTE_USB_VERSION_PROTOCOL = 1;

	
	/**
	 * Status results: zero means OK, and one through five each name a USB manager, device or data
	 * failure.
	 */
	final int REMOTE_STATYS_OK = 0;
	final int REMOTE_STATYS_USB_MANAGER_NOT_FOUND = 1;
	final int REMOTE_STATYS_USB_MANAGER_NOT_READY = 2;
	final int REMOTE_STATYS_USB_DEVICE_NOT_FOUND = 3;
	final int REMOTE_STATYS_USB_DEVICE_NOT_READY = 4;
	final int REMOTE_STATYS_USB_DATA_NOT_SET =  5;
	
	/**
	 * Handler type values, 0 for command and 1 for USB.
	 */
	final int REMOTE_HANDLER_TYPE_COMMAND = 0;
	final int REMOTE_HANDLER_TYPE_USB = 1;
	
	final int REMOTE_COMMAND_TYPE_PING_REQUEST = 0;
	final int REMOTE_COMMAND_TYPE_PING_RESPONSE = 1;
	final int REMOTE_COMMAND_TYPE_OUT = 2;
	
	final int REMOTE_SET_USB_PROVIDER = 0;
	
	/**
	 * These values overlap those of other groups, such as the data types below. A value is only
	 * meaningful next to the field it was read from.
	 */
	final int REMOTE_USB_DEVICES_REQUEST = 1;
	final int REMOTE_USB_DEVICES_RESPONSE = 2;
	
	final int REMOTE_USB_DEVICE_DATA_TYPE_ARRAY_REQUEST = 3;
	final int REMOTE_USB_DEVICE_DATA_TYPE_ARRAY_RESPONSE = 4;
	/**
	 * Value type tags for array payloads, numbered 1 to 6.
	 */
	final int REMOTE_USB_DEVICE_TYPE_ARRAY_INTEGER_8 = 1;
	final int REMOTE_USB_DEVICE_TYPE_ARRAY_INTEGER_16 = 2;
	final int REMOTE_USB_DEVICE_TYPE_ARRAY_INTEGER_32 = 3;
	final int REMOTE_USB_DEVICE_TYPE_ARRAY_STRING = 4;
	final int REMOTE_USB_DEVICE_TYPE_ARRAY_BYTES = 5;
	final int REMOTE_USB_DEVICE_TYPE_ARRAY_BOOLEAN = 6;

	/**
	 * Data type codes 1 to 12, one for each USB device query or operation.
	 */
	final int REMOTE_USB_DEVICE_DATA_TYPE_TEST = 1;
	final int REMOTE_USB_DEVICE_DATA_TYPE_PRODUCT_STRING = 2;
	final int REMOTE_USB_DEVICE_DATA_TYPE_DEVICE_ADDRESS = 3;
	final int REMOTE_USB_DEVICE_DATA_TYPE_BUS_NUMBER = 4;
	final int REMOTE_USB_DEVICE_DATA_TYPE_PORT_NUMBER = 5;
	final int REMOTE_USB_DEVICE_DATA_TYPE_CONTROL_TRANSFER = 6;
	final int REMOTE_USB_DEVICE_DATA_TYPE_STRING_DESCRIPTOR = 7;
	final int REMOTE_USB_DEVICE_DATA_TYPE_SELECT_CONFIGURATION = 8;
	final int REMOTE_USB_DEVICE_DATA_TYPE_INTERFACE_ALT_SETTING = 9;
	final int REMOTE_USB_DEVICE_DATA_TYPE_CONFIG_DESCRIPTOR = 10;
	final int REMOTE_USB_DEVICE_DATA_TYPE_DEVICE_DESCRIPTOR = 11;
	final int REMOTE_USB_DEVICE_DATA_TYPE_OS_FEATURE_DESCRIPTOR_REQUEST = 12;
	

	
	/**
	 * Map keys for call parameters. Several groups reuse the same string, such as "index",
	 * "interfaceNumber" and "size", so a key is unique only within one call's parameters.
	 */
	final String CONTROL_TRANSFER_PARAM_BM_REQUEST_TYPE = "bm_request_type";
	final String CONTROL_TRANSFER_PARAM_REQUEST = "request";
	final String CONTROL_TRANSFER_PARAM_VALUE = "value";
	final String CONTROL_TRANSFER_PARAM_INDEX = "index";
	final String CONTROL_TRANSFER_PARAM_SIZE = "size";
	final String CONTROL_TRANSFER_PARAM_DATA = "data";
	final String STRING_DESCRIPTOR_PARAM_INDEX = "index";
	final String STRING_DESCRIPTOR_PARAM_LANG_ID = "langId";
	final String SELECT_CONFIGURATION_PARAM_IS_INIT_COMPLETED = "isInitCompleted";
	final String SELECT_CONFIGURATION_PARAM_B_CONFIGURATION_VALUE = "bConfigurationValue";
	final String INTERFACE_ALT_SETTING_PARAM_BYTES = "bytes";
	final String NUM_ENDPOINTS_PARAM_INTERFACENUMBER = "interfaceNumber";
	final String NUM_ENDPOINTS_PARAM_ALTERNATESETTING = "alternateSetting";
	final String OS_FEATURE_DESCRIPTOR_REQUEST_RECIPIENT = "recipient";
	final String OS_FEATURE_DESCRIPTOR_REQUEST_INTERFACENUMBER = "interfaceNumber";
	final String OS_FEATURE_DESCRIPTOR_REQUEST_MS_PAGEINDEX = "ms_PageIndex";
	final String OS_FEATURE_DESCRIPTOR_REQUEST_MS_FEATUREDESCRIPTORINDEX = "ms_FeatureDescriptorIndex";
	final String OS_FEATURE_DESCRIPTOR_REQUEST_SIZE = "size";
	
}
