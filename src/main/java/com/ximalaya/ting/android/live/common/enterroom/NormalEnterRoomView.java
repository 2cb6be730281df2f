/*
 * Single-line entry notice for a normal user: a LinearLayout that inflates a text layout into
 * itself, paints it with a rounded black gradient and starts hidden. setEnterContent shows it with
 * the given text. For wealth levels of 11 or more, it puts the level icon at the text's left,
 * taken from BitmapCache or downloaded through EnterRoomImageCallback. The inflate goes through
 * LayoutInflaterAspect, which runs NormalEnterRoomViewInvoker and reaches inflateLayout.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;
import com.ximalaya.ting.android.live.common.lib.utils.ColorUtils2;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;

//普通用户进场生成一个TextView 贵族自定义
public class NormalEnterRoomView extends LinearLayout {

    /**
     * Built once in the static initializer. The null initializer above the static block runs
     * first, so the value set by initJoinPoints is the one kept.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;

    protected TextView contentView;
    private Context appContext;

    static {
        initJoinPoints();
    }

    public NormalEnterRoomView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        initView();
    }

    // Static part of the join point for the woven LayoutInflater.inflate call
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("NormalEnterRoomView.java", NormalEnterRoomView.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                        "android.view.View"), 60);
    }

    private void initView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            int layoutId = R.layout.live_view_chatroom_user_join;
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateJoinPoint, this, inflater,
                    org.aspectj.runtime.internal.Conversions.intObject(layoutId), this);
            // the inflate call is routed through the layout inflater aspect
            Object[] args = {this, inflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), this, joinPoint};
            // If the aspect runs the closure, run unpacks args in this exact order and inflates
            // into this view, so contentView can be found right after.
            View mContentView = (View) LayoutInflaterAspect.aspectOf()
                    .inflate(new NormalEnterRoomViewInvoker(args).linkClosureAndJoinPoint(4112));
            contentView = findViewById(R.id.live_content_tv);
            // Both ends are black with different alpha, giving a left-to-right fade behind the
            // text with 50dp corners.
            int beginColor = ColorUtils2.parseColorWithAlpha("#000000", 55);
            int endColor = ColorUtils2.parseColorWithAlpha("#000000", 20);
            GradientDrawable drawable = new UIStateUtil.GradientDrawableBuilder().setColors(new int[] {
                            beginColor, endColor})
                    .setCornerRadius(BaseUtil.dp2px(getContext(), 50))
                    .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT).build();
            contentView.setBackground(drawable);
            UIStateUtil.hideViews(this);
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Passing a non-null root attaches the inflated layout to it and returns root, not the
     * inflated child.
     */
    static final View inflateLayout(NormalEnterRoomView view, LayoutInflater inflater, int layoutId, ViewGroup root,
            JoinPoint joinPoint) {
        return inflater.inflate(layoutId, root);
    }

    public NormalEnterRoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        initView();
    }

    public NormalEnterRoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        initView();
    }

    public void setEnterContent(String enterText, int wealthLevel) {
        if (contentView == null) {
            return;
        }
        if (!TextUtils.isEmpty(enterText)) {
            UIStateUtil.showViews(this);
            contentView.setText(enterText);
        } else {
            // Empty or null text leaves the view's visibility and icon as they were.
            return;
        }
        //这里先处理11级以上贵族Icon
        if (wealthLevel >= 11) {
            // Example for level 12: an empty icon url returns with any earlier left icon still in
            // place; a cached bitmap is shown at once; a cache miss downloads it, and
            // EnterRoomImageCallback shows and caches it later.
            String wealthUrl = LiveIconsManager.getInstance().getWealthLevelIcon(wealthLevel);
            if (TextUtils.isEmpty(wealthUrl)) {
                return;
            }
            Bitmap cacheBitmap = BitmapCache.getBitmap(wealthUrl);
            if (cacheBitmap != null) {
                setDrawableLeft(cacheBitmap);
                return;
            }
            ImageManager.from(getContext()).downloadBitmap(wealthUrl, new EnterRoomImageCallback(this));
        } else {
            // Below level 11 the left icon is cleared, so a reused view doesn't keep the previous
            // user's icon.
            setDrawableLeft(null);
        }
    }

    /**
     * Package-private so EnterRoomImageCallback can call it. null removes all compound drawables;
     * otherwise the bitmap becomes the left one at its intrinsic size.
     */
    final void setDrawableLeft(Bitmap bitmap) {
        if (bitmap == null) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        contentView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The unchecked cast to T lets a checked throwable leave a method with no throws clause. The
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
