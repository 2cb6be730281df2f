package com.ximalaya.ting.android.host.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.framework.fragment.BaseActivityLikeFragment;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.fragment.web.YouzanWebFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.util.WindowResizeListener;
import com.ximalaya.ting.android.host.util.X5Util;
import com.ximalaya.ting.android.hybridview.provider.page.PageStack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/web/activity/open")
public class WebActivity extends BaseFragmentActivity2  {
	
	/**
	 * Stays null until onCreate runs, so every forwarding method checks it before use.
	 */
	private BaseActivityLikeFragment webFragment = null;
	
	private boolean isYouzanUrl = false;
	
	/**
	 * Key inside the nested "extra_url" bundle whose value names the page stack that the fragment
	 * is pushed onto.
	 */
	public static final String WEB_ACTIVITY_PAGE_STACK_MANAGER_KEY = "web_activity_page_stack_manager_key";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if(webFragment != null){
	        webFragment.onActivityResult(requestCode, resultCode, data);
	    }
	    // The fragment sees the result before the activity's own handling.
	    super.onActivityResult(requestCode, resultCode, data);
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host_act_web);
		Intent intent = getIntent();
		boolean isLoginFromOauthSdk = false;
		if (intent != null) {
			isLoginFromOauthSdk = intent.getBooleanExtra("login_from_oauth_sdk", false);
		}
		String extraUrl = null;
		String pageStackKey = null;
		if (null != intent && intent.hasExtra("extra_url")) {
			extraUrl = intent.getStringExtra("extra_url");
		}

		// "extra_url" may hold a Bundle rather than a String, in which case the string read above
		// gives nothing and the bundle is tried.
		if (TextUtils.isEmpty(extraUrl) && intent != null) {
			Bundle bundleExtra = intent.getBundleExtra("extra_url");
			if (bundleExtra != null) {
				extraUrl = bundleExtra.getString("extra_url");
				pageStackKey = bundleExtra.getString(WEB_ACTIVITY_PAGE_STACK_MANAGER_KEY);
			}
		}

		if (!TextUtils.isEmpty(extraUrl)) {
			if (extraUrl.contains("koudaitong.com") || extraUrl.contains("youzan.com")) {
				isYouzanUrl = true;

				// Unwrap the real URL from an iting:// scheme link
				if (extraUrl.startsWith("iting://")) {
					Uri uri = Uri.parse(extraUrl);
					// The "url" query parameter replaces the whole link, and a missing parameter
					// yields null, which is turned into an empty string below.
					extraUrl = uri.getQueryParameter("url");
				}
			}
		}

		// Ensures Uri.parse and the arguments bundle never receive a null URL.
		if (TextUtils.isEmpty(extraUrl)) {
			extraUrl = "";
		}

		boolean showShareBtn = false;
		if (intent != null) {
			// Unless the intent sets it explicitly, the share button is on for matched host URLs
			// and off for all others.
			showShareBtn = intent.getBooleanExtra("show_share_btn", isYouzanUrl);
		}
		String shareCoverPath = "";
		if (intent != null) {
			// This may be null when the extra is absent, which overwrites the empty default.
			shareCoverPath = intent.getStringExtra("share_cover_path");
		}

		if (isYouzanUrl) {
			webFragment = new YouzanWebFragment();
		} else {
			webFragment = new NativeHybridFragment();
		}

		if (!TextUtils.isEmpty(pageStackKey)) {
			// The fragment is only pushed when the nested bundle supplied a stack key.
			PageStack.pushPage(webFragment, Uri.parse(extraUrl), pageStackKey);
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("login_from_oauth_sdk", isLoginFromOauthSdk);
		bundle.putString("extra_url", extraUrl);
		bundle.putParcelable("loadUrl", Uri.parse(extraUrl));

		bundle.putBoolean("show_share_btn", showShareBtn);
		bundle.putString("share_cover_path", shareCoverPath);
		// Optional extras are copied only when present, so the fragment's own defaults apply
		// otherwise.
		if (null != intent) {
			if (intent.hasExtra("share_content")) {
				bundle.putString("share_content", intent.getStringExtra("share_content"));
			}
			if (intent.hasExtra("share_title")) {
				bundle.putString("share_title", intent.getStringExtra("share_title"));
			}
			if (intent.hasExtra("share_url")) {
				bundle.putString("share_url", intent.getStringExtra("share_url"));
			}

			if (intent.hasExtra("is_external_url")) {
				bundle.putBoolean("is_external_url", intent.getBooleanExtra("is_external_url", false));
			}

			if (intent.hasExtra("is_landscape")) {
				bundle.putBoolean("is_landscape", intent.getBooleanExtra("is_landscape", false));
			}

			if (intent.hasExtra("fit_soft_keyboard")) {
				bundle.putBoolean("fit_soft_keyboard", intent.getBooleanExtra("fit_soft_keyboard", false));
			}

			if (intent.hasExtra("key_goto_hybrid_view_ad")) {
				bundle.putParcelable("key_goto_hybrid_view_ad", intent.getParcelableExtra("key_goto_hybrid_view_ad"));
			}

			if (intent.hasExtra("key_ad_position_name")) {
				bundle.putString("key_ad_position_name", intent.getStringExtra("key_ad_position_name"));
			}

			if (intent.hasExtra("use_lottie")) {
				bundle.putBoolean("use_lottie", intent.getBooleanExtra("use_lottie", true));
			}
		}
		webFragment.setArguments(bundle);
		addFragmentToLayout(R.id.container_layout, webFragment);

		// Attached here and detached in onDestroy, so the pair spans the activity's lifetime.
		WindowResizeListener.attach(this);
		X5Util.initX5(WebActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WindowResizeListener.detach(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (webFragment != null) {
			webFragment.onNewIntent(intent);
		}
	}

	@Override
	public void onBackPressed() {
		JoinPoint joinPoint = Factory.makeJP(onBackPressedJoinPoint, this, this);
		// The aspect is notified before the fragment gets a chance to consume the back press.
		FireworkAspect.aspectOf().beforeBackPressed(joinPoint);
	    if (webFragment != null) {
	        // The activity handles back itself only when the fragment reports that it did not
	        // handle it.
	        if (!webFragment.onBackPressed()) {
	            super.onBackPressed();
	        }
        } else {
            super.onBackPressed();
        }

	}

	/**
	 * Assigned once in the static initializer below, before any instance can call onBackPressed.
	 */
	private static JoinPoint.StaticPart onBackPressedJoinPoint = null;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("WebActivity.java", WebActivity.class);
		// Describes onBackPressed as a "method-execution" join point, which Factory.makeJP
		// combines with this instance on each back press.
		onBackPressedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.ximalaya.ting.android.host.activity.web.WebActivity", "", "", "", "void"), 156);
	}
}
