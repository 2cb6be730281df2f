/*
 * Clickable span whose click handler does nothing and whose text is drawn without an underline;
 * NoCopySpan keeps it from being copied along with the text.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.text.NoCopySpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 点击不做处理、不带下划线的 ClickableSpan
 */
public class NoLeakClickSpan extends ClickableSpan implements NoCopySpan {

    @Override
	public void onClick( @NonNull View widget) {
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		super.updateDrawState(tp);
		tp.setUnderlineText(false);
	}
}
