/*
 * Abstract raster operation base that passes its code string unchanged to RasterOperationImp.
 */
package com.syrevia.rdp.types.data;

import com.syrevia.rdp.interfaces.BinaryRasterOperation;

public abstract class BinaryRasterOperationImp extends RasterOperationImp implements BinaryRasterOperation{

	public BinaryRasterOperationImp(String code){
		super(code);
	}

}
