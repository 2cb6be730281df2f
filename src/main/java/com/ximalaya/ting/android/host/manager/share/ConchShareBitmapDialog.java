/*
 * Builds a share panel that turns a laid-out view into an image and sends it to QQ, QZone, WeChat
 * chat or WeChat Moments. initUI lets the parent inflate the layout, then gathers the image card's
 * views into a ShareBitmapViews holder and fills in the app name and icon. When a target is
 * picked, onShareDstType first tells the caller's listener, then snapshots shareLayout with
 * captureViewBitmap and hands the image to ShareHelper for the matching channel. Clicks pass
 * through tracing aspects before onClickBody runs the parent's click handling and closes the
 * dialog when the close button was hit.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.QQShareType;
import com.ximalaya.ting.android.shareservice.QZoneShareType;
import com.ximalaya.ting.android.shareservice.WXSessionShareType;
import com.ximalaya.ting.android.shareservice.WXTimelineShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConchShareBitmapDialog extends ConchShareDialog implements ShareManager.OnShareDstTypeSelectListener {
    /**
     * Descriptor of onClick's execution, set once by the static block below. The null initializer
     * comes before that block in the text, so it runs first; placed after the block, it would wipe
     * the value the block sets.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Caller's listener, told of the picked target before the image is shared; may be null.
     */
    private ShareManager.OnShareDstTypeSelectListener listener;
    /**
     * Text sent along with the image to QQ and QZone only; the WeChat branches do not use it.
     */
    private String shareContent;
    /**
     * Its fields stay null until initUI fills them, so fillAppInfo and captureViewBitmap need
     * initUI to have run.
     */
    ShareBitmapViews views = new ShareBitmapViews();

    static {
        ajc$preClinit();
    }

    public ConchShareBitmapDialog(String shareContent, Activity activity, @NonNull ShareParams shareParams, ShareManager.OnShareDstTypeSelectListener listener) {
        // The parent gets a null listener, so the dialog installs itself as selectListener and
        // forwards picks to the caller's listener from onShareDstType.
        super(R.style.BitmapShareStyleDialog, activity, shareParams, null);
        selectListener = this;
        this.listener = listener;
        this.shareContent = shareContent;
    }

    public ConchShareBitmapDialog(String shareContent, Activity activity, @NonNull ShareParams shareParams, boolean showCloseAnimation, ShareManager.OnShareDstTypeSelectListener listener) {
        super(R.style.BitmapShareStyleDialog, activity, shareParams, showCloseAnimation, null);
        selectListener = this;
        this.listener = listener;
        this.shareContent = shareContent;
    }

    private static void ajc$preClinit() {
        Factory factory;
        // Describes the execution of onClick(View) on this class, for the join point that onClick
        // passes to the click aspects.
        clickJoinPoint = (factory = new Factory("ConchShareBitmapDialog.java", ConchShareBitmapDialog.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ConchShareBitmapDialog",
                "android.view.View", "v", "", "void"), 129);
    }

    @Override
    protected int applyDarkTheme() {
        // The parent's screen width minus 30dp. For example, a 1080px screen at density 3 gives
        // 1080 - 90 = 990, so four targets get columns of 247px.
        return super.applyDarkTheme() - BaseUtil.dp2px(getContext(), 30);
    }

    /**
     * Returns the live holder; whatever a caller puts into these views before a target is picked
     * is what captureViewBitmap copies.
     */
    public ShareBitmapViews getViews() {
        return views;
    }

    @Override
    protected List<AbstractShareType> getDefaultShareTypes() {
        // The list order sets the grid order: QQ, QZone, WeChat, then Moments. Each enName here
        // matches a branch in shareBitmap.
        List<AbstractShareType> dataList = new ArrayList<>();
        dataList.add(new QQShareType(BitmapShareType.TYPE_QQ));
        dataList.add(new QZoneShareType(BitmapShareType.TYPE_ZONE));
        dataList.add(new WXSessionShareType(BitmapShareType.TYPE_WX));
        dataList.add(new WXTimelineShareType(BitmapShareType.TYPE_WX_CIRCLE));
        return dataList;
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.host_view_share_grid_conch_for_bitmap;
    }

    @Override
    protected void initUI() {
        // Must run first: the parent inflates container, and every lookup below reads it.
        super.initUI();
        views.aboveLayout = (FrameLayout) container.findViewById(R.id.host_share_above_layout);
        views.shareLayout = (ViewGroup) container.findViewById(R.id.host_share_bitmap_layout);
        views.bitmapView = (ImageView) container.findViewById(R.id.host_share_bitmap_iv);
        views.appIcon = (ImageView) container.findViewById(R.id.host_share_app_icon);
        views.appName = (TextView) container.findViewById(R.id.host_share_app_name);
        views.qrImage = (ImageView) container.findViewById(R.id.host_share_app_qr_iv);
        views.qrText = (TextView) container.findViewById(R.id.host_share_app_qr_tv);
        views.topTitle = (TextView) container.findViewById(R.id.host_share_bitmap_top_title);
        views.closeButton = (ImageView) container.findViewById(R.id.host_share_close);
        // The close button routes through onClick, which ends in onClickBody and dismisses the
        // dialog.
        views.closeButton.setOnClickListener(this);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) views.closeButton.getLayoutParams();

        // Runs only after the lookups above, because it writes into appName and appIcon.
        fillAppInfo(views);
        views.shareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ShareDialogLayoutListener(this));
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            // PluginAgent sees the click before LambdaViewClickAspectJ runs the closure, and the
            // closure is what calls onClickBody with this dialog, the view and the join point.
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            clickAspect.onClick(new BitmapDialogClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable leave unchanged, without being wrapped or declared.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onShareDstType(AbstractShareType shareType) {
        if (this.listener != null) {
            this.listener.onShareDstType(shareType);
        }
        // The snapshot is taken at the moment of selection, so it shows the card as it looks then.
        shareBitmap(shareType, captureViewBitmap(views.shareLayout));
    }

    private void shareBitmap(AbstractShareType shareType, Bitmap bitmap) {
        // The toast listener is registered before the share begins, so it is in place when the
        // result comes back.
        ShareResultManager.getInstance().setListener(new ShareToastListener(this));
        Activity activity = BaseApplication.getTopActivity();
        String enName = shareType.getEnName();
        // The choice is made by enName. Both WeChat names share one path, and a name that matches
        // no branch shares nothing.
        if (TextUtils.equals("weixinGroup", enName)
                || TextUtils.equals("weixin", enName)) {
            ShareHelper.shareImageWithSource(activity, enName, bitmap, 33);
        } else if (TextUtils.equals("qq", enName)) {
            ShareHelper.shareImageToQq(activity, shareContent, bitmap);
        } else if (TextUtils.equals("qzone", enName)) {
            ShareHelper.shareImageToQzone(activity, shareContent, "", bitmap);
        }
    }

    public void fillAppInfo(ShareBitmapViews views) {
        String appName = DeviceUtil.getAppName(getContext());
        views.appName.setText(appName);
        views.appIcon.setImageResource(DeviceUtil.getAppIcon(getContext()));
    }

    /**
     * Copies the view's drawing cache into a new bitmap of its measured size, so the view must
     * already be measured and drawn. The cache is turned off and destroyed afterwards, so it is
     * not kept between calls; a null view gives null.
     */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    // Click body, run by the click aspect through its closure
    static final void onClickBody(ConchShareBitmapDialog dialog, View v, JoinPoint point) {
        // The parent's click handling always runs first; dismissal is added only for the close
        // button.
        dialog.super$onClick(v);
        ShareBitmapViews views = dialog.views;
        if (views != null && v == views.closeButton) {
            dialog.dismiss();
        }
    }

    /**
     * The generic throws clause lets a checked Throwable be thrown without declaring it; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Same names and enNames as ConchShareType, but with the icons for the image panel.
     */
    public enum BitmapShareType implements IShareDstType.IShareTypeEnum {
        TYPE_WX_CIRCLE(R.drawable.host_ic_share_group_bitmap, "朋友圈", 1, "weixinGroup"),
        TYPE_WX(R.drawable.host_ic_share_wechat_bitmap, "微信", 2, "weixin"),
        TYPE_QQ(R.drawable.host_ic_share_qq_bitmap, "QQ", 4, "qq"),
        TYPE_ZONE(R.drawable.host_ic_share_qzone_bitmap, "空间", 5, "qzone");

        public int iconResId;
        public String enName;
        public String title;
        public int index;

        BitmapShareType(int resId, String title, int index, String enName) {
            this.iconResId = resId;
            this.title = title;
            this.index = index;
            this.enName = enName;
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        /**
         * Enum constants exist once per process, so any setter here changes the value for every
         * user of that constant.
         */
        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        @Override
        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public static class ShareBitmapViews {
        public FrameLayout aboveLayout;
        public ViewGroup shareLayout;
        public ImageView bitmapView;
        public ImageView appIcon;
        public TextView appName;
        public ImageView qrImage;
        public TextView qrText;
        public TextView topTitle;
        public ImageView closeButton;
    }

    /**
     * Lets the static onClickBody reach the parent's onClick, which a static method cannot call
     * through super.
     */
    private void super$onClick(View v) {
        super.onClick(v);
    }
}
