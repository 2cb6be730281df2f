/*
 * Shows and dismisses the host sound mix console dialog and forwards its choices to the stream
 * publish manager. show builds a fresh LiveHostSoundMixConsoleDialogFragment from the current
 * loopback state and audioMode. It attaches a SoundMixCallback that holds this component and
 * reports the show call to PluginAgent. applyVocalFilter and applyReverbMode pass settings to
 * publishManager when it is set.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.sound.effect.LiveHostSoundMixConsoleDialogFragment;
import com.ximalaya.ting.android.live.conchugc.components.ISoundMixConsoleComponent;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;

import org.aspectj.lang.JoinPoint;

public class SoundMixConsoleComponent implements ISoundMixConsoleComponent {

	// Join point for tracking the dialog's show call
	private static JoinPoint.StaticPart showJoinPoint = null;

	private LiveHostSoundMixConsoleDialogFragment dialogFragment;
	IStreamPublishManager publishManager;
	Context context;

	private AudioManager audioManager;
	public final String componentTag = "SoundMixConsoleComponent";

	static {
		initJoinPoints();
	}

	public SoundMixConsoleComponent(IStreamPublishManager publishManager, Context context) {
		this.publishManager = publishManager;
		this.context = context;
		// Falls back to the application context, so context is not null after construction.
		if (this.context == null) {
			this.context = BaseApplication.getMyApplicationContext();
		}
	}

	/**
	 * Stays true unless show reads a value from publishManager.
	 */
	boolean loopbackEnabled = true;
	/**
	 * Passed to the dialog as is; it stays 0 until code in this package assigns it.
	 */
	int audioMode;

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SoundMixConsoleComponent.java", SoundMixConsoleComponent.class);
		showJoinPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "show",
						"com.ximalaya.ting.android.live.common.sound.effect.LiveHostSoundMixConsoleDialogFragment",
						"androidx.fragment.app.FragmentTransaction:java.lang.String", "transaction:tag", "", "int"), 182);
	}

	@Override
	public void dismiss() {
		if (dialogFragment != null) {
			dialogFragment.dismiss();
			// Clearing the reference makes a second dismiss do nothing.
			dialogFragment = null;
		}
	}

	@Override
	public void show(FragmentManager fragmentManager) {
		if (fragmentManager == null) {
			return;
		}

		if (publishManager != null) {
			// Stores what publishManager.enableLoopback() returns, so the dialog opens with that
			// loopback state.
			loopbackEnabled = publishManager.enableLoopback();
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// An existing dialog under the same tag is removed in the same transaction, so only one
		// console is added.
		dialogFragment = (LiveHostSoundMixConsoleDialogFragment) fragmentManager.findFragmentByTag(
				"LiveHostSoundMixConsoleDialogFragment");
		if (dialogFragment != null) {
			transaction.remove(dialogFragment);
		}
		Drawable background = LiveDrawableUtil.getDefaultBackground();
		// mutate gives this dialog its own drawable state, so changing it does not alter other
		// users of the default background.
		background = background == null ?  null : background.mutate();
		dialogFragment = LiveHostSoundMixConsoleDialogFragment.newInstance(loopbackEnabled, audioMode, background);
		dialogFragment.setCallback(new SoundMixCallback(this));
		JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(showJoinPoint, this, dialogFragment, transaction,
				"LiveHostSoundMixConsoleDialogFragment");
		try {
			dialogFragment.show(transaction, "LiveHostSoundMixConsoleDialogFragment");
		} finally {
			// Placed in finally, so the show tracking runs even if show throws.
			PluginAgent.aspectOf().afterDFShowT(point);
		}
	}

	final void verifyParams(String scene, String ref) {
		if (!TextUtils.isEmpty(scene) && TextUtils.isEmpty(ref)) {
		}
	}

	void applyVocalFilter(VocalFilter resourcesForVocalFilter) {
		if (publishManager != null) {
			// Any filter, including null, is passed straight through when publishManager is set.
			publishManager.setVocalFilter(resourcesForVocalFilter);
		}
	}

	void applyReverbMode(ZegoAudioReverbMode value) {
		if (publishManager != null && value != null) {
			// Resets the vocal filter to NONE before enabling reverb, so a reverb choice replaces
			// any filter set by applyVocalFilter; a null mode changes nothing.
			publishManager.setVocalFilter(VocalFilter.NONE);
			publishManager.enableReverb(true, value.getCode());
		}
	}
}
