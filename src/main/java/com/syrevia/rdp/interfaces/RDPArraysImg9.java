package com.syrevia.rdp.interfaces;

/**
 * Holds no image yet.
 */
public interface RDPArraysImg9 {

}
