/*
 * Carries a single 32-bit server error code. setData reads it, resolves a name and description,
 * and reports them to the session. gePDUType2Data writes the stored code back as the body for PDU
 * type 47.
 */
package com.syrevia.rdp.protocols.rdpbcgr.serverErrorReportingAndStatusUpdates.serverSetErrorInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;

public class SetErrorInfoPDUData extends ShareDataHeaderObject
{
   int errorInfo = 0;
   public SetErrorInfoPDUData(RDPSession rdpSession)
   {
      super(rdpSession);
   }

   @Override
   public void gePDUType2Data(RDPDataBuffer rdpDataBuffer)
   {
      try
      {
         rdpDataBuffer.write(getBytes32(getErrorInfo(), true));
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   @Override
   public int getPDUType2()
   {
      /* set error info PDU (0x2F) */
      return 47;
   }

   @Override
   public void setData(byte[] data, Counter counter)
   {
      try
      {
         int errorCode = getBytes32(data, counter, true);
         setErrorInfo(errorCode);
         
         String errName = "";
         String errDesc = "";
         
         // This is a linear search of the inherited errorsVal table, and the first matching index
         // selects the name and description. Each is bounds-checked because the three arrays may
         // differ in length. With no match both strings stay empty, but the code is still
         // reported.
         for(int i = 0; i < errorsVal.length; ++i)
         {
            if(errorCode == errorsVal[i])
            {
               if(i < errorsName.length) errName = errorsName[i];
               if(i < errorsDesc.length) errDesc = errorsDesc[i];
               break;
            }
         }
         
         // toHexString does not pad and treats the int as unsigned, so code 4 prints as 0x4 and -1
         // as 0xffffffff.
         String s = "RDP Error. Code: 0x" + Integer.toHexString(errorCode)
            + ", Name: " + errName
            + ", Description: " + errDesc;
         
         getRDPSession().addErrors(this, s);
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   public int getErrorInfo()
   {
      return errorInfo;
   }

   public void setErrorInfo(int errorInfo)
   {
      this.errorInfo = errorInfo;
   }
   
   
}
