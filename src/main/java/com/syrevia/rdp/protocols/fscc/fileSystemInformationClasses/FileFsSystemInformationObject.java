/*
 * Base for the volume information records, adding one abstract method through which each subclass
 * reports its class number.
 */
package com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

public abstract class FileFsSystemInformationObject extends RDPData {

    public FileFsSystemInformationObject(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    public abstract int getFileFsSystemInformationType();
}
