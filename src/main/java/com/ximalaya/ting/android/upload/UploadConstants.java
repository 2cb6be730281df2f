package com.ximalaya.ting.android.upload;

public final class UploadConstants {

	/**
	 * Private constructor keeps this holder from being instantiated.
	 */
	private UploadConstants() {
		// no instance required.
	}

}
