package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;

/**
 * Base of encodable PDU parts: setData decodes from a counter position, getData(buffer) encodes.
 */
public abstract class RDPData extends RDPSessionObject {
    public RDPData(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * @param bytes - input bytes
     * @param counter - input bytes counter
     */
    public abstract void setData(byte[] bytes, Counter counter);

    public byte[] getData(){
        // Returns BYTES_NULL if encoding throws, never a partial buffer.
        byte[] bytes = BYTES_NULL;
        try{
            RDPDataBuffer buffer = createDataBuffer();
            getData(buffer);
            bytes = buffer.toByteArray();
            buffer.close();
        }catch (Exception e){
            out(e);
        }
        return bytes;
    }

    /**
     * Writes the encoded object into the buffer
     * @param buffer - encode object
     */
    public abstract void getData(RDPDataBuffer buffer);
}
