/*
 * Applies fetched third-party app info to the fragment's views: wrapped in CpuAspect beforeRun and
 * afterRun, it loads the logo URL into the app icon with a default drawable as placeholder and
 * error image, and sets the app name text. The static join-point part is built once at class load.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.model.sso.SsoThirdAppInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description: 更新三方应用信息布局-执行
 */
class ThirdAppInfoViewRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SsoAuthorizeFragment.java", ThirdAppInfoViewRunnable.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment$4", "", "", "", "void"), 322);
    }

    final SsoThirdAppInfo info;
    final SsoAuthorizeFragment fragment;

    ThirdAppInfoViewRunnable(SsoAuthorizeFragment fragment, SsoThirdAppInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // Does nothing to the views when the fragment cannot update its UI.
            if (fragment.canUpdateUi()) {
                // An empty logo URL leaves the icon as it was; a failed load falls back to the
                // default drawable.
                if (!TextUtils.isEmpty(info.getLogo())) {
                    ImageManager.from(fragment.mContext).displayImage(fragment.mIvThirdAppIcon,
                            info.getLogo(),
                            new ImageManager.Options.Builder().placeholder(R.drawable.main_sso_third_app_logo_default).errorResId(R.drawable.main_sso_third_app_logo_default).build(),
                            null, null);
                }

                // An empty name leaves the current text.
                if (!TextUtils.isEmpty(info.getName()))
                    fragment.mTvThirdAppName.setText(info.getName());
            }
        } finally {
            // In finally so afterRun always matches beforeRun, even if image loading throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
