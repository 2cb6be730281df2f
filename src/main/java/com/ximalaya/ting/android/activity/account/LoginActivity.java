/*
 * Acts as a result-returning entry point for login: on creation it asks the router for the main
 * action router, handing it a LoginBundleInstallHandler that later starts the real login screen
 * for result. When that screen returns, onActivityResult copies its extras, adds this app's
 * package name under a fixed key and finishes. Failures on the way go through finishWithPackage,
 * which returns RESULT_OK carrying only the package name.
 */
package com.ximalaya.ting.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

public class LoginActivity extends Activity{
    /**
     * Request code shared with LoginBundleInstallHandler, which starts the login screen with it;
     * onActivityResult builds a result only for this code.
     */
    public static final int LOGIN_REQUEST_CODE = 256;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The handler keeps a reference to this activity so install callbacks can start the
            // login screen or finish it; if the router call throws, the activity ends at once with
            // the package-only result.
            Router.getMainActionRouter(new LoginBundleInstallHandler(LoginActivity.this));
        } catch (Exception e) {
            finishWithPackage();
            e.printStackTrace();
        }
    }

    /**
     * Package-private so the install handler can end the activity; the isFinishing check makes
     * later calls do nothing once finishing has begun, so setResult and finish run at most once
     * through here.
     */
    final void finishWithPackage() {
        if(!isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("_xmly_ting_app_package", getPackageName());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == LOGIN_REQUEST_CODE){
            if(resultCode == RESULT_OK){
                Intent intent = new Intent();
                // Reuses the returned extras when present, otherwise starts a fresh bundle, so the
                // package name is added either way.
                Bundle results = data != null ? data.getExtras() : null;
                if (results == null)
                    results = new Bundle();
                results.putString("_xmly_ting_app_package", getPackageName());
                intent.putExtras(results);
                setResult(RESULT_OK, intent);
            }else if(resultCode == RESULT_CANCELED){
                if(data != null){
                    Bundle results = data.getExtras();
                    if (results == null)
                        results = new Bundle();
                    results.putString("_xmly_ting_app_package", getPackageName());
                    setCanceledResult(results);
                }else{
                    setResult(RESULT_CANCELED);
                }
            }
        }
        // Runs for every request code and result code; for a result code other than OK or CANCELED
        // no new result is set before finishing.
        finish();
    }

    private void setCanceledResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(RESULT_CANCELED, intent);

    }
}
