/*
 * Screen for composing a post, built from a title field, a DynamicContainerView holding text,
 * picture and link items, a keyboard layout with an input panel and a background panel, and a
 * background that is either a color resource or a picture. Picker fragments report back through
 * onFinishCallback, which swaps the background and text theme or appends pictures to the content.
 * Publishing collects the items flagged for upload plus the background picture. With nothing to
 * upload it builds the JSON with buildPostJson and sends it through submitPost at once; otherwise
 * it hands the list to UploadPicUtil. Separate listener classes receive this fragment and call
 * back into its package-visible fields and methods.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.model.DynamicPostModel;
import com.ximalaya.ting.android.dynamic.model.ImagePostModel;
import com.ximalaya.ting.android.dynamic.model.TextPostModel;
import com.ximalaya.ting.android.dynamic.util.KeyboardInitialUtil;
import com.ximalaya.ting.android.dynamic.util.UploadPicUtil;
import com.ximalaya.ting.android.dynamic.view.DynamicContainerView;
import com.ximalaya.ting.android.dynamic.view.item.LinkItem;
import com.ximalaya.ting.android.dynamic.view.item.PictureItem;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.SoftInputUtil;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;
import com.ximalaya.ting.android.main.common.manager.ImageCropParams;
import com.ximalaya.ting.android.main.common.model.AsyncItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.utils.ColorUtils2;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CreateDynamicFragment extends BaseFragment2 implements IFragmentFinish {

    private static final String TAG = "CreateDynamicFragment";
    /**
     * Bundle key written by startWithCircle and read back in initUi.
     */
    private static final String KEY_CIRCLE_ID = "key_circle_id";

    /**
     * Zero when no circle argument was given; buildPostJson then leaves circleId out of the model.
     */
    private long circleId;
    private ImageView closeButton;
    MyProgressDialog progressDialog;
    BaseKeyboardLayout keyboardLayout;
    View keyboardPanel;
    View funcPanel;
    private RelativeLayout titleBar;
    ScrollView contentScroll;
    DynamicContainerView mContainerView;
    private View splitLine;
    /** 帖子标题 */
    EditText titleEdit;
    /** 发表按钮 */
    ImageView publishButton;
    private KeyboardInitialUtil keyboardUtil;
    ImageView backgroundView;
    boolean isPosting;
    /** 背景色资源 id */
    int backgroundColor;
    int screenHeight;
    boolean isModified;
    int marginTop;
    int marginBottom;
    int paddingLeft;
    int paddingRight;
    DynamicItemContent postContent;
    boolean isBackgroundSet;
    /**
     * Link items that are restyled whenever the theme switches between light and dark.
     */
    List<LinkItem> dynamicItems;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Background picture; when set and its content is non-empty, buildPostJson sends it as the
     * background url instead of the color.
     */
    PictureItem backgroundItem;

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fragment_create;
    }

    @Override
    protected String getPageLogicName() {
        return TAG;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The screen height and the keyboard helper must exist before initKeyboard and
        // handleKeyboardState use them. initViews must run before initKeyboard, which reads the
        // container's current edit text and binds titleEdit.
        screenHeight = BaseUtil.getScreenHeight(mContext);
        keyboardUtil = new KeyboardInitialUtil();
        circleId = SafeArgs.getLongArg(this, KEY_CIRCLE_ID);
        initTitleBar();
        initViews();
        initKeyboard();
    }

    @Override
    public boolean onBackPressed() {
        // Panels are closed first so that nothing stays open whichever way the back press is
        // handled.
        if (keyboardLayout != null) {
            keyboardLayout.closeAllPanels();
        }

        // With no modification flag and a blank title after trimming, the default back handling
        // runs and no prompt is shown.
        if (!isModified && TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            return super.onBackPressed();
        }

        // The discard prompt appears only when no post is in progress and no background has been
        // set; returning true consumes the back press while the dialog is up. In the other cases
        // false is returned without a prompt.
        if (!isPosting && !isBackgroundSet) {
            DialogBuilder builder = new DialogBuilder<>(mActivity);
            builder.setMessage("确定放弃编辑的内容吗？")
                    .setOkBtn("确定", new FinishDialogCallback(this))
                    .setCancelBtn("取消", new NoOpDialogCallback(this));
            builder.setOutsideTouchCancel(false);
            builder.showConfirm();
            return true;
        }
        return false;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener is detached from the ScrollView's tree observer so that the observer
        // stops calling into this fragment after its view is gone.
        if (scrollListener != null && contentScroll != null) {
            contentScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        if (keyboardLayout != null) {
            keyboardLayout.closeAllPanels();
        }
        scrollListener = null;
        // isBackgroundSet and postContent are handed on as the finish-callback data for whoever
        // opened this fragment.
        setFinishCallBackData(isBackgroundSet, postContent);
    }

    private void initViews() {
        backgroundView = (ImageView) findViewById(R.id.dynamic_iv_background);
        titleEdit = (EditText) findViewById(R.id.dynamic_et_title);
        splitLine = findViewById(R.id.dynamic_view_split);
        contentScroll = (ScrollView) findViewById(R.id.dynamic_sv_create);

        scrollListener = new ScrollKeyboardAdjustListener(this);
        contentScroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        mContainerView = (DynamicContainerView) findViewById(R.id.dynamic_container_view);
        mContainerView.setOnContentChangeListener(new DynamicContentChangeListener(this));
        mContainerView.setViewListener(new ImageViewerShownListener(this));
        mContainerView.setOnTouchListener(new TouchFocusListener(this));

        // Gives the container its first edit text; initKeyboard later binds the keyboard to it
        // through getCurrentEditText.
        mContainerView.addEditText();

        ViewTreeObserver viewTreeObserver = mContainerView.getViewTreeObserver();
        // The observer instance is passed along as well, so the layout listener can work with the
        // same observer it was registered on.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutMeasureListener(this, viewTreeObserver));
    }

    /**
     * 切换到白色主题
     */
    private void applyLightTheme() {
        titleEdit.setTextColor(ContextCompat.getColor(mContext, R.color.dynamic_color_black));
        splitLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_1a000000));
        // Takes a color resource id, not a resolved color value, unlike the setTextColor calls
        // above.
        mContainerView.setTextColor2(R.color.dynamic_color_black);
        if (!ToolUtil.isEmptyCollects(dynamicItems)) {
            for (LinkItem item : dynamicItems) {
                item.applyBlackStyle();
            }
        }
    }

    /**
     * 切换到黑色主题
     */
    final void applyDarkTheme() {
        titleEdit.setTextColor(ContextCompat.getColor(mContext, R.color.dynamic_color_white));
        splitLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_33ffffff));
        mContainerView.setTextColor2(R.color.dynamic_color_white);
        if (!ToolUtil.isEmptyCollects(dynamicItems)) {
            for (LinkItem item : dynamicItems) {
                item.applyWhiteStyle();
            }
        }
    }

    @Override
    public void onFinishCallback(Class<?> targetFragment, int requestCode, Object... result) {
        // Three result kinds are handled: photos from SelectLocalPhotoFragment, a color id from
        // SelectBackgroundColorFragment, and, from any other source, an ImageCropParams for a
        // cropped background.
        if (targetFragment != null && SelectLocalPhotoFragment.class == targetFragment) {
            if (result != null && result.length > 0) {
                List<ImgItem> images = (List) (result[0]);
                if (images != null && images.size() != 0) {
                    // A true Boolean in result[1] means the photos were picked as a background, so
                    // only the first image is used; otherwise every image is appended as a picture
                    // item.
                    if (result.length > 1 && result[1] instanceof Boolean && (boolean) result[1]) {
                        // 选择了图片背景
                        String imgPath = images.get(0).getPath();
                        // A picture background gets the dynamic_color_black_60 fill on the
                        // ScrollView and the dark text theme.
                        contentScroll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_black_60));
                        applyDarkTheme();
                        ImageManager.from(mContext).displayImage(backgroundView, imgPath, -1);
                        backgroundItem = new PictureItem(
                                imgPath,
                                mContainerView.getContainerWidth(),
                                mContext,
                                0, 0,
                                new SoftReference<>(this));
                        // Clears any earlier color, so buildPostJson falls back to no background
                        // if the picture's content stays empty.
                        backgroundColor = 0;
                        // The background panel is shown after every background change, whether
                        // picture or color.
                        funcPanel.setVisibility(View.VISIBLE);
                    } else {
                        // 选择了普通图片
                        List<DynamicContainerView.DynamicItem> items = new ArrayList<>();
                        for (ImgItem img : images) {
                            PictureItem pictureItem = new PictureItem(
                                    img.getPath(),
                                    mContainerView.getContainerWidth(),
                                    mContext,
                                    0, 0,
                                    new SoftReference<>(this));
                            items.add(pictureItem);
                        }
                        mContainerView.addItems(items);
                    }
                }
            }
        } else if (targetFragment != null && SelectBackgroundColorFragment.class == targetFragment) {
            if (result != null && result.length > 0 && result[0] instanceof Integer) {
                // 选中了某一个背景色
                backgroundColor = (int) result[0];
                // Choosing a color drops any background picture, both the item and the displayed
                // image.
                backgroundItem = null;
                contentScroll.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
                backgroundView.setImageDrawable(null);
                // Only the dynamic_color_FFE4E1 color gets dark text; every other color id gets
                // the white theme.
                if (backgroundColor == R.color.dynamic_color_FFE4E1) {
                    // 设置了浅色背景
                    applyLightTheme();
                } else {
                    applyDarkTheme();
                }
                funcPanel.setVisibility(View.VISIBLE);
            }
        } else if (result != null && result.length > 0 && result[0] instanceof ImageCropParams) {
            // 设置了背景图片
            ImageCropParams cropParams = (ImageCropParams) result[0];
            // A crop with an empty path is ignored and leaves the current background unchanged.
            if (TextUtils.isEmpty(cropParams.path)) {
                return;
            }
            contentScroll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_black_60));
            applyDarkTheme();
            String imgPath = cropParams.path;
            ImageManager.from(mContext).displayImage(backgroundView, imgPath, -1);
            // Unlike the photo branch, the crop offsets x and y are passed through instead of 0,
            // 0.
            backgroundItem = new PictureItem(
                    cropParams.path,
                    mContainerView.getContainerWidth(),
                    mContext,
                    cropParams.x,
                    cropParams.y,
                    new SoftReference<>(this));
            // PublishClickListener adds the background to the upload list only when isNeedUpload
            // reports true, and this sets that flag to false for the cropped picture.
            backgroundItem.setNeedUpload(false);
            backgroundColor = 0;
            funcPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        ((MainActivity) mActivity).setKeyDispatch(new EnterKeyDispatcher(this));
        if (keyboardLayout != null) {
            keyboardLayout.restoreKeyboard();
        }
        if (mContainerView != null) {
            // Pairs with rememberFocus in onPause, so the focused edit text comes back after the
            // fragment returns.
            mContainerView.restoreFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) mActivity).setKeyDispatch(null);
        if (mContainerView != null) {
            mContainerView.rememberFocus();
        }
        SoftInputUtil.hideSoftInput(this);
    }

    final void showInputLayout() {
        keyboardLayout.setInputLayoutVisible(true);
    }

    public static void openCreateFragment() {
        // Opens a CreateDynamicFragment2 with no arguments, so no circle id is passed, using the
        // same slide animations as startWithCircle.
        FragmentNavigator.startFragmentWithAnim(new CreateDynamicFragment2(), R.anim.fra_bottom_to_top_anim_in, R.anim.fra_top_to_bottom_anim_out);
    }

    private void initKeyboard() {
        keyboardLayout = (BaseKeyboardLayout) findViewById(R.id.dynamic_keyboard);
        keyboardPanel = keyboardUtil
                .createInputDashboard(
                        keyboardLayout,
                        this,
                        new AddPicListener(this),
                        new LinkPanelListener(this));

        // 监听键盘事件
        keyboardLayout.setOnChatKeyBoardListener(new KeyboardListener(this));
        // The keyboard layout is pointed at the edit text that addEditText created in initViews.
        keyboardLayout.setCurrentInputSource(mContainerView.getCurrentEditText());
        keyboardLayout.setInputSource(mContainerView.getCurrentEditText());
        keyboardUtil.bindFocusListener(keyboardLayout, titleEdit);

        // 创建背景色面板
        funcPanel = keyboardUtil.createBackgroundPanel(
                keyboardLayout,
                mContext,
                new CreateDynamicBackgroundPanelListener(this));
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.dynamic_rl_title_bar);
        closeButton = (ImageView) titleBar.findViewById(R.id.dynamic_iv_close);
        publishButton = (ImageView) titleBar.findViewById(R.id.dynamic_iv_publish);
        // The publish button starts disabled; it is enabled elsewhere.
        publishButton.setEnabled(false);
        closeButton.setOnClickListener(new FinishFragmentClickListener(this));
        publishButton.setOnClickListener(new PublishClickListener());
        // When the status bar color can be changed, the title bar is made taller by the status bar
        // height so its content sits below the status bar. For example, a 48 px bar with a 24 px
        // status bar becomes 72 px.
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null) {
                // Applies only when the layout params carry a fixed height; a negative
                // MATCH_PARENT or WRAP_CONTENT value would be shifted by the same amount.
                lp.height = lp.height + BaseUtil.getStatusBarHeight(mContext);
                titleBar.setLayoutParams(lp);
            }
        }
    }

    public static void startWithCircle(long circleId) {
        CreateDynamicFragment createDynamicFragment = new CreateDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CIRCLE_ID, circleId);
        createDynamicFragment.setArguments(bundle);
        FragmentNavigator.startFragmentWithAnim(createDynamicFragment, R.anim.fra_bottom_to_top_anim_in, R.anim.fra_top_to_bottom_anim_out);
    }

    /**
     * The states are the codes logged below: 100 as NONE, 101 as FUNC and 102 as BOTH.
     */
    final void handleKeyboardState(int keyboardState) {
        switch (keyboardState) {
            case 100:
                // 关闭键盘
                showInputLayout();
                // With the keyboard closed, the container is told the keyboard height is 0.
                mContainerView.onKeyboardChanged(0, screenHeight, keyboardPanel.getHeight());
                XmLogger2.log(TAG, "KEYBOARD_STATE_NONE...");
                break;
            case 101:
                XmLogger2.log(TAG, "KEYBOARD_STATE_FUNC...");
                // 不 break，继续执行下一分支
            case 102:
                XmLogger2.log(TAG, "KEYBOARD_STATE_BOTH...");
                // While the title field has focus, the content container is not resized for the
                // keyboard.
                if (!titleEdit.hasFocus()) {
                    showInputLayout();
                    mContainerView.onKeyboardChanged(keyboardLayout.getKeyboardHeight(), screenHeight, keyboardPanel.getHeight());
                }
                break;
            default:
                break;
        }
    }

    String buildPostJson(List<DynamicContainerView.ContentItem> items) {
        DynamicPostModel dynamicPostModel = new DynamicPostModel();
        // Priority order: a background picture with non-empty content wins, then a non-zero color
        // id converted to a hex string, and otherwise no background object is set.
        if (backgroundItem != null && !TextUtils.isEmpty(backgroundItem.getContent())) {
            dynamicPostModel.background = new DynamicPostModel.Background();
            dynamicPostModel.background.url = backgroundItem.getContent();
        } else if (backgroundColor != 0) {
            dynamicPostModel.background = new DynamicPostModel.Background();
            String color = ColorUtils2.toHexColor(ContextCompat.getColor(mContext, backgroundColor));
            dynamicPostModel.background.color = color;
        }
        if (circleId != 0) {
            dynamicPostModel.circleId = circleId;
        }
        dynamicPostModel.title = titleEdit.getText().toString();
        dynamicPostModel.nodes = new ArrayList<>();
        for (DynamicContainerView.ContentItem item : items) {
            // Items without a type are skipped; items with an unrecognised type are still added,
            // with an empty content string.
            if (TextUtils.isEmpty(item.type)) {
                continue;
            }
            DynamicPostModel.Node node = new DynamicPostModel.Node();
            node.type = item.type;
            String content = "";
            // Text and picture content is serialised to its own JSON string and stored in
            // node.content, so the final output nests JSON text inside JSON. Link content is
            // copied as it stands.
            if (TextUtils.equals(node.type, "text")) {
                TextPostModel textPostModel = new TextPostModel();
                textPostModel.text = item.content;
                content = new Gson().toJson(textPostModel);
            } else if (TextUtils.equals(item.type, "picture")) {
                ImagePostModel imagePostModel = new ImagePostModel();
                imagePostModel.originUrl = item.content;
                imagePostModel.height = item.height;
                imagePostModel.width = item.width;
                content = new Gson().toJson(imagePostModel);
            } else if (TextUtils.equals(item.type, "httplink")) {
                content = item.content;
            }
            node.content = content;
            dynamicPostModel.nodes.add(node);
        }
        return new Gson().toJson(dynamicPostModel);
    }

    void submitPost(String json) {
        DynamicCommonRequest.postDynamic(json, new DynamicCreateCallback(this));
    }

    class PublishClickListener implements View.OnClickListener {
        final CreateDynamicFragment fragment = CreateDynamicFragment.this;

        private PublishClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Repeated taps are filtered through OneClickHelper; a rejected click does nothing.
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }

            if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
                CustomToast.showSuccessToast("网络异常，发布失败");
                return;
            }

            // The progress dialog is shown before the upload or post starts and cannot be
            // dismissed by touching outside it.
            progressDialog = new MyProgressDialog(mActivity);
            progressDialog.setMessage("正在发帖");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // 获取需要上传的图片
            List<AsyncItem> asyncItems = new ArrayList<>();
            // Only items whose asyncItem reports isNeedUpload are collected; text and link items
            // without an asyncItem never enter the list.
            List<DynamicContainerView.ContentItem> contentItems = mContainerView.getContent().items;
            for (DynamicContainerView.ContentItem item : contentItems) {
                if (item.asyncItem != null && item.asyncItem.isNeedUpload()) {
                    asyncItems.add(item.asyncItem);
                }
            }
            // 添加背景图片
            if (backgroundItem != null && backgroundItem.isNeedUpload()) {
                asyncItems.add(backgroundItem);
            }

            // With nothing to upload, the JSON is built from a fresh getContent call and posted at
            // once. Otherwise the items are compressed and uploaded, and UploadPicListener
            // receives the result.
            if (ToolUtil.isEmptyCollects(asyncItems)) {
                // 执行发布
                DynamicContainerView.Content content = mContainerView.getContent();
                String json = buildPostJson(content.items);
                submitPost(json);
            } else {
                // 启动上传流程
                UploadPicUtil.getInstance().compressAndUpload(asyncItems, new UploadPicListener(this));
            }
        }
    }
}
