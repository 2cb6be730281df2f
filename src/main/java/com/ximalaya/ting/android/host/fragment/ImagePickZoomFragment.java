/*
 * Pager for browsing picked images and toggling their selection. initUi reads the list, position,
 * counts and an optional toast text from the arguments, then wires a complete button and a
 * ViewPager whose adapter builds one zoomable PhotoView per image. setTitleBar adds the selection
 * tag and restyles the back button. updateCompleteState keeps the tag background and the button
 * label in step with the current item and selectedCount. When the view is destroyed the list is
 * handed back through setFinishCallBackData, flagged if finishRequested is true.
 */
package com.ximalaya.ting.android.host.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.aspectj.lang.JoinPoint;

public class ImagePickZoomFragment extends BaseFragment2 {
    int currentPosition;
    int selectedCount;
    int canAddCount;
    /**
     * Largest texture side, shared by all instances; -1 until first queried.
     */
    private static int maxTextureSize = -1;
    private final float minScale = 0.75F;
    List<ImgItem> imageList = new ArrayList<>();
    boolean finishRequested = false;
    private ImageView selectTag;
    /**
     * Becomes an empty string when the argument is absent or null. Whether it is empty decides the
     * limit shown on the complete button.
     */
    String extraToastText;
    private TextView completeButton;

    public ImagePickZoomFragment() {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_image_pic_zoom;
    }

    @Override
    protected String getPageLogicName() {
        return ImagePickZoomFragment.class.getSimpleName();
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.dynamic_fl_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Without arguments the list stays empty, so the pager has no pages and the tag keeps its
        // starting drawable.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("current_img_position");
            imageList = (List<ImgItem>) getArguments().getSerializable("image_list");
            selectedCount = getArguments().getInt("selected_size");
            canAddCount = getArguments().getInt("can_add_size");
            extraToastText = getArguments().getString("extra_image_toast_text", "");
        }

        // Found here, while selectTag comes from setTitleBar. updateCompleteState below needs
        // both, so setTitleBar must already have run.
        completeButton = (TextView) findViewById(R.id.dynamic_tv_complete);
        completeButton.setOnClickListener(new ImagePickZoomFinishClickListener(this));
        updateCompleteState();
        ViewPager viewPager = (ViewPager) findViewById(R.id.host_viewpager);
        viewPager.addOnPageChangeListener(new ImagePickZoomPageListener(this));
        PagerAdapter pagerAdapter = new ImagePickZoomFragment.PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Called after the adapter is set, because the pager clamps the index to the page count.
        viewPager.setCurrentItem(currentPosition);
    }


    @Override
    protected void loadData() {
    }



    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * The result is handed back after super.onDestroyView; finishRequested picks the flagged form,
     * and if it is never set the one-argument call is used.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (finishRequested) {
            setFinishCallBackData(imageList, true);
        } else {
            setFinishCallBackData(imageList);
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
{
            // The selection tag starts with the unselected drawable; updateCompleteState later
            // sets its background from the current item.
            TitleBar.ActionType buttonType = new TitleBar.ActionType("index", 1, 0, 0, 0, ImageView.class);
            buttonType.setDrawable(R.drawable.host_ic_photo_unselected);
            titleBar.addAction(buttonType, new ImagePickItemClickListener(this));
            titleBar.update();
            selectTag = (ImageView)titleBar.getActionView("index");
            selectTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The casts to LinearLayout.LayoutParams require the title bar's action views to sit
            // in a LinearLayout; any other parent type makes them throw.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)selectTag.getLayoutParams();
            params.width = BaseUtil.dp2px(mContext, 23);
            params.height = BaseUtil.dp2px(mContext, 23);
            params.rightMargin = BaseUtil.dp2px(mContext, 15);
            selectTag.setLayoutParams(params);

            ImageView backTag = (ImageView)titleBar.getActionView("back");
            LinearLayout.LayoutParams backParam = (LinearLayout.LayoutParams)backTag.getLayoutParams();
            backParam.width = BaseUtil.dp2px(mContext, 44);
            backParam.height = BaseUtil.dp2px(mContext, 50);
            backTag.setScaleType(ImageView.ScaleType.CENTER);
            backTag.setImageResource(R.drawable.host_ic_app_back);
            TextView titleTextView = (TextView)titleBar.getActionView("title");
            // INVISIBLE hides the title but keeps its space in the layout.
            titleTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Join point for the Throwable.printStackTrace call in applyLayerTypeIfLarge, built once when
     * the class loads.
     */
    private static final JoinPoint.StaticPart printStackTracePoint;

    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ImagePickZoomFragment.java", ImagePickZoomFragment.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 211);
    }

    /**
     * Counts the configs with a null array, fetches them, keeps the largest value of attribute
     * 12332, and terminates the display. For example, values 2048 and 4096 give 4096, and zero
     * configs give 0.
     */
    private int queryMaxTextureSize() {
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);
        int[] totalConfigurations = new int[1];
        egl.eglGetConfigs(display, null, 0, totalConfigurations);
        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
        int[] textureSize = new int[1];
        int maximumTextureSize = 0;

        for(int i = 0; i < totalConfigurations[0]; ++i) {
            egl.eglGetConfigAttrib(display, configurationsList[i], 12332, textureSize);
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0];
            }
        }

        egl.eglTerminate(display);
        return maximumTextureSize;
    }


    /**
     * Syncs the tag background with the current item, then the complete label and enabled state.
     * The shown limit is 9 when extraToastText is empty and 1 otherwise, so 2 selected with no
     * toast text reads "完成(2/9)". The button is enabled only when at least one image is selected.
     */
    final void updateCompleteState() {
        if (currentPosition + 1 <= imageList.size()) {
            ImgItem item = imageList.get(currentPosition);
            if (item.isSelected()) {
                selectTag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.host_ic_photo_selected));
            } else {
                selectTag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.host_ic_photo_unselected));
            }
        }
        int maxCount = TextUtils.isEmpty(extraToastText) ? 9 : 1;
        completeButton.setText("完成(" + selectedCount + "/" + maxCount + ")");
        completeButton.setEnabled(selectedCount == 0 ? false : true);
    }

    public static ImagePickZoomFragment newInstance(int currentPosition, int selectedSize, List<ImgItem> imgList, int maxSelectCount, String extraToastText) {
        Bundle args = new Bundle();
        args.putInt("current_img_position", currentPosition);
        args.putInt("selected_size", selectedSize);
        args.putSerializable("image_list", (Serializable) imgList);
        args.putInt("can_add_size", maxSelectCount);
        args.putString("extra_image_toast_text", extraToastText);
        ImagePickZoomFragment fragment = new ImagePickZoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forces a software layer when either bitmap side exceeds the cached limit, querying it on
     * first use. If the query throws, the trace is printed, LogAspect is told, and the cache stays
     * -1 so later calls retry; until then any bitmap with a positive side counts as too large. A
     * null bitmap or view changes nothing.
     */
    final void applyLayerTypeIfLarge(Bitmap resource, View photoView) {
        if (resource != null) {
            if (photoView != null) {
                if (maxTextureSize < 0) {
                    try {
                        maxTextureSize = this.queryMaxTextureSize();
                    } catch (Throwable e) {
                        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, this, e);

                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }

                if (resource.getWidth() > maxTextureSize || resource.getHeight() > maxTextureSize) {
                    photoView.setLayerType(1, null);
                }

            }
        }
    }


    /**
     * Creates one PhotoView per page on demand and returns it as the page object. That is why
     * isViewFromObject compares identities and destroyItem removes the view itself.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        final ImagePickZoomFragment fragment = ImagePickZoomFragment.this;

        PhotoPagerAdapter() {
        }

        public int getCount() {
            return ImagePickZoomFragment.this.imageList.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        public int getItemPosition(Object object) {
            return -2;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImagePickZoomFragment.this.mContext);
            photoView.setMinimumScale(0.75F);
            if (Build.VERSION.SDK_INT >= 11) {
                photoView.setLayerType(1, null);
            }

            String path = ((ImgItem)ImagePickZoomFragment.this.imageList.get(position)).getPath();
            ImageManager.from(ImagePickZoomFragment.this.mContext).displayImage(photoView, path, -1, -1, -1, new PhotoDisplayCallback(this, photoView));
            container.addView(photoView);
            return photoView;
        }
    }

}
