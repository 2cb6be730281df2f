/*
 * Lays out a grid of images in which static and long images are shown directly, while GIF cells
 * get a placeholder and join a singly linked queue of nodes. Binding the last cell starts
 * downloads for every queued GIF. Once every download has reported back, the node under the play
 * pointer is decoded from its local file and animated. Its finish callback advances the pointer,
 * wrapping to the head, so the GIFs play one after another in a loop. Each bind stamps image views
 * with a reset timestamp, and async callbacks compare against it to ignore results meant for an
 * earlier binding; notifyDataSetChanged and window detachment stop animations and drop the queue
 * and counters.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.feed.R;
import com.ximalaya.ting.android.feed.imageviewer.IBitmapDownloadCallback;
import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.model.community.ImageInfoBean;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.utils.GifFileHelper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SequentialGridGifAdapter extends NineGridAdapterImpl {
    /**
     * Timestamp of the latest layout reset. It is written as a tag on each bound image view and
     * compared by isBindNewData, so any callback carrying an older value is treated as stale and
     * does nothing.
     */
    private long mCurrentResetTime;
    /**
     * First node of the GIF queue; null means no GIF is queued.
     */
    private PaddingGifNode mHeadPaddingGifNode;
    /**
     * Tail of the queue, where addPaddingElement appends new nodes.
     */
    private PaddingGifNode mCurrentPaddingGifNode;
    /**
     * Node whose GIF is being decoded or played; it walks the list and wraps back to the head
     * after the tail finishes.
     */
    private PaddingGifNode mCurrentPlayPaddingGifNode;
    /**
     * Download callbacks, success or failure, received since the last notifyDataSetChanged or
     * detach; compared with the queue size to decide when playback may start.
     */
    private long mDownLoadCallbacks;

    /**
     * Queued nodes keyed by grid position; downLoadNodes reads its size as the number of callbacks
     * to wait for.
     */
    private ArrayMap<Integer, PaddingGifNode> mGifNodes = new ArrayMap<>();
    /**
     * Label backgrounds, built lazily by the getters below and shared by every cell.
     */
    private Drawable mGifTvBack;
    private Drawable mLongImageBack;

    public SequentialGridGifAdapter(Context context, List<ImageInfoBean> dataModel) {
        super(context, dataModel);
    }

    @Override
    protected void showImageViewer(int currentPosition, View itemView) {
        super.showImageViewer(currentPosition, itemView);
    }

    /**
     * Starts a new binding generation: the fresh timestamp makes callbacks from the previous pass
     * stale, and the position map is emptied so the next download count only covers cells bound
     * after this point.
     */
    @Override
    public void startResetLayout() {
        super.startResetLayout();
        mCurrentResetTime = System.currentTimeMillis();
        mGifNodes.clear();
        XmLogger2.info("xm_log","startResetLayout " + mCurrentResetTime);
    }

    /**
     * Each cell takes one of two paths. When isUseMobileData() is true or the URL is not a GIF,
     * the long-image mark is decided and the image is loaded through mImageShower in a posted
     * runnable. Otherwise the cell shows a progress bar, the GIF mark and a grey placeholder, and
     * is appended to the play queue instead of being loaded here. Binding the last position starts
     * downloads for the whole queue, so every GIF cell must already be bound by then.
     */
    @Override
    public void bindView(final NineGridHolderImpl holder, final int position, ImageInfoBean model, int pictureCount) {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE,holder.mGifTv,holder.mImageView,holder.mProgressBar);
        final String displayUrl = model.getDisplayUrlByRule(pictureCount);
        holder.mGifTv.setVisibility(View.INVISIBLE);// gif | long image
        holder.mProgressBar.setVisibility(View.INVISIBLE);
        holder.mGifTv.setBackground(null);
        // Stamp the view with the current generation so later callbacks can tell whether this cell
        // was rebound.
        holder.mImageView.setTag(R.id.feed_nine_grid_layout_time_id,mCurrentResetTime);
        if (isUseMobileData() || !isGifUrl(displayUrl)) {
            holder.mProgressBar.setVisibility(View.INVISIBLE);
            displayLongImageMark(holder.mImageView,holder,model,displayUrl);
            // Runs on the view's message queue after this bind returns, rather than inline.
            holder.mImageView.post(new Runnable() {
                @Override
                public void run() {
                    mImageShower.createConfig().setDefaultImage(R.drawable.host_default_album_73).setUrl(displayUrl).setOriginUrl(getItem(position) != null ? getItem(position).getOriginUrl() : "").setImageView(holder.mImageView)
                            .setManager(mImageShower).setPosition(position).setDisplayCallback(new ImageDisplayCallback() {
                        @Override
                        public void callback(final ImageView imageView, String url, final Bitmap bitmap) {
                        }

                        @Override
                        public void progress(String url, int p) {

                        }
                    }).display();
                }
            });
        } else {
            holder.mProgressBar.setVisibility(View.VISIBLE);
            displayGifImageMark(holder.mImageView,holder,displayUrl);
            holder.mImageView.setImageBitmap(null);
            try {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.host_image_default_f3f4f5));
            } catch (Exception e) {
                e.printStackTrace();
                XDCSCollectUtil.statErrorToXDCS("dl-error-module", "class:imagemanager;method:displayImage807;context= errorinfo:" + e.toString());
            }
            // The GIF itself is fetched later by downLoadNodes; here the cell only joins the
            // queue.
            addPaddingElement(holder,position,displayUrl);
        }
        // For example, with 9 items, binding position 8 triggers the downloads for all GIF nodes
        // queued in this pass.
        if (position >= getCount() - 1){
            downLoadNodes(mCurrentResetTime);
        }
        // A tap reports to the item listener first, if one is set, and then opens the previewer at
        // this position.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNineGridItemClickListener != null){
                    mNineGridItemClickListener.onItemClick(position,holder.mImageView,displayUrl);
                }
                mImageShower.startPreview(position);
            }
        });
        AutoTraceHelper.bindTraceData(holder.mImageView, "default", new AutoTraceHelper.DataWrap(position, dataModel));
    }

    private boolean isGifUrl(String displayUrl) {
        return ImageManager.isGifUrl(displayUrl);
    }

    /**
     * An image counts as long when its height-to-width ratio exceeds twice the screen's. Example:
     * on a 1080x1920 screen the threshold is 2 x 1.78 ≈ 3.56, so a 1080x4000 image (ratio ≈ 3.70)
     * is long and a 1080x3000 one (≈ 2.78) is not.
     */
    private static boolean isLongImageBySize(int w,int h){
        float radio = ((float)h * 1f) / (float)w;
        float screenRadio = ((float)BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) * 1f) / (float)BaseUtil.getScreenWidth(BaseApplication.getMyApplicationContext());
        float ratio = screenRadio * 2;
        if (radio > ratio){ //比喻宽高比 屏幕比例的2倍 判断为长图
            return true;
        }
        return false;
    }

    /**
     * Decides from image bounds only: inJustDecodeBounds fills outWidth and outHeight without
     * allocating pixels. A string not starting with "http" is read as a local file path. For
     * network URLs the getPicassoCachePath file is tried first, and the disk cache via
     * isExistOkHttp is the fallback when there is no cache path or the file's bounds are
     * non-positive. Empty input or no top activity returns false.
     */
    public static boolean isLongImage(String imgUrl){
        if (TextUtils.isEmpty(imgUrl)){
            return false;
        }
        if (BaseApplication.getTopActivity() == null){
            return false;
        }
        if (!imgUrl.startsWith("http")){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgUrl,options);
            return isLongImageBySize(options.outWidth , options.outHeight);
        }else{
            String picassoCachePath = ImageManager.from(BaseApplication.getMyApplicationContext()).getPicassoCachePath(imgUrl);
            if (TextUtils.isEmpty(picassoCachePath)){
                return isExistOkHttp(imgUrl);
            }
            File file = new File(picassoCachePath);
            if (file.exists()){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picassoCachePath,options);
                if (options.outWidth > 0 && options.outHeight > 0){
                    return isLongImageBySize(options.outWidth , options.outHeight);
                }
                return isExistOkHttp(imgUrl);
            }
        }
        return isExistOkHttp(imgUrl);
    }

    /**
     * Known dimensions from the model take priority, so no file access happens when both are
     * positive; otherwise the URL-based check runs.
     */
    public static boolean isLongImage(ImageInfoBean imgInfo, String imgUrl){
        if (imgInfo != null && imgInfo.width > 0 && imgInfo.height > 0){
            return isLongImageBySize(imgInfo.width,imgInfo.height);
        }
        return isLongImage(imgUrl);
    }

    /**
     * Looks the URL up in the disk cache and reads only its bounds; a cache miss or non-positive
     * bounds gives false. The stream is closed in the finally block whether or not decoding
     * throws.
     */
    private static boolean isExistOkHttp(String url){
        InputStream fromDiskCache = ImageManager.from(BaseApplication.getMyApplicationContext()).getFromDiskCache(url);
        if (fromDiskCache == null){
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(fromDiskCache,null,options);
        } finally {
            try {
                fromDiskCache.close();
            } catch (IOException e) {
                // nothing more to do once the bounds are read
            }
        }
        if (options.outWidth > 0 && options.outHeight > 0){
            return isLongImageBySize(options.outWidth,options.outHeight);
        }
        return false;
    }

    /**
     * 显示gif标识
     */
    private void displayGifImageMark(final ImageView imageView, final NineGridHolderImpl holder, final String displayUrl){
        // Skips views rebound since mCurrentResetTime was stamped, so a late caller cannot put a
        // GIF mark on a cell now showing other content.
        if (isBindNewData(imageView,mCurrentResetTime)){
            return;
        }
        holder.mGifTv.setVisibility(View.VISIBLE);
        holder.mGifTv.setText("动图");
        holder.mGifTv.setBackground(getGifImageBack());
    }

    /**
     * 显示长图标识
     */
    private void displayLongImageMark(final ImageView imageView, final NineGridHolderImpl holder, final Bitmap bitmap, final String displayUrl) {
        // Bitmap variant of the mark logic. It returns early for a stale view or a missing or
        // empty bitmap, then either shows the long-image mark or hides the label with the GIF text
        // and colour preset.
        if (isBindNewData(imageView,mCurrentResetTime)){
            return;
        }
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0){
            return;
        }
        if (isLongImage(displayUrl)){
            holder.mGifTv.setVisibility(View.VISIBLE);
            holder.mGifTv.setText("长图");
            holder.mGifTv.setBackground(getLongImageBack());
        }else{
            holder.mGifTv.setVisibility(View.INVISIBLE);
            holder.mGifTv.setText("动图");
            holder.mGifTv.setBackground(getGifImageBack());
        }
    }

    /**
     * Model-based variant used by bindView. A null model leaves the label as bindView set it,
     * invisible; otherwise the label shows the long-image mark, or stays hidden with the GIF text
     * and background preset.
     */
    private void displayLongImageMark(final ImageView imageView, final NineGridHolderImpl holder, ImageInfoBean model, final String displayUrl){
        if (isBindNewData(imageView,mCurrentResetTime)){
            return;
        }
        if (model == null){
            return;
        }
        if (isLongImage(model,displayUrl)){
            holder.mGifTv.setVisibility(View.VISIBLE);
            holder.mGifTv.setText("长图");
            holder.mGifTv.setBackground(getLongImageBack());
        }else{
            holder.mGifTv.setVisibility(View.INVISIBLE);
            holder.mGifTv.setText("动图");
            holder.mGifTv.setBackground(getGifImageBack());
        }
    }

    /**
     * Built once per adapter as a rounded shape with 2dp corners in the GIF colour; later calls
     * return the same instance.
     */
    public Drawable getGifImageBack(){
        if (mGifTvBack == null){
            mGifTvBack = DrawableUtil.newShapeBuilder().setColor(ContextCompat.getColor(mContext,R.color.feed_color_f86442)).setCornerRadius((float) BaseUtil.dp2px(mContext,2)).build();
        }
        return mGifTvBack;
    }

    /**
     * Same lazy pattern as getGifImageBack, in the long-image colour.
     */
    public Drawable getLongImageBack(){
        if (mLongImageBack == null){
            mLongImageBack = DrawableUtil.newShapeBuilder().setColor(ContextCompat.getColor(mContext,R.color.feed_color_4EA5E8)).setCornerRadius((float) BaseUtil.dp2px(mContext,2)).build();
        }
        return mLongImageBack;
    }

    /**
     * 将占位的动图加入队列中
     */
    private void addPaddingElement(NineGridHolderImpl holder, final int currentPosition, String displayUrl) {
        XmLogger2.info("xm_log","addPaddingElement  " + currentPosition);
        // The first node becomes head, tail and play pointer at once, so playback later starts
        // from the first GIF bound. Every later node is linked after the tail and becomes the new
        // tail. Example: binding GIFs at positions 1, 4 and 7 yields 1→4→7 with the play pointer
        // on 1.
        if (mHeadPaddingGifNode == null) {
            mHeadPaddingGifNode = new PaddingGifNode();
            mGifNodes.put(currentPosition,mHeadPaddingGifNode);
            mHeadPaddingGifNode.position = currentPosition;
            mHeadPaddingGifNode.holder = holder;
            mHeadPaddingGifNode.gifUrl = displayUrl;
            mHeadPaddingGifNode.position = currentPosition;
            mHeadPaddingGifNode.next = null;
            mCurrentPlayPaddingGifNode = mCurrentPaddingGifNode = mHeadPaddingGifNode;
        } else {
            PaddingGifNode item = new PaddingGifNode();
            mGifNodes.put(currentPosition,item);
            item.holder = holder;
            item.gifUrl = displayUrl;
            item.position = currentPosition;
            item.next = null;

            mCurrentPaddingGifNode.next = item;
            mCurrentPaddingGifNode = item;
        }
    }

    /**
     * Returns true (stale) when the view has no stamp, a non-positive one, or one from a different
     * generation. clearAnimation removes the stamp, so callbacks arriving after a clear also count
     * as stale.
     */
    private boolean isBindNewData(View view,long time) {
        Long viewTime = (Long) view.getTag(R.id.feed_nine_grid_layout_time_id);
        if (viewTime == null || viewTime <= 0 || viewTime != time) {
            return true;
        }
        return false;
    }

    /**
     *  下载所有的gif链接
     */
    private void downLoadNodes(final long bindTime) {
        // The size is captured once, before any callback runs. Both successful and failed
        // downloads increment mDownLoadCallbacks. Playback starts when the callback count
        // reaches this size.
        final int size = mGifNodes.size();
        // Walks the queue as it stands at this call and starts one download per node, each into
        // that node's own image view.
        PaddingGifNode tempNode = mHeadPaddingGifNode;
        while (tempNode != null) {
            final PaddingGifNode finalNode = tempNode;
            // Each callback checks the cell against bindTime, the generation when downloads began,
            // so a rebound cell neither hides its progress bar nor counts toward the total.
            mImageShower.createConfig().setManager(mImageShower).setUrl(tempNode.gifUrl).setDefaultImage(R.drawable.host_default_album_73).setImageView(tempNode.holder.mImageView).setPosition(tempNode.position).setDownloadCallback(new IBitmapDownloadCallback() {

                @Override
                public void onDownloadSuccess(String url, Bitmap bitmap, String localPath) {
                    XmLogger2.info("xm_log","downloadBitmap "+finalNode.position);
                    ImageView imageView = finalNode.holder.mImageView;
                    if (isBindNewData(imageView,bindTime)){
                        return;
                    }
                    finalNode.holder.mProgressBar.setVisibility(View.INVISIBLE);
                    if (bitmap != null) {
                        finalNode.holder.mImageView.setImageBitmap(bitmap);
                    } else {
                        XmLogger2.error("KEVIN", "download fail url : " + finalNode.gifUrl);
                    }
                    // A success with a null bitmap still counts and still records whatever
                    // localPath was given, so the node later goes through the file check in
                    // startDisplayAndStartGif.
                    mDownLoadCallbacks ++;
                    finalNode.localPath = localPath;
                    finalNode.downLoadCallback = true;
                    finalNode.displayCallback = true;
                    // Playback starts on the callback that makes the count reach the size captured
                    // above. For example, with 3 queued GIFs it starts on the third callback, in
                    // whatever order they arrive.
                    if (mDownLoadCallbacks >= size){
                        startDisplayAndStartGif();
                    }
                }

                @Override
                public void onDownloadFail(String url, String errorMsg) {
                    if (isBindNewData(finalNode.holder.mImageView,bindTime)){
                        return;
                    }
                    finalNode.holder.mProgressBar.setVisibility(View.INVISIBLE);
                    // A failure counts the same as a success but leaves localPath unset, so when
                    // this node's turn comes its file check fails and it is removed from the
                    // queue.
                    mDownLoadCallbacks ++;
                    finalNode.downLoadCallback = true;
                    if (mDownLoadCallbacks >= size){
                        startDisplayAndStartGif();
                    }
                }

                @Override
                public void progress(String url, int p) {

                }
            }).download();
            tempNode = tempNode.next;
        }
    }

    /**
     * 从队列中取出要显示的动图并展示和自动播放
     */
    private void startDisplayAndStartGif() {
        // 这个 mCurrentPlayPaddingGifNode回调后不是一定是原来那个了 所以 时序这里有问题
        final PaddingGifNode currentGifNode = mCurrentPlayPaddingGifNode;
        XmLogger2.info("xm_log","startDisplayAndStartGif currentGifNode " + currentGifNode);
        // An empty queue, or a node without a holder, ends the chain here.
        if (currentGifNode != null && currentGifNode.holder != null) {
            final String showUrl = currentGifNode.gifUrl;
            final NineGridHolderImpl holder = currentGifNode.holder;
            final int position = currentGifNode.position;
            String gifPath = currentGifNode.localPath;
            // Only a node with an existing local file is decoded as an animation; otherwise the
            // cell falls back to a static load of the URL and the node is dropped.
            if (!TextUtils.isEmpty(gifPath) && new File(gifPath).exists()) {
                // Decoding is asynchronous; the node's drawable is set only inside onLoaded.
                GifFileHelper.loadFromPath(gifPath, new Helper.LoadCallback() {
                    @Override
                    public void onLoaded(FrameSequenceDrawable drawable) {
                        // A failed decode deletes the local path, loads the URL as a static image,
                        // removes this node and retries with whichever node deleteElement made
                        // current. The recursion ends once failures empty the queue and the play
                        // pointer becomes null.
                        if (drawable == null) {
                            FileUtil.deleteDir(gifPath);
                            XmLogger2.error("KEVIN", "file load error, " + gifPath);
                            ImageManager.from(mContext).displayImage(holder.mImageView, showUrl, R.drawable.host_image_default_f3f4f5);
                            deleteElement(position);
                            startDisplayAndStartGif();
                        } else {
                            holder.mImageView.setImageDrawable(drawable);
                            // displayCallback is set before displayGifAnimation, which only starts
                            // nodes with it set; the call passes the latest reset time, so the
                            // finish listener compares against the newest stamp.
                            currentGifNode.displayCallback = true;
                            displayGifAnimation(mCurrentResetTime);
                        }
                    }
                });
            } else {
                XmLogger2.error("KEVIN", "file not exists, " + gifPath);
                ImageManager.from(mContext).displayImage(holder.mImageView, showUrl, R.drawable.host_image_default_f3f4f5,false);
                deleteElement(position);
                startDisplayAndStartGif();
            }
        }
    }

    /**
     * 执行展示动图动画
     */
    private void displayGifAnimation(final long bindTime) {
        // Starts the play-pointer node only when its displayCallback is set and it isn't already
        // playing; a drawable that is not a FrameSequenceDrawable starts nothing.
        final PaddingGifNode currentGifNode = mCurrentPlayPaddingGifNode;
        if (currentGifNode != null && currentGifNode.displayCallback && !currentGifNode.isPlaying) {
            final ImageView imageView = currentGifNode.holder.mImageView;
            final String showUrl = currentGifNode.gifUrl;
            final NineGridHolderImpl holder = currentGifNode.holder;
            final Drawable drawable = holder.mImageView.getDrawable();
            if (drawable != null && drawable instanceof FrameSequenceDrawable) {
                final FrameSequenceDrawable gifDrawable = (FrameSequenceDrawable) drawable;
                // Loop settings are applied before start; the finish listener below is what moves
                // the queue forward.
                gifDrawable.setLoopBehavior(1);
                gifDrawable.setLoopCount(1);
                FrameSequenceDrawable.OnFinishedListener onFinishedListener = new FrameSequenceDrawable.OnFinishedListener() {
                    @Override
                    public void onFinished(FrameSequenceDrawable frameSequenceDrawable) {
                        // A stale view or an emptied queue just detaches the listener and returns,
                        // so nothing advances after a reset or clear.
                        if (isBindNewData(imageView,bindTime)){
                            gifDrawable.setOnFinishedListener(null);
                            return;
                        }
                        if (mCurrentPlayPaddingGifNode == null){
                            gifDrawable.setOnFinishedListener(null);
                            return;
                        }
                        gifDrawable.setOnFinishedListener(null);
                        gifDrawable.stop();
                        // Position is captured before the pointer moves, so the single-frame check
                        // below removes the node that just finished, not its successor.
                        final int cPosition = mCurrentPlayPaddingGifNode.position;
                        Object animationEnd = holder.mImageView.getTag(R.id.feed_nine_grid_gif_display_animation_end_id);
                        // The tag holds the showUrl string set just before start, and the identity
                        // comparison passes only while the view still carries that same object.
                        // The pointer then advances to the next node or wraps to the head.
                        // Example: with 1→4→7, finishing 7 moves the pointer back to 1.
                        if (animationEnd != null && animationEnd == showUrl){
                            mCurrentPlayPaddingGifNode.isPlaying = false;
                            PaddingGifNode tempNode = mCurrentPlayPaddingGifNode.next;
                            if (tempNode != null) {
                                mCurrentPlayPaddingGifNode = tempNode;
                            } else {
                                if (mHeadPaddingGifNode != null) {
                                    mCurrentPlayPaddingGifNode = mHeadPaddingGifNode;
                                }
                            }
                            if (mCurrentPlayPaddingGifNode != null) {
                                startDisplayAndStartGif();
                            }
                        }

                        // A single-frame file is dropped from the rotation so it is not replayed;
                        // a multi-frame one gets its GIF mark back, since the label was hidden at
                        // start.
                        int frameCount = gifDrawable.getFrameCount();
                        if (frameCount == 1) {
                            deleteElement(cPosition);
                        }else{
                            displayGifImageMark(holder.mImageView,holder,"");
                        }
                    }
                };
                // Tag is set before the listener is attached and the animation started, so the
                // listener always finds it.
                holder.mImageView.setTag(R.id.feed_nine_grid_gif_display_animation_end_id,showUrl);
                gifDrawable.setOnFinishedListener(onFinishedListener);
                gifDrawable.start();
                holder.mGifTv.setVisibility(View.INVISIBLE);
                // Marks the node playing so a repeated displayGifAnimation call cannot start it
                // twice.
                currentGifNode.isPlaying = true;
            }
        }
    }

    /**
     * 清理队列里面的一个节点
     */
    private void deleteElement(int position) {
        // Unlinks the node at position, hides its label and repairs the pointers. The play pointer
        // moves to the removed node's successor, the tail moves back to its predecessor when the
        // tail is removed, and a play pointer left null restarts at the head. Example: with 1→4→7
        // and 7 playing, removing 7 gives 1→4, tail 4, pointer back to 1.
        if (mHeadPaddingGifNode == null) {
            return;
        }
        // Removing the head returns early, so here the play pointer becomes null when the head was
        // the only node, and the tail is cleared too when the head was also the tail.
        if (mHeadPaddingGifNode.position == position) {
            if (mCurrentPlayPaddingGifNode == mHeadPaddingGifNode) {
                mCurrentPlayPaddingGifNode = mHeadPaddingGifNode.next;
            }
            if (mCurrentPaddingGifNode == mHeadPaddingGifNode) {
                mCurrentPaddingGifNode = null;
            }
            mHeadPaddingGifNode.holder.mGifTv.setVisibility(View.INVISIBLE);
            mHeadPaddingGifNode = mHeadPaddingGifNode.next;
            return;
        }
        PaddingGifNode preNode = mHeadPaddingGifNode;
        PaddingGifNode nextNode = preNode.next;
        while (nextNode != null) {
            if (nextNode.position == position) {
                preNode.next = nextNode.next;
                nextNode.holder.mGifTv.setVisibility(View.INVISIBLE);
                if (nextNode ==  mCurrentPlayPaddingGifNode){
                    mCurrentPlayPaddingGifNode = nextNode.next;
                }
                if (nextNode.next == null) {
                    mCurrentPaddingGifNode = preNode;
                }
                break;
            }
            preNode = nextNode;
            nextNode = nextNode.next;
        }
        if (mCurrentPlayPaddingGifNode == null){
            mCurrentPlayPaddingGifNode = mHeadPaddingGifNode;
        }
    }

    /**
     * One queued GIF cell: its holder, URL, grid position and downloaded path, plus flags.
     * displayCallback gates playback and isPlaying prevents a second start.
     */
    private static class PaddingGifNode {
        private NineGridHolderImpl holder;
        private String gifUrl;
        private PaddingGifNode next;
        private boolean isPlaying;
        private int position;
        private String localPath;
        private boolean displayCallback = false;
        private boolean downLoadCallback = false;

        @Override
        public String toString() {
            return "PaddingGifNode{" +
                    "gifUrl='" + gifUrl + '\'' +
                    ", isPlaying=" + isPlaying +
                    ", position=" + position +
                    ", displayCallback=" + displayCallback +
                    ", downLoadCallback=" + downLoadCallback +
                    '}';
        }
    }

    /**
     * clearAnimation must run before the list is dropped, because it walks from the head; the
     * queue, counter and image cache are then reset before super rebinds the cells.
     */
    @Override
    public void notifyDataSetChanged() {
        clearAnimation();
        mHeadPaddingGifNode = null;
        mCurrentPaddingGifNode = null;
        mCurrentPlayPaddingGifNode = null;
        mDownLoadCallbacks = 0L;
        mGifNodes.clear();
        mImageShower.clearCache();
        super.notifyDataSetChanged();
    }

    /**
     * ImageViewerManager through which every cell's display, download and preview calls go;
     * notifyDataSetChanged clears its cache.
     */
    ImageViewerManager mImageShower = new ImageViewerManager();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Same teardown as notifyDataSetChanged minus the cache clear; animations are stopped first
     * for the same reason.
     */
    @Override
    public void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
        mHeadPaddingGifNode = null;
        mCurrentPaddingGifNode = null;
        mCurrentPlayPaddingGifNode = null;
        mDownLoadCallbacks = 0L;
        mGifNodes.clear();
    }

    /**
     * {@link #notifyDataSetChanged()}就会调用 没有显示的imageview不会调用 gif动画 所以要去清理掉
     */
    private void clearAnimation() {
        // Visits every queued cell: hides its progress bar and label, removes the generation stamp
        // so pending callbacks count as stale, stops a running animation and swaps in the grey
        // placeholder.
        if (mHeadPaddingGifNode == null){
            return;
        }
        PaddingGifNode temp = mHeadPaddingGifNode;
        while (temp != null){
            final ImageView imageView = temp.holder.mImageView;
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE,temp.holder.mProgressBar);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE,temp.holder.mGifTv);
            if (imageView != null){
                imageView.setTag(R.id.feed_nine_grid_layout_time_id,null);
                final Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof FrameSequenceDrawable) {
                    final FrameSequenceDrawable gifDrawable = (FrameSequenceDrawable) drawable;
                    if (gifDrawable.isRunning()){
                        gifDrawable.stop();
                        XmLogger2.info("xm_log2","stop gif animation");
                    }
                }
                try {
                    //清理 暂时没有好的解决办法
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.host_image_default_f3f4f5));
                } catch (Exception e) {
                    e.printStackTrace();
                    XDCSCollectUtil.statErrorToXDCS("dl-error-module", "class:imagemanager;method:displayImage807;context= errorinfo:" + e.toString());
                }
            }
            temp = temp.next;
        }
    }
}
