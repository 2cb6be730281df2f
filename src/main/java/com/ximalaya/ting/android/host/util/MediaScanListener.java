/*
 * Scan-completion callback that rebroadcasts the scanned file's content URI as a media-scanner
 * intent through the context it was built with.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final Context context;

	 MediaScanListener(Context context) {
		this.context = context;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		// The scanner passes a null uri when the scan fails; the broadcast is still sent, just
		// without data.
		intent.setData(uri);
		this.context.sendBroadcast(intent);
	}
}
