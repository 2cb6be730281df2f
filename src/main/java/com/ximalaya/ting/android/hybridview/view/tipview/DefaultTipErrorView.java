/*
 * An error panel for hybrid pages. The constructor that takes a boolean inflates the
 * component_tip_error layout through LayoutInflaterAspect's around-advice and passes it a
 * DefaultTipErrorViewInflateClosure whose run calls back into inflateLayout. It then looks up the
 * four child TextViews. showError fills those views from an HTTP status, a message and two click
 * listeners, then makes the panel visible. The other constructors inflate nothing, so the child
 * fields stay null and showError skips each missing view.
 */
package com.ximalaya.ting.android.hybridview.view.tipview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DefaultTipErrorView extends LinearLayout {
    /**
     * Static description of the inflate call site, built once when the class loads and reused by
     * every instance to make its runtime join point.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;
    private TextView noNetButton;
    private TextView goBackButton;
    private TextView errorCodeText;
    private TextView errorMsgText;
    /**
     * Decides whether showError displays the error code line. It starts from HybridEnv and can be
     * changed with setShowErrorInfo before showError is called.
     */
    private boolean showErrorInfo = HybridEnv.shouldRemoveCacheZip();
    private boolean enabled;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DefaultTipErrorView.java", DefaultTipErrorView.class);
        inflateJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 49);
    }

    // Plain inflate call, run through the layout inflater aspect closure.
    static final View inflateLayout(DefaultTipErrorView view, LayoutInflater inflater, int layoutId, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, root);
    }

    public void setShowErrorInfo(boolean showErrorInfo) {
        this.showErrorInfo = showErrorInfo;
    }

    public DefaultTipErrorView(Context context) {
        super(context);
    }

    public DefaultTipErrorView(Context context, boolean enabled) {
        super(context, null);
        this.enabled = enabled;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layoutId = R.layout.component_tip_error;
        // The view itself is passed as both the target and the inflate root, so the inflated
        // layout is attached as this LinearLayout's children.
        JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), this);
        Object[] closureState = {this, inflater, Conversions.intObject(layoutId), this, joinPoint};
        try {
            // The aspect decides whether and how to go on with the closure. Inflation, and so the
            // child views found below, happens only if it does.
            LayoutInflaterAspect.aspectOf().aroundInflate(new DefaultTipErrorViewInflateClosure(closureState).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, including checked ones, leave the
            // constructor unchanged and unwrapped.
            throw DefaultTipErrorView.<RuntimeException>rethrow(throwable);
        }
        // These lookups must come after inflation. A view missing from the layout leaves its field
        // null, and showError checks for that.
        noNetButton = (TextView) findViewById(R.id.btn_no_net);
        goBackButton = (TextView) findViewById(R.id.btn_go_back);
        errorCodeText = (TextView) findViewById(R.id.tv_error_code);
        errorMsgText = (TextView) findViewById(R.id.tv_error_msg);
    }

    public DefaultTipErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTipErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each child is updated only if it exists. For example, with showErrorInfo true and httpStatus
     * 404, the code text reads "errorCode:404". A null or empty errorMsg falls back to a fixed
     * network-check prompt.
     */
    public void showError(int httpStatus, String errorMsg, OnClickListener retryListener, OnClickListener backListener) {
        if (errorCodeText != null) {
            if (showErrorInfo) {
                errorCodeText.setVisibility(VISIBLE);
                errorCodeText.setText("errorCode:" + httpStatus);
            } else {
                errorCodeText.setVisibility(GONE);
            }
        }
        if (errorMsgText != null) {
            errorMsgText.setText(TextUtils.isEmpty(errorMsg) ? "请检查网络设置后重试" : errorMsg);
        }
        if (noNetButton != null) {
            if (retryListener != null) {
                noNetButton.setOnClickListener(retryListener);
                noNetButton.setVisibility(VISIBLE);
            } else {
                noNetButton.setVisibility(GONE);
            }
        }
        if (goBackButton != null) {
            goBackButton.setVisibility(backListener != null ? VISIBLE : GONE);
            // The listener is set even when it is null, so an earlier back listener is replaced.
            goBackButton.setOnClickListener(backListener);
        }
        setVisibility(VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
