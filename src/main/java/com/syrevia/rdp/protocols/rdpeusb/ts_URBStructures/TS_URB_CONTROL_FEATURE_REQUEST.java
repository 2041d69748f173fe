package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Feature request body of two 16-bit little-endian fields, featureSelector then index, for 4 bytes
 * in total.
 */
public class TS_URB_CONTROL_FEATURE_REQUEST extends TS_URB_HEADERObject{

    int featureSelector  = 0; //ts_Base_Str A 16-bit unsigned integer. SC standard feature selector.
    int index            = 0; //ts_Base_Str A 16-bit unsigned integer. SC standard feature index.

    public TS_URB_CONTROL_FEATURE_REQUEST(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
        try{
            // The order must match setData. Both fields are 2 bytes wide, so a swap would go
            // unnoticed in length checks.
            buffer.write(getBytes16(getFeatureSelector(), true));
            buffer.write(getBytes16(getIndex(), true));
        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        try{
            setFeatureSelector(getBytes16(readBytes, c, true));
            setIndex(getBytes16(readBytes, c, true));
        }catch (Exception ex){out(ex);}
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>featureSelector</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. SC standard feature selector.</p>
     * @return featureSelector (MUST be 16 bit by Protocol) 2Bytes
     */
    public int getFeatureSelector() {
        return featureSelector;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>featureSelector</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. SC standard feature selector.</p>
     * @param featureSelector featureSelector (MUST be 16 bit by Protocol) 2Bytes
     */
    public void setFeatureSelector(int featureSelector) {
        this.featureSelector = featureSelector;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>index</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. SC standard feature index.</p>
     * @return index (MUST be 16 bit by Protocol) 2Bytes
     */
    public int getIndex() {
        return index;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>index</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. SC standard feature index.</p>
     * @param index index (MUST be 16 bit by Protocol) 2Bytes
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
