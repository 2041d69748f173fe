/*
 * Merges the ten numbered RDPArraysImg interfaces into one type, so a single reference carries all
 * their members.
 */
package com.syrevia.rdp.interfaces;

public interface RDPArraysImg extends RDPArraysImg1, RDPArraysImg2, RDPArraysImg3,
					RDPArraysImg4, RDPArraysImg5, RDPArraysImg6, RDPArraysImg7, 
					RDPArraysImg8, RDPArraysImg9, RDPArraysImg10{

}
