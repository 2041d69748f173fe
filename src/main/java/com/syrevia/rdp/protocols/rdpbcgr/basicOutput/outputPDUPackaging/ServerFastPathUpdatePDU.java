/*
 * Decodes a server fast-path output message in stages. setMessageHeader(byte[], Counter) splits
 * the first byte into action, reserved and security flags. setData, which depends on that action,
 * then reads the length, the optional FIPS information and the signature, decrypts when needed and
 * stores the rest as the packet. parsingFastPathUpdateData must run after setData: it walks the
 * stored packet and appends one FastPathUpdate per entry to a list, sharing one FastPathTrack
 * among them.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPMessageObject;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPMessageHeader;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.FastPathUpdate;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.clientFastPathInputEventPDU.FastPathFIPSInformation;
import com.syrevia.rdp.types.tracks.FastPathTrack;

import java.util.LinkedList;

public class ServerFastPathUpdatePDU extends RDPMessageObject implements RDPMessageHeader {
    int action = 0;
    int reserved = 0;
    int secFlags = 0;
    int length = 0;
    byte[] dataSignature = BYTES_NULL_TERMINATED_8_64BITS;
    FastPathFIPSInformation fastPathFIPSInformation = null;
    /**
     * Created on the first getList call. The shown code only appends to it, so repeated parses
     * accumulate entries.
     */
    LinkedList<FastPathUpdate> list = null;
    byte[] packet = BYTES_NULL;
        
    public ServerFastPathUpdatePDU(RDPSession r) {
        super(r);
    }
    
    public void getData(RDPDataBuffer buf) {
    }
    
    public void setData(byte[] b, Counter c) {
        super.setData(b, c);
        try{
            if(getAction() == 0) {
                // The length encoding depends on the action taken from the header byte, so the
                // header must be decoded before this method runs. Any other action leaves length
                // unchanged, and parsing continues anyway.
                setLength(getPERLenght(b, c));
            }else if(getAction() == 3){
                    // This byte is read only to advance the counter and is not stored.
                    getBytes8(b,c);
                    setLength(getBytes16(b, c, false)); //ビックエンディアンでの数値
            } else{
                outw("Fast-Path header is bad. Action=" + getAction());
            }
            
            RDPSession r = getRDPSession();
            int encryptionMethod = r.getRDPSecure().getEncryptionMethod();
            
            
            // FIPS information is read only for method 16, and before the signature.
            if(encryptionMethod == 16) {
                getFastPathFIPSInformation().setData(b, c);
            }
            // Bit 2 of the security flags decides both whether the 8-byte signature is present and
            // whether the remainder is decrypted below.
            if(isFlag(getSecFlags(), 2)) {
                setDataSignature(copyOfRange(b, c, 8));
            }
            // The length read above is not passed here; the packet is taken by copyOfRange(b, c)
            // alone.
            byte[] packet = copyOfRange(b, c);                     
            if(isFlag(getSecFlags() , 2) && (isFlag(encryptionMethod, 1) || isFlag(encryptionMethod, 2) || isFlag(encryptionMethod, 8) || isFlag(encryptionMethod , 16))) {
                packet = r.decryptedPacket(packet,null);
                if(encryptionMethod == 16) {
                    // FIPS pads to 8-byte blocks; the padding is dropped after decrypting
                    packet = copyOfRange(packet, 0, packet.length - getFastPathFIPSInformation().getPadLength());
                }
            }
            setPacket(packet);
         }catch(Exception e) {
            out(e);
        }
    }
    
    public void parsingFastPathUpdateData() {
        try{
            RDPSession r = getRDPSession();
            Counter c = createCounter();
            byte[] b = getPacket();
            // One track object serves every update in this packet, and each FastPathUpdate hands
            // it on to its payload.
            FastPathTrack fpt = new FastPathTrack(this, b, r.getPrimaryDrawingOrderObjectType());
            FastPathUpdate fpu = null;
            LinkedList<FastPathUpdate> list = getList();
            while(c.getCounter() < b.length){
                int start = c.getCounter();
                fpu = new FastPathUpdate(r);
                fpu.setTrackObject(fpt);
                fpu.setData(b, c);
                list.add(fpu);
                // Stops when an entry does not advance the counter, so a stuck parse cannot loop
                // forever. An entry that advances but fails is still kept in the list.
                if(c.getCounter() <= start) {
                    outw("Fast-Path update data could not be parsed at offset " + start + ".");
                    break;
                }
            }
         }catch(Exception e) {
            out(e);
        }
    }
    
    public byte[] setMessageHeader(byte[] b) {
        byte[] header = BYTES_NULL;
        try{
            RDPDataBuffer buf = createDataBuffer();
            buf.write(getBytes8(getFpOutputHeader()));
            buf.close();
        }catch(Exception e) { out(e); }
        return header;
    }
    
    public void setMessageHeader(byte[] b, Counter c){
        try{
            setFpOutputHeader(getBytes8(b, c));
        }catch(Exception e) { out(e); }
    }
    
    public int getFpOutputHeader() {
        // Packs action into bits 0-1, reserved into bits 2-5 and the security flags into bits 6-7.
        // For example, action 0 with secFlags 2 gives 0x80.
        return (getAction() & 0x3) | (getReserved() & 0xF) << 2 | (getSecFlags() & 0x3) << 6;
    }
    /**
     * Reverses getFpOutputHeader: for example, 0x83 yields action 3, reserved 0 and secFlags 2.
     */
    public void setFpOutputHeader(int val) {
        try{
            setAction(val & 0x3);
            setReserved((val >> 2) & 0xF);
            setSecFlags((val >> 6) & 0x3);
        }catch(Exception e) {
            out(e);
        }
    }
    
    //proprties
    public int getAction(){return this.action;}
    public void setAction(int newAction) {this.action = newAction;}
    public int getReserved(){return this.reserved;}
    public void setReserved(int value) {this.reserved = value;}
    public int getSecFlags(){return this.secFlags;}
    public void setSecFlags(int value){this.secFlags = value;}
    public int getLength(){return this.length;}
    public void setLength(int value) {this.length = value;}
    public byte[] getDataSignature(){return this.dataSignature;}
    public void setDataSignature(byte[] value) {this.dataSignature = value;}
    
    /**
     * Created on first use, so setData can fill it directly when method 16 is in effect.
     */
    public FastPathFIPSInformation getFastPathFIPSInformation() {
        if(fastPathFIPSInformation == null) {
            fastPathFIPSInformation = new FastPathFIPSInformation(getRDPSession());
        }
        return this.fastPathFIPSInformation;
    }
    
    public LinkedList<FastPathUpdate> getList() {
        if(list == null) {
            list = new LinkedList<FastPathUpdate>();
        }
        return this.list;
    }
    public byte[] getPacket(){return this.packet;}
    public void setPacket(byte[] b) {this.packet = b;}
    
    public RDPMessageHeader getRDPMessageHeader() {return this;}
}
