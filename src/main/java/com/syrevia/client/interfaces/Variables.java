package com.syrevia.client.interfaces;

/**
 * Constants shared by every object: zero-filled byte arrays, text tables and the two enums.
 * Arrays are final only as references, so nobody writes to their elements.
 */
public interface Variables {

	/**
	 * Shared empty array. A write into any of these shared arrays changes it for every user.
	 */
	byte[] BYTES_NULL = new byte[0];
	/**
	 * Zero-filled arrays named by byte and bit count: 1 byte is 8 bits, and so on up to 32 bytes
	 * (256 bits).
	 */
	byte[] BYTES_NULL_TERMINATED_1_8BITS = new byte[1];
	byte[] BYTES_NULL_TERMINATED_2_16BITS = new byte[2];
	byte[] BYTES_NULL_TERMINATED_3_24BITS = new byte[3];
	byte[] BYTES_NULL_TERMINATED_4_32BITS = new byte[4];
	byte[] BYTES_NULL_TERMINATED_8_64BITS = new byte[8];
	byte[] BYTES_NULL_TERMINATED_16_128BITS = new byte[16];
	byte[] BYTES_NULL_TERMINATED_24_192BITS = new byte[24];
	byte[] BYTES_NULL_TERMINATED_32_256BITS = new byte[32];

	/**
	 * The platform line separator, or "\n" when the property is not set.
	 */
	String SEPARATOR = System.getProperty("line.separator", "\n");

	/**
	 * {regular expression, replacement}, applied in this order: "&" goes first so that the
	 * entities written by the later rows are not escaped again.
	 */
	String[][] ENTITIES = {
		{"&", "&amp;"},
		{"<", "&lt;"},
		{">", "&gt;"},
		{"\"", "&quot;"},
		{"'", "&apos;"}
	};

	/**
	 * {plain, encoded}: encodingString maps column 0 to column 1 and decodingString maps it back,
	 * so a value with line breaks stays on one line of a language file. Each cell is used both as
	 * text and as a regular expression, so none holds a character that a regular expression reads
	 * otherwise.
	 */
	String[][] ENTITIES2 = {
		{"\r", "&#13;"},
		{"\n", "&#10;"}
	};

	/**
	 * Two hex digits for each byte value, indexed by the unsigned byte.
	 */
	String[] hexString = {
		"00","01","02","03","04","05","06","07","08","09","0A","0B","0C","0D","0E","0F",
		"10","11","12","13","14","15","16","17","18","19","1A","1B","1C","1D","1E","1F",
		"20","21","22","23","24","25","26","27","28","29","2A","2B","2C","2D","2E","2F",
		"30","31","32","33","34","35","36","37","38","39","3A","3B","3C","3D","3E","3F",
		"40","41","42","43","44","45","46","47","48","49","4A","4B","4C","4D","4E","4F",
		"50","51","52","53","54","55","56","57","58","59","5A","5B","5C","5D","5E","5F",
		"60","61","62","63","64","65","66","67","68","69","6A","6B","6C","6D","6E","6F",
		"70","71","72","73","74","75","76","77","78","79","7A","7B","7C","7D","7E","7F",
		"80","81","82","83","84","85","86","87","88","89","8A","8B","8C","8D","8E","8F",
		"90","91","92","93","94","95","96","97","98","99","9A","9B","9C","9D","9E","9F",
		"A0","A1","A2","A3","A4","A5","A6","A7","A8","A9","AA","AB","AC","AD","AE","AF",
		"B0","B1","B2","B3","B4","B5","B6","B7","B8","B9","BA","BB","BC","BD","BE","BF",
		"C0","C1","C2","C3","C4","C5","C6","C7","C8","C9","CA","CB","CC","CD","CE","CF",
		"D0","D1","D2","D3","D4","D5","D6","D7","D8","D9","DA","DB","DC","DD","DE","DF",
		"E0","E1","E2","E3","E4","E5","E6","E7","E8","E9","EA","EB","EC","ED","EE","EF",
		"F0","F1","F2","F3","F4","F5","F6","F7","F8","F9","FA","FB","FC","FD","FE","FF"
	};

	/**
	 * Direction of a cipher call.
	 */
	public enum CRYPT { ENCRYPT, DECRYPT }

	/**
	 * Letter case asked for in text output.
	 */
	public enum CharactersCase { LOWER, UPPER }

}
