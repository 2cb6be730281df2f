/*
 * Opens the forgot-password page through an iting deep link when the user accepts the
 * reset-password warning. The intent carries FLAG_ACTIVITY_NEW_TASK and is started from the login
 * fragment held by the handler.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.content.Intent;
import android.net.Uri;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ForgetPasswordDialogCallback implements DialogBuilder.DialogCallback {

    ForgetPasswordDialogCallback(LoginRequestCodeHandler fragment) {
        this.fragment = fragment;
    }

    final LoginRequestCodeHandler fragment;

    @Override
    public void onExecute() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("iting://open?msg_type=94&bundle=account&pageName=forgetPassword"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.fragment.startActivity(intent);
    }

}
