/*
 * Byte buffer that RDP data objects encode into, adding nothing to ByteArrayOutputStream.
 */
package com.syrevia.rdp;

import java.io.ByteArrayOutputStream;

public class RDPDataBuffer extends ByteArrayOutputStream {
}
