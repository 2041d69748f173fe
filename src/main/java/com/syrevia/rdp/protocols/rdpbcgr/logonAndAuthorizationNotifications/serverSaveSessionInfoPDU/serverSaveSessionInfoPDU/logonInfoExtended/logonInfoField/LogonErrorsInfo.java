/*
 * Holds a logon error notification as two 32-bit values, a type and a data code, and converts
 * between them and the wire form. setData reads both in that order from the counter position,
 * builds a readable line from the inherited lookup tables and adds it to the session's error list.
 * getData writes the same two values in the same order, so the two methods must stay in step.
 * Failures in either method go to out and are not rethrown.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.logonInfoExtended.logonInfoField;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class LogonErrorsInfo extends RDPData
{
   int errorNotificationType = 0;
   int errorNotificationData = 0;
   
   public LogonErrorsInfo(RDPSession rdpSession)
   {
      super(rdpSession);
   }


   
   
   @Override
   public void getData(RDPDataBuffer rdpDataBuffer)
   {
      try
      {
         rdpDataBuffer.write(getBytes32(getErrorNotificationType(), true));
         rdpDataBuffer.write(getBytes32(getErrorNotificationData(), true));
         
      }
      catch(Exception e)
      {
         out(e);
      }
   }
   
   


   @Override
   public void setData(byte[] data, Counter counter)
   {
      try
      {
         // Type is read before data; if the second read fails, errorNotificationData keeps its
         // previous value and no error line is added.
         setErrorNotificationType(getBytes32(data, counter, true));
         setErrorNotificationData(getBytes32(data, counter, true));
         
         String s = "Logon error: "
            + getDescription("Type", getErrorNotificationType(), logonErrorsInfoType) + ", "
            + getDescription("Data", getErrorNotificationData(), logonErrorsInfoData);
         
         getRDPSession().addErrors(this, s);
      }
      catch(Exception e)
      {
         out(e);
      }
   }

   
   
   
   
   public int getErrorNotificationType()
   {
      return errorNotificationType;
   }
   public void setErrorNotificationType(int errorNotificationType)
   {
      this.errorNotificationType = errorNotificationType;
   }
   public int getErrorNotificationData()
   {
      return errorNotificationData;
   }
   public void setErrorNotificationData(int errorNotificationData)
   {
      this.errorNotificationData = errorNotificationData;
   }
   
   
   
   
}
