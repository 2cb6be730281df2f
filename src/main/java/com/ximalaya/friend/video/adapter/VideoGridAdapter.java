/*
 * Binds local video items into a grid of square thumbnails with a duration label. Each bind shows
 * an existing thumbnail file, else an image ImageManager already has for the video path, else a
 * placeholder while ThumbCreateRunnable extracts a frame in the background. The view's
 * R.id.video_item_id tag names the path a pending extraction may fill, so a recycled view is not
 * given another item's frame.
 */
package com.ximalaya.friend.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.friend.video.R;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaMetadataRetriever;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class VideoGridAdapter extends HolderAdapter<VideoInfoBean> {

    private ColorMatrixColorFilter grayFilter;
    /**
     * Square cell side in pixels: screen width minus four 1dp gaps, split three ways; e.g. 1080px
     * wide at 1dp = 3px gives (1080 - 12) / 3 = 356.
     */
    private int thumbSize;

    public VideoGridAdapter(Context context, List<VideoInfoBean> data) {
        super(context, data);
        thumbSize = (BaseUtil.getScreenWidth(context) - 4 * BaseUtil.dp2px(context, 1)) / 3;
        ColorMatrix cm = new ColorMatrix();
        // In this 4x5 ColorMatrix, R, G and B are each scaled by 0.9 with an offset of 1, and
        // alpha passes through unchanged.
        cm.set(new float[]{0.9f, 0, 0, 0, 1, 0, 0.9f, 0, 0, 1, 0, 0, 0.9f, 0, 1, 0, 0, 0, 1, 0});
        grayFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    public void bindViewDatas(BaseViewHolder baseViewHolder, VideoInfoBean s, int i) {
        if (s == null) {
            return;
        }
        GridViewHolder holder = (GridViewHolder) baseViewHolder;
        String thumbPath = s.getVideoThumPath();//缩略图优先
        String uri = s.getPath();
        // The thumbnail file is used only while it still exists on disk.
        if (!TextUtils.isEmpty(thumbPath) && (new File(thumbPath)).exists()) {
            // Clearing the tag stops an extraction still running for this recycled view from
            // posting its frame here.
            holder.imageView.setTag(R.id.video_item_id, null);
            ImageManager.from(context).displayImage(holder.imageView, ToolUtil.addFilePrefix(thumbPath), R.drawable.main_default_pic_placeholder);
        } else {
            if (ImageManager.from(context).hasCached(uri)) {
                holder.imageView.setTag(R.id.video_item_id, null);
                ImageManager.from(context).displayImage(holder.imageView, uri, R.drawable.main_default_pic_placeholder);
            } else {
                if (!TextUtils.isEmpty(uri)) {
                    // The tag records the path this view now waits for, and the placeholder stays
                    // until the background task posts. An empty uri starts nothing.
                    holder.imageView.setTag(R.id.video_item_id, uri);
                    holder.imageView.setImageResource(R.drawable.main_default_pic_placeholder);
                    MyAsyncTask.execute(ThumbCreateRunnable.newInstance(holder.imageView, uri, thumbSize, thumbSize));
                }
            }
        }
        if (grayFilter != null) {
            holder.imageView.setColorFilter(grayFilter);
        }
        holder.durationView.setText(ViewStatusUtil.formatDuration(s.getDuration()));
    }

    @Override
    public void onClick(View view, VideoInfoBean videoInfoBean, int i, BaseViewHolder baseViewHolder) {

    }

    @Override
    public BaseViewHolder buildHolder(View view) {
        GridViewHolder holder = new GridViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.video_iv_thumb);
        holder.durationView = (TextView) view.findViewById(R.id.video_iv_duration);
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Cells are forced square at thumbSize, the same size the background task crops frames to.
        params.height = params.width = thumbSize;
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.video_item_local_video;
    }

    private class GridViewHolder extends BaseViewHolder {
        private ImageView imageView;
        private TextView durationView;
    }

    /**
     * Holds the view only weakly, so a queued job does not keep a discarded view alive.
     */
    static class ThumbCreateRunnable implements Runnable {

        WeakReference<ImageView> viewRef;
        int thumbWidth;
        int thumbHeight;
        String path;

        public ThumbCreateRunnable(ImageView imageView, String path, int thumbWidth, int thumbHeight) {
            this.viewRef = new WeakReference<>(imageView);
            this.thumbWidth = thumbWidth;
            this.thumbHeight = thumbHeight;
            this.path = path;
        }

        public static ThumbCreateRunnable newInstance(ImageView imageView, String path, int thumbWidth, int thumbHeight) {
            return new ThumbCreateRunnable(imageView, path, thumbWidth, thumbHeight);
        }

        @Override
        public void run() {
            ImageView imageView = getView();
            // Nothing is done for an empty path or a view that has been collected.
            if (TextUtils.isEmpty(path) || imageView == null) {
                return;
            }
            Context context = imageView.getContext();
            // The platform thumbnail is tried first. The routed media retriever is used only when
            // that returns null, and an exception there just leaves bitmap null.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 0);
            if (bitmap == null) {
                try {
                    IMediaMetadataRetriever mediaMetadataRetriever = Router.getVideoActionRouter().getFunctionAction().getMediaMetaRetriever();
                    mediaMetadataRetriever.setDataSource(path);
                    bitmap = mediaMetadataRetriever.getFrameAtTime(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                // Scaled and center-cropped to the cell size, then saved under the video path.
                final Bitmap target = ThumbnailUtils.extractThumbnail(bitmap, thumbWidth, thumbHeight);
                ImageManager.from(context).saveBitmapToLocalFile(path, target);
                postThumbIfTagMatches(imageView);
            }
        }

        public ImageView getView() {
            return viewRef != null ? viewRef.get() : null;
        }

        /**
         * Posts the display to the UI thread only while the tag still equals this path. A rebind
         * to another item or to a ready image changes or clears the tag, and then the frame is not
         * shown.
         */
        private void postThumbIfTagMatches(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            String tag = ViewStatusUtil.getTagOfType(imageView, R.id.video_item_id, String.class);
            if (TextUtils.equals(tag, path)) {
                imageView.post(new ThumbDisplayRunnable(this));
            }
        }
    }
}
