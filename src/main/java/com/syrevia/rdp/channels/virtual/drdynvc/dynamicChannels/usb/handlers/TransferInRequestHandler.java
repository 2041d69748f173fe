/*
 * Answers USB request blocks from the server by carrying them out on the local USB device of the
 * owning device channel. Each answer fills a URBCompletionObject with the result structure,
 * HResult and output buffer. Four setData overloads cover a standard GET_DESCRIPTOR control
 * request, configuration selection, an OS feature descriptor request and vendor or class control
 * requests. Control lengths come from the request's output buffer size, clamped to the 16-bit
 * range by controlTransferLength, and positive counts returned by the device become status 0 in
 * the result header. Selecting a configuration also builds interface and pipe handles from the
 * bus, address and descriptor numbers, and marks the channel's initialization complete.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb.handlers;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb.RDPDynamicChannelURBDRCDevice;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbStructures.USB_CONFIGURATION_DESCRIPTOR;
import com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface.URBCompletionObject;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_CONTROL_DESCRIPTOR_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_SELECT_CONFIGURATION;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_USBD_INTERFACE_INFORMATION;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_USBD_PIPE_INFORMATION;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.TS_URB_RESULT;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.TS_URB_SELECT_CONFIGURATION_RESULT;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures.TS_URB_RESULT_HEADER;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures.TS_USBD_INTERFACE_INFORMATION_RESULT;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures.TS_USBD_PIPE_INFORMATION_RESULT;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.TransferOutRequest;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.TransferRequestObject;
import com.syrevia.rdp.types.remote.usb.structure.RemoteConfigDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteEndpointDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteInterface;
import com.syrevia.rdp.types.remote.usb.structure.RemoteInterfaceDescriptor;
import com.syrevia.utils.UtilsFunc;

import java.util.LinkedList;
import java.util.List;

public class TransferInRequestHandler extends URBHandler {
                
    public TransferInRequestHandler(RDPSession rdpSession, RDPDynamicChannelURBDRCDevice rdpDynamicChannelURBDRCDevice) {
        super(rdpSession, rdpDynamicChannelURBDRCDevice);
    }
    
    /**
     * Issues a standard device-to-host GET_DESCRIPTOR control transfer and reports success only
     * when the device returned exactly one data buffer.
     */
    public void setData(URBCompletionObject urbCompletionObject, TransferRequestObject transferRequestObject, TS_URB_CONTROL_DESCRIPTOR_REQUEST requestData){
        try {
            TS_URB_RESULT tsURBResult = new TS_URB_RESULT(getRDPSession());
            TS_URB_RESULT_HEADER tsURBResultHeader = tsURBResult.getHeader();                    
            tsURBResultHeader.setPadding(getBytes16(11, true));
            
            // The device comes from the owning channel through URBHandler on each call, so every
            // handler of a channel works on the same device.
            RDPUsbDevice usbDevice = getUsbDevice();

            // Запрос GET_DESCRIPTOR, направление от устройства к хосту.
            byte bmRequestType = intToByte(128);
            byte bRequest = (byte)6;
            // Descriptor type goes in the high byte and index in the low byte; a type of 2 with
            // index 0 gives 0x0200.
            short wValue = (short) (requestData.getDescriptorType() << 8 | requestData.getIndex());
            short wIndex = intToShort(requestData.getLanguageId());            

            LinkedList<byte[]> listData = new LinkedList<byte[]>();
            // The requested size is clamped, so an output buffer size of 70000 asks for 65535
            // bytes.
            int len = controlTransferLength(transferRequestObject.getOtputBufferSize());

            int usbdStatus = usbDevice.controlTransfer(bmRequestType, bRequest, wValue, wIndex, listData, len);
            // A positive return counts as success: 18 becomes 0, while 0 stays 0 and a negative
            // status is passed on unchanged.
            usbdStatus = usbdStatus > 0 ? 0 : usbdStatus;

            byte[] dataArray = BYTES_NULL;
            tsURBResultHeader.setUsbdStatus(usbdStatus);            
            
            urbCompletionObject.setTsUrbResult(tsURBResult);
            
            // Exactly one returned buffer is taken as the descriptor data; with any other count, a
            // buffer from getBytesBySyze(len) is sent instead and HResult is -1.
            if(listData.size() == 1){
                dataArray = listData.get(0);
                urbCompletionObject.setHResult(0);
            } else {
                dataArray = getBytesBySyze(len);
                urbCompletionObject.setHResult(-1);
            }                   
            
            urbCompletionObject.setOutputBuffer(dataArray);
        } catch (Exception e) {
            out(e);
        }        
    }
    
    /**
     * Selects the requested configuration on the device, then builds a result listing each
     * requested interface with its handle, class data and pipes, taken from the descriptors read
     * after the switch.
     */
    public void setData(URBCompletionObject urbCompletionObject, TransferRequestObject transferRequestObject, TS_URB_SELECT_CONFIGURATION requestData){
        try {
            TS_USBD_INTERFACE_INFORMATION_RESULT tsUsbInterfaceInformationResult = null ;
            TS_USBD_PIPE_INFORMATION_RESULT tsUsbPipeInformationResult = null;
            List<TS_USBD_PIPE_INFORMATION_RESULT> tsUsbPipeInformationsResult = null;
            RemoteInterfaceDescriptor remoteInterfaceDescriptor = null;
            RemoteEndpointDescriptor remoteEndpointDescriptor = null;
            RemoteConfigDescriptor remoteConfigDescriptor = null;
            RDPSession rdpSession = getRDPSession();
            RDPUsbDevice usbDevice = getUsbDevice();
            int usbBus = usbDevice.getBusNumber();
            int usbDeviceAddress = usbDevice.getDeviceAddress();
            
            TS_URB_SELECT_CONFIGURATION_RESULT urb = new TS_URB_SELECT_CONFIGURATION_RESULT(getRDPSession());            
            urbCompletionObject.setTsUrbResult(urb);

            USB_CONFIGURATION_DESCRIPTOR usbConfigDescriptor = requestData.getUsbConfigurationDescriptor();            
            // Пишем handle конфигурации: шина, адрес устройства и номер конфигурации.
            int configurationHandle = (usbBus & 0xFF) << 24 | (usbDeviceAddress & 0xFF) << 16 | (usbConfigDescriptor.getBConfigurationValue() & 0xffff);                        

            urb.setConfigurationHandle(configurationHandle);
            
            // The device is reconfigured, HResult set to 0 and the channel marked initialized only
            // when the request flags the descriptor as valid. Otherwise the reply carries just the
            // handle.
            if(requestData.getConfigurationDescriptorIsValid() == 1 && usbConfigDescriptor != null){
                // Устанавливаем конфигурацию.
                usbDevice.selectConfiguration(getRdpDynamicChannelURBDRCDevice().isInitCompleted(), intToByte(usbConfigDescriptor.getBConfigurationValue()));
                // Получаем правильные дескрипторы согласно новой конфигурации.
                usbDevice.rewriteDescriptors();
                // Read only after rewriteDescriptors, so interface and endpoint data match the
                // newly selected configuration.
                remoteConfigDescriptor = usbDevice.getRemoteConfigDescriptor();
                // Установим для каждого интерфейса AlternateSetting в LIBUSB.
                usbDevice.setInterfaceAltSetting(requestData.getInterfaceNumberAndAlternateSettingArrays());    
                // Проверка на совпадение количества интерфейсов.
                int numInterfaces = byteToInt(remoteConfigDescriptor.getNumInterfaces());                
                // A count mismatch is only logged; processing continues with the interfaces listed
                // in the request.
                if(numInterfaces != requestData.getNumInterfaces()){
                    outw(String.format("USB device numImterfaces (%s) is not equals with TS_URB_SELECT_CONFIGURATION numImterfaces (%s).", numInterfaces, requestData.getNumInterfaces()));
                }
                
                List<TS_USBD_INTERFACE_INFORMATION_RESULT> tsUsbInterfaceInformationResults = urb.getInterfaces();
               
                // Обрабатываем интерфейсы.
                for(TS_USBD_INTERFACE_INFORMATION tsUsbInterfaceInformation : requestData.getTsUSBdInterfaceInformationList()){
                    // Получаем структуры с информацией по интерфейсам.
                    tsUsbInterfaceInformationResult = new TS_USBD_INTERFACE_INFORMATION_RESULT(rdpSession);                            
                    tsUsbInterfaceInformationResult.setInterfaceNumber(tsUsbInterfaceInformation.getInterfaceNumber());
                    tsUsbInterfaceInformationResult.setAlternateSetting(tsUsbInterfaceInformation.getAlternateSetting());
                    
                    // Получаем дескриптор интерфейса.
                    remoteInterfaceDescriptor = getRemoteInterfaceDescriptor(tsUsbInterfaceInformationResult.getInterfaceNumber(), tsUsbInterfaceInformationResult.getAlternateSetting(), remoteConfigDescriptor);
                    if(remoteInterfaceDescriptor != null){
                        // Handle интерфейса: шина, адрес устройства, AlternateSetting и номер интерфейса.
                        int interfaceHandle = (usbBus & 0xFF) << 24 | (usbDeviceAddress & 0xFF) << 16 | (remoteInterfaceDescriptor.getAlternateSetting() & 255) << 8 | (remoteInterfaceDescriptor.getInterfaceNumber() & 255);                    
                        tsUsbInterfaceInformationResult.setInterfaceHandle(interfaceHandle);

                        // Записываем данные из дескриптора интерфейса.
                        tsUsbInterfaceInformationResult.setClassVal(remoteInterfaceDescriptor.getInterfaceClass());
                        tsUsbInterfaceInformationResult.setSubClass(remoteInterfaceDescriptor.getInterfaceSubClass());
                        tsUsbInterfaceInformationResult.setProtocol(remoteInterfaceDescriptor.getInterfaceProtocol());

                        // Записываем порты/каналы для работы с данными с/на устройство.            
                        int pipeNumber = 0;
                        tsUsbPipeInformationsResult = tsUsbInterfaceInformationResult.getPipes();
                        // Полученный список портов.
                        LinkedList<RemoteEndpointDescriptor> endpointDescriptors = remoteInterfaceDescriptor.getEndpoint();

                        for(TS_USBD_PIPE_INFORMATION tsUsbPipeInformation : tsUsbInterfaceInformation.getTS_USBD_PIPE_INFORMATION()){
                            // Создаем класс для записи данных.
                            tsUsbPipeInformationResult = new TS_USBD_PIPE_INFORMATION_RESULT(rdpSession);

                            // These request values stay in the result when no endpoint exists at
                            // this position; when one does, the packet size is replaced below.
                            tsUsbPipeInformationResult.setMaximumPacketSize(tsUsbPipeInformation.getMaximumPacketSize());
                            tsUsbPipeInformationResult.setMaximumTransferSize(tsUsbPipeInformation.getMaximumTransferSize());
                            tsUsbPipeInformationResult.setPipeFlags(tsUsbPipeInformation.getPipeFlags());                                            

                            // Если не вышли за границу считанных каналов.
                            if(pipeNumber<endpointDescriptors.size()){
                                // Получаем информацию по порту/каналу.                                       
                                remoteEndpointDescriptor = remoteInterfaceDescriptor.getEndpoint().get(pipeNumber);
                                // Формируем piperHandle для работы с данными на устройстве.
                                int endpointHandle = (usbBus & 0xFF) << 24 | (usbDeviceAddress & 0xFF) << 16 | (remoteEndpointDescriptor.getEndpointAddress() & 255);                                
                                tsUsbPipeInformationResult.setPipeHandle(endpointHandle);

                                // Биты 11-12 wMaxPacketSize задают число дополнительных транзакций за микрокадр.
                                int tmpMaxPacketSize;
                                int tmpByte;                                      
                                // The low 11 bits are the base packet size, and the two low
                                // bmAttributes bits are the transfer type, which is also written
                                // below as the pipe type.
                                tmpMaxPacketSize = (remoteEndpointDescriptor.getMaxPacketSize() & 0x7FF);
                                tmpByte = remoteEndpointDescriptor.getBmAttributes() & 3;

                                // Для isochronous и interrupt endpoint учитываем дополнительные транзакции.
                                if(tmpByte == 1 || tmpByte == 3){                                    
                                    // For wMaxPacketSize 0x1400 the base is 1024 and bits 11-12
                                    // hold 2, so the result is 1024 * 3 = 3072 bytes.
                                    tmpMaxPacketSize = tmpMaxPacketSize * (((remoteEndpointDescriptor.getMaxPacketSize() >> 11) & 3) + 1);                                                
                                }

                                tsUsbPipeInformationResult.setMaximumPacketSize(tmpMaxPacketSize);
                                tsUsbPipeInformationResult.setEndpointAddress(remoteEndpointDescriptor.getEndpointAddress());
                                tsUsbPipeInformationResult.setInterval(remoteEndpointDescriptor.getInterval());
                                tsUsbPipeInformationResult.setPipeType(tmpByte);
                            }
                            pipeNumber++;                            
                            // Every requested pipe is added, including those past the end of the
                            // endpoint list.
                            tsUsbPipeInformationsResult.add(tsUsbPipeInformationResult);
                        }
                    }
                    // Добавляем информацию по полученным интерфейсам.                    
                    tsUsbInterfaceInformationResults.add(tsUsbInterfaceInformationResult);
                }  
                urbCompletionObject.setHResult(0);
                // The value set here is what the next selectConfiguration call receives from
                // isInitCompleted.
                getRdpDynamicChannelURBDRCDevice().setInitCompleted(true);
            }
        } catch (Exception e) {
            out(e);
        }
    }
    
    /**
     * Sends an OS feature descriptor request built from the recipient, interface number, page
     * index and feature descriptor index of the request.
     */
    public void setData(URBCompletionObject urbCompletionObject, TransferRequestObject transferRequestObject, TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST requestData){
        try {
            TS_URB_RESULT tsURBResult = new TS_URB_RESULT(getRDPSession());                                            
            TS_URB_RESULT_HEADER tsURBResultHeader = tsURBResult.getHeader();
            
            tsURBResultHeader.setPadding(getBytes16(42, true));
            
            RDPUsbDevice usbDevice = getUsbDevice();                        
            LinkedList<byte[]> listData = new LinkedList<byte[]>();
            byte[] dataArray;            
            // Размер буфера для получения результата.
            int len = controlTransferLength(transferRequestObject.getOtputBufferSize());
            
            int usbdStatus = usbDevice.osFeatureDescriptorRequest(
                    intToByte(requestData.getRecipient()),
                    intToByte(requestData.getInterfaceNumber()),
                    intToByte(requestData.getMS_PageIndex()),
                    intToByte(requestData.getMS_FeatureDescriptorIndex()),
                    listData, len
            );
            
            // The buffer starts from getBytesBySyze(len) and is replaced by the first returned
            // buffer if the device gave any. In both cases it passes through the two-argument
            // getBytesBySyze with len before being sent.
            dataArray = getBytesBySyze(len);
            
            if(listData.size()>0){
                dataArray = listData.get(0);    
            }

            dataArray = getBytesBySyze(dataArray, len);
            
            // Same normalization as the descriptor request: a positive value becomes 0 and a
            // negative one passes through.
            usbdStatus = usbdStatus > 0 ? 0 : usbdStatus;            
            tsURBResultHeader.setUsbdStatus(usbdStatus);
            
            urbCompletionObject.setTsUrbResult(tsURBResult);
            urbCompletionObject.setOutputBuffer(dataArray);
        } catch (Exception e) {
            out(e);
        }
    }
    
    /**
     * Runs a vendor or class control transfer whose request type and recipient bits come from the
     * caller; OUT requests send data to the device, IN requests return what the device sent.
     */
    public void setData(URBCompletionObject urbCompletionObject, TransferRequestObject transferRequestObject, TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST requestData, int requestType, int requestRecipient){
        try {
            TS_URB_RESULT tsURBResult = new TS_URB_RESULT(getRDPSession());
            TS_URB_RESULT_HEADER tsURBResultHeader = tsURBResult.getHeader();
            // Unlike the other overloads, the padding value comes from the request's URB function
            // code rather than a constant.
            tsURBResultHeader.setPadding(getBytes16(requestData.getHeader().getURBFunction(), true));
            RDPUsbDevice usbDevice = getUsbDevice();
            byte bmRequestType = UtilsFunc.intToByte(requestType | requestRecipient);
            
            // Направление от устройства к хосту.
            if(isFlag(requestData.getTransferFlags(), 1)){
                // Example: vendor type 0x40 with recipient 0x01 gives 0x41, and when isFlag
                // reports flag 1 in the transfer flags the direction bit makes it 0xC1.
                bmRequestType = (byte) (bmRequestType | 0x80);
            }
            
            byte bRequest = UtilsFunc.intToByte(requestData.getRequest());
            short wValue = UtilsFunc.intToShort(requestData.getValue());
            short wIndex = UtilsFunc.intToShort(requestData.getIndex());
            LinkedList<byte[]> listData = new LinkedList<byte[]>();

            // Для OUT-запроса передаем данные для отправки на устройство.
            if(transferRequestObject instanceof TransferOutRequest){
                // The output buffer is placed in listData before the transfer so controlTransfer
                // sends it to the device; for IN requests the list starts empty and its size is
                // checked afterwards.
                listData.add(((TransferOutRequest) transferRequestObject).getOutputBuffer());
            }
            
            int len = controlTransferLength(transferRequestObject.getOtputBufferSize());
                        
            int usbdStatus = usbDevice.controlTransfer(bmRequestType, bRequest, wValue, wIndex, listData, len);
            
            // Any negative device status maps to one fixed failure code; zero or a positive byte
            // count maps to 0.
            if(usbdStatus < 0){                
                 usbdStatus = -1073741820;
            } else {
                usbdStatus = 0;
            }
            
            byte[] dataArray = BYTES_NULL;
            
            // For OUT, the reply writes no output buffer and reports the length of the data that
            // was sent. For IN, exactly one returned buffer counts as success; otherwise
            // BYTES_NULL is sent with HResult -1.
            if(transferRequestObject instanceof TransferOutRequest){
                urbCompletionObject.setHResult(0);
                tsURBResultHeader.setUsbdStatus(usbdStatus);                

                urbCompletionObject.setWriteOutputBuffer(false);
                urbCompletionObject.setOutputBufferSize(((TransferOutRequest) transferRequestObject).getOutputBuffer().length);
            } else {
                if(listData.size() == 1){
                    dataArray = listData.get(0);
                    urbCompletionObject.setHResult(0);                    
                } else {
                    urbCompletionObject.setHResult(-1);
                }                            
                urbCompletionObject.setOutputBuffer(dataArray);
                tsURBResultHeader.setUsbdStatus(usbdStatus);
            }
                     
            urbCompletionObject.setTsUrbResult(tsURBResult);
        } catch (Exception e) {
            out(e);
        }        
    }
    
    // Длина данных control-передачи ограничена 16-битным полем wLength.
    private static int controlTransferLength(int size){
        // Clamps to 0..65535: -5 gives 0, 100 stays 100 and 70000 gives 65535.
        return Math.max(0, Math.min(size, 0xFFFF));
    }
    
    // Получение дескриптора интерфейса из конфигурации по номеру интерфейса и AlternateSetting.
    public RemoteInterfaceDescriptor getRemoteInterfaceDescriptor(int interfaceNumber, int alternateSetting, RemoteConfigDescriptor remoteConfigDescriptor){
        try {
            LinkedList<RemoteInterface> remoteInterfaces = remoteConfigDescriptor.getIface();

            if(interfaceNumber>-1 && interfaceNumber<remoteInterfaces.size()){
                LinkedList<RemoteInterfaceDescriptor> remoteInterfaceDescriptors = remoteInterfaces.get(interfaceNumber).getAltsetting();

                if(alternateSetting>-1 && alternateSetting<remoteInterfaceDescriptors.size()){
                    return remoteInterfaceDescriptors.get(alternateSetting);
                } else {                            
                    outw(String.format("AlternateSetting is not correct %s. InterfaceDescriptor.length=%s", alternateSetting, remoteInterfaceDescriptors.size()));
                }
            } else {
                outw(String.format("InterfaceNumber is not correct %s. Interfaces.length=%s", interfaceNumber, remoteInterfaces.size()));
            }
        } catch (Exception e) {
            out(e);
        }
        return null;
    }
}
