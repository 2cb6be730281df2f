/*
 * Drives the edit page for the logged-in user's profile: nickname, description, gender, birth
 * date, region, a public-interest switch, Weibo binding, the avatar and a photo grid. loadData
 * sends an anchor-info request and a user-info request, and bindUserInfo copies a UserInfoModel
 * into the row texts. onClick only reports a join point and hands a closure to the click aspect;
 * onClickBody does the real dispatch. Package-visible fields such as sexText, menuDialog,
 * avatarPath and progressDialog are shared with this package's listener and callback classes.
 * Editor results come back through onFinishCallback.
 */
package com.ximalaya.ting.android.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.fragment.bind.BindFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.MyGridView;
import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.data.request.UploadPhotoTask;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.model.account.ThirdpartyLinkItem;
import com.ximalaya.ting.android.host.model.account.UserInfoModel;
import com.ximalaya.ting.android.host.util.common.CropOptions;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.bar.SwitchButton;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.fragment.anchorspace.EditPersonalInfoFragment;
import com.ximalaya.ting.android.main.fragment.anchorspace.EditPhotoGridAdapterNew;
import com.ximalaya.ting.android.main.fragment.anchorspace.RegionSelectFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyDetailFragment extends BaseFragment2 implements IFragmentFinish,View.OnClickListener {

    private RelativeLayout nicknameLayout;
    private TextView nicknameText;
    private RelativeLayout briefLayout;
    private TextView briefText;
    private RelativeLayout sexLayout;
    TextView sexText;
    private RelativeLayout birthDateLayout;
    private TextView birthDateText;
    private RelativeLayout regionLayout;
    private TextView regionText;
    private SwitchButton publicSwitch;

    /**
     * Join-point descriptors filled by initPointcuts. The first is for onClick; the other two are
     * for the MenuDialog.show calls in showGenderDialog and showPhotoMenu.
     */
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart showMenuPoint = null;
    private static JoinPoint.StaticPart showPhotoMenuPoint = null;
    private final static int GENDER_MALE = 1;
    private final static int GENDER_FEMALE = 2;
    /**
     * Menu kinds that showPhotoMenu accepts; an add on an item that already has an id is treated
     * as a replace.
     */
    public final static int TYPE_AVATAR = 1;
    public final static int TYPE_PHOTO_REPLACE = 2;
    private final static int TYPE_PHOTO_ADD = 3;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private final static int MAX_AVATAR_SIZE = 5 * 1024 * 1024;
    /**
     * Read by onClickBody to prefill the editors; while it is null, a nickname tap opens no
     * editor.
     */
    UserInfoModel userInfo;
    View rootView;
    /**
     * Local path of the last cropped image. The crop callbacks set it, uploadAvatar sends the
     * file, and deleteCachedAvatar removes it.
     */
    String avatarPath;/** 头像 */
    MessageProgressDialog progressDialog;
    boolean needRefresh;
    boolean weiboBound = false;//是否已经绑定了微博
    private RelativeLayout weiboLayout;
    private TextView weiboStatusText;
    private RoundImageView avatarView;
    private RelativeLayout avatarContainer;
    /**
     * The currently open menu, shared by showGenderDialog, showPhotoMenu and their item listeners;
     * GenderItemClickListener dismisses it and sets it to null.
     */
    MenuDialog menuDialog;
    private MyGridView photoGridView;
    EditPhotoGridAdapterNew photoAdapter;
    int pendingCount;
    /**
     * selectedPhotoId and photoAction are set by showPhotoMenu: the item's id, and 2 for avatar or
     * replace, 1 for add. The add case leaves selectedPhotoId unchanged.
     */
    int selectedPhotoId;
    int photoAction;
    /**
     * When false, loadData refreshes without showing the page loading state.
     */
    boolean showLoadingState = true;
    private final Handler mainHandler = new MyDetailHandler(this, Looper.getMainLooper());

    static {
        initPointcuts();
    }

    /**
     * Runs from the static initializer, so the descriptors exist before any click or dialog
     * creates a join point from them.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("MyDetailFragment.java", MyDetailFragment.class);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.fragment.MyDetailFragment", "android.view.View",
                        "v", "", "void"), 494);
        showMenuPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MenuDialog", "", "", "", "void"),
                609);
        showPhotoMenuPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MenuDialog", "", "", "", "void"),
                983);
    }

    /**
     * 请求用户个人资料
     */
    final void requestUserInfo() {
        Map<String, String> params = new HashMap<>();
        // The numeric uid is turned into a String by concatenating it with "".
        params.put("uid", UserInfoMannage.getUid() + "");
        params.put("token", UserInfoMannage.getToken());
        CommonRequestM.getUserInfo(params, new UserInfoDataCallback(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_my_detial;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle(R.string.main_personal_info_title);
        // initViews must run first, because bindClickListeners dereferences the layouts it looks
        // up.
        initViews();
        bindClickListeners();
    }

    public MyDetailFragment() {
        super(true, null);
    }

    @Override
    protected String getPageLogicName() {
        return "编辑资料";
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public void onMyResume() {
        this.tabIdInBugly = 38478;
        super.onMyResume();
    }

    @Override
    protected void loadData() {
        // When no user is logged in, nothing is requested and no loading state is shown.
        if (!UserInfoMannage.hasLogined()) return;
        if (showLoadingState) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
        Map<String, String> params = new HashMap<>();
        params.put("toUid", UserInfoMannage.getUid() + "");
        params.put("device", "android");
        // The anchor-info and user-info requests are started one after the other without waiting,
        // so their callbacks may arrive in either order.
        CommonMainRequest.getAnchorInfo(params, new HomePageDataCallback(this));
        requestUserInfo();
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    @Override
    protected void onNoContentButtonClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        // The soft keyboard is hidden only while the decor view exists and is attached to a
        // window; otherwise there is no token to pass.
        android.view.View v = getActivity().getWindow().peekDecorView();
        if (v != null && v.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        setFinishCallBackData();
        // Removes the local cropped avatar before the page closes.
        deleteCachedAvatar();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The actual click handling lives in onClickBody; this wrapper only feeds the tracing
        // aspects, and any throwable passes through unwrapped via rethrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            clickAspect.onClick(new MyDetailFragmentClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFinishCallback(Class<?> finishClass, int requestCode, Object... result) {
        // Results are ignored once the UI can no longer be updated, or when the class or result
        // array is missing.
        if (!canUpdateUi() || finishClass == null || result == null) {
            return;
        }
        if (finishClass == EditPersonalInfoFragment.class) {
            loadData();
        } else if (finishClass == RegionSelectFragment.class) {
            // The region editor returns the new region as result[0]; it is shown at once and then
            // the page reloads. An empty result or a non-String first element changes nothing.
            if (result.length > 0 && result[0] instanceof String) {
                String newRegion = (String) result[0];
                if (regionText != null) {
                    regionText.setText(newRegion + "");
                }
                loadData();
            }
        }
    }

    public static MyDetailFragment newInstance() {
        return new MyDetailFragment();
    }

    final void deleteCachedAvatar() {
        // A null or empty path does nothing, and the boolean from delete is ignored.
        if (!TextUtils.isEmpty(avatarPath)) {
            File file = new File(avatarPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void initViews() {
        nicknameLayout = (RelativeLayout) findViewById(R.id.main_rl_modify_nickname);
        nicknameText = (TextView) findViewById(R.id.main_nickname_edit);
        briefLayout = (RelativeLayout) findViewById(R.id.main_rl_modify_brief);
        briefText = (TextView) findViewById(R.id.main_brief_edit);
        sexLayout = (RelativeLayout) findViewById(R.id.main_rl_modify_sex);
        sexText = (TextView) findViewById(R.id.main_sex_edit);
        birthDateLayout = (RelativeLayout) findViewById(R.id.main_rl_modify_birth_date);
        birthDateText = (TextView) findViewById(R.id.main_birth_date_edit);
        regionLayout = (RelativeLayout) findViewById(R.id.main_rl_modify_region);
        regionText = (TextView) findViewById(R.id.main_region_edit);
        publicSwitch = (SwitchButton) findViewById(R.id.main_public);
        rootView = findViewById(R.id.main_root_view);
        weiboLayout = (RelativeLayout) findViewById(R.id.main_rl_bind_weiBo);
        weiboStatusText = (TextView) findViewById(R.id.main_tv_bind_weibo);

        photoGridView = (MyGridView) findViewById(R.id.main_img_gridview);
        // Fits four cells and five 15dp gaps into the screen width. For example, a 1080px screen
        // where 15dp is 45px gives (1080 - 225) / 4 = 213 after integer division.
        int gridWidth =
                (BaseUtil.getScreenWidth(mContext) - BaseUtil.dp2px(mContext, 15) * 5) / 4;
        // The adapter starts with a null list.
        photoAdapter = new EditPhotoGridAdapterNew(mContext, null, gridWidth, photoGridView);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    final void pickAvatarFromAlbum() {
        // Uses ImageCropUtil.takePhoto with AlbumCropCallback and limits the crop to 640 by 640.
        // pickAvatarFromCamera uses pickImage with CameraCropCallback and the same limits.
        ImageCropUtil.takePhoto(getActivity(),
                MyDetailFragment.this,
                new AlbumCropCallback(this),
                new CropOptions.CropOptionsBuilder().setMaxWidth(640)
                        .setMaxHeight(640)
                        .build());
    }

    final void pickAvatarFromCamera() {
        ImageCropUtil.pickImage(getActivity(),
                MyDetailFragment.this,
                new CameraCropCallback(this),
                new CropOptions.CropOptionsBuilder().setMaxWidth(640)
                        .setMaxHeight(640)
                        .build());
    }

    private void bindClickListeners() {
        nicknameLayout.setOnClickListener(this);
        briefLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthDateLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        // Five rows and the switch get empty trace data; weiboLayout gets a click listener but no
        // trace data.
        AutoTraceHelper.bindData((View) nicknameLayout, (Object) "");
        AutoTraceHelper.bindData((View) briefLayout, (Object) "");
        AutoTraceHelper.bindData((View) sexLayout, (Object) "");
        AutoTraceHelper.bindData((View) birthDateLayout, (Object) "");
        AutoTraceHelper.bindData((View) regionLayout, (Object) "");
        publicSwitch.setOnCheckedChangeListener(new PublicInterestCheckedListener(this));
        AutoTraceHelper.bindData((View) publicSwitch, (Object) "");
    }

    /** 显示性别选择对话框 */
    private void showGenderDialog() {
        // Without an attached activity, no dialog is built.
        if (getActivity() == null) {
            return;
        }
        List<String> selections = new ArrayList<>();
        // The order matters: GenderItemClickListener maps position 0 to gender "1" and position 1
        // to gender "2".
        selections.add("男");
        selections.add("女");
        menuDialog = new MenuDialog(getActivity(), selections);
        menuDialog.setHeaderTitle("修改性别");
        menuDialog.setOnItemClickListener(new GenderItemClickListener(this));
        MenuDialog dialog = menuDialog;
        // The join point is made before show, and afterDialogShow sits in finally, so it runs even
        // if show throws.
        JoinPoint joinPoint = Factory.makeJP(showMenuPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    /** Email 过长时省略 @ 之前的部分，结果不超过 38 个字符 */
    private String shortenEmail(String email) {
        if (TextUtils.isEmpty(email)) return "";
        final int emailLen = email.length();
        final int atIndex = email.lastIndexOf("@");
        final int MAX_STR_LEN = 38;
        // The prefix length leaves room for the "…" and the whole suffix starting at the last "@".
        // For example, a 45-character address with "@" at index 30 keeps 38 - (15 + 1) = 22
        // characters, then "…", then the 15-character suffix, for 38 in total.
        if (email.length() > MAX_STR_LEN) {
            final int mid = 1;
            int startLen = MAX_STR_LEN - ((emailLen - atIndex) + mid);
            String prefixStr = email.substring(0, startLen);
            String suffixStr = email.substring(atIndex, emailLen);
            return prefixStr + "…" + suffixStr;
        }
        return email;
    }

    void bindUserInfo(UserInfoModel userInfo) {
        // A non-zero ret aborts the whole bind and leaves every row as it was.
        if (userInfo == null || userInfo.getRet() != 0) {
            return;
        }
        // The nickname is replaced only when non-empty, but the description is always written,
        // even when empty.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            nicknameText.setText(userInfo.getNickname());
        }
        if (userInfo != null) {
            briefText.setText(userInfo.getDescription());
        }

        // Any gender other than 1 or 2 leaves the current text.
        if (userInfo.getGender() == 1) {
            sexText.setText("男");
        } else if (userInfo.getGender() == 2) {
            sexText.setText("女");
        }

        // The month is printed as stored, so year 1990, month 5 and day 12 show "1990-5-12".
        if (userInfo.getBirthYear() > 0
                && userInfo.getBirthMonth() >= 0
                && userInfo.getBirthDay() > 0) {
            birthDateText.setText(userInfo.getBirthYear()
                    + "-" + userInfo.getBirthMonth() + "-" + userInfo.getBirthDay());
        }
        StringBuilder sb = new StringBuilder();
        // For China this shows the province, a space and the city, and leaves out a city of "其他";
        // so province P with city "其他" gives "P " with a trailing space. Other countries show only
        // the country. An empty result keeps the old region text.
        if ("中国".equals(userInfo.getCountry())) {
            if (!TextUtils.isEmpty(userInfo.getProvince())) {
                sb.append(userInfo.getProvince());
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(userInfo.getCity()) && !TextUtils.equals("其他", userInfo.getCity())) {
                sb.append(userInfo.getCity());
            }
        } else if (!TextUtils.isEmpty(userInfo.getCountry())) {
            sb.append(userInfo.getCountry());
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            regionText.setText(sb.toString());
        }

        publicSwitch.setChecked(userInfo.isPublicInterest());

        if (!ToolUtil.isEmptyCollects(userInfo.getThirdpartyLinks())) {
            // The loop only ever sets the flag to true, so a later bind with no "tSina" link keeps
            // an earlier true.
            for (ThirdpartyLinkItem t : userInfo.getThirdpartyLinks()) {
                if ("tSina".equals(t.getType())) {
                    weiboBound = true;
                    break;
                }
            }
        }
        if (weiboBound) {
            weiboStatusText.setText("已绑定");
        } else {
            weiboStatusText.setText("未绑定");
        }

    }

    /** 构建一个头像 PhotoItem */
    @NonNull
    PhotoItem buildAvatarPhotoItem(@Nullable HomePageModel model) {
        PhotoItem item = new PhotoItem();
        // Each non-empty logo size is copied onto the item; empty ones stay unset.
        if (!TextUtils.isEmpty(model.getMobileMiddleLogo())) {
            item.setUrlMiddle(model.getMobileMiddleLogo());
        }
        if (!TextUtils.isEmpty(model.getMobileLargeLogo())) {
            item.setUrlLarge(model.getMobileLargeLogo());
        }
        if (!TextUtils.isEmpty(model.getMobileSmallLogo())) {
            item.setUrlSmall(model.getMobileSmallLogo());
        }
        item.setTag("头像");
        return item;
    }

    // 点击事件经埋点织入后实际执行的逻辑
    static final void onClickBody(MyDetailFragment fragment, View view, JoinPoint joinPoint) {
        // The click is dropped unless OneClickHelper.onClick returns true for this view.
        if (OneClickHelper.getInstance().onClick(view)) {
            int id = view.getId();
            if (id == R.id.main_rl_modify_nickname) {
                BaseFragment2 editFragment = null;
                UserInfoModel info = fragment.userInfo;
                // The nickname editor opens only after userInfo is loaded; an empty nickname is
                // passed as "". The flag is verifyType != 0, and the remaining change count is
                // passed along.
                if (info != null && !TextUtils.isEmpty(info.getNickname())) {
                    editFragment = EditPersonalInfoFragment.newNicknameInstance(1, fragment.userInfo.getNickname(),
                            fragment.userInfo.getVerifyType() != 0, fragment.userInfo.getNicknameModifyAvailableCount());
                } else if (info != null) {
                    editFragment = EditPersonalInfoFragment.newNicknameInstance(1, "", info.getVerifyType() != 0,
                            fragment.userInfo.getNicknameModifyAvailableCount());
                }
                if (editFragment != null) {
                    editFragment.setCallbackFinish(fragment);
                    fragment.startFragment(editFragment, view);
                }
            } else if (id == R.id.main_rl_modify_brief) {
                UserInfoModel info = fragment.userInfo;
                // Opens the editor with type 3 and the current description, or "" before userInfo
                // is loaded.
                BaseFragment2 editFragment = EditPersonalInfoFragment.newEditInstance(3, info != null ? info.getDescription() : "");
                editFragment.setCallbackFinish(fragment);
                fragment.startFragment(editFragment, view);
            } else if (id == R.id.main_rl_modify_sex) {
                fragment.showGenderDialog();
            } else if (id == R.id.main_rl_modify_birth_date) {
                BaseFragment2 editFragment = EditPersonalInfoFragment.newEditInstance(2, "");
                UserInfoModel info = fragment.userInfo;
                // The default type-2 editor with "" is replaced by a birthday editor only when
                // year, month and day are all positive. The month is passed minus one, so a stored
                // 5 arrives as 4.
                if (info != null && info.getBirthYear() > 0 && fragment.userInfo.getBirthMonth() > 0 && fragment.userInfo.getBirthDay() > 0) {
                    editFragment = EditPersonalInfoFragment.newBirthdayInstance(fragment.userInfo.getBirthYear(),
                            fragment.userInfo.getBirthMonth() - 1, fragment.userInfo.getBirthDay());
                }
                editFragment.setCallbackFinish(fragment);
                fragment.startFragment(editFragment, view);
            } else if (id == R.id.main_rl_modify_region) {
                // Its result comes back through onFinishCallback, which shows the region and
                // reloads.
                BaseFragment2 editFragment = new RegionSelectFragment();
                editFragment.setCallbackFinish(fragment);
                fragment.startFragment(editFragment, view);
            } else if (id == R.id.main_rl_bind_weiBo) {
                // Binding starts only while not yet bound; the tracking event is recorded in both
                // cases, but only once userInfo exists.
                if (!fragment.weiboBound) {
                    fragment.startWeiboBind(fragment.getActivity());
                } else {
                    CustomToast.showSuccessToast("微博已绑定！");
                }
                if (fragment.userInfo != null) {
                    new UserTracking("个人资料编辑页", "button")
                            .setSrcPageId(fragment.userInfo.getUid()).setSrcModule("socialInfo")
                            .setItemId("绑定新浪微博").setID("5771")
                            .statIting("event", "userPageClick");
                }
            }
        }
    }

    public void startWeiboBind(Activity activity) {
        BindFragment.bindOther(activity, new WeiboBindCallback(this));
    }

    /** 上传头像 */
    public void uploadAvatar(String avatarPath) {
        // When no user is logged in, no dialog is shown and nothing is uploaded.
        if (!UserInfoMannage.hasLogined()) return;

        // One progress dialog is reused across uploads, and its back-key listener and
        // outside-touch setting are applied again each time.
        if (progressDialog == null) {
            progressDialog = new MessageProgressDialog(getActivity());
        }
            progressDialog.setOnKeyListener(new DialogBackKeyListener(this));
            progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.showErrorPoint("上传中");

        final Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoMannage.getUid() + "");
        params.put("token", UserInfoMannage.getToken());
        final HashMap<String, File> fileParam = new HashMap<>();
        final File photo = new File(avatarPath);
        // Only an existing file is compressed. ImageCompressCallback receives the request params,
        // an empty file map and the source file.
        if (photo.exists()) {
            BitmapUtils.compressImage(Uri.fromFile(photo), true, new ImageCompressCallback(this, fileParam, photo, params));
        }
    }

    /** 创建图片上传 task */
    public UploadPhotoTask createUploadTask(File file) {
        // Each task gets its own PhotoUploadListener bound to the file being uploaded.
        return new UploadPhotoTask(new PhotoUploadListener(this, file));
    }

    /**
     * 修改用户信息
     */
    void modifyPersonalInfo(String key, String value) {
        Map<String, String> valuePairs = new HashMap<>();
        // The pair is added only when key and value are both non-empty; otherwise the request is
        // still sent, with an empty map. For example, ("gender", "2") sends one pair.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            valuePairs.put(key, value);
        }
        CommonRequestM.doModifyPersonalInfo(valuePairs, new MyDetailDataCallback(this));
    }

    /** 根据类型弹出头像或相册图片的操作菜单 */
    void showPhotoMenu(int type, PhotoItem item) {
        if (getActivity() == null) {
            return;
        }
        // An add on an item that already has a positive id becomes a replace. For example,
        // TYPE_PHOTO_ADD with id 7 shows the replace menu, which includes "删除图片".
        if (item.getId() > 0 && type == TYPE_PHOTO_ADD) {
            type = TYPE_PHOTO_REPLACE;
        }
        List<String> selections = new ArrayList<>();
        // The list is filled after the dialog is created, and setSelections below applies the
        // final entries. An unknown type yields a dialog with no entries.
        menuDialog = new MenuDialog(getActivity(), selections);
        switch (type) {
            case TYPE_AVATAR:
                menuDialog.setHeaderTitle("更换头像");
                selections.add("从相册选择");
                selections.add("拍摄照片");
                selectedPhotoId = item.getId();
                photoAction = 2;
                break;
            case TYPE_PHOTO_REPLACE:
                menuDialog.setHeaderTitle("替换或删除");
                selections.add("从相册选择");
                selections.add("拍摄照片");
                selections.add("删除图片");
                selectedPhotoId = item.getId();
                photoAction = 2;
                break;
            case TYPE_PHOTO_ADD:
                menuDialog.setHeaderTitle("选择上传方式");
                selections.add("从相册选择");
                selections.add("拍摄照片");
                photoAction = 1;
                break;
            default:
                break;
        }
        menuDialog.setSelections(selections);
        menuDialog.setOnItemClickListener(new PhotoMenuItemClickListener(this, item));
        MenuDialog dialog = menuDialog;
        if (dialog != null) {
            JoinPoint joinPoint = Factory.makeJP(showPhotoMenuPoint, this, dialog);
            try {
                dialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(joinPoint);
            }
            // The title color is set only after show has run.
            menuDialog.setTitleColor(Color.parseColor("#D0D0D0"));
        }
    }

    /**
     * The cast to T is erased, so the original throwable propagates unwrapped and no throws clause
     * is needed. The method never returns; the return type only allows "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
