/*
 * Lets the user pick local photos from a grid, up to canAddSize of them, and hands the picks to
 * the caller's finish callback when the view is destroyed. When showCamera is set, grid position 0
 * is a camera cell and every photo sits one position later than its index in allItems. Checkbox
 * taps arrive in onSelectChanged, which edits selectedItems and dims the first bucket's other
 * photos once the limit is reached. Other grid taps go to handleItemClick, which opens the camera
 * or ImagePickZoomFragment, and zoom results come back through onFinishCallback and
 * mergeSelection. View clicks pass through onClick, which builds an AspectJ join point for the
 * tracing aspects, while the per-view handling lives in onViewClicked. resultPending and
 * backPressed together decide in onDestroyView whether the selection is delivered or discarded.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.AppBaseFucActivity;
import com.ximalaya.ting.android.host.adapter.BucketAdapter;
import com.ximalaya.ting.android.host.adapter.LocalPhotoGridAdapter;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.IPhotoAction;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click listener, as the finish callback for the zoom pages it opens, as the grid
 * adapter's selection listener, and as the activity's photo action listener for camera results.
 */
public class SelectLocalPhotoFragment extends BaseFragment2 implements View.OnClickListener, IFragmentFinish,
        LocalPhotoGridAdapter.OnSelectChangedListener, IPhotoAction {

    static {
        // Fills the static join-point parts before any instance exists, because onClick and
        // onViewClicked pass them to Factory.makeJP.
        ajc$preClinit();
    }

    protected GridView gridView;
    protected LocalPhotoGridAdapter gridAdapter;
    protected TextView previewView;
    protected TextView completeView;
    protected TextView allPhotoView;

    /**
     * Built once per instance from the current time in milliseconds plus "temp.jpg". launchCamera
     * and catchPhoto both use this same name, so the captured photo is read back from the file the
     * camera wrote.
     */
    protected final String tempPhotoPath = System.currentTimeMillis() + "temp.jpg";
    private static JoinPoint.StaticPart showAsDropDownPoint;
    public static final String CAN_ADD_SIZE_KEY = "can_add_size";
    /**
     * The grid adapter is built around this list, so the reference stays fixed and onSelectChanged
     * indexes into it without any camera offset.
     */
    protected final List<ImgItem> allItems = new ArrayList<>();
    /**
     * The result handed to mCallbackFinish, in the order items were picked or merged.
     */
    protected List<ImgItem> selectedItems = new ArrayList<>();
    /**
     * Only index 0 is read by onSelectChanged and mergeSelection, so the list must hold at least
     * one bucket before a selection is made or a zoom result returns.
     */
    protected List<ImgBucket> buckets = new ArrayList<>();
    /**
     * Stays 0 when arguments are missing or lack the key, and then every pick and camera tap is
     * refused, since selectedItems.size() >= 0 always holds.
     */
    protected int canAddSize;
    protected ImageView closeView, arrowView;
    protected RelativeLayout titleBar;
    protected View dimView;
    protected String bucketName;
    protected BucketPopupWindow bucketPopup;
    public boolean resultPending = true;//结果未决，当从ZoomFragment进行返回，不能认为时取消了，因为可能点击了完成
    public static final String TOAST_TEXT_KEY = "extra_image_toast_text";
    public static final String SELECT_TEXT_KEY = "extra_image_select_text";
    public static final String MAX_SIZE_KEY = "max_size";
    public static final String SHOW_CAMERA_KEY = "image_select_show_camera";
    /**
     * Set only in onBackPressed. onDestroyView reads it together with resultPending.
     */
    protected boolean backPressed = false;
    protected String toastText;
    protected String selectText; // 自定义确认按钮的文字
    protected boolean showCamera = true;
    /**
     * Scratch list used only inside mergeSelection and emptied at the end of each call.
     */
    protected List<ImgItem> pendingItems = new ArrayList<>();
    private static JoinPoint.StaticPart onClickPoint;

    protected String[] getPermissions() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_select_local_photo;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    private void bindClickListeners() {
        previewView.setOnClickListener(SelectLocalPhotoFragment.this);
        completeView.setOnClickListener(this);
        gridView.setOnItemClickListener(new LocalPhotoItemClickListener(SelectLocalPhotoFragment.this));

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // When no arguments are given, the field defaults stay: showCamera true, the texts null,
        // canAddSize 0. When arguments exist but a key is absent, showCamera is true and toastText
        // and selectText are "".
        if (getArguments() != null) {
            canAddSize = getArguments().getInt(CAN_ADD_SIZE_KEY);
            showCamera = getArguments().getBoolean(SHOW_CAMERA_KEY, true);
            toastText = getArguments().getString(TOAST_TEXT_KEY, "");
            selectText = getArguments().getString(SELECT_TEXT_KEY, "");
        }
        previewView = (TextView) findViewById(R.id.dynamic_tv_preview);
        gridView = (GridView) findViewById(R.id.dynamic_grid_view);
        completeView = (TextView) findViewById(R.id.dynamic_tv_complete);
        // A colour of 0 is fully transparent, which removes the grid's default pressed highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridAdapter = createGridAdapter(mContext, allItems, showCamera, this);
        gridView.setAdapter(gridAdapter);
        dimView = findViewById(R.id.dynamic_bg_dim);
        if (!TextUtils.isEmpty(selectText)) {
            completeView.setText(selectText);
        }
        // Must run after the preview and complete views are found and after a custom selectText is
        // applied, because it enables those views and may overwrite the button text.
        refreshCompleteState();
        bindClickListeners();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.dynamic_rl_title_bar);

        closeView = titleBar.findViewById(R.id.dynamic_iv_close);
        closeView.setOnClickListener(this);

        arrowView = titleBar.findViewById(R.id.dynamic_iv_arrow_down);
        arrowView.setOnClickListener(this);

        allPhotoView = titleBar.findViewById(R.id.dynamic_tv_all_photo);
        allPhotoView.setOnClickListener(this);

        // When the status bar colour can be changed, the title bar is made taller by the status
        // bar height. It is left alone if it has no layout params yet.
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height += BaseUtil.getStatusBarHeight(mContext);
                titleBar.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 保存拍照结果并关闭页面
     */
    @Override
    public void catchPhoto(int requestCode, Intent result) {
        // Request code 10 is the one launchCamera passes. The result is ignored when the camera
        // cell is hidden.
        if (requestCode == 10 && showCamera) {
            ImgItem imgItem = new ImgItem();
            File tmpFile = ToolUtil.getTempImageFile(tempPhotoPath);
            // If the temp file cannot be obtained, the item is still added, but with no path set.
            if (tmpFile != null) {
                imgItem.setPath(ToolUtil.getTempImageFile(tempPhotoPath).getAbsolutePath());
            }
            selectedItems.add(imgItem);
            // Clearing resultPending keeps the camera photo in selectedItems when onDestroyView
            // checks for a back press.
            resultPending = false;
            finishFragment();
        }
    }

    /**
     * Hands the camera a content URI for the temp file, plus request code 10, which catchPhoto
     * checks.
     */
    protected void launchCamera() {
        DeviceUtil.checkCameraPermissonAndGoCamera(mActivity, FileProviderUtil.fromFile(ToolUtil
                .getTempImageFile(tempPhotoPath)), 10);
    }

    /**
     * Both buttons are disabled while nothing is selected.
     */
    protected void refreshCompleteState() {
        previewView.setEnabled(selectedItems.size() != 0);
        completeView.setEnabled(selectedItems.size() != 0);
        // The shown maximum depends only on toastText, not on canAddSize. For example, with 3
        // picks and no toastText the button reads "完成(3/9)". A custom selectText is never
        // overwritten.
        int max = 1;
        if (TextUtils.isEmpty(toastText)) {
            max = 9;
        }
        if (TextUtils.isEmpty(selectText)) {
            completeView.setText("完成(" + selectedItems.size() + "/" + max + ")");
        }
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void loadData() {
        // Photo loading is gated on the permission check. PermissionMessageMap supplies the
        // rationale texts and PhotoPermissionListener reacts to the outcome.
        checkPermission(new PermissionMessageMap(SelectLocalPhotoFragment.this), new PhotoPermissionListener(SelectLocalPhotoFragment.this));
    }

    @Override
    public boolean onBackPressed() {
        // Recorded so that onDestroyView can tell a back press apart from leaving through the
        // complete or close buttons.
        backPressed = true;
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        try {
            // Builds the join point for this execution of onClick and reports it to PluginAgent
            // first. It then wraps the fragment, view and join point in a closure for
            // LambdaViewClickAspectJ, which receives it through linkClosureAndJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, SelectLocalPhotoFragment.this, SelectLocalPhotoFragment.this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new SelectLocalPhotoClickClosure(new Object[]{SelectLocalPhotoFragment.this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The aspect calls are declared to throw Throwable. rethrow lets even checked
            // exceptions leave onClick unchanged, although onClick cannot declare them.
            throw rethrow(thrown);
        }
    }

    // 不经包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type never materialises and only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onMyResume.
        if (getActivity() != null && getActivity() instanceof AppBaseFucActivity) {
            ((AppBaseFucActivity) getActivity()).removePhotoActionListener(this);
        }
        if (gridAdapter != null) {
            gridAdapter.setSelectChangedListener(null);
        }
        // Discards the picks only when the page was left by back press with no completion. For
        // example, picking 2 photos and pressing back clears both, so no callback fires. The
        // complete button and the close button keep the selection, because backPressed stays false
        // for them.
        if (resultPending && backPressed) {
            selectedItems.clear();
        }
        // Fires only with at least one item, and is nulled so the caller is notified at most once.
        if (mCallbackFinish != null && selectedItems != null && selectedItems.size() > 0) {
            mCallbackFinish.onFinishCallback(getClass(), fid, selectedItems, "");
            mCallbackFinish = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onFinishCallback(Class<?> finished, int id, Object... result) {
        // Only ImagePickZoomFragment results are handled. A null result leaves the selection
        // unchanged.
        if (finished == ImagePickZoomFragment.class) {
            if (result == null) {
                return;
            }
            // A single-list result is an updated selection from zoom. It is merged and the grid is
            // redrawn, and the page stays open.
            if (result.length == 1 && result[0] instanceof List) {
                List<ImgItem> zoomSelected = (List<ImgItem>) result[0];
                mergeSelection(zoomSelected);
                gridAdapter.notifyDataSetChanged();
                refreshCompleteState();
            } else if (result.length == 2 && result[1] instanceof Boolean) {
                boolean isResultBack = (Boolean) result[1];
                if (isResultBack) {
                    List<ImgItem> zoomSelected = (List<ImgItem>) result[0];
                    mergeSelection(zoomSelected);
                    resultPending = false;
                    finish();
                }
            }
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38388;
        super.onMyResume();
        // Registers on each resume so that camera results reach catchPhoto. onDestroyView removes
        // the registration.
        if (getActivity() != null && getActivity() instanceof AppBaseFucActivity) {
            ((AppBaseFucActivity) getActivity()).addPhotoActionListener(this);
        }
    }

    @Override
    public void onSelectChanged(int position) {
        // position is an allItems index in the range 0 to size-1, not a grid position. Anything
        // outside is ignored.
        if (position < 0 || position + 1 > allItems.size()) {
            return;
        }
        ImgItem checked = allItems.get(position);
        // Deselecting always drops below the limit, so the dimming is lifted from the whole first
        // bucket and the camera cell is enabled again.
        if (checked.isSelected()) {
            checked.setSelected(false);
            selectedItems.remove(checked);
            // 收回遮罩，使图片可选择
            for (ImgItem item : buckets.get(0).getImageList()) {
                item.setAlpha(1);
            }
            gridAdapter.setCameraEnable(true);
            gridAdapter.notifyDataSetChanged();
        } else {
            // At the limit the pick is refused. A custom toastText wins; otherwise, for example,
            // canAddSize 9 shows "单次只能上传9张图~", while any value below 9 shows the fixed message.
            if (selectedItems.size() >= canAddSize) {
                if (!TextUtils.isEmpty(toastText)) {
                    CustomToast.showFailToast(toastText);
                } else {
                    if (canAddSize < 9) {
                        CustomToast.showFailToast("帖子最多只能添加20张图哦");
                    } else {
                        CustomToast.showFailToast("单次只能上传" + canAddSize + "张图~");
                    }
                }
                return;
            }
            checked.setSelected(true);
            selectedItems.add(checked);
            // Reaching the limit exactly dims every unselected photo of the first bucket to 0.6
            // alpha and disables the camera cell, then redraws the whole grid.
            if (selectedItems.size() == canAddSize) {
                for (ImgItem item : buckets.get(0).getImageList()) {
                    if (!item.isSelected()) {
                        item.setAlpha(0.6f);
                    } else {
                        item.setAlpha(1);
                    }
                }
                gridAdapter.setCameraEnable(false);
                gridAdapter.notifyDataSetChanged();
            }
        }
        refreshCompleteState();
        // 局部更新
        if (gridView != null) {
            // Converts back to a grid position: with the camera cell, allItems index 4 is grid
            // position 5.
            if (showCamera) {
                position = position + 1;
            }
            int first = gridView.getFirstVisiblePosition();
            int last = gridView.getLastVisiblePosition();
            // Only a visible cell is redrawn. getChildAt counts from the first visible position,
            // so grid position 12 with first visible 10 is child 2.
            if (position >= first && position <= last) {
                View view = gridView.getChildAt(position - first);
                gridAdapter.setSelectedNums(selectedItems.size());
                gridAdapter.updateViewItem(view, position);
            }
        }
    }

    /**
     * Builds the fragment without a finish callback. showCamera and selectText keep their
     * defaults.
     */
    public static SelectLocalPhotoFragment newInstance(int canAddSize, String toastText) {
        Bundle bundle = new Bundle();
        bundle.putInt(CAN_ADD_SIZE_KEY, canAddSize);
        bundle.putString(TOAST_TEXT_KEY, toastText);
        SelectLocalPhotoFragment selectLocalPhotoFragment = new SelectLocalPhotoFragment();
        selectLocalPhotoFragment.setArguments(bundle);
        return selectLocalPhotoFragment;
    }

    /**
     * Unlike newInstance, this also attaches the callback that receives the picks and pushes the
     * page with a bottom-to-top animation.
     */
    public static void startSelector(int canAddSize, String toastText, IFragmentFinish finish) {
        Bundle bundle = new Bundle();
        bundle.putInt(CAN_ADD_SIZE_KEY, canAddSize);
        bundle.putString(TOAST_TEXT_KEY, toastText);
        SelectLocalPhotoFragment localPhotoFragment = new SelectLocalPhotoFragment();
        localPhotoFragment.setArguments(bundle);
        localPhotoFragment.setCallbackFinish(finish);
        FragmentNavigator.startFragmentWithAnim(localPhotoFragment, R.anim.fra_bottom_to_top_anim_in, R.anim.fra_top_to_bottom_anim_out);
    }

    /**
     * @param items                本地全部图片list
     */
    public LocalPhotoGridAdapter createGridAdapter(Context cxt, List<ImgItem> items,
                                                   boolean isShowCamera, LocalPhotoGridAdapter.OnSelectChangedListener selectChangeListener) {
        return new LocalPhotoGridAdapter(cxt, items, isShowCamera, selectChangeListener);
    }

    /**
     * position is a grid position. With the camera cell, 0 opens the camera and position 3 opens
     * zoom at allItems index 2.
     */
    protected void handleItemClick(View view, int position) {
        if (showCamera) { // 第一个是相机
            if (position == 0) {
                // 带限定的相机按钮
                if (selectedItems.size() >= canAddSize) {
                    if (!TextUtils.isEmpty(toastText)) {
                        CustomToast.showFailToast(toastText);
                    } else {
                        if (canAddSize < 9) {
                            CustomToast.showFailToast("帖子最多只能添加20张图哦");
                        } else {
                            CustomToast.showFailToast("单次只能上传" + canAddSize + "张图~");
                        }
                    }
                    return;
                }
                launchCamera();
            } else {
                BaseFragment2 pickZoomFragment = ImagePickZoomFragment.newInstance(position - 1, selectedItems.size(), allItems, canAddSize, toastText);
                pickZoomFragment.setCallbackFinish(this);
                startFragment(pickZoomFragment, view);
            }
        } else {
            // Without the camera cell, grid positions equal allItems indices.
            BaseFragment2 pickZoomFragment = ImagePickZoomFragment.newInstance(position, selectedItems.size(), allItems, canAddSize, toastText);
            pickZoomFragment.setCallbackFinish(this);
            startFragment(pickZoomFragment, view);
        }
    }

    /**
     * Returns the first bucket whose name matches. TextUtils.equals also treats two null names as
     * equal. Returns null when nothing matches.
     */
    ImgBucket findBucket(List<ImgBucket> buckets, String bucketName) {
        for (ImgBucket bucket : buckets) {
            if (TextUtils.equals(bucket.getBucketName(), bucketName)) {
                return bucket;
            }
        }
        return null;
    }

    /**
     * 合并选中结果
     */
    protected void mergeSelection(List<ImgItem> remote) {
        // A null list from zoom leaves the selection unchanged.
        if (remote == null) {
            return;
        }

        int remoteSize = remote.size();
        // The first bucket's items are treated as the local copies whose selected flags the grid
        // shows.
        ImgBucket mBucket = buckets.get(0);
        int localSize = mBucket.getImageList().size();

        // Copies each remote item's selected flag onto the first local item that equals it. Remote
        // items with no local match change no flag, but they still take part in the rebuild below.
        for (int i = 0; i < remoteSize; ++i) {
            for (int j = 0; j < localSize; ++j) {
                if (mBucket.getImageList().get(j).equals(remote.get(i))) {
                    mBucket.getImageList().get(j).setSelected(remote.get(i).isSelected());
                    break;
                }
            }
        }

        pendingItems.addAll(remote);

        // Brings selectedItems in line with the remote flags without duplicates. For example,
        // selected [A, B] merged with remote [B unselected, C selected] gives [A, C].
        for (ImgItem item : pendingItems) {
            if (item.isSelected()) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            } else {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                }
            }
        }
        // Emptied so the next merge starts from only its own remote items.
        pendingItems.clear();
    }

    private static void ajc$preClinit() {
        // Builds the static parts that describe the showAsDropDown call and the onClick execution,
        // which makeJP later combines with runtime targets and arguments.
        Factory factory = new Factory("SelectLocalPhotoFragment.java", SelectLocalPhotoFragment.class);
        showAsDropDownPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "showAsDropDown", "com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment$PopupWindows", "android.view.View", "anchor", "", "void"), 322);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment", "android.view.View", "v", "", "void"), 303);
    }

    /**
     * Does nothing unless OneClickHelper accepts the click on this view.
     */
    static final void onViewClicked(SelectLocalPhotoFragment fragment, View view, JoinPoint joinPoint) {
        if (OneClickHelper.getInstance().onClick(view)) {
            int viewId = view.getId();
            if (viewId == R.id.dynamic_tv_preview) {
                // Preview opens zoom over only the selected items, starting at the first one, with
                // the fragment as callback so changes come back through onFinishCallback.
                BaseFragment2 zoomFragment = ImagePickZoomFragment.newInstance(0, fragment.selectedItems.size(), fragment.selectedItems, fragment.canAddSize, fragment.toastText);
                zoomFragment.setCallbackFinish(fragment);
                fragment.startFragment(zoomFragment, view);
            } else if (viewId == R.id.dynamic_tv_all_photo) {
                // 弹出所有图片的选择窗口
                if (fragment.bucketPopup != null && fragment.bucketPopup.isShowing()) {
                    fragment.bucketPopup.dismiss();
                } else {
                    if (fragment.bucketPopup == null) {
                        fragment.bucketPopup = fragment.new BucketPopupWindow(fragment.getActivity(), fragment.gridView, fragment.buckets);
                    } else {
                        fragment.bucketPopup.setFocusable(true);
                    }

                    PopupWindow popupWindow = fragment.bucketPopup;
                    RelativeLayout titleBar = fragment.titleBar;
                    JoinPoint showJoinPoint = Factory.makeJP(showAsDropDownPoint, fragment, popupWindow, titleBar);

                    // The finally block ensures PluginAgent's after-show hook runs even if
                    // showAsDropDown throws.
                    try {
                        popupWindow.showAsDropDown(titleBar);
                    } finally {
                        PluginAgent.aspectOf().afterShowAsDrop1Args(showJoinPoint);
                    }

                    // Dims the grid and flips the arrow while the popup is open.
                    fragment.dimView.setVisibility(View.VISIBLE);
                    fragment.arrowView.setRotation(180.0F);
                }
            } else if (viewId == R.id.dynamic_tv_complete) {
                // Marking the result as decided keeps the selection for delivery in onDestroyView.
                fragment.resultPending = false;
                fragment.finishFragment();
            } else if (viewId == R.id.dynamic_iv_close) {
                fragment.finishFragment();
            } else if (viewId == R.id.dynamic_iv_arrow_down) {
                // Routes through the all-photo view, so the arrow toggles the same popup and
                // passes the same click check.
                fragment.allPhotoView.performClick();
            }
        }
    }

    /**
     * Drop-down list of buckets shown under the title bar. Its item, key, touch and dismiss
     * listeners receive both the popup and the fragment. The width -1 is MATCH_PARENT, and the
     * height is two thirds of the screen with integer division first: a 1920 px screen gives 1920
     * / 3 * 2 = 1280. Because it is focusable and outside-touchable, a touch outside it dismisses
     * it.
     */
    public class BucketPopupWindow extends PopupWindow {
        final SelectLocalPhotoFragment outer = SelectLocalPhotoFragment.this;


        final ListView bucketListView;
        final BucketAdapter bucketAdapter;

        public BucketPopupWindow(Context cxt, View anchor, List<ImgBucket> buckets) {
            super(cxt, null, R.style.host_popup_window_animation_fade);
            View contentView = View.inflate(cxt, R.layout.host_item_bucket_popup, null);
            bucketListView = contentView.findViewById(R.id.main_listview_popup);
            bucketAdapter = new BucketAdapter(cxt, buckets);
            bucketListView.setAdapter(bucketAdapter);
            bucketListView.setOnItemClickListener(new LocalPhotoBucketItemClickListener(BucketPopupWindow.this, SelectLocalPhotoFragment.this, buckets));
            bucketListView.setOnKeyListener(new PopupKeyListener(BucketPopupWindow.this, SelectLocalPhotoFragment.this));
            setWidth(-1);
            setHeight(BaseUtil.getScreenHeight(cxt) / 3 * 2);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(contentView);
            setAnimationStyle(R.style.host_popup_window_animation_fade);
            update();
            getContentView().setOnTouchListener(new PopupTouchListener(BucketPopupWindow.this, SelectLocalPhotoFragment.this));
            setOnDismissListener(new PopupDismissListener(BucketPopupWindow.this, SelectLocalPhotoFragment.this));
        }

    }

    /**
     * Both IPhotoAction callbacks for camera cancellation and cropping are empty here. Only
     * catchPhoto acts.
     */
    @Override
    public void canceled() {

    }

    @Override
    public void cropPhoto() {

    }

}
