/*
 * Lets the user pick a mine-space background image by camera, gallery or GIF picker, then passes
 * the result to an IImageChooseResult. showPickerDialog lists the two options on the top activity,
 * and its item listener leads to the camera or gallery crop flows. Both flows share the crop
 * options from buildCropOptions. GIFs picked in the picker fragment arrive through
 * onFinishCallback. handleChosenImage sends GIF files straight to the callback and compresses
 * other files first.
 */
package com.ximalaya.ting.android.main.common.manager;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.common.CropOptions;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

import java.io.File;

/**
 * Implements IFragmentFinish so the GIF picker fragment can return its selection here.
 */
public class MineSpaceImageChooser implements IFragmentFinish {
    private BaseFragment fragment;
    IImageChooseResult resultCallback;
    String imagePath;
    private boolean cropEnabled = true;
    private String title;
    BottomStyleDialog dialog;

    /**
     * Private; instances come from newInstance.
     */
    private MineSpaceImageChooser(BaseFragment fragment, IImageChooseResult resultCallback, String dialogTitle, boolean cropEnabled) {
        this.fragment = fragment;
        this.resultCallback = resultCallback;
        this.title = dialogTitle;
        this.cropEnabled = cropEnabled;
    }

    final void cropFromCamera() {
        // The crop result goes to a MineSpaceCropCallback bound to this chooser.
        ImageCropUtil.takePhoto(getActivity(), fragment, new MineSpaceCropCallback(this), buildCropOptions());
    }

    final void openGifSelect() {
        // This chooser becomes the picked fragment's finish callback, so the GIF choice comes back
        // through onFinishCallback.
        BaseFragment2 fragment = MainPageRegistry.getInstance().getMainPage().newGifSelectFragment();
        fragment.setCallbackFinish(this);
        FragmentNavigator.startFragment2(fragment);
    }

    final void cropFromGallery() {
        // Gallery picks use the same crop options as the camera flow but report through a
        // MineSpaceCropListener.
        ImageCropUtil.pickImage(getActivity(), fragment, new MineSpaceCropListener(this), buildCropOptions());
    }

    private boolean isHuaweiDevice() {
        return Build.MODEL.toLowerCase().contains("huawei")
                || Build.MANUFACTURER.toLowerCase().contains("huawei")
                || Build.BOARD.toLowerCase().contains("huawei")
                || Build.MODEL.toLowerCase().contains("honour")
                || Build.MANUFACTURER.toLowerCase().contains("honour")
                || Build.BOARD.toLowerCase().contains("honour");
    }

    /**
     * The output is at most 760 by 400, and the 19:10 crop ratio matches that size because 760 /
     * 400 = 1.9 = 19 / 10.
     */
    private CropOptions buildCropOptions() {
        CropOptions.CropOptionsBuilder builder = new CropOptions.CropOptionsBuilder();
        builder.setMaxWidth(760);
        builder.setMaxHeight(400);

        builder.setAspectX(19);
        builder.setAspectY(10);
        return builder.build();
    }


    @Override
    public void onFinishCallback(Class<?> clz, int resultCode, Object... objects) {
        // Only the first result object is used, and only when it is an ImageCropParams; empty,
        // null or other results are ignored.
        if (objects != null && objects.length > 0) {
            Object object = objects[0];
            if (object instanceof ImageCropParams) {
                if (resultCallback != null) {
                    resultCallback.onGifSelect((ImageCropParams) object);
                }
            }
        }
    }

    private void deleteTempFile() {
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static MineSpaceImageChooser newInstance(BaseFragment fragment, IImageChooseResult resultCallback) {
        // Every instance made here has the title "更换背景" and cropEnabled false.
        return new MineSpaceImageChooser(fragment, resultCallback, "更换背景", false);
    }

    public Activity getActivity() {
        // Uses the app's top activity rather than the fragment's, so it may return null when no
        // activity is on top.
        return BaseApplication.getTopActivity();
    }

    public void setResultCallback(IImageChooseResult resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void showPickerDialog() {
        // No dialog is built without an activity to show it on.
        if (getActivity() == null) {
            return;
        }
        BottomDialogBuilder builder = new BottomDialogBuilder(getActivity());
        // The item listener depends on this order: the camera option first, then the gallery
        // option.
        String[] options = new String[]{"拍摄照片","从相册选择"};
        for (String option : options) {
            builder.addItem(option);
        }

        builder.setFlags(Color.parseColor("#80B4B4B7"));
        dialog = builder.create();
        dialog.setOnItemClickListener(new MineSpaceItemClickListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

    public void handleChosenImage(String imagePath) {
        // Nothing is reported unless the user is logged in, and a file that does not exist is
        // ignored.
        if (!UserInfoMannage.hasLogined()) {
            return;
        }

        File outputFile = new File(imagePath);
        if (outputFile.exists()) {
            // A path that contains ".gif" anywhere is passed through uncompressed, which keeps its
            // animation; any other file is compressed first and the result comes back through
            // MineSpaceCompressCallback.
            if (imagePath != null && imagePath.contains(".gif")) {
                if (resultCallback != null) {
                    resultCallback.onImageCompose(Uri.fromFile(outputFile));
                }
            } else {
                BitmapUtils.compressImage(Uri.fromFile(outputFile), true, new MineSpaceCompressCallback(this));
            }
        }
    }

    /**
     * Receives the chosen image: a file URI through onImageCompose, compression start and end
     * events, or GIF crop parameters through onGifSelect.
     */
    public interface IImageChooseResult {
        void onCompressStart();

        void onImageCompose(Uri uri);

        void onCompressEnd();

        void onGifSelect(ImageCropParams cropParams);

    }
}
