/*
 * Base activity for account screens that keeps each instance registered with BaseApplication from
 * creation until destruction. It also offers shared helpers: static debug-only toasts that flag
 * unfilled profile fields or an unchecked voice, and confirm dialogs whose retry button hands
 * control back to the caller through an IHandleOk. Subclasses keep the registration only if their
 * own onCreate and onDestroy call super.
 */
package com.ximalaya.ting.android.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.AppBaseFucActivity;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class BaseAccountActivity extends AppBaseFucActivity {

	/**
	 * Shows nothing unless status is non-null and ConstantsOpenSdk.isDebug is set; then one toast
	 * per unfilled field appears on the top activity, so both can show, nickname first.
	 */
	public static void showInfoFillHints(InfoFillStatus status) {
		if (status != null && ConstantsOpenSdk.isDebug) {
			if (!status.nicknameFilled) {
				Toast.makeText(BaseApplication.getTopActivity(), "测试环境提示：性名未填充", Toast.LENGTH_SHORT).show();
			}

			if (!status.genderFilled) {
				Toast.makeText(BaseApplication.getTopActivity(), "测试环境提示：性别未填充", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Uses the same debug gate as above, with a single toast when uploadVoice is false.
	 */
	public static void showVoiceAuthHint(VoiceAuth status) {
		if (status != null && ConstantsOpenSdk.isDebug) {
			if (!status.uploadVoice) {
				Toast.makeText(BaseApplication.getTopActivity(), "测试环境提示：声音未鉴定", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens after super.onCreate, and onDestroy removes the same instance,
		// keeping the two calls paired.
		BaseApplication.addAccountActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.removeAccountActivity(this);
	}

	private void showNetworkErrorDialog() {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setCancelBtn("取消", new DialogBuilder.DialogCallback() {
			@Override
			public void onExecute() {
				builder.dismiss();
				finish();
			}
		});
		builder.setOkBtn("重试", new DialogBuilder.DialogCallback() {
			@Override
			public void onExecute() {

			}
		});
		builder.setTitle("网络异常，请重试");
		builder.showConfirm();
	}

	/**
	 * Cancel dismisses the dialog; retry calls okHandler.onReady, and this code does not dismiss
	 * the dialog on that path. A null okHandler fails only when retry is pressed.
	 */
	public void showNetworkErrorRetryDialog(final IHandleOk okHandler) {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setCancelBtn("取消", new DialogBuilder.DialogCallback() {
			@Override
			public void onExecute() {
				builder.dismiss();
			}
		});
		builder.setOkBtn("重试", new DialogBuilder.DialogCallback() {
			@Override
			public void onExecute() {
				okHandler.onReady();
			}
		});
		builder.setTitle("网络异常，请重试");
		builder.showConfirm();
	}

	/**
	 * Differs from the method above only in taking the title from message instead of the fixed
	 * network-error text.
	 */
	public void showErrorRetryDialog(String message, final IHandleOk okHandler) {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setCancelBtn("取消", new DialogBuilder.DialogCallback() {
			@Override
			public void onExecute() {
				builder.dismiss();
			}
		});
		builder.setOkBtn("重试", new DialogBuilder.DialogCallback() {
			@Override
			public void onExecute() {
				okHandler.onReady();
			}
		});
		builder.setTitle(message);
		builder.showConfirm();
	}


}
