/*
 * Shows a bottom-anchored debug dialog that lists entries from two preference stores and lets a
 * tap delete an entry from the first store. loadData reads both stores, keeps only keys that
 * contain the search keyword, and gives the shared items list to a new PrefAdapter. initUi swaps
 * the layout's list for a plain ListView and adds a search bar, whose text changes set keyword and
 * call loadData again. The click handler removes from the same items list the adapter holds, so
 * notifyDataSetChanged shows the deletion without a reload.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.Map;

public class ClearSpDialog extends BaseCustomDialogFragment {
    /**
     * Shared by reference with adapter.items after loadData, so removals here are what the list
     * shows; it is replaced on every reload.
     */
    ArrayList<PrefEntry> items;
    PrefAdapter adapter;
    ListView listView;
    /**
     * Null or empty means no filtering; it is set on each edit of the search field.
     */
    String keyword;

    public static class PrefEntry {
        public static final int SOURCE_DB = 1;
        public String key;
        public Object value;
        /**
         * Zero for entries from SharedPreferencesUtil; SOURCE_DB marks entries read from the
         * current user's store, which the click handler will not delete.
         */
        public int source = 0;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_list;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        params.width = BaseUtil.getScreenWidth(mActivity);
        // Full width and screen height minus 100dp, pinned to the bottom, so the top 100dp of the
        // screen stays uncovered.
        params.height = BaseUtil.getScreenHeight(mActivity) - BaseUtil.dp2px(mActivity, 100);
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    @Override
    protected void initUi(View v, Bundle b) {
        // This local shadows the field of the same name; it is only used to find the parent and is
        // then removed from it.
        RefreshLoadMoreListView listView = (RefreshLoadMoreListView) findViewById(R.id.main_listview);

        // Replace the layout's refresh list with a plain ListView below the search bar
        this.listView = new ListView(mActivity);
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.setBackgroundColor(Color.WHITE);
        parent.removeView(listView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The 70dp top margin leaves room for the 50dp search bar added to the same FrameLayout.
        lp.topMargin = BaseUtil.dp2px(mActivity, 70);
        parent.addView(this.listView, lp);

        addSearchBar((FrameLayout) parent);

        this.listView.setDivider(new ColorDrawable(Color.parseColor("#cccccc")));

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position that no longer matches the list.
                if (position < 0 || position >= items.size()) {
                    return;
                }
                PrefEntry entry = items.get(position);
                // Entries tagged SOURCE_DB only produce a log line and stay in both the store and
                // the list.
                if (entry.source == PrefEntry.SOURCE_DB) {
                    Log.i("ClearSpDialog", "用户无法删除数据库数据: reason: 数据库下次启动后台服务时自动登陆时可能会被再次覆盖");
                    return;
                }

                // Deletes only from the SharedPreferencesUtil store; the list entry is then
                // dropped by index, so the view updates without reading the stores again.
                SharedPreferencesUtil.getInstance(mActivity).removeByKey(entry.key);
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void loadData() {
        // Rebuilt from scratch on each call, so a new keyword never keeps results from an earlier
        // search.
        items = new ArrayList<>();
        Map<String, ?> all = SharedPreferencesUtil.getInstance(mActivity).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (!matchesKeyword(entry.getKey())) continue;
            PrefEntry spEntry = new PrefEntry();
            spEntry.key = entry.getKey();
            spEntry.value = entry.getValue();
            items.add(spEntry);
        }

        // Entries from the user store are added after all entries from the first store, so they
        // appear lower in the list; a key present in both shows twice.
        all = SharedPreferencesUserUtil.forCurrentUser(mActivity).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (!matchesKeyword(entry.getKey())) continue;
            PrefEntry spEntry = new PrefEntry();
            spEntry.key = entry.getKey();
            spEntry.value = entry.getValue();
            spEntry.source = PrefEntry.SOURCE_DB;
            items.add(spEntry);
        }

        // A new adapter is set on each reload instead of updating the old one.
        adapter = new PrefAdapter();
        adapter.items = items;
        listView.setAdapter(adapter);
    }

    private boolean matchesKeyword(String key) {
        // Case-sensitive substring test; with keyword "vip", "is_vip_user" matches but "VIP_level"
        // does not, and a null key matches only when there is no keyword.
        return keyword == null || keyword.isEmpty() || (key != null && key.contains(keyword));
    }

    private void addSearchBar(FrameLayout parent) {
        FrameLayout f = new FrameLayout(mActivity);
        f.setBackgroundResource(R.drawable.main_card_bg);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BaseUtil.dp2px(mActivity, 50));
        ((FrameLayout.LayoutParams) lp).gravity = Gravity.LEFT;
        parent.addView(f, lp);
        EditText editText = new EditText(mActivity);
        editText.setBackgroundColor(Color.parseColor("#eeeeee"));
        editText.setHint("search");
        f.addView(editText);

        ImageView iv = new ImageView(mActivity);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setImageResource(R.drawable.main_ic_clear_search);
        lp2.gravity = Gravity.RIGHT;
        int p = BaseUtil.dp2px(mActivity, 10);
        // The clear icon is inset 30dp from the right edge of the bar and has 10dp of padding
        // above and below.
        lp2.rightMargin = BaseUtil.dp2px(mActivity, 30);
        iv.setPadding(0, p, 0, p);
        f.addView(iv, lp2);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty keyword, which reloads the
                // unfiltered list.
                editText.setText("");
            }
        });
        AutoTraceHelper.bindData(iv, "");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reads both stores again on the UI thread.
                keyword = s.toString();
                loadData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    static class PrefAdapter extends BaseAdapter {
        ArrayList<PrefEntry> items = new ArrayList<>();

        /**
         * Private constructor; only ClearSpDialog creates it, then assigns items.
         */
        private PrefAdapter() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return (position >= 0 && position < getCount()) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids change when an entry above is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ItemViewHolder vh;

            // Rows are built in code the first time; after that the ItemViewHolder kept in the tag
            // is reused, so the TextViews are not looked up again.
            if (v == null) {
                LinearLayout l = new LinearLayout(BaseApplication.getTopActivity());
                l.setOrientation(LinearLayout.VERTICAL);
                v = l;
                vh = new ItemViewHolder();
                // 10dp sits above the key and below the value; 5dp is the left inset for both
                // lines.
                int p = BaseUtil.dp2px(BaseApplication.mAppInstance, 10);
                int p5 = BaseUtil.dp2px(BaseApplication.mAppInstance, 5);
                TextView tv = new TextView(BaseApplication.getTopActivity());
                TextView tvValue = new TextView(BaseApplication.getTopActivity());

                l.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#111111"));
                tv.setPadding(p5, p, 0, 0);

                tvValue.setGravity(Gravity.CENTER_VERTICAL);
                tvValue.setTextColor(Color.parseColor("#999999"));
                tvValue.setPadding(p5, 0, 0, p);

                vh.valueView = tvValue;
                vh.keyView = tv;

                l.addView(tv);
                l.addView(tvValue);
                v.setTag(vh);
            } else {
                vh = (ItemViewHolder) v.getTag();
            }

            if (position >= 0 && items != null && position < items.size()) {
                vh.keyView.setText(items.get(position).key);
                // Concatenating with an empty string turns any stored type into text, and a null
                // value shows as "null".
                vh.valueView.setText(items.get(position).value + "");
            }
            return v;
        }
    }

    private static class ItemViewHolder {
        public TextView keyView;
        public TextView valueView;
    }
}
