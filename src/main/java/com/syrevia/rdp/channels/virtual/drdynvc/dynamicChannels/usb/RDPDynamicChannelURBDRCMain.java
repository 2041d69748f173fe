/*
 * Collects local USB devices from the supplied managers and queues them for later use. A device is
 * kept only if its vendor and product ids match the session's USB data list and no device channel
 * already holds it. When the server sends an InterfaceRelease whose header interface value is 2,
 * handleUserDataFromServer refreshes the queue and sends one AddVirtualChannelMessage for each
 * device newly queued. getUsbDevice then hands out queued devices one at a time by removing them
 * from the queue. Every method catches its exceptions, logs them with out and returns false, null
 * or nothing.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelURBDRC;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeader;
import com.syrevia.rdp.protocols.rdpeusb.deviceSinkInterface.AddVirtualChannelMessage;
import com.syrevia.rdp.protocols.rdpexps.interfaceManipulation.InterfaceRelease;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.usb.USBData;
import com.syrevia.utils.UtilsFunc;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RDPDynamicChannelURBDRCMain extends RDPDynamicChannelURBDRC {    
    // Очередь используемых устройств.
    ConcurrentLinkedQueue<RDPUsbDevice> usbDeviceQueue = null;
    // Счетчик для генерации Id устройств.
    Counter usbDeviceCounter = null;
    // Список менеджеров локальных usb устройств, приходит через конструктор.
    List<RDPUsbManager> rdpUsbManagers = null;
    
    public RDPDynamicChannelURBDRCMain(RDPSession rdpSession, RDPChannelDRDYNVC rdpChannelDRDYNVC, int channelId, List<RDPUsbManager> rdpUsbManagers) {
        super(rdpSession, rdpChannelDRDYNVC, channelId);
        setRDPUsbManagers(rdpUsbManagers);
    }
     
    // Обработка данных в сообщении от сервера.
    @Override
    public boolean handleUserDataFromServer(SharedMessageHeader header, RDPData rdpData) {
        boolean result = false;
        try {
            RDPSession rdpSession = getRDPSession();
            if(rdpData instanceof InterfaceRelease){                
                if(header.getInterfaceValue() == 2){
                    // The size is taken before the refresh, so the difference afterwards counts
                    // only devices added by this call; for example, 1 queued before and 3 after
                    // gives two messages.
                    int queuedBefore = getUsbDeviceQueue().size();
                    setUsbDevices();
                    
                    // One AddVirtualChannelMessage is sent per newly queued device; size() is read each
                    // pass, so anything that polls the queue during the loop shortens it.
                    for(int i = 0; i < getUsbDeviceQueue().size() - queuedBefore; i++){
                        sendDVC(new AddVirtualChannelMessage(rdpSession), this, rdpData);
                    }
                }
                // Any InterfaceRelease counts as handled, even when the interface value is not 2
                // and nothing is sent.
                result = true;
            }
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    // Обработка данных в сообщении к серверу.
    @Override
    public boolean handleUserDataToServer(RDPData rdpData, RDPData rdpDataServer) {
        boolean result = false;
        try {
            // Returns true only for an AddVirtualChannelMessage paired with an InterfaceRelease
            // from the server; any other outgoing data is left unhandled and returns false.
            if(rdpData instanceof AddVirtualChannelMessage){                
                if(rdpDataServer instanceof InterfaceRelease){
                    setData((AddVirtualChannelMessage) rdpData, (InterfaceRelease)rdpDataServer);                
                    result = true;
                } else {
                    outw("rdpDataServer is not InterfaceRelease");
                }            
            }
        } catch (Exception e) {
            out(e);
        }
        return result;
    }

    public void setData(AddVirtualChannelMessage message, InterfaceRelease data){ 
            
    }
           
    // Создание сообщения, здесь заглушка.
    @Override
    public RDPData createUSBMessage(SharedMessageHeader sharedMessageHeader) {
        return null;
    }
 
    public RDPUsbDevice getUsbDevice(){        
        RDPUsbDevice usbDevice = null;
        try {
            // poll removes the head of the queue, so each queued device is handed out once; an
            // empty queue yields null.
            usbDevice = getUsbDeviceQueue().poll();
        } catch (Exception e) {
            out(e);
        }
        return usbDevice;
    }
    
    public void addUsbDevice(RDPUsbDevice usbDevice){
        try {
            boolean isUsbDevice = false;
            RDPUsbDevice channelUsbDevice = null;
            RDPDynamicChannelURBDRCDevice rdpDynamicChannelURBDRCDevice = null;
            // A device passes three checks in order. Its ids must match an entry of the session
            // USB data list, no URBDRC device channel may already hold an equal device, and it
            // must not already be in the queue.
            RemoteDeviceDescriptor remoteDeviceDescriptor = usbDevice.getRemoteDeviceDescriptor();
            // Получаем vendorId и productId устройства.
            int vendorId = UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdVendor());
            int productId = UtilsFunc.shortToInt(remoteDeviceDescriptor.getIdProduct());           
            boolean usbDeviceIsOk = false;
            
            // Пропускаем только устройства из списка USB данных сессии.
            for(USBData usbData : getRDPSession().getUSBDataList()){
                if(usbData.isEqualsData(vendorId, productId)){
                    usbDeviceIsOk = true;
                    break;
                }
            }
            
            // Проверяем, присутствует ли устройство в списке выделенных под вируальные канале.
            if(usbDeviceIsOk){
                // Compares against every open device channel of this type; the first equal device
                // stops the search and keeps the device out of the queue.
                for(RDPDynamicChannelObject dynamicChannelObject : getRDPChannelDRDYNVC().getChannels(RDPDynamicChannelURBDRCDevice.class)){
                    rdpDynamicChannelURBDRCDevice = (RDPDynamicChannelURBDRCDevice)dynamicChannelObject;
                    channelUsbDevice = rdpDynamicChannelURBDRCDevice.getUsbDevice();

                    if(channelUsbDevice.equals(usbDevice)){
                        isUsbDevice = true;
                        break;
                    }
                }

                // Если устройство удовлетворяем условиям, добавляем его в очередь для дальнейшего использования.
                if(!isUsbDevice){
                    // A device already waiting in the queue is not queued a second time.
                    if(!getUsbDeviceQueue().contains(usbDevice)){
                        getUsbDeviceQueue().add(usbDevice); 
                    }
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }
    
    // Получение списка usb устройств.
    public void setUsbDevices(){
        try {
            List<RDPUsbManager> rdpUsbManagers = getRDPUsbManagers();
            // A null or empty manager list leaves the queue unchanged.
            if(rdpUsbManagers != null && rdpUsbManagers.size()>0){
                for(RDPUsbManager rdpUsbManager : getRDPUsbManagers()){
                    for(RDPUsbDevice usbDevice : rdpUsbManager.getRDPUsbDevices()){
                        addUsbDevice(usbDevice);
                    }
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }
    
    // Метод для генерации Id для очереди устройств.
    public int generateUsbDeviceID(){
        // Each call advances the shared counter, which getUsbDeviceCounter creates on first use.
        return getUsbDeviceCounter().incrementAfterCounter();
    }
    
    public ConcurrentLinkedQueue<RDPUsbDevice> getUsbDeviceQueue() {
        if (usbDeviceQueue == null) {
            usbDeviceQueue = new ConcurrentLinkedQueue<RDPUsbDevice>();
        }
        return usbDeviceQueue;
    }
    
    public Counter getUsbDeviceCounter() {
        if (usbDeviceCounter == null) {
            usbDeviceCounter = createCounter(5);
        }
        return usbDeviceCounter;
    }

    public List<RDPUsbManager> getRDPUsbManagers() {
        return rdpUsbManagers;
    }

    /**
     * Only stores the list; it is read when setUsbDevices runs, so replacing it changes which
     * managers the next refresh consults.
     */
    public void setRDPUsbManagers(List<RDPUsbManager> rdpUsbManagers) {
        this.rdpUsbManagers = rdpUsbManagers;
    }       
}
