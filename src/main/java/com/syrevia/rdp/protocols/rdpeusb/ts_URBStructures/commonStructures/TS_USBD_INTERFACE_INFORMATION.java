/*
 * Represents one USB interface entry together with its list of pipes, and encodes and parses this
 * variable-length structure. Encoding runs getDataInfo into a scratch buffer to measure the body,
 * then writes the 16-bit Length followed by that body. Each pipe encodes itself through its own
 * getData. Parsing reads the fixed fields in wire order, then builds one TS_USBD_PIPE_INFORMATION
 * per counted entry, each taking its bytes from the shared counter. The pipe list is created
 * lazily and used in both directions.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
typedef struct _TS_USBD_INTERFACE_INFORMATION {
  UINT16 Length;
  UINT16 NumberOfPipesExpected;
  UINT8 InterfaceNumber;
  UINT8 AlternateSetting;
  UINT8 Padding[2];
  UINT32 NumberOfPipes;
  TS_USBD_PIPE_INFORMATION Pipes[];
} TS_USBD_INTERFACE_INFORMATION;
 */

public class TS_USBD_INTERFACE_INFORMATION extends RDPData
{
    //TS_USBD_INTERFACE_INFORMATION var
    int length = 0;
    int numberOfPipesExpected = 0;
    int interfaceNumber = 0;
    int alternateSetting = 0;
    byte[] padding = BYTES_NULL_TERMINATED_2_16BITS;
    /**
     * Stays null until first use, when getTS_USBD_PIPE_INFORMATION creates it. The getter returns
     * null only if null was passed to setTS_USBD_PIPE_INFORMATION.
     */
    List<TS_USBD_PIPE_INFORMATION> tsUSBdPipeInformationList = null;

    public TS_USBD_INTERFACE_INFORMATION(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Length counts the whole structure, its own 2 bytes included, so the body is encoded into a
     * scratch buffer first to learn its size.
     */
    @Override
    public void getData(RDPDataBuffer dataBuffer) {
        try {
            RDPDataBuffer dataBufferInfo = this.createDataBuffer();
            this.getDataInfo(dataBufferInfo);
            byte[] cc = dataBufferInfo.toByteArray();
            dataBufferInfo.close();

            // The stored length is refreshed on every encode, so a value set earlier or parsed
            // from input is overwritten by the real size.
            this.setLength(cc.length+2);
            // Adds 2 for the Length field itself, so a 10-byte body gives Length 12.
            dataBuffer.write(getBytes16( cc.length+2, true));
            dataBuffer.write(cc);
        }
        catch (Exception e) {
            out(e);
        }
    }

    /**
     * Writes everything that follows Length. It must keep the same field order that setData reads,
     * or parsed and encoded forms stop matching.
     */
    public void getDataInfo(RDPDataBuffer dataBuffer) {
        try {
            dataBuffer.write(getBytes16(this.getNumberOfPipesExpected(), true));
            dataBuffer.write(getBytes8(this.getInterfaceNumber()));
            dataBuffer.write(getBytes8(this.getAlternateSetting()));
            dataBuffer.write(this.getBytesBySyze(this.getPadding(), 2));
            List<TS_USBD_PIPE_INFORMATION> pipeInformationList = this.getTS_USBD_PIPE_INFORMATION();
            // The pipe count comes from the list size, not from numberOfPipesExpected, so the
            // count on the wire always matches the pipes written after it.
            dataBuffer.write(getBytes32(pipeInformationList.size(), true));
            for(TS_USBD_PIPE_INFORMATION pipeInformation : pipeInformationList) {
                pipeInformation.getData(dataBuffer);
            }
        }
        catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setData(byte[] val, Counter counter) {
        try {
            TS_USBD_PIPE_INFORMATION tsUSBdPipeInformation = null;
            // Stored as read; the next getData replaces it with the measured size.
            this.setLength( getBytes16(val, counter, true));
            this.setNumberOfPipesExpected( getBytes16(val, counter, true));
            this.setInterfaceNumber( getBytes8(val, counter));
            this.setAlternateSetting( getBytes8(val, counter));
            this.setPadding( copyOfRange(val, counter, 2));

            int pipes = getBytes32(val, counter, true);
            // Each pipe reads 2+2+4+4 = 12 bytes, so the count is capped at the buffer length
            // divided by 12. For example, a 60-byte buffer allows at most 5 pipes. A larger count
            // throws, and the catch below passes the exception to out.
            if(pipes > val.length / 12) {
                throw new IllegalArgumentException("NumberOfPipes exceeds data length: " + pipes);
            }

            // New pipes are appended to the existing list, so parsing into an object that already
            // holds pipes keeps the old ones in front.
            List<TS_USBD_PIPE_INFORMATION> pipeInformationList = this.getTS_USBD_PIPE_INFORMATION();
            for(int i=0;i<pipes;i++) {
                tsUSBdPipeInformation = new TS_USBD_PIPE_INFORMATION(this.getRDPSession());
                tsUSBdPipeInformation.setData(val, counter);
                pipeInformationList.add(tsUSBdPipeInformation);
            }

        }
        catch (Exception e) {
            // On any failure, the fields and pipes parsed so far stay in place; nothing is rolled
            // back.
            out(e);
        }
    }
    @Override
    public String toString() {
        StringBuffer out = new StringBuffer();
        for(TS_USBD_PIPE_INFORMATION tsUSBdPipeInformation : this.getTS_USBD_PIPE_INFORMATION()) {
            out.append("TS_USBD_PIPE_INFORMATION :" + tsUSBdPipeInformation.toString() + "\r\n");
        }
        return "Length=" + getLength() + ", NumberOfPipesExpectede=" +getNumberOfPipesExpected() + ", InterfaceNumber=" +getInterfaceNumber() + ", AlternateSetting=" +getAlternateSetting() +"\r\n" + out.toString().trim();
    }

    public int getLength() {
        return length;
    }

    public void setLength(int val) {
        this.length = val;
    }

    public int getNumberOfPipesExpected() {
        return numberOfPipesExpected;
    }

    public void setNumberOfPipesExpected(int val) {
        this.numberOfPipesExpected = val;
    }

    public int getInterfaceNumber() {
        return interfaceNumber;
    }

    public void setInterfaceNumber(int val) {
        this.interfaceNumber = val;
    }

    public int getAlternateSetting() {
        return alternateSetting;
    }

    public void setAlternateSetting(int val) {
        this.alternateSetting = val;
    }

    public byte[] getPadding() {
        return padding;
    }

    public void setPadding(byte[] val) {
        this.padding = val;
    }

    public List<TS_USBD_PIPE_INFORMATION> getTS_USBD_PIPE_INFORMATION() {
        if(this.tsUSBdPipeInformationList == null) {
            this.tsUSBdPipeInformationList = new CopyOnWriteArrayList<TS_USBD_PIPE_INFORMATION>();
        }
        return this.tsUSBdPipeInformationList;
    }

    public void setTS_USBD_PIPE_INFORMATION(List<TS_USBD_PIPE_INFORMATION> val) {
        this.tsUSBdPipeInformationList = val;
    }

}
