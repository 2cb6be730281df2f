/*
 * Pages through every emotion tab in a ViewPager, with one GridView page per slice of a tab.
 * EmotionManage supplies the total page count and maps each global page index to its tab and to
 * the page within that tab. instantiateItem builds a ChatEmotionAdapter over that slice and
 * forwards cell clicks to the IOnEmotionClick listener. The constructor registers for emotion
 * changes so the pager refreshes itself, and that registration lasts until removeEmotionListener
 * is called.
 */
package com.ximalaya.ting.android.host.adapter.emotion;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.view.keyboard.KeyboardHelper;

/**
 * 表情ViewPager适配器
 *
 * @desc Example new ChatEmotionPagerAdapter ( context )
 */
public class ChatEmotionPagerAdapter extends PagerAdapter {

    private Context mContext;
    private IOnEmotionClick mOnEmotionClickListener;
    private EmotionManage.IEmotionChangeListener mEmotionListener;

    public ChatEmotionPagerAdapter(Context context) {
        mContext = context;
        if (mEmotionListener == null) {
            mEmotionListener = new EmotionManage.IEmotionChangeListener() {
                @Override
                public void emotionChanged() {
                    notifyDataSetChanged();
                }
            };
        }
        EmotionManage.getInstance().addEmotionChangeListener(mEmotionListener);
    }

    public void removeEmotionListener() {
        if (mEmotionListener != null)
            EmotionManage.getInstance().removeEmotionChangeListener(mEmotionListener);
        mEmotionListener = null;
    }

    public void setOnEmotionClickListener(IOnEmotionClick onEmotionClickListener) {
        mOnEmotionClickListener = onEmotionClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return EmotionManage.getInstance().getTotalCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
        // notifyDataSetChanged, so pages pick up changed emotions.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final EmotionManage.EmotionTab pkgInfo = EmotionManage.getInstance().findTabAt(position);
        if (pkgInfo == null) {
            return null;
        }

        final int pageInPkg = EmotionManage.getInstance().
                getPositionInTab(position, pkgInfo);
        if (pageInPkg == -1) {
            return null;
        }

        final int padding = BaseUtil.dp2px(mContext, 10);

        GridView gridView = new GridView(mContext);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(pkgInfo.columns);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Height left for the grid is the keyboard height minus the page indicator, the tab bar
        // and the split line.
        int scrollViewHeight = KeyboardHelper.getKeyboardHeight(mContext) - (int) mContext.getResources().getDimension(R.dimen.host_emotion_indicator_dot_height)
                - (int) mContext.getResources().getDimension(R.dimen.host_emotion_pkg_tab_height) - (int) mContext.getResources().getDimension(R.dimen.host_keyboard_split_line);

        // 垂直间距调整为均分
        int padding2 = (scrollViewHeight - BaseUtil.dp2px(mContext, pkgInfo.itemHeight + pkgInfo.paddingSlots) * pkgInfo.rows) / (pkgInfo.rows + 1) - 1;

        // The leftover height after rows cells of itemHeight plus paddingSlots dp is split into
        // rows plus one gaps, less one pixel; 600 px left, 150 px cells and 3 rows give (600 -
        // 450) / 4 - 1 = 36 px.
        gridView.setVerticalSpacing(padding2);
        gridView.setPadding(padding, padding2, padding, padding2);
        gridView.setSelector(R.color.host_transparent);
        gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A full page ends at start + pageSize - 1, otherwise end is the tab's count: with
        // pageSize 20 and count 45, page 0 covers 0 to 19 and page 2 starts at 40 with end 45.
        int start = pageInPkg * pkgInfo.pageSize;
        int end = pkgInfo.count;

        if (start + pkgInfo.pageSize <= pkgInfo.count) {
            end = start + pkgInfo.pageSize - 1;
        }
        final ChatEmotionAdapter adapter = new ChatEmotionAdapter(mContext, start, end, pkgInfo);
        gridView.setAdapter(adapter);
        container.addView(gridView);

        adapter.setOnItemClickListener(new ChatEmotionAdapter.IOnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // position is within the page; the item is looked up at start + position, the same
                // absolute index passed on as startPos, and isFrist is true only on the tab's
                // first page.
                EmotionManage.EmotionItem item = (EmotionManage.EmotionItem) adapter.getItem(position);
                if (mOnEmotionClickListener != null) {
                    mOnEmotionClickListener.onEmotionClick(item, position, v, (pageInPkg == 0), start + position, pkgInfo);
                }
            }
        });

        return gridView;
    }

    public interface IOnEmotionClick {
        /**
         * 表情Item点击回调
         */
        public void onEmotionClick(EmotionManage.EmotionItem item, int position, View v, boolean isFrist, int startPos, EmotionManage.EmotionTab pkg);

    }
}
