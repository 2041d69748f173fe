/*
 * Acts as the per-device end of a USB redirection dynamic channel. It turns server messages into
 * typed objects, answers those that need a reply, and fills each reply from the local device's
 * descriptors, strings and addresses. createUSBMessage picks the message class by function id.
 * handleUserDataFromServer dispatches on that object and passes a fresh reply with the request to
 * sendDVC, while handleUserDataToServer takes such pairs and routes them to a setData overload.
 * initUSBData must run before the add-device reply is built, and the register-callback message
 * must come before completions, because both read fields set there.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelURBDRC;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb.handlers.TransferInRequestHandler;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeader;
import com.syrevia.rdp.protocols.rdpeusb.USB_DEVICE_CAPABILITIES;
import com.syrevia.rdp.protocols.rdpeusb.deviceSinkInterface.AddDeviceMessage;
import com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface.IOControlCompletion;
import com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface.URBCompletionObject;
import com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface.URBCompletionUnknown;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_CONTROL_DESCRIPTOR_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_HEADERObject;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.TS_URB_SELECT_CONFIGURATION;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.IOControlMessage;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.IOControlMessageObject;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.InternalIOControlMessage;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.QueryDeviceTextMessage;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.QueryDeviceTextResponseMessage;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.RegisterRequestCallbackMessage;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.TransferInRequest;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.TransferOutRequest;
import com.syrevia.rdp.protocols.rdpeusb.usbDeviceInterface.TransferRequestObject;
import com.syrevia.rdp.protocols.rdpexps.interfaceManipulation.InterfaceRelease;
import com.syrevia.rdp.types.remote.usb.structure.RemoteConfigDescriptor;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.usb.USBData;
import com.syrevia.utils.UtilsFunc;

import java.util.LinkedList;
import java.util.List;

public class RDPDynamicChannelURBDRCDevice extends RDPDynamicChannelURBDRC {

    /**
     * Local device being redirected. It is read when building the add-device reply, the text
     * replies and the location string, so initUSBData must set it first.
     */
    RDPUsbDevice usbDevice = null; 
    /**
     * Id taken from the main channel's generateUsbDeviceID and written into the add-device reply.
     * It stays 0 if initUSBData fails before that step.
     */
    int usbDeviceId = 0;
    /**
     * Last add-device reply this channel filled, kept so it can be read back through
     * getAddDeviceMessage.
     */
    AddDeviceMessage addDeviceMessage = null;
    /**
     * Result of the composite test, recomputed each time an add-device reply is built. It decides
     * which compatibility id list is sent.
     */
    boolean compositeDevice = false;
    /**
     * First session USBData entry whose vendor and product ids match the device, or null when none
     * match. Its product description is the fallback text for a device description.
     */
    USBData usbData = null;
    /**
     * Value taken from RegisterRequestCallbackMessage and written as the interface value of every
     * IO-control and URB completion header. Until that message arrives it is 0.
     */
    int requestCompletion = 0;
    /**
     * Created on first use by getTransferInRequestHandler and then shared by all URB completions
     * of this device.
     */
    TransferInRequestHandler transferInRequestHandler = null;
    boolean initCompleted = false;

    public RDPDynamicChannelURBDRCDevice(RDPSession rdpSession, RDPChannelDRDYNVC dynChannel, int channelId) {
        super(rdpSession, dynChannel, channelId);
    }

    /**
     * Binds this channel to one device: it stores the device, takes a new id from urbMain, then
     * scans the session's USBData list for an entry with the same vendor and product ids. The
     * descriptor's short ids are widened with UtilsFunc.shortToInt before being compared. With no
     * match usbData keeps its earlier value, which is null on a new channel. An exception is
     * logged and the later steps are skipped.
     */
    public void initUSBData(RDPDynamicChannelURBDRCMain urbMain,RDPUsbDevice usbDevice)
    {
        try
        {
            setUsbDevice(usbDevice);
            setUsbDeviceId(urbMain.generateUsbDeviceID());

            RemoteDeviceDescriptor usbDeviceDevDescr = usbDevice.getRemoteDeviceDescriptor();
            short idVendor = usbDeviceDevDescr.getIdVendor();
            short idProduct= usbDeviceDevDescr.getIdProduct();

            RDPSession rdpSession = getRDPSession();
            for( USBData usb:rdpSession.getUSBDataList() )
            {
                // The break keeps the first match when the list holds several entries for the same
                // vendor and product.
                if( usb.getIdVendor() == UtilsFunc.shortToInt(idVendor) && usb.getIdProduct() == UtilsFunc.shortToInt(idProduct) )
                {
                    setUsbData(usb);
                    break;
                }
            }

        }
        catch (Exception ex) 
        {
            out(ex);
        }
    }


    /**
     * Dispatches a parsed server message by its runtime class and returns whether it was taken.
     * These cases return false: an unmatched class, a transfer request without a URB header, and
     * an exception. Each reply is created empty and handed to sendDVC together with the request it
     * answers.
     */
    @Override
    public boolean handleUserDataFromServer(SharedMessageHeader shredHeader, RDPData rdpData) {
        boolean success = false;
        try
        {
            if(rdpData instanceof InterfaceRelease )
            {

                // interface value 2: USB device
                if( shredHeader.getInterfaceValue() == 2 )
                {
                    sendDVC( new AddDeviceMessage(getRDPSession()),this, rdpData);
                    success = true;
                }
                else
                {
                    // An InterfaceRelease on any other interface value is accepted, but nothing is
                    // sent.
                    success = true;
                }
            }
            else if( rdpData instanceof QueryDeviceTextMessage )
            {
                sendDVC( new QueryDeviceTextResponseMessage(getRDPSession()),this, rdpData);
                success = true;
            }
            else if( rdpData instanceof RegisterRequestCallbackMessage )
            {
                // No reply is sent. The stored value becomes the interface value of every later
                // completion header.
                setRequestCompletion(((RegisterRequestCallbackMessage)rdpData).getRequestCompletion());
                success = true;
            }
            else if( rdpData instanceof TransferInRequest )
            {
                // Without a URB header there is nothing to dispatch on, so success stays false and
                // no completion is sent.
                if( ((TransferInRequest)rdpData).getTsURBHeaderobject() != null)
                    success = handleTransferInRequest( (TransferInRequest)rdpData);
                
            }
            else if( rdpData instanceof TransferOutRequest )
            {
                if( ((TransferOutRequest)rdpData).getTsURBHeaderobject() != null)
                    success = handleTransferOutRequest( (TransferOutRequest)rdpData);
                
            }
            else if( rdpData instanceof IOControlMessageObject )
            {
                // Every IO-control message gets a completion here, but setData only fills the
                // request id and output for the control codes it lists. Other codes get just the
                // header message id and interface value.
                sendDVC( new IOControlCompletion(getRDPSession()),this, rdpData);
                success = true;
            }
            
        }
        catch(Exception ex)
        {
            out(ex);
        }

        return success;


    }
    
    /**
     * Sends an empty URBCompletionUnknown for the four URB kinds that the completion setData can
     * fill. Any other URB kind is logged and reported as false, with nothing sent. The URB header
     * must be non-null, which handleUserDataFromServer checks before calling.
     */
    public boolean handleTransferInRequest(TransferInRequest tirq)
    {
        boolean success = true;
        try
        {
            TS_URB_HEADERObject urbh = tirq.getTsURBHeaderobject();
            if( urbh instanceof TS_URB_CONTROL_DESCRIPTOR_REQUEST )
            {
                sendDVC( new URBCompletionUnknown(getRDPSession()),this, tirq);
            }
            else if( urbh instanceof TS_URB_SELECT_CONFIGURATION )
            {
                sendDVC( new URBCompletionUnknown(getRDPSession()),this, tirq);
            }
            else if( urbh instanceof TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST )
            {
                sendDVC( new URBCompletionUnknown(getRDPSession()),this, tirq);
            }
            else if( urbh instanceof TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST )
            {
                sendDVC( new URBCompletionUnknown(getRDPSession()),this, tirq);
            }
            else
            {
                success = false;
                outw("TransferInRequest for "+ urbh.getClass().getSimpleName()+ " is not handled.");
            }


        }
        catch(Exception ex )
        {
            success = false;
            out(ex);
        }
        return success;
    }
    
    /**
     * For outbound transfers only vendor or class control requests are answered. Other URB kinds
     * return false with no reply. The same non-null URB header precondition holds.
     */
    public boolean handleTransferOutRequest(TransferOutRequest tirq)
    {
        boolean success = true;
        try
        {
            TS_URB_HEADERObject urbh = tirq.getTsURBHeaderobject();
            if( urbh instanceof TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST )
            {
                sendDVC( new URBCompletionUnknown(getRDPSession()),this, tirq);
            }
            else
            {
                success = false;
                outw("TransferInRequest for "+ urbh.getClass().getSimpleName()+ " is not handled.");
            }


        }
        catch(Exception ex )
        {
            success = false;
            out(ex);
        }
        return success;
    }

    
    
    /**
     * Fills a reply from the request it answers, checking that each reply class arrives with the
     * request class its setData overload expects. A mismatched pair is logged and returns false,
     * and so does an unknown reply class. The accepted pairs are the ones handleUserDataFromServer
     * and the transfer handlers pass to sendDVC.
     */
    @Override
    public boolean handleUserDataToServer(RDPData rdpData, RDPData snedServerData) {
        boolean success = false;
        try
        {
            if( rdpData instanceof AddDeviceMessage)
            {
                if(snedServerData instanceof InterfaceRelease )
                {
                    setData( (AddDeviceMessage)rdpData, (InterfaceRelease)snedServerData);
                    success = true;
                }
                else
                {
                    outw("rdpDataServer is not InterfaceRelease");
                }
            }
            else if( rdpData instanceof QueryDeviceTextResponseMessage )
            {
                if(snedServerData instanceof QueryDeviceTextMessage )
                {
                    setData( (QueryDeviceTextResponseMessage)rdpData, (QueryDeviceTextMessage)snedServerData);
                    success = true;
                }
                else
                {
                    outw("rdpDataServer is not QueryDeviceTextMessage");
                }
            }
            else if(rdpData instanceof URBCompletionObject )
            {
                if(snedServerData instanceof TransferRequestObject )
                {

                    setData( (URBCompletionObject)rdpData, (TransferRequestObject)snedServerData);
                    success = true;
                }
                else
                {
                    outw("rdpDataServer is not TransferRequestObject");
                }
            }
            else if( rdpData instanceof IOControlCompletion )
            {
                if(snedServerData instanceof IOControlMessageObject )
                {

                    setData( (IOControlCompletion)rdpData, (IOControlMessageObject)snedServerData);
                    success = true;
                }
                else
                {
                    outw("rdpDataServer is not TransferInRequest");
                }
            }
        }
        catch(Exception ex )
        {
            out(ex);
        }

        return success;


    }
    
    

     /**
      * Copies the request's message id into the completion header and stamps the registered
      * request-completion value as its interface value. It then fills the request id and output
      * according to the control code.
      */
     public void setData(IOControlCompletion iocc,IOControlMessageObject iocm)
    {
        try
        {
            SharedMessageHeader header   = (SharedMessageHeader)iocc.getHeader();
            header.setMessageId(iocm.getHeader().getMessageId());
            header.setInterfaceValue(getRequestCompletion());

            // 2244608 (0x224000, query bus time): answered with the current time as a 32-bit value
            if( iocm.getIOControlCode()== 2244608)
            {
                iocc.setRequestId(iocm.getRequestId());
                iocc.setHResult(0);
                // The cast keeps only the low 32 bits of the millisecond clock, so the value
                // wraps. For example, 4294967396 ms becomes 100.
                int name = (int)System.currentTimeMillis();
                byte[] outBuf = getBytes32(name, true);

                // Information carries the byte count of outBuf, which matches the buffer set on
                // the next line.
                iocc.setInformation(outBuf.length);
                iocc.setOutputBuffer(outBuf);
            }
            // 0x220013 (IOCTL_INTERNAL_USB_GET_PORT_STATUS): the device is attached while it is
            // redirected, so the port is USBD_PORT_ENABLED | USBD_PORT_CONNECTED
            else if( iocm.getIOControlCode()== 0x00220013)
            {
                iocc.setRequestId(iocm.getRequestId());
                byte[] outBuf = getBytes32(0x3, true);
                iocc.setInformation(outBuf.length);
                iocc.setOutputBuffer(outBuf);
            }
            // 0x220007 (IOCTL_INTERNAL_USB_RESET_PORT) and 0x22001F (IOCTL_INTERNAL_USB_CYCLE_PORT)
            // succeed with no output
            else if( iocm.getIOControlCode()== 0x00220007 || iocm.getIOControlCode()== 0x0022001F)
                iocc.setRequestId(iocm.getRequestId());

        }
        catch(Exception ex)
        {

            out(ex);
        }

    }

    /**
     * Fills the header fields shared by all URB completions, then dispatches on the URB class.
     * Descriptor, select-configuration and OS-feature requests go straight to the transfer
     * handler. Vendor or class requests first pass through the overload that derives the request
     * type and recipient. Any other URB kind keeps only the header and request id.
     */
    public void setData( URBCompletionObject uco, TransferRequestObject tro)
    {
        try
        {
            SharedMessageHeader header   = (SharedMessageHeader)uco.getHeader();
            header.setMessageId(tro.getHeader().getMessageId());
            header.setInterfaceValue(getRequestCompletion());

            // The request id comes from the URB's own header rather than from the transfer
            // message, which ties the completion to that URB.
            uco.setRequestId( tro.getTsURBHeaderobject().getHeader().getRequestVal());

            if( tro.getTsURBHeaderobject() instanceof TS_URB_CONTROL_DESCRIPTOR_REQUEST )
            {
                getTransferInRequestHandler().setData(uco,tro,(TS_URB_CONTROL_DESCRIPTOR_REQUEST)tro.getTsURBHeaderobject());
            }
            else if( tro.getTsURBHeaderobject() instanceof TS_URB_SELECT_CONFIGURATION )
            {
                getTransferInRequestHandler().setData(uco,tro,(TS_URB_SELECT_CONFIGURATION)tro.getTsURBHeaderobject());
            }
            else if( tro.getTsURBHeaderobject() instanceof TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST )
            {
                getTransferInRequestHandler().setData(uco,tro,(TS_URB_OS_FEATURE_DESCRIPTOR_REQUEST)tro.getTsURBHeaderobject());
            }
            else if( tro.getTsURBHeaderobject() instanceof TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST )
            {
                setData(uco,tro,(TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST)tro.getTsURBHeaderobject());
                // For outbound vendor or class transfers, the completion data is also passed to
                // consol.
                if( tro instanceof TransferOutRequest )
                    consol(uco.getData());
                
            }


        }
        catch(Exception ex)
        {

            out(ex);
        }
    }
    
    /**
     * Maps the URB function number to the request-type value and recipient that the handler needs.
     * For example, function 24 gives 0x40 with recipient 1, and function 31 gives 0x20 with
     * recipient 3.
     */
    public void setData( URBCompletionObject uco, TransferRequestObject tro ,TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST urbCCVCR  )
    {
        try
        {
            // request type (0x40 vendor, 0x20 class) and recipient by URB function
            int directionIN = -1;
            int recipient = -1;
            switch(urbCCVCR.getHeader().getURBFunction())
            {
                case 23:
                directionIN = 0x40;
                recipient = 0;
                break;
                case 24:
                directionIN = 0x40;
                recipient = 1;
                break;
                case 25:
                directionIN = 0x40;
                recipient = 2;
                break;
                case 32:
                directionIN = 0x40;
                recipient = 3;
                break;
                
                case 26:
                directionIN = 0x20;
                recipient = 0;
                break;
                case 27:
                directionIN = 0x20;
                recipient = 1;
                break;
                case 28:
                directionIN = 0x20;
                recipient = 2;
                break;
                case 31:
                directionIN = 0x20;
                recipient = 3;
                break;
                
                default:
            }

            // Function numbers without a case, such as 29, leave both values at -1, so the handler
            // is never called for them.
            if( directionIN != -1 && recipient != -1 )
                getTransferInRequestHandler().setData(uco,tro,(TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST)tro.getTsURBHeaderobject(),directionIN,recipient);


        }
        catch(Exception ex)
        {

            out(ex);
        }
    }


    /**
     * Builds the text reply: type 0 yields a device description, type 1 a location string, and any
     * other type an empty string. The header mask, interface value and message id are set, then
     * HResult 0 is written, so the reply reports success even when the text is empty.
     */
    public void setData(QueryDeviceTextResponseMessage response,QueryDeviceTextMessage request)
    {
        try
        {
            RDPUsbDevice usbDevice = getUsbDevice();
           String deviceDescription ="";
            // text type 0: device description
            if( request.getTextType() == 0 )
            {
                List<byte[]> stringDescription = new LinkedList<>();
                // The locale id is narrowed to a short for the string descriptor lookup. The
                // result is used only when status is positive and exactly one buffer came back.
                int status = usbDevice.getStringDescriptor(UtilsFunc.intToShort(request.getLocaleId()), stringDescription);
                if( status > 0 && stringDescription.size() == 1)
                {
                    byte[] sd = stringDescription.get(0);
                    // The first two bytes are the descriptor's length and type fields, and the
                    // rest is UTF-16LE text. A 10-byte descriptor therefore yields 4 characters,
                    // while a 2-byte one leaves the text empty.
                    if( sd.length> 2 )
                     deviceDescription= new String(sd,2,sd.length-2,"UTF-16LE");
                }

                // An empty device string falls back to the matched USBData product description.
                // When initUSBData found no match, it becomes an empty string.
                if( UtilsFunc.empty(deviceDescription))
                {
                    USBData usb = getUsbData();
                    if( usb != null )
                        deviceDescription= usb.getProductDesc();
                    else
                        deviceDescription="";

                }

            }
            // text type 1: location information
            else if( request.getTextType() == 1 )
            {
                int portAddr = usbDevice.getDeviceAddress();
                int busAddr = usbDevice.getBusNumber();
                // Both values print as four uppercase hex digits, so address 3 on bus 1 gives
                // "Port_#0003.Hub_#0001".
                deviceDescription = String.format("Port_#%04X.Hub_#%04X", portAddr, busAddr);
            }

            SharedMessageHeader header   = (SharedMessageHeader)response.getHeader();
            // Integer.MIN_VALUE sets only the top bit of the mask, 0x80000000.
            header.setMask(Integer.MIN_VALUE);
            header.setInterfaceValue(request.getHeader().getInterfaceValue());
            header.setMessageId(request.getHeader().getMessageId());
            response.setDeviceDescription(deviceDescription.trim());
            response.setHResult(0);

        }
        catch(Exception ex)
        {
            out(ex);
        }

    }

    /**
     * Answers an InterfaceRelease by copying its message id into the add-device reply. It then
     * fills the device fields from the device bound in initUSBData.
     */
    public void setData(AddDeviceMessage response,InterfaceRelease request)
    {
        try
        {
            response.getHeader().setMessageId(request.getHeader().getMessageId());
            setData(response,getUsbDevice());
        }
        catch(Exception ex )
        {
            out(ex);
        }

    }

    /**
     * Fills the add-device reply for a single device: its id, a fixed instance id, the hardware
     * and compatibility id lists, a container id and the capability block. The reply is also
     * stored as addDeviceMessage. The composite flag is recomputed here, before the compatibility
     * ids are chosen.
     */
    public void setData(AddDeviceMessage response,RDPUsbDevice usbDevice)
    {
        try
        {
            RDPSession rdpSession = getRDPSession();
            setAddDeviceMessage(response);

            response.setNumUsbDevice(1);
            response.setUsbDevice( getUsbDeviceId());
            // The same fixed "1-1" string seeds both the device instance id and the container id
            // below.
            String deviceInstanceID = "1-1";

            // The instance id is the bytes of "\1-1" passed to getBytesBySyze with size 16 and
            // then formatted by guidToGlobalMediaTypeIdentifier.
            response.setDeviceInstanceId(RDPUtils.guidToGlobalMediaTypeIdentifier(getBytesBySyze(("\\"+deviceInstanceID).getBytes(),16),false));               
            
            RemoteConfigDescriptor usbDeviceCnfgDescr = usbDevice.getRemoteConfigDescriptor();
            RemoteDeviceDescriptor usbDeviceDevDescr = usbDevice.getRemoteDeviceDescriptor();
            short idVendor = usbDeviceDevDescr.getIdVendor();
            short idProduct= usbDeviceDevDescr.getIdProduct();
            short bcdDevice= usbDeviceDevDescr.getBcdDevice();
            short bcdUSB= usbDeviceDevDescr.getBcdUSB();
            byte bDeviceClass = usbDeviceDevDescr.getDeviceClass();
            byte bDeviceSubClass = usbDeviceDevDescr.getDeviceSubClass();
            byte bDeviceProtocol = usbDeviceDevDescr.getDeviceProtocol();


            LinkedList<String> hardwareIds = new LinkedList<>();
            // The most specific id comes first. With vendor 0x1234, product 0x5678 and bcdDevice
            // 0x0100, the list is "USB\VID_1234&PID_5678&REV_0100" then "USB\VID_1234&PID_5678".
            // Formatter prints a negative short as its unsigned 16-bit value, so 0x8000 still
            // shows as 8000.
            hardwareIds.add( String.format("USB\\VID_%04X&PID_%04X&REV_%04X", idVendor,idProduct,bcdDevice));
            hardwareIds.add( String.format("USB\\VID_%04X&PID_%04X", idVendor,idProduct));

            response.setHardwareIds(hardwareIds.toArray(new String[hardwareIds.size()]) );

            setCompositeDevice(usbDeviceCnfgDescr,usbDeviceDevDescr,usbDevice);          
           
            LinkedList<String> compatibilityIds = new LinkedList<>();

            
            // Composite devices get the fixed class-00 ids plus USB\COMPOSITE instead of ids built
            // from the descriptor's class fields.
            if( isCompositeDevice() )
            {
                compatibilityIds.add( "USB\\DevClass_00&SubClass_00&Prot_00");
                compatibilityIds.add( "USB\\DevClass_00&SubClass_00");
                compatibilityIds.add( "USB\\DevClass_00");
                compatibilityIds.add("USB\\COMPOSITE");

            }
            else
            {
                // For example, class 0x03, subclass 0x01 and protocol 0x02 give
                // "USB\Class_03&SubClass_01&Prot_02", followed by the two shorter forms.
                compatibilityIds.add( String.format("USB\\Class_%02X&SubClass_%02X&Prot_%02X", bDeviceClass,bDeviceSubClass,bDeviceProtocol));
                compatibilityIds.add( String.format("USB\\Class_%02X&SubClass_%02X", bDeviceClass,bDeviceSubClass));
                compatibilityIds.add( String.format("USB\\Class_%02X", bDeviceClass));
            }

            response.setCompatibilityIds( compatibilityIds.toArray(new String[compatibilityIds.size()]) );

            // With the example ids above this string is "123456781-1", eleven characters. It is
            // passed to getBytesBySyze with 16, formatted as a GUID and wrapped in braces.
            String guid1 = String.format("%04X%04X%s",idVendor,idProduct,deviceInstanceID);
            byte[] guidBytes = getBytesBySyze(guid1.getBytes(),16);

            guid1 = "{"+RDPUtils.guidToGlobalMediaTypeIdentifier(guidBytes,false)+"}";

            response.setContainerId(guid1);

            USB_DEVICE_CAPABILITIES usbDeviceCapabilities = response.getUsbDeviceCapabilities();
            // The bus interface version, USBDI version and jitter buffer size come from the
            // session. Only the USB version and the speed flag come from this device.
            usbDeviceCapabilities.setUsbBusInterfaceVersion(rdpSession.getUsbBusInterfaceVersion());
            usbDeviceCapabilities.setUSBDI_Version(rdpSession.getUsbDIVersion());
            usbDeviceCapabilities.setSupported_USB_Version(bcdUSB);
            usbDeviceCapabilities.setHcdCapabilities(0);

            // bcdUSB below 0x200 marks the device as not high speed, so 0x0110 gives 0 and 0x0200
            // gives 1.
            if( bcdUSB < 0x200 )
            {
                usbDeviceCapabilities.setDeviceIsHighSpeed(0);
            }
            else
            {
                usbDeviceCapabilities.setDeviceIsHighSpeed(1);

            }
            usbDeviceCapabilities.setNoAckIsochWriteJitterBufferSizeInMs( rdpSession.getNoAckIsochWriteJitterBufferSizeInMs());


        }
        catch(Exception ex )
        {
            out(ex);
        }
    }


     @Override
    public RDPData createUSBMessage( SharedMessageHeader shareMessageHeader) {
        RDPData packet = null;
        try
        {
            // Chooses the message class for an incoming header's function id. Each id from 257 to
            // 262 maps to one class.
            switch (shareMessageHeader.getFunctionId()) {
                case 259:                    
                {
                    packet = new InternalIOControlMessage(getRDPSession());
                    break;
                }
                case 258:
                {
                    packet = new IOControlMessage(getRDPSession());
                    break;
                }
                case 261:                    
                {
                    packet = new TransferInRequest(getRDPSession());
                    break;
                }
                case 262:                    
                {
                    packet = new TransferOutRequest(getRDPSession());
                    break;
                }
                case 260:                    
                {
                    packet = new QueryDeviceTextMessage(getRDPSession());
                    break;
                }
                case 257:                    
                {
                    packet = new RegisterRequestCallbackMessage(getRDPSession());
                    break;
                }
                // Any other function id returns null, and so does an exception.
                default:

            }
        }
        catch(Exception ex)
        {
            out(ex);
        }

        return packet;

    }

    /**
     * Reports the device as composite in two cases: a single configuration with more than one
     * interface and device class 0, or the class 0xEF, subclass 2, protocol 1 triple. The class
     * byte is masked with 0xFF because 0xEF read as a signed byte is -17. On an exception the flag
     * keeps its last value.
     */
    public void setCompositeDevice(RemoteConfigDescriptor usbDeviceCnfgDescr, RemoteDeviceDescriptor usbDeviceDevDescr,RDPUsbDevice usbDevice) {
        try
        {
            
            byte bNumConfigurations = usbDeviceDevDescr.getNumConfigurations();
            int bNumInterfaces = usbDeviceCnfgDescr.getNumInterfaces();            
            byte bDeviceClass = usbDeviceDevDescr.getDeviceClass(); 
            byte bDeviceSubClass = usbDeviceDevDescr.getDeviceSubClass();
            byte bDeviceProtocol  = usbDeviceDevDescr.getDeviceProtocol(); 
            
                   
            
            // For example, 1 configuration, 3 interfaces and class 0 is composite, while the same
            // device with 2 configurations is not.
            if (bNumConfigurations == 1 && bNumInterfaces > 1 && bDeviceClass == 0) 
            {
                setCompositeDevice(true);
            }
            // class 0xEF / subclass 2 / protocol 1: interface association descriptor device
            else if(   ((bDeviceClass & 0xFF) == 239 ) && (bDeviceSubClass == 2) && (bDeviceProtocol == 1))
            {
                setCompositeDevice(true);
            }
            else
            {
                setCompositeDevice(false);
            }
        }
        catch(Exception ex)
        {
            out(ex);
        }
    }

    public RDPUsbDevice getUsbDevice()
    {
        return usbDevice;
    }

    public void setUsbDevice(RDPUsbDevice usbDevice)
    {
        this.usbDevice = usbDevice;
    }

    public int getUsbDeviceId()
    {
        return usbDeviceId;
    }

    public void setUsbDeviceId(int usbDeviceId)
    {
        this.usbDeviceId = usbDeviceId;
    }

    public boolean isCompositeDevice()
    {
        return compositeDevice;
    }

    public void setCompositeDevice(boolean compositeDevice)
    {
        this.compositeDevice = compositeDevice;
    }

    public AddDeviceMessage getAddDeviceMessage()
    {
        return addDeviceMessage;
    }

    public void setAddDeviceMessage(AddDeviceMessage addDeviceMessage)
    {
        this.addDeviceMessage = addDeviceMessage;
    }

    public USBData getUsbData()
    {
        return usbData;
    }

    public void setUsbData(USBData usbData)
    {
        this.usbData = usbData;
    }

    public int getRequestCompletion()
    {
        return requestCompletion;
    }

    public void setRequestCompletion(int requestCompletion)
    {
        this.requestCompletion = requestCompletion;
    }

    /**
     * Creates the handler on the first call, with the session and this channel, and returns that
     * same instance on every later call.
     */
    public TransferInRequestHandler getTransferInRequestHandler()
    {
        if( transferInRequestHandler == null )
            transferInRequestHandler = new TransferInRequestHandler(getRDPSession(),this);
        return transferInRequestHandler;
    }

    public boolean isInitCompleted()
    {
        return initCompleted;
    }

    public void setInitCompleted(boolean rediness)
    {
        this.initCompleted = rediness;
    }
}
