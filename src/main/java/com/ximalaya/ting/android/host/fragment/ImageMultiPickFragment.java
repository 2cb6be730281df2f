/*
 * Shows a grid of device images grouped into buckets and lets the user select up to canAddSize of
 * them, with an optional camera shortcut. Taps on grid cells arrive through onSelectChanged, which
 * updates the shared selectedItems list and the finish button. The preview button opens
 * ImageMultiPickZoomFragment, and its result comes back through onFinishCallback and
 * syncSelection. Whatever remains in selectedItems when the fragment is destroyed is handed to the
 * caller through setFinishCallBackData in onDestroy. A back press empties that list first, so only
 * a confirm or camera capture delivers images.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.adapter.BucketAdapter;
import com.ximalaya.ting.android.host.adapter.ImageGridAdapter;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.IPhotoAction;
import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageMultiPickFragment extends BaseFragment2 implements View.OnClickListener, IFragmentFinish, ImageGridAdapter.OnSelectChangedListener, IPhotoAction {

    /**
     * Fixed once per instance from the clock, so openCamera and catchPhoto resolve the same temp
     * file for the captured photo.
     */
    private final String tempImageName = System.currentTimeMillis() + "temp.jpg";

    TextView bucketButton;
    private TextView previewButton;
    private TextView finishButton;
    private BucketPopupWindow bucketPopup;
    private GridView gridView;

    /**
     * Built in initUi over imageItems, so later changes to that list show after
     * notifyDataSetChanged.
     */
    HolderAdapter adapter;
    final List<ImgItem> imageItems = new ArrayList<ImgItem>();
    /**
     * Holds the result delivered to the caller in onDestroy; its size is capped at canAddSize by
     * onSelectChanged.
     */
    final List<ImgItem> selectedItems = new ArrayList<ImgItem>();
    /**
     * syncSelection treats index 0 as the bucket holding every image, the one addAllBucket
     * inserts.
     */
    List<ImgBucket> buckets = new ArrayList<ImgBucket>();
    View dimView;
    String confirmActionLabel;
    /**
     * Cap on new selections; it also appears as the denominator of the finish button label.
     */
    int canAddSize;
    String bucketName;
    boolean needLocalBucketName = false;
    /**
     * Cleared by the camera and confirm paths so a later back press does not discard their
     * selection.
     */
    boolean clearOnDestroy = true;
    boolean backPressed = false;
    boolean showCamera = false;
    boolean finishInZoom = false;

    /**
     * Each factory stores only the argument keys it receives; initUi falls back to empty values or
     * false for the others.
     */
    public static ImageMultiPickFragment newInstance(int maxSize, int canAddSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("can_add_size", canAddSize);
        bundle.putInt("max_size", maxSize);
        ImageMultiPickFragment fragment = new ImageMultiPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageMultiPickFragment newInstance(boolean shouldFinishInZoomFragment, int maxSize, int canAddSize, String confirmActionLabel) {

        Bundle bundle = new Bundle();


        // These animation keys are not read in this class.
        bundle.putInt("out_anim", -1);
        bundle.putInt("in_anim", -1);

        /**
         * shouldFinishInZoomFragment
         */
        bundle.putBoolean("should_finish_in_zoom_fragment", shouldFinishInZoomFragment);

        bundle.putInt("can_add_size", canAddSize);
        bundle.putInt("max_size", maxSize);
        bundle.putString("confirm_action_label", confirmActionLabel);
        ImageMultiPickFragment fragment = new ImageMultiPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageMultiPickFragment newInstance(int maxSize, int canAddSize, String confirmActionLabel) {
        Bundle bundle = new Bundle();
        bundle.putInt("can_add_size", canAddSize);
        bundle.putInt("max_size", maxSize);
        bundle.putString("confirm_action_label", confirmActionLabel);
        ImageMultiPickFragment fragment = new ImageMultiPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageMultiPickFragment newInstance(int maxSize, int canAddSize, String confirmActionLabel, boolean needLocalBucketName) {
        Bundle bundle = new Bundle();
        bundle.putInt("can_add_size", canAddSize);
        bundle.putInt("max_size", maxSize);
        bundle.putString("confirm_action_label", confirmActionLabel);
        bundle.putBoolean("need_local_bucket_name", needLocalBucketName);
        ImageMultiPickFragment fragment = new ImageMultiPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageMultiPickFragment newInstance(int maxSize, int canAddSize, boolean showCamera, String confirmActionLabel) {
        Bundle bundle = new Bundle();
        bundle.putInt("can_add_size", canAddSize);
        bundle.putInt("max_size", maxSize);
        bundle.putString("confirm_action_label", confirmActionLabel);
        bundle.putBoolean("image_select_show_camera",showCamera);
        ImageMultiPickFragment fragment = new ImageMultiPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The only factory that sets both the zoom-finish flag and the camera flag.
     */
    public static ImageMultiPickFragment newInstance(boolean shouldFinishInZoomFragment, int maxSize, int canAddSize, boolean showCamera, String confirmActionLabel) {
        Bundle bundle = new Bundle();

        bundle.putInt("out_anim", -1);
        bundle.putInt("in_anim", -1);

        /**
         * shouldFinishInZoomFragment
         */
        bundle.putBoolean("should_finish_in_zoom_fragment",shouldFinishInZoomFragment);

        bundle.putInt("can_add_size", canAddSize);
        bundle.putInt("max_size", maxSize);
        bundle.putBoolean("image_select_show_camera",showCamera);
        bundle.putString("confirm_action_label", confirmActionLabel);
        ImageMultiPickFragment fragment = new ImageMultiPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.host_rl_top_bar;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_image_picker;
    }

    // Prepends a bucket that holds the images of all other buckets
    private void addAllBucket() {
        // Example: two buckets with counts 3 and 5 give an "all" bucket with count 8 and both
        // image lists concatenated in bucket order.
        int size = buckets.size();
        ImgBucket bucket = new ImgBucket();
        bucket.setBucketName(getStringSafe(R.string.host_image_picker_all_pic));
        List<ImgItem> imgItems = new ArrayList<>();
        int total = 0;

        for (int i = 0; i != size; i++) {
            total += buckets.get(i).getCount();
            imgItems.addAll(buckets.get(i).getImageList());
        }
        bucket.setCount(total);
        bucket.setImageList(imgItems);

        // Inserting at index 0 is what syncSelection depends on when it reads buckets.get(0).
        buckets.add(0, bucket);
    }

    @Override
    protected String getPageLogicName() {
        return "图片选择页面";
    }

    @Override
    public void cropPhoto() {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("选择图片");

        bucketButton = (TextView) findViewById(R.id.host_btn_select_bucket);

        // Each key falls back to zero, null or false when its factory did not set it, so
        // canAddSize is 0 if it was never given.
        if (getArguments() != null) {

            canAddSize = getArguments().getInt("can_add_size");

            confirmActionLabel = getArguments().getString("confirm_action_label");

            needLocalBucketName = getArguments().getBoolean("need_local_bucket_name");

            showCamera = getArguments().getBoolean("image_select_show_camera",false);

            finishInZoom = getArguments().getBoolean("should_finish_in_zoom_fragment",false);
        }


        /**
         * Bucket name
         */
        if (!needLocalBucketName) {
            bucketName = "所有图片";
        }
        else {
            bucketName = SharedPreferencesUtil.getInstance(mContext).getString("image_bucket_name");

        }

        if (TextUtils.isEmpty(bucketName)) {
            bucketName = "所有图片";
        }
        bucketButton.setText(bucketName);

        previewButton = (TextView) findViewById(R.id.host_btn_preview);
        gridView = (GridView) findViewById(R.id.host_gridview);
        // A transparent selector (color 0) hides the default grid press highlight.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new ImageGridAdapter(mContext, imageItems, showCamera,this);
        gridView.setAdapter(adapter);

        dimView = findViewById(R.id.host_bg_dim);

        // Dereferences finishButton, so setTitleBar must already have assigned it.
        refreshFinishButton();

        setListeners();

    }

    final void openCamera() {
        // Request code 10 must match the check in catchPhoto, or the captured photo is ignored.
        Uri imgUri = FileProviderUtil.fromFile(ToolUtil.getTempImageFile(tempImageName));
        DeviceUtil.checkCameraPermissonAndGoCamera(mActivity, imgUri, 10);
    }

    @Override
    protected void onNoContentButtonClick(View button) {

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
    protected void loadData() {
        checkPermission(new PermissionResultMap(this), new PermissionCallback(this));
    }

    @Override
    public void canceled() {

    }

    @Override
    public void catchPhoto(int requestCode, Intent data) {
        // Acts only when the camera option is on. The item is added even when the temp file is
        // null, and then it has no path.
        if (requestCode == 10 && showCamera){
            ImgItem sImgItem = new ImgItem();
            if (ToolUtil.getTempImageFile(tempImageName) != null){
            sImgItem.setPath(ToolUtil.getTempImageFile(tempImageName).getAbsolutePath());}
            selectedItems.add(sImgItem);
            // Keeps the captured item from being cleared in onDestroy if a back press was also
            // recorded.
            clearOnDestroy = false;
            finishFragment();
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38388;
        super.onMyResume();

        // Registers for photo callbacks such as catchPhoto; onDestroyView undoes this.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addPhotoActionListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity()!=null && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).removePhotoActionListener(this);
        }

        // Detaching the listener stops the adapter from calling onSelectChanged after the views
        // are gone.
        if (adapter!= null && adapter instanceof ImageGridAdapter) {
            ((ImageGridAdapter)adapter).setSelectChangedListener(null);
        }
        super.onDestroyView();

    }

    @Override
    public boolean onBackPressed() {
        // Recorded so onDestroy can tell a back press from a confirm and discard the selection.
        backPressed = true;
        return super.onBackPressed();
    }


    static final void handleClick(ImageMultiPickFragment fragment, View v) {

        // OneClickHelper filters rapid repeated clicks; a rejected click does nothing.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.host_btn_preview) {
            // Opens the preview at index 0 over the current selection, passing the cap and label
            // so the zoom page can confirm on its own.
            BaseFragment2 fragment2 = ImageMultiPickZoomFragment.newInstanceWithConfirm(fragment.finishInZoom, 0,
                    fragment.selectedItems.size(), fragment.canAddSize, fragment.selectedItems, fragment.confirmActionLabel);

            fragment2.setCallbackFinish(fragment);
            fragment.startFragment(fragment2, v);
        } else if (id == R.id.host_btn_select_bucket) {
            // Toggles the bucket popup. It is built lazily on first use and reused afterwards, and
            // a second tap while showing dismisses it.
            if (fragment.bucketPopup == null || !fragment.bucketPopup.isShowing()) {
                if (fragment.bucketPopup == null) {
                    fragment.bucketPopup = fragment.new BucketPopupWindow(fragment.getActivity(), fragment.gridView, fragment.buckets);
                } else {
                    fragment.bucketPopup.setFocusable(true);
                }
                // The dim overlay is shown here; hiding it is left to the popup's dismiss
                // listener.
                fragment.dimView.setVisibility(View.VISIBLE);
                BucketPopupWindow popup = fragment.bucketPopup;
                GridView parent = fragment.gridView;
                int offsetY = BaseUtil.dp2px(fragment.mContext, 50.0F);

                // Gravity 80 is Gravity.BOTTOM, so the popup sits at the bottom of the window,
                // lifted 50dp above its lower edge.
                popup.showAtLocation(parent, 80, 0, offsetY);

                return;
            }

            fragment.bucketPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(this, v);
    }

    @Override
    public void onDestroy() {
        // Only a back press without a camera capture or confirm empties the list, so the caller
        // receives an empty result when the user backs out.
        if (clearOnDestroy && backPressed) {
            selectedItems.clear();
        }

        setFinishCallBackData(selectedItems);
        super.onDestroy();
    }

    @Override
    protected void setTitleBar(TitleBar mTitleBar) {
        super.setTitleBar(mTitleBar);
        // Swaps the default back action for one bound to FinishClickListener.
        mTitleBar.removeView("back");
        mTitleBar.addAction(TitleBar.ActionType.BACK(), new FinishClickListener(this));
        AutoTraceHelper.bindData(mTitleBar.getActionView("back"), (Object) "");

        TitleBar.ActionType finishAction = new TitleBar.ActionType("tagFinish", 0x1, R.string.host_imge_picker_finish, 0, R.drawable.host_titlebar_send_btn_text_color1, TextView.class);
        finishAction.setFontSize(16);
        mTitleBar.addAction(finishAction, new CloseClickListener(this));
        AutoTraceHelper.bindData(mTitleBar.getActionView("tagFinish"), (Object) "");
        mTitleBar.update();
        // Read only after update() so the action view exists; refreshFinishButton relies on this
        // field.
        finishButton = (TextView) mTitleBar.getActionView("tagFinish");
    }

    @Override
    public void onFinishCallback(Class<?> cla, int requestCode, Object... args) {
        // A single list argument means the preview closed normally, so the selection is merged and
        // the grid and button redrawn.
        if (cla == ImageMultiPickZoomFragment.class && args != null && args.length == 1 && args[0] instanceof List) {
            syncSelection((List) args[0]);
            adapter.notifyDataSetChanged();
            refreshFinishButton();
        }
        else if (cla == ImageMultiPickZoomFragment.class && args != null && args.length == 2 && args[0] instanceof List && args[1] instanceof Boolean && (Boolean) args[1]) {
            clearOnDestroy = false;
            syncSelection((List) args[0]);
            finish();
        }
    }

    // Applies the selection state of the given items to the "all" bucket and the selected list
    private void syncSelection(List<ImgItem> args) {
        // Throws IndexOutOfBoundsException if buckets is empty, since it reads the first bucket.
        if (args == null) {
            return;
        }

        int size = args.size();
        ImgBucket firstBucket = buckets.get(0);
        int firstBucketSize = firstBucket.getImageList().size();

        // Nested scan, images in args times images in the first bucket, matching by equals and
        // stopping at the first match for each argument. Example: an item returned with selected
        // false is unselected in the bucket and removed from selectedItems. If returned with
        // selected true, it is added once and the contains check prevents duplicates.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < firstBucketSize; j++) {
                if (j < firstBucket.getImageList().size() && i < args.size() && firstBucket.getImageList().get(j) != null && args.get(i) != null && firstBucket.getImageList().get(j).equals(args.get(i))) {
                    ((ImgItem) firstBucket.getImageList().get(j)).setSelected(((ImgItem) args.get(i)).isSelected());
                    if (((ImgItem) args.get(i)).isSelected()) {
                        ((ImgItem) firstBucket.getImageList().get(j)).setSelected(true);
                        if (!selectedItems.contains(args.get(i))) {
                            selectedItems.add((ImgItem) args.get(i));
                        }
                    }
                    else {
                        ((ImgItem) firstBucket.getImageList().get(j)).setSelected(false);
                        selectedItems.remove(args.get(i));
                    }

                    break;
                }
            }
        }
    }


    @Override
    public void onSelectChanged(int position) {
        // Out-of-range positions are ignored. For example, position 5 with 5 images fails because
        // 5 + 1 > 5.
        if (position < 0 || position + 1 > imageItems.size()) {
            return;
        } else {
            ImgItem item = imageItems.get(position);
            if (item.isSelected()) {
                item.setSelected(false);
                selectedItems.remove(item);
            } else {
                // Example: with canAddSize 3 and three items selected, a fourth tap shows the
                // toast and returns before the button or cell is redrawn.
                if (selectedItems.size() < canAddSize) {
                    item.setSelected(true);
                    selectedItems.add(item);
                } else {
                    CustomToast.showFailToast("最多选择" + canAddSize + "张图片");
                    return;
                }
            }

            refreshFinishButton();

            if (gridView != null) {
                // Grid positions are one ahead of imageItems indices when showCamera is set,
                // matching the showCamera flag handed to the adapter.
                int pos = showCamera ? position+1 : position;
                int first = gridView.getFirstVisiblePosition();
                int last = gridView.getLastVisiblePosition();

                // Only a visible cell is redrawn in place; an off-screen cell picks up the new
                // state when it is next bound.
                if (pos < first || pos > last) return;

                View view = gridView.getChildAt(pos - first);
                adapter.updateViewItem(view,pos);
            }
        }
    }

    /**
     * Bucket picker popup tied to this fragment; its click, key, touch and dismiss listeners each
     * receive both the popup and the fragment.
     */
    public class BucketPopupWindow extends PopupWindow {

        final ImageMultiPickFragment fragment = ImageMultiPickFragment.this;
        final ListView bucketListView;
        final BucketAdapter bucketAdapter;

        public BucketPopupWindow(Context context, View parent, List<ImgBucket> buckets) {
            super(context, null, R.style.host_popup_window_animation_fade);

            View popupView = View.inflate(context, R.layout.host_item_bucket_popup, null);
            bucketListView = (ListView) popupView.findViewById(R.id.main_listview_popup);
            // The adapter receives the same buckets list the fragment holds, including the "all"
            // bucket at index 0 once it is added.
            bucketAdapter = new BucketAdapter(context, buckets);
            bucketListView.setAdapter(bucketAdapter);
            bucketListView.setOnItemClickListener(new BucketItemClickListener(this, ImageMultiPickFragment.this, buckets, context));
            bucketListView.setOnKeyListener(new ImageMultiPickPopupKeyListener(this, ImageMultiPickFragment.this));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Integer division happens before the multiply. A screen height of 1000 gives 333 * 2
            // = 666 pixels.
            int windowHeight = BaseUtil.getScreenHeight(context) / 3 * 2;
            setHeight(windowHeight);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(popupView);
            setAnimationStyle(R.style.host_popup_window_animation_fade);
            update();
            getContentView().setOnTouchListener(new ImageMultiPickPopupTouchListener(this, ImageMultiPickFragment.this));
            setOnDismissListener(new ImageMultiPickPopupDismissListener(this, ImageMultiPickFragment.this));
        }
    }

    /**
     * Linear search returning the first bucket whose name matches, or null when none does;
     * TextUtils.equals treats two null names as equal.
     */
    ImgBucket findBucketByName(List<ImgBucket> buckets, String name) {

        for (ImgBucket bucket : buckets) {
            if (TextUtils.equals(bucket.getBucketName(), name)) {
                return bucket;
            }
        }

        return null;
    }

    private void setListeners() {
        previewButton.setOnClickListener(this);
        bucketButton.setOnClickListener(this);
        AutoTraceHelper.bindData((View) previewButton, (Object) "");
        AutoTraceHelper.bindData((View) bucketButton, (Object) "");
        // Grid item clicks go to ItemClickListener, while selection toggles reach this fragment
        // through the adapter's onSelectChanged callback.
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    private void refreshFinishButton() {
        // Preview and finish are usable only with at least one image selected.
        previewButton.setEnabled(selectedItems.size() != 0);
        finishButton.setEnabled(selectedItems.size() != 0);

        if(selectedItems.size() == 0){
            finishButton.setTextColor(Color.parseColor("#bdc6d6"));
        } else {
            finishButton.setTextColor(Color.parseColor("#000000"));
        }

        // Without a custom label the count is shown, for example "完成  (2/9)" for two selected out
        // of a cap of 9; the concatenation leaves two spaces before the bracket.
        if (TextUtils.isEmpty(confirmActionLabel)) {
            finishButton.setText("完成 " + " (" + selectedItems.size() + "/" + canAddSize + ")");
        }
        else {
            finishButton.setText(confirmActionLabel);
        }
    }
}
