/*
 * Adds a source test to raster operation codes: isSource is true when the code contains the letter
 * S.
 */
package com.syrevia.rdp.types.data;

import com.syrevia.rdp.interfaces.TernaryRasterOperation;

public abstract class TernaryRasterOperationImp extends RasterOperationImp implements TernaryRasterOperation {

	public TernaryRasterOperationImp(String code){
		super(code);
	}
	
	public boolean isSource() {
		if (this.getCode().indexOf("S") != -1){
			return true;
		}
		return false;
	}

}
