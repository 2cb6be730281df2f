/*
 * Shows a single pre-main screen chosen by the pre_type intent extra: the voice-record fragment by
 * default, or a web fragment opened from the saved voice-auth jump URL. While it is alive, it is
 * registered with MessageDispatcher as an interceptor that logs messages and unregisters itself on
 * msgType 10; onDestroy removes it as well. Back presses go to the fragment first and then need a
 * second press within two seconds to send the user to the home screen.
 */
package com.ximalaya.ting.android.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.account.fragment.pre.PreH5VoiceRecordFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.permission.PermissionUtil;
import com.ximalaya.ting.android.schema.MessageDispatcher;
import com.ximalaya.ting.android.schema.MessageInterceptor;
import com.ximalaya.ting.android.schema.model.SchemaData;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class PreMainActivity extends BaseAccountActivity implements MessageInterceptor {

	public final static String PRE_TYPE_EXTRA = "pre_type";
	public static final int PRE_TYPE_VOICE_RECORD = 1;
	public static final int PRE_TYPE_WEB = 2;

	/**
	 * Zero at start, so the first back press always shows the hint: at 10,000 ms, for example, the
	 * gap is already over 2000.
	 */
	private long lastBackPressTime = 0;
	private BaseFragment currentFragment;

	@Override
	public int getContainerLayoutId() {
		return R.layout.host_empty_layout;
	}

	@Override
	public boolean messageIntercepted(SchemaData o) {
		XmLogger2.log("xm_conch", "messageIntercepted " + o);
		if(o.msgType == 10){
			MessageDispatcher.getInstance().removeInterceptor(this);
		}
		// Always returns false, whatever the message type.
		return false;
	}

	@Override
	public int messageScope() {
		return 3;
	}

	@Override
	public void onBackPressed() {
		if (isFinishing()) {
			return;
		}

		if (currentFragment != null && currentFragment.onBackPressed()){
			return;
		}

		long currentTime = System.currentTimeMillis();
		// Example: a hint shown at 10,000 ms stores that time; a press at 11,500 ms (gap 1,500)
		// opens home, while one at 12,100 ms (gap 2,100) shows the hint again. The activity itself
		// is not finished.
		if (currentTime - lastBackPressTime > 2000) {
			CustomToast.showToast(R.string.host_press_again_to_exit_to_launcher);
			lastBackPressTime = currentTime;
            return;
		}

		try {
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.HOME");
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MessageDispatcher.getInstance().addInterceptor(this);
		// Falls back to the voice-record type when there is no intent or no extra; any other value
		// adds no fragment and leaves currentFragment null.
		int type = PRE_TYPE_VOICE_RECORD;
		if (getIntent() != null) {
			type = getIntent().getIntExtra(PRE_TYPE_EXTRA, PRE_TYPE_VOICE_RECORD);
		}

		switch (type) {
			case PRE_TYPE_VOICE_RECORD:
				currentFragment = new PreH5VoiceRecordFragment();
				addFragment(R.id.host_frame_layout_root, currentFragment);
				break;
			case PRE_TYPE_WEB:
				VoiceAuth auth = UserStateManager.loadVoiceAuth();
				// Without saved voice auth nothing is added, leaving the empty layout and a null
				// currentFragment; otherwise "&showBack=0" is appended to jumpUrl as it stands.
				if (auth != null){
					currentFragment = NativeHybridFragment.newInstanceByUrl(auth.jumpUrl + "&showBack=0",false);
					addFragment(R.id.host_frame_layout_root, currentFragment);

				}
				break;
		}
		// The permission request runs for every type, after any fragment is added, and its
		// listener ignores both outcomes.
		PermissionUtil.requestPhoneLocationPermissions(new PreMainPermissionListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.getInstance().removeInterceptor(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PluginAgent.onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		PluginAgent.onActivityResume(this);
		// Tags the content view with the same layout id that getContainerLayoutId returns.
		PluginAgent.setBuryPageAndLayoutTag(this, this, getWindow().getDecorView().findViewById(android.R.id.content),
				getContainerLayoutId());
	}
}
