/*
 * A form for creating a room, editing an existing one, or entering one's own room, chosen by a
 * mode read from the arguments in onAttach. onAttach runs before initUi, so updateViewsForMode
 * already sees the mode when it sets the title and button text. Name and rule are edited in child
 * fragments that report back through onFinishCallback, and the cover comes from a 640×640 album or
 * camera crop that is compressed and uploaded by callbacks outside this class. loadData fetches
 * either the room by id (update) or the user's own room (enter), and the callbacks fill the form
 * through showRoomInfo. The submit button then creates or updates the room through HallApi, and
 * the IEntHallRoomEditPage methods let the callbacks reach the loading dialog, cover view, cover
 * URL and temp file.
 */
package com.ximalaya.ting.android.live.hall.fragment;


import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.util.common.ImageCropConfig;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;
import com.ximalaya.ting.android.host.view.SmallProgressDialog;
import com.ximalaya.ting.android.live.conchugc.fragment.CoverCompressCallback;
import com.ximalaya.ting.android.live.conchugc.fragment.CreateRoomCallback;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoomEditPage;
import com.ximalaya.ting.android.live.conchugc.fragment.UpdateRoomCallback;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntHallCreateRoomFragment extends BaseFragment2 implements View.OnClickListener, IFragmentFinish,
        IEntHallRoomEditPage {
    private TextView createRoomButton;
    private RelativeLayout coverLayout;
    private RelativeLayout roomNameLayout;
    private RelativeLayout roomRuleLayout;
    TextView roomNameText;
    TextView roomRuleText;

    /**
     * Mode values stored under argUpdateOrCreate; any other value, including the default 0, makes
     * updateViewsForMode close the page.
     */
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_ENTER = 3;

    public static final String argUpdateOrCreate = "key_update_or_create";
    public static final String argRoomId = "key_room_id";

    private static final String textColorHex = "#333333";

    MenuDialog menuDialog;
    SmallProgressDialog hostDialog;

    /**
     * Local path of a cropped cover image; deleteTempFile removes that file on back press or when
     * a callback asks for it.
     */
    String tempImagePath;
    RoundImageView coverImage;
    String roomName;
    String roomRule;
    /**
     * Uploaded cover URL; checkInput requires it, so a cover must finish uploading before the form
     * can be submitted.
     */
    String coverUrl;

    int mode = 0;
    /**
     * Starts at -1, but readArguments replaces it with 0 when arguments carry no room id, as with
     * the one-argument newInstance.
     */
    long roomId = -1;

    boolean isRequesting = false;


    public EntHallCreateRoomFragment() {
        super(true, null);
    }

    private void initView() {
        createRoomButton = (TextView) findViewById(R.id.live_tv_create_room_now);
        createRoomButton.setOnClickListener(this);
        AutoTraceHelper.bindData((View) createRoomButton, (Object) "");
        // Runs before the other views are looked up; it only needs the button and the mode.
        updateViewsForMode();
        coverLayout = (RelativeLayout) findViewById(R.id.live_rl_cover_layout);
        coverLayout.setOnClickListener(this);
        AutoTraceHelper.bindData((View) coverLayout, (Object) "");
        roomNameLayout = (RelativeLayout) findViewById(R.id.live_rl_room_name);
        roomNameLayout.setOnClickListener(this);
        AutoTraceHelper.bindData((View) roomNameLayout, (Object) "");
        roomNameText = (TextView) findViewById(R.id.live_tv_lint_room_name);
        roomRuleText = (TextView) findViewById(R.id.live_tv_room_rule);
        roomRuleLayout = (RelativeLayout) findViewById(R.id.live_rl_room_rule);
        roomRuleLayout.setOnClickListener(this);
        AutoTraceHelper.bindData((View) roomRuleLayout, (Object) "");
        coverImage = (RoundImageView) findViewById(R.id.live_iv_cover);
    }

    public static EntHallCreateRoomFragment newInstance(int updateOrCreate, long roomId) {
        EntHallCreateRoomFragment fragment = new EntHallCreateRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(argUpdateOrCreate, updateOrCreate);
        bundle.putLong(argRoomId, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves the room id out, so it is read as 0; used with TYPE_CREATE, or with TYPE_ENTER where
     * the id comes later from loadMyRoom.
     */
    public static EntHallCreateRoomFragment newInstance(int updateOrCreate) {
        EntHallCreateRoomFragment fragment = new EntHallCreateRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(argUpdateOrCreate, updateOrCreate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_hall_create_room;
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
        // Create mode loads nothing and starts with an empty form.
        if (mode == TYPE_UPDATE) {
            loadRoomById();
        } else if (mode == TYPE_ENTER) {
            loadMyRoom();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the mode and room id here so that they are set before initUi and loadData use
        // them.
        readArguments();
    }

    @Override
    public boolean onBackPressed() {
        // Removes any cropped cover file before leaving, so an unsubmitted crop is not left on
        // disk.
        deleteTempFile();

        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Returns early when OneClickHelper rejects the click, which keeps a fast double tap from
        // sending the request twice.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int vId = v.getId();
        if (vId == R.id.live_tv_create_room_now) {
            // checkInput returns true when a field is missing, so a missing field stops the submit
            // here after its toast.
            if (checkInput()) {
                return;
            }
            if (mode == TYPE_CREATE) {
                submitCreate();
            } else if (mode == TYPE_UPDATE || mode == TYPE_ENTER) {
                // Update and enter both need a room id; in enter mode it only exists once the
                // own-room request has filled it in through showRoomInfo.
                if (roomId <= 0) {
                    CustomToast.showFailToast("没有获取到房间信息，请退出重试");
                    return;
                }
                updateRoom();
            }
        }
        if (vId == R.id.live_rl_cover_layout) {
            requestCoverPermission();
        } else if (vId == R.id.live_rl_room_name) {
            EntHallSetRoomNameFragment fragment = new EntHallSetRoomNameFragment();
            if (!TextUtils.isEmpty(roomName)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_room_name", roomName);
                fragment.setArguments(bundle);
            }
            fragment.setCallbackFinish(this);
            startFragment(fragment);
        } else if (vId == R.id.live_rl_room_rule) {
            EntHallSetRoomRuleFragment fragment = new EntHallSetRoomRuleFragment();
            if (!TextUtils.isEmpty(roomRule)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_room_rule", roomRule);
                fragment.setArguments(bundle);
            }
            fragment.setCallbackFinish(this);
            startFragment(fragment);
        }
    }

    @Override
    public void onFinishCallback(Class<?> cls, int index, Object... objs) {
        if (cls == EntHallSetRoomNameFragment.class) {
            // Only a single String payload is accepted; any other shape leaves the field and its
            // text unchanged.
            if (objs != null && objs.length == 1 && objs[0] instanceof String) {
                roomName = (String) objs[0];
                // Switches the text from its hint colour to the normal colour once a real value is
                // shown.
                roomNameText.setTextColor(Color.parseColor(textColorHex));
                roomNameText.setText(roomName);
            }
        } else if (cls == EntHallSetRoomRuleFragment.class) {
            if (objs != null && objs.length == 1 && objs[0] instanceof String) {
                roomRule = (String) objs[0];
                roomRuleText.setTextColor(Color.parseColor(textColorHex));
                roomRuleText.setText(roomRule);
            }
        }

    }

    @Override
    public void onMyResume() {
        // Set before super.onMyResume so the base class sees this page's tab id when it runs.
        tabIdInBugly = 139522;
        super.onMyResume();
    }

    /**
     * Checks cover, then name, then rule, and shows a toast only for the first missing one; for
     * example, with no cover and no name only the cover message appears.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(coverUrl)) {
            CustomToast.showFailToast("请选择上传封面");
            return true;
        }
        if (TextUtils.isEmpty(roomName)) {
            CustomToast.showFailToast("请填写房间名称");
            return true;
        }
        if (TextUtils.isEmpty(roomRule)) {
            CustomToast.showFailToast("请填写房间玩法");
            return true;
        }
        return false;
    }

    private void submitCreate() {
        Map<String, String> params = new HashMap<>();
        // The empty-string fallback keeps null out of the request map, though checkInput has
        // already rejected empty values.
        params.put("title", roomName == null ? "" : roomName);
        params.put("coverUrl", coverUrl == null ? "" : coverUrl);
        params.put("ruleInfo", roomRule == null ? "" : roomRule);
        // Shows the loading state before the request; CreateRoomCallback gets this fragment to
        // report the result.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        HallApi.createRoom(params, new CreateRoomCallback(this));
    }

    final void deleteTempFile() {
        if (!TextUtils.isEmpty(tempImagePath)) {
            File file = new File(tempImagePath);
            if (file.exists()) {
                // The result of delete is ignored, so a file that cannot be removed is left
                // without any message.
                file.delete();
            }
        }
    }

    final void pickCoverFromAlbum() {
        // Both crop paths ask for a 640×640 output and pass this fragment as the host for the crop
        // result.
        ImageCropUtil.cropImageFromAlbum(getActivity(), this, new AlbumCropCallback(this),
                new ImageCropConfig.Builder()
                        .setOutputWidth(640)
                        .setOutputHeight(640)
                        .build());
    }

    final void takeCoverPhoto() {
        ImageCropUtil.cropImageFromCamera(getActivity(), this, new CameraCropCallback(this),
                new ImageCropConfig.Builder()
                        .setOutputWidth(640)
                        .setOutputHeight(640)
                        .build());
    }

    private void readArguments() {
        Bundle arg = getArguments();
        if (arg != null) {
            mode = arg.getInt(argUpdateOrCreate, 0);
            roomId = arg.getLong(argRoomId, 0);
            // An edit without a valid room id cannot load anything, so the page closes at once.
            if (mode == TYPE_UPDATE && roomId <= 0) {
                // 修改房间信息，但是没有roomId
                finishFragment();
            }
        }
    }

    private void loadMyRoom() {
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        HallApi.queryMyRoom(new MyRoomInfoCallback(this));
    }

    private void loadRoomById() {
        // Skips the request while one is marked in flight or when there is no positive room id to
        // query.
        if (isRequesting) {
            return;
        }
        if (roomId <= 0) {
            return;
        }
        isRequesting = true;
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        HallApi.queryRoomInfo(roomId, new RoomInfoCallback(this));
    }

    /**
     * Fills the form with a room's current name, rule and cover (from the server), in the normal
     * text colour. Empty values leave the form's field as it is.
     */
    final void showRoomInfo(long roomId, String title, String rule, String cover) {
        // Only a positive id replaces the current one, so a response without an id keeps the id
        // from the arguments.
        if (roomId > 0) {
            this.roomId = roomId;
        }
        if (!TextUtils.isEmpty(title)) {
            roomName = title;
            // The view checks let this run safely when the response arrives before the views exist
            // or after they are gone.
            if (roomNameText != null) {
                roomNameText.setTextColor(Color.parseColor(textColorHex));
                roomNameText.setText(title);
            }
        }
        if (!TextUtils.isEmpty(rule)) {
            roomRule = rule;
            if (roomRuleText != null) {
                roomRuleText.setTextColor(Color.parseColor(textColorHex));
                roomRuleText.setText(rule);
            }
        }
        if (!TextUtils.isEmpty(cover)) {
            coverUrl = cover;
            if (coverImage != null) {
                ImageManager.from(mContext).displayImage(coverImage, cover, -1);
            }
        }
    }

    private void updateViewsForMode() {
        if (createRoomButton == null) return;
        if (mode == TYPE_UPDATE) {
            setTitle("房间编辑");
            createRoomButton.setText("立即更新");
        } else if (mode == TYPE_CREATE) {
            setTitle("创建房间");
            createRoomButton.setText("立即创建");
        } else if (mode == TYPE_ENTER) {
            // Enter mode shows no title; only the button text tells the user what it does.
            setTitle("");
            createRoomButton.setText("进入访谈间");
        } else {
            // An unknown mode, such as 0 from missing arguments, closes the page.
            finishFragment();
        }
    }

    final void showCoverMenu() {
        if (getActivity() == null) {
            return;
        }
        List<String> menus = new ArrayList<>();
        menus.add("从相册选择");
        menus.add("拍照");
        // Creates the menu once and reuses it, resetting its entries and click listener on each
        // show.
        if (menuDialog == null) {
            menuDialog = new MenuDialog(getActivity(), menus);
        } else {
            menuDialog.setSelections(menus);
        }
        menuDialog.setOnItemClickListener(new CoverMenuClickListener(this));
        menuDialog.show();
    }

    private void updateRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("title", roomName == null ? "" : roomName);
        params.put("coverUrl", coverUrl == null ? "" : coverUrl);
        params.put("ruleInfo", roomRule == null ? "" : roomRule);
        // Unlike create, the update request also sends the room id, which onClick has already
        // checked is positive.
        params.put("roomId", String.valueOf(roomId));
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        HallApi.updateRoomInfo(params, new UpdateRoomCallback(this));
    }

    private void requestCoverPermission() {
        // The cover menu is reached only through this permission check; CoverPermissions and
        // CoverPermissionListener hold this fragment.
        checkPermission(new CoverPermissions(this), new CoverPermissionListener(this));

    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    public void compressCover(String path) {
        File file = new File(path);
        // A missing file is skipped quietly; otherwise CoverCompressCallback receives the original
        // path along with the compressed result.
        if (file.exists()) {
            Uri compressUri = Uri.fromFile(file);
            BitmapUtils.compressImage(compressUri, false, new CoverCompressCallback(this, path));
        }
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallCreateRoomFragment";
    }

    /**
     * The loading dialog is stored here for the create, update and compress callbacks that receive
     * this fragment.
     */
    @Override
    public SmallProgressDialog getLoadingDialog() {
        return hostDialog;
    }

    @Override
    public void setLoadingDialog(SmallProgressDialog dialog) {
        hostDialog = dialog;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public ImageView getCoverView() {
        return coverImage;
    }

    @Override
    public void deleteCoverTempFile() {
        deleteTempFile();
    }
}
