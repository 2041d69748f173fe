/*
 * Holds a two-part version number read from or written to a session byte stream, and turns the
 * pair into a descriptive name. setData reads minor then major and picks the name from a fixed
 * table. getData writes the two numbers back in the same order and with the same byte-order flag,
 * but not the name.
 */
package com.syrevia.rdp.protocols.osver;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class OperatingSystemVersion extends RDPData {
    int minor = 0;
    int major = 0;
    /**
     * Stays empty until setData runs, since only setData assigns a name here, and getData never
     * writes it.
     */
    String osName = "";
    
    public OperatingSystemVersion(RDPSession r) {
        super(r);
    }
    
    public void getData(RDPDataBuffer buf) {
        try{
            buf.write(getBytes16(getMinor(),true));
            buf.write(getBytes16(getMajor(),true));
        }catch(Exception e) { out(e); }
    }
    public void setData(byte[] b, Counter c) {
        try{
            setMinor(getBytes16(b,c,true));
            setMajor(getBytes16(b,c,true));
            // Matching is done on the joined text: for example, major 6 and minor 1 give "6.1".
            // Any pair not in the table, including the initial 0 and 0, falls through to the last
            // branch.
            String OSver = Integer.toString(getMajor()) + "." + Integer.toString(getMinor());
            if(OSver.equals("5.0")){setOSName("Windows 2000");}
            else if(OSver.equals("5.1")){setOSName("Windows XP");}
            else if(OSver.equals("5.2")){setOSName("Windows XP 64-Bit Edition or Windows Server 2003 or Windows Server 2003 R2");}
            else if(OSver.equals("6.0")){setOSName("Windows Vista or Windows Server 2008");}
            else if(OSver.equals("6.1")){setOSName("Windows Server 2008 R2 or Windows 7");}
            else if(OSver.equals("6.2")){setOSName("Windows Server 2012 or Windows 8");}
            else if(OSver.equals("6.3")){setOSName("Windows Server 2012 R2 or Windows 8.1");}
            else if(OSver.equals("10.0")){setOSName("Windows 10 or Windows Server 2016 Technical Preview");}
            else {setOSName("Unknown OS");}
        }catch(Exception e) { out(e); }
    }
    
    public int getMinor(){return this.minor;}
    public void setMinor(int v){this.minor = v;}
    public int getMajor(){return this.major;}
    public void setMajor(int v){this.major = v;}
    public String getOSName(){return this.osName;}
    public void setOSName(String v){this.osName = v;}
    
    /**
     * Leaves out the name and shows only the raw numbers.
     */
    public String toString(){return "Major="+getMajor()+", Minor="+getMinor();}
}
