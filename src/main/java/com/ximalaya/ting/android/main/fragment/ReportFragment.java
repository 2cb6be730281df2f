/*
 * Builds and runs a screen for reporting content: static factories pack the report target into
 * fragment arguments, initUi copies them into fields and sets up the views, loadData fetches the
 * option list for the report type, and submitReport posts the chosen option with a type-specific
 * businessId and payload. The labels of the rows in options are copied into optionLabels, which
 * backs a single-choice list. A hidden footer edit box is shown only when the "其他" option is
 * picked. ReportItemClickListener writes reportConfId and selectedLabel back into the
 * package-visible fields, and the title-bar send action is wired to ReportFragmentClickListener.
 * The window's soft input mode is saved at setup and restored on destroy.
 */
package com.ximalaya.ting.android.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.imchat.ImChatReportInfo;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.login.MainCommonRequest;
import com.ximalaya.ting.android.main.view.ListViewInScrollView;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends BaseFragment2 {
    //举报选项列表
    final ArrayList<ReportOption> options = new ArrayList<>();
    //举报选项文字数组，抽取出来做ListView的数据绑定的
    private final ArrayList<String> optionLabels = new ArrayList<>(options.size());
    //当前页要举报的内容类型
    private int reportType = 0;
    //专辑ID
    private long albumId;
    //声音ID
    private long trackId;
    //评论ID
    private long commentId;
    //动态的ID
    private long dynamicId;
    //动态评论id
    private long dynamicCommentId;
    //直播
    private long liveId;
    // 被举报动态评论内容
    private String commentText;
    // 被举报者的uid
    private long commentUid;
    // 被举报评论的时间
    private long createTime;
    //动态或评论举报时候的配图
    private List<String> pictureUrls;
    //不同内容类型举报时，要拿到该内容发布者的用户uid
    private long ownerUid;

    /**
     * Read from the "roomId" argument and sent as businessId for type 13.
     */
    private long roomId;

    /**
     * Read from "ent_hall_room_id" and sent as businessId for type 14.
     */
    private long entHallRoomId;

    //当前被点选的举报选项标识
    int reportConfId = -1;
    //举报选项文字（传给服务端的是标识，展示的是文字）
    String selectedLabel;

    ListViewInScrollView reasonListView;
    View editView;// 留一段输入框供自定义理由
    EditText contentEdit;
    TextView wordCountView;
    TextView tipsView;
    TextView sendActionView;
    /**
     * Registered on the scroll view's observer in initUI, only under the status-bar condition, and
     * removed and set to null in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    InputMethodManager inputMethodManager;
    ScrollView scrollView;
    /**
     * The window mode captured in initUI. onMyResume overwrites the window mode, so onDestroy
     * writes this value back.
     */
    private int softInputMode;
    /**
     * Created on the first submit and reused for later ones.
     */
    private MessageProgressDialog progressDialog;
    /**
     * Set only by newImChatReport (type 3). It supplies the message id, receiver uid, content and
     * time for the payload.
     */
    private ImChatReportInfo imChatInfo; //私聊举报

    /**
     * Private, so instances come only from the static factories, each of which shows the title bar
     * and passes no finish listener.
     */
    private ReportFragment(boolean isShowTitleBar, SlideView.IOnFinishListener onFinishListener) {
        super(isShowTitleBar, onFinishListener);
    }

    /**
     * Called from outside this class. It does nothing if no submission has created the dialog yet.
     */
    final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The caller chooses reportType. The "uid" value later fills both commentUid and ownerUid, and
     * comment and createTime feed the payload for types 5 and 6.
     */
    public static ReportFragment newGeneralReport(int reportType, long albumId, long trackId, long commentId, String comment, long uid, long createTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("report_type", reportType);
        bundle.putLong("album_id", albumId);
        bundle.putLong("track_id", trackId);
        bundle.putLong("comment_id", commentId);
        bundle.putString("comment", comment);
        bundle.putLong("uid", uid);
        bundle.putLong("create_time", createTime);
        ReportFragment fragment = new ReportFragment(true, null);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 10. targetType decides which key receives targetId. For example, "track_id" with 42
     * stores track_id=42 and no album_id, so initUi reads albumId 0 and submitReport puts trackId
     * 42 into the payload. Any other targetType stores neither key.
     */
    public static ReportFragment newDynamicReport(long dynamicId, long uid,
                                                  long targetId, String targetType,
                                                  String comment, ArrayList<String> pictureUrls) {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putInt("report_type", 10);
        if (!TextUtils.isEmpty(targetType) && targetType.equals("album_id")) {
            bundle.putLong("album_id", targetId);
        } else if (!TextUtils.isEmpty(targetType) && targetType.equals("track_id")) {
            bundle.putLong("track_id", targetId);
        }

        bundle.putString("comment", comment);
        bundle.putLong("uid", uid);
        bundle.putStringArrayList("picture_url", pictureUrls);
        bundle.putLong("dynamicId", dynamicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 7. dynamicCommentId becomes the businessId and dynamicId becomes the payload parentId.
     */
    public static ReportFragment newDynamicCommentReport(long dynamicId, long dynamicCommentId, String comment, long uid, long createTime) {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putInt("report_type", 7);
        bundle.putLong("dynamicId", dynamicId);
        bundle.putLong("dynamicCommentId", dynamicCommentId);
        bundle.putString("comment", comment);
        bundle.putLong("uid", uid);
        bundle.putLong("create_time", createTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 8. Only live_id is stored, and it is sent as the businessId.
     */
    public static ReportFragment newLiveReport(long liveId) {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putInt("report_type", 8);
        bundle.putLong("live_id", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 3. The chat info travels as a Parcelable and is read back in initUi.
     */
    public static ReportFragment newImChatReport(ImChatReportInfo imChatInfo) {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putInt("report_type", 3);
        bundle.putParcelable("imChatReportInfo",imChatInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 13. A non-empty title replaces the default page title in initUI.
     */
    public static ReportFragment newRoomReport(long roomId,String title) {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putLong("roomId",roomId);
        bundle.putInt("report_type", 13);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 直播间举报主播
     *
     * @param roomId live 房间id
     * @param title 标题
     * @param targetUid 被举报人 uid
     */
    public static ReportFragment newRoomReportWithUid(long roomId, String title, long targetUid) {
        // Holds the same keys as newRoomReport plus report_target_uid.
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putLong("roomId",roomId);
        bundle.putInt("report_type", 13);
        bundle.putString("title", title);
        bundle.putLong("report_target_uid", targetUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 14. The hall room id is stored under its own key.
     */
    public static ReportFragment newEntHallReport(long entHallRoomId,long targetUid) {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putLong("ent_hall_room_id",entHallRoomId);
        bundle.putInt("report_type", 14);
        bundle.putLong("report_target_uid", targetUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 12. The uid becomes ownerUid, which is sent as businessId.
     */
    public static ReportFragment newUserReport(long uid) {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment(true, null);
        bundle.putInt("report_type", 12);
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects initUi to have filled reportType and the other fields first.
     */
    private void initUI() {
        scrollView = (ScrollView) findViewById(R.id.main_scroll_layout);
        inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Captured before onMyResume replaces the window mode, so onDestroy can restore it.
        softInputMode = getWindow().getAttributes().softInputMode;
        reasonListView = (ListViewInScrollView) findViewById(R.id.main_listview);
        // Must run after reasonListView is found, because initEditView adds its footer to that
        // list.
        initEditView();
        String title = "反馈与举报";
        // Types without a case, such as 0 or 14, keep the default title "反馈与举报".
        switch (reportType) {//区别页面标题
            case 1:
                title = "投诉声音";
                break;
            case 2:
                title = "投诉专辑";
                break;
            case 3:
                title = "投诉";
                break;
            case 5:
            case 6:
                title = "投诉评论";
                break;
            case 7:
                title = "投诉听友圈评论";
                break;
            case 10:
                title = "投诉听友圈动态";
                break;
            case 8:
            case 12:
                title = "举报";
                break;
            case 13:
                // Type 13 takes its title from the "title" argument; a null bundle or an empty
                // string keeps the default.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    String s = bundle.getString("title");
                    if (!TextUtils.isEmpty(s)) {
                        title = s;
                    }
                }
                break;
        }
        setTitle(title);

        // The keyboard layout listener is added only when the status bar colour can change and the
        // manufacturer does not equal the checked value.
        if (this.scrollView.getViewTreeObserver() != null && StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR
                && !"HUAWEI".equals(Build.MANUFACTURER)) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // On the matching manufacturer, the edit footer gets 150dp of bottom padding instead of
        // the layout listener.
        if ("HUAWEI".equals(Build.MANUFACTURER)) { //华为手机要额外增加底部间距
            editView.setPadding(0, 0, 0, BaseUtil.dp2px(mContext, 150));
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_report;
    }

    @Override
    protected String getPageLogicName() {
        return ReportFragment.class.getSimpleName();
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_top_layout;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // With no arguments, initUi returns before initUI, so the views and the keyboard setup
        // stay unset.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        reportType = bundle.getInt("report_type", 0);
        albumId = bundle.getLong("album_id", 0);
        trackId = bundle.getLong("track_id", 0);
        commentId = bundle.getLong("comment_id", 0);
        dynamicId = bundle.getLong("dynamicId", 0);
        dynamicCommentId = bundle.getLong("dynamicCommentId", 0);
        liveId = bundle.getLong("live_id", 0);
        imChatInfo = bundle.getParcelable("imChatReportInfo");
        commentUid = bundle.getLong("uid", 0);
        // Defaults to "", so the payload content is never null when no comment was passed.
        commentText = bundle.getString("comment", "");
        createTime = bundle.getLong("create_time", 0);
        pictureUrls = bundle.getStringArrayList("picture_url");
        ownerUid = bundle.getLong("uid", 0);
        roomId = bundle.getLong("roomId", 0);
        entHallRoomId = bundle.getLong("ent_hall_room_id", 0);
        initUI();
    }

    @Override
    protected void loadData() {
        // Starts the option request; the list stays empty until ReportListCallback handles the
        // response.
        loadReportConfig();
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View contentView) {

    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back the mode saved in initUI, undoing what onMyResume set.
        getWindow().setSoftInputMode(softInputMode);
        // The listener reference is set to null after removal, so a second removal is never
        // attempted.
        if (reasonListView != null && reasonListView.getViewTreeObserver() != null) {
            ToolUtil.removeGlobalOnLayoutListener(reasonListView.getViewTreeObserver(), layoutListener);
            layoutListener = null;
        }

        /**
         * 关闭页面时，及时把输入法收起，为了避免出现页面切换时输入法还停留的现象
         */
        if (mActivity != null && contentEdit != null) {
            ((InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
        // Clears focus only when the remark box owns it, leaving other focused views alone.
        if (getActivity() != null) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null && focusView == contentEdit) {
                focusView.clearFocus();
            }
        }
    }

    /**
     * One server-configured option: the id is sent to the server and the label is shown in the
     * list.
     */
    public class ReportOption {
        private int reportConfId;
        private String label;

        public int getReportConfId() {
            return reportConfId;
        }

        public String getLabel() {
            return label;
        }

        public void setReportConfId(int reportConfId) {
            this.reportConfId = reportConfId;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    @Override
    public void onMyResume() {
        this.tabIdInBugly = 38554;
        super.onMyResume();
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the footer
        // edit box can stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // Adds a text "send" action to the title bar, handled by ReportFragmentClickListener.
        TitleBar.ActionType sendType = new TitleBar.ActionType("tagSend", 1, R.string.main_send, 0,
                R.drawable.host_titlebar_send_btn_text_color, TextView.class);
        sendType.setFontSize(16);
        titleBar.addAction(sendType, new ReportFragmentClickListener(this));
        AutoTraceHelper.bindData(titleBar.getActionView("tagSend"), (Object) "");
        titleBar.update();
        // Kept so the click listener can enable it once an option is chosen.
        sendActionView = (TextView) titleBar.getActionView("tagSend");
    }

    /**
     * 加载后台的举报配置
     */
    private void loadReportConfig() {
        // The server filters the options by businessType, sent as text; for example, reportType 5
        // becomes "5".
        Map<String, String> params = new HashMap<>();
        params.put("businessType", reportType + "");
        MainCommonRequest.getReportList(params,new ReportListCallback( this ));
    }

    /**
     * Rebuilds the labels in the same order as options, so list row i matches options.get(i).
     */
    final List<String> getOptionLabels() {
        optionLabels.clear();
        for (ReportOption rc : options) {
            optionLabels.add(rc.getLabel());
        }
        return optionLabels;
    }

    /**
     * With no labels, the page shows "no content" when the network is up and a network error
     * otherwise. With labels, it shows the list in single-choice mode.
     */
    final void refreshOptionList() {
        if (optionLabels == null || optionLabels.isEmpty()) {
            if (NetworkUtils.isNetworkAvaliable(mContext)) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            } else {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            }
        } else {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            // The adapter holds optionLabels itself, so a later getOptionLabels refill changes
            // what it shows.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.main_item_single_choice, optionLabels);
            reasonListView.setAdapter(adapter);
            reasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        if (reasonListView != null) {
            // The click listener is attached even when the list is empty, as long as the list view
            // exists.
            reasonListView.setOnItemClickListener(new ReportItemClickListener(this));
        }
    }

    /**
     * Shows a blocking wait dialog, builds the form parameters and posts them;
     * FeedbackSubmitCallback receives the result.
     */
    final void submitReport() {
        if (progressDialog == null) {
            progressDialog = new MessageProgressDialog(getActivity());
        }
        // The dialog cannot be dismissed by back or by an outside touch while the request runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("请稍候");
        progressDialog.setMessage("正在提交您的反馈...");
        //显示等待框
        progressDialog.show();

        final Map<String, String> params = new HashMap<>();
        params.put("reportConfId", reportConfId + "");
        // A remark is sent only if the edit box is visible and its trimmed text is non-empty; for
        // example, "  abc " is sent as "abc".
        if (editView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            params.put("remark", contentEdit.getText().toString().trim());
        }
        // The reporter is the logged-in user, not the reported one.
        params.put("uid", UserInfoMannage.getUid() + "");
        params.put("businessType", reportType + "");

        //拼业务id（目前大多数业务都是拼的具体内容ID）
        switch (reportType) {
            // Types without a case, such as 0, send no businessId at all.
            case 1:
                //声音
                params.put("businessId", trackId + "");
                break;
            case 2:
                //专辑
                params.put("businessId", albumId + "");
                break;
            case 3: //私聊
                // With no chat info, type 3 sends neither businessId nor payload.
                if(imChatInfo != null){
                    params.put("businessId", imChatInfo.mMsgId + "");
                    // The payload is assembled by hand, and JSONObject.quote escapes quotes and
                    // control characters in the message content.
                    params.put("payload", "{\"uid\": "+imChatInfo.mToUid+",\"content\": "+JSONObject.quote(imChatInfo.mMsgContent)+",\"createTime\":"+imChatInfo.mCreateTime+"}");
                }
                break;
            case 5:
                //评论
                params.put("businessId", commentId + "");
                // For type 5 the payload parentId is the track id.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", commentUid + "");
                    jsonObject.put("parentId", trackId + "");
                    jsonObject.put("content", commentText);
                    jsonObject.put("createTime", createTime);
                    params.put("payload", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                //评论
                params.put("businessId", commentId + "");
                JSONObject jsonCommentObject = new JSONObject();
                try {
                    jsonCommentObject.put("uid", commentUid + "");
                    // For type 6 the payload parentId is the album id.
                    jsonCommentObject.put("parentId", albumId + "");
                    jsonCommentObject.put("content", commentText);
                    jsonCommentObject.put("createTime", createTime);
                    params.put("payload", jsonCommentObject.toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            case 7:
                //听友圈评论
                params.put("businessId", dynamicCommentId + "");
                JSONObject dynamicCommentJson = new JSONObject();
                try {
                    dynamicCommentJson.put("uid", commentUid + "");
                    // For type 7 the parentId is the dynamic id.
                    dynamicCommentJson.put("parentId", dynamicId + "");
                    dynamicCommentJson.put("content", commentText);
                    dynamicCommentJson.put("createTime", createTime);
                    params.put("payload", dynamicCommentJson.toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            case 8:
                //直播
                params.put("businessId", liveId + "");
                break;
            case 10:
                //听友圈动态
                params.put("businessId", dynamicId + "");
                JSONObject dynamicJsonObject = new JSONObject();
                try {
                    // uid is sent as a string. albumId or trackId is added only when that one is
                    // positive and the other is 0, so with both zero neither key appears.
                    dynamicJsonObject.put("uid", commentUid + "");
                    //专辑ID和声音ID只有其中一个有效时才放入对应的ID
                    if (albumId > 0 && trackId == 0) {
                        dynamicJsonObject.put("albumId", albumId + "");
                    } else if (trackId > 0 && albumId == 0) {
                        dynamicJsonObject.put("trackId", trackId + "");
                    }
                    dynamicJsonObject.put("text", commentText + "");
                    //图片URL是JsonArray字符串
                    if (pictureUrls != null && !pictureUrls.isEmpty()) {
                        // Builds a JSON array as text, skipping empty entries; for example, urls a
                        // and b give ["a","b"].
                        StringBuilder sb = new StringBuilder();
                        sb.append("[");
                        for (int i = 0; i < pictureUrls.size(); i++) {
                            if (!TextUtils.isEmpty(pictureUrls.get(i))) {
                                if (i == pictureUrls.size() - 1) {
                                    sb.append("\"" + pictureUrls.get(i) + "\"]");
                                } else {
                                    sb.append("\"" + pictureUrls.get(i) + "\"" + ",");
                                }
                            }
                        }
                        // The array text is stored as a string value, so it appears quoted and
                        // escaped inside the payload.
                        dynamicJsonObject.put("pictures", sb.toString());
                    }
                    params.put("payload", dynamicJsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                // 直接举报用户
                params.put("businessId", ownerUid + "");
                break;
            case 13:
                // 直接举报直播间
                params.put("businessId", roomId + "");
                // Type 13 always sends an empty payload.
                params.put("payload","");
                break;
            case 14:
                // 举报娱乐厅
                params.put("businessId", entHallRoomId + "");
                break;
        }
        // The same params map is posted whatever the type; only the fields filled above differ.
        MainCommonRequest.postForBaseModel(params,new FeedbackSubmitCallback(this));
    }

    /**
     * Inflates the remark box with its word-count and tips views and attaches ReportTextWatcher to
     * the input.
     */
    public void initEditView() {
        editView = LayoutInflater.from(mContext).inflate(R.layout.main_view_report_edit, null);
        contentEdit = editView.findViewById(R.id.main_et_content);
        wordCountView = editView.findViewById(R.id.main_tv_words);
        tipsView = editView.findViewById(R.id.main_tv_tips);
        contentEdit.addTextChangedListener(new ReportTextWatcher(this));
        // As a list footer, the box scrolls with the options and its row position equals
        // options.size().
        reasonListView.addFooterView(editView);
        // Hidden until the "其他" option is tapped.
        editView.setVisibility(View.GONE);
    }
}
