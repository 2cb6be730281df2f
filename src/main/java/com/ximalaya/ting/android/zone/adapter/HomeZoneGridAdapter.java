/*
 * Lays out home zones in a grid with four view types: title rows, hint rows
 * (TYPE_CELL_MINE_EMPTY), not-joined cells and joined cells. All four share BaseZoneHolder but use
 * type-specific layouts. getDataType picks the type from the model's class and join state, and
 * onBindDataToViewHolder fills views and wires click listeners per type. The span lookup set in
 * onAttachedToRecyclerView uses the same type to make cells one span and every other row 3.
 * Styling drawables are built lazily and shared by all holders, and not-joined holders are
 * recorded against their model so a zone can be found by id.
 */
package com.ximalaya.ting.android.zone.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.zone.model.home.ZoneHintItem;
import com.ximalaya.ting.android.zone.model.home.ZoneTitleItem;

import java.util.List;
import java.util.Map;

public class HomeZoneGridAdapter extends MultiTypeRecyclerAdapter<IBaseHomeZoneModel, BaseZoneRecyclerAdapter.BaseZoneHolder> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CELL_JOIN = 2;
    public static final int TYPE_CELL_MINE_EMPTY = 3;
    /**
     * Pull-to-refresh view the list sits in, if any; the span lookup reads its header count, and
     * it stays null until setAttachView is called.
     */
    private View mAttachView;
    private Drawable mSignedDrawable;
    private Drawable mUnSignedDrawable;
    /**
     * Maps each not-joined cell holder to the model it was last bound to; put replaces the entry
     * when a holder is rebound, and nothing in this class removes entries.
     */
    private ArrayMap<BaseZoneRecyclerAdapter.BaseZoneHolder, IBaseHomeZoneModel> mViewMap = new ArrayMap<>();
    private Drawable mEmptyBackfrawable;

    public HomeZoneGridAdapter(Context context, List<IBaseHomeZoneModel> list) {
        super(context, list);
    }

    /**
     * Rounded 10dp solid fill for hint titles with hintStyle 1, built on first call and shared by
     * every such title.
     */
    private Drawable getEmptyBackfrawable() {
        if (mEmptyBackfrawable == null) {
            mEmptyBackfrawable = DrawableUtil.newShapeBuilder()
                    .setCornerRadius((float) LayoutUtil.dpToPx(10.0F))
                    .setColor(AppColors.parseColor("#1d1d1d"))
                    .build();
        }
        return mEmptyBackfrawable;
    }

    /**
     * Cached per adapter so binding many joined cells does not build a new drawable each time;
     * every signed button gets this same instance.
     */
    private Drawable getSignedDrawable() {
        if (mSignedDrawable == null) {
            // 已签到按钮的样式
            mSignedDrawable = com.ximalaya.ting.android.host.util.DrawableUtil.newShapeBuilder()
                    .setCornerRadius((float) LayoutUtil.dpToPx(3.0F))
                    .shape(0)
                    .setStroke(DPUtil.dipToPx(0.5f), AppColors.DARK_GREY)
                    .setColor(AppColors.parseColor("#00000000"))
                    .build();
        }
        return mSignedDrawable;
    }

    /**
     * Same caching as the signed style: one gradient instance is built and set on every unsigned
     * button.
     */
    private Drawable getUnSignedDrawable() {
        if (mUnSignedDrawable == null) {
            // 未签到按钮的样式
            mUnSignedDrawable = com.ximalaya.ting.android.host.util.DrawableUtil.newShapeBuilder()
                    .setCornerRadius((float) LayoutUtil.dpToPx(3.0F))
                    .setColors(new int[]{AppColors.CYAN, AppColors.AQUA})
                    .build();
        }
        return mUnSignedDrawable;
    }

    /**
     * Returns the holder currently bound to the zone with the given id, or null.
     */
    public BaseZoneRecyclerAdapter.BaseZoneHolder getHolderById(long id) {
        BaseZoneRecyclerAdapter.BaseZoneHolder holder = null;
        // Scans the holder map linearly. Only not-joined cell holders are ever recorded, so the id
        // of a joined zone yields null. If several holders were last bound to the same id, the
        // first entry found wins.
        for (Map.Entry<BaseZoneRecyclerAdapter.BaseZoneHolder, IBaseHomeZoneModel> entry : mViewMap.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                if (entry.getValue().getId() == id) {
                    return entry.getKey();
                }
            }
        }
        return holder;
    }

    /**
     * Linear search of the data list by id; returns null when the list is null or has no match,
     * and the first match when ids repeat.
     */
    public IBaseHomeZoneModel getModelById(long id) {
        if (mDataList == null) {
            return null;
        }
        for (IBaseHomeZoneModel model : mDataList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the index in the data list, which excludes any pull-to-refresh headers, or -1 when
     * no model has the id. For example, with ids 7, 9, 4 an id of 4 gives 2.
     */
    public int getPositionById(long id) {
        int position = 0;
        for (IBaseHomeZoneModel model : mDataList) {
            if (model.getId() == id) {
                return position;
            }
            position++;
        }
        return -1;
    }


    public static class ZoneItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ZoneItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position >= parent.getAdapter().getItemCount()) {
                return;
            }
            // Same insets as SpaceItemDecoration: space on each side and twice that below.
            outRect.bottom = space * 2;
            outRect.left = space;
            outRect.right = space;
            XmLogger2.log("xm_conch", "getItemOffsets position " + position);
        }

    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // All four types use BaseZoneHolder; each layout supplies only some of the looked-up
        // views, and the missing ones stay null.
        registerTypeAndHolderClazz(TYPE_TITLE, R.layout.main_item_home_zone_grid_title, BaseZoneRecyclerAdapter.BaseZoneHolder.class);
        registerTypeAndHolderClazz(BaseZoneRecyclerAdapter.TYPE_BASE_CELL, R.layout.main_item_home_zone_grid, BaseZoneRecyclerAdapter.BaseZoneHolder.class);
        registerTypeAndHolderClazz(TYPE_CELL_JOIN, R.layout.main_item_home_zone_grid_join, BaseZoneRecyclerAdapter.BaseZoneHolder.class);
        registerTypeAndHolderClazz(TYPE_CELL_MINE_EMPTY, R.layout.main_item_home_zone_grid_empty, BaseZoneRecyclerAdapter.BaseZoneHolder.class);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView must already have a GridLayoutManager: any other manager fails this
        // cast, and a null one fails at setSpanSizeLookup.
        final GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
        //设置item之间的间隔
        int space = BaseUtil.dp2px(recyclerView.getContext(), 5);
        recyclerView.addItemDecoration(new ZoneItemDecoration(space));
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter positions include pull-to-refresh headers, so the header count is
                // subtracted before indexing the data list; with 2 headers, position 5 reads data
                // item 3. Without an attached PullToRefreshRecyclerView the offset stays 0.
                int headerCount = 0;
                if (mAttachView instanceof PullToRefreshRecyclerView) {
                    PullToRefreshRecyclerView pullListView = (PullToRefreshRecyclerView) mAttachView;
                    headerCount = pullListView.getHeaderViewsCount();
                    if (position < headerCount) {
                        return 3;
                    }
                }
                if (getDataList() == null) {
                    return 3;
                }
                // Positions past the data, and a null list, take 3 spans instead of indexing out
                // of range.
                if (position - headerCount >= getDataList().size()) {
                    return 3;
                }
                IBaseHomeZoneModel model = getDataList().get(position - headerCount);
                int dataType = getDataType(position - headerCount, model);
                // Only not-joined and joined cells take a single span; titles, hints and headers
                // take 3.
                if (dataType == BaseZoneRecyclerAdapter.TYPE_BASE_CELL || dataType == TYPE_CELL_JOIN) {
                    return 1;
                }
                return 3;
            }
        });
    }

    public void setAttachView(View mAttachView) {
        this.mAttachView = mAttachView;
    }

    @Override
    protected int getDataType(int position, IBaseHomeZoneModel iBaseHomeZoneModel) {
        // Order matters: title and hint models are matched by class before isJoined is asked, so
        // they are never classified as cells. Any other model becomes a joined or a not-joined
        // cell.
        if (iBaseHomeZoneModel instanceof ZoneTitleItem) {
            return TYPE_TITLE;
        }
        if (iBaseHomeZoneModel instanceof ZoneHintItem) {
            return TYPE_CELL_MINE_EMPTY;
        }
        if (iBaseHomeZoneModel.isJoined()) {
            return TYPE_CELL_JOIN;
        }
        return BaseZoneRecyclerAdapter.TYPE_BASE_CELL;
    }


    @Override
    protected void onBindDataToViewHolder(BaseZoneRecyclerAdapter.BaseZoneHolder holder, IBaseHomeZoneModel model, int position, int type) {
        // Joined cells turn contentTv into a sign-in button. Signed zones show the outline style
        // with the text for signed in; others show the gradient style with the text for sign in.
        // Both the button and the whole cell get click listeners.
        if (type == TYPE_CELL_JOIN) {
            if (model.isSigned()) {
                holder.contentTv.setBackground(getSignedDrawable());
                holder.contentTv.setText("已签到");
                holder.contentTv.setTextColor(AppColors.DARK_GREY);
            } else {
                holder.contentTv.setBackground(getUnSignedDrawable());
                holder.contentTv.setTextColor(AppColors.CHARCOAL);
                holder.contentTv.setText("签到");
            }
            setOnClickListener(holder.contentTv, holder, position, model);
            AutoTraceHelper.bindData(holder.itemView, "default", model);
        } else if (type == BaseZoneRecyclerAdapter.TYPE_BASE_CELL) {
            // Not-joined cells show the formatted join count followed by the text meaning people
            // have joined. They are the only holders recorded in mViewMap for lookup by id.
            String result = CountFormatUtil.formatCountEnglish(model.getJoinCount()) + "人已加入";
            holder.contentTv.setText(result);
            mViewMap.put(holder, model);
            AutoTraceHelper.bindData(holder.itemView, "default", model);
        }
        // Cover and avatar exist only in some layouts, so images load only into views that are
        // present, showing a placeholder until loaded.
        if (holder.cover != null) {
            DisplayUtil.obtainBuilder().setUrl(model.getCover())
                    .setPlaceholder(R.drawable.main_ic_message_image_defult).setTarget(holder.cover).display();
        }
        if (holder.avatar != null) {
            DisplayUtil.obtainBuilder().setUrl(model.getAvatar())
                    .setPlaceholder(R.drawable.main_ic_message_image_defult).setTarget(holder.avatar).display();
        }
        if (type == BaseZoneRecyclerAdapter.TYPE_BASE_CELL || type == TYPE_CELL_JOIN) {
            setOnClickListener(holder.itemView, holder, position, model);
        }
        // Hint rows are clickable only through their title, which onClick turns into a login
        // check.
        if (type == TYPE_CELL_MINE_EMPTY) {
            setOnClickListener(holder.title, holder, position, model);
        }
        // Every type shows the model name, so each registered layout must contain the title view.
        holder.title.setText(model.getName());
        // Hint titles with hintStyle 1 get the rounded fill. Other hints get the fill cleared,
        // because holders of this type are reused and could still carry it from an earlier hint.
        if (type == TYPE_CELL_MINE_EMPTY) {
            if (model instanceof ZoneHintItem && ((ZoneHintItem) model).hintStyle == 1) {
                holder.title.setBackground(getEmptyBackfrawable());
            } else {
                holder.title.setBackground(null);
            }
        }
    }

    @Override
    public void onClick(View v, BaseZoneRecyclerAdapter.BaseZoneHolder holder, int position, IBaseHomeZoneModel model, int type) {
        // Only a tap on a hint row's title acts here, by calling ensureLogin; taps on cells and
        // sign-in buttons reach this method but do nothing in it.
        if (v == holder.title && type == TYPE_CELL_MINE_EMPTY) {
            UserStateManager.ensureLogin();
        }
    }
}
