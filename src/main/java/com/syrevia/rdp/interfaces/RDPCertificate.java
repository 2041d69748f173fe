/*
 * Exposes a certificate's exponent and modulus as raw byte arrays.
 */
package com.syrevia.rdp.interfaces;

public interface RDPCertificate {

	byte[] getExponent();
	byte[] getModulus();

}
