/*
 * Supplies the mic message service for a Context through create(); the Default instance builds a
 * new MicMessageServiceImpl on every call.
 */
package com.ximalaya.ting.android.liveim.mic.factory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.liveim.mic.IXmMicMessageService;
import com.ximalaya.ting.android.liveim.mic.MicMessageServiceImpl;

public interface MicMessageServiceFactory {
	MicMessageServiceFactory Default = new MicMessageServiceFactory() {
		@Override
		public IXmMicMessageService create(Context context) {
			return new MicMessageServiceImpl(context);
		}
	};

	/**
	 * Implementations must return a non-null service, as annotated, so callers use the result
	 * without a null check.
	 */
	@NonNull IXmMicMessageService create(Context context);
}
