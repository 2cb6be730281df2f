/*
 * Collects a cover image, a room name and a room rule, then submits them as a new room or as an
 * update to an existing room, depending on the mode passed in the arguments. onAttach reads the
 * mode and room id. In update mode, loadData then fetches the current room details through
 * RoomDetailCallback. The name and the rule are edited on child pages, which report back through
 * onFinishCallback. The cover goes through a permission check, a source menu, a crop and a
 * compression step. The helper callback objects receive this page and reach its state through the
 * IEntHallRoomEditPage methods (setCoverUrl, getCoverView and the loading dialog accessors).
 * Submission only goes ahead after validateInput finds no empty field.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.util.common.CropOptions;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;
import com.ximalaya.ting.android.host.view.SmallProgressDialog;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @apiNote
 * 更新或者创建房间fg
 */
public class EntHallCreateRoomFragment extends BaseFragment2 implements View.OnClickListener, IFragmentFinish,
        IEntHallRoomEditPage {

    /**
     * Values stored under KEY_MODE. A missing mode reads as 0, which matches neither value, so
     * updateTitle finishes the page.
     */
    public static final int MODE_CREATE = 1;
    public static final int MODE_UPDATE = 2;

    /**
     * Argument keys written by newInstance and read back by loadArguments.
     */
    public static final String KEY_MODE = "key_update_or_create";
    public static final String KEY_ROOM_ID = "key_room_id";

    private static final String TEXT_COLOR = "#333333";

    private TextView createRoomButton;
    private RelativeLayout coverLayout;
    TextView roomNameView;
    TextView roomRuleView;
    private RelativeLayout roomNameLayout;
    private RelativeLayout roomRuleLayout;

    RoundImageView coverView;

    /**
     * Stays 0 until loadArguments runs in onAttach.
     */
    private int mode = 0;

    /**
     * -1 only until loadArguments replaces it with the bundle value, which defaults to 0.
     * loadRoomInfo does nothing for any value <= 0.
     */
    private long roomId = -1;

    MenuDialog pictureMenu;
    /**
     * Must be non-empty for validateInput to pass. Within this class it changes only through
     * setCoverUrl.
     */
    String coverUrl;
    /**
     * Local image path. When it is set and the file exists, deleteCoverTempFile removes the file.
     */
    String coverPath;
    /**
     * roomName and roomRule are filled from child page results in onFinishCallback. When
     * non-empty, they are handed back to those pages as initial text.
     */
    String roomName;
    // 房间玩法
    String roomRule;
    SmallProgressDialog loadingDialog;

    /**
     * Set before the detail request so that a repeated loadRoomInfo call does not issue a second
     * request.
     */
    boolean isLoadingRoom = false;

    public EntHallCreateRoomFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_create_room;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    /**
     * updateTitle is called only after createRoomButton is assigned, because updateTitle returns
     * early while the button is null.
     */
    private void initView() {
        createRoomButton = (TextView) findViewById(R.id.live_tv_create_room_now);
        createRoomButton.setOnClickListener(this);
        AutoTraceHelper.bindData(createRoomButton, (Object) "");
        updateTitle();

        coverLayout = (RelativeLayout) findViewById(R.id.live_rl_cover_layout);
        coverLayout.setOnClickListener(this);
        AutoTraceHelper.bindData(coverLayout, (Object) "");

        roomNameLayout = (RelativeLayout) findViewById(R.id.live_rl_room_name);
        roomNameLayout.setOnClickListener(this);
        AutoTraceHelper.bindData(roomNameLayout, (Object) "");
        roomNameView = (TextView) findViewById(R.id.live_tv_lint_room_name);

        roomRuleView = (TextView) findViewById(R.id.live_tv_room_rule);
        roomRuleLayout = (RelativeLayout) findViewById(R.id.live_rl_room_rule);
        roomRuleLayout.setOnClickListener(this);
        AutoTraceHelper.bindData(roomRuleLayout, (Object) "");

        coverView = (RoundImageView) findViewById(R.id.live_iv_cover);
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallCreateRoomFragment";
    }

    /**
     * For example, newInstance(MODE_UPDATE, 42) stores mode 2 and room id 42. loadArguments reads
     * them in onAttach, before the view is built and before loadData runs.
     */
    public static EntHallCreateRoomFragment newInstance(int mode, long roomId) {
        EntHallCreateRoomFragment fragment = new EntHallCreateRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE, mode);
        bundle.putLong(KEY_ROOM_ID, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Create mode needs no request and starts with an empty form.
     */
    @Override
    protected void loadData() {
        if (mode == MODE_UPDATE) {
            loadRoomInfo();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadArguments();
    }

    /**
     * Removes the local cover file before leaving, so an abandoned edit leaves no temporary image
     * behind.
     */
    @Override
    public boolean onBackPressed() {
        deleteCoverTempFile();
        return super.onBackPressed();
    }

    /**
     * OneClickHelper filters out rapid repeated clicks. validateInput returns true when input is
     * missing, so a true result stops the submission.
     */
    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_tv_create_room_now) {
            if (validateInput()) {
                return;
            }
            if (mode == MODE_CREATE) {
                createRoom();
            } else if (mode == MODE_UPDATE) {
                updateRoom();
            }
        }
        if (id == R.id.live_rl_cover_layout) {
            requestPermission();
        } else if (id == R.id.live_rl_room_name) {
            EntHallSetRoomNameFragment fragment = new EntHallSetRoomNameFragment();
            if (!TextUtils.isEmpty(roomName)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_room_name", roomName);
                fragment.setArguments(bundle);
            }
            fragment.setCallbackFinish(this);
            startFragment(fragment);
        } else if (id == R.id.live_rl_room_rule) {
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

    /**
     * If update mode arrives without a usable room id, the page closes. For example, a missing
     * KEY_ROOM_ID reads as 0, and 0 <= 0 triggers finishFragment. Unknown modes are handled later
     * by updateTitle.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt(KEY_MODE, 0);
            roomId = bundle.getLong(KEY_ROOM_ID, 0);
            if (mode == MODE_UPDATE && roomId <= 0){
                finishFragment();
            }
        }
    }

    /**
     * Shows the loading state and passes this page to RoomDetailCallback, which handles the
     * response.
     */
    private void loadRoomInfo(){
        if (isLoadingRoom){
            return;
        }
        if (roomId <= 0){
            return;
        }
        isLoadingRoom = true;
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        ConchRoomRequest.getRoomDetail(roomId ,new RoomDetailCallback(this));
    }

    /**
     * Sets both the page title and the submit button label from the mode. Any mode other than 1 or
     * 2 closes the page.
     */
    private void updateTitle() {
        if (createRoomButton == null) {
            return;
        }
        if (mode == MODE_UPDATE) {
            setTitle("房间编辑");
            createRoomButton.setText("立即更新");
        } else if (mode == MODE_CREATE){
            setTitle("创建房间");
            createRoomButton.setText("立即创建");
        }else{
            finishFragment();
        }
    }


    /**
     * A result is accepted only when it is a single String. When accepted, it is stored and shown
     * in TEXT_COLOR. Any other result shape leaves the previous value unchanged.
     */
    @Override
    public void onFinishCallback(Class<?> targetCls, int requestCode, Object... result) {
        if (targetCls == EntHallSetRoomNameFragment.class) {
            if (result != null && result.length == 1 && result[0] instanceof String) {
                roomName = (String) result[0];
                roomNameView.setTextColor(Color.parseColor(TEXT_COLOR));
                roomNameView.setText(roomName);
            }
        } else if (targetCls == EntHallSetRoomRuleFragment.class) {
            if (result != null && result.length == 1 && result[0] instanceof String) {
                roomRule = (String) result[0];
                roomRuleView.setTextColor(Color.parseColor(TEXT_COLOR));
                roomRuleView.setText(roomRule);
            }
        }
    }


    @Override
    public void onMyResume() {
        tabIdInBugly = 139522;
        super.onMyResume();
    }

    /**
     * The permission outcome is handled by PermissionListener2, which receives this page. The
     * denial handling comes from PermissionDenyMap.
     */
    private void requestPermission() {
        PermissionDenyMap permissionDenyMap = new PermissionDenyMap(this);
        checkPermission(permissionDenyMap, new PermissionListener2(this));
    }

    /**
     * Checks the cover, then the name, then the rule. Only the first missing field shows a toast,
     * and the method returns true in that case.
     */
    private boolean validateInput() {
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

    /**
     * The null-to-empty fallbacks only guard the map, since validateInput has already rejected
     * empty values. The response goes to CreateRoomCallback.
     */
    private void createRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("title", roomName == null ? "" : roomName);
        params.put("coverUrl", coverUrl == null ? "" : coverUrl);
        params.put("ruleInfo", roomRule == null ? "" : roomRule);
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        ConchRoomRequest.createRoom(params , new CreateRoomCallback(this));
    }

    /**
     * Part of IEntHallRoomEditPage, so helper callbacks can remove the file as well.
     */
    @Override
    public final void deleteCoverTempFile() {
        if (!TextUtils.isEmpty(coverPath)) {
            File file = new File(coverPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Both capture paths limit the cropped cover to 640 by 640.
     */
    final void startCameraCrop(){
        ImageCropUtil.takePhoto(getActivity() , this , new CoverCropResultCallback(this) ,
                new CropOptions.CropOptionsBuilder()
                        .setMaxWidth(640)
                        .setMaxHeight(640)
                        .build());
    }

    final void startAlbumCrop(){
        ImageCropUtil.pickImage(getActivity() , this , new CoverCropCallback(this) ,
                new CropOptions.CropOptionsBuilder()
                        .setMaxWidth(640)
                        .setMaxHeight(640)
                        .build()
        );
    }

    /**
     * The dialog is created once and reused. Its entries and listener are reset on each call:
     * index 0 is the album and index 1 is the camera.
     */
    final void showPictureMenu() {
        if (getActivity() == null){
            return;
        }
        List<String> menuList = new ArrayList<>();
        menuList.add("从相册选择");
        menuList.add("拍照");
        if (pictureMenu == null) {
            pictureMenu = new MenuDialog(getActivity(), menuList);
        }else{
            pictureMenu.setSelections(menuList);
        }
        pictureMenu.setOnItemClickListener(new CoverSourceItemClickListener(this));
        pictureMenu.show();
    }

    /**
     * Sends the same fields as createRoom, plus the room id as a decimal string, for example "42".
     */
    private void updateRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("title", roomName == null ? "" : roomName);
        params.put("coverUrl", coverUrl == null ? "" : coverUrl);
        params.put("ruleInfo", roomRule == null ? "" : roomRule);
        params.put("roomId", String.valueOf(roomId));
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        ConchRoomRequest.updateRoom(params , new UpdateRoomCallback(this));
    }

    /**
     * When the file does not exist, nothing happens and no callback runs. The original path is
     * passed to CoverCompressCallback together with this page.
     */
    public void compressCover(String picPath) {
        final String path = picPath;
        final File cameraFile = new File(picPath);
        if(cameraFile.exists()){
            Uri uri = Uri.fromFile(cameraFile);
            BitmapUtils.compressImage(uri, false, new CoverCompressCallback(this, path));
        }
    }

    /**
     * The loading dialog is stored here but created and dismissed by whichever helper calls
     * setLoadingDialog.
     */
    @Override
    public SmallProgressDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void setLoadingDialog(SmallProgressDialog dialog) {
        loadingDialog = dialog;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public ImageView getCoverView() {
        return coverView;
    }
}
