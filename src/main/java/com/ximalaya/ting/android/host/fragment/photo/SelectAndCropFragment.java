/*
 * Lets the user pick one local photo or take one with the camera, then opens a square crop screen
 * with a circular dimmed mask for it. Each path that chooses a photo calls bindClickListeners
 * after setting or merging selectedItems: a grid tap, a camera result, the complete button, or a
 * confirmed preview. bindClickListeners crops the first selected item into a new temp file.
 * CropCallback then rewrites that item's path and finishes the fragment, and onDestroyView reports
 * selectedItems to the finish callback.
 */
package com.ximalaya.ting.android.host.fragment.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.adapter.LocalPhotoGridAdapter;
import com.ximalaya.ting.android.host.fragment.ImageCropFragment;
import com.ximalaya.ting.android.host.fragment.ImagePickZoomFragment;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public class SelectAndCropFragment extends SelectLocalPhotoFragment implements View.OnClickListener {

    /**
     * The size and toast text travel in the arguments bundle under fixed keys, while the finish
     * callback is stored on the instance.
     */
    public static BaseFragment newInstance(int canAddSize, String imageToastText, IFragmentFinish callbackFinish) {
        Bundle args = new Bundle();
        args.putInt("can_add_size", canAddSize);
        args.putString("extra_image_toast_text", imageToastText);
        SelectAndCropFragment fragment = new SelectAndCropFragment();
        fragment.setArguments(args);
        fragment.setCallbackFinish(callbackFinish);
        return fragment;
    }

    @Override
    public void catchPhoto(int requestCode, Intent data) {
        // Only request code 10 is acted on, and only while the camera cell is shown, so other
        // results are ignored.
        if (requestCode == 10) {
            if (showCamera) {
                ImgItem temp = new ImgItem();
                File f = ToolUtil.getTempImageFile(tempPhotoPath);
                if (f != null) {
                    temp.setPath(f.getPath());
                } else {
                    // If no temp file comes back, there is no photo to crop.
                    return;
                }
                // The camera photo replaces any earlier selection, leaving exactly one item to
                // crop.
                selectedItems.clear();
                selectedItems.add(temp);
                bindClickListeners();
            }
        }
    }

    @Override
    protected void refreshCompleteState() {
        // Both buttons become enabled once at least one photo is selected and stay disabled with
        // zero.
        previewView.setEnabled(selectedItems.size() != 0);
        completeView.setEnabled(selectedItems.size() != 0);
        completeView.setText("完成");
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        // Replaces any listener super.initUi set on the complete button with one that starts the
        // crop.
        completeView.setOnClickListener(new CropClickListener(this));
        findViewById(R.id.dynamic_layout_bottom).setVisibility(View.GONE);
    }

    /**
     * Precondition: selectedItems is not empty, since get(0) throws on an empty list. The output
     * name is the current time in milliseconds followed by tempPhotoPath. For example, time 123
     * and tempPhotoPath "x.jpg" give "123x.jpg".
     */
    protected void bindClickListeners() {
        ImgItem src = selectedItems.get(0);

        Uri originUri = FileProviderUtil.fromFile(new File(src.getPath()));
        final File temp = ToolUtil.getTempImageFile(System.currentTimeMillis() + tempPhotoPath);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        // Output is JPEG at quality 90, capped at 640 by 640 pixels, and the 1:1 ratio below makes
        // it square.
        options.withMaxResultSize(640, 640);
        options.setShowCropGrid(false);
        options.setShowCropFrame(false);
        // With grid and frame hidden and a circular dimmed layer, the user frames a round picture
        // inside the square output.
        options.setCircleDimmedLayer(true);
        UCrop uCrop = UCrop.of(originUri, Uri.fromFile(temp))
                .withAspectRatio(1.0f, 1.0f)
                .withOptions(options);
        ImageCropFragment fragment = ImageCropFragment.newInstance(uCrop.getCropOptionsBundle(), new CropCallback(this, src, temp));
        // When newInstance returns null, no crop screen opens and no tracking event is sent.
        if (fragment != null) {
            new UserTracking().setItem("专辑封面裁剪页").statIting("event", "viewItem");
            fragment.setViewClickListener(new CropViewClickListener(this));
            FragmentNavigator.startFragment2(fragment);
        }
    }

    @Override
    protected String[] getPermissions() {
        // Overrides the parent's list with three image file extensions.
        return new String[]{"jpg", "png", "jpeg"};
    }

    @Override
    public void onDestroyView() {
        // Finish data is set before super tears the view down. The callback then fires once and is
        // cleared, so a repeat call reports nothing.
        setFinishCallBackData();
        super.onDestroyView();
        if (mCallbackFinish != null) {
            // After a finished crop the selection holds the cropped file path, and an empty string
            // is sent as the second value.
            mCallbackFinish.onFinishCallback(SelectAndCropFragment.class, fid, new Object[]{selectedItems, ""});
            mCallbackFinish = null;
        }
    }

    @Override
    public void onFinishCallback(Class<?> cls, int callbackId, Object... params) {
        // Only results from ImagePickZoomFragment count. One List parameter merges that selection,
        // redraws the grid and refreshes the buttons. Two parameters with Boolean true second
        // merge the first and go straight to cropping. Any other shape is ignored.
        if (ImagePickZoomFragment.class == cls && params != null) {
            if (params.length == 1) {
                if (params[0] instanceof List) {
                    mergeSelection((List<ImgItem>) params[0]);
                    gridAdapter.notifyDataSetChanged();
                    refreshCompleteState();
                }
            } else if (params.length == 2) {
                if (params[1] instanceof Boolean) {
                    if ((Boolean) params[1]) {
                        mergeSelection((List<ImgItem>) params[0]);
                        bindClickListeners();
                    }
                }
            }
        }
    }

    @Override
    protected void handleItemClick(View view, int position) {
        // With the camera shown, grid position 0 is the camera cell and photos sit one place
        // later, so position 3 maps to allItems index 2.
        if (showCamera) {
            if (position == 0) {
                selectedItems.clear();
                // The selection is emptied before launching, and catchPhoto adds the new photo
                // when the camera returns.
                launchCamera();
            } else {
                ImgItem src = allItems.get(position - 1);
                selectedItems.clear();
                // A tap replaces the selection with this one photo and opens the crop screen at
                // once.
                selectedItems.add(src);
                bindClickListeners();
            }
        } else {
            ImgItem src = allItems.get(position);
            selectedItems.clear();
            selectedItems.add(src);
            bindClickListeners();
        }
    }

    @Override
    public LocalPhotoGridAdapter createGridAdapter(Context context, List<ImgItem> imgItems, boolean showCamera, LocalPhotoGridAdapter.OnSelectChangedListener selectChangedListener) {
        // Supplies the single-pick adapter, which hides each cell's selected marker.
        return new SinglePhotoAdapter(context, imgItems, showCamera, selectChangedListener);
    }
}
