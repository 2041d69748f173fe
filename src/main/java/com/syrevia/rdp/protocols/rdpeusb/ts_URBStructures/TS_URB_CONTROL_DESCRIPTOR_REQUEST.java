package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Descriptor request body written after the URB header: index (1 byte), descriptor type (1 byte)
 * and language id (2 bytes, little-endian), for 4 bytes in total.
 */
public class TS_URB_CONTROL_DESCRIPTOR_REQUEST extends TS_URB_HEADERObject{

    int index          = 0; //ts_Base_Str  A 8-bit unsigned integer. Index of the descriptor being requested.
    int descriptorType = 0; //ts_Base_Str A byte representing the type of the descriptor being requested.
                            //The enumeration and other constants associated with this field are specified in the corresponding Device Class Definition.
    int languageId     = 0; //ts_Base_Str A 16-bit unsigned integer. Provides the language ID for string descriptors.

    public TS_URB_CONTROL_DESCRIPTOR_REQUEST(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
        try{
            // Only the low byte of each int is expected to matter. Values above 255 are left to
            // getBytes8 to handle.
            buffer.write(getBytes8(getIndex()));
            buffer.write(getBytes8(getDescriptorType()));
            // The language id is written little-endian. For example, 0x0409 goes on the wire as 09
            // 04.
            buffer.write(getBytes16(getLanguageId(), true));
        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        try{
            // The read order must match getDataURB exactly: index, then type, then language id.
            // Swapping the first two would silently exchange index and type, because both are a
            // single byte.
            setIndex(getBytes8(readBytes, c));
            setDescriptorType(getBytes8(readBytes, c));
            setLanguageId(getBytes16(readBytes, c, true));
        }catch (Exception ex){out(ex);}
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>index</p>
     * <p>ts_Base_Str</p>
     * <p>A 8-bit unsigned integer. Index of the descriptor being requested.</p>
     * @return index (MUST be 8 bit by Protocol) 1 Byte
     */
    public int getIndex() {
        return index;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>index</p>
     * <p>ts_Base_Str</p>
     * <p>A 8-bit unsigned integer. Index of the descriptor being requested.</p>
     * @param index index (MUST be 8 bit by Protocol) 1 Byte
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>descriptorType</p>
     * <p>ts_Base_Str</p>
     * <p>A byte representing the type of the descriptor being requested. The enumeration and other constants associated with this field are specified in the corresponding Device Class Definition.</p>
     * @return descriptorType (MUST be 8 bit by Protocol) 1 Byte
     */
    public int getDescriptorType() {
        return descriptorType;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>descriptorType</p>
     * <p>ts_Base_Str</p>
     * <p>A byte representing the type of the descriptor being requested. The enumeration and other constants associated with this field are specified in the corresponding Device Class Definition.</p>
     * @param descriptorType descriptorType (MUST be 8 bit by Protocol) 1 Byte
     */
    public void setDescriptorType(int descriptorType) {
        this.descriptorType = descriptorType;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>languageId</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. Provides the language ID for string descriptors.</p>
     * @return languageId (MUST be 16 bit by Protocol) 2 Bytes
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>languageId</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. Provides the language ID for string descriptors.</p>
     * @param languageId languageId (MUST be 16 bit by Protocol) 2 Bytes
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    @Override
    public String toString() {
        // The three descriptor fields are appended on a new line after the header text, for
        // logging.
        return super.toString()+"" +
                "\r\nIndex="+getIndex()+", " +
                "DescriptorType="+getDescriptorType()+", " +
                "LanguageId="+getLanguageId()+"";
    }
}
