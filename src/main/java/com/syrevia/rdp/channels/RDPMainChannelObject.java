/*
 * Abstract base for main channels that adds nothing to RDPChannelObject.
 */
package com.syrevia.rdp.channels;

import com.syrevia.rdp.RDPSession;

public abstract class RDPMainChannelObject extends RDPChannelObject
{
    public RDPMainChannelObject(RDPSession session)
    {

        super(session);

    }

}
