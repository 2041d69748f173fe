/*
 * Parses a server device-control request on a redirected drive and attaches a typed
 * file-system-control structure to it. setData lets the parent parse the common request first. It
 * then asks getFSCTLObject for an object chosen by the I/O control code, feeds that object the
 * request's input buffer and keeps it in fsctlObject. A result that is not an FSCTLObject is never
 * stored, and a warning plus a dump of the raw message follow unless the code is 1311212. Failures
 * are logged through out rather than thrown, so a failed parse does not store the structure.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTLObject;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_CREATE_OR_GET_OBJECT_IDRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_DELETE_OBJECT_IDRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_DELETE_REPARSE_POINTRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_FILESYSTEM_GET_STATISTICSRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_FIND_FILES_BY_SIDRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_GET_COMPRESSIONRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_GET_NTFS_VOLUME_DATARequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_GET_OBJECT_IDRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_GET_REPARSE_POINTRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_GET_RETRIEVAL_POINTERSRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_IS_PATHNAME_VALIDRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_PIPE_TRANSCEIVERequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_PIPE_WAITRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_QUERY_ALLOCATED_RANGESRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_READ_FILE_USN_DATARequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_RECALL_FILERequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_COMPRESSIONRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_ENCRYPTIONRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_OBJECT_IDRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_OBJECT_ID_EXTENDEDRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_REPARSE_POINTRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_SPARSERequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_ZERO_DATARequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SET_ZERO_ON_DEALLOCATIONRequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_SIS_COPYFILERequest;
import com.syrevia.rdp.protocols.fscc.fSCTLStructures.FSCTL_WRITE_USN_CLOSE_RECORDRequest;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceControlRequest;

public class ServerDriveControlRequest extends DeviceControlRequest {

  /**
   * Parsed structure for the current control code; stays null until setData matches a listed code
   * and that structure's own parse completes without throwing.
   */
  FSCTLObject fsctlObject = null;

  public ServerDriveControlRequest(RDPSession rdpSession) {
    super(rdpSession);
  }

  /**
   * Example: control code 589884 makes getFSCTLObject return a new FSCTL_GET_COMPRESSIONRequest.
   * That object then parses getInputBuffer() with a counter from createCounter() instead of cnt,
   * so its reads index into the input buffer array rather than into data.
   */
  @Override
  public void setData(byte[] data, Counter cnt) {
    // Runs before the lookup, which reads getIoControlCode() and getInputBuffer() only after the
    // parent has parsed this message.
    super.setData(data, cnt);
    try {
      RDPData object = getFSCTLObject();
      // A result that is not an FSCTLObject is neither parsed nor stored and falls to the warning
      // branch.
      if (object instanceof FSCTLObject) {
        ((FSCTLObject) object).setData(getInputBuffer(), createCounter());
        setFSCTlObject((FSCTLObject) object);
      } else {
        // Code 1311212 has no case in the switch, yet it is exempt from the warning and dump, so
        // it passes silently with fsctlObject untouched.
        if (getIoControlCode() != 1311212) {
          outw(
              "FSCTL Object ("
                  + getIoControlCode()
                  + ") not found.");
          // Dumps the whole raw message data, not just the input buffer.
          consol(data);
        }
      }
    } catch (Exception e) {
      // Catches failures from the lookup and from the structure's parse alike; the fields read by
      // super.setData keep their values.
      out(e);
    }
  }

  /**
   * Factory that maps each listed I/O control code to a new, unparsed request structure built with
   * this session; the caller must still call setData on it. It never returns null: unlisted codes
   * take the default branch, and a constructor that throws is logged and leaves null, which the
   * check below replaces with UnknownType.
   */
  public RDPData getFSCTLObject() {
    RDPData object = null;
    try {
      switch (getIoControlCode()) {
        case 589868:
          object = new FSCTL_IS_PATHNAME_VALIDRequest(getRDPSession());
          break;
        case 589884:
          object = new FSCTL_GET_COMPRESSIONRequest(getRDPSession());
          break;
        case 589920:
          object = new FSCTL_FILESYSTEM_GET_STATISTICSRequest(getRDPSession());
          break;
        case 589924:
          object = new FSCTL_GET_NTFS_VOLUME_DATARequest(getRDPSession());
          break;
        case 589939:
          object = new FSCTL_GET_RETRIEVAL_POINTERSRequest(getRDPSession());
          break;
        case 589967:
          object = new FSCTL_FIND_FILES_BY_SIDRequest(getRDPSession());
          break;
        case 589976:
          object = new FSCTL_SET_OBJECT_IDRequest(getRDPSession());
          break;
        case 589980:
          object = new FSCTL_GET_OBJECT_IDRequest(getRDPSession());
          break;
        case 589984:
          object = new FSCTL_DELETE_OBJECT_IDRequest(getRDPSession());
          break;
        case 589988:
          object = new FSCTL_SET_REPARSE_POINTRequest(getRDPSession());
          break;
        case 589992:
          object = new FSCTL_GET_REPARSE_POINTRequest(getRDPSession());
          break;
        case 589996:
          object = new FSCTL_DELETE_REPARSE_POINTRequest(getRDPSession());
          break;
        case 590012:
          object = new FSCTL_SET_OBJECT_ID_EXTENDEDRequest(getRDPSession());
          break;
        case 590016:
          object = new FSCTL_CREATE_OR_GET_OBJECT_IDRequest(getRDPSession());
          break;
        case 590020:
          object = new FSCTL_SET_SPARSERequest(getRDPSession());
          break;
        case 590039:
          object = new FSCTL_SET_ENCRYPTIONRequest(getRDPSession());
          break;
        case 590059:
          object = new FSCTL_READ_FILE_USN_DATARequest(getRDPSession());
          break;
        case 590063:
          object = new FSCTL_WRITE_USN_CLOSE_RECORDRequest(getRDPSession());
          break;
        case 590080:
          object = new FSCTL_SIS_COPYFILERequest(getRDPSession());
          break;
        case 590103:
          object = new FSCTL_RECALL_FILERequest(getRDPSession());
          break;
        case 590228:
          object = new FSCTL_SET_ZERO_ON_DEALLOCATIONRequest(getRDPSession());
          break;
        case 606415:
          object = new FSCTL_QUERY_ALLOCATED_RANGESRequest(getRDPSession());
          break;
        case 622792:
          object = new FSCTL_SET_ZERO_DATARequest(getRDPSession());
          break;
        case 639040:
          object = new FSCTL_SET_COMPRESSIONRequest(getRDPSession());
          break;
        case 1114136:
          object = new FSCTL_PIPE_WAITRequest(getRDPSession());
          break;
        case 1163287:
          object = new FSCTL_PIPE_TRANSCEIVERequest(getRDPSession());
          break;
        case 1310956:
          object = new FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest(getRDPSession());
          break;
        default:
          // Unlisted codes, 1311212 among them, land here.
          object = new UnknownType(getRDPSession());
        }
    } catch (Exception e) {
      out(e);
    }
    // Reached only when a constructor in the switch threw before the assignment.
    if (object == null) {
      object = new UnknownType(getRDPSession());
    }
    return object;
  }

  /**
   * Differs from getFSCTLObject only in letter case: this returns the stored parsed structure or
   * null, while getFSCTLObject builds a fresh object on each call.
   */
  public FSCTLObject getFSCTlObject() {
    return fsctlObject;
  }

  public void setFSCTlObject(FSCTLObject fsctlObject) {
    this.fsctlObject = fsctlObject;
  }

}
