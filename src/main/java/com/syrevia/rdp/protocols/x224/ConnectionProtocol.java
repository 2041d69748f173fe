/*
 * Builds and parses the fixed X.224 connection header shared by the request and confirm TPDUs.
 * Subclasses supply only the type and class/options values. getData writes five fields in order
 * and setData reads them back in the same order and widths. Between those two steps the header is
 * held in package-visible fields, which the accessors expose. Both methods pass any exception to
 * out and do not rethrow it.
 */
package com.syrevia.rdp.protocols.x224;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * 2 TPKT
 *
 * RDPData for ClientConnect(X.224 Class 0).
 * ClientConnect 2.2.1.1 Client X.224 Connection Request PDU
 *
 * RDPData for ServerConnect(X.224 Class 0).
 * ServerConnect 2.2.1.2 Server X.224 Connection Confirm PDU
 */
public abstract class ConnectionProtocol extends RDPData {

    /**
     * Not computed from the other fields: getData writes whatever value is stored here, so an
     * outgoing header needs it set beforehand.
     */
    int lengthIndicator = 0;
    /**
     * Initialised through an overridden method during base-class construction, before subclass
     * fields exist, so implementations must return constants rather than subclass state.
     */
    int type = getInitX224cType();
    int destinationReference = 0;//ClientX224ConnectionRequestPDU 6 = 0
    int sourceReference = 0;//ClientX224ConnectionRequestPDU 7 = 0
    int classAndOptions = getInitX224cClassAndOptions();
    
    public ConnectionProtocol(RDPSession RDPSession) {
        super(RDPSession);
    }
    
    public abstract int getInitX224cType();
    
    public abstract int getInitX224cClassAndOptions();
    
    /**
     * write data of Request and Response of Connection.
     *
     * @param data
     */
    @Override
    public void getData(RDPDataBuffer data) {
        try {
            //5 X.224 data
            //x224Length2
            data.write(getBytes8(getX224LengthIndicator()));
            // Layout: length indicator, type and class/options take one byte each, and the two
            // references take two bytes each, seven bytes in all.
            data.write(getBytes8(getX224Type()));//7
            data.write(getBytes16(getX224DestinationReference(), false));//8
            data.write(getBytes16(getX224SourceReference(), false));//10
            data.write(getBytes8(getX224ClassAndOptions()));//12
        } catch (Exception ex) {
            // The error is only logged, so a failed write can leave the buffer holding part of the
            // header.
            out(ex);
        }
    }

    /**
     * read data of Request and response of Connection.
     *
     * @param data
     * @param counter
     */
    @Override
    public void setData(byte[] data, Counter counter) {
        try {
            // Reads in exactly the order and widths getData writes, using the same byte-order flag
            // for the 16-bit references, so the two stay symmetric.
            setX224LengthIndicator(getBytes8(data, counter));
            setX224Type(getBytes8(data, counter));
            setX224DestinationReference(getBytes16(data, counter, false));
            setX224SourceReference(getBytes16(data, counter, false));
            setX224ClassAndOptions(getBytes8(data, counter));
        } catch (Exception ex) {
            // A failed read is only logged; fields read before the failure keep their new values
            // and the rest keep their old ones.
            out(ex);
        }
    }

    public int getX224LengthIndicator() {
        return lengthIndicator;
    }

    public void setX224LengthIndicator(int X224LengthIndicator) {
        lengthIndicator = X224LengthIndicator;
    }

    public int getX224Type() {
        return type;
    }

    public void setX224Type(int X224Type) {
        type = X224Type;
    }
    
    public int getX224DestinationReference() {
        return destinationReference;
    }

    public void setX224DestinationReference(int X224DestinationReference) {
        destinationReference = X224DestinationReference;
    }

    public int getX224SourceReference() {
        return sourceReference;
    }

    public void setX224SourceReference(int X224SourceReference) {
        sourceReference = X224SourceReference;
    }

    public int getX224ClassAndOptions() {
        return classAndOptions;
    }

    public void setX224ClassAndOptions(int X224ClassAndOptions) {
        classAndOptions = X224ClassAndOptions;
    }

    @Override
    public String toString() {
        return "LengthIndicator=" + getX224LengthIndicator() + ", "
                + "Type=" + getX224Type() + ", " 
                + "DestinationReference=" + getX224DestinationReference() + ", " 
                + "SourceReference=" + getX224SourceReference() + ", " 
                + "ClassAndOptions=" + getX224ClassAndOptions();
    }

}
