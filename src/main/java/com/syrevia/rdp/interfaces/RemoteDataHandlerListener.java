/*
 * Callback that receives a RemoteDataObject for handling.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.types.remote.RemoteDataObject;

public interface RemoteDataHandlerListener {

	void setRemoteData(RemoteDataObject rdo);
}
