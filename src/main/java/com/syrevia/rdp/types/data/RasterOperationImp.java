/*
 * Raster operation described by a code string whose letters are tested: D marks use of the
 * destination and P marks use of the pen, while isCorrectCode accepts any code.
 */
package com.syrevia.rdp.types.data;

import com.syrevia.rdp.interfaces.RasterOperation;

public class RasterOperationImp implements RasterOperation{

	String code = "";
	
	public RasterOperationImp(String code){
		this.setCode(code);
	}
	
	public boolean isCorrectCode() {
		return true;
	}

	public boolean isDestination() {
		// Matches the letter anywhere in the code, case-sensitive.
		if (this.getCode().indexOf("D") != -1){
			return true;
		}
		return false;
	}

	public boolean isPen() {
		if (this.getCode().indexOf("P") != -1){
			return true;
		}
		return false;
	}

	public String getCode(){
		return code;
	}
	
	public void setCode(String code){
		this.code = code;
	}

}
