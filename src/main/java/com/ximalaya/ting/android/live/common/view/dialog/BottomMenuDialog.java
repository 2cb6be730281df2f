/*
 * Bottom-anchored, full-width menu dialog that lists MenuItem2 rows under a header title, with a
 * close button and a progress indicator. Views and the adapter are created in onCreate, so the
 * setters store their value first and push it to the adapter or views only once those exist. The
 * header is applied in onShow and the item click listener in show(). Each row shows either a
 * drawable icon or an avatar loaded from a URL, a divider except on the last row, and an optional
 * right icon whose clicks go to the ItemViewClickListener.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends XmBaseDialog implements DialogInterface.OnShowListener {
    private static final int MAX_VISIBLE_ITEMS = 5;
    private List<MenuItem2> selections;
    private BottomMenuDialog.MenuItemAdapter adapter;
    private Activity activity;
    private ListView listView;
    private AdapterView.OnItemClickListener onItemClickListener;
    private String headerTitle;
    /**
     * Copied into the adapter's rightIconRes when onCreate builds it; zero leaves the right icon
     * hidden.
     */
    private int selectedIndex;
    private View closeButton;
    private BottomMenuDialog.ExtraCallback extraCallback;
    private BottomMenuDialog.ItemViewClickListener itemViewClickListener;
    private boolean pendingUpdate;

    /**
     * The header starts as a fixed prompt text and selectedIndex as 0, so no right icon is shown
     * until one is set.
     */
    public BottomMenuDialog(
        Activity activity,
        List<MenuItem2> selections,
        AdapterView.OnItemClickListener onItemClickListener
    ) {
        super(activity, R.style.host_bottom_action_dialog);
        this.headerTitle = "请选择需要的操作";
        this.pendingUpdate = false;
        this.selectedIndex = 0;
        this.activity = activity;
        this.selections = selections;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Before onCreate the value is only stored; afterwards it also goes to the adapter, and rows
     * redraw at once only while showing, otherwise at their next bind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (null != this.adapter) {
            this.adapter.setRightIconRes(selectedIndex);
            if (this.isShowing()) {
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Does nothing before onCreate; otherwise resizes the list to the current item count before
     * redrawing.
     */
    public void refreshList() {
        if (this.adapter != null) {
            updateListHeight();
            adapter.notifyDataSetChanged();
        }

    }

    public List<MenuItem2> getSelections() {
        return selections;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_NO_TITLE, so no system title bar is drawn above the layout.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.live_common_dialog_bottom_menu);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.host_bottom_slide_and_fade_animation);
        }

        this.listView = (ListView) this.findViewById(R.id.live_listview);
        this.closeButton = this.findViewById(R.id.live_close_btn);
        this.closeButton.setOnClickListener(new BottomMenuDismissListener(this));
        // A null list is replaced by an empty one so the adapter and the height calculation have a
        // list; getSelections returns this new list afterwards.
        if (selections == null) {
            selections = new ArrayList<>();
        }

        this.adapter = new BottomMenuDialog.MenuItemAdapter(this.getContext(), this.selections, this.selectedIndex);
        this.listView.setAdapter(this.adapter);
        // Applies a listener that was set before onCreate had created the adapter.
        if (null != this.itemViewClickListener) {
            this.adapter.setItemViewClickListener(this.itemViewClickListener);
        }

        // Registering as show listener makes onShow apply the current header title each time the
        // dialog appears.
        this.setOnShowListener(this);
        AutoTraceHelper.bindData(this.closeButton, "", "default");
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(this.headerTitle)) {
            this.findViewById(R.id.live_title_tv).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.live_title_tv)).setText(this.headerTitle);
        } else {
            this.findViewById(R.id.live_title_tv).setVisibility(View.GONE);
        }

    }

    /**
     * While the dialog is hidden the title is only stored, and the next onShow applies it.
     */
    public void setHeaderTitle(String title) {
        this.headerTitle = title;
        if (this.isShowing()) {
            if (!TextUtils.isEmpty(this.headerTitle)) {
                this.findViewById(R.id.live_title_tv).setVisibility(View.VISIBLE);
                ((TextView) this.findViewById(R.id.live_title_tv)).setText(this.headerTitle);
            } else {
                this.findViewById(R.id.live_title_tv).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only takes effect at the next show(), where the listener is attached to the list.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Before onCreate only the field changes, and onCreate builds the adapter from it.
     */
    public void setSelections(List<MenuItem2> selections) {
        this.selections = selections;
        if (this.adapter != null) {
            this.adapter.setListData(this.selections);
            this.updateListHeight();
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so listView exists by the next line; each
        // show reattaches the current click listener.
        super.show();
        this.listView.setOnItemClickListener(this.onItemClickListener);
    }

    public void setItemViewClickListener(BottomMenuDialog.ItemViewClickListener listener) {
        this.itemViewClickListener = listener;
        if (null != this.adapter) {
            this.adapter.setItemViewClickListener(listener);
        }

    }

    /**
     * The passed selectedIndex overrides the 0 set just above and becomes the adapter's initial
     * right icon value.
     */
    public BottomMenuDialog(
        Activity activity,
        List<MenuItem2> selections,
        int selectedIndex,
        AdapterView.OnItemClickListener onItemClickListener
    ) {
        super(activity, R.style.host_bottom_action_dialog);
        this.headerTitle = "请选择需要的操作";
        this.pendingUpdate = false;
        this.selectedIndex = 0;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.selections = selections;
        this.onItemClickListener = onItemClickListener;
    }

    public void replaceSelection(int index, MenuItem2 item) {
        // Out-of-range indexes and a null list are ignored; with three items, index 3 changes
        // nothing. The height is not recalculated because the count stays the same.
        if (this.selections != null && index >= 0 && index < this.selections.size()) {
            this.selections.set(index, item);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Needs listView, so it must run after onCreate; refreshList and setSelections check for the
     * adapter, which onCreate creates after listView.
     */
    public void updateListHeight() {
        // show at most five rows, 50dp each
        int height = this.selections.size();
        if (height > 5) {
            height = 5;
        }

        // For example, eight items give 5 × dp2px(50), two items give 2 × dp2px(50), and an empty
        // list gives a height of 0.
        height = BaseUtil.dp2px(this.getContext(), 50.0F) * height;
        // The cast requires the list's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.listView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = height;
        this.listView.setLayoutParams(params);
    }

    /**
     * Ignored while the dialog is hidden; the requested visibility is not remembered for a later
     * show.
     */
    public void setProgressVisible(boolean visible) {
        if (this.isShowing()) {
            this.findViewById(R.id.live_selection_progress).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the rows; rightIconRes is the drawable shown on every row's right icon, with zero
     * meaning none.
     */
    static class MenuItemAdapter extends HolderAdapter<MenuItem2> {
        private BottomMenuDialog.ItemViewClickListener clickListener;
        private int rightIconRes;

        public MenuItemAdapter(Context context, List<MenuItem2> selections, int selectedIndex) {
            super(context, selections);
            this.rightIconRes = selectedIndex;
        }

        public void setItemViewClickListener(BottomMenuDialog.ItemViewClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * Looks up the row views once per created row view, so binding can reuse them through the
         * holder.
         */
        @Override
        public HolderAdapter.BaseViewHolder buildHolder(View convertView) {
            BottomMenuDialog.MenuItemViewHolder holder = new BottomMenuDialog.MenuItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.live_menu_item_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.live_menu_item_icon);
            holder.dividerView = convertView.findViewById(R.id.live_divider);
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.live_menu_item_round_icon);
            holder.rightIconView = (ImageView) convertView.findViewById(R.id.live_menu_item_right_icon);
            return holder;
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_common_item_bottom_memu;
        }

        @Override
        public void setListData(List<MenuItem2> data) {
            super.setListData(data);
        }

        public void setRightIconRes(int res) {
            this.rightIconRes = res;
        }

        /**
         * Reached for views registered through setClickListener, which in bindViewDatas is only
         * the right icon; without an ItemViewClickListener the click does nothing.
         */
        @Override
        public void onClick(View view, MenuItem2 in, int position, HolderAdapter.BaseViewHolder holder) {
            if (null != this.clickListener) {
                this.clickListener.OnItemViewClick(view, position);
            }

        }

        /**
         * A nonzero iconRes shows the drawable and hides the avatar; otherwise the avatar loads
         * the item's url at 30dp with the default avatar as placeholder.
         */
        @Override
        public void bindViewDatas(HolderAdapter.BaseViewHolder holder, MenuItem2 object, int position) {
            BottomMenuDialog.MenuItemViewHolder item = (BottomMenuDialog.MenuItemViewHolder) holder;
            item.titleView.setText(object.title);
            if (object.iconRes != 0) {
                item.avatarView.setVisibility(View.GONE);
                item.iconView.setVisibility(View.VISIBLE);
                item.iconView.setImageResource(this.listData.get(position).iconRes);
            } else {
                item.avatarView.setVisibility(View.VISIBLE);
                item.iconView.setVisibility(View.GONE);
                ImageManager.from(this.context).displayImage(item.avatarView, this.listData.get(position).url, R.drawable.live_default_avatar, BaseUtil.dp2px(this.context, 30.0F), BaseUtil.dp2px(this.context, 30.0F));
            }

            // The last row drops its divider; with four items only position 3 hides it.
            if (position == this.listData.size() - 1) {
                item.dividerView.setVisibility(View.GONE);
            } else {
                item.dividerView.setVisibility(View.VISIBLE);
            }

            // The same rightIconRes is used for every row, so the right icon appears on all rows
            // or none.
            if (this.rightIconRes == 0) {
                item.rightIconView.setVisibility(View.GONE);
            } else {
                item.rightIconView.setVisibility(View.VISIBLE);
                item.rightIconView.setImageResource(this.rightIconRes);
                this.setClickListener(item.rightIconView, object, position, item);
            }

        }
    }

    public static class MenuItemViewHolder extends HolderAdapter.BaseViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View dividerView;
        public RoundImageView avatarView;
        public ImageView rightIconView;
    }

    /**
     * Gets the clicked view and the row's position in the list.
     */
    public interface ItemViewClickListener {
        void OnItemViewClick(View view, int position);
    }

    public interface ExtraCallback {
        void execute(String key, MenuItemViewHolder holder);
    }

    /**
     * The constructor used sets the row style. The url-only one leaves iconRes 0, so bindViewDatas
     * shows the avatar from url. itemId stays -1 unless the id constructor is used.
     */
    public static class MenuItem2 {
        public int itemId = -1;
        public String title;
        public int iconRes;
        public String url;

        public MenuItem2(String title, @DrawableRes int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        @Override
        public String toString() {
            return "title = " + this.title + ",url = " + this.url + ",res = " + this.iconRes + ",id = " + this.itemId;
        }

        public MenuItem2(int itemId, String title, @DrawableRes int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
            this.itemId = itemId;
        }

        public MenuItem2(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
