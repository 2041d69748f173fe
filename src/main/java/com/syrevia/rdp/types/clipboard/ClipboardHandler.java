/*
 * Abstract base for clipboard format handlers. Subclasses supply the initial format id and MIME
 * type, and convert server data and client Transferables. clipboardValid marks the handler
 * available when any offered MIME type exactly equals this handler's type.
 */
package com.syrevia.rdp.types.clipboard;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

import java.awt.datatransfer.Transferable;
import java.util.Iterator;
import java.util.List;

public abstract class ClipboardHandler extends RDPSessionObject {

    public abstract int      getInitFormatId();
    public abstract String   getInitMimeType();

    /**
     * These initializers call subclass methods before the subclass's own fields are initialized,
     * so implementations should return values that do not depend on instance state.
     */
    int    formatId =  getInitFormatId();
    String mimeType = getInitMimeType();
    boolean available = false;

    public ClipboardHandler(RDPSession session){
        super(session);
    }

    public abstract void   handleServerData(byte[] data);
    public abstract byte[] handleClientData(Transferable t);

    public void clipboardValid(List<String> mimeTypes){
        try{
            // Reset first, so an empty list or no match leaves the handler unavailable. If the
            // handler's MIME type is null, the comparison throws, the error is logged and
            // availability stays false.
            setAvailable(false);
            Iterator j = mimeTypes.iterator();
            while(j.hasNext()){
                String mimeType = (String)j.next();
                if(isMimeTypeValid(mimeType)){
                    setAvailable(true);
                    break;
                }
            }
        }catch(Exception e){
            out(e);
        }
    }

    public boolean isMimeTypeValid(String mimeType){
        return getMimeType().equals(mimeType);
    }

    public int getFormatId(){
        return this.formatId;
    }

    public void setFormatId(int val){
        this.formatId=val;
    }

    public String getMimeType(){
        return this.mimeType;
    }

    public void setMimeType(String val){
        this.mimeType=val;
    }

    public boolean isAvailable(){
        return this.available;
    }

    /**
     * Takes a boxed Boolean, so passing null throws on unboxing.
     */
    public void setAvailable(Boolean val){
         this.available = val;
    }

    @Override
    public String toString(){
        StringBuilder buf = new StringBuilder();
        buf.append("Format Id=").append(getFormatId());
        // Throws if the MIME type is null.
        buf.append(", Mime Type=").append(getMimeType().trim());
        return buf.toString();
    }

}
