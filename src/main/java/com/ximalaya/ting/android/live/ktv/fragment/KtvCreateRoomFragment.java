/*
 * Builds a screen that either creates a new KTV room or edits an existing one, depending on the
 * mode and room id that newInstance stores in the arguments and readArguments reads in onAttach.
 * initView wires the title input, rule checkbox and cover area to small listener objects that are
 * constructed with this fragment. Several package-visible fields, such as mCoverUrl, mRuleAccepted
 * and mCropImagePath, are read here but never assigned in this class. On the submit button,
 * validateInput must pass before createRoom or updateRoom sends the title and cover url through
 * KtvRoomApi. In update mode, loadData first fetches the room's current details; pressing back
 * deletes any cropped cover file and may ask for confirmation.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.common.ImageCropConfig;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.host.view.CustomSizeCheckBox;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * K歌房-创建房间 - 页面
 */
public class KtvCreateRoomFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Argument key for the mode, either MODE_CREATE (1) or MODE_UPDATE (2); readArguments falls
     * back to 0, and updateViewsForMode closes the page for any value other than 1 or 2.
     */
    public static final String EXTRA_UPDATE_OR_CREATE = "key_update_or_create";

    /**
     * Argument key for the room to edit; in update mode an id of 0 or less makes readArguments
     * finish the page at once.
     */
    public static final String EXTRA_ROOM_ID = "key_room_id";

    /**
     * Limit handed to TitleLengthFilter when the field initialiser at mTitleLengthFilter runs; the
     * filter is installed on the title input in initView.
     */
    static final int MAX_TITLE_LENGTH = 20;
    private static final int SHOW_KEYBOARD_DELAY = 500;
    private static final String COLOR_DARK_TEXT = "#333333";
    public static final int MODE_CREATE = 1;
    public static final int MODE_UPDATE = 2;
    private RelativeLayout mCoverLayout;
    private TextView mCreateButton;

    /**
     * 标题下方的提示
     */
    private TextView mTipsView;

    /**
     * 展示封面的view
     */
    RoundImageView mCoverImage;

    /**
     * Stays 0 when the fragment has no arguments, and updateViewsForMode then finishes the page.
     */
    private int mMode = 0;
    /**
     * Starts at -1, but readArguments' default is 0, so a missing id becomes 0; loadRoomDetail
     * ignores any id that is 0 or less.
     */
    private long mRoomId = -1;

    private ConfirmDialog mLeaveDialog;

    /**
     * 输入框
     */
    EditText mRoomNameInput;

    /**
     * 输入字数提示
     */
    TextView mWordLengthView;

    /**
     * 清空按钮
     */
    ImageView mClearButton;

    /**
     * 是否遵守相关规则
     */
    private CustomSizeCheckBox mFollowRuleCheckBox;
    /**
     * 查看规则的入口
     */
    private TextView mProtocolView;

    /**
     * 封面更换提示
     */
    TextView mChangeCoverTips;

    private boolean mAutoRefresh = true;

    MenuDialog mCoverMenuDialog;

    /**
     * 当前是否需要finish这个页面
     */
    boolean mFinishRequested;

    boolean mHasUnsavedChanges;

    /**
     * 封面图裁剪后保存的路径
     */
    String mCropImagePath;

    /**
     * 房间名称
     */
    String mRoomName;

    /**
     * 海报=封面 url地址
     */
    String mCoverUrl;

    /**
     * 输入法管理器
     */
    InputMethodManager mInputMethodManager;

    /**
     * 对该协议的确认
     */
    boolean mRuleAccepted;

    /**
     * Built when the field is initialised, passing this fragment and the 20-character limit.
     */
    InputFilter mTitleLengthFilter = new TitleLengthFilter(this, MAX_TITLE_LENGTH);

    private TextWatcher mTitleWatcher = new TitleTextWatcher(this);

    private CompoundButton.OnCheckedChangeListener mRuleCheckListener = new RuleCheckedListener(this);

    /**
     * Set when a detail request starts, so a repeated loadData call does not send a second
     * request.
     */
    boolean mIsLoadingRoom = false;

    public KtvCreateRoomFragment() {
        super(true, null);
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInput() {
        // This method is also called from onDestroy, so it must cope with the input never having
        // been found or with no input service having been returned.
        if (mInputMethodManager != null && mRoomNameInput != null) {
            mInputMethodManager.hideSoftInputFromWindow(mRoomNameInput.getWindowToken(), 0);
        }
    }

    private void initView() {
        mCreateButton = (TextView) findViewById(R.id.live_tv_create_room_now);
        mCreateButton.setOnClickListener(this);
        // Starts unselected; updateCreateButton later marks the button selected once the required
        // fields are filled.
        mCreateButton.setSelected(false);
        AutoTraceHelper.bindData(mCreateButton, "");
        mTipsView = (TextView) findViewById(R.id.live_tv_create_tips);
        // Needs only mCreateButton and mTipsView, which are both found just above; for an unknown
        // mode the page is finished at this point.
        updateViewsForMode();
        mRoomNameInput = (EditText) findViewById(R.id.live_et_room_name);
        mRoomNameInput.addTextChangedListener(mTitleWatcher);
        // setFilters replaces any filters declared in the layout, so the title length filter is
        // the only one left on the input.
        mRoomNameInput.setFilters(new InputFilter[]{mTitleLengthFilter});
        mClearButton = (ImageView) findViewById(R.id.live_iv_clear);
        mClearButton.setOnClickListener(this);
        mFollowRuleCheckBox = (CustomSizeCheckBox) findViewById(R.id.live_ktv_follow_rule);
        mFollowRuleCheckBox.setOnCheckedChangeListener(mRuleCheckListener);
        // The listener is attached first, so it is notified if this call changes the checked
        // state; the checkbox and the protocol link are then hidden, and the user cannot change
        // the box.
        mFollowRuleCheckBox.setChecked(true);
        mWordLengthView = (TextView) findViewById(R.id.live_tv_input_word_length);
        mProtocolView = (TextView) findViewById(R.id.live_tv_protocol);
        UIStateUtil.hideViews(new View[]{mFollowRuleCheckBox, mProtocolView});
        mCoverLayout = (RelativeLayout) findViewById(R.id.live_rl_cover_layout);
        mCoverLayout.setOnClickListener(this);
        AutoTraceHelper.bindData(mCoverLayout, "");
        mCoverImage = (RoundImageView) findViewById(R.id.live_iv_cover);
        mChangeCoverTips = (TextView) findViewById(R.id.live_tv_change_cover_tips);
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The delayed keyboard runnable is only posted when an input service was obtained.
        if (mInputMethodManager != null) {
            HandlerUtil.postOnUiThreadDelay(new ShowKeyboardRunnable(this), SHOW_KEYBOARD_DELAY);
        }
    }

    /**
     * roomId is stored in both modes but is only used in update mode; the my-room page passes 0
     * when it opens create mode.
     */
    public static KtvCreateRoomFragment newInstance(int mode, long roomId) {
        KtvCreateRoomFragment fragment = new KtvCreateRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_UPDATE_OR_CREATE, mode);
        bundle.putLong(EXTRA_ROOM_ID, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_create_room;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void loadData() {
        // Create mode has nothing to prefill, so it does not load anything up front.
        if (mMode == MODE_UPDATE) {
            loadRoomDetail();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read here so that mMode is already set when initUi and loadData run.
        readArguments();
    }

    @Override
    public boolean onBackPressed() {
        // The cropped file is deleted on every back press, even when the leave dialog then keeps
        // the user on the page.
        deleteCropFile();
        // The confirmation dialog appears only when the page is not already finishing and the rule
        // flag is set; in every other case the default back handling runs.
        if (!mFinishRequested && mRuleAccepted) {
            showLeaveDialog();
            return true;
        }
        return super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // OneClickHelper returns false for a click it rejects, for example a rapid repeat, and
        // such a click is dropped.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.live_iv_clear) {
            mRoomNameInput.setText("");
        } else if (id == R.id.live_tv_create_room_now) {
            // validateInput returns true when a check fails, so a failed check stops the submit
            // here.
            if (validateInput()) {
                return;
            }
            hideSoftInput();
            // In mode 0 or any other unknown mode, the submit does nothing.
            switch (mMode) {
                case MODE_CREATE:
                    createRoom();
                    break;
                case MODE_UPDATE:
                    updateRoom();
                    break;
                default:
                    break;
            }

        }
        // This is a separate if rather than an else-if, but the view ids are different, so only
        // one branch can match a given view.
        if (id == R.id.live_rl_cover_layout) {
            // The camera permission is checked before anything else, and CameraPermissionCallback
            // decides what happens next.
            requestCoverPermission();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRoomNameInput != null) {
            mRoomNameInput.removeTextChangedListener(mTitleWatcher);
        }
        hideSoftInput();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 141563;
        super.onMyResume();
    }

    /**
     * 校验输入是否有效
     *
     * @return true表示校验不通过
     */
    private boolean validateInput() {
        // Checks run in order: network, cover, name, then the rule flag in update mode only; the
        // first failure stops the run. For example, with a cover set but an empty name, the user
        // sees "请填写房间名称". A missing rule acceptance in update mode fails without any toast.
        if (!NetworkUtils.isNetworkAvaliable(mActivity)) {
            CustomToast.showFailToast(R.string.host_network_error);
            return true;
        }
        if (TextUtils.isEmpty(mCoverUrl)) {
            CustomToast.showFailToast("请选择上传封面");
            return true;
        }
        if (TextUtils.isEmpty(mRoomName)) {
            CustomToast.showFailToast("请填写房间名称");
            return true;
        }
        if (!mRuleAccepted && mMode == MODE_UPDATE) {
            return true;
        }
        return false;
    }

    /**
     * 创建KTV房间
     */
    private void createRoom() {
        Map<String, String> param = new HashMap<>();
        LoginInfoModelNew userInfoModel = UserInfoMannage.getInstance().getUser();
        if (userInfoModel != null && TextUtils.isEmpty(mRoomName)) {
            mRoomName = userInfoModel.getNickname();
        }
        // Null values are sent as empty strings; "mode" is always sent as the fixed value "3".
        param.put("title", mRoomName == null ? "" : mRoomName);
        param.put("coverUrl", mCoverUrl == null ? "" : mCoverUrl);
        param.put("mode", "3");
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        KtvRoomApi.createRoom(param, new CreateRoomCallback(this));
    }

    /**
     * Does nothing when no path is set or the file is already gone; the result of delete is not
     * checked.
     */
    final void deleteCropFile() {
        if (!TextUtils.isEmpty(mCropImagePath)) {
            File tempFile = new File(mCropImagePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    final void pickCoverFromAlbum() {
        // Both the album and the camera paths ask the crop tool for a 640x640 output.
        ImageCropUtil.cropImageFromAlbum(getActivity(), this, new AlbumCropCallback(this),
                new ImageCropConfig.Builder().setOutputWidth(640).setOutputHeight(640).build());
    }

    final void pickCoverFromCamera() {
        ImageCropUtil.cropImageFromCamera(getActivity(), this, new CameraCropCallback(this),
                new ImageCropConfig.Builder().setOutputWidth(640).setOutputHeight(640).build());
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallCreateRoomFragment";
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMode = arguments.getInt(EXTRA_UPDATE_OR_CREATE, 0);
            mRoomId = arguments.getLong(EXTRA_ROOM_ID, 0);
            // Update mode cannot load anything without a valid id, so the page finishes;
            // mFinishRequested keeps onBackPressed from showing the leave dialog.
            if (mMode == MODE_UPDATE && mRoomId <= 0) {
                mFinishRequested = true;
                finishFragment();
            }
        }
    }


    private void loadRoomDetail() {
        // The guard prevents overlapping detail requests, and a non-positive id never triggers a
        // request.
        if (mIsLoadingRoom) {
            return;
        }
        if (mRoomId <= 0) {
            return;
        }
        mIsLoadingRoom = true;
        onPageLoadingCompleted(LoadCompleteType.LOADING);

        KtvRoomApi.getRoomDetail(mRoomId, new RoomDetailCallback(this));
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    private void updateViewsForMode() {
        // Returns early if the button has not been found yet.
        if (mCreateButton == null) {
            return;
        }
        if (mMode == MODE_UPDATE) {
            setTitle("编辑房间信息");
            mCreateButton.setText("保存");
            UIStateUtil.hideViews(new View[]{mTipsView});
        } else if (mMode == MODE_CREATE) {
            setTitle("创建房间");
            mCreateButton.setText("创建K歌房");
            UIStateUtil.showViews(mTipsView);
        } else {
            // Any mode other than 1 or 2 closes the page.
            mFinishRequested = true;
            finishFragment();
        }
    }

    /**
     * 重置创建按钮的状态
     */
    final void updateCreateButton() {
        // Create mode needs only a name and a cover; update mode also needs the rule flag. For
        // example, in update mode with a name and a cover url but mRuleAccepted false, the button
        // stays unselected.
        if (mMode == MODE_CREATE) {
            mCreateButton.setSelected(!TextUtils.isEmpty(mRoomName) && !TextUtils.isEmpty(mCoverUrl));
        } else {
            mCreateButton.setSelected(mRuleAccepted && !TextUtils.isEmpty(mRoomName) && !TextUtils.isEmpty(mCoverUrl));
        }
    }

    /**
     * 更新KTV房间
     */
    private void updateRoom() {
        Map<String, String> param = new HashMap<>();
        param.put("title", mRoomName == null ? "" : mRoomName);
        param.put("coverUrl", mCoverUrl == null ? "" : mCoverUrl);
        // Update sends the room id as a decimal string and omits the "mode" value that createRoom
        // sends.
        param.put("roomId", String.valueOf(mRoomId));
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        KtvRoomApi.updateRoom(param, new UpdateRoomCallback(this));
    }

    final void showCoverMenu() {
        if (getActivity() == null) {
            return;
        }
        // The order matters: index 0 is the album and index 1 is the camera, as seen by
        // CoverMenuItemListener.
        List<String> list = new ArrayList<>();
        list.add("从相册选择");
        list.add("拍照");
        // The dialog is created once and then reused; only its entries are reset, and the click
        // listener is replaced on every call.
        if (mCoverMenuDialog == null) {
            mCoverMenuDialog = new MenuDialog(getActivity(), list);
        } else {
            mCoverMenuDialog.setSelections(list);
        }
        mCoverMenuDialog.setOnItemClickListener(new CoverMenuItemListener(this));
        mCoverMenuDialog.show();
    }

    private void requestCoverPermission() {
        Map<String, Integer> permissions = new HashMap<>();
        permissions.put(Manifest.permission.CAMERA, R.string.host_deny_perm_camera);
        checkPermission(permissions, new CameraPermissionCallback(this));
    }

    private void showLeaveDialog() {
        // A new confirmation dialog is built on every back press that needs one.
        mLeaveDialog = new ConfirmDialog.Builder()
                .setContext(getContext())
                .setFragmentManager(getChildFragmentManager())
                .setMessage("现在离开将不会保存自己编辑的信息")
                .setCancelButton("我再想想", new StayOnLeaveListener(this))
                .setOkButton("立即离开", new LeaveNowListener(this))
                .setCancelable(true)
                .build();
        mLeaveDialog.show("close-creat-ktvroom");
    }

    /**
     * Does nothing when the file does not exist; otherwise BitmapUtils compresses the image and
     * hands the result to CoverCompressCallback.
     */
    public void compressCoverImage(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            BitmapUtils.compressImage(Uri.fromFile(file), true, new CoverCompressCallback(this));
        }
    }

}
