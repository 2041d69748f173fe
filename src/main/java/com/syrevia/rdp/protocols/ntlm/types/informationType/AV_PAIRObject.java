package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

/**
 * [MS-NLMP] 2.2.2.1 AV_PAIR
 *       The AV_PAIR structure is a byte-length-value triplet, which is used within the
 *       TargetInfo field of the CHALLENGE_MESSAGE section 2.2.1.2. The TargetInfo field
 *       contains the NT LAN Manager (NTLM) (section 3.1.1.2) or the NTLMv2 authentication
 *       information (section 3.1.1.3).
 *
 *       AvId (2 bytes): This 16-bit unsigned integer defines the information type represented
 *       in the Value field. The possible values for this field are listed in the AvId Field:
 *              Value Meaning
 *              MsvAvEOL 0x0000 Indicates that this is the last AV_PAIR in the list.
 *              AvLen MUST be 0.
 *              MsvAvNbComputerName 0x0001 The Value field contains the server's NetBIOS computer
 *       name. The name MUST be in Unicode, and is not null-terminated. This type of
 *       information structure is present in the TargetInfo field.
 *              MsvAvNbDomainName 0x0002 The Value field contains the server's NetBIOS domain
 *       name. The name MUST be in Unicode, and is not null-terminated. This type of
 *       information structure is present in the TargetInfo field.
 *              MsvAvDnsComputerName 0x0003 The Value field contains the fully qualified domain
 *       name (FQDN) DNS name of the computer. The name must be in Unicode and is not
 *       null-terminated. This type of information structure is present in the TargetInfo field.
 *              MsvAvDnsDomainName 0x0004 The Value field contains the FQDN DNS name of the
 *       domain. The name must be in Unicode and is not null-terminated. This type of
 *       information structure is present in the TargetInfo field.
 *              MsvAvDnsTreeName 0x0005 The Value field contains the FQDN DNS name of the Active
 *       Directory forest. The name must be in Unicode and is not null-terminated. This
 *       type of information structure is present in the TargetInfo field.
 *              MsvAvFlags 0x0006 A field containing a 32-bit value indicating server or client
 *       configuration.
 *              0x00000001: indicates to the client that the account authentication is
 *       constrained.
 *              0x00000002: indicates that the client is providing message integrity in the MIC
 *       field in the AUTHENTICATE_MESSAGE.
 *              0x00000004: indicates that the client is providing a target SPN generated from an
 *       untrusted source.
 *              MsvAvTimestamp 0x0007 The Value field contains a FILETIME structure (section
 *       2.3.1) that contains the server local time.<32>
 *              MsvAvSingleHost 0x0008 A Single_Host_Data (section 2.2.2.2) structure. The
 *       Value field contains a platform-specific blob, as well as a machine ID created at
 *       computer startup to identify the calling machine.
 *              MsvAvTargetName 0x0009 The Value field contains the service principal name (SPN)
 *       of the target server. The name MUST be in Unicode and is not null-terminated.
 *              MsvChannelBindings 0x000A The Value field contains a channel bindings hash.
 *       The channel bindings hash is a MD5 hash ([RFC4121] section 4.1.1.2) of an
 *       endpoint-specific relationship. For more information, see [RFC5929].
 *             All other values Reserved.
 *
 *       AvLen (2 bytes): A 16-bit unsigned integer that defines the size, in bytes, of Value.
 *
 *       Value (variable): A sequence of bytes that contains the data of type AvId, as specified
 *       in AvId Field and AvLen.
 */
public abstract class AV_PAIRObject extends RDPData {

    /**
     * Base for one AV_PAIR entry. Subclasses serialize only the Value. AvId and AvLen are not
     * written by these classes, so whoever assembles the list must emit them around getData and
     * pass a slice of exactly AvLen bytes to setData.
     */
    public AV_PAIRObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * The 16-bit AvId that identifies the subclass. Each subclass returns a distinct constant, and
     * 0 marks the end of the list.
     */
    public abstract int getAvId();

}
