/*
 * Shows a bottom share panel with a single row of targets. initUI inflates the layout through
 * LayoutInflaterAspect using an InflateGridClosure, fetches the target list, sizes the grid so the
 * columns fill the width from applyDarkTheme, and attaches the adapter. onCreate then makes the
 * window full width, bottom-aligned and as tall as the screen minus the status bar. Subclasses
 * change the layout, targets and width by overriding getPortraitLayoutId, getDefaultShareTypes and
 * applyDarkTheme.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.QQShareType;
import com.ximalaya.ting.android.shareservice.QZoneShareType;
import com.ximalaya.ting.android.shareservice.WXSessionShareType;
import com.ximalaya.ting.android.shareservice.WXTimelineShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ConchShareDialog extends ShareDialog {
    /** The targets this panel shows, filled in initUI. */
    protected List<AbstractShareType> shareTypeList;


    public ConchShareDialog(int styleResId, Activity activity, @NonNull ShareParams shareParams, ShareManager.OnShareDstTypeSelectListener listener) {
        super(activity, styleResId, shareParams, listener);
    }

    public ConchShareDialog(Activity activity, @NonNull ShareParams shareParams, ShareManager.OnShareDstTypeSelectListener listener) {
        super(activity, R.style.ShareStyleDialog, shareParams, listener);
    }

    public ConchShareDialog(int styleResId, Activity activity, @NonNull ShareParams shareParams, boolean showCloseAnimation, ShareManager.OnShareDstTypeSelectListener listener) {
        super(activity, styleResId, shareParams, listener);
    }

    public ConchShareDialog(Activity activity, @NonNull ShareParams shareParams, boolean showCloseAnimation, ShareManager.OnShareDstTypeSelectListener listener) {
        super(activity, R.style.ShareStyleDialog, shareParams, listener);
    }

    /**
     * Width in pixels that initUI fits the columns into; here, the full screen width.
     */
    protected int applyDarkTheme() {
        return BaseUtil.getScreenWidth(getContext());
    }

    @Override
    protected List<AbstractShareType> getDefaultShareTypes() {
        List<AbstractShareType> dataList = new ArrayList<>();
        dataList.add(new WXSessionShareType(ConchShareType.TYPE_WX));
        dataList.add(new WXTimelineShareType(ConchShareType.TYPE_WX_CIRCLE));
        dataList.add(new QQShareType(ConchShareType.TYPE_QQ));
        dataList.add(new QZoneShareType(ConchShareType.TYPE_ZONE));
        return dataList;
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.host_view_share_grid_conch;
    }

    @Override
    protected ShareDialogAdapter createAdapter() {
        // Reads shareTypeList, so it must run after initUI has set that list.
        return new ConchShareDialogAdapter(activity, shareTypeList, false);
    }

    @Override
    protected void initUI() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = getPortraitLayoutId();
            JoinPoint inflatePoint = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), null, inflatePoint};
            // The aspect gets a closure whose run calls inflateGrid with the boxed layout id and a
            // null root, so the layout comes back unattached and becomes container, which
            // subclasses then search.
            this.container = (ViewGroup) inflaterAspect.inflate(new InflateGridClosure(state).linkClosureAndJoinPoint(4112));
            gridView = (GridView) container.findViewById(R.id.host_share_grid);
            // getShareTypes here always returns the runtime class's default list.
            this.shareTypeList = getShareTypes();
            int appWidth = applyDarkTheme();
            int dataSize = shareTypeList.size();

            // Up to four targets split the width into quarters; more than four use width / 4.5.
            // Example at 1080px: four targets give columns of 270 and a grid 4 * 270 = 1080 wide,
            // while six give (int)(1080 / 4.5) = 240 and 6 * 240 = 1440, wider than 1080.
            int columnWidth = (int) (appWidth / (dataSize <= 4 ? 4 : 4.5f));
            int viewWidth = dataSize * (int) (appWidth / (dataSize > 4 ? 4.5f : 4));
            // The grid is 120dp tall and sits at the bottom of its parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, BaseUtil.dp2px(getContext(), 120));
            params.gravity = Gravity.BOTTOM;

            gridView.setLayoutParams(params);
            gridView.setColumnWidth(columnWidth);
            // One column per target keeps every target in a single row.
            gridView.setNumColumns(shareTypeList == null ? 0 : shareTypeList.size());

            gridView.setNumColumns(shareTypeList == null ? 0 : shareTypeList.size());

            primaryAdapter = createAdapter();
            primaryAdapter.setShowShareBoardImages(false);
            gridView.setAdapter(primaryAdapter);
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable unchanged, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window settings are skipped when getWindow gives null.
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The height that takes effect is screen height minus status bar, e.g. 2340 - 80 =
            // 2260px, laid out from the bottom edge.
            layoutParams.height = BaseUtil.getScreenHeight(getContext()) - BaseUtil.getStatusBarHeight(getContext());
            layoutParams.windowAnimations = R.style.BottomStyleDialogAnimation;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected List<AbstractShareType> getShareTypes() {
        return getDefaultShareTypes();
    }

    /**
     * The enNames weixinGroup, weixin, qq and qzone are the same strings that
     * ConchShareBitmapDialog.shareBitmap matches on.
     */
    public enum ConchShareType implements IShareDstType.IShareTypeEnum {
        TYPE_WX_CIRCLE(R.drawable.host_icon_share_weixin_circle, "朋友圈", 1, "weixinGroup"),
        TYPE_WX(R.drawable.host_icon_share_weixin, "微信", 2, "weixin"),
        TYPE_QQ(R.drawable.host_icon_share_qq, "QQ", 4, "qq"),
        TYPE_ZONE(R.drawable.host_icon_share_qzone, "空间", 5, "qzone");

        public int iconResId;
        public String enName;
        public String title;
        public int index;

        ConchShareType(int resId, String title, int index, String enName) {
            this.iconResId = resId;
            this.title = title;
            this.index = index;
            this.enName = enName;
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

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

    /**
     * The static block below must follow this null initializer in the text, or the initializer
     * would reset the value the block sets.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;

    static {
            ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        // Describes the call LayoutInflater.inflate(int, ViewGroup) inside this class; initUI
        // builds its join point from it.
        inflateJoinPoint = (factory = new Factory("ConchShareDialog.java", ConchShareDialog.class))
                .makeSJP("method-call",
                factory.makeMethodSig("1",
                "inflate",
                "android.view.LayoutInflater",
                "int:android.view.ViewGroup",
                "resource:root",
                "",
                "android.view.View"), 68);
    }

    /**
     * Runs the inflate that the aspect wraps; with a null root it returns the inflated layout's
     * own root view.
     */
    static final View inflateGrid(ConchShareDialog shareDialog, LayoutInflater inflater, int gridId, ViewGroup root, JoinPoint inflatePoint) {
        return inflater.inflate(gridId, root);
    }

    /**
     * The throws type is inferred as unchecked where it is called, so checked throwables pass
     * through unchanged; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
