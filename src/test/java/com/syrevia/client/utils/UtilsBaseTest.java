/*
 * Checks that UtilsBase writes numbers as 8-, 16-, 32- and 64-bit byte arrays in either byte order
 * and reads them back, and that it extracts bit fields. Reads share one Counter, which each call
 * advances past what it consumed.
 */
package com.syrevia.client.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.syrevia.client.interfaces.Counter;

public class UtilsBaseTest {

	@Test
	public void numbersWrittenAndReadBackInBothByteOrders() {
		// The flag true puts the low byte first, so 0x1234 becomes 34 12.
		assertArrayEquals(new byte[] {0x34, 0x12}, UtilsBase.getBytes16(0x1234, true));
		assertArrayEquals(new byte[] {0x12, 0x34}, UtilsBase.getBytes16(0x1234, false));
		assertArrayEquals(new byte[] {(byte) 0xEF, (byte) 0xBE, (byte) 0xAD, (byte) 0xDE}, UtilsBase.getBytes32(0xDEADBEEF, true));
		// The parts are joined in order: 1 + 2 + 2 + 4 + 4 + 8 + 8 = 29 bytes.
		byte[] data = UtilsBase.arraycopy(new byte[][] {
			UtilsBase.getBytes8(0xA5),
			UtilsBase.getBytes16(0xBEEF, true),
			UtilsBase.getBytes16(0xBEEF, false),
			UtilsBase.getBytes32(0x89ABCDEF, true),
			UtilsBase.getBytes32(0x89ABCDEF, false),
			UtilsBase.getBytes64(0x0123456789ABCDEFL, true),
			UtilsBase.getBytes64(0x0123456789ABCDEFL, false)});
		// Reads must follow the write order, since each one starts where the last stopped; the
		// final assert expects 29.
		Counter counter = new SimpleCounter();
		assertEquals(0xA5, UtilsBase.getBytes8(data, counter));
		assertEquals(0xBEEF, UtilsBase.getBytes16(data, counter, true));
		assertEquals(0xBEEF, UtilsBase.getBytes16(data, counter, false));
		assertEquals(0x89ABCDEF, UtilsBase.getBytes32(data, counter, true));
		// 0x89ABCDEF has its top bit set, so the long reader is compared with a long literal.
		assertEquals(0x89ABCDEFL, UtilsBase.getBytesLong32(data, counter, false));
		assertEquals(0x0123456789ABCDEFL, UtilsBase.getBytes64(data, counter, true));
		assertEquals(0x0123456789ABCDEFL, UtilsBase.getBytes64(data, counter, false));
		assertEquals(data.length, counter.getCounter());
	}

	@Test
	public void bitFields() {
		byte[] data = {(byte) 0x00, (byte) 0b00110100};
		// bits 10..13 of the array, bytes joined little-endian
		assertEquals(0b1101, UtilsBase.getBits(data, 10, 4, false));
		// Bits 2 through 4 of 0b110100 are 1, 0, 1.
		assertEquals(0b101, UtilsBase.getCutBits(0b110100, 2, 4));
		// A start at bit 16 lies past the 16-bit array and yields -1.
		assertEquals(-1, UtilsBase.getBits(data, 16, 1, false));
		// Starts at bit 10 and moves on by the 4 bits read, to 14.
		Counter bits = new SimpleCounter(10);
		assertEquals(0b1101, UtilsBase.getBits(data, bits, 4, false));
		assertEquals(14, bits.getCounter());
	}
}
