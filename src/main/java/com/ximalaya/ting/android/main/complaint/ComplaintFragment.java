/*
 * Report dialog that lists the complaint reasons of one business type, lets the user pick one and
 * submits it. showComplaintDialog resolves the complaint id and either reuses the static
 * itemListCache or fetches the list behind a progress dialog. showSeaReportDialog then creates the
 * fragment with the list as JSON in its arguments. onCreate restores the list, initUi wires the
 * buttons and fixes the first biz type, and loadData binds that type's reasons to the list view.
 * selectedReasonIndex is shared with the adapter and the click listeners, which write it on a tap
 * and read it on submit.
 */
package com.ximalaya.ting.android.main.complaint;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.view.ViewBackgrounds;
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 合作方举报弹窗
 */
public class ComplaintFragment extends BaseCustomDialogFragment {
    //argument keys
    public static final String ARG_BUSINESS_ID = "business_id";
    public static final String ARG_USER_ID = "user_id";
    public static final String ARG_ITEM_LIST = "item_list";
    //ui variables
    private ListView listView;
    //data variables
    private ComplaintItemList itemList;
    private long businessId;
    private long userId;
    /**
     * Position of the checked reason row. It starts at 0 so the first reason is preselected, and
     * ItemClickListener overwrites it on each tap.
     */
    int selectedReasonIndex = 0;
    /**
     * Biz type whose reasons are submitted; initUi sets it to the first entry of
     * itemList.bizTypes.
     */
    ComplaintReasonsItem currentBizType;
    //cache values
    public static ArrayMap<Integer, ComplaintItemList> itemListCache;

    //region aj

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point descriptions once, so showing either dialog only has to attach
     * the call's target and arguments before notifying PluginAgent.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ComplaintFragment.java", ComplaintFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog", "", "", "", "void"), 78);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.main.complaint.ComplaintFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 136);
    }

    //endregion

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_sea_layout_report_dialog;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        // A fixed 300 by 300 dp centered box; dp2px converts with the top activity's display
        // metrics, giving for example 900 px at density 3.
        DialogParams params = new DialogParams();
        params.animationsRes = R.anim.firework_dismiss_default_anim;
        params.gravity = Gravity.CENTER;
        params.width = BaseUtil.dp2px(BaseApplication.getTopActivity(), 300);
        params.height = BaseUtil.dp2px(BaseApplication.getTopActivity(), 300);
        return params;
    }

    @Override
    protected void initUi(View rootView, Bundle savedInstanceState) {
        ViewBackgrounds.applyRoundedColorBackground(findViewById(R.id.host_report_root), Color.WHITE, 10);
        listView = (ListView) findViewById(R.id.sea_item_list);
        // Removes the default divider between reason rows.
        listView.setDivider(null);
        View okBtn = findViewById(R.id.sea_action_ok);
        View cancelBtn = findViewById(R.id.sea_action_cancel);
        cancelBtn.setOnClickListener(new DismissClickListener(this));
        // Requires itemList to hold at least one biz type. showSeaReportDialog checks this before
        // it creates the fragment, and it puts itemList in the arguments, which onCreate reads.
        currentBizType = itemList.bizTypes.get(0);
        okBtn.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void loadData() {
        // Uses the first biz type, the same one initUi stores in currentBizType, so the rows shown
        // match the list that submit indexes into.
        ComplaintReasonsItem currentType = itemList.bizTypes.get(0);
        // The cast goes through a wildcard list because a List of ComplaintReason is not a List of
        // IListItem; it works at runtime because ComplaintReason implements IListItem.
        @SuppressWarnings("unchecked")
        List<IListItem> items = (List<IListItem>) (List<? extends IListItem>) currentType.reasons;
        SeaReportAdapter adapter = new SeaReportAdapter(mActivity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, adapter));
    }

    /**
     * Returns null here and in the loading and network error getters below, so this dialog
     * supplies none of those placeholder views.
     */
    @Nullable
    @Override
    protected View getNoContentView() {
        return null;
    }

    @Nullable
    @Override
    protected View getLoadingView() {
        return null;
    }

    @Nullable
    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments written by showSeaReportDialog. A missing key leaves its field at 0
        // or null, and initUi needs itemList to be set.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_BUSINESS_ID)) {
            businessId = bundle.getLong(ARG_BUSINESS_ID);
        }
        if (bundle != null && bundle.containsKey(ARG_BUSINESS_ID)) {
            userId = bundle.getLong(ARG_USER_ID);
        }
        if (bundle != null && bundle.containsKey(ARG_ITEM_LIST)) {
            // Gson rebuilds the list from the JSON that showSeaReportDialog wrote with Gson, so
            // the public fields round-trip.
            itemList = new Gson().fromJson(bundle.getString(ARG_ITEM_LIST), ComplaintItemList.class);
        }
    }

    /**
     * cache the reasons data
     */
    public static void preloadComplaintConfig(int complaintReasonType) {
        // Prefetches the reason list for a type so that a later showComplaintDialog can open at
        // once from the cache.
        int complaintId = ComplaintConstant.getComplaintId(complaintReasonType);
        // An unmapped type gives 0 and is rejected here, before any request is sent.
        if (complaintId <= 0) {
            throw new IllegalArgumentException("complaint id maybe not config,sea ComplaintConstant");
        }
        // Skips the request when a list is cached. A cached null counts as absent, so the list is
        // fetched again in that case.
        ComplaintItemList current = getCachedItemList(complaintId);
        if(current != null){
            return;
        }
        ComplaintRequest.fetchReasons(complaintId, new ComplaintCacheCallback(complaintId));
    }

    /**
     * Sends one report. The reported user's id goes in the detail field as JSON, for example
     * {"uid":42}. The reason and biz type ids are cast from long to int, and the reporter's own
     * uid comes from UserInfoMannage.
     */
    void submitReport(ComplaintReasonsItem bizType, ComplaintReason reason) {
        ComplaintRequest.ReportBuilder builder = new ComplaintRequest.ReportBuilder();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        builder.setContent(reason.reason)
                .setDetail(new Gson().toJson(map))
                .setReasonId((int) reason.id)
                .setReportConfigId((int) bizType.id)
                .setUid(UserInfoMannage.getUid())
                .setBusinessId(String.valueOf(businessId))
                .setCallback(new ReportCallback(this))
                .submit();
    }

    /**
     * With a cached list the dialog opens at once. Otherwise a progress dialog is shown, and
     * ComplaintLoadCallback dismisses it, caches the result and opens the dialog if the host
     * fragment can still update its UI.
     */
    public static void showComplaintDialog(BaseFragment fragment, long businessId, long userId, int reasonType) {
        int complaintId = ComplaintConstant.getComplaintId(reasonType);
        if (complaintId <= 0) {
            throw new IllegalArgumentException("complaint id maybe not config,sea ComplaintConstant");
        }
        ComplaintItemList current = getCachedItemList(complaintId);
        if (current != null) {
            showSeaReportDialog(fragment, current, businessId, userId);
            return;
        }
        SingleMessageProgressDialog messageProgressDialog = new SingleMessageProgressDialog(fragment.getActivity());
        messageProgressDialog.setMessage("加载数据中，请稍后");
        // The join point is built before show so that PluginAgent is notified in finally even if
        // show throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, messageProgressDialog);
        try {
            messageProgressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
        ComplaintRequest.fetchReasons(complaintId, new ComplaintLoadCallback(messageProgressDialog, complaintId, fragment, businessId, userId));
    }

    /**
     * Creates the cache on the first write. put replaces any earlier list for the same id, and
     * null data is stored as given.
     */
    public static void cacheItemList(int complaintId, ComplaintItemList data) {
        if(itemListCache == null){
            itemListCache = new ArrayMap<>();
        }
        itemListCache.put(complaintId, data);
    }

    /**
     * Returns null both when nothing has been cached yet and when the id has no entry.
     */
    public static ComplaintItemList getCachedItemList(int complaintId) {
        if(itemListCache != null){
            return itemListCache.get(complaintId);
        }
        return null;
    }

    /**
     * Does nothing for a null list or one without biz types; this is the precondition that initUi
     * relies on.
     */
    static void showSeaReportDialog(Fragment fragment, ComplaintItemList itemList, long businessId, long userId) {
        if (itemList == null || itemList.bizTypes == null || itemList.bizTypes.size() <= 0) {
            return;
        }
        ComplaintFragment newFragment = new ComplaintFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_BUSINESS_ID, businessId);
        bundle.putLong(ARG_USER_ID, userId);
        // The list travels in the arguments too, as JSON, so a dialog the system recreates has it.
        bundle.putString(ARG_ITEM_LIST, new Gson().toJson(itemList));
        newFragment.setArguments(bundle);
        // Uses the host's child fragment manager, so the dialog is managed under that fragment,
        // with the tag sea_report.
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        JoinPoint point = Factory.makeJP(ajc$tjp_1, null, newFragment, childFragmentManager, "sea_report");
        try {
            newFragment.show(childFragmentManager, "sea_report");
        } finally {
            PluginAgent.aspectOf().afterDFShow(point);
        }
    }

    /**
     * Adapter for the reason rows. bindViewDatas checks the radio button only on the row at the
     * fragment's selectedReasonIndex, so one notifyDataSetChanged after a tap moves the check.
     */
    public class SeaReportAdapter extends HolderAdapter<IListItem> {

        private SeaReportAdapter(Context context, List<IListItem> list) {
            super(context, list);
        }

        @Override
        public void bindViewDatas(BaseViewHolder holder, IListItem object, int position) {
            SeaReportViewHolder holder1 = (SeaReportViewHolder) holder;
            holder1.titleView.setText(object.getTitle());
            if (position == selectedReasonIndex) {
                holder1.checkView.setChecked(true);
            } else {
                holder1.checkView.setChecked(false);
            }
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            SeaReportViewHolder holder = new SeaReportViewHolder();
            holder.titleView = convertView.findViewById(R.id.sea_report_item_title);
            holder.checkView = convertView.findViewById(R.id.sea_report_item_check);
            return holder;
        }

        @Override
        public int getConvertViewId() {
            return R.layout.host_sea_item_partner_report;
        }

        /**
         * Left empty because row taps are handled by the ItemClickListener set on the list view.
         */
        @Override
        public void onClick(View view, IListItem model, int position, BaseViewHolder holder) {
        }
    }

    private static class SeaReportViewHolder extends HolderAdapter.BaseViewHolder {
        TextView titleView;
        RadioButton checkView;
    }
}
