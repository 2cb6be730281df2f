/*
 * Profile-editing screen that loads the user's personal settings and info-fill status and shows
 * them in an EditMenuView whose rows are addressed by index: 0 nickname, 1 birthday, 2 region, 3
 * description, 4 gender, 5 background. Selecting a row opens a picker, dialog or editor. Each of
 * these is given a callback object built with this fragment, which can reach its package-visible
 * final submit and update methods. No row acts until mUserInfo is loaded, and the nickname,
 * description and gender edits also need mInfoFillStatus. View clicks pass through AspectJ tracing
 * join points before the real handler, onClick_aroundBody0, runs.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.fragment.photo.SelectAndCropFragment;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuItem2;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageChooser;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageUpload;
import com.ximalaya.ting.android.main.common.model.City;
import com.ximalaya.ting.android.main.common.model.setting.PersonDataSetting;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.view.BaseDatePicker;
import com.ximalaya.ting.android.main.common.view.CityPicker;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.AvatarUpdater;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.GenderInfoUpdate;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 修改个人资料fragment。
 */
public class EditMineDataFragment extends TitleBarFragment implements IMenuItemSelectListener, View.OnClickListener{

    // AspectJ 织入的连接点静态信息
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    ImageView mAvatarView;
    /**
     * Only requestUserInfo sets this in this class. While it stays true, further requestUserInfo
     * calls return early and onItemSelect does not start another load.
     */
    boolean isDataRequesting = false;
    /**
     * Loaded profile settings. While null, onItemSelect ignores the selection and only starts a
     * load.
     */
    PersonDataSetting mUserInfo;
    EditMenuView mEditMenu;
    /**
     * Fill status from the local cache or from the server. While null, the nickname, description
     * and gender edits start loading it and stop.
     */
    InfoFillStatus mInfoFillStatus;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join-point descriptors that the tracing aspects receive: tjp_0 for the
     * gender dialog's show call and tjp_1 for the execution of onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("EditMineDataFragment.java", EditMineDataFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog", "", "", "",
                "void"), 233);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.edit.EditMineDataFragment",
                "android.view.View", "v", "", "void"), 506);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_edit;
    }

    @Override
    protected void initUi(Bundle bundle) {
        addTitle("修改资料");
        View centerView = getCenterView();
        if(centerView instanceof TextView){
            ((TextView) centerView).setTextColor(ContextCompat.getColor(mContext, R.color.main_color_main_title_color));
        }
        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.main_sub_edit_menu_container);
        mEditMenu = new EditMenuView();
        // Mode is set before inflating into the container. Row selections are then reported to
        // onItemSelect.
        mEditMenu.setMode(false);
        mEditMenu.inflate(containerLayout);
        mEditMenu.setOnItemSelectListener(this);

        mAvatarView = (ImageView) findViewById(R.id.main_sub_edit_avatar);
        // A random local avatar keyed by the uid is shown until updateUserInfo loads the real
        // avatar.
        mAvatarView.setImageResource(LocalImageUtil.getRandomLargeAvatarByUid(UserInfoMannage.getUid()));
        mAvatarView.setOnClickListener(this);
        // The avatar image and its edit icon both go to the same crop-picker branch in
        // onClick_aroundBody0.
        findViewById(R.id.main_sub_avatar_edit).setOnClickListener(this);
        // 返回文本点击事件
        findViewById(R.id.main_sub_edit_finish).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The two loads are started together. User info fills the rows, and fill status gates
        // several of the edits.
        requestUserInfo();
        loadFillState();
    }


    protected void loadFillState() {
        // A cached fill status is used directly. Otherwise a server request is sent,
        // mInfoFillStatus stays unchanged here, and the result goes to InfoFillStatusCallback.
        InfoFillStatus fillStatus = UserStateManager.loadInfoFillStatus();
        if(fillStatus != null){
            mInfoFillStatus = fillStatus;
            return;
        }
        NewCommonRequest.getInfoFillStatus(new HashMap<>(), new InfoFillStatusCallback(this));
    }

    /**
     * 头像、返回按钮点击事件
     */
    static final void onClick_aroundBody0(EditMineDataFragment fragment, View v, JoinPoint point) {
        // The avatar image or its edit icon opens SelectAndCropFragment sliding up, with
        // AvatarPickCallback receiving the pick. The finish view closes this fragment.
        if(v.getId() == R.id.main_sub_avatar_edit
                || (v.getId() == R.id.main_sub_edit_avatar)){
            FragmentNavigator.startFragmentSlideUp(SelectAndCropFragment.newInstance(1, " ", new AvatarPickCallback(fragment)));
        } else if(v.getId() == R.id.main_sub_edit_finish){
            fragment.finishFragment();
        }
    }

    @Override
    public void onClick(View v) {
        // 点击经埋点切面转发到 onClick_aroundBody0
        try {
            // Builds the execution join point for this click and lets PluginAgent record it. It
            // then wraps the fragment, the view and the join point in a closure handed to the
            // lambda-click aspect.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new EditOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ rethrows whatever was caught unchanged, so onClick needs no throws clause.
            throw rethrow$(undeclared$);
        }
    }

    final void requestUserInfo() {
        if(isDataRequesting){
            return;
        }
        isDataRequesting = true;
        // The loading state is shown before the request is sent.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        Map<String, String> params = new HashMap<>();
        CommonMainRequest.getPersonalSettingData(params, new PersonDataLoadCallback(this));
    }

    /**
     * 打开生日选择弹框。
     */
    private void showDataPick() {
        // The birthday range starts on the first of January 1970 and ends 18 years before the
        // current year, but the end year is never earlier than 2003.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1970, 0, 1);
        long minDate = startCalendar.getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        // Stepping back one month makes maxDay the length of the previous month, to match the end
        // month currentMonth-1. For example, if the current month index is 2 (March), the end is
        // the last day of February, 28 or 29. In January, currentMonth-1 is -1, which the lenient
        // Calendar rolls to December of the year before maxYear.
        calendar.add(Calendar.MONTH, -1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int maxYear = currentYear - 18;
        maxYear = maxYear < 2003 ? 2003 : maxYear;
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(maxYear, currentMonth-1, maxDay);
        long maxDate = endCalendar.getTimeInMillis();

        long initDate;
        // The picker opens on the saved birthday when a birth year exists. birthMonth is stored
        // 1-based, so 1 is subtracted for Calendar. Otherwise it opens on a fixed default day.
        if(mUserInfo != null && mUserInfo.birthYear > 0){
            Calendar startDateCal = Calendar.getInstance();
            startDateCal.set(
                    mUserInfo.birthYear,
                    mUserInfo.birthMonth - 1,
                    mUserInfo.birthDay);
            initDate = startDateCal.getTimeInMillis();
        } else{
            Calendar startDateCal = Calendar.getInstance();
            startDateCal.set(2002,0,1);
            initDate = startDateCal.getTimeInMillis();
        }

        BaseDatePicker dataPick = new BaseDatePicker(
                mActivity, new BirthdayPickCallback(this), "生日", minDate, maxDate);

        dataPick.setCancelable(true);
        // The picker offers only a date, without a time, and its wheels do not loop.
        dataPick.setCanShowPreciseTime(false);
        dataPick.setScrollLoop(false);
        dataPick.show(initDate);
    }

    final void startUploadBackground(Uri uri) {
        // The file path is resolved from the uri and uploaded under the "conchBackground" type.
        // BackgroundUploadListener gets the result.
        FileBlockUploadManager.getInstance()
                .uploadFile(FileProviderUtil.getFilePathFromUri(uri), "", "conchBackground", new BackgroundUploadListener(this));
    }

    final void submitBirthChanges(long time) {
        // The picked millis are split into year, month and day. Calendar months are 0-based, so
        // month index 0 is sent as birthMonth 1. Invalid parts show a failure toast instead of
        // sending.
        HashMap<String, String> params = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if(year > 0 && month >= 0 && day > 0){
            params.put("birthYear", "" + year);
            params.put("birthMonth", "" + (month + 1));
            params.put("birthDay", "" + day);
            CommonMainRequest.modifyPersonalBirth(params, new BirthdayUpdateCallback(this));
        } else{
            CustomToast.showFailToast("请选择正确的生日!");
        }
    }

    final void submitLocationChanges(City city) {
        // A null city does nothing. Only non-empty fields are sent, and a city of "其他" is left
        // out, so only country and province go in.
        if(city == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        StringBuilder locBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(city.getCountry())){
            params.put("country", city.getCountry());
        }
        if(!TextUtils.isEmpty(city.getParent())){
            params.put("province", city.getParent());
            locBuilder.append(city.getParent()).append(" ");
        }
        if(!TextUtils.isEmpty(city.getCity()) && !TextUtils.equals("其他", city.getCity())){
            params.put("city", city.getCity());
            locBuilder.append(city.getCity());
        }
        CommonMainRequest.modifyPersonalLocation(params, new RegionUpdateCallback(this));
    }

    final void updateBackground(IToUploadObject uploadObject) {
        // Acts only when the upload produced at least one item. fillFileUrls fills in the item
        // URLs and the first item's URL is sent. An empty URL only closes the progress dialog.
        if(uploadObject != null && uploadObject.getUploadItems() != null && uploadObject.getUploadItems().size() > 0){
            MineSpaceImageUpload.fillFileUrls(uploadObject);
            String fileUrl = ((UploadItem) uploadObject.getUploadItems().get(0)).getFileUrl();
            if(TextUtils.isEmpty(fileUrl)){
                hideProgressDialog();
                return;
            }
            if(TextUtils.isEmpty(fileUrl)){
                hideProgressDialog();
                return;
            }
            CommonMainRequest.modifyPersonalHomePageBackground(fileUrl, new BackgroundUpdateCallback(this));
        }
    }

    final void updateBackgroundByUrl(String url) {
        // Skips uploading and sends an existing URL directly, with a progress dialog shown first.
        showProgressDialog("更新背景");
        CommonMainRequest.modifyPersonalHomePageBackground(url, new BackgroundUpdateSecondCallback(this));
    }

    final void updateBirthTemp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.setTimeInMillis(time);
        // Updates only row 1's text with a 1-based month, so month index 2 shows as 3. Nothing is
        // sent from here.
        String birthday = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        mEditMenu.setItemValue(1, birthday);
    }

    private void updateLocation(String location) {
        // An empty location shows the "选择地区" prompt in row 2.
        String text = TextUtils.isEmpty(location) ? "选择地区" : location;
        mEditMenu.setItemValue(2, text);
    }

    final void updateLocationTemp(City city) {
        StringBuilder locBuilder = new StringBuilder();
        // China shows "province city", leaving out a city of "其他". Another country shows only the
        // country name. With no country, it shows the province and city, each followed by a space.
        // For example, country 中国 with province P and city 其他 gives "P ".
        if("中国".equals(city.getCountry())){
            if(!TextUtils.isEmpty(city.getParent())){
                locBuilder.append(city.getParent()).append(" ");
            }
            if(!TextUtils.isEmpty(city.getCity()) && !TextUtils.equals("其他", city.getCity())){
                locBuilder.append(city.getCity());
            }
        } else if(!TextUtils.isEmpty(city.getCountry())){
            locBuilder.append(city.getCountry());
        } else if(!TextUtils.isEmpty(city.getParent())){
            locBuilder.append(city.getParent()).append(" ");
            if(!TextUtils.isEmpty(city.getCity())){
                locBuilder.append(city.getCity()).append(" ");
            }
        }
        updateLocation(locBuilder.toString());
    }

    final void updateNick(String nick) {
        mEditMenu.setItemValue(0, nick);
    }

    final void updateSex(int sex) {
        // Offline, the call does nothing. Without fill status it starts loading the status and
        // drops this change, so the user must pick again.
        if(NetworkCheckUtil.isNetworkUnavailable()){
            return;
        }
        if(mInfoFillStatus == null){
            loadFillState();
            return;
        }
        // GenderInfoUpdate sends the chosen value with the fill status and reports to
        // GenderUpdateCallback. The progress dialog is shown after start.
        GenderInfoUpdate genderUpdate = new GenderInfoUpdate(mInfoFillStatus);
        genderUpdate.setGender(sex);
        genderUpdate.setCallback(new GenderUpdateCallback(this));
        genderUpdate.start();
        showProgressDialog("更新性别");
    }

    /**
     * “Menu”子项选择回调接口方法。
     */
    @Override
    public void onItemSelect(int type, MenuItem2 item) {
        // Before settings load, any selection is dropped and only triggers a load, unless one is
        // already running.
        if(mUserInfo == null){
            if(!isDataRequesting){
                loadData();
            }
            return;
        }

        if(2 == item.id){      // 选择地址
            // The city picker opens on the saved province and city, or on fixed defaults when no
            // province is saved.
            String province = "北京市";
            String city = "东城区";
            if(!TextUtils.isEmpty(mUserInfo.province)){
                province = mUserInfo.province;
                city = mUserInfo.city;
            }
            CityPicker.show(this, province, city, new LocationPickCallback(this));
        }
        else if(1 == item.id){ // 选择生日。
            showDataPick();
        }
        else if(0 == item.id){
            // The nickname editor needs fill status. When it is missing, the code starts loading
            // it, asks the user to wait and stops.
            if(mInfoFillStatus == null){
                loadFillState();
                CustomToast.showToast("信息获取中，请稍后");
                return;
            }
            SimpleStringModifyFragment
                    .newModifyNickNameFragment(
                            mInfoFillStatus,
                            20,
                            mUserInfo.nickname,
                            new NickModifyCallback(this)
                    );
        }
        else if(3 == item.id){
            if(mInfoFillStatus == null){
                loadFillState();
                CustomToast.showToast("信息获取中，请稍等");
                return;
            }
            SimpleStringModifyFragment
                    .newModifyDescriptionFragment(
                            mInfoFillStatus,
                            30,
                            mUserInfo.description,
                            new IntroModifyCallback(this)
                    );
        }
        else if(4 == item.id){
            // A gender can only be set once. Any saved value above 0 blocks the dialog, matching
            // updateUserInfo, which marks row 4 for values 1 and 2.
            if(mUserInfo.sex > 0){           // 已经选中过期性别。
                CustomToast.showToast("性别不支持修改");
                return;
            }
            BottomDialogBuilder sexSelect = new BottomDialogBuilder(mActivity);
            sexSelect.addItem("男").addItem("女");
            sexSelect.setFlags(Color.parseColor("#80B4B4B7"));
            BottomStyleDialog dialog = sexSelect.create();
            dialog.setOnItemClickListener(new SexSelectListener(this));
            // The join point wraps show() so PluginAgent's afterDialogShow runs even if show
            // throws.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, dialog);
            try
            {
                dialog.show();
            }
            finally
            {
                PluginAgent.aspectOf().afterDialogShow(joinPoint);
            }
        }
        else if(5 == item.id){
            startChooseImageBackground(this);
        }
    }

    public void startChooseImageBackground(BaseFragment fragment) {
        // The given fragment hosts the chooser, but the result callback is always bound to this
        // fragment.
        MineSpaceImageChooser imageChooser = MineSpaceImageChooser.newInstance(fragment, null);
        imageChooser.setResultCallback(new BackgroundImageChooseCallback(this));
        imageChooser.showPickerDialog();
    }

    /**
     * 执行上传后再更新头像。
     *
     * @param uri         头像文件在手机中的Uri
     */
    protected void startUploadAndUpdateAvatar(Uri uri) {
        // The progress dialog is shown first. AvatarUpdater takes the picked uri and the current
        // fill status and reports to AvatarUpdateCallback.
        showProgressDialog("正在上传头像");
        AvatarUpdater avatarUpdater = new AvatarUpdater(mInfoFillStatus);
        avatarUpdater.setSelectedUri(uri);
        avatarUpdater.setCallback(new AvatarUpdateCallback(this));
        avatarUpdater.start();
    }

    /**
     * 更新个人信息（整体）。
     */
    public void updateUserInfo(PersonDataSetting data) {
        // Null data leaves every row unchanged.
        if (data == null) return;

        updateNick(data.nickname);

        // Stored birthMonth is already 1-based (submitBirthChanges sends month+1), so it is shown
        // as is. A known birthday also sets row 1's state to true.
        if (data.birthYear > 0 && data.birthMonth >= 0 && data.birthDay > 0) {
            String birthday = data.birthYear + "-" + data.birthMonth + "-" + data.birthDay;
            mEditMenu.setItemValue(1, birthday);
            mEditMenu.setItemState(1, true);
        } else {
            // 未选择，使用选择生日提示
            mEditMenu.setItemValue(1, "选择生日");
        }

        // When the settings have no background, the home page's mobileBackgroundPic is written
        // into data and shown in row 5.
        if (TextUtils.isEmpty(data.background) && HomeData.getInstance().getData() != null) {
            data.background = ((PersonCenterData) HomeData.getInstance().getData()).mobileBackgroundPic;
        }

        // Gender 1 or 2 shows the label and sets row 4's state to false. Any other value shows the
        // "设置性别" prompt.
        if(data.sex == 1){
            mEditMenu.setItemValue(4, "男");
            mEditMenu.setItemState(4, false);
        }else if(data.sex == 2){
            mEditMenu.setItemValue(4, "女");
            mEditMenu.setItemState(4, false);
        }else{
            mEditMenu.setItemValue(4, "设置性别");
        }

        mEditMenu.setItemValue(5, data.background);

        mEditMenu.setItemValue(3, data.getParseDescription());
        StringBuilder locBuilder = new StringBuilder();
        // Builds the region text with the same rules as updateLocationTemp, then sets it at the
        // end through updateLocation.
        if ("中国".equals(data.country)) {
            if (!TextUtils.isEmpty(data.province)) {
                locBuilder.append(data.province).append(" ");
            }
            if (!TextUtils.isEmpty(data.city) && !TextUtils.equals("其他", data.city)) {
                locBuilder.append(data.city);
            }
        } else if (!TextUtils.isEmpty(data.country)) {
            locBuilder.append(data.country);
        } else if (!TextUtils.isEmpty(data.province)) {
            locBuilder.append(data.province).append(" ");
            if (!TextUtils.isEmpty(data.city)) {
                locBuilder.append(data.city).append(" ");
            }
        }

        String avatar = data.avatar;
        // With an empty avatar URL, the uid-based random avatar is used as the placeholder.
        // Otherwise the URL is loaded directly.
        if (TextUtils.isEmpty(avatar)) {
            DisplayUtil.obtainBuilder().setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(UserInfoMannage.getUid())).setUrl(avatar).setTarget(mAvatarView).display();
        } else {
            DisplayUtil.obtainBuilder().setUrl(avatar).setTarget(mAvatarView).display();
        }
        updateLocation(locBuilder.toString());
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to the generic T lets any Throwable, checked ones included, escape
        // undeclared. The method never returns normally.
        throw (T) thrown;
    }

}
