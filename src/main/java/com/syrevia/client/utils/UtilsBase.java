/*
 * Static helpers for the client: random ID strings, string and list checks, and above all
 * conversions between numbers and byte arrays, bit extraction and hex dumps. Reading methods come
 * in two forms. One takes a fixed start position. The other takes a Counter and calls
 * incrementAfterCounter or plusCounter once per consumed unit, so successive calls on the same
 * Counter walk through a buffer. A boolean named reverse selects little-endian order (least
 * significant byte first) when true and big-endian when false. Many helpers delegate to a few core
 * overloads such as add, getCutBits, getBits and getBytes.
 */
package com.syrevia.client.utils;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Output;
import com.syrevia.client.interfaces.Variables;
import com.syrevia.client.interfaces.arrays.ArrayValues;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Implements Variables to reach ENTITIES, ENTITIES2, BYTES_NULL and hexString without
 * qualification; every method here is static.
 */
public class UtilsBase implements Variables {

  // ------------------------------------------------------------------------------------------------------
  // generate
  // ------------------------------------------------------------------------------------------------------

  public static String generateID() {
    // Delegates with a length of 10 characters.
    return generateID(10);
  }
 
  /**
   * Fills a new array of size bytes from a fresh java.util.Random; size 0 gives an empty array and
   * a negative size throws NegativeArraySizeException.
   */
  public static byte[] generateRandomBytes(int size) {
	  Random random = new Random();
	  byte[] bytes = new byte[size];
	  random.nextBytes(bytes);
	  return bytes;
  }
  
  /**
   * Builds the ID one character at a time until it reaches size; a size of 0 or less gives an
   * empty string.
   */
  public static String generateID(final int size) {
    Random random = new Random();
    StringBuffer sb = new StringBuffer();
    while (sb.length() < size) {
      // nextInt(60) yields 0 to 59: 0-9 map to digits, 10-35 to 'A'-'Z' and 36-59 to 'a'-'x'; e.g.
      // 37 gives 'b'.
      int val = random.nextInt(60);
      if (val >= 0 && val <= 9) sb.append((char)('0' + val));
      else if (val >= 10 && val <= 35) sb.append((char)('A' + val - 10));
      else if (val >= 36 && val <= 61) sb.append((char)('a' + val - 36));
      else sb.append("0");
    }
    return sb.toString();
  }
  
  /**
   * Joins part IDs, each of size characters, with delim between them but not after the last; e.g.
   * size 4, part 3, delim "-" gives three 4-character blocks joined by two dashes. A part of 0 or
   * less gives an empty string.
   */
  public static String generateID(final int size, final int part, final String delim, final CharactersCase charactersCase) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < part; i++) {
      sb.append(generateID(size)).append(i < part - 1 ? delim : "");
    }
    // The case step runs on the joined string, so letters in delim are converted too; any other
    // CharactersCase keeps the mixed case. charactersCase must not be null, since equals is called
    // on it.
    if (charactersCase.equals(CharactersCase.LOWER))
      return sb.toString().toLowerCase();
    else if (charactersCase.equals(CharactersCase.UPPER))
      return sb.toString().toUpperCase();
    else
      return sb.toString();
  }
  
  
  /**
   * Whitespace-only text counts as empty because the value is trimmed before the length test.
   */
  public static boolean empty(final String val) {
    if (val == null || val.trim().length() == 0) return true;
    return false;
  }
  
  /**
   * equalsIgnoreCase is called on val, so a null val throws NullPointerException when vals has
   * elements; null entries in vals just don't match.
   */
  public static boolean equalsIgnoreCase(final String val, final String[] vals) {
    for (String str: vals) {
      if (val.equalsIgnoreCase(str))
        return true;
    }
    return false;
  }
  
  /**
   * Uses val's equals, so val must not be null; an empty array gives false.
   */
  public static boolean equals(final Object val, final Object[] vals) {
    for (Object object: vals) {
      if (val.equals(object))
        return true;
    }
    return false;
  }
  
  public static boolean equals(final int val, final int[] vals) {
    for (int item: vals) {
      if (val == item)
        return true;
    }
    return false;
  }
  
  /**
   * True when val equals an element of any row; rows are searched in order and the first hit ends
   * the search.
   */
  public static boolean equals(final Object val, final Object[][] vals) {
    for (Object[] array: vals) {
      if (equals(val, array)) return true;
    }
    return false;
  }

  /**
   * Compares element by element after a length check, so two empty arrays are equal.
   */
  public static boolean equals(final byte[] array1, final byte[] array2) {
    if (array1.length != array2.length) return false;
    for (int i = 0; i < array1.length; i++) {
      if (array1[i] != array2[i]) return false;
    }
    return true;
  }

  /**
   * Checks whether array2 appears in array1 starting at index. An index or length that runs past
   * array1 raises an exception, which is caught and reported as false. An empty array2 gives true
   * for any index.
   */
  public static boolean equals(final byte[] array1, final int index, final byte[] array2) {
	try {		
		for (int i = 0; i < array2.length; i++) {
		  if (array1[index + i] != array2[i]) return false;
	  }
	} catch (Exception e) {
		return false;
	}
	return true;
  }

  public static boolean equals(final int[] array1, final int[] array2) {
    if (array1.length != array2.length) return false;
    for (int i = 0; i < array1.length; i++) {
      if (array1[i] != array2[i]) return false;
    }
    return true;
  }

  
  /**
   * Bounds are inclusive and may come in either order; e.g. isBetween(5, 10, 1) swaps them to
   * 1..10 and returns true.
   */
  public static boolean isBetween(final int val, final int val1, final int val2) {
    int tmp1 = val1, tmp2 = val2;
    if (val1 > val2) {
      tmp1 = val2; tmp2 = val1;
    }    
    if (val >= tmp1 && val <= tmp2)
      return true;
    return false;
  }
  
  /**
   * True only when every bit of flag is set in val; e.g. isFlag(0x0B, 0x03) is true, isFlag(0x09,
   * 0x03) is false, and a flag of 0 always gives true.
   */
  public static boolean isFlag(final int val, final int flag) {
    if ((val & flag) == flag)
      return true;
    return false;
  }
  
  /**
   * oldStr is a regular expression for replaceAll. The loop repeats the replacement until a pass
   * leaves the length unchanged, so matches created by a replacement are handled too. E.g.
   * remove("a   b", "  ", " ") goes from three spaces to two, then to one, and stops.
   */
  public static String remove(String val, final String oldStr, final String newStr) {
    String tmp = val.replaceAll(oldStr, newStr);
    for (; tmp.length() != val.length(); val = tmp, tmp = val.replaceAll(oldStr, newStr)) {
    }
    return val;
  }
  
  /**
   * Treats vals as key/value pairs. Only rows of exactly two elements are checked, and the first
   * element of each must not be null. Returns the second element of the first row whose first
   * equals val, or null when none match.
   */
  public static Object getVal(final Object val, final Object[][] vals) {
    for (Object[] array: vals) {
      if (array.length == 2 && array[0].equals(val))
        return array[1];
    }
    return null;
  }
  
  /**
   * Because it relies on getVal returning non-null, a key that is present but mapped to null
   * counts as absent.
   */
  public static boolean containsVal(final Object val, final Object[][] vals) {
    if (getVal(val, vals) != null)
      return true;
    return false;
  }
  
  public static String listToString(final List<String> list) {
    return listToString(list, ",");
  }
  
  /**
   * The first flag lets only the first name go in without a leading delimiter; an empty list
   * yields "".
   */
  public static String listToString(final List<String> list, final String delim) {
    boolean first = true;
    StringBuffer sb = new StringBuffer("");
    for (String name: list) {
      add(sb, name, delim, first);
      first = false;
    }
    return sb.toString();
  }
  
  /**
   * checkAbsent is called with the first two lists swapped, so remove collects every element of
   * list that is not in sample. Those are then removed from list, leaving only names also found in
   * sample. remove is appended to, so entries already in it are removed from list as well.
   */
  public static void checklist(final List<String> list, final List<String> sample, final List<String> remove) {
    checkAbsent(sample, list, remove);
    // List.remove(Object) deletes one occurrence per call; a duplicated name is collected once per
    // occurrence, so each copy is removed.
    for (String name: remove) {
      list.remove(name);
    }
  }
  
  /**
   * Appends to absent each element of sample missing from list; absent is not cleared first.
   */
  public static void checkAbsent(final List<String> list, final List<String> sample, final List<String> absent) {
    for (String name: sample) {
      if (!list.contains(name))
        absent.add(name);
    }
  }
  
  /**
   * Appends to attend each element of sample that list contains; attend is not cleared first.
   */
  public static void checkAttend(final List<String> list, final List<String> sample, final List<String> attend) {
    for (String name: sample) {
      if (list.contains(name))
        attend.add(name);
    }
  }
  
  /**
   * One pass over sample puts every element into exactly one of absent or attend.
   */
  public static void checkAbsentAndAttend(final List<String> list, final List<String> sample, final List<String> absent, final List<String> attend) {
    for (String name: sample) {
      if (!list.contains(name))
        absent.add(name);
      else
        attend.add(name);
    }
  }
  
  public static void add(final StringBuffer sb, final String str, final boolean first) {
    add(sb, str, ",", first);
  }
  
  /**
   * The caller tracks the first-item state, unlike the three-argument overload below, which infers
   * it from the buffer length.
   */
  public static void add(final StringBuffer sb, final String str, final String delim, final boolean first) {
    if (first)
      sb.append(str);
    else
      sb.append(delim).append(str);
  }
  
  public static void add(final StringBuffer sb, final String str) {
    add(sb, str, ",");
  }
  
  /**
   * An empty buffer is taken as the start, so no delimiter precedes the first item; if that item
   * was an empty string, the next one is also appended without a delimiter.
   */
  public static void add(final StringBuffer sb, final String str, final String delim) {
    if (sb.length() == 0)
      sb.append(str);
    else
      sb.append(delim).append(str);
  }
  
  /**
   * Returns the position of the first element equal to val, or -1; val must not be null.
   */
  public static int getIndex(final Object val, final Object[] vals) {
    for (int i = 0; i < vals.length; i++) {
      if (val.equals(vals[i]))
        return i;
    }
    return -1;
  }
  
  /**
   * Compares val with column index of each row; every row needs at least index+1 elements, or
   * ArrayIndexOutOfBoundsException is thrown.
   */
  public static int getIndex(final Object val, final Object[][] vals, final int index) {
    for (int i = 0; i < vals.length; i++) {
      if (val.equals(vals[i][index]))
        return i;
    }
    return -1;
  }
  
  /**
   * E.g. addIfNot("dir", "/") gives "dir/", while "dir/" is returned as is.
   */
  public static String addIfNot(final String val, final String suffix) {
	return val + (val.endsWith(suffix) ? "" : suffix);  
  }
  
  public static int indexOf(final byte[] bMain, final byte[] bCheck) {
	return indexOf(bMain, bCheck, 0);  
  }
  
  /**
   * Scans from fromIndex for the first byte of bCheck and confirms the rest with check; bCheck
   * must have at least one element because bCheck[0] is read. A match that would run past the end
   * of bMain is rejected by check and the scan moves on; -1 means not found.
   */
  public static int indexOf(final byte[] bMain, final byte[] bCheck, final int fromIndex) {
	for (int i = fromIndex; i < bMain.length; i++) {
	  if (bMain[i] == bCheck[0]) {
		if (check(bMain, bCheck, i))
		  return i;
	  }
	}
    return -1;
  }
  
  /**
   * Any out-of-range access, including a negative fromIndex, is caught and reported as a mismatch.
   */
  public static boolean check(final byte[] bMain, final byte[] bCheck, final int fromIndex) {
	try {		
		for (int i = 0; i < bCheck.length; i++) {
			if (bMain[fromIndex + i] != bCheck[i]) return false;
		}
	} catch (Exception ex) {
		return false;
	}
	return true;
  }
  
  /**
   * Computes h = 31*h + c over the characters, the same formula String.hashCode uses, in int
   * arithmetic that wraps on overflow, and returns it as decimal text; e.g. "ab" gives 31*97 + 98
   * = 3105.
   */
  public static String getStringName(final String value) {
	  int hash = 0;
	  if (hash == 0) {
		  int offset = 0;
		  char val[] = value.toCharArray();
		  for (int i = 0, len = value.length(); i < len; i++) {
			hash = 31 * hash + val[offset++];
		  }
	  }
	  return Integer.toString(hash);
  }
  
  /**
   * Trims first, then cuts or pads to exactly size characters; e.g. ("  ab ", 4, '.') gives "ab.."
   * and ("abcdef", 4, '.') gives "abcd".
   */
  public static String getStringBySize(final String val, final int size, final char simbol) {
	String tmp = val.trim();
	if (tmp.length() > size) {
		return tmp.substring(0, size);
	} else if (tmp.length() < size) {				
		StringBuffer sb = new StringBuffer(tmp);
		while (sb.length() != size)  {
			sb.append(simbol);
		}
		return sb.toString();
	}
	return tmp;
  }

  /**
   * Searches every string in the nested arrays for one equal to value; elements must be non-null
   * because equals is called on each.
   */
  public static boolean isField(final String[][][] fields, final String value) {
	for (String[][] array: fields) {
		if (isField(array, value)) return true;
	}
	return false;
  }

  public static boolean isField(final String[][] fields, final String value) {
	for (String[] array: fields) {
		if (isField(array, value)) return true;
	}
	return false;
  }

  public static boolean isField(final String[] fields, final String value) {
	for (String field: fields) {
	  if (field.equals(value)) return true;	
	}
	return false;
  }

  /**
   * Applies the ENTITIES rows in table order, replacing every regex match of column 0 with column
   * 1. Row order matters when one replacement produces text a later row matches. The indexOf test
   * is a literal search that only skips rows whose key text is absent.
   */
  public static String replaceXMLEntities(String val) {		
	for (int i = 0; i < ENTITIES.length; i++) {
      if (val.indexOf(ENTITIES[i][0]) != -1)
        val = val.replaceAll(ENTITIES[i][0], ENTITIES[i][1]);
	}
	return val;
  }
  
  /**
   * If the trimmed value starts with first and the last occurrence of last begins at the final
   * index, one character is dropped from each end, whatever the lengths of first and last; e.g.
   * removeString("\"abc\"", "\"") gives abc. A null value is returned unchanged.
   */
  public static String removeString(String value, final String first, final String last) {
    if (value != null) {
      value = value.trim();
      if (value.indexOf(first) == 0 && value.lastIndexOf(last) == value.length() - 1) {
        value = value.substring(1, value.length() - 1);
      }
    }
    return value;
  }
  
  public static String removeString(final String value, final String str) {
    return removeString(value, str, str);
  }
  
  /**
   * Uses CR LF as the default delimiter.
   */
  public static String arrayToString(final ArrayValues arrayValues) {
	return arrayToString(arrayValues, "\r\n");
  }
  
  /**
   * Each entry is written as its value, a comma, then its shown value, with delim between entries.
   */
  public static String arrayToString(final ArrayValues arrayValues, final String delim) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < arrayValues.getArrayValuesSize(); i++) {
		add(sb, arrayValues.getArrayValueAt(i) + "," + arrayValues.getShowArrayValueAt(i), delim);
	}
	return sb.toString();
  }
  
  public static String arrayToString(final String[] array) {
	return arrayToString(array, "\r\n");
  }
  
  /**
   * The delimiter is appended after every element, and trim() removes the trailing one only when
   * it is whitespace such as CR LF. Trimming also strips leading whitespace of the first element.
   * With "," the result ends in a comma; an empty array gives "".
   */
  public static String arrayToString(final String[] array, final String delim) {
	StringBuffer sb = new StringBuffer();
	for (String string: array) {
		sb.append(string).append(delim);
    }
	return sb.toString().trim();
  }
  
  /**
   * Reverses encodingString: replaces each regex match of ENTITIES2 column 1 with column 0, rows
   * in table order.
   */
  public static String decodingString(String val) {		
	for (int i = 0; i < ENTITIES2.length; i++) {
      if (val.indexOf(ENTITIES2[i][1]) != -1)
        val = val.replaceAll(ENTITIES2[i][1], ENTITIES2[i][0]);
	}
	return val;
  }

  
  /**
   * Replaces each regex match of ENTITIES2 column 0 with column 1, so this method and
   * decodingString map between the two columns of one table.
   */
  public static String encodingString(String val) {  	
	for (int i = 0; i < ENTITIES2.length; i++) {
	  if (val.indexOf(ENTITIES2[i][0]) != -1)
	    val = val.replaceAll(ENTITIES2[i][0], ENTITIES2[i][1]);
	}
	return val;
  }

  // ------------------------------------------------------------------------------------------------------
  // get bytes from number
  // ------------------------------------------------------------------------------------------------------

  public static byte[] getBytes(final long val, boolean reverse, final int count) {
    // Writes the low count bytes of val; with reverse the least significant byte comes first. E.g.
    // val 0x1234 and count 2 give {0x34, 0x12} with reverse and {0x12, 0x34} without. Shift
    // distances of 64 or more are reduced modulo 64 by Java.
    byte[] bytes = new byte[count];
    if (reverse) {
      for (int i = 0; i < count; i++) { 
        bytes[i] = (byte) (val >> i * 8 & 0xFFL);
      } 
    } else {
      for (int i = 0; i < count; i++) {
        bytes[i] = (byte) ((val >> (count - 1 - i) * 8) & 0xFFL);
      }
    }
    return bytes;
  }
  
  /**
   * Same layout for int. A count above 4 repeats bytes, because an int shift uses only the low
   * five bits of its distance.
   */
  public static byte[] getBytes(final int val, boolean reverse, final int count) {
    byte[] bytes = new byte[count];
    if (reverse) {
      for (int i = 0; i < count; i++) { 
        bytes[i] = (byte) (val >> i * 8 & 0xFF);
      } 
    } else {
      for (int i = 0; i < count; i++) {
    	bytes[i] = (byte) ((val >> (count - 1 - i) * 8) & 0xFF);
      }
    }
    return bytes;
  }
  
  // ------------------------------------------------------------------------------------------------------
  // get number from bytes
  // ------------------------------------------------------------------------------------------------------
  
  public static int getBytes(final byte[] bytes, final Counter counter, boolean reverse, final int count, int[] masks) {
    // Assembles count bytes into an int, calling counter.incrementAfterCounter once per byte to
    // get each index. masks[i], when present, is ANDed into the i-th byte read; masks shorter than
    // count leave later bytes unmasked. E.g. bytes {0x12, 0x34} give 0x3412 with reverse and
    // 0x1234 without.
    int val = 0;
    int tmp = 0;
    if (reverse) {
      for (int i = 0; i < count; i++) {
        tmp = byteToInt(bytes[counter.incrementAfterCounter()]);
        if (masks != null && i < masks.length) tmp &= masks[i];
        val += tmp << i * 8;
      }
      return val;
    }
    for (int i = 0; i < count; i++) {
      tmp = byteToInt(bytes[counter.incrementAfterCounter()]);
      if (masks != null && i < masks.length) tmp &= masks[i];
      val += tmp << (count - 1 - i) * 8;
    }
    return val;
  }
  
  /**
   * Same assembly from a fixed offset; offset is a local copy, so the caller's variable is not
   * advanced.
   */
  public static int getBytes(final byte[] bytes, int offset, boolean reverse, final int count, int[] masks) {
    int val = 0;
    int tmp = 0;    
    if (reverse) {
      for (int i = 0; i < count; i++) {
        tmp = byteToInt(bytes[offset++]);
        if (masks != null && i < masks.length) tmp &= masks[i];
        val += tmp << i * 8;
      }
      return val;
    }
    for (int i = 0; i < count; i++) {
      tmp = byteToInt(bytes[offset++]);
      if (masks != null && i < masks.length) tmp &= masks[i];
      val += tmp << (count - 1 - i) * 8;
    }
    return val;
  }
  
  /**
   * Reads without masks.
   */
  public static int getBytes(final byte[] bytes, final Counter counter, boolean reverse, final int count) {
    return getBytes(bytes, counter, reverse, count, null);
  }
  
  /**
   * Keeps only the low 8 bits; e.g. 0x1FF gives {(byte) 0xFF}.
   */
  public static byte[] getBytes8(int val) {
    return new byte[] { (byte) (val & 0xFF) }; 
  }
  
  /**
   * The short is sign-extended when shifted, but the 0xFF masks keep bits 0-15 only; e.g. (short)
   * -2 gives {0xFF, 0xFE} big-endian.
   */
  public static byte[] getBytes16(short val, boolean reverse) {
    if (reverse)
      return new byte[] {(byte) (val & 0xFF), (byte) ((val >> 8) & 0xFF)};
    else
      return new byte[] {(byte) ((val >> 8) & 0xFF), (byte) (val & 0xFF)};
  }
  
  /**
   * Only the low 16 bits are written; e.g. 0x12345 big-endian gives {0x23, 0x45}.
   */
  public static byte[] getBytes16(int val, boolean reverse) {
    if (reverse)
      return new byte[] {(byte) (val & 0xFF), (byte) ((val >> 8) & 0xFF)};
    else
      return new byte[] {(byte) ((val >> 8) & 0xFF), (byte) (val & 0xFF)};
  }
  
  /**
   * E.g. 0x01020304 gives {1, 2, 3, 4} big-endian and {4, 3, 2, 1} with reverse.
   */
  public static byte[] getBytes32(int val, boolean reverse) {
    if (reverse)
      return new byte[] {(byte) (val & 0xFF), (byte) ((val >> 8) & 0xFF), (byte) ((val >> 16) & 0xFF), (byte) ((val >> 24) & 0xFF)};
    else
      return new byte[] {(byte) ((val >> 24) & 0xFF), (byte) ((val >> 16) & 0xFF), (byte) ((val >> 8) & 0xFF), (byte) (val & 0xFF)};
  }

  /**
   * Only the low 32 bits are written, so values up to 0xFFFFFFFF round-trip through
   * getBytesLong32.
   */
  public static byte[] getBytes32(long val, boolean reverse) {
    if (reverse)
      return new byte[] {(byte) (val & 0xFFL), (byte) ((val >> 8) & 0xFFL), (byte) ((val >> 16) & 0xFFL), (byte) ((val >> 24) & 0xFFL)};
    else
      return new byte[] {(byte) ((val >> 24) & 0xFFL), (byte) ((val >> 16) & 0xFFL), (byte) ((val >> 8) & 0xFFL), (byte) (val & 0xFFL)};
  }

  /**
   * The 8 big-endian bytes are passed to BigInteger as a positive magnitude, so a set top bit
   * gives a value above Long.MAX_VALUE.
   */
  public static BigInteger unsignedLongToBigInteger(long val) {
    return new BigInteger(1, getBytes64(val, false));    
  }
  
  /**
   * toByteArray gives the minimal big-endian two's-complement form, which may be shorter than 8
   * bytes or carry an extra leading sign byte. Shorter arrays are right-aligned into 8 zero bytes;
   * longer ones keep their last 8. E.g. 2^64-1 yields nine bytes, 0x00 then eight 0xFF; the last
   * eight give -1L, inverting unsignedLongToBigInteger.
   */
  public static long  bigIntegerToUnsignedLong(BigInteger bigInteger) {  
	byte[] bytesLong = new byte[8];
	byte[] bytes = bigInteger.toByteArray();
	if (bytes.length <= 8) {
		for (int i = 0; i < bytes.length; i++) {
			bytesLong[i + (bytesLong.length - bytes.length)] = bytes[i];	
		}
	} else if (bytes.length > 8) {
		for (int i = 0; i < bytesLong.length; i++) {
			bytesLong[i] = bytes[i + (bytes.length - bytesLong.length)];	
		}	
	}
    return UtilsBase.getBytes64(bytesLong, 0, false);    
  }
  
  /**
   * E.g. 0x0102030405060708L gives bytes 1 to 8 big-endian and 8 down to 1 with reverse.
   */
  public static byte[] getBytes64(long val, boolean reverse) {
    if (reverse)
      return new byte[] {(byte) (val & 0xFFL), (byte) ((val >> 8) & 0xFFL), (byte) ((val >> 16) & 0xFFL), (byte) ((val >> 24) & 0xFFL),
                         (byte) ((val >> 32) & 0xFFL), (byte) ((val >> 40) & 0xFFL), (byte) ((val >> 48) & 0xFFL), (byte) ((val >> 56) & 0xFFL)};
    else
      return new byte[] {(byte) ((val >> 56) & 0xFFL), (byte) ((val >> 48) & 0xFFL), (byte) ((val >> 40) & 0xFFL), (byte) ((val >> 32) & 0xFFL),
                         (byte) ((val >> 24) & 0xFFL), (byte) ((val >> 16) & 0xFFL), (byte) ((val >> 8) & 0xFFL), (byte) (val & 0xFFL)};
  }

  /**
   * Returns the byte at the index from counter.incrementAfterCounter as an unsigned value from 0
   * to 255.
   */
  public static int getBytes8(byte[] bytes, final Counter counter) {
    return byteToInt(bytes[counter.incrementAfterCounter()]);
  }

  public static int getBytes8(final byte[] bytes, final int pos) {
    return byteToInt(bytes[pos]);
  }
  
  /**
   * Returns the raw signed byte, unlike getBytes8.
   */
  public static byte getByte(byte[] bytes, final Counter counter) {
    return bytes[counter.incrementAfterCounter()]; 
  }
  
  /**
   * @param bytes byte array
   * @param reverse true - little-endian, false - big-endian
   */
  public static int getBytes16(byte[] bytes, final Counter counter, final boolean reverse) {
    // Java evaluates the operands of + left to right, so the first incrementAfterCounter call
    // reads the first byte; with reverse that byte is the low one.
    if (reverse) {
      return byteToInt(bytes[counter.incrementAfterCounter()]) + 
             (byteToInt(bytes[counter.incrementAfterCounter()]) << 8);
    } else {
      return (byteToInt(bytes[counter.incrementAfterCounter()]) << 8) + 
             byteToInt(bytes[counter.incrementAfterCounter()]);
    }
  }
  
  /**
   * @param bytes byte array
   * @param reverse true - little-endian, false - big-endian
   */
  public static short getShort(byte[] bytes, final Counter counter, final boolean reverse) {
    // intToShort keeps 16 bits, so sums of 0x8000 or more become negative; e.g. {0xFF, 0xFE}
    // big-endian gives -2.
    if (reverse) {
      return intToShort((byteToInt(bytes[counter.incrementAfterCounter()]) + 
                         (byteToInt(bytes[counter.incrementAfterCounter()]) << 8)));
    } else {
      return intToShort(((byteToInt(bytes[counter.incrementAfterCounter()]) << 8) + 
                          byteToInt(bytes[counter.incrementAfterCounter()])));
    }
  }
  
  /**
   * The unmasked high byte is sign-extended when shifted, but the char cast keeps only 16 bits, so
   * {0x80, 0x41} big-endian still gives char 0x8041. The low byte is masked so its sign bits can't
   * spill into the high byte.
   */
  public static char getChar(byte[] bytes, final Counter counter, final boolean reverse) {
    if (reverse) {
      return (char) ((bytes[counter.incrementAfterCounter()] & 0xFF) |
                      (bytes[counter.incrementAfterCounter()] << 8));
    } else {
      return (char) ((bytes[counter.incrementAfterCounter()] << 8) |
                      (bytes[counter.incrementAfterCounter()] & 0xFF));
    }
  }
  
  /**
   * @param bytes byte array
   * @param pos start position
   * @param reverse true - little-endian, false - big-endian
   */
  public static int getBytes16(byte[] bytes, final int pos, final boolean  reverse) {
	// Reads through a local copy of pos; the result lies in 0 to 65535.
	int _pos = pos;
    if (reverse) {
      return byteToInt(bytes[_pos++]) + 
             (byteToInt(bytes[_pos++]) << 8);
    } else {
      return (byteToInt(bytes[_pos++]) << 8) + 
             byteToInt(bytes[_pos++]);
    }
  }
  
  /**
   * @param bytes byte array
   * @param reverse true - little-endian, false - big-endian
   */
  public static int getBytes32(byte[] bytes, final Counter counter, final boolean reverse) {
    // The top byte shifted by 24 can set the int sign bit, so values of 0x80000000 and above come
    // back negative; getBytesLong32 gives the unsigned range.
    if (reverse) {
      return byteToInt(bytes[counter.incrementAfterCounter()]) + 
             (byteToInt(bytes[counter.incrementAfterCounter()]) << 8) + 
             (byteToInt(bytes[counter.incrementAfterCounter()]) << 16) + 
             (byteToInt(bytes[counter.incrementAfterCounter()]) << 24);
    } else {
      return (byteToInt(bytes[counter.incrementAfterCounter()]) << 24) + 
             (byteToInt(bytes[counter.incrementAfterCounter()]) << 16) + 
             (byteToInt(bytes[counter.incrementAfterCounter()]) << 8) + 
              byteToInt(bytes[counter.incrementAfterCounter()]);
    }
  }

  /**
   * @param bytes byte array
   * @param pos start position
   * @param reverse true - little-endian, false - big-endian
   */
  public static int getBytes32(byte[] bytes, final int pos, final boolean reverse) {
	// Same as the Counter overload but reads from a fixed pos through a local copy.
	int _pos = pos;
    if (reverse) {
      return byteToInt(bytes[_pos++]) + 
             (byteToInt(bytes[_pos++]) << 8) + 
             (byteToInt(bytes[_pos++]) << 16) + 
             (byteToInt(bytes[_pos++]) << 24);
    } else {
      return (byteToInt(bytes[_pos++]) << 24) +
             (byteToInt(bytes[_pos++]) << 16) + 
             (byteToInt(bytes[_pos++]) << 8) + 
              byteToInt(bytes[_pos++]);
    }
  }

  /**
   * byteToLong makes each term a non-negative long, so the result stays within 0 to 0xFFFFFFFF;
   * e.g. four 0xFF bytes give 4294967295 rather than -1.
   */
  public static long getBytesLong32(byte[] bytes, final Counter counter, final boolean reverse) {
    if (reverse) {
      return byteToLong(bytes[counter.incrementAfterCounter()]) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 8) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 16) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 24);
    } else {
      return (byteToLong(bytes[counter.incrementAfterCounter()]) << 24) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 16) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 8) + 
              byteToLong(bytes[counter.incrementAfterCounter()]);
    }
  }
  
  /**
   * Same as the Counter overload but reads from a fixed pos.
   */
  public static long getBytesLong32(byte[] bytes, final int pos, final boolean reverse) {
    int _pos = pos;
      if (reverse) {
        return byteToLong(bytes[_pos++]) + 
               (byteToLong(bytes[_pos++]) << 8) + 
               (byteToLong(bytes[_pos++]) << 16) + 
               (byteToLong(bytes[_pos++]) << 24);
      } else {
        return (byteToLong(bytes[_pos++]) << 24) +
               (byteToLong(bytes[_pos++]) << 16) + 
               (byteToLong(bytes[_pos++]) << 8) + 
                byteToLong(bytes[_pos++]);
      }
  }
  
  /**
   * @param bytes byte array
   * @param reverse true - little-endian, false - big-endian
   */
  public static long getBytes64(byte[] bytes, final Counter counter, final boolean reverse) {
    // All terms are non-negative longs; the top byte shifted by 56 supplies the sign, so the sum
    // is the exact two's-complement long.
    if (reverse) {
      return  byteToLong(bytes[counter.incrementAfterCounter()]) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 8) +   
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 16) +
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 24) +
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 32) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 40) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 48) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 56);
    } else {
      return (byteToLong(bytes[counter.incrementAfterCounter()]) << 56) +  
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 48) +  
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 40) +
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 32) +
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 24) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 16) + 
             (byteToLong(bytes[counter.incrementAfterCounter()]) << 8) + 
              byteToLong(bytes[counter.incrementAfterCounter()]);
    }
  }

  /**
   * @param bytes byte array
   * @param pos start position
   * @param reverse true - little-endian, false - big-endian
   */
  public static long getBytes64(byte[] bytes, final int pos, final boolean reverse) {
	// bigIntegerToUnsignedLong calls this with pos 0 in big-endian order.
	int _pos = pos;
    if (reverse) {
      return byteToLong(bytes[_pos++]) + 
             (byteToLong(bytes[_pos++]) << 8) +   
             (byteToLong(bytes[_pos++]) << 16) +
             (byteToLong(bytes[_pos++]) << 24) +
             (byteToLong(bytes[_pos++]) << 32) + 
             (byteToLong(bytes[_pos++]) << 40) + 
             (byteToLong(bytes[_pos++]) << 48) + 
             (byteToLong(bytes[_pos++]) << 56);
    } else {
      return (byteToLong(bytes[_pos++]) << 56) +  
             (byteToLong(bytes[_pos++]) << 48) +  
             (byteToLong(bytes[_pos++]) << 40) +
             (byteToLong(bytes[_pos++]) << 32) +
             (byteToLong(bytes[_pos++]) << 24) + 
             (byteToLong(bytes[_pos++]) << 16) + 
             (byteToLong(bytes[_pos++]) << 8) + 
              byteToLong(bytes[_pos++]);
    }
  }
  
  /**
   * Uses the whole array as the source.
   */
  public static byte[] getByteFor4Int(byte[] bytes, boolean reverse) {
	return getByteFor4Int(bytes, 0, bytes.length, reverse);
  }
  
  /**
   * Widens the slice to 4 bytes.
   */
  public static byte[] getByteFor4Int(byte[] bytes, int pos, int size, boolean reverse) {
	return getByteFor(bytes, pos, size, 4, reverse);
  }
  
  /**
   * Copies size bytes from pos into a zeroed array of sizeBytes bytes, keeping the byte order:
   * with reverse they fill the low indices, otherwise they are right-aligned. If size exceeds
   * sizeBytes nothing is copied, the result stays zero and the sign step is skipped.
   */
  public static byte[] getByteFor(byte[] bytes, int pos, int size, int sizeBytes, boolean reverse) {
	boolean negative = false;
	byte[] out = new byte[sizeBytes];
	// The sign test reads the last source byte in little-endian order and the first in big-endian,
	// the most significant byte either way.
	if (reverse) {
	    negative = isFlag(byteToInt(bytes[pos + size - 1]), 0x80);
	} else {
	    negative = isFlag(byteToInt(bytes[pos]), 0x80);
	}
	if (size == sizeBytes) {
	  for (int i = 0; i < out.length; i++) {
        out[i] = bytes[pos + i];
	  }
    } else if (size < sizeBytes) {
      if (reverse) {
        for (int i = 0; i < size; i++) {
          out[i] = bytes[pos + i];
        }
      } else {
        for (int i = 0; i < size; i++) {
          out[out.length - i - 1] = bytes[pos + size - i - 1];
        }
      }
    }
    // A set sign bit is moved, not extended: bit 7 is cleared on the most significant copied byte
    // and set on the most significant output byte. E.g. big-endian {0x81, 0x02} widened to 4
    // becomes {0x00, 0x00, 0x81, 0x02}, then {0x80, 0x00, 0x01, 0x02}. When size equals sizeBytes
    // both steps hit the same byte, leaving it unchanged.
    if (negative && size <= sizeBytes) {
      if (reverse) {
        out[size - 1] = intToByte(byteToInt(out[size - 1]) & 0x7F); // убираю минус байты
        out[out.length - 1] = intToByte(byteToInt(out[out.length - 1]) | 0x80); // сигнал если вызвать getByteFor4Int то знак в больший конец поставится	        
      } else {
  	    out[sizeBytes - size] = intToByte(byteToInt(out[sizeBytes - size]) & 0x7F); // убираю минус байты
	    out[0] = intToByte(byteToInt(out[0]) | 0x80); // сигнал если вызвать getByteFor4Int то знак в больший конец поставится
      }
    }
	return out;
  }
  
  /**
   * Delegates with BYTES_NULL as the source and 0 as the filler.
   */
  public static byte[] getBytesBySyze(final int size) {
	  return getBytesBySyze(BYTES_NULL, size, (byte)0);
  }

  public static byte[] getBytesBySyze(final byte[] inBytes, final int size) {
	  return getBytesBySyze(inBytes, size, (byte)0);
  }

  public static byte[] getBytesBySyze(final int size, final byte defaultByte) {
	  return getBytesBySyze(BYTES_NULL, size, defaultByte);
  }

  /**
   * Fills size bytes with defaultByte, then copies as many leading bytes of inBytes as fit; e.g.
   * {1, 2, 3} with size 5 and filler 0 gives {1, 2, 3, 0, 0}, and with size 2 gives {1, 2}.
   */
  public static byte[] getBytesBySyze(final byte[] inBytes, final int size, final byte defaultByte) {
	  byte[] bytes = new byte[size];
	  for (int i = 0; i < bytes.length; i++) {
		  bytes[i] = defaultByte;
	  }
	  int length = inBytes.length;
	  if (length > size) length = size;
	  System.arraycopy(inBytes, 0, bytes, 0, length);
	  return bytes;
  }
  
  /**
   * True when length more bytes fit between counter.getCounter() and the end; with length 0 it
   * only checks that the position is at most bytes.length.
   */
  public static boolean isBytes(final byte[] bytes, final Counter counter, final int length) {
	if (counter.getCounter() + length <= bytes.length)
	  return true;
	return false;
  }
  
  public static boolean isBytes(final byte[] bytes, final Counter counter) {
	return isBytes(bytes, counter, 0);
  }
  
  /**
   * The comparison is signed, so any negative value counts as 0xFF or less and gets 1; e.g. 0x1234
   * needs 2 bytes and 0x123456 needs 3.
   */
  public static int getMinByteCountFor(int val) {
    if (val <= 0xFF)
      return 1;
    if (val <= 0xFFFF)
      return 2;
    if (val <= 0xFFFFFF)
      return 3;
    return 4;
  }

  /**
   * Gives the unsigned view; e.g. (short) -1 gives 65535.
   */
  public static int shortToInt(short s) {
    return s & 0xFFFF;
  }
  
  /**
   * Keeps bits 0-15; e.g. 0x18000 gives (short) 0x8000, which is -32768.
   */
  public static short intToShort(int i) {
    return (short)(i & 0xFFFF);
  }
  
  /**
   * Gives the unsigned value; e.g. (byte) -1 gives 255.
   */
  public static int byteToInt(byte b) {
    return b & 0xFF;
  }
  
  public static long byteToLong(byte b) {
    return b & 0xFFL;
  }
  
  public static byte intToByte(int i) {
    return intToLowByte(i);
  }

  /**
   * Takes bits 8-15; e.g. 0x1234 gives 0x12.
   */
  public static byte intToHighByte(int i) {
    return (byte) ((i >> 8) & 0xFF);
  }

  public static byte intToLowByte(int i) {
    return (byte) (i & 0xFF);
  }

  /**
   * Bit position 0 is the least significant bit.
   */
  public static boolean isBit(byte val, int bitPos) {
    if (getBit(val, bitPos) == 1)
      return true;
    return false;
  }
  
  /**
   * The byte is first masked to 0-255, so positions above 7 read as 0.
   */
  public static int getBit(byte val, int bitPos) {
    return getCutBits(byteToInt(val), bitPos, bitPos);
  }
  
  public static int getBit(int val, int bitPos) {
    return getCutBits(val, bitPos, bitPos);
  }
  
  public static int getBit(long val, int bitPos) {
    return (int) getCutBits(val, bitPos, bitPos);
  }

  /**
   * The value from incrementAfterCounter is used as a bit offset here, not a byte index.
   */
  public static int getBit(byte[] bytes, final Counter counter, final boolean reverse) {
	return getBit(bytes, counter.incrementAfterCounter(), reverse);
  }
  
  public static int getBit(byte[] bytes, final int pos, final boolean reverse) {
    return getBits(bytes, pos, 1, reverse);
  }
  
  /**
   * The value from incrementAfterCounter(count) is used as the bit offset, so this Counter counts
   * bits.
   */
  public static int getBits(byte[] bytes, final Counter counter, final int count, final boolean reverse) {
	return getBits(bytes, counter.incrementAfterCounter(count), count, reverse);
  }

  /**
   * Loads every byte the bit range touches into one int, first byte lowest, then shifts and masks
   * out count bits, so the loaded bytes must fit an int. Returns -1 when the first byte lies past
   * the end of the array.
   */
  public static int getBits(byte[] bytes, final int offset, final int count, final boolean reverse) {
	int indexByte1 = offset / 8;
	int indexByte2 = (offset + count - 1) / 8;
	int posBit1 = offset - indexByte1 * 8;
	if (indexByte1 >= bytes.length) return -1;
	// When the last byte is missing only the first byte is loaded, so bits beyond it read as 0.
	if (indexByte2 >= bytes.length) indexByte2 = indexByte1; 
	int val = getBytes(bytes, indexByte1, true, indexByte2 - indexByte1 + 1, null);
	// With reverse the bit position is counted from the high end of the loaded bytes, so the shift
	// is size*8 - posBit1 - count instead of posBit1.
	if (reverse) {
	  // E.g. bytes {0xB0}, offset 0 and count 3: this branch shifts by 8-0-3 = 5 and gives 0b101 =
	  // 5, while the other branch shifts by 0 and gives 0xB0 & 7 = 0.
	  int size = indexByte2 - indexByte1 + 1;
      val = val >> (size * 8 - posBit1 - count);
	} else {
      val = val >> posBit1;
	}
    // Builds a mask of the count lowest bits; e.g. count 3 gives 0b111.
    int mask = 0;
    for (int i = 0; i < count; i++) {
      mask = (1 << i) | mask;
    }
	  val = val & mask;
	return val;
  }

  public static int getCutBits(byte val, int firstBit, int lastBit) {
    return getCutBits(byteToInt(val), firstBit, lastBit);
  }
  
  /**
   * Accepts the bit range in either order and returns bits first..last inclusive, moved down to
   * bit 0; e.g. val 0b110100 with bits 2..4 uses mask 0b11100, keeps 0b10100 and shifts it to
   * 0b101 = 5.
   */
  public static int getCutBits(int val, int firstBit, int lastBit) {
    int num = 0; 
    int first = firstBit, last = lastBit;
    if (first > last) { 
      first = lastBit; last = firstBit; 
    }  
    for (int i = first; i <= last; i++) {
       num |= (1 << i);
    }
    return (val & num) >> first;
  }

  /**
   * 1L gives positions 32-63 their own bit, where an int shift would wrap.
   */
  public static long getCutBits(long val, int firstBit, int lastBit) {
	long num = 0; 
    int first = firstBit, last = lastBit;
    if (first > last) { 
      first = lastBit; last = firstBit; 
    }  
    for (int i = first; i <= last; i++) {
       num |= (1L << i);
    }
    return (val & num) >> first;
  }
  
  /**
   * Element i of the result holds bit first+i of val, so index 0 is the lowest bit of the range.
   */
  public static boolean[] getBits(int val, int firstBit, int lastBit) {
     int result = getCutBits(val, firstBit, lastBit);
     int first = firstBit, last = lastBit;
     if (first > last) { 
       first = lastBit; last = firstBit; 
     }
     boolean array[] = new boolean[last - first + 1];
     for (int i = 0; i < array.length; i++) {
       array[i] = getBit(result, i) == 1;
     }
     return array;
  }
  
  public static int setByte(boolean[] bits) {  
    return setByte(0, bits);  
  }
  
  public static int setByte(byte[] bits) {  
    return setByte(0, bits);  
  }

  /**
   * Sets or clears bit i of val from bits[i]; bits beyond the array keep their value, e.g.
   * setByte(0xF0, {true, false}) gives 0xF1.
   */
  public static int setByte(int val, boolean[] bits) {
    for (int i = 0; i < bits.length; i++) {
      val = setBit(val, i, bits[i]);
    }
    return val;  
  }
  
  /**
   * Entries other than 0 or 1 leave the matching bit unchanged, because setBit(int, int, int)
   * ignores them.
   */
  public static int setByte(int val, byte[] bits) {
    for (int i = 0; i < bits.length; i++) {
      val = setBit(val, i, bits[i]);
    }
    return val;  
  }
  
  public static int setBit(int val, int pos, boolean bit) {
    return setBit(val, pos, getBit(bit));
  }
  
  public static int getBit(boolean bit) {
    return bit ? 1 : 0;
  }
  
  /**
   * Only 0 clears and 1 sets; any other bit value returns val unchanged.
   */
  public static int setBit(int val, int pos, int bit) {
    if (bit == 0) {
      return removeBit(val, pos);
    } else if (bit == 1) {
      return setBit(val, pos);
    }
    return val;
  }
  
  /**
   * Swaps from both ends toward the middle in place; arrays of length 0 or 1 stay as they are.
   */
  public static void reverse(byte[] array) {
    for (int i = 0, j = array.length - 1; i < j; i++, j--) {
      byte temp = array[i];
      array[i] = array[j];
      array[j] = temp;      
    }
  }

  /**
   * 1 << pos uses only the low five bits of pos, so pos 32 acts like pos 0.
   */
  public static int setBit(int val, int pos) {
    return val | (1 << pos);
  }
  
  /**
   * Clears the bit with an inverted single-bit mask; the same five-bit rule for pos applies.
   */
  public static int removeBit(int val, int pos) {
    return val & ~(1 << pos);
  }
  
  /**
   * Copies the low last-first+1 bits of setVal into positions first..last of val; e.g.
   * setBitVal(0, 4, 6, 0b101) gives 0b1010000 = 80.
   */
  public static int setBitVal(int val, int first, int last, int setVal) {    
    int val1 = val;
    for (int i = first; i <= last; i++) {
      val1 = setBit(val1, i, getBit(setVal, i - first));
    }
    return val1;
  }

  public static String byteToNumber(final byte[] bytes) {  
    return byteToNumber(bytes, 0, bytes.length);
  }

  public static String byteToNumber(final byte[] bytes, final int pos, final int length) {  
    return byteToNumber(bytes, pos, length, 16, "", " ");
  }

  /**
   * Each value becomes two hex digits with prefix before it and sufix after all but the last. CR
   * LF follows the sufix after every lineSize values; e.g. three bytes with lineSize 2 give "0A 0B
   * ", CR LF, then "0C".
   */
  public static String byteToNumber(final byte[] array, final int pos, final int length, 
    final int lineSize, final String prefix, final String sufix) {  
    StringBuffer sb = new StringBuffer();
    int index = 0;
    for (int i = pos; i < pos + length; i++) {
      sb.append(prefix + toHex(array[i], false) + (i + 1 == pos + length ? "" : sufix));
      if (++index == lineSize) { sb.append("\r\n"); index = 0; }
    }
    return sb.toString();
  }
  
  public static String shortToNumber(final short[] array) {  
    return shortToNumber(array, 0, array.length);
  }

  public static String shortToNumber(final short[] array, final int pos, final int length) {  
    return shortToNumber(array, pos, length, 16, "", " ");
  }
  
  /**
   * Same layout with four hex digits per value, from toHex(short).
   */
  public static String shortToNumber(final short[] array, final int pos, final int length, 
    final int lineSize, final String prefix, final String sufix) {  
    StringBuffer sb = new StringBuffer();
    int index = 0;
    for (int i = pos; i < pos + length; i++) {
      sb.append(prefix + toHex(array[i], false) + (i + 1 == pos + length ? "" : sufix));
      if (++index == lineSize) { sb.append("\r\n"); index = 0; }
    }
    return sb.toString();
  }
  
  public static String intToNumber(final int[] array) {  
    return intToNumber(array, 0, array.length);
  }

  public static String intToNumber(final int[] array, final int pos, final int length) {  
    return intToNumber(array, pos, length, 16, "", " ");
  }
  
  /**
   * Same layout with eight hex digits per value, from toHex(int).
   */
  public static String intToNumber(final int[] array, final int pos, final int length, 
    final int lineSize, final String prefix, final String sufix) {  
    StringBuffer sb = new StringBuffer();
    int index = 0;
    for (int i = pos; i < pos + length; i++) {
      sb.append(prefix + toHex(array[i], false) + (i + 1 == pos + length ? "" : sufix));
      if (++index == lineSize) { sb.append("\r\n"); index = 0; }
    }
    return sb.toString();
  }
  
  public static String longToNumber(final long[] array) {  
    return longToNumber(array, 0, array.length);
  }

  public static String longToNumber(final long[] array, final int pos, final int length) {  
    return longToNumber(array, pos, length, 16, "", " ");
  }
  
  /**
   * Same layout with sixteen hex digits per value, from toHex(long).
   */
  public static String longToNumber(final long[] array, final int pos, final int length, 
    final int lineSize, final String prefix, final String sufix) {  
    StringBuffer sb = new StringBuffer();
    int index = 0;
    for (int i = pos; i < pos + length; i++) {
      sb.append(prefix + toHex(array[i], false) + (i + 1 == pos + length ? "" : sufix));
      if (++index == lineSize) { sb.append("\r\n"); index = 0; }
    }
    return sb.toString();
  }

  /**
   * Formatter prints a negative byte in its unsigned form, so (byte) -1 gives "FF".
   */
  public static String toHex(byte val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%02X", val);
  }
  
  /**
   * %02X sets only a minimum width, so larger values print all their digits; e.g. 0x123 gives
   * "123" and (short) -1 gives "FFFF".
   */
  public static String toHex8(short val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%02X", val);
  }
  
  public static String toHex(short val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%04X", val);
  }
  
  /**
   * The width is a minimum, so 0x1234 gives "1234" and a negative int gives eight digits.
   */
  public static String toHex8(int val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%02X", val);
  }
  
  public static String toHex16(int val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%04X", val);
  }
  
  public static String toHex(int val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%08X", val);
  }

  public static String toHex8(long val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%02X", val);
  }

  public static String toHex16(long val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%04X", val);
  }

  public static String toHex32(long val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%08X", val);
  }
  
  public static String toHex(long val, boolean prefix) {
    return (prefix ? "0x" : "") + String.format("%016X", val);
  }

  /**
   * Looks up hexString at the unsigned value 0 to 255.
   */
  public static String byteToString16Hex(byte b) {
    return hexString[byteToInt(b)];
  }
  
  /**
   * Parses two hex digits at a time and trims after each pair, so whitespace between pairs is
   * allowed but not inside one; e.g. " 0A 1f" gives {0x0A, 0x1F}. An odd digit count throws
   * StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
   */
  public static byte[] string16HexToByte(String line) {
    String tmp = line.trim();
    LinkedList<Byte> list = new LinkedList<Byte>();
    while(tmp.length() != 0) {
      list.add(intToByte(Integer.parseInt(tmp.substring(0, 2), 16)));
      tmp = tmp.substring(2).trim();
    }
    int i = 0;
    byte[] bytes = new byte[list.size()];
    for (Byte b: list) {
      bytes[i++] = b;
    }
    return bytes;
  }
  
  /**
   * Same layout as the six-argument byteToNumber.
   */
  public static String byteToByte(final byte[] bytes, final int pos, final int length, final int lineSize, final String prefix, final String sufix) {  
    StringBuffer sb = new StringBuffer();
    int index = 0;
    for (int i = pos; i < pos + length; i++) {
      sb.append(prefix + toHex(bytes[i], false) + (i + 1 == pos + length ? "" : sufix));
      if (++index == lineSize) { sb.append("\r\n"); index = 0; }
    }
    return sb.toString();
  }
  
  /**
   * Returns a new array one byte longer; the input array is not modified.
   */
  public static byte[] add(byte[] bytes, byte addByte) {
    return arraycopy(bytes, new byte[] { addByte });
  }
  
  public static byte[] arraycopy(final byte[] bytes, final byte[] addBytes) {
    byte[] out = new byte[bytes.length + addBytes.length];
    System.arraycopy(bytes, 0, out, 0, bytes.length);
    System.arraycopy(addBytes, 0, out, bytes.length, addBytes.length);
    return out;
  }
  
  public static String[] arraycopy(final String[] array, final String[] addArray) {
	    String[] out = new String[array.length + addArray.length];
	    System.arraycopy(array, 0, out, 0, array.length);
	    System.arraycopy(addArray, 0, out, array.length, addArray.length);
	    return out;
  }

  /**
   * The first pass sums the lengths so the result is allocated once; the second copies each array
   * at the running offset.
   */
  public static byte[] arraycopy(byte[][] arrays) {
	int length = 0;
	for (byte[] item: arrays) {
	  length += item.length;
	}
	byte[] bytes = new byte[length];
	length = 0;
	for (byte[] item: arrays) {
	  System.arraycopy(item, 0, bytes, length, item.length);
	  length += item.length;
	}
	return bytes; 
  }
  
  /**
   * Copies from the counter's position to the end of the array.
   */
  public static byte[] copyOfRange(final byte[] bytes, final Counter counter) {
	return copyOfRange(bytes, counter, bytes.length - counter.getCounter());  
  }
  
  /**
   * Copies size bytes from counter.getCounter(), then calls plusCounter(size), so the next read on
   * this Counter starts after the block. An out-of-range block makes System.arraycopy throw before
   * the counter moves.
   */
  public static byte[] copyOfRange(final byte[] bytes, final Counter counter, final int size) {
	byte[] data = new byte[size];
	System.arraycopy(bytes, counter.getCounter(), data, 0, data.length);
	counter.plusCounter(size);
	return data;
  }
  
  public static byte[] copyOfRange(final byte[] bytes, final int pos) {
	return copyOfRange(bytes, pos, bytes.length - pos);  
  }
  
  /**
   * Throws IndexOutOfBoundsException when pos + size exceeds the array length.
   */
  public static byte[] copyOfRange(final byte[] bytes, final int pos, final int size) {
	byte[] data = new byte[size];
	System.arraycopy(bytes, pos, data, 0, data.length);
	return data;
  }
  
  /**
   * The Throwable is created here, so the first line written names this trace method, followed by
   * its callers, the outermost last.
   */
  public static void trace(final Output output) {
    StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
    for (StackTraceElement stackTraceElement: stackTraceElements) {
      output.out(stackTraceElement.toString());
    }
  }
  
}
