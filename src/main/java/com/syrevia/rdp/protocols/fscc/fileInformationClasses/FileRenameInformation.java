package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPProtocolVariables;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.fileRenameInformation.FileRenameInformationForSMB;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.fileRenameInformation.FileRenameInformationForSMB2;

/**
 * This information class is used to change the name of a file.
 * <p>
 * The structure layout depends on the SMB type and is handled by a delegate.
 */
// replaceIfExists - 1 byte
// This field MUST be set to TRUE if the file is to be replaced.
//
// Reserved (7 bytes for SMB2, 3 bytes for SMB): not used during processing and SHOULD be set to
// zero when sent and SHOULD be ignored when received.
//
// rootDirectory - 8 bytes for SMB2, 4 bytes for SMB
// This field MUST be reserved and MUST be set to zero when sent and MUST be ignored when received.
//
// fileNameLength - 4 bytes
// This field MUST contain the number of bytes contained in the fileName member.
//
// fileName - variable
// This field MUST contain the new name for the file.
public class FileRenameInformation extends FileInformationObject
{
    // ===========================================================================================
    // FIELDS
    // ===========================================================================================

    /**
     * Selects the structure layout; {@link RDPProtocolVariables.SMBType#SMB} uses the SMB layout,
     * any other value the SMB2 layout.
     */
    RDPProtocolVariables.SMBType smbType = null;
    /**
     * Layout delegate, created lazily on first use and cached, so a later change to smbType does
     * not replace it.
     */
    RDPData smb = null;


    // ===========================================================================================
    // CONSTRUCTORS
    // ===========================================================================================

    public FileRenameInformation(RDPSession rdpSession)
    {
        super(rdpSession);
    }


    @Override
    public int getFileInformationType()
    {
        return 10;
    }


    // ===========================================================================================
    // METHODS
    // ===========================================================================================

    @Override
    public void getData(RDPDataBuffer data)
    {
        try
        {
            // Output layout comes entirely from the delegate chosen by smbType.
            getFileRenameInformationForSMB().getData(data);
        }
        catch (Exception e)
        {
            out(e);
        }
    }


    @Override
    public void setData(final byte[] input, Counter counter)
    {
        try
        {
            // Reading also goes through the delegate, so smbType has to be set before parsing or
            // the SMB layout is assumed.
            getFileRenameInformationForSMB().setData(input, counter);
        }
        catch (Exception e)
        {
            out(e);
        }
    }


    // ===========================================================================================
    // METHODS
    // ===========================================================================================

    public RDPData getFileRenameInformationForSMB()
    {
        try
        {
            if (smb == null)
            {
                // getSmbType never returns null, because it falls back to SMB, so this equals call
                // cannot hit a null.
                if (getSmbType().equals(RDPProtocolVariables.SMBType.SMB))
                    smb = new FileRenameInformationForSMB(getRDPSession());
                else
                    smb = new FileRenameInformationForSMB2(getRDPSession());
            }
        }
        catch (Exception e)
        {
            // Any failure here is logged and smb stays null, which the callers then dereference.
            out(e);
        }

        return smb;
    }


    public RDPProtocolVariables.SMBType getSmbType()
    {
        if (smbType == null)
        {
            // An unset type defaults to the SMB layout, with a 4-byte rootDirectory, and logs a
            // warning.
            smbType = RDPProtocolVariables.SMBType.SMB;
            outw("SMB type is not initialized.");
        }

        return smbType;
    }


    public void setSmbType(RDPProtocolVariables.SMBType smbType)
    {
        this.smbType = smbType;
    }
}
