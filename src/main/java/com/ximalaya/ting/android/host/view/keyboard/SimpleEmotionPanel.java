/*
 * A paged emotion picker. EmotionUtil's emotions are split into pages of 27, and each page is a
 * 7-column GridView inside a ViewPager with a dot indicator. Every grid has 28 cells: cells below
 * the page's emotion count show icons, the last cell is a delete button, and any cells in between
 * stay blank. All grids share one item listener that maps a cell to a global emotion index and
 * calls insertEmotion or delete on the EmotionClickListener. Every page is built once, in the
 * pager adapter's constructor, during initViews.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.pageindicator.CirclePageIndicator;
import com.ximalaya.ting.android.host.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleEmotionPanel extends FrameLayout {
    com.ximalaya.ting.android.host.util.view.EmotionUtil emotionManager;
    private ViewPager viewPager;
    private EmotionPagerAdapter pagerAdapter;
    private List<View> gridViews = new ArrayList<>();
    private CirclePageIndicator pageIndicator;
    EmotionClickListener emotionClickListener;
    /**
     * Icon edge length in dp, converted to pixels wherever it is used.
     */
    private static final int EMOTION_ICON_SIZE = 35;
    private static final int EMOTION_COLUMN_COUNT = 7;
    /**
     * Rows per page: 7 columns x 4 rows gives 28 cells, which is 27 emotions plus the delete
     * button.
     */
    private static final int EMOTION_ROW_GAP_COUNT = 4;

    public SimpleEmotionPanel(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SimpleEmotionPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleEmotionPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setEmotionClickListener(EmotionClickListener l) {
        this.emotionClickListener = l;
    }

    private void initViews() {
        // emotionManager has to be set before EmotionPagerAdapter is created, because that
        // constructor reads the emotion count.
        emotionManager = com.ximalaya.ting.android.host.util.view.EmotionUtil.getInstance();
        View panelView = View.inflate(getContext(), R.layout.host_layout_simple_emotion_panel, this);
        viewPager = (ViewPager) panelView.findViewById(R.id.host_emotion_view_pager);
        pagerAdapter = new EmotionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (CirclePageIndicator) panelView.findViewById(R.id.host_indicator_dot);
        pageIndicator.setViewPager(viewPager);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no listener set, taps are ignored.
            if (emotionClickListener == null) {
                return;
            }
            Adapter adapter = parent.getAdapter();
            if (adapter instanceof EmotionGridAdapter) {
                EmotionGridAdapter gridAdapter = (EmotionGridAdapter) adapter;
                // For example, on the second page (emotionStart 27), cell 3 becomes emotion index
                // 30. A blank cell on a short last page matches neither branch, so tapping it does
                // nothing.
                if (position < gridAdapter.getEmotionCount()) {
                    //点击了表情图片
                    int emotionIndex = gridAdapter.toEmotionIndex(position);
                    String emotionText = emotionManager.getEmotionName(emotionIndex);
                    Drawable drawable = emotionManager.getIconDrawable(emotionIndex);

                    emotionClickListener.insertEmotion(emotionText, drawable);
                } else if (position == adapter.getCount() - 1){
                    //点击了删除按钮

                    emotionClickListener.delete();
                }
            }
        }
    };

    class EmotionGridAdapter extends BaseAdapter {
        private int pageStart;
        private int emotionStart;
        private int emotionEnd;

        EmotionGridAdapter(int pageStart, int emotionStart, int emotionEnd) {
            this.pageStart = pageStart;
            this.emotionStart = emotionStart;
            this.emotionEnd = emotionEnd;
        }

        @Override
        public int getCount() {
            // There are always 28 cells, whatever the page holds, so the delete button stays in
            // the last cell even on a short final page.
            return EMOTION_COLUMN_COUNT * EMOTION_ROW_GAP_COUNT;
        }

        @Override
        public Object getItem(int position) {
            // Cells have no item objects. getView derives each cell's content from its position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        int getEmotionCount() {
            return emotionEnd - emotionStart;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ImageView iv;
            // New cells are fixed 35dp square ImageViews. Recycled views are reused as ImageViews.
            if (convertView == null) {
                iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setLayoutParams(new AbsListView.LayoutParams(BaseUtil.dp2px(getContext(), EMOTION_ICON_SIZE), BaseUtil.dp2px(getContext(), EMOTION_ICON_SIZE)));
                view = iv;
            } else {
                iv = (ImageView) convertView;
            }
            if (position < getEmotionCount()) {
                int emotionIcon = emotionManager.getIconResIdAt(toEmotionIndex(position));
                iv.setImageResource(emotionIcon);
            } else if (position == getCount() - 1) {
                iv.setImageResource(R.drawable.host_delete_selector);
            } else {
                // Clearing the image stops a recycled blank cell from showing a stale icon.
                iv.setImageDrawable(null);
            }
            return view;
        }

        /**
         * Turns a cell position within the page into a global emotion index by adding the page's
         * first index.
         */
        int toEmotionIndex(int position) {
            return emotionStart + position;
        }
    }

    class EmotionPagerAdapter extends PagerAdapter {

        EmotionPagerAdapter() {
            gridViews.clear();
            int emotionCount = emotionManager.count();
            // 27 emotions per page, the last cell of each page is the delete button
            int pageCount = emotionCount % 27 == 0 ? emotionCount / 27 : (emotionCount / 27 + 1);

            int panelHeight = (int) getResources().getDimension(R.dimen.host_emotion_pager_height);
            int keyboardHeight = com.ximalaya.ting.android.host.util.view.EmotionUtil.getDefaultEmotionHeight(getContext());
            // If a default emotion height is known, the grid gets that height minus the
            // indicator's height. Otherwise the dimension resource is used.
            if (keyboardHeight > 0) {
                panelHeight = keyboardHeight - (int) getResources().getDimension(R.dimen.host_emotion_indicator_dot_height);
            }

            int padding = BaseUtil.dp2px(getContext(), 10);
            // Leftover height is shared between 5 gaps: above, between and below the 4 rows. For
            // example, a 400px panel with 70px icons gives (400 - 280) / 5 = 24px, used as both
            // row spacing and top and bottom padding.
            int verticalSpacing = (panelHeight - BaseUtil.dp2px(getContext(), EMOTION_ICON_SIZE) * EMOTION_ROW_GAP_COUNT) / (EMOTION_ROW_GAP_COUNT + 1);
            // The width left after 7 icons and 10dp of padding on each side is shared between the
            // 6 column gaps. For example, (1080 - 7*105 - 2*30) / 6 = 47px.
            int horizontalSpacing = (BaseUtil.getScreenWidth(getContext()) - BaseUtil.dp2px(getContext(), EMOTION_ICON_SIZE) * EMOTION_COLUMN_COUNT - padding * 2) / (EMOTION_COLUMN_COUNT - 1);
            for (int i = 0; i < pageCount; i++) {
                int start = i * 27;
                int end = (i + 1) * 27;
                // The last page is clamped to the real emotion count.
                if (end > emotionCount) {
                    end = emotionCount;
                }
                GridView gridView = new GridView(getContext());
                gridView.setGravity(Gravity.CENTER);
                gridView.setNumColumns(EMOTION_COLUMN_COUNT);
                gridView.setVerticalSpacing(verticalSpacing);
                gridView.setHorizontalSpacing(horizontalSpacing);
                gridView.setPadding(padding, verticalSpacing, padding, verticalSpacing);
                gridView.setSelector(R.color.host_transparent);
                gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                gridView.setAdapter(new EmotionGridAdapter(i, start, end));
                gridView.setOnItemClickListener(itemClickListener);
                gridViews.add(gridView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed grids stay in gridViews, so instantiateItem can add the same view again
            // later.
            container.removeView(gridViews.get(position));
        }

        @Override
        public int getCount() {
            return gridViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View grid = gridViews.get(position);
            container.addView(grid);
            return grid;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public interface EmotionClickListener {
        void delete();
        void insertEmotion(String emotionText, Drawable emotionDrawable);
    }
}
