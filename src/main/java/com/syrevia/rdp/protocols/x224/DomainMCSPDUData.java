package com.syrevia.rdp.protocols.x224;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.channels.main.RDPChannelIO;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;

/**
 * Domain MCS PDUs
 *
 * SendDataRequest / SendDataIndication:
 * X.224 Data for connection a Domain Protocol Data Unit(PDU)
 */
public abstract class DomainMCSPDUData extends DomainMCSPDU {

    int initiator = 0;
    int channelId = 0;
    /**
     * Priority and segmentation share one octet: with priority 1 and segmentation 3 it is
     * (1<<6)|(3<<4) = 0x70.
     */
    int dataPriority = 1;//1 = high
    int segmentation = 3;
    byte[] packet = BYTES_NULL;
    
    /**
     * constructor
     *
     * @param RDPSession
     */
    public DomainMCSPDUData(RDPSession RDPSession) {
        super(RDPSession);
    }

    /**
     * write data to a Domain Protocol Data Unit(PDU)
     *
     * @param data
     */
    @Override
    public void getData(RDPDataBuffer data) {
        // The order is X.224 header, choice octet, initiator, channel, the flag octet, the PER
        // length, then user data; setData reads in the same order.
        super.getData(data);
        try {
            //4 Domain Protocol Data Unit(PDU)
            data.write(getBytes16(getInitiator(), false));
            data.write(getBytes16(getChannelId(), false));
            //DataPriority & Segmentation 1byte 
            data.write(getBytes8(
                    ((getDataPriority() & 0x3) << 6)
                    | ((getSegmentation() & 0x3) << 4)));
            //UserData
            byte[] userData = getPacket();
            //UserData length PER
            data.write(getPERLenght(userData.length));
            //UserData(PER encoded)
            data.write(userData);

        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * read data of a Domain MCSP DU.SendDataIndication PDU
     * 
     * @param dataMCSPDU 
     * @param counter
     */
    @Override
    public void setData(byte[] dataMCSPDU, Counter counter) {
        // The parent consumes the X.224 header and choice octet, leaving the counter on the
        // initiator.
        super.setData(dataMCSPDU, counter);
		try {
            byte[] packet = BYTES_NULL;
            SecurityHeader securityHeader = null;
            RDPSession s = getRDPSession();
            
            //Domain Protocol Data Unit(PDU).
            setInitiator(getBytes16(dataMCSPDU, counter, false));
            setChannelId(getBytes16(dataMCSPDU, counter, false));
            int dataPriorityAndSegmentation = getBytes8(dataMCSPDU, counter);
            setDataPriority((dataPriorityAndSegmentation >> 6) & 0x3);
            setSegmentation((dataPriorityAndSegmentation >> 4) & 0x3);
            // The length is read only to advance the counter; the user data is taken as everything
            // left from the counter onward.
            getPERLenght(dataMCSPDU, counter);//UserData length PER
            
            // An unknown channel id is only logged with a warning, and the rest of the data is
            // left unread.
            RDPChannelObject channel = s.getChannel(getChannelId());
            if (channel != null) {
                //RDPChannelIO: in session state 2 a security header is only present when crypt is on,
                //in other session states it is always present.
                if (channel instanceof RDPChannelIO) {
                    // In session state 2 the IO channel follows the crypt flag like other
                    // channels; in every other state it always parses a security header and
                    // decrypts.
                    if (s.getSessionState() == 2) {
                        if (s.isCrypt()) {
                            //securityHeader
                            securityHeader = s.createSecurityHeader();
                            securityHeader.setData(dataMCSPDU, counter);
                            
                            packet = s.decryptedPacket(
                                    copyOfRange(dataMCSPDU, counter), securityHeader);
                        } else {
                            packet = copyOfRange(dataMCSPDU, counter);
                        }
                    } else {
                        securityHeader = s.createSecurityHeader();
                        securityHeader.setData(dataMCSPDU, counter);

                        packet = s.decryptedPacket(
                                copyOfRange(dataMCSPDU, counter), securityHeader);
                    }
                }   else {
                    if (s.isCrypt()) {
                            //securityHeader
                            securityHeader = s.createSecurityHeader();
                            securityHeader.setData(dataMCSPDU, counter);
                            
                            packet = s.decryptedPacket(
                                    copyOfRange(dataMCSPDU, counter), securityHeader);
                        } else {
                            packet = copyOfRange(dataMCSPDU, counter);
                        }
                }
                
                // securityHeader stays null whenever no header was parsed, so the channel queue
                // must accept a null header. While licensing, the I/O channel handles its PDU on
                // this reader thread, so the state is 2 before the next PDU (Demand Active) is read.
                if (channel instanceof RDPChannelIO && s.getSessionState() == 1) {
                    channel.userDataFromServer(packet, s.createCounter(), securityHeader);
                } else {
                    channel.getChannelQueue().userDataFromServer(packet, securityHeader);
                }
            } else {
                outw("Channel ID (" + getChannelId() + ") not found.");
            }
        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * @return the initiator
     */
    public int getInitiator() {
        return initiator;
    }

    /**
     * @param initiator the initiator to set
     */
    public void setInitiator(int initiator) {
        this.initiator = initiator;
    }

    /**
     * @return the channelId
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * @param channelId the channelId to set
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * @return the dataPriority
     */
    public int getDataPriority() {
        return dataPriority;
    }

    /**
     * @param dataPriority the dataPriority to set
     */
    public void setDataPriority(int dataPriority) {
        this.dataPriority = dataPriority;
    }

    /**
     * @return the segmentation
     */
    public int getSegmentation() {
        return segmentation;
    }

    /**
     * @param segmentation the segmentation to set
     */
    public void setSegmentation(int segmentation) {
        this.segmentation = segmentation;
    }

    /**
     * @return the packet
     */
    public byte[] getPacket() {
        return packet;
    }

    /**
     * @param packet the packet to set
     */
    public void setPacket(byte[] packet) {
        this.packet = packet;
    }
}
