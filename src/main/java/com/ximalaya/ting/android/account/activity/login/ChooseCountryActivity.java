/*
 * Shows a ChooseCountryFragment full-screen and hands the country the user picks back to the
 * caller as this activity's result.
 */
package com.ximalaya.ting.android.account.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment;
import com.ximalaya.ting.android.account.model.InternationalCodeModel;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;

public class ChooseCountryActivity extends BaseFragmentActivity2 implements ChooseCountryFragment.IChooseCountryListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChooseCountryFragment chooseCountryFragment = new ChooseCountryFragment();
        chooseCountryFragment.setChooseCountryListener(this);
        addFragment(android.R.id.content, chooseCountryFragment);
    }

    @Override
    public void onCountryChosenListener(InternationalCodeModel model) {
        Intent intent = new Intent();
        // The choice goes back under "code_model" with RESULT_OK, and the activity then finishes,
        // so the caller reads it in onActivityResult.
        intent.putExtra("code_model", model);
        setResult(RESULT_OK, intent);
        finish();
    }
}
