/*
 * Abstract title-bar base for login-style screens that also listens for login status changes. Both
 * constructors pass false as the first argument to TitleBarFragment whatever canSlide is, and
 * updateBackIcon swaps the back arrow between a white icon and the normal one.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;

public abstract class BaseStyleLoginFragment extends TitleBarFragment implements ILoginStatusChangeListener {

    public BaseStyleLoginFragment() {
        super(false, null);
    }

    /**
     * If there is no back view yet, one is added first, so the icon can be set even before the
     * title bar has a back button.
     */
    protected void updateBackIcon(boolean dark) {
        if (getBackView() == null) {
            addBackView();
        }
        // A back view that isn't an ImageView is left unchanged. A true dark flag selects the
        // white icon.
        if (getBackView() instanceof ImageView) {
            ((ImageView) getBackView()).setImageResource(dark ? R.drawable.host_icon_back_white : R.drawable.host_ic_app_back);
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public BaseStyleLoginFragment(boolean canSlide, @Nullable SlideView.IOnFinishListener listener) {
        super(false, listener);
    }

}
