/*
 * Shows a list of images full-screen in a PopupWindow that holds a ViewPager, with one zoomable
 * PhotoView per page, a dot indicator, a loading spinner, a save button and a "view original"
 * button. The constructor calls initView, which inflates the layout and wires the adapter and
 * listeners. Callers then supply items through setImageUrls, setImageStrings, setItems, applyUrls
 * or applyItems, and open the window with showPopup. applyItems resizes the arrays pageLoaded,
 * pageDownloaded and pageViews to the item count, and the adapter and page listener index them by
 * position. Saving checks permission and hands a bitmap download to OriginalImageLoadCallback,
 * while SaveImageTask writes files under the public Pictures directory and registers them with
 * MediaStore.
 */
package com.ximalaya.ting.android.host.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.pageindicator.CirclePageIndicator;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.dialog.BaseDialogModel;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ImageViewer implements View.OnClickListener, View.OnLongClickListener, ViewPager.OnPageChangeListener {

    /**
     * Log tag used by saveBitmapToGallery when it reports which content URI it inserted into.
     */
    static final String TAG = ImageViewer.class.getSimpleName();

    RelativeLayout rootLayout;
    TextView browseOriginButton;
    ViewPager viewPager;
    PopupWindow popupWindow;
    View contentView;
    ProgressBar loadingBar;

    /**
     * Holds the PhotoView created for each position by instantiateItem. applyItems reallocates it
     * to the item count.
     */
    ImageView[] pageViews;
    private ImageView saveButton;
    private ImageView placeholderView;

    Context context;

    private List<ImageItem> imageItems;
    private ImagePagerAdapter pagerAdapter;
    private CirclePageIndicator pageIndicator;

    //图片是否已加载
    boolean[] pageLoaded;
    /**
     * Read by instantiateItem: a true entry for a position skips decoding the local fallback
     * thumbnail before the main image is requested.
     */
    boolean[] pageDownloaded;

    private boolean animateOnDismiss = false;
    /**
     * Set by enableFitScale. When true, each page uses FIT_XY and the pager is switched to
     * wrap-content layout params.
     */
    private boolean fitImages = false;
    /**
     * True by default. When true, showPopup swaps the save button's icon and adds FLAG_FULLSCREEN
     * to the host Activity's window.
     */
    boolean fullscreenEnabled = true;
    /**
     * A value of zero or less means no placeholder, and instantiateItem then passes -1 in its
     * place.
     */
    private int placeholderRes;
    /**
     * Set on the first tap of the browse-original button. While it is true, handleClick returns
     * early for that button, so repeated taps start no extra downloads.
     */
    boolean browsingOrigin;

    IImageViewDismissListener dismissListener;

    /**
     * Set to true when an original-image download starts. onPageSelected clears it on every page
     * change.
     */
    boolean originLoading;

    /**
     * initView may replace the given context with the current top Activity, so the context field
     * can end up different from the argument.
     */
    public ImageViewer(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Shared by every instance and filled lazily by enableLayerTypeIfLarge. The value -1 means the
     * GPU limit has not been queried yet.
     */
    private static int maxTextureSize = -1;

    /**
     * 弹窗关闭回调
     */
    public interface IImageViewDismissListener {
        void imageViewDismiss();
    }

    public void setDismissListener(IImageViewDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        // Builds a join point for this click, reports it to PluginAgent, and then passes the
        // viewer, the view and the join point to the lambda-click aspect through
        // ImageViewerAroundClosure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickTrace, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ImageViewerAroundClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable unchanged, so checked exceptions can leave a
            // listener method that cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Dispatches on the clicked view's id. A tap on the background layout or on the pager closes
     * the window. The save button saves the current page at its original URL when that is cached,
     * and at its large URL otherwise.
     */
    static final void handleClick(ImageViewer viewer, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.layout) {
            viewer.dismiss();
        } else if (id == R.id.host_pager_image) {
            viewer.dismiss();
        } else if (id == R.id.host_save_btn) {
            viewer.saveImage(viewer.getOriginOrLargeUrl(viewer.viewPager.getCurrentItem()));
        } else if (id == R.id.host_tv_browse_origin) {
            if (viewer.browsingOrigin) {
                return;
            }
            viewer.browsingOrigin = true;
            int currentItem = viewer.viewPager.getCurrentItem();
            // Marking the item as cached makes isOriginCached true, as long as both URLs are
            // non-empty. The getOriginOrLargeUrl call below therefore returns originUrl, so the
            // download fetches the original image rather than the large one.
            viewer.imageItems.get(currentItem).cached = true;
            viewer.loadingBar.setVisibility(View.VISIBLE);
            viewer.originLoading = true;
            // OriginalImageCallback receives the downloaded bitmap together with the page index it
            // was requested for.
            ImageManager.from(viewer.context).downloadBitmap(viewer.getOriginOrLargeUrl(currentItem), null, new OriginalImageCallback(viewer, currentItem), false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onLongClickTrace, this, this, v);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        // An Application context cannot host a dialog window, so the "save image" menu appears
        // only for Activity-like contexts.
        if (context != null && !(context instanceof Application)) {
            List<BaseDialogModel> dialogMoels = new ArrayList<>();
            dialogMoels.add(new BaseDialogModel(R.drawable.host_theme_ic_title_bar_download_pressed, "保存图片", 0));
            // A dialog with one entry, "save image" with a download icon, built from the list
            // above.
            XmBaseDialog dialog = new ImageSelectDialog(this, context, dialogMoels);
            JoinPoint joinPoint2 = Factory.makeJP(dialogShowTrace, this, dialog);
            try {
                dialog.show();
            } finally {
                // The finally block makes the after-show hook run even if dialog.show throws.
                PluginAgent.aspectOf().afterDialogShow(joinPoint2);
            }
        }
        // Returns false, so the long press is reported as not consumed.
        return false;
    }


    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Refreshes the original button for the new page and drops the originLoading flag, which
        // belongs to the previous page.
        updateBrowseOriginButton(position);
        originLoading = false;
        // The spinner follows the page's load flag. pageLoaded must already be sized to the items
        // by applyItems, or this indexing throws.
        if (!pageLoaded[position]) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 静态类
     * 使用弱引用持有外部ImageViewer
     */
    static class SaveImageTask extends MyAsyncTask<String, Object, Boolean> {

        /**
         * Static join-point part for the printStackTrace report in doInBackground, created once by
         * this class's static initializer.
         */
        private static JoinPoint.StaticPart printStackTraceJoinPoint;

        /**
         * imagePath is decoded for its MIME type and used to build the saved file name. In the
         * copy branch it is also the byte source unless useSourcePath is set.
         */
        private String imagePath;
        private boolean keepOriginal; //保存原图
        private Bitmap bitmap;
        /**
         * A weak reference, so a running task does not keep the viewer alive. onPostExecute skips
         * the toast once the viewer has been collected.
         */
        private WeakReference<ImageViewer> viewerRef;
        private File savedFile;
        private String sourcePath;
        /**
         * When true, the raw-copy branch reads from sourcePath instead of imagePath. The MIME
         * probe and the file name still come from imagePath.
         */
        private boolean useSourcePath;

        static {
            ajc$preClinit();
        }

        SaveImageTask(ImageViewer viewer, String srcPath, Bitmap bitmap, boolean keepOriginal) {
            viewerRef = new WeakReference<>(viewer);
            this.imagePath = srcPath;
            this.bitmap = bitmap;
            this.keepOriginal = keepOriginal;
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("ImageViewer.java", SaveImageTask.class);
            printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 525);
        }

        public void setSourcePath(String filePath) {
            sourcePath = filePath;
        }

        public void setUseSourcePath(boolean useSource) {
            this.useSourcePath = useSource;
        }

        /**
         * Chooses between two save paths. A GIF or WebP source, or keepOriginal, is copied byte
         * for byte. Anything else is re-encoded from the in-memory bitmap at full quality. Both
         * paths end by registering the target path with the gallery.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode returns no pixels but fills outMimeType. If the file is missing
            // or cannot be decoded, outMimeType stays empty and isGif stays false.
            BitmapFactory.decodeFile(imagePath, options);

            boolean isGif = false;

            if (!TextUtils.isEmpty(options.outMimeType)) {
                // WebP is grouped with GIF so that both are saved from the raw file; re-encoding a
                // Bitmap would keep only a single frame.
                isGif = options.outMimeType.contains("gif") || options.outMimeType.contains("webp");
            }
            String imageName = FileUtil.checkAndChangePicName(imagePath);
            if (keepOriginal || isGif) {
                if (imageName == null) {
                    imageName = UUID.randomUUID().toString();
                }

                // The extension is always forced to .gif, even for WebP content. For example
                // "cover.webp" becomes "cover.gif", "abc" becomes "abc.gif", and a null name
                // becomes a random UUID plus ".gif".
                int suffixIndex = imageName.lastIndexOf('.');
                if (suffixIndex == -1) {
                    imageName = imageName + ".gif"; // default
                } else {
                    imageName = imageName.substring(0, suffixIndex) + ".gif";
                }

                FileInputStream is = null;
                FileOutputStream os = null;
                try {
                    // 保存gif或webp格式图片不做处理
                    String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ExampleApp/" + imageName;

                    File file = useSourcePath ? new File(sourcePath) : new File(imagePath);
                    // If the source file has disappeared, the target path is still passed to the
                    // gallery, and false makes onPostExecute show the failure toast.
                    if (!file.exists()) {
                        //临时文件被删了
                        saveBitmapToGallery(BaseApplication.getMyApplicationContext(), fileName, null);
                        return false;
                    }

                    savedFile = FileUtil.fileIsExistCreate(fileName);
                    is = new FileInputStream(file);
                    os = new FileOutputStream(savedFile);

                    // Copies in 512-byte chunks until read returns -1 at end of file.
                    byte[] buffer = new byte[512];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) > 0) {
                        os.write(buffer, 0, bytesRead);
                    }
                    saveBitmapToGallery(BaseApplication.getMyApplicationContext(), fileName, null);
                    return true;
                } catch (Exception ex) {
                    JoinPoint joinPointInner = Factory.makeJP(printStackTraceJoinPoint, this, ex);
                    try {
                        ex.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPointInner);
                    }
                } finally {
                    // Both streams are closed in finally, and errors from close are ignored, so a
                    // failed copy does not keep file handles open.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {}
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e) {}
                    }
                }
                return false;
            } else {
                try {
                    String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ExampleApp/" + imageName;
                    savedFile = FileUtil.fileIsExistCreate(fileName);
                    // mCompressQuality is a static setting shared with other BitmapUtils callers.
                    // It is raised to 100 for this single write and then set back to its old
                    // value.
                    int oldQua = BitmapUtils.mCompressQuality;
                    BitmapUtils.mCompressQuality = 100;
                    boolean saveStatus = BitmapUtils.writeBitmapToFile(bitmap, fileName, imageName);
                    BitmapUtils.mCompressQuality = oldQua;

                    saveBitmapToGallery(BaseApplication.getMyApplicationContext(), fileName, bitmap);

                    // Returns whatever writeBitmapToFile reported; the gallery registration above
                    // runs in either case.
                    return saveStatus;
                } catch (Exception e) {
                    return false;
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // onPostExecute hides the spinner that saveImage showed. saveImage refuses to start
            // while the spinner is visible, so this is what allows the next save.
            ImageViewer viewer = viewerRef.get();
            if (viewer == null) {
                return;
            }
            if (saved) {
                CustomToast.showSuccessToast(viewer.context, "图片已保存", viewer.rootLayout);
            } else {
                CustomToast.showFailToast(viewer.context, "图片保存失败", viewer.rootLayout);
            }

            viewer.loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 保存图片后 发出通知
     *
     * @param fileName
     */
    private static void saveBitmapToGallery(Context mContext, String fileName, Bitmap bitmap) {
        // Inserts a MediaStore row that points at the saved path and then asks the media scanner
        // to scan it. Without a path or a context it does nothing. Width and height are 0 when no
        // bitmap is given, as in the byte-copy branch.
        if (mContext == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        XmLogger2.log("xm_viewer", "writeImageToContextProvider path = " + fileName);

        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.ImageColumns.DATA, fileName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap != null ? bitmap.getWidth() : 0);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap != null ? bitmap.getHeight() : 0);
        ContentResolver resolver = mContext.getContentResolver();
        // The row goes into the external images table when external storage is mounted, and into
        // the internal table otherwise.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            XmLogger2.log(TAG, "writeImageToContextProvider EXTERNAL_CONTENT_URI path = " + fileName);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                XmLogger2.log(TAG, "writeImageToContextProvider EXTERNAL_CONTENT_URI uri = " + uri.toString());
            }
        } else {
            XmLogger2.log(TAG, "writeImageToContextProvider INTERNAL_CONTENT_URI path = " + fileName);
            Uri uri = resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            if (uri != null) {
                XmLogger2.log(TAG, "writeImageToContextProvider EXTERNAL_CONTENT_URI uri = " + uri.toString());
            }
        }
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProviderUtil.fromFile(new File(fileName))));
    }


    /**
     * 对应元素的关联信息
     */
    public static class ImageItem {
        //由json解析出  勿减
        @SerializedName("data-large")
        public String largeUrl;

        /**
         * Parsed from the "data-origin" JSON key. When it is non-empty and not yet cached, the
         * browse-original button is shown for its page.
         */
        @SerializedName("data-origin")
        public String originUrl;

        /**
         * getImageUrl tries this URL first, before largeUrl and originUrl.
         */
        public String fallbackUrl;
        /**
         * Set when the user taps browse-original. It makes isOriginCached true without checking
         * the disk cache.
         */
        boolean cached;

    }

    /**
     * A null or empty list is ignored, so the items shown before stay in place.
     */
    public void setImageUrls(List<String> urlList) {
        if (urlList == null || urlList.size() == 0) {
            return;
        }

        List<ImageItem> imageItems = toStringItems(urlList);
        setItems(imageItems);
    }

    public void setImageStrings(List<CharSequence> imageStrings) {
        if (imageStrings == null || imageStrings.size() == 0) {
            return;
        }

        List<ImageItem> imageItems = toCharSequenceItems(imageStrings);
        setItems(imageItems);
    }

    /**
     * The dot indicator is shown only for two or more items. A null list is passed on, and the
     * pager then has zero pages.
     */
    public void setItems(List<ImageItem> items) {
        boolean needIndicator = items != null && items.size() > 1;
        applyItems(items, needIndicator);
    }

    public void enableFitScale() {
        fitImages = true;
    }

    /**
     * Hides the button when there are no items, when the position is out of range, when the
     * original is already cached, or when the item has no originUrl; otherwise it shows the "查看原图"
     * label. A position equal to the size passes the first check and is caught by the ">= size"
     * test in the second.
     */
    private void updateBrowseOriginButton(int position) {
        if (browseOriginButton == null) {
            return;
        }

        if (imageItems == null || position > imageItems.size() || position < 0) {
            browseOriginButton.setVisibility(View.INVISIBLE);
            return;
        }

        if (isOriginCached(position) || position >= imageItems.size() || imageItems.get(position) == null || TextUtils.isEmpty(imageItems.get(position).originUrl)) {
            browseOriginButton.setVisibility(View.INVISIBLE);
        } else {
            browseOriginButton.setText("查看原图");
            browseOriginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each element becomes an item with only largeUrl set. The cast requires every element to be a
     * String instance.
     */
    @Nullable
    public List<ImageItem> toCharSequenceItems(List<CharSequence> imageStrings) {
        if (imageStrings == null || imageStrings.size() == 0) {
            return null;
        }

        List<ImageItem> items = new ArrayList<>();
        for (CharSequence str : imageStrings) {
            ImageItem item = new ImageItem();
            item.largeUrl = (String) str;
            items.add(item);
        }
        return items;
    }

    /**
     * Runs the optional fade-out and then closes the window if it is showing. The DismissListener
     * set in initView receives the window's dismiss event.
     */
    @SuppressLint("NewApi")
    public void dismiss() {

        if (animateOnDismiss) {
            AnimatorSet animation = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.host_fade_out);
            animation.setTarget(popupWindow);
            animation.start();
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Both largeUrl and originUrl must be non-empty. After that, either the item's cached flag or
     * a disk-cache hit for originUrl is enough. Example: largeUrl "a", originUrl "b", flag false,
     * "b" on disk gives true; an item with only originUrl gives false.
     */
    private boolean isOriginCached(int position) {
        boolean hasCache = imageItems != null && position < imageItems.size() &&
                !TextUtils.isEmpty(imageItems.get(position).largeUrl) && !TextUtils.isEmpty(imageItems.get(position).originUrl) &&
                (imageItems.get(position).cached || ImageManager.from(context).isImageCachedInDisk(imageItems.get(position).originUrl));
        return hasCache;
    }

    @Nullable
    public List<ImageItem> toStringItems(List<String> urlList) {
        if (urlList == null || urlList.size() == 0) {
            return null;
        }

        List<ImageItem> items = new ArrayList<>();

        for (String imgUrl : urlList) {
            ImageItem item = new ImageItem();
            item.largeUrl = imgUrl;
            items.add(item);
        }
        return items;
    }

    /**
     * Returns the first non-empty URL in the order fallbackUrl, largeUrl, originUrl. It returns ""
     * for an out-of-range position, and null when all three are empty.
     */
    private String getImageUrl(int position) {
        if (position < 0 || imageItems == null || position >= imageItems.size()) {
            return "";
        }
        String imageUrl = null;
        try {
            imageUrl = imageItems.get(position).fallbackUrl;
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = imageItems.get(position).largeUrl;
            }

            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = imageItems.get(position).originUrl;
            }
        } catch (IndexOutOfBoundsException e) {
            JoinPoint joinPointInner = Factory.makeJP(itemErrorTrace, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPointInner);
            }
        }
        return imageUrl;
    }

    /**
     * Resets the background to fully opaque and opens the window at the top-left of the anchor's
     * window if it is not already showing. It then selects the page, refreshes the original button
     * and shows the spinner for an unloaded page. With the window closed and no anchor, it returns
     * before changing the page.
     */
    public void showPopup(int defaultPageIndex, View point) {
        rootLayout.getBackground().setAlpha(255);

        if (!popupWindow.isShowing()) {
            if (point == null) {
                return;
            }
            try {
                JoinPoint joinPoint = Factory.makeJP(showAtLocationTrace, this, popupWindow, new Object[]{point, Conversions.intObject(0), Conversions.intObject(0), Conversions.intObject(0)});
                try {
                    // Gravity.NO_GRAVITY with offsets 0,0 places the window at the top-left
                    // corner. The popup's size is MATCH_PARENT in both directions, as set in
                    // initView.
                    popupWindow.showAtLocation(point, Gravity.NO_GRAVITY, 0, 0);
                } finally {
                    PluginAgent.aspectOf().afterShowAtLocation(joinPoint);
                }

                if (fullscreenEnabled) {
                    saveButton.setBackgroundResource(0);
                    saveButton.setImageResource(R.drawable.host_live_ting_circle_download);
                    if (context instanceof Activity && (((Activity) context).getWindow() != null)) {
                        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }

            } catch (Exception e) {

            }
        }

        // Only the upper bound is checked before the page is selected.
        if (imageItems != null && defaultPageIndex < imageItems.size()) {
            viewPager.setCurrentItem(defaultPageIndex);

        }

        updateBrowseOriginButton(defaultPageIndex);

        if (pageLoaded != null && defaultPageIndex < pageLoaded.length && defaultPageIndex >= 0 && !pageLoaded[defaultPageIndex]) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        final ImageViewer viewer = ImageViewer.this;


        private ImagePagerAdapter() {}

        private boolean isGifUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.indexOf(".gif") > 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Clears the load flag when a page is removed, so recreating that page shows the spinner
         * again until its image loads.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (position >= 0 && position < pageLoaded.length) {
                pageLoaded[position] = false;
            }
        }

        @Override
        public int getCount() {
            if (imageItems != null) {
                return imageItems.size();
            }
            return 0;

        }

        /**
         * Builds a PhotoView for the position and loads it in one of three ways. A GIF URL is
         * shown with fit-center sizing. An empty URL shows the placeholder and counts as loaded.
         * Any other URL may first show a local thumbnail before the main image is requested.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PhotoView itemPhoto = new PhotoView(context);
            itemPhoto.setOnClickListener(new ImageClickListener(this));
            AutoTraceHelper.bindData((View) itemPhoto, (Object) "");
            // An out-of-range position shows only a debug toast, and the page is still built.
            if (position >= 0 && pageViews != null && position < pageViews.length) {
                pageViews[position] = itemPhoto;
            } else {
                CustomToast.showDebugFailToast("ImageViewer instantiateItem failed! Please check index!");
            }

            if (fitImages) {
                itemPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // This is the original URL when the original is cached, and the large URL otherwise,
            // so a page built after browse-original shows the original.
            String imgUrl = getOriginOrLargeUrl(position);

            if (isGifUrl(imgUrl)) {
                itemPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                itemPhoto.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageManager.from(context).displayImage(itemPhoto, imgUrl, R.drawable.host_image_default_f3f4f5, new PhotoLoadCallback(this, itemPhoto, position));
            } else if (TextUtils.isEmpty(imgUrl)) {
                pageLoaded[position] = true;
                if (viewPager.getCurrentItem() == position) {
                    loadingBar.setVisibility(View.GONE);
                }
                itemPhoto.setImageResource(placeholderRes > 0 ? placeholderRes : -1);
            } else {
                //这里有2个图片，一个是小图，一个是大图(原图)
                String fallbackUrl = getImageUrl(position);

                boolean hasDownloaded = pageDownloaded != null && position >= 0 && position < (pageDownloaded.length - 1);
                boolean isLoaded = hasDownloaded && pageDownloaded[position];

                int placeholder = placeholderRes > 0 ? placeholderRes : -1;
                // When a different, cached lower-resolution URL exists, its thumbnail is shown
                // right away. The placeholder then becomes -1, the value this code passes for no
                // placeholder, so the thumbnail remains until the main image arrives.
                if (fallbackUrl != null && !fallbackUrl.equals(imgUrl) && !isLoaded) {
                    Bitmap bitmap = decodeSampledBitmap(fallbackUrl);
                    if (bitmap != null) {
                        ImageManager.setBitmapToView(bitmap, itemPhoto);
                        placeholder = -1;
                    }
                }
                ImageManager.from(context).displayImage(itemPhoto, imgUrl, placeholder, -1, -1, new PhotoFitCallback(this, itemPhoto, position));
            }

            itemPhoto.setOnLongClickListener(ImageViewer.this);
            container.addView(itemPhoto);
            return itemPhoto;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged call from applyItems destroy and rebuild
         * all pages, so new items never reuse old views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public void applyUrls(List<String> urls, boolean needIndicator) {
        if (urls == null || urls.size() == 0) {
            return;
        }

        applyItems(toStringItems(urls), needIndicator);
    }

    /**
     * Replaces the items and resets every per-page flag to false. With null items the arrays keep
     * their old sizes, but getCount returns 0.
     */
    public void applyItems(List<ImageItem> items, boolean needIndicator) {
        this.imageItems = items;
        setIndicatorVisible(needIndicator);
        if (items != null) {
            pageLoaded = new boolean[items.size()];
            pageDownloaded = new boolean[items.size()];
            pageViews = new ImageView[items.size()];
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the spinner while the track's images are requested. Handling of the reply is left to
     * TrackImagesLoadCallback.
     */
    public void loadTrackImages(long trackId) {
        // The id is sent as the string parameter "trackId".
        loadingBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("trackId", "" + trackId);
        CommonRequestM.getTrackImages(params, new TrackImagesLoadCallback(this));
    }

    public void setFullscreen(boolean fullscreen) {
        fullscreenEnabled = fullscreen;
    }

    /**
     * Returns false unless the top Activity implements the permission callback interface, and
     * saveImage then does nothing. Errors from the router are printed and also give false.
     */
    private static boolean checkPermissionAndRequest() {
        Activity activity = BaseApplication.getTopActivity();
        if (activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            try {
                return Router.getMainActionRouter().getFunctionAction().hasPermissionAndRequest(activity, (IMainFunctionAction.ISetRequestPermissionCallBack) activity, new PermissionMessageMap());
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(permissionErrorTrace, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Opens the default EGL display, counts its configs, fetches them, takes the largest
     * EGL_MAX_PBUFFER_WIDTH among them and then terminates the display. Example: configs reporting
     * 2048 and 4096 give 4096.
     */
    private int getMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // 获得默认的显示设备
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);
        // 从系统中获取所有配置
        int[] numConfigs = new int[1];
        // Passing a null array with size 0 fills only the count, which sizes the array for the
        // second call.
        egl.eglGetConfigs(display, null, 0, numConfigs);
        EGLConfig[] configs = new EGLConfig[numConfigs[0]];
        egl.eglGetConfigs(display, configs, numConfigs[0], numConfigs);

        // 取各配置中最大的 pbuffer 宽度
        int[] value = new int[1];
        int maxSize = 0;
        for (int i = 0; i < numConfigs[0]; i++) {
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            if (maxSize < value[0])
                maxSize = value[0];
        }
        egl.eglTerminate(display);
        return maxSize;
    }

    /**
     * Builds the window only once, guarded by the popupWindow null check. It prefers the top
     * Activity over the supplied context when one exists.
     */
    private void initView() {
        if (popupWindow == null) {
            Activity activity = BaseApplication.getTopActivity();
            if (activity != null) {
                context = activity;
            }
            popupWindow = new PopupWindow(context);

            contentView = View.inflate(context, R.layout.host_layout_view_pager, null);

            popupWindow.setContentView(contentView);

            rootLayout = (RelativeLayout) contentView;
            rootLayout.setOnClickListener(this);
            AutoTraceHelper.bindData((View) rootLayout, (Object) "");
            pageIndicator = (CirclePageIndicator) contentView.findViewById(R.id.host_indicator_dot);
            loadingBar = (ProgressBar) contentView.findViewById(R.id.host_pb_loading);
            viewPager = (ViewPager) contentView.findViewById(R.id.host_pager_image);
            saveButton = (ImageView) contentView.findViewById(R.id.host_save_btn);
            browseOriginButton = (TextView) contentView.findViewById(R.id.host_tv_browse_origin);

            saveButton.setOnClickListener(this);
            browseOriginButton.setOnClickListener(this);
            AutoTraceHelper.bindData((View) saveButton, (Object) "");
            AutoTraceHelper.bindData((View) placeholderView, (Object) "");
            AutoTraceHelper.bindData((View) browseOriginButton, (Object) "");

            pagerAdapter = new ImagePagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);

            // Binds the dot indicator to the pager so that it follows page changes.
            pageIndicator.setViewPager(viewPager);

            // 设置宽度  自适应
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置高度
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // The background drawable has no bitmap, so it draws nothing.
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), (Bitmap) null);
            // 设置背景
            popupWindow.setBackgroundDrawable(drawable);
            // 设置点击背景的时候窗口消失
            popupWindow.setOutsideTouchable(true);
            // 设置焦点
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(new DismissListener(this));
        }
    }

    void saveImage(String imageUrl) {
        if (!checkPermissionAndRequest()) {
            return;
        }
        if (loadingBar.getVisibility() == View.VISIBLE) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        String downloadUrl;
        boolean isLocalFile;
        try {
            // For a remote URL string, File.exists is false, so it takes the remote branch.
            File file = new File(imageUrl);
            if (file.exists()) {
                downloadUrl = Uri.fromFile(file).toString();
                isLocalFile = true;
            } else {
                downloadUrl = imageUrl;
                isLocalFile = false;
            }
        } catch (Exception e) {
            XmLogger2.logException(e);
            downloadUrl = imageUrl;
            isLocalFile = false;
        }
        // OriginalImageLoadCallback gets the original string and whether it was a local file.
        ImageManager.from(context).downloadBitmap(downloadUrl, null, new OriginalImageLoadCallback(this, imageUrl, isLocalFile), false);
    }

    /**
     * Returns originUrl only when isOriginCached holds, and otherwise largeUrl. Exceptions are
     * printed and reported, and it then returns null or whatever had been found so far.
     */
    String getOriginOrLargeUrl(int position) {
        String imgUrl = null;
        try {
            if (isOriginCached(position)) {
                imgUrl = imageItems.get(position).originUrl;
            }

            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = imageItems.get(position).largeUrl;
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(urlErrorTrace, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }

        return imgUrl;
    }

    public void setIndicatorVisible(boolean visible) {
        if (visible) {
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * Decodes a reduced copy of the fallback image from ImageManager's local cache file, aiming at
     * about 100dp. It returns null when there is no URL, no cache path, or no file.
     */
    @Nullable
    private Bitmap decodeSampledBitmap(String fallbackUrl) {
        if (TextUtils.isEmpty(fallbackUrl)) {
            return null;
        }
        String picassoCachePath = ImageManager.from(context).getPicassoCachePath(fallbackUrl);
        if (TextUtils.isEmpty(picassoCachePath)) {
            return null;
        }
        File picassoFile = new File(picassoCachePath);
        if (!picassoFile.exists()) {
            return null;
        }

        int oldSize = BaseUtil.dp2px(context, 100);
        int newSize = oldSize;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picassoCachePath, options);
        options.inJustDecodeBounds = false;
        final int srcOuterHeight = options.outHeight;
        // Calculate inSampleSize
        options.inSampleSize = Math.min(options.outWidth / newSize, srcOuterHeight / newSize);

        // Images smaller than the target give 0, which is raised to 1 for a full-size decode.
        if (options.inSampleSize <= 0)
            options.inSampleSize = 1;

        // RGB_565 uses two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(picassoCachePath, options);
    }

    //超过最大纹理尺寸的图片改用软件绘制
    void enableLayerTypeIfLarge(Bitmap bitmap, View view) {
        if (bitmap == null || view == null) {
            return;
        }

        // The GPU limit is queried once per process. If the query throws, the error is printed and
        // the field stays -1.
        if (maxTextureSize < 0) {
            try {
                maxTextureSize = getMaxTextureSize();
            } catch (Throwable throwable) {
                JoinPoint joinPointInner = Factory.makeJP(bitmapErrorTrace, this, throwable);
                try {
                    throwable.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPointInner);
                }
            }
        }

        // Example: with a limit of 4096, a 1080x5000 bitmap is too tall, so its view switches to
        // software rendering.
        if (bitmap.getWidth() > maxTextureSize || bitmap.getHeight() > maxTextureSize) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Generic erasure turns the cast into a no-op, so the original throwable is thrown unchecked.
     * The RuntimeException return type lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // This block runs before any instance exists, so the static parts are ready for onClick
        // and the other hooks. The fields below have no initializers, so declaring them after this
        // block does not overwrite the assignments.
        ajc$preClinit();
    }

    private static JoinPoint.StaticPart onClickTrace;
    private static JoinPoint.StaticPart showAtLocationTrace;
    private static JoinPoint.StaticPart dialogShowTrace;
    private static JoinPoint.StaticPart onLongClickTrace;


    private static JoinPoint.StaticPart permissionErrorTrace;
    private static JoinPoint.StaticPart urlErrorTrace;
    private static JoinPoint.StaticPart itemErrorTrace;

    private static JoinPoint.StaticPart bitmapErrorTrace;

    /**
     * Each static part records the join-point kind and a method signature built from modifiers,
     * declaring type, parameter types and names, and return type. The click and long-click parts
     * describe method executions; the window, dialog and stack-trace parts describe method calls.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImageViewer.java", ImageViewer.class);


        onClickTrace = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.ImageViewer", "android.view.View", "v", "", "void"), 227);




        showAtLocationTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 283);



        dialogShowTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.ImageViewer$4", "", "", "", "void"), 424);




        onLongClickTrace = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.host.view.ImageViewer", "android.view.View", "v", "", "boolean"), 412);



        permissionErrorTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 667);



        urlErrorTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 745);



        itemErrorTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.IndexOutOfBoundsException", "", "", "", "void"), 770);




        bitmapErrorTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 1014);



    }

}
