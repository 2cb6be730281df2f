/*
 * Full-screen viewer that pages through a list of TransitionParams. The constructors build a
 * ViewPager, a page indicator and a download button, and they choose the content window once.
 * setImageDataList must come before startPreView, which creates a fresh adapter holding the entry
 * view at the chosen position and shows this layout in the window. Closing runs through
 * onPreDismiss, the current item's exit animation and PagerDismissCallback, then dismissWindow.
 * The download button asks for storage permission, and PermissionResultCallback saves the current
 * image.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.feed.R;
import com.ximalaya.ting.android.feed.imageviewer.IPermissionRequest;
import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;
import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.ImageDisplayListener;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.feed.imageviewer.util.FileUtil2;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.feed.imageviewer.window.ContentViewWindow;
import com.ximalaya.ting.android.feed.imageviewer.window.ContentWindowDialog;
import com.ximalaya.ting.android.feed.imageviewer.window.IContentViewWindow;
import com.ximalaya.ting.android.feed.imageviewer.window.IContentWindowDismissListener;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MainViewerPager extends FrameLayout implements IImageViewPager, DialogInterface.OnShowListener, IContentWindowDismissListener {

    private static JoinPoint.StaticPart showStaticPart = null;

    /**
     * Package-private so callbacks in this package can read the current page.
     */
    ViewPager viewPager;
    /**
     * Stays null until startPreView, which replaces it on every call.
     */
    ImageItemPagerAdapter adapter;
    private TextView pageIndicator;
    ImageView downloadButton;

    private IContentViewWindow contentWindow;
    private List<TransitionParams> imageDataList;
    /**
     * Shared by the adapter and the item views; it ends the exit animation by dismissing the
     * window.
     */
    private AnimationCallback animationCallback = new PagerDismissCallback(this);
    private ImageDisplayListener displayListener = new ViewerDisplayListener(this);

    static {
        initStaticParts();
    }

    public MainViewerPager(@NonNull Context context) {
        super(context);
        initViews();
    }

    public MainViewerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // join point for the trace hook run after the content window is shown
    private static void initStaticParts() {
        Factory factory = new Factory("MainViewerPager.java", MainViewerPager.class);
        showStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "show", "com.ximalaya.ting.android.feed.imageviewer.window.IContentViewWindow", "", "", "",
                        "void"), 159);
    }

    /**
     * Without a config this falls back to ContentViewWindow. Only a config whose displayMode is
     * TYPE_DEFAULT (0) selects the dialog-based window.
     */
    private IContentViewWindow createContentWindow(){
        // The config is read only here, from initViews, so later config changes don't affect an
        // existing pager.
        if (ImageViewer2.getConfig() == null) {
            return new ContentViewWindow();
        }
        if (ImageViewer2.getConfig().displayMode != ImageViewer2.ViewerConfig.TYPE_DEFAULT) {
            return new ContentViewWindow();
        } else {
            return new ContentWindowDialog(getContext());
        }
    }

    /**
     * Shows the 1-based current page over the total: for example, current item 2 of 5 pages
     * displays "3/5". An empty adapter clears and hides the indicator. Before startPreView the
     * adapter is null, so this returns without changes.
     */
    final void updatePageIndicator(){
        if (viewPager == null || adapter == null){
            return;
        }
        if (adapter.getCount() <= 0){
            pageIndicator.setText("");
            pageIndicator.setVisibility(INVISIBLE);
            return;
        }
        pageIndicator.setVisibility(VISIBLE);
        StringBuilder text = new StringBuilder();
        text.append(viewPager.getCurrentItem() + 1)
                .append("/")
                .append(adapter.getCount());
        pageIndicator.setText(text.toString());
    }

    @Override
    public void dismissWindow() {
        // Does nothing when this view is not attached to a window.
        if (!ViewCompat.isAttachedToWindow(this)){
            return;
        }
        contentWindow.dismissReal();
    }

    @Override
    public List<TransitionParams> getViewDataList() {
        return this.imageDataList;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all tracked transitions, so a later startPreView is not blocked by views that were
        // still playing when this pager was detached.
        TransitionMagic.clearPlayingViews();
    }

    @Override
    public void onPreDismiss(IContentViewWindow window) {
        // when dismiss, start exit anim of current show image.
        ImageItemView itemView = adapter.getItemView(viewPager.getCurrentItem());
        // Without a view for the current page there is nothing to animate, so the window closes at
        // once. Otherwise PagerDismissCallback closes it when the exit animation ends.
        if (itemView != null){
            itemView.setPageCallback(animationCallback);
            itemView.startExitAnimation();
        } else {
            contentWindow.dismissReal();
        }
    }

    @Override
    public void onDismiss(IContentViewWindow window) {
    }

    @Override
    public void setImageDataList(List<TransitionParams> paramsList) {
        this.imageDataList = paramsList;
    }

    @Override
    public void startPreView(int pos) {
        if (ImageViewerUtils.isEmptyObject(imageDataList)) {
            return;
        }
        // A new preview is refused while any transition is still running.
        if (TransitionMagic.hasPlayingViews()) {
            return;
        }
        // Only the view for the starting position is built with the extra true argument; the
        // adapter builds all other pages with the one-argument constructor.
        final ImageItemView itemView = new ImageItemView(getContext(), true);
        adapter = new ImageItemPagerAdapter(imageDataList);
        // Presetting the view makes instantiateItem reuse it for pos instead of creating a new
        // one.
        adapter.putItemView(pos, itemView);
        adapter.setAnimationCallback(animationCallback);
        adapter.setDisplayListener(displayListener);
        // Callbacks are set on both the adapter and this view directly; syncCallbacks would only
        // fill gaps.
        itemView.setPageCallback(animationCallback);
        itemView.setDisplayListener(displayListener);
        final TransitionParams transactionInfo = ImageViewerUtils.getOrNull(imageDataList, pos);
        // Runs on the entry's params before setAdapter lets the pager build its pages.
        FileUtil2.fillRemoteImageSize(transactionInfo);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the start position without a scroll animation.
        viewPager.setCurrentItem(pos, false);
        contentWindow.setWindowContentView(this);
        IContentViewWindow window = contentWindow;
        try {
            window.show();
        } finally {
            // The trace hook sits in finally, so it fires even when show throws, but only for
            // windows that are Dialogs.
            if (window instanceof Dialog) {
                PluginAgent.aspectOf().afterDialogShow(Factory.makeJP(showStaticPart, this, window));
            }
        }
        // Runs after setCurrentItem so the indicator shows the start position, e.g. "4/6" for pos
        // 3 of six images.
        updatePageIndicator();
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    private void addDownloadButton(){
        downloadButton = new ImageView(getContext());
        // The button is 50 by 80 dp and sits at the bottom end, 30 dp above the bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ImageViewerUtils.dpToPx(getContext(), 50.0F),
                ImageViewerUtils.dpToPx(getContext(), 80.0F));
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.bottomMargin = ImageViewerUtils.dpToPx(getContext(), 30.0F);
        downloadButton.setScaleType(ImageView.ScaleType.CENTER);
        downloadButton.setImageResource(R.drawable.host_live_ting_circle_download);
        addView(downloadButton, params);
        downloadButton.setOnClickListener(new MainViewerPagerClickListener(this));
    }

    private void addPageIndicator(){
        pageIndicator = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ImageViewerUtils.dpToPx(getContext(), 80.0F), ImageViewerUtils.dpToPx(getContext(), 80.0F));
        // An 80 dp square centered at the bottom, 30 dp up, matching the download button's margin.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.bottomMargin = ImageViewerUtils.dpToPx(getContext(), 30.0F);
        pageIndicator.setGravity(Gravity.CENTER);
        pageIndicator.setTextColor(Color.WHITE);
        addView(pageIndicator, params);
    }

    final void requestStoragePermission(){
        IPermissionRequest request = ImageViewer2.getInstance().getPermissionRequest();
        // Without a permission handler on ImageViewer2, a tap on the download button does nothing.
        if (request == null) {
            return;
        }
        request.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultCallback(this));
    }

    private void initViews(){
        viewPager = new ViewPager(getContext());
        // Keeps up to nine pages on each side of the current one alive, so galleries of at most 19
        // images never have pages destroyed while browsing.
        viewPager.setOffscreenPageLimit(9);
        LayoutParams params = new LayoutParams(-1, -1);
        addView(viewPager, params);
        // The window is chosen once here, and every later startPreView reuses it.
        contentWindow = createContentWindow();
        // Registers this pager so the window's dismissal goes through onPreDismiss first.
        contentWindow.setOnDismissListener(this);
        addPageIndicator();
        addDownloadButton();
        viewPager.addOnPageChangeListener(new ViewerPageChangeListener(this));
    }

}
