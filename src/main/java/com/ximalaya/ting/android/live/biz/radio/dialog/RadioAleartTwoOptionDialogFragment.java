/*
 * Shows a small centered alert with a tips line and two buttons whose labels and actions come from
 * a BuilderConfig. init finds the three text views and makes the fragment the click listener for
 * both buttons. load copies any non-empty config texts onto those views. Each tap goes through the
 * tracing agent and the click aspect. onClick_aroundBody0 then filters it through OneClickHelper
 * and forwards it to the left or right listener from the config.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RadioAleartTwoOptionDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    TextView mTvLeft;
    TextView mTvRight;
    TextView mTvTips;
    /**
     * May stay null; load and the click body both check it before use.
     */
    BuilderConfig config;

    static {
        // Builds the join-point static part for onClick once per class load; every tap reuses it
        // in Factory.makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RadioAleartTwoOptionDialogFragment.java", RadioAleartTwoOptionDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.biz.radio.dialog.RadioAleartTwoOptionDialogFragment",
                        "android.view.View", "v", "", "void"), 128);
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = new DialogParams();
        params.style = R.style.LiveHalfTransparentDialog;
        params.gravity = Gravity.CENTER;
        // Size is fixed at 240 by 140 dp, converted to pixels with the top activity, so the box
        // does not grow with longer tips text.
        params.width = BaseUtil.dp2px(BaseApplication.getTopActivity(), 240);
        params.height = BaseUtil.dp2px(BaseApplication.getTopActivity(), 140);
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_biz_dialog_alert_two_option;
    }

    @Override
    public void init() {
        mTvLeft = (TextView) findViewById(R.id.live_tv_left);
        mTvRight = (TextView) findViewById(R.id.live_tv_right);
        mTvTips = (TextView) findViewById(R.id.live_tv_tips);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void load() {
        // With no config the layout's own texts stay; with a config, each null or empty string
        // also leaves its view unchanged, so setTips("") keeps the layout's tips. The views come
        // from init, so load must run after it.
        if (config != null) {
            if (!TextUtils.isEmpty(config.leftName)) {
                mTvLeft.setText(config.leftName);
            }
            if (!TextUtils.isEmpty(config.rightName)) {
                mTvRight.setText(config.rightName);
            }
            if (!TextUtils.isEmpty(config.tips)) {
                mTvTips.setText(config.tips);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(tjp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, tjp};
            clickAspect.onClick(new RadioAleartTwoOptionDialogFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onClick_aroundBody0(RadioAleartTwoOptionDialogFragment ajc$this, View v, JoinPoint tjp) {
        // A false answer from OneClickHelper drops the tap before any listener is looked up.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // Dispatches by view id to the matching config listener; a missing config or listener
        // makes the tap do nothing. The fragment never dismisses itself here, so a listener that
        // should close the alert must do it.
        int i = v.getId();
        if (i == R.id.live_tv_left) {
            if (ajc$this.config != null && ajc$this.config.mLeftClickListener != null) {
                ajc$this.config.mLeftClickListener.onClick(v);
            }
        } else if (i == R.id.live_tv_right) {
            if (ajc$this.config != null && ajc$this.config.mRightClickListener != null) {
                ajc$this.config.mRightClickListener.onClick(v);
            }
        }
    }

    /**
     * Fluent holder for the two button labels, the tips text and the two click listeners; each
     * setter returns the same instance so calls can be chained, and the public fields can also be
     * set directly.
     */
    public static class BuilderConfig {
        public String leftName;
        public String rightName;
        public String tips;

        public View.OnClickListener mLeftClickListener;
        public View.OnClickListener mRightClickListener;

        public BuilderConfig setLeftClickListener(View.OnClickListener mClickListener) {
            this.mLeftClickListener = mClickListener;
            return this;
        }

        public BuilderConfig setLeftName(String leftName) {
            this.leftName = leftName;
            return this;
        }

        public BuilderConfig setRightClickListener(View.OnClickListener mClickListener) {
            this.mRightClickListener = mClickListener;
            return this;
        }

        public BuilderConfig setRightName(String rightName) {
            this.rightName = rightName;
            return this;
        }

        public BuilderConfig setTips(String tips) {
            this.tips = tips;
            return this;
        }
    }

    /**
     * Texts are applied only when load runs, while the listeners are read from this config on
     * every tap.
     */
    public void setBuilderConfig(BuilderConfig config) {
        this.config = config;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
