/*
 * Runnable that calls onQrcodeScanned on every OAuthListener in the owner's f.c list.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

final class c_2 implements Runnable {
	final b_2 g;
	
	c_2(b_2 owner) {
		this.g = owner;
	}

	@Override
	public void run() {
		// The loop runs over a copy, so changes to g.f.c made during callbacks do not disturb it.
		List<OAuthListener> mListeners = new ArrayList<OAuthListener>();
		mListeners.addAll(g.f.c);
		for(OAuthListener listener : mListeners) {
			listener.onQrcodeScanned();
		}
	}
}
