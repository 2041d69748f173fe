/*
 * Keeps the raw bytes of a message that has no dedicated class. setData stores the bytes
 * copyOfRange takes from the counter position, and getData writes them back unchanged; any
 * exception is logged.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;

public class UnknownType extends RDPData{


    public UnknownType(RDPSession session) {

        super(session);

    }

    /**
     * Starts as BYTES_NULL, so getData can write before any setData call.
     */
    byte[] array = BYTES_NULL;

    @Override
    public void getData(RDPDataBuffer buff) {

        try {

            buff.write(getArray());

        }
        catch (Exception e) {

            out(e);

        }

    }

    @Override
    public void setData(byte[] buff, Counter counter) {

        try {

            setArray(copyOfRange(buff, counter));

        }
        catch (Exception e) {

            out(e);

        }

    }

    public byte[] getArray()
    {
        return array;
    }

    public void setArray(byte[] array)
    {
        this.array = array;
    }


}
