/*
 * Handles the reply to the identity-verification SMS request. The sending dialog is cancelled on
 * every outcome. A reply with ret 0 opens the SMS code screen as a full-login identity check,
 * carrying the real phone number, the display number and the verify bizKey. An error shows the
 * server message.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

class VerifyIdentityCallback implements IDataCallBackUseLogin<BaseResponse> {

	VerifyIdentityCallback(VerifyIdentidyFragment fragment) {
		this.fragment = fragment;
	}

	final VerifyIdentidyFragment fragment;

	@Override
	public void onSuccess(@Nullable BaseResponse response) {
		fragment.sendingDialog.cancel();
		if (fragment.canUpdateUi() && response != null && response.getRet() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("phoneNumber", fragment.phoneNumberReal);
			if (fragment.getArguments() != null) {
				bundle.putString("phoneNumberForShow", fragment.getArguments().getString("PHONE_NUM"));
			}
			bundle.putBoolean("is_full_login", true);
			bundle.putBoolean("is_verify_indentidy", true);
			bundle.putString("verify_bizKey", fragment.verifyBizKey);
			SmsVerificationCodeFragment phoneFragment = SmsVerificationCodeFragment.newInstance(bundle);
			try {
				// The screen is added over android.R.id.content and pushed onto the back stack,
				// and pending transactions are then run at once; any exception is printed and
				// otherwise ignored.
				fragment.getFragmentManager().beginTransaction().add(android.R.id.content, phoneFragment).
						addToBackStack(null).commit();
				fragment.getFragmentManager().executePendingTransactions();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int code, String message) {
		fragment.sendingDialog.cancel();
		CustomToast.showFailToast(message);
	}

}
