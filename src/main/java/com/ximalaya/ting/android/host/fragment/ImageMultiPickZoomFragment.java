/*
 * Full-screen pager for browsing picked images one at a time and toggling whether each is
 * selected. Arguments from the two factory methods supply the list, the start position, the
 * selected count and the limit. initUi reads them and wires a ViewPager whose adapter builds a
 * zoomable PhotoView for each image. A corner tag flips the current item's flag and selectedCount,
 * capped at canAddCount, and updateSelectState keeps the icon and the finish button in step.
 * onDestroy hands the changed list back through setFinishCallBackData.
 */
package com.ximalaya.ting.android.host.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.aspectj.lang.JoinPoint;

/**
 * 图片缩放Fragment
 */
public class ImageMultiPickZoomFragment extends BaseFragment2 {
    /**
     * Index of the shown image. Every read of imageList at this index first checks currentPosition
     * + 1 <= size, that is currentPosition < size.
     */
    int currentPosition;
    /**
     * Replaced in initUi by the list from the arguments. Its items are changed in place, and the
     * same list is returned in onDestroy.
     */
    private List<ImgItem> imageList = new ArrayList<>();
    /**
     * Largest texture side, cached for all instances; -1 means not yet queried.
     */
    private static int maxTextureSize = -1;
    private final float minScale = 0.75f;
    private ImageView selectedTag;
    /**
     * Upper limit on selected images; toggleSelect refuses to select once selectedCount reaches
     * it.
     */
    private int canAddCount;
    private int selectedCount;
    private String confirmText;
    private TextView finishButton;
    /**
     * True only when the fragment is built by newInstanceWithConfirm with shouldFinishInZoom set.
     * Together with finishRequested it picks the callback form in onDestroy.
     */
    private boolean shouldFinishInZoom = false;
    /**
     * Nothing in this class sets this to true; it is package visible, so other code in the package
     * can.
     */
    boolean finishRequested = false;


    public ImageMultiPickZoomFragment() {
        super(true, 0, null, R.color.host_transparent);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_image_zoom_picker;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.host_rl_top_bar;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View v) {

    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Without arguments every field keeps its default; imageList stays empty, so the pager has
        // no pages.
        if (getArguments() != null) {
            shouldFinishInZoom = getArguments().getBoolean("should_finish_in_zoom_fragment", false);
            currentPosition = getArguments().getInt("current_img_position");
            imageList = (List<ImgItem>) getArguments().getSerializable("image_list");
            selectedCount = getArguments().getInt("selected_size");
            canAddCount = getArguments().getInt("can_add_size");
            confirmText = getArguments().getString("confirm_action_label");
        }
        selectedTag = (ImageView) findViewById(R.id.host_selected_tag);

        // Runs before the pager is wired. It needs selectedTag from the line above and
        // finishButton from setTitleBar to be set already.
        updateSelectState();

        ViewPager viewPager = (ViewPager) findViewById(R.id.host_viewpager);
        viewPager.setBackgroundColor(getResources().getColor(R.color.host_black));

        viewPager.addOnPageChangeListener(new ImageMultiPickZoomPageListener(this));
        PagerAdapter pagerAdapter = new MultiPhotoPagerAdapter();

        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.notifyDataSetChanged();
        // Set after the adapter, because the pager clamps the index to its page count. For
        // example, position 7 with 5 images shows page 4.
        viewPager.setCurrentItem(currentPosition);
        viewPager.measure(0, 0);
        bindSelectClick();
    }

    @Override
    public void onDestroy() {
        // Both conditions must hold for the flagged callback. For example, shouldFinishInZoom true
        // with finishRequested false gives the one-argument form.
        if (shouldFinishInZoom && finishRequested) {
            setFinishCallBackData(imageList, true);
        } else {
            setFinishCallBackData(imageList);
        }
        super.onDestroy();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38389;
        super.onMyResume();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        titleBar.removeView("back");
        TitleBar.ActionType close = TitleBar.ActionType.BACK();
        titleBar.addAction(close, new ImageMultiPickZoomCloseListener(this));
        AutoTraceHelper.bindData((View) titleBar.getActionView("back"), (Object) "");

        TitleBar.ActionType finish = new TitleBar.ActionType("tagFinish", 1, R.string.host_imge_picker_finish, 0, R.drawable.host_titlebar_send_btn_text_color, TextView.class);
        finish.setFontSize(16);
        titleBar.addAction(finish, new ImageMultiPickZoomFinishListener(this));
        titleBar.update();
        finishButton = (TextView) titleBar.getActionView("tagFinish");
        finishButton.setTextSize(16);
    }

    @Override
    protected String getPageLogicName() {
        return "图片缩放页面";
    }

    /**
     * Returns the largest pbuffer width over all EGL configs of the default display, used as the
     * texture size limit. eglGetConfigs runs twice: first with a null array to learn the count,
     * then to fill an array of that size. For example, configs reporting 2048, 4096 and 4096 give
     * 4096, and no configs give 0.
     */
    private int queryMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        int totalConfigurations[] = new int[1];
        egl.eglGetConfigs(display, null, 0, totalConfigurations);

        EGLConfig configurationsList[] = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);

        int textureSize[] = new int[1];
        int maximumTextureSize = 0;

        for (int i = 0; i < totalConfigurations[0]; i++) {
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
            if (maximumTextureSize < textureSize[0])
                maximumTextureSize = textureSize[0];
        }

        egl.eglTerminate(display);
        return maximumTextureSize;
    }

    private void bindSelectClick() {
        selectedTag.setOnClickListener(new TitleSelectClickListener(this));
        AutoTraceHelper.bindData((View) selectedTag, (Object) "");
    }


    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * Handles taps on the selection tag. onClick only reports the click to the trace agents and
     * passes a closure to LambdaViewClickAspectJ; the toggle itself is toggleSelect.
     */
    static class TitleSelectClickListener implements View.OnClickListener {
        // Static (it holds the aspect's static join point), so the fragment is kept explicitly.
        private final ImageMultiPickZoomFragment fragment;

        TitleSelectClickListener(ImageMultiPickZoomFragment fragment) {
            this.fragment = fragment;
        }

        private static JoinPoint.StaticPart onClickPoint;

        static {
            preClinit();
        }

        private static void preClinit() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ImageMultiPickZoomFragment.java", TitleSelectClickListener.class);
            onClickPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.ximalaya.ting.android.host.fragment.ImageMultiPickZoomFragment$TitleSelectClickListener",
                            "android.view.View", "v", "", "void"), 410);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickPoint, this, this, v);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                Object[] state = {this, v, joinPoint};
                clickAspect.onClick(new TitleSelectClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any Throwable from the aspects is rethrown unchanged. The generic throws clause
                // of sneakyThrow lets checked ones through without a declaration.
                throw sneakyThrow(throwable);
            }
        }

        // Click body, invoked through the closure by the click aspect
        static final void toggleSelect(TitleSelectClickListener listener, View v, JoinPoint joinPoint) {
            // Returns early, changing nothing, when OneClickHelper rejects the click.
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }

            ImageMultiPickZoomFragment outer = listener.outer();
            // Same bounds guard as updateSelectState: an empty list or an out-of-range position
            // makes the tap do nothing.
            if (outer.currentPosition + 1 <= outer.imageList.size()) {
                ImgItem item = outer.imageList.get(outer.currentPosition);
                // Deselecting is always allowed, but selecting is refused once the limit is
                // reached. With canAddCount 9 and selectedCount 9, the toast reads "最多选择9张图片" and
                // the item stays unselected. At 8, the item is selected and the count becomes 9.
                if (item.isSelected()) {
                    item.setSelected(false);
                    outer.selectedCount--;
                    outer.updateSelectState();
                } else if (outer.selectedCount >= outer.canAddCount) {
                    CustomToast.showFailToast("最多选择" + outer.canAddCount + "张图片");
                } else {
                    item.setSelected(true);
                    outer.selectedCount++;
                    outer.updateSelectState();
                }
            }
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private ImageMultiPickZoomFragment outer() {
            return fragment;
        }

    }
    /**
     * Syncs the tag icon with the current item and the finish button with the counts. With no
     * confirmText the label is the count over the limit, so 3 of 9 reads "完成 3/9"; otherwise
     * confirmText is shown as it is. Zero selected disables the button with a grey tone, and any
     * other count enables it. Dark mode picks the colours.
     */
    final void updateSelectState() {
        if (currentPosition + 1 <= imageList.size()) {
            ImgItem item = imageList.get(currentPosition);
            if (item.isSelected()) {
                selectedTag.setImageResource(R.drawable.host_img_selected);
            } else {
                selectedTag.setImageResource(R.drawable.host_img_unselected);
            }
        }
        if (TextUtils.isEmpty(confirmText)) {
            finishButton.setText(String.format(Locale.getDefault(), "完成 %d/%d", selectedCount, canAddCount));
        } else {
            finishButton.setText(confirmText);
        }

        if (selectedCount == 0) {
            finishButton.setEnabled(false);
            finishButton.setTextColor(Color.parseColor(BaseFragmentActivity.sIsDarkMode ? "#888888" : "#bdc6d6"));
        } else {
            finishButton.setEnabled(true);
            finishButton.setTextColor(Color.parseColor(BaseFragmentActivity.sIsDarkMode ? "#cfcfcf" : "#000000"));
        }
    }

    /**
     * Builds one PhotoView per image on demand. The page object given to the pager is the view
     * itself, so isViewFromObject compares identities and destroyItem removes that view.
     */
    class MultiPhotoPagerAdapter extends PagerAdapter {

        final ImageMultiPickZoomFragment outer = ImageMultiPickZoomFragment.this;

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager drop and recreate every page on each
            // notifyDataSetChanged instead of keeping current views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(mContext);
            photoView.setMinimumScale(minScale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            String path = imageList.get(position).getPath();
            ImageManager.from(mContext).displayImage(photoView, path, -1, -1, -1, new ImageMultiPickZoomImageCallback(this, photoView));
            container.addView(photoView);
            return photoView;
        }
    }

    /**
     * Plain mode. With no confirm label the button shows counts, and with no
     * should_finish_in_zoom_fragment key onDestroy always uses the one-argument callback.
     */
    public static ImageMultiPickZoomFragment newInstance(int currentPosition, int selectedSize, int canAddSize, List<ImgItem> imgList) {
        Bundle args = new Bundle();
        args.putInt("current_img_position", currentPosition);
        args.putInt("selected_size", selectedSize);
        args.putInt("can_add_size", canAddSize);
        args.putSerializable("image_list", (Serializable) imgList);
        ImageMultiPickZoomFragment fragment = new ImageMultiPickZoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Confirm mode: adds the flag that onDestroy checks and a custom finish label. A null or empty
     * label falls back to the count text.
     */
    public static ImageMultiPickZoomFragment newInstanceWithConfirm(boolean shouldFinishInZoom, int currentPosition
            , int selectedSize, int canAddSize, List<ImgItem> imgList, String confirmActionName) {
        Bundle args = new Bundle();
        if (shouldFinishInZoom) {
            args.putInt("out_anim", -1);
            args.putInt("in_anim", -1);
        }
        args.putBoolean("should_finish_in_zoom_fragment", shouldFinishInZoom);
        args.putInt("current_img_position", currentPosition);
        args.putInt("selected_size", selectedSize);
        args.putInt("can_add_size", canAddSize);
        args.putSerializable("image_list", (Serializable) imgList);
        args.putString("confirm_action_label", confirmActionName);
        ImageMultiPickZoomFragment fragment = new ImageMultiPickZoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static join point describing the call to Throwable.printStackTrace. preClinit builds it
     * once, and it is used when the texture query fails.
     */
    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        preClinit();
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ImageMultiPickZoomFragment.java", ImageMultiPickZoomFragment.class);
        printStackTracePoint
                = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 283);
    }

    /**
     * Switches photoView to a software layer when the bitmap is larger than the cached texture
     * limit, querying EGL on first use. A null bitmap or view does nothing. If the query throws,
     * the trace is printed, LogAspect is told in the finally block, and maxTextureSize stays -1,
     * so the next call queries again. Meanwhile any bitmap of width 1 or more exceeds -1 and goes
     * software. A cached result of 0 also sends every non-empty bitmap to software.
     */
    final void applyLayerTypeIfLarge(Bitmap res, View photoView) {
        if (res != null && photoView != null) {
            if (maxTextureSize < 0) {
                try {
                    maxTextureSize = queryMaxTextureSize();
                } catch (Throwable e) {
                    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, (Object) this, (Object) e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }

            if (res.getWidth() > maxTextureSize || res.getHeight() > maxTextureSize) {
                photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

}
