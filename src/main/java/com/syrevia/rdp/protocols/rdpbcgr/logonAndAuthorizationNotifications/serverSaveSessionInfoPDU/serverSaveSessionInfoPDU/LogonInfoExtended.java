/*
 * Decodes the extended logon info payload: a 16-bit length, a 32-bit flag word, then one
 * length-prefixed field for each flag that is set, then trailing padding. Each field is wrapped in
 * a LogonInfoField whose inner decoder is set before parsing. The auto-reconnect cookie is checked
 * first and the logon-errors field second, and each field is appended to a lazily created list in
 * that order. A read failure is logged and ends parsing, and fields already added stay in the
 * list.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.autoReconnectSequence.ServerAutoReconnectPacket;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.ServerSaveSessionObject;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.logonInfoExtended.LogonInfoField;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.logonInfoExtended.logonInfoField.LogonErrorsInfo;

import java.util.LinkedList;

public class LogonInfoExtended extends ServerSaveSessionObject
{
    /**
     * Length as read from the wire; it is stored only and does not limit how far the fields or
     * padding read.
     */
    int length = 0;
    /**
     * Bit flags deciding which optional fields follow; each is tested with isFlag.
     */
    int fieldsPresent = 0;
    /**
     * Remains null until getLogonFields is first called.
     */
    LinkedList<LogonInfoField> logonFieldsList = null;
    byte[] pad = BYTES_NULL;

    public LogonInfoExtended(final RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter)
    {
        try
        {
            LogonInfoField logonInfoField = null;
            RDPSession rdpSession = getRDPSession();

            setLength(getBytes16(buffer, counter, true));
            setFieldsPresent(getBytes32(buffer, counter, true));

            LinkedList<LogonInfoField> list = getLogonFields();

            // The cookie check must stay ahead of the errors check because both fields read from
            // the shared counter in buffer order. With both flags set, the list ends as cookie,
            // then errors.
            if (isFlag(getFieldsPresent(), RDP_LOGON_INFO.LOGON_EX_AUTORECONNECTCOOKIE)) {
                logonInfoField= new LogonInfoField(rdpSession);
                logonInfoField.setFieldData(new ServerAutoReconnectPacket(getRDPSession()));
                logonInfoField.setData(buffer,counter);
                list.add(logonInfoField);
            }

            // Skipped when its flag is clear, and then the padding is read straight after the
            // cookie field, or after the flag word if no field is present.
            if (isFlag(getFieldsPresent(), RDP_LOGON_INFO.LOGON_EX_LOGONERRORS)) {
                logonInfoField = new LogonInfoField(rdpSession);
                logonInfoField.setFieldData(new LogonErrorsInfo(getRDPSession()));
                logonInfoField.setData(buffer,counter);
                list.add(logonInfoField);
            }

            // trailing padding of 570 bytes.
            setPad(copyOfRange(buffer, counter, 570));
        }
        catch (Exception s)
        {
            out(s);
        }
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(final int length)
    {
        this.length = length;
    }

    public int getFieldsPresent()
    {
        return fieldsPresent;
    }

    public void setFieldsPresent(final int fieldsPresent)
    {
        this.fieldsPresent = fieldsPresent;
    }

    /**
     * Lazy creation means a second setData on the same object appends to the existing list instead
     * of replacing it.
     */
    public LinkedList<LogonInfoField> getLogonFields()
    {
        if (logonFieldsList == null)
            logonFieldsList = new LinkedList<>();
        return logonFieldsList;
    }

    public byte[] getPad()
    {
        return pad;
    }

    public void setPad(final byte[] pad)
    {
        this.pad = pad;
    }
}
