/*
 * Tracks images shown in a feed and opens a full-screen pager over them, animating from the views
 * they were shown in. Display and download calls bind each ImageView to a PreviewHolder in
 * previewMap, under an id the caller passes or one taken from requestCounter. setItems fills the
 * same map from ImageItem keys. startPreview finds a holder by id, rebuilds previewList through
 * getPreviewList, applies transitions to bound views, and opens MainViewerPager at the holder's
 * page. Holders persist across setItems until clearCache.
 */
package com.ximalaya.ting.android.feed.imageviewer.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.feed.imageviewer.IBitmapDownloadCallback;
import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.feed.imageviewer.ImageLoader;
import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;
import com.ximalaya.ting.android.feed.imageviewer.builder.ImageDisplayBuilder;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.feed.imageviewer.view.MainViewerPager;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageViewerManager {

    /**
     * 连续点击时间间隔，打开图片浏览器
     */
    private static final long MIN_PREVIEW_INTERVAL_MS = 1000;

    private static final int MAX_PREVIEW_SIZE = 9;


    /**
     * 用于简单的数据集合
     */
    private ArrayList<ImageItem> items;

    /**
     * 转换列表
     */
    private ArrayList<TransitionParams> previewList;

    /**
     * Keys are caller ids: an ImageItem key, an explicit position, or a requestCounter value.
     * startPreview expects the same id.
     */
    private ArrayMap<Integer, PreviewHolder> previewMap;

    /**
     * 自增id用于绑定view
     */
    private int requestCounter;

    /**
     * 上次打开预览的时间
     */
    private long lastPreviewTime;

    /**
     * Fetched once per manager, so every display and download from this instance uses the same
     * loader.
     */
    private ImageLoader imageLoader = ImageViewer2.getImageLoader();

    /**
     * position is the page index inside previewList, and item holds the URLs and transition data.
     * viewRef keeps the ImageView weakly so the manager does not hold views alive.
     */
    public static class PreviewHolder {

        private int position;

        private TransitionParams item;

        //ImageView瞬时对象
        private WeakReference<ImageView> viewRef;
    }

    /**
     * 数据预览逻辑，简单图片浏览
     */
    private void launchPager(int newPosition) {
        // Needs a current Activity to host the pager. Without one, or if the list is empty after
        // null entries are dropped, the preview silently does not open.
        MainViewerPager pager = null;
        Activity activity = ImageViewerUtils.getCurrentActivity2();
        if (activity != null) {
            pager = new MainViewerPager(activity);
        }
        if (pager == null) {
            return;
        }
        ArrayList<TransitionParams> list = getPreviewList();
        removeNullItems(list);
        if (ImageViewerUtils.isCollectionEmpty(list)) {
            return;
        }
        pager.setImageDataList(list);
        pager.startPreView(newPosition);
    }


    /**
     * Appends one entry per ImageItem in list order, so the page index equals the item's index.
     * Callers clear or replace previewList first, or entries would be duplicated.
     */
    private void buildPreviewList() {
        ensureCollections();
        for (int i = 0; i < items.size(); i++) {
            ImageItem remote = items.get(i);
            PreviewHolder holder = previewMap.get(remote.key);
            // Items that have no bound view take the screen centre as their transition origin.
            if (holder == null) {
                holder = new PreviewHolder();
                holder.position = i;
                holder.item = new TransitionParams();
                holder.item.locationX = (BaseUtil.getScreenWidth(BaseApplication.getTopActivity()) / 2);
                holder.item.locationY = (BaseUtil.getScreenHeight(BaseApplication.getTopActivity()) / 2);
                previewMap.put(remote.key, holder);
            } else {
                // An existing holder, perhaps made by bindView, keeps its view and transition data
                // but takes the new index. For example, key 42 at index 2 makes startPreview(42)
                // open page 2.
                holder.position = i;
            }
            holder.item.thumbImageUrl = remote.name;
            holder.item.previewUrl = remote.url;
            previewList.add(holder.item);
        }
    }

    private void ensureCollections() {
        if (previewMap == null) {
            previewMap = new ArrayMap<>();
        }
        if (previewList == null) {
            previewList = new ArrayList<>();
        }
    }


    public void setItems(ArrayList<ImageItem> items) {
        this.items = items;
        // Clearing first stops buildPreviewList from appending a second copy of every entry.
        if (previewList != null) {
            previewList.clear();
        }
        if (previewMap == null) {
            previewMap = new ArrayMap<>();
        }
        buildPreviewList();
    }

    public void clearCache() {
        // Drops every holder and its view binding; previewList is left untouched.
        if (previewMap != null) {
            previewMap.clear();
        }
    }

    /**
     * 为已绑定的view设置转场参数
     */
    protected void unbindViews() {
        // Reapplies transition parameters to every holder that has had a view bound. The weak
        // reference can already return null if the view was collected.
        for (Map.Entry<Integer, PreviewHolder> entry : previewMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().viewRef != null) {
                TransitionMagic.setupTransition(entry.getValue().viewRef.get(), entry.getValue().item);
            }
        }
    }

    private void removeNullItems(List<TransitionParams> data) {
        if (data != null && data.size() > 0) {
            Iterator<TransitionParams> iterator = data.iterator();
            while (iterator.hasNext()) {
                TransitionParams item = iterator.next();
                if (item == null) {
                    iterator.remove();
                }
            }
        }
    }


    protected ArrayList<TransitionParams> getPreviewList() {
        // Without items, the list is rebuilt from view-bound holders only when it is empty,
        // numbering them 0, 1, 2 in map iteration order. A non-empty cached list is reused as it
        // is.
        if (ToolUtil.isEmptyCollects(items)) {
            if (ToolUtil.isEmptyCollects(previewList)) {
                previewList = new ArrayList<>();
                for (Map.Entry<Integer, PreviewHolder> entry : previewMap.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().viewRef != null) {
                        entry.getValue().position = previewList.size();
                        previewList.add(entry.getValue().item);
                    }
                }

            }
        } else {
            // With items, a size mismatch forces a rebuild. For example, 3 cached entries against
            // 4 items triggers buildPreviewList.
            if (ToolUtil.isEmptyCollects(previewList) || previewList.size() != items.size()) {
                previewList = new ArrayList<>();
                buildPreviewList();
            }
        }
        // Runs even when the cached list is reused, so transitions reflect the latest bound views.
        unbindViews();
        return previewList;
    }


    public void startPreview(int position) {
        // lastPreviewTime starts at 0, so the first call passes the 1000 ms guard. If a preview
        // opened at t=5000, a call at 5600 is ignored and one at 6200 goes through.
        long gap = System.currentTimeMillis() - lastPreviewTime;
        XmLogger2.log("xm_log", "startPreView gap " + gap);
        if (gap < MIN_PREVIEW_INTERVAL_MS) {
            return;
        }
        if (TransitionMagic.hasPlayingViews()) { //动画播放中
            return;
        }
        // position is a previewMap key, not a page index, and unknown keys are ignored.
        PreviewHolder holder = previewMap == null ? null : previewMap.get(position);
        if (holder == null) {
            return;
        }
        // Set only after every check passes, so ignored taps do not extend the waiting window.
        lastPreviewTime = System.currentTimeMillis();
        getPreviewList();
        launchPager(holder.position);
    }


    /**
     * 标准的图片下载接口
     */
    public void downloadImage(int position, ImageView imageView, String url, String previewUrl, int placeHolder, IBitmapDownloadCallback callback) {
        bindView(position, imageView, url, previewUrl, placeHolder);
        downloadBitmap(url, callback);
    }

    public void downloadImageSimple(int position, ImageView imageView, String url, int placeHolder, IBitmapDownloadCallback callback) {
        downloadImage(position, imageView, url, null, placeHolder, callback);
    }

    public void downloadImageAutoId(ImageView target, String url, String previewUrl, int placeHolder, IBitmapDownloadCallback callback) {
        // The counter is shared with displayImage, so automatic ids start at 1 and grow across
        // both kinds of call.
        requestCounter++;
        downloadImage(requestCounter, target, url, previewUrl, placeHolder, callback);
    }

    /**
     * Both branches rebind the view and overwrite the URLs and placeholder. A new holder takes the
     * id as its position until getPreviewList or buildPreviewList renumbers it.
     */
    private void bindView(int position, ImageView imageView, String url, String previewUrl, int placeHolder) {
        if (previewMap == null) {
            ensureCollections();
        }
        PreviewHolder holder = previewMap.get(position);
        if (holder == null) {
            holder = new PreviewHolder();
            holder.position = position;
            previewMap.put(position, holder);
            holder.item = new TransitionParams();
            holder.viewRef = new WeakReference<>(imageView);
            fillItem(holder.item, url, previewUrl);
            holder.item.placeholderResId = placeHolder;
        } else {
            holder.viewRef = new WeakReference<>(imageView);
            fillItem(holder.item, url, previewUrl);
            holder.item.placeholderResId = placeHolder;
        }
    }

    private void fillItem(TransitionParams item, String url, String previewUrl) {
        // An empty url falls back to previewUrl for the thumbnail. For example, url "" and
        // previewUrl "p" give thumb "p" and preview "p".
        item.thumbImageUrl = TextUtils.isEmpty(url) ? previewUrl : url;
        item.previewUrl = previewUrl;
    }

    private void downloadBitmap(String url, IBitmapDownloadCallback callback) {
        imageLoader.download(url, new DownloadCallbackWrapper(this, callback));
    }


    public void displayImage(ImageView imageView, String url, String previewUrl, int placeHolder, int widthPx, int heightPx, ImageDisplayCallback callback) {
        requestCounter++;
        bindView(requestCounter, imageView, url, previewUrl, placeHolder);
        // Same fallback as fillItem, so the loaded image matches the stored thumbnail.
        String realUrl = TextUtils.isEmpty(url) ? previewUrl : url;
        renderImage(imageView, realUrl, placeHolder, widthPx, heightPx, callback);

    }

    public void displayImageWithId(int position, ImageView imageView, String url, String previewUrl, int placeHolder, int widthPx, int heightPx, ImageDisplayCallback callback) {
        bindView(position, imageView, url, previewUrl, placeHolder);
        String realUrl = TextUtils.isEmpty(url) ? previewUrl : url;
        renderImage(imageView, realUrl, placeHolder, widthPx, heightPx, callback);
    }

    public void displayImageSimple(int position, ImageView imageView, String url, int placeHolder, int widthPx, int heightPx, ImageDisplayCallback callback) {
        displayImageWithId(position, imageView, url, null, placeHolder, widthPx, heightPx, callback);
    }

    private void renderImage(ImageView imageView, String url, int placeHolder, int widthPx, int heightPx, ImageDisplayCallback callback) {
        imageLoader.display(imageView, url, placeHolder, widthPx, heightPx, new DisplayCallbackWrapper(this, callback));

    }


    public ImageDisplayBuilder createConfig() {
        return new ImageDisplayBuilder();
    }
}
