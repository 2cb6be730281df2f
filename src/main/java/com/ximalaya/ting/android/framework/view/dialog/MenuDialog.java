/*
 * Presents a titled list of strings as a menu dialog, taking the items either as a list or from a
 * string-array resource. onCreate inflates the layout and widens the content to 350dp in pad mode.
 * It then installs an adapter whose rows show each string plus an icon at one chosen position;
 * show() attaches the item click listener. Each row bind also hands the item and its holder to the
 * optional ExtraCallback so callers can adjust the row. Subclasses can swap layouts through the
 * two layout hooks, which must keep the view ids this class looks up.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends XmBaseDialog {

    /**
     * Called on every row bind with the row's text and view holder, after the title and icon
     * visibility are set.
     */
    public static interface ExtraCallback {
        public void execute(String selectItem, ViewHolder holder);
    }


    /**
     * Held by reference: setSelection writes into this same list object, and the adapter reads it
     * on every bind, so it must not be null once the list is displayed.
     */
    protected List<String> mSelections;
    protected Activity mContext;
    private AdapterView.OnItemClickListener mListener;
    protected ExtraCallback mCallback;
    protected ListView mListView;
    protected MenuAdapter mAdapter;
    /**
     * Default header text, used unless setHeaderTitle is called before onCreate.
     */
    protected String mTitle = "请选择需要的操作";
    /**
     * Chooses the row icon image; it is read only when a row view is first inflated, so a change
     * after rows exist does not reach recycled rows.
     */
    protected int mDrawableType = 0;
    public static final int TYPE_NEW = 0;
    public static final int TYPE_WIFI = 1;
    protected boolean isPad = false;
    private TextView mTitleView;
    /**
     * Row index whose icon is visible; -1 matches no row, so every icon is hidden.
     */
    protected int mPosition2showNewIcon = -1;

    public MenuDialog(Activity context, int selectionListId, boolean isPad, OnItemClickListener listener, ExtraCallback callback) {
        this(context, getTitles(context, selectionListId), isPad, listener, callback);
    }

    public MenuDialog(Activity context, int selectionListId, boolean isPad, OnItemClickListener listener) {
        this(context, getTitles(context, selectionListId), isPad, listener, null);
    }

    public MenuDialog(Activity context, int selectionListId, OnItemClickListener listener, ExtraCallback callback) {
        this(context, getTitles(context, selectionListId), false, listener, callback);
    }

    public MenuDialog(Activity context, int selectionListId, OnItemClickListener listener) {
        this(context, getTitles(context, selectionListId), false, listener, null);
    }

    public MenuDialog(Activity context, int selectionListId) {
        this(context, getTitles(context, selectionListId), false, null, null);
    }

    public MenuDialog(Activity context, List<String> selectionList, boolean isPad, OnItemClickListener listener, ExtraCallback callback) {
        super(context, R.style.menuDialog);
        this.mContext = context;
        this.mSelections = selectionList;
        this.isPad = isPad;
        this.mListener=listener;
        this.mCallback = callback;
    }


    public MenuDialog(Activity context, List<String> selectionList, boolean isPad, OnItemClickListener listener) {
        this(context, selectionList, isPad, listener, null);
    }

    /**
     * Delegates first, then records the drawable type, which is read later when rows are created.
     */
    public MenuDialog(Activity context, List<String> selectionList, boolean isPad, OnItemClickListener listener, int drawableType) {
        this(context, selectionList, isPad, listener, null);
        this.setDrawable(drawableType);
    }

    public MenuDialog(Activity context, List<String> selectionList, OnItemClickListener listener) {
        this(context, selectionList, false, listener, null);
    }

    public MenuDialog(Activity context, List<String> selectionList, boolean isPad) {
        this(context, selectionList, isPad, null, null);
    }


    public MenuDialog(Activity context, List<String> selectionList) {
        this(context, selectionList, false, null, null);
    }


    /**
     * Reads the string array through the application context and converts each entry to a String,
     * keeping the array order.
     */
    private static List<String> getTitles(Context context, int selectionListId) {
        List<String> list = new ArrayList<String>();
        CharSequence[] cs = context.getApplicationContext()
                .getResources().getTextArray(selectionListId);
        for (CharSequence c : cs) {
            list.add(c.toString());
        }
        return list;

    }

    /**
     * Overridable row layout; it must contain the group_item text view and the new_feature image
     * view.
     */
    protected int getItemLayoutId() {
        return R.layout.framework_menu_dialog_item;
    }

    /**
     * Overridable dialog layout; it must contain listview and title_tv, and also context_ll when
     * isPad is true.
     */
    protected int getLayoutId() {
        return R.layout.framework_menu_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        // Pad mode fixes the content width at 350dp, converted to pixels.
        if (isPad) {
            LinearLayout llContent = (LinearLayout) findViewById(R.id.context_ll);
            ViewGroup.LayoutParams lp = llContent.getLayoutParams();
            lp.width = BaseUtil.dp2px(getContext(), 350);
            llContent.setLayoutParams(lp);
        }

        mListView = (ListView) findViewById(R.id.listview);
        mTitleView = (TextView) findViewById(R.id.title_tv);
        // The title is read once here, so setHeaderTitle after this point no longer changes the
        // shown header.
        mTitleView.setText(mTitle);
        mAdapter = new MenuAdapter() {
            @Override
            public void refreshExtra(String selectItem, ViewHolder holder) {
                if (mCallback != null) {
                    mCallback.execute(selectItem, holder);
                }
            }

        };
        mListView.setAdapter(mAdapter);
    }

    public void setDrawable(int drawableType) {
        this.mDrawableType = drawableType;
    }

    /**
     * Needs onCreate to have run, since mTitleView is assigned there.
     */
    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setHeaderTitle(String headerTitle) {
        this.mTitle = headerTitle;
    }

    public List<String> getSelections() {
        return this.mSelections;
    }

    /**
     * Replaces the list reference; the adapter reads mSelections directly, so notifying it is
     * enough to show the new items.
     */
    public void setSelections(List<String> selections) {
        this.mSelections = selections;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setSelection(int position, String selection) {
        // A null list or an out-of-range position makes this a silent no-op; e.g. position 3 on a
        // three-item list is ignored.
        if (this.mSelections == null || position < 0 || position >= this.mSelections.size()) {
            return;
        }
        this.mSelections.set(position, selection);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void show() {
        // The listener is attached after super.show() because the list view is created in
        // onCreate, which the first show triggers; a listener set later through
        // setOnItemClickListener takes effect only on the next show().
        super.show();
        mListView.setOnItemClickListener(mListener);

    }

    /**
     * 显隐列表项中的newIcon
     */
    public void showListNewIcon(int position) {
        // Needs the adapter built in onCreate; passing -1 or any index outside the list hides
        // every icon.
        mPosition2showNewIcon = position;
        mAdapter.notifyDataSetChanged();
    }

    public int getPositionShowNewIcon() {
        return mPosition2showNewIcon;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder {
        public TextView title;
        public ImageView icon;
    }

    public abstract class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mSelections.size();
        }

        @Override
        public Object getItem(int position) {
            return mSelections.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row view gets a holder stored as its tag and an icon image chosen from
            // mDrawableType; a recycled view reuses its holder and keeps the icon it was first
            // given.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(mContext)
                        .inflate(getItemLayoutId(), null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.title = (TextView) convertView.findViewById(R.id.group_item);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.new_feature);
                switch (mDrawableType) {
                    case TYPE_NEW:
                        viewHolder.icon.setImageResource(R.drawable.framework_new_img);
                        break;
                    case TYPE_WIFI:
                        viewHolder.icon.setImageResource(R.drawable.framework_wifi_device_selected);
                    default:
                }

            } else {
                viewHolder = (ViewHolder) (convertView.getTag());
            }
            viewHolder.title.setText(mSelections.get(position));

            // Visibility is set on every bind so recycled rows carry no stale icon; e.g. with the
            // position set to 2, only row 2 shows the icon.
            if (position == mPosition2showNewIcon) {
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
            // Runs last so the callback can override the text and icon state just set.
            refreshExtra(mSelections.get(position), viewHolder);
            return convertView;
        }

        public abstract void refreshExtra(String selectItem, ViewHolder holder);
    }

}
