/*
 * Shows avatar and nickname rows in a list that creeps upward on its own and loops without end.
 * setDataForView pads the data, gives it to an adapter that reports a near-endless count, and
 * starts a Timer. Every 40 ms the timer task sends a message to a Handler, which smooth-scrolls
 * the ListView by 1 dp on the Handler's thread. getItem wraps positions onto the data with a
 * modulo, so rows repeat. Window attach and detach pause and restart the timer, and all touches
 * are intercepted, so users cannot scroll the list by hand.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.PKBannerBarrageModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PollingBarrageView extends RelativeLayout {

    private List<PKBannerBarrageModel> dataList;
    private List<PKBannerBarrageModel> paddedList;
    private BarrageAdapter adapter;
    private Timer timer;
    private TimeTaskScroll scrollTask;
    private Handler scrollHandler;
    /**
     * Milliseconds, used both as the timer period and as the duration of each smoothScrollBy step.
     */
    private static final int SCROLL_INTERVAL = 40;
    /**
     * Number of blank rows placed before the data.
     */
    private static final int PADDING_COUNT = 3;
    ListView listView;
    Context context;

    public PollingBarrageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        // Only restarts when setDataForView has created a timer and stopTimer has not since
        // cleared it.
        if (null != timer) {
            if (null != scrollTask) {
                scrollTask.cancel();
            }
            // 脱离窗口时计时器已被取消，重新创建才能继续调度
            timer.cancel();
            timer = new Timer();
            scrollTask = new TimeTaskScroll();
            timer.schedule(scrollTask, SCROLL_INTERVAL, SCROLL_INTERVAL);
        }


        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer reference is cancelled but kept non-null, which is how onAttachedToWindow
        // knows to resume scrolling.
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (null != timer) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setDataForView(List<PKBannerBarrageModel> dataList) {
        // Null or empty input changes nothing, and any scrolling already running continues.
        if (ToolUtil.isEmptyCollects(dataList)) {
            return;
        }
        this.dataList = new ArrayList<>();
        this.paddedList = new ArrayList<>();
        this.dataList.addAll(dataList);
        int dataSize = this.dataList.size();
        // Pads short data with nulls to three entries, so one item becomes [a, null, null]. With
        // the three leading blanks, paddedList then always holds at least six entries and passes
        // the size check in getItem.
        if (dataSize < 3) {
            for (int i = 0; i < 3 - dataSize; i++) {
                this.dataList.add(null);
            }
        }

        //头三个是空白占位，这样刚进入界面可以显示列表的第一个数据
        for (int i = 0; i < PADDING_COUNT; i++) {
            paddedList.add(null);
        }
        paddedList.addAll(this.dataList);

        // The adapter holds paddedList, but getItem reads rows from dataList. paddedList only
        // decides whether rows are shown at all.
        this.adapter.setListData(paddedList);
        adapter.notifyDataSetChanged();
        // Stopping first keeps two timers from scrolling the list at once.
        stopTimer();
        timer = new Timer();
        scrollTask = new TimeTaskScroll();
        timer.schedule(scrollTask, SCROLL_INTERVAL, SCROLL_INTERVAL);
    }

    //顶部渐变遮罩
    public void setShaderView(int color) {
        // Adds a 5 dp strip that fades from the given color to transparent. It is added after the
        // list, so it draws on top of it. Each call adds one more strip.
        ImageView view = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(context, 5));
        view.setLayoutParams(params);
        int[] colors = new int[2];
        colors[0] = color;
        colors[1] = 0x00ffffff;
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        view.setImageDrawable(gradientDrawable);
        addView(view);
    }

    private static class BarrageViewHolder extends HolderAdapter.BaseViewHolder {
        RoundImageView avatarView;
        TextView nameView;
        RelativeLayout itemLayout;

        public BarrageViewHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.host_barrage_mate_ic);
            nameView = convertView.findViewById(R.id.host_barrage_name_view);
            itemLayout = convertView.findViewById(R.id.host_barrage_item_layout);
        }
    }

    public PollingBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initViews() {
        listView = new ListView(context);
        // The list is 63 dp tall, with transparent 8 dp gaps between rows.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(context, 63));
        listView.setLayoutParams(params);
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(BaseUtil.dp2px(context, 8));
        addView(listView);
        adapter = new BarrageAdapter(context, null);
        listView.setAdapter(adapter);
        // Each timer tick scrolls the list by 1 dp.
        scrollHandler = new WeakHandler(listView, BaseUtil.dp2px(context, 1));

        listView.setOnScrollListener(new BarrageScrollListener(this));
    }

    public void stopTimer() {
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Nulling both fields stops onAttachedToWindow from restarting scrolling until new data is
        // set.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public PollingBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initViews, which builds the child views with this context.
        this.context = context;
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the ListView, so only the timer moves it.
        return true;
    }

    class BarrageAdapter extends com.ximalaya.ting.android.framework.adapter.HolderAdapter<PKBannerBarrageModel> {

        public BarrageAdapter(Context ctx, List<PKBannerBarrageModel> listData) {
            super(ctx, listData);
        }

        @Override
        public void bindViewDatas(BaseViewHolder viewHolder, PKBannerBarrageModel model, int position) {
            if (viewHolder instanceof BarrageViewHolder) {
                BarrageViewHolder holder = (BarrageViewHolder) viewHolder;
                // Restores full opacity, because rows are recycled and can arrive with a different
                // alpha.
                holder.itemLayout.setAlpha(1);
                if (null != model) {
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    ImageManager.from(PollingBarrageView.this.context).displayImage(holder.avatarView, model.getLogo(), R.drawable.host_default_avatar);
                    holder.nameView.setText(model.getNickName());
                } else {
                    // INVISIBLE rather than GONE keeps blank and padding rows at full height, so
                    // the first real row starts below three empty slots.
                    holder.itemLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            return new BarrageViewHolder(convertView);
        }

        @Override
        public void onClick(View v, PKBannerBarrageModel listData, int position, BaseViewHolder holder) {

        }

        @Override
        public int getConvertViewId() {
            return R.layout.host_pk_barrage_item;
        }

        @Override
        public Object getItem(int position) {
            if (ToolUtil.isEmptyCollects(paddedList) || paddedList.size() < PADDING_COUNT * 2) {
                //数据不足时返回空
                return null;
            }
            //头三个是占位空白
            if (position < PADDING_COUNT) {
                return null;
            } else {
                // Wraps onto the data. With dataList [a, b, c, d], position 3 gives a, position 6
                // gives d and position 7 gives a again.
                return dataList.get((position - PADDING_COUNT) % dataList.size());
            }
        }

        @Override
        public int getCount() {
            // The huge count lets scrolling go on indefinitely, while getItem maps every position
            // back into the data.
            return Integer.MAX_VALUE;
        }

    }

    public class TimeTaskScroll extends TimerTask {

        @Override
        public void run() {
            if (null != scrollHandler) {
                // Runs on the Timer thread, so it only posts a message. The scroll itself happens
                // on the Handler's thread.
                scrollHandler.sendEmptyMessage(0);
            }
        }
    }

    static class WeakHandler extends Handler {
        /**
         * The weak reference lets the ListView be collected even if messages are still pending.
         * The message content is ignored.
         */
        private WeakReference<ListView> listRef;
        private int scrollDistance;

        private WeakHandler(ListView listRef, int distance) {
            this.listRef = new WeakReference<>(listRef);
            this.scrollDistance = distance;
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != listRef) {
                ListView list = listRef.get();
                if (null != list) {
                    list.smoothScrollBy(scrollDistance, SCROLL_INTERVAL);
                }
            }
        }
    }
}
