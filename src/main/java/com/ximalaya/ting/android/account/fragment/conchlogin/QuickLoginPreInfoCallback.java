/*
 * Receives the result of the quick-login pre-check for QuickLoginFragment. A non-null result is
 * stored in QuickLoginManager, the loading spinner is hidden, and the result is passed to the
 * fragment. A null result falls back to normal login, unless the caller signals that an auth
 * listener still has to be set.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.basequicklogin.PreVerifyResult;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.host.manager.account.ConchQuickLoginUtil;
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager;

class QuickLoginPreInfoCallback implements ConchQuickLoginUtil.IQuickLoginPreInfoResult {

    final QuickLoginFragment fragment;

    QuickLoginPreInfoCallback(QuickLoginFragment quickLoginFragment) {
        this.fragment = quickLoginFragment;
    }

    @Override
    public void onQuickLoginPreInfoResult(@Nullable PreVerifyResult result, boolean isNeedSetAuthListener) {
        if (result == null) {
            // When the result is null and isNeedSetAuthListener is true, nothing happens here and
            // the spinner stays visible.
            if (!isNeedSetAuthListener) {
                // INVISIBLE rather than GONE keeps the spinner's space in the layout.
                ViewUtil.setViewVisibilitySafe(fragment.loadingProgress, View.INVISIBLE);
                fragment.openNormalLogin();
            }
        } else {
            // The result is stored before the fragment handles it, so code reading
            // QuickLoginManager during that call already sees it.
            QuickLoginManager.INSTANCE.setPreVerifyResult(result);
            ViewUtil.setViewVisibilitySafe(fragment.loadingProgress, View.INVISIBLE);
            QuickLoginFragment.access$7600(fragment, result);
        }
    }
}
