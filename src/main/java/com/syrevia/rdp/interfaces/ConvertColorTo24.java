/*
 * Maps one int color value to its 24-bit form, returned as an int.
 */
package com.syrevia.rdp.interfaces;

public interface ConvertColorTo24 {
	
	int convertTo24(int color);

}
