/*
 * Lets the user pick a start and end time of a video with two handles drawn over a horizontal
 * RecyclerView strip of frame thumbnails. The constructor reads the handle images and sizes from
 * XML, scales the handles and adds the strip. The first onMeasure places the handles at the two
 * ends of a range that spans the screen width minus one handle width on each side. Handle drags
 * and, for videos longer than MAX_DURATION, strip scrolling both end in updateRange, which turns
 * handle positions plus the strip's scroll offset into start and end times for OnRangeListener.
 * setVideoTotalDuration should come before thumbnails are added, since the adapter reads
 * thumbCount to close the strip.
 */
package com.ximalaya.friend.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.friend.video.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public class VideoCutSeekBar extends FrameLayout {

    /**
     * Number of thumbnails that fit across rangeWidth, also the fixed divisor for thumbSize.
     */
    public static final int DEFAULT_THUMB_COUNT = 8;
    public static final int MIN_DURATION = 5000;
    /**
     * Longest span the handle range covers without scrolling; longer videos reach the excess
     * through the scrollable strip.
     */
    public static final int MAX_DURATION = 300000;
    /**
     * Pixel width between the handles' outer limits, set in onMeasure to the screen width minus
     * two handle widths.
     */
    private int rangeWidth = 400;
    private int maxValue = 100;
    private int minValue = 0;
    /**
     * Vertical centre of the handles, refreshed in each dispatchDraw and used by onTouchEvent to
     * hit-test; it stays 0 until the first draw.
     */
    private int barCenterY;
    /**
     * minX and maxX bound the handles' inner edges: minX equals one handle width, and maxX equals
     * minX plus rangeWidth.
     */
    private int minX;

    private int maxX;
    private int measuredWidth;
    private int measuredHeight;
    private long startTime;
    private long endTime;
    /**
     * Minimum gap between the handles as a fraction of rangeWidth; it is 0 until
     * setMinDurationPercent is called, which lets the handles meet.
     */
    private float minDurationPercent;
    /**
     * lastTouchX only advances on moves larger than touchThreshold pixels, so tiny moves add up
     * until together they pass it.
     */
    private float lastTouchX;
    private float touchDeltaX;
    private final float touchThreshold = 0.2f;
    OnRangeListener rangeListener;
    private long videoTotalDuration;
    private boolean draggingLow;
    /**
     * Inner (right) edge of the low handle, which is drawn to its left.
     */
    private float slideLowX;
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap lowBitmap;
    private Bitmap bigBitmap;
    private Rect lowRect = new Rect();
    private Rect bigRect = new Rect();
    private Paint paint;
    private boolean draggingHigh;
    /**
     * Inner (left) edge of the big handle, which is drawn to its right.
     */
    private float slideBigX;
    /**
     * Strip scroll offset in pixels, written by the scroll listener and read by updateRange.
     */
    float scrollDistance;

    private int imageHeight;

    private List<Bitmap> thumbBitmaps = new ArrayList<>();

    private int imageWidth;

    private RecyclerView recyclerView;
    public BitmapAdapter adapter;

    private LinearLayoutManager layoutManager;
    /**
     * Side of each thumbnail in pixels: rangeWidth / 8 rounded after adding 0.5, so 960 gives
     * round(120.5) = 121.
     */
    private int thumbSize;
    /**
     * Total thumbnails in the strip; it stays 8 unless setVideoTotalDuration gets a longer video.
     */
    private int thumbCount = DEFAULT_THUMB_COUNT;
    /**
     * Set on the first measure so that later layouts keep the handles where the user left them.
     */
    private boolean initialized = false;

    private RecyclerView.OnItemTouchListener touchBlocker;

    private Context context;

    public VideoCutSeekBar(Context context) {
        this(context, null);
    }

    public VideoCutSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the masks and handles below paint over the thumbnails.
        super.dispatchDraw(canvas);
        barCenterY = getHeight() - bitmapHeight / 2;
        // The translucent white rects cover the strip outside the selection, from 0 to the low
        // handle's inner edge and from the big handle's inner edge to the screen's right edge.
        // Each is thumbSize tall, offset by half the difference between handle height and
        // thumbSize.
        lowRect.left = 0;
        lowRect.top = (lowBitmap.getHeight() - thumbSize) / 2;
        lowRect.right = (int) slideLowX;
        lowRect.bottom = lowRect.top + thumbSize;

        canvas.drawRect(lowRect, paint);
        bigRect.left = (int) slideBigX;
        bigRect.top = (bigBitmap.getHeight() - thumbSize) / 2;
        bigRect.right = BaseUtil.getScreenWidth(context);
        bigRect.bottom = bigRect.top + thumbSize;

        canvas.drawRect(bigRect, paint);
        // The low handle sits left of slideLowX and the big handle right of slideBigX, both
        // bottom-aligned with the view through barCenterY.
        canvas.drawBitmap(lowBitmap, slideLowX - bitmapWidth, barCenterY - bitmapHeight / 2, null);
        canvas.drawBitmap(bigBitmap,slideBigX, barCenterY - bitmapHeight / 2, null);
    }

    /**
     * Returns how far the strip has scrolled, in pixels, from the first visible item. Item 0 is
     * the placeholder one handle wide, so later positions count that width plus (position - 1)
     * items of the visible item's width. For example, handle 60, items 121, and first visible
     * position 3 with left -40 give 121*2 + 60 + 40 = 342. When no item view is found it returns
     * 0.
     */
    public int getScollXDistance() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstVisibleItemView == null) return 0;
        int itemWidth = firstVisibleItemView.getWidth();
        if (firstVisibleItemPosition == 0) {
            return -firstVisibleItemView.getLeft();
        } else {
            return itemWidth * (firstVisibleItemPosition - 1) + bitmapWidth - firstVisibleItemView.getLeft();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Bitmaps are released before the view detaches; recycleBitmaps nulls the list, so a
        // second detach returns early.
        recycleBitmaps();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used as they are, replacing whatever FrameLayout measured.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Geometry follows the screen width, not the measured width: a 1080 screen with 60-wide
        // handles gives rangeWidth 960, minX 60 and maxX 1020.
        rangeWidth = BaseUtil.getScreenWidth(context) - bitmapWidth * 2;
        maxX = bitmapWidth + rangeWidth;
        minX = bitmapWidth;
        if (!initialized) {
            slideLowX = minX;
            slideBigX = maxX;
            thumbSize = Math.round(rangeWidth / (DEFAULT_THUMB_COUNT * 1f) + 0.5f);
        }
        initialized = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch counts only inside the handles' vertical band of one handle height
                // around barCenterY.
                boolean isHeightBar = (Math.abs(y - barCenterY) < (bitmapHeight / 2));
                // Each handle is hit within one handle width of its centre; the low handle is
                // tested first, so it wins when both are in reach.
                boolean isLow = (Math.abs(x - (slideLowX - bitmapWidth / 2)) < bitmapWidth);
                boolean isHigh = (Math.abs(x - (slideBigX + bitmapWidth / 2)) < bitmapWidth);
                if (isHeightBar && isLow) {
                    draggingLow = true;
                } else if (isHeightBar && isHigh) {
                    draggingHigh = true;
                } else if (x >= minX && x <= slideLowX - (bitmapWidth / 2) && isHeightBar) {
                    updateRange();
                } else if (x <= maxX && x >= slideBigX + (bitmapWidth / 2) && isHeightBar) {
                    updateRange();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For ACTION_MOVE the pointer-index bits are zero, so this reads the first
                // pointer, the same as x.
                float posX = event.getX((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                //距离过小不响应
                touchDeltaX = posX - lastTouchX;
                // Returning here skips the lastTouchX update, so sub-threshold moves accumulate.
                if (Math.abs(touchDeltaX) < touchThreshold) {
                    return true;
                }
                lastTouchX = posX;
                if (draggingLow) {
                    // 当手指在滑动范围之内时，正常逻辑滑动即可
                    if (x >= minX && x <= slideBigX - rangeWidth * minDurationPercent) {
                        slideLowX = x;
                    }

                    if (x <= minX) {
                        x = minX;
                        slideLowX = x;
                    }
                    //最小时间边界
                    if (x >= slideBigX - rangeWidth * minDurationPercent) {
                        slideLowX = slideBigX - rangeWidth * minDurationPercent;
                        if (rangeListener != null) {
                            rangeListener.onLimitReached(true);
                        }
                    }
                    if (slideLowX < slideBigX - rangeWidth * minDurationPercent) {
                        if (rangeListener != null) {
                            rangeListener.onLimitReached(false);
                        }
                    }
                    updateRange();
                } else if (draggingHigh) {
                    // 当手指在滑动范围之内时，正常逻辑滑动即可
                    if (x <= maxX && x >= slideLowX + rangeWidth * minDurationPercent) {
                        slideBigX = x;
                    }

                    if (x >= maxX) {
                        x = maxX;
                        slideBigX = x;
                    }
                    //最小时间边界
                    if (x <= slideLowX + rangeWidth * minDurationPercent) {
                        slideBigX = slideLowX + rangeWidth * minDurationPercent;
                        if (rangeListener != null) {
                            rangeListener.onLimitReached(true);
                        }
                    }
                    if (slideBigX > slideLowX + rangeWidth * minDurationPercent) {
                        if (rangeListener != null) {
                            rangeListener.onLimitReached(false);
                        }
                    }
                    updateRange();
                }

                break;
            case MotionEvent.ACTION_UP:
                // onActionUp fires only after a handle drag, not after a tap; both flags are then
                // reset for the next gesture.
                boolean dragging = draggingLow || draggingHigh;
                if (rangeListener != null && dragging) {
                    rangeListener.onActionUp();
                }
                draggingLow = false;
                draggingHigh = false;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The new gap applies from the next move on; onMeasure keeps handle positions after its first
     * pass, so the layout request does not move them.
     */
    public void setMinDurationPercent(float minDurationPercent) {
        this.minDurationPercent = minDurationPercent;
        requestLayout();
    }

    public void setOnRangeListener(OnRangeListener listener) {
        this.rangeListener = listener;
    }

    public void setVideoTotalDuration(long duration) {
        videoTotalDuration = duration;
        // Videos up to MAX_DURATION fit between the handles, so the strip is frozen; this needs
        // recyclerView, which the constructor has already built.
        if (videoTotalDuration <= MAX_DURATION) {
            blockTouch();
        }
        if (duration > MAX_DURATION) {
            // Longer videos get one thumbnail per MAX_DURATION / 8 of length, rounded up: 600000 /
            // 37500 gives 16.
            thumbCount = (int) Math.ceil(duration / ((MAX_DURATION * 1f) / DEFAULT_THUMB_COUNT));
        }
    }

    /**
     * Needs both handle bitmaps decoded from XML. It scales them to imageWidth by imageHeight,
     * using the low bitmap's size for both, then rereads width and height so all later geometry
     * uses the scaled handle size.
     */
    private void scaleBitmaps() {
        paint = new Paint();
        paint.setColor(0xB3FFFFFF);
        bitmapHeight = lowBitmap.getHeight();
        bitmapWidth = lowBitmap.getWidth();

        float scaleWidth = (float) imageWidth / bitmapWidth;
        float scaleHeight = (float) imageHeight / bitmapHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        lowBitmap = Bitmap.createBitmap(lowBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        bigBitmap = Bitmap.createBitmap(bigBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        bitmapHeight = lowBitmap.getHeight();
        bitmapWidth = lowBitmap.getWidth();

        // startTime and endTime start as the XML small and big values; updateRange later replaces
        // them with computed times.
        startTime = minValue;
        endTime = maxValue;
    }

    /**
     * Adds the thumbnail strip as a child that is one screen wide, 40dp high and centred; its
     * scroll listener feeds scrollDistance and updateRange.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BitmapAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new VideoCutSeekBarScrollListener(this)
        );
        LayoutParams layoutParams = new LayoutParams( BaseUtil.getScreenWidth(context),
                dpToPx(40));
        layoutParams.gravity = Gravity.CENTER;
        addView(recyclerView, layoutParams);
    }

    /**
     * Redraws the masks, then reports start and end as handle-position time plus scroll time;
     * without a listener only the redraw happens and startTime and endTime stay as they were.
     */
    final void updateRange() {
        invalidate();
        if (rangeListener != null) {
            startTime = xToDuration(slideLowX) + scrollToDuration(scrollDistance);
            rangeListener.onStartChanged(startTime);
            endTime = xToDuration(slideBigX) + scrollToDuration(scrollDistance);
            rangeListener.onEndChanged(endTime);
            XmLogger2.log("video>>>" +
                    "updateRange" +
                    "" +
                    "computRangePercent(slideLowX) = "
                    + xToDuration(slideLowX)
                    + " computRangePercent(slideBigX) = " + xToDuration(slideBigX)
                    + " recyclerviewscroll = " + scrollDistance
                    + " computScrollPercent = "
                    + scrollToDuration(scrollDistance)
            );
        }
    }

    /**
     * recyclerview滑动的时间
     */
    private long scrollToDuration(float scrollPercent){
        // Only the part beyond MAX_DURATION is reached by scrolling, and the strip can scroll
        // thumbSize times the extra thumbs. The scrolled fraction maps onto that overflow: 600000
        // total with 16 thumbs of 121 turns 484 px of 968 into 0.5 * 300000 = 150000.
        long showingDuration = videoTotalDuration - MAX_DURATION;
        float needScrollWidth = thumbSize * (thumbCount - DEFAULT_THUMB_COUNT);
        float percent = scrollPercent / needScrollWidth;
        // With 8 or fewer thumbs nothing scrolls, so the result is 0 whatever the division above
        // gave.
        if(showingDuration < 0 || thumbCount <= DEFAULT_THUMB_COUNT){
            return 0;
        }else {
            return (long) (percent * showingDuration);
        }
    }

    /**
     * Maps an inner handle edge to a time: its fraction of rangeWidth from minX times the visible
     * span, which is the whole video capped at MAX_DURATION. For example, x 540 with minX 60 and
     * rangeWidth 960 is 0.5, giving 60000 for a 120000 video and 150000 for a 600000 one.
     */
    private long xToDuration(float x){
        float percent = (x - minX) / rangeWidth;
        return (long) (percent * (videoTotalDuration>=MAX_DURATION ? MAX_DURATION:videoTotalDuration));
    }

    /**
     * Adds a listener that intercepts every touch on the strip, so the strip can no longer be
     * scrolled by hand.
     */
    public void blockTouch() {
        touchBlocker = new TouchBlockingListener();
        recyclerView.addOnItemTouchListener(touchBlocker);
    }

    /**
     * Times passed here are in the units given to setVideoTotalDuration; onLimitReached tells
     * whether a handle is pinned at the minimum gap.
     */
    public interface OnRangeListener {
        void onStartChanged(long start);

        void onEndChanged(long end);

        void onLimitReached(boolean isReached);

        void onActionUp();
    }

    public VideoCutSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoEditSeekBar, defStyleAttr, 0);
        // Only attributes present in the XML are visited, so an absent one keeps its field's
        // initial value rather than the fallback passed below.
        int n = mTypedArray.getIndexCount();
        @SuppressLint("ResourceType") int resourceId;
        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);
            if (attr ==  R.styleable.VideoEditSeekBar_imageLow) {
                resourceId = mTypedArray.getResourceId(attr, 0);
                lowBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            }
            if (attr ==  R.styleable.VideoEditSeekBar_imageBig) {
                resourceId = mTypedArray.getResourceId(attr, 0);
                bigBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            }
            if (attr ==  R.styleable.VideoEditSeekBar_imageheight) {
                imageHeight = (int) mTypedArray.getDimension(attr, dpToPx(20));
            }
            if (attr ==  R.styleable.VideoEditSeekBar_imagewidth) {
                imageWidth = (int) mTypedArray.getDimension(attr, dpToPx(20));
            }
            if (attr ==  R.styleable.VideoEditSeekBar_bigValue) {
                maxValue = mTypedArray.getInteger(attr, 100);
            }
            if (attr ==  R.styleable.VideoEditSeekBar_smallValue) {
                minValue = mTypedArray.getInteger(attr, 0);
            }
        }
        // Stored before initRecyclerView, which sizes the strip from the screen width through it.
        if (this.context == null){
            this.context = context;
        }
        mTypedArray.recycle();
        // The order matters: handle sizes must be known before the strip is built, and
        // recyclerView must exist before any blockTouch call.
        scaleBitmaps();
        initRecyclerView();
    }

    /**
     * Holds the strip's items: a null placeholder one handle wide at each end and the thumbnails
     * between, so the first and last thumbnails can line up with the handles' inner edges.
     */
    public class BitmapAdapter extends RecyclerView.Adapter {

        public static final int TYPE_PLACEHOLDER = 1;
        public static final int TYPE_IMAGE = 2;
        List<Bitmap> bitmaps = new ArrayList<>();

        public void addBitmap(int index, Bitmap bitmap) {
            // Bitmaps are appended in call order, and index only decides the placeholders, so
            // frames must arrive in order 0 to thumbCount - 1. With 8 thumbs the list ends as
            // null, b0..b7, null.
            if (index < 0 || bitmap == null) return;
            if (index == 0) {
                bitmaps.add(null);
            }
            bitmaps.add(bitmap);
            if (index == thumbCount - 1) {
                bitmaps.add(null);
            }
            notifyDataSetChanged();
        }

        public Bitmap getItem(int index) {
            if (bitmaps == null || index >= bitmaps.size()) {
                return null;
            }
            return bitmaps.get(index);
        }

        @Override
        public int getItemCount() {
            return bitmaps.size();
        }

        @Override
        public int getItemViewType(int pos) {
            // Positions past the end report the image type; null entries are placeholders.
            if (pos >= bitmaps.size()) {
                return TYPE_IMAGE;
            }
            return getItem(pos) == null ? TYPE_PLACEHOLDER : TYPE_IMAGE;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Thumbnails are resized from their 50dp created size to thumbSize squares.
            if (holder instanceof ImageViewHolder && getItem(position) != null) {
                ViewGroup.LayoutParams layoutParams = ((ImageViewHolder) holder).imageView.getLayoutParams();
                layoutParams.width = thumbSize;
                layoutParams.height = thumbSize;
                ((ImageViewHolder) holder).imageView.setLayoutParams(layoutParams);
                ((ImageViewHolder) holder).imageView.setImageBitmap(getItem(position));
            } else if (holder instanceof PlaceholderViewHolder) {
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Placeholders take one handle width, matching the offset that getScollXDistance
                // adds for item 0.
                layoutParam.width = bitmapWidth;
                holder.itemView.setLayoutParams(layoutParam);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_PLACEHOLDER:
                    View placeholderView = new View(context);
                    return new PlaceholderViewHolder(placeholderView);
                case TYPE_IMAGE:
                    ImageView imageView = new ImageView(context);
                    int size = BaseUtil.dp2px(context, 50);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return new ImageViewHolder(imageView);
                // Not reached, since getItemViewType returns only the two types above.
                default:
                    return null;
            }
        }
    }

    public class TouchBlockingListener implements RecyclerView.OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Intercepting every event keeps the strip from scrolling; the empty onTouchEvent then
            // drops the events.
            return true;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void recycleBitmaps() {
        // Recycles each thumbnail and drops the list; the null check makes later calls do nothing.
        if (thumbBitmaps == null) return;
        for (int i = 0; i < thumbBitmaps.size(); i++) {
            if (thumbBitmaps.get(i) != null) {
                thumbBitmaps.get(i).recycle();
                thumbBitmaps.set(i, null);
            }
        }
        thumbBitmaps = null;
    }

    /**
     * Rounds to the nearest pixel, so 40dp at density 3 gives 120.
     */
    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of dpToPx, also rounded to the nearest whole value.
     */
    public int pxToDp(float px) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
