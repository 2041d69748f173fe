package com.syrevia.rdp.protocols.x690;

/**
 * Interface sollte implementiert werden wenn eine der berEncoding Methodes aufgerufen wird.
 * Uber diese Methode kann ermittelt werden welche byte[] Sequenz in ein BER Object stammt.
 */
public interface BERListener {

    /**
     * Receives the decoded class, constructed flag, tag and content bytes of one TLV.
     */
    public void berEncoding(int encodingClass, int type, int tag, byte[] contents);

}
