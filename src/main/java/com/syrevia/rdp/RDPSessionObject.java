/*
 * Base for session procedures: the RDPSession is stored as the resources, getRDPSession casts it
 * back, and error info shows the track object while the session tracks.
 */
package com.syrevia.rdp;

/**
 * Базовый класс процедур RDP сессии.
 * 
 */

public class RDPSessionObject extends RDPObject {

    public RDPSessionObject(RDPSession session) {
        super(session);
    }
  
    @Override
    public String getOtherInfoForError() {
        if (getRDPSession().isTrack())
        return getTrackObject().toString();
        else return super.getOtherInfoForError();   
    }    

    public RDPSession getRDPSession() {
        return (RDPSession) getResources();
    }

}
