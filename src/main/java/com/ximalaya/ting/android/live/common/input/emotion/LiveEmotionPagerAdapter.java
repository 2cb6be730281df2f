/*
 * Supplies one GridView page per emoji page to a ViewPager, taking the page count and page data
 * from an IEmojiManager. The constructor subscribes to the manager's data changes and calls
 * notifyDataSetChanged on each one. Because getItemPosition returns POSITION_NONE, that call makes
 * the ViewPager rebuild every page. For a default emoji page, instantiateItem spreads the rows
 * vertically to fit the panel height, and fills the grid with the host's
 * EmotionSelector.EmotionAdapter over an index range. Any other page uses LiveEmotionGridAdapter
 * over that page's emoji list. The default-page click listener must be set before a page is
 * instantiated, because it is read only at that point.
 */
package com.ximalaya.ting.android.live.common.input.emotion;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiManager;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiPage;

import java.util.ArrayList;
import java.util.List;

public class LiveEmotionPagerAdapter extends PagerAdapter {
    public final String TAG = "LiveEmotionPagerAdapter";
    private final List<View> mPageViewList = new ArrayList<>();
    private IEmojiManager mEmojiManager;
    private final int mLeftRightPadding;
    private AdapterView.OnItemClickListener mDefaultEmojiItemClickListener;
    private Context mContext;

    private Resources getResources() {
        if (mContext == null) {
            mContext = BaseApplication.getTopActivity();
        }

        return mContext.getResources();
    }

    public LiveEmotionPagerAdapter(Context context, IEmojiManager emojiManager) {
        mContext = context;
        mEmojiManager = emojiManager;
        if (mEmojiManager != null) {
            // The listener is registered only when a manager is given. Without a manager, getCount
            // is 0 and no pages are built.
            mEmojiManager.addEmojiChangeListener(new IEmojiManager.OnEmojiDataChangeListener() {
                @Override
                public void onEmojiDataChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        mLeftRightPadding = BaseUtil.dp2px(mContext, 10);
    }

    @Override
    public int getCount() {
        return mEmojiManager != null ? mEmojiManager.getEmojiPageCount() : 0;
    }

    /**
     * Reports every existing page as gone. Each data change therefore discards and recreates all
     * pages instead of reusing old grids.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Only View objects are removed, which covers every object that instantiateItem returns.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
            mPageViewList.remove(object);
        }
    }

    /**
     * When there is no manager or no page at this position, the empty GridView is returned without
     * being added to the container.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView gridView = new GridView(mContext);

        if (mEmojiManager == null) {
            return gridView;
        }

        final IEmojiPage emojiPage = mEmojiManager.getEmojiPage(position);

        if (emojiPage == null) {
            return gridView;
        }

        // Stays 0 when the host reports no positive emotion area height. The row spacing below
        // then comes out as 0.
        int gridViewHeight = 0;

        int gridHeight = EmotionUtil.getDefaultEmotionHeight(mContext);
        if (gridHeight > 0) {
            gridViewHeight = gridHeight
                    - (int) mContext.getResources().getDimension(R.dimen.host_emotion_indicator_dot_height)
                    - (int) mContext.getResources().getDimension(R.dimen.host_emotion_pkg_tab_height)
                    - (int) mContext.getResources().getDimension(R.dimen.host_keyboard_split_line);
        }

        gridView.setGravity(Gravity.CENTER);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        int columnsNum = emojiPage.getColumnsNum();
        int rowNum = emojiPage.getRowNum();
        int maxItemCount = columnsNum * rowNum;
        gridView.setNumColumns(columnsNum);
        gridView.setSelector(com.ximalaya.ting.android.live.common.R.color.live_transparent);

        AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT
        );

        BaseAdapter adapter;
        if (emojiPage.isDefault()) {
            int gridItemHeight = BaseUtil.dp2px(mContext, emojiPage.getEmojiItemHeight());
            // Splits the leftover height into rowNum+1 equal gaps, minus 1 px, and never goes
            // below 0. For example, 400 px available, 4 rows and 70 px items give (400-280)/5-1 =
            // 23 px, used as both the row spacing and the top and bottom padding.
            int padding = Math.max(0, (gridViewHeight - rowNum * gridItemHeight) / (rowNum + 1) - 1);

            gridView.setVerticalSpacing(padding);
            gridView.setPadding(mLeftRightPadding, padding, mLeftRightPadding, padding);

            // Each page after the first starts one index earlier than position*maxItemCount. With
            // a 7x4 grid of 28 cells, page 1 gets 27..54 and page 2 gets 54..81. Page 0 stays at
            // 0..27.
            int start = position * maxItemCount - position;
            if (start <= 0) {
                start = position * maxItemCount;
            }

            // The range end is passed as start + maxItemCount - 1.
            adapter = new EmotionSelector.EmotionAdapter(mContext, start, start + maxItemCount - 1);
            gridView.setOnItemClickListener(mDefaultEmojiItemClickListener);
        } else {
            // Non-default pages use a fixed 10 dp vertical padding and no row spacing from the
            // page height. Their taps go through the grid adapter's broadcast, not through the
            // item click listener.
            int defaultPadding = BaseUtil.dp2px(mContext, 10);

            gridView.setPadding(mLeftRightPadding, defaultPadding, mLeftRightPadding, defaultPadding);

            adapter = new LiveEmotionGridAdapter(mContext, emojiPage.getEmojiList(), position);

        }
        gridView.setAdapter(adapter);
        container.addView(gridView, gridParams);

        return gridView;
    }

    public LiveEmotionPagerAdapter setDefaultEmojiItemClickListener(AdapterView.OnItemClickListener defaultEmojiItemClickListener) {
        mDefaultEmojiItemClickListener = defaultEmojiItemClickListener;
        return this;
    }

}
