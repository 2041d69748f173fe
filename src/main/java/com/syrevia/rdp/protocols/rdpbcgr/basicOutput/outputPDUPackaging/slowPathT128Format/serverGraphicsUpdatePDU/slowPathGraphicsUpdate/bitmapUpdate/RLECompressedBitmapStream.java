/*
 * Decodes an RLE-compressed bitmap stream into an array of 24-bit pixel ints. rleDecompress peeks
 * at the order header byte under the counter, and extractCodeId maps it to an order code.
 * extractRunLength then sends it to a reader that consumes the header and any extended length
 * bytes, after which the order body (colors, bitmask bytes, raw pixels) is read. The shared
 * Counter is the only read cursor, so every reader must advance it exactly as far as its order's
 * encoding. Orders that XOR against the row above read already-decoded pixels, and the finished
 * array is flipped vertically before it is returned.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.interfaces.ConvertColorTo24;

public class RLECompressedBitmapStream extends RDPSessionObject {
	
	/**
	 * The low five bits of a regular order header hold the run length, and zero there means the
	 * length follows in the next byte; the lite mask below keeps four bits instead.
	 */
	static int gMaskRegularRunLength 	= 0x1F;
	static int gMaskLiteRunLength 		= 0x0F;
	/**
	 * These are fixed bitmasks for the special FgBg orders 0xF9 and 0xFA, applied to eight pixels:
	 * 0x03 marks pixels 0 and 1 as foreground, and 0x05 marks pixels 0 and 2.
	 */
	static int gMaskSpecialFgBg1 		= 0x03;
	static int gMaskSpecialFgBg2 		= 0x05;

	public RLECompressedBitmapStream(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public int getColorBlackInt(){
		return 0x0;
	}
	
	/**
	 * Returns the all-ones pixel value for the given bit depth, e.g. 0x7FFF for 15 bits; an
	 * unsupported depth is logged and falls back to all 32 bits set.
	 */
	public int getColorWhiteInt(int depth){
		int result;
		
		if(depth==8){
			result = 0xFF;
		}else if(depth==15){
			result = 0x7FFF;
		}else if(depth==16){
			result = 0xFFFF;
		}else if(depth==24){
			result = 0xFFFFFF;
		}else if(depth==32){
			result = 0xFFFFFFFF;
		}else{
			outw("Bad depth("+depth+")");
			result = 0xFFFFFFFF;
		}
		return result;
	}
	
	public int readInt(byte[] data, Counter counter, int countBytes){
		return getBytes(data, counter, true, countBytes);
	}
	
	/**
	 * Example: 0xF3 is returned unchanged as a mega-mega code, and 0x63 gives 0x63>>5 = 3 (color
	 * run). 0xC5 gives 6 from >>5, which is outside 0..4, so it falls through to 0xC5>>4 = 0x0C
	 * (lite foreground run). Any other header whose top nibble is F yields 0x0F.
	 */
	public int extractCodeId(int pbOrderHdr){
		switch(pbOrderHdr){
			case 0xF0:
			case 0xF1:
			case 0xF2:
			case 0xF3:
			case 0xF4:
			case 0xF6:
			case 0xF7:
			case 0xF8:
			case 0xF9:
			case 0xFA:
			case 0xFD:
			case 0xFE:
				return pbOrderHdr;
		}
		int code = pbOrderHdr >> 5;
		switch(code){
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			return code;
		}
		
		return pbOrderHdr >> 4;
	}
	
	public boolean isRegularCode(int codeId){
		if((codeId == 0x00) || (codeId == 0x01) || (codeId == 0x03) || (codeId == 0x04)){
			return true;
		}
		return false;
	}
	
	public boolean isLiteCode(int codeId){
		if((codeId == 0x0E) || (codeId == 0x0C)){
			return true;
		}
		return false;
	}
	
	public boolean isMegaMegaCode(int codeId){
		if((codeId == 0xF0) || (codeId == 0xF1) || (codeId == 0xF6) || (codeId == 0xF8)
				|| (codeId == 0xF3) || (codeId == 0xF2) || (codeId == 0xF7) || (codeId == 0xF4)){
			return true;
		}
		return false;
	}
	
	/**
	 * Consumes the header byte. Nonzero low bits count groups of eight pixels, e.g. header 0x43
	 * gives 3*8 = 24; zero means the next byte plus one, e.g. 0x40 then 0x04 gives 5.
	 */
	public int extractRunLengthRegularFgBg(byte[] data, Counter counter){
		int runLength = getBytes8(data, counter) & gMaskRegularRunLength;
		if(runLength == 0){
			runLength = getBytes8(data, counter) + 1;
		}else{
			runLength = runLength * 8;
		}
		return runLength;
	}
	
	public int extractRunLengthLiteFgBg(byte[] data, Counter counter){
		int runLength = getBytes8(data, counter) & gMaskLiteRunLength;
		if(runLength==0){
			runLength = getBytes8(data, counter) + 1;
		}else{
			runLength = runLength * 8;
		}
		return runLength;
	}
	
	/**
	 * Example: header 0x05 gives 5 pixels, while header 0x00 followed by 0x05 gives 5+32 = 37,
	 * because lengths up to 31 already fit in the header.
	 */
	public int extractRunLengthRegular(byte[] data, Counter counter){
		int runLength = getBytes8(data, counter) & gMaskRegularRunLength;
		if(runLength == 0){
			runLength = getBytes8(data, counter) + 32;
		}
		return runLength;
	}
	
	public int extractRunLengthLite(byte[] data, Counter counter){
		int runLength = getBytes8(data, counter) & gMaskLiteRunLength;
		if(runLength == 0){
			runLength = getBytes8(data, counter) + 16;
		}
		return runLength;
	}
	
	/**
	 * The length is the 16-bit little-endian value after the header, e.g. bytes F3 10 02 give
	 * 0x0210 = 528.
	 */
	public int extractRunLengthMegaMega(byte[] data, Counter counter){
		counter.incrementAfterCounter(); //skip the order header byte
		return getBytes8(data, counter) | (getBytes8(data, counter)<<8);
	}
	
	/**
	 * Codes that match no branch (0xF9, 0xFA, 0xFD, 0xFE) return 0 without consuming bytes;
	 * rleDecompress handles those itself.
	 */
	public int extractRunLength(int code, byte[] data, Counter counter){
		int runLength = 0;
		if(code == 0x02){
			runLength = extractRunLengthRegularFgBg(data, counter);
		}else if(code == 0xD){
			runLength = extractRunLengthLiteFgBg(data, counter);
		}else if(isRegularCode(code)){
			runLength = extractRunLengthRegular(data, counter);
		}else if(isLiteCode(code)){
			runLength = extractRunLengthLite(data, counter);
		}else if(isMegaMegaCode(code)){
			runLength = extractRunLengthMegaMega(data, counter);
		}
		return runLength;
	}
	
	/**
	 * Takes each pixel from one row above (index - rowDelta) and XORs it with fgPel when the
	 * matching bitmask bit is set, least significant bit first. Stops after cBits pixels or eight,
	 * whichever comes first, and returns the next index; code is not used.
	 */
	public int writeFgBgImage(int[] image, int index, int rowDelta, int bitmask, int fgPel, int cBits, int code){
			int xorPixel = 0;
			int mask = 0x01;
			do{
				xorPixel = image[index - rowDelta];
				if((bitmask & mask) != 0){
					xorPixel = xorPixel ^ fgPel;
				}
				image[index++] = xorPixel;
				cBits--;
				mask = mask << 1;
			}while((cBits>0) && (mask<=0x80));
		return index;
	}
	
	/**
	 * First-row variant, with no row above: set bits write fgPel and clear bits write fgPelBlack.
	 */
	public int writeFirstLineFgBgImage(int[] image, int index, int bitmask, int fgPel, int cBits, int code, int fgPelBlack){
			int mask = 0x01;
			do{
				if((bitmask & mask) != 0){
					image[index++] = fgPel;
				}else{
					image[index++] = fgPelBlack;
				}
				cBits--;
				mask = mask << 1;
			}while((cBits>0) && (mask<=0x80));		
		return index;
	}
	
	/**
	 * Callers pass the number of pixels the order will write, so a negative run or one that passes
	 * the end of the image throws before anything is written.
	 */
	private void checkRun(int index, int count, int length){
		if(count < 0 || count > length - index){
			throw new IllegalArgumentException("Run exceeds bitmap bounds");
		}
	}
	
	public int[] rleDecompress(byte[] data, int width, int height, int depth){
		if(width < 0 || height < 0 || (long)width * height > Integer.MAX_VALUE){
			throw new IllegalArgumentException("Bad bitmap size("+width+"x"+height+")");
		}
		int[] image = new int[width*height];
		int countBytes = RDPUtils.getPixelBytesLength(depth, this);
		int index = 0;
		Counter counter = createCounter();
		ConvertColorTo24 convertColorTo24 = RDPUtils.getConvertColorTo24(depth);
		// fgPel starts white and is replaced by the color carried by the set-foreground orders
		// (0x0C, 0xF6, 0x0D, 0xF7); it stays in effect for all later orders.
		int fgPel = 0xFFFFFFFF;
		int fgPelWhite = 0xFFFFFFFF;
		int fgPelBlack = 0x0;
		// True only right after a background run: the next background run then starts with one
		// foreground pixel before its background pixels.
		boolean fInsertFgPel = false;
		boolean fFirstLine = true;
		int pixelA = 0;
		int pixelB = 0;
		int runLength = 0;
		int code = 0;
		while(index < image.length){
		
			// The first row has no row above to XOR against, so first-line paths write plain
			// colors; this check leaves that mode once index reaches width.
			if(fFirstLine){
				if(index>=width){
					fFirstLine = false;
					fInsertFgPel = false;
				}
			}
			
			// Peeks at the header without advancing; the length readers or plusCounter(1) consume
			// it.
			code = extractCodeId(byteToInt(data[counter.getCounter()]));
			
			if((code == 0x00) || (code == 0xF0)){ //BACKGROUND_RUN (BLACK RUN)
				runLength = extractRunLength(code, data, counter);
				checkRun(index, runLength, image.length);
				if(fFirstLine){
					if(fInsertFgPel){
						image[index++] = fgPel;
						runLength = runLength - 1;
					}
					while(runLength > 0){
						image[index++] = fgPelBlack;
						runLength = runLength - 1;
					}
				}else{
					if(fInsertFgPel){
						image[index] = image[index - width] ^ fgPel;
						index = index + 1;
						runLength = runLength - 1;
					}
					while(runLength > 0){
						image[index] = image[index - width];
						index = index + 1;
						runLength = runLength - 1;
					}
				}
				fInsertFgPel = true;
			}else{
				fInsertFgPel = false;
				if((code == 0x01) || (code == 0xF1) || (code == 0x0C) || (code == 0xF6)){ //FOREGROUND RUN
					runLength = extractRunLength(code, data, counter);
					checkRun(index, runLength, image.length);
			    	// Set-foreground variants carry the new fgPel right after the length, before
			    	// any pixels are written.
			    	if((code==0x0C) || (code==0xF6)){
			    		fgPel = convertColorTo24.convertTo24(readInt(data, counter, countBytes));
			    	}
					while(runLength > 0){
						if(fFirstLine){
							image[index++] = fgPel;
						}else{
							image[index] = image[index - width] ^ fgPel;
							index++;
						}
						runLength = runLength - 1;
					}
				}else if((code == 0x0E) || (code == 0xF8)){ //DITHERED RUN
					runLength = extractRunLength(code, data, counter);
					// Each unit writes two pixels, so the bound check uses twice the run length.
					checkRun(index, runLength * 2, image.length);
					pixelA = convertColorTo24.convertTo24(readInt(data, counter, countBytes));
					pixelB = convertColorTo24.convertTo24(readInt(data, counter, countBytes));
					while(runLength > 0){
						image[index++] = pixelA;
						image[index++] = pixelB;
						runLength = runLength - 1;						
					}
				}else if((code == 0x03) || (code == 0xF3)){ //COLOR RUN
					runLength = extractRunLength(code, data, counter);
					checkRun(index, runLength, image.length);
					pixelA = convertColorTo24.convertTo24(readInt(data, counter, countBytes));
					while(runLength > 0){
						image[index++] = pixelA;
						runLength = runLength - 1;
					}
				}else if((code == 0x02) || (code == 0xF2) || (code == 0x0D) || (code == 0xF7)){
					runLength = extractRunLength(code, data, counter);
					checkRun(index, runLength, image.length);
				   	if((code==0x0D) || (code==0xF7)){
				   		fgPel = convertColorTo24.convertTo24(readInt(data, counter, countBytes));
				   	}
				   	// One bitmask byte covers eight pixels, e.g. runLength 20 reads two full bytes
				   	// for 16 pixels, then a third byte of which only the low four bits are used. A
				   	// run of exactly 8 skips this loop and is handled by the remainder branch.
				   	while(runLength > 8){
				   		int bitmask = getBytes8(data, counter);
				   		if(fFirstLine){
				   			index =  writeFirstLineFgBgImage(image, index, bitmask, fgPel, 8, code, fgPelBlack);
				   		}else{
				   			index = writeFgBgImage(image, index, width, bitmask, fgPel, 8, code);
				   		}
				   		runLength = runLength - 8;
				   	}
				   	
				   	if(runLength > 0){
				   		int bitmask = getBytes8(data, counter);
				   		if(fFirstLine){
				   			index =  writeFirstLineFgBgImage(image, index, bitmask, fgPel, runLength, code, fgPelBlack);
				   		}else{
				   			index = writeFgBgImage(image, index, width, bitmask, fgPel, runLength, code);
				   		}
				   	}				
				}else if((code == 0x04) || (code == 0xF4)){ //COLOR IMAGE
					runLength = extractRunLength(code, data, counter);
					checkRun(index, runLength, image.length);
					while(runLength > 0){
						image[index++] = convertColorTo24.convertTo24(readInt(data, counter, countBytes));
						runLength = runLength - 1;
					}
				}else if(code == 0xF9){
					// Special FgBg orders always cover eight pixels with a fixed mask and have no
					// body, so only the header byte is skipped.
					checkRun(index, 8, image.length);
					if(fFirstLine){
						index = writeFirstLineFgBgImage(image, index, gMaskSpecialFgBg1, fgPel, 8, code, fgPelBlack);
					}else{
						index = writeFgBgImage(image, index, width, gMaskSpecialFgBg1, fgPel, 8, code);
					}
					counter.plusCounter(1);
				}else if(code == 0xFA){
					checkRun(index, 8, image.length);
					if(fFirstLine){
						index = writeFirstLineFgBgImage(image, index, gMaskSpecialFgBg2, fgPel, 8, code, fgPelBlack);
					}else{
						index = writeFgBgImage(image, index, width , gMaskSpecialFgBg2, fgPel, 8, code);
					}
					counter.plusCounter(1);
				}else if(code == 0xFD){
					// Single-pixel orders write one white or black pixel and consist of the header
					// alone.
					image[index++] = fgPelWhite;
					counter.plusCounter(1);
				}else if(code == 0xFE){
					image[index++] = fgPelBlack;
					counter.plusCounter(1);
				}else{
					throw new IllegalArgumentException("Unknown order code("+code+")");
				}			
			}
		}
		
		// Flips the decoded rows vertically, copying row height-1-y into row y.
		int[] tmp = new int[image.length];
		for(int y=0; y<height;y++){
			for(int x=0; x<width;x++){
				tmp[x + y*width] = image[x + (height - 1 - y)*width];
			}
		}
		image = tmp;
		
		return image;
	}
}
