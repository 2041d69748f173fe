package com.syrevia.rdp.protocols.fscc.fileInformationClasses;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

/**
 * Base class for the FSCC file information class structures.
 */
public abstract class FileInformationObject extends RDPData
{
    public FileInformationObject(final RDPSession rdpSession)
    {
        super(rdpSession);
    }


    /**
     * Numeric information class code written to or checked against the wire; each subclass returns
     * a fixed constant.
     */
    public abstract int getFileInformationType();
}
