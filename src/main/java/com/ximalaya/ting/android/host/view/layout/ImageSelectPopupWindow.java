/*
 * A full-screen bottom popup holding camera, photo and cancel buttons, plus static helpers that
 * check image path lists. The constructor inflates the layout and installs a dismiss listener that
 * also closes the parent dialog. No click handlers are set here, so callers reach the buttons
 * through the getters. openCamera prepares a timestamped target file, starts the camera flow with
 * its content URI, and returns the path for reading the shot later.
 */
package com.ximalaya.ting.android.host.view.layout;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ImageSelectPopupWindow extends PopupWindow
{
    /**
     * Marker entry that both static helpers treat like a null path: it is skipped and not counted
     * as a real item.
     */
    public static final String ADD_DEFAULT = "add_default";
    private FragmentActivity activity;
    private Button cameraButton, photoButton, cancelButton;
    /**
     * Package-private so ImageSelectDismissListener can read it on dismiss; may be null.
     */
    Dialog parentDialog;

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getPhotoButton()
    {
        return photoButton;
    }

    public ImageSelectPopupWindow(FragmentActivity activity,
                                  View view, Dialog parentDialog)
    {
        super(activity, null, R.style.host_popup_window_from_bottom_animation);
        View menuView = View.inflate(activity, R.layout.host_item_img_popupwindow, null);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(menuView);
        setAnimationStyle(R.style.host_popup_window_from_bottom_animation);
        update();
        this.activity = activity;
        this.parentDialog = parentDialog;

        cameraButton = (Button) menuView.findViewById(R.id.main_item_popupwindows_camera);
        photoButton = (Button) menuView.findViewById(R.id.main_item_popupwindows_Photo);
        cancelButton = (Button) menuView.findViewById(R.id.main_item_popupwindows_cancel);

        setOnDismissListener(new ImageSelectDismissListener(this));
    }

    public String openCamera()
    {
        // The name comes from the current time in milliseconds, so each call normally gets a new
        // file under the external storage ting/images folder.
        File f = new File(Environment.getExternalStorageDirectory() + "/ting/images"
                + File.separator + System.currentTimeMillis() + ".jpg");
        // A new path gets its parent folders created so the camera can write there; an existing
        // file with the same name is deleted first.
        if (!f.exists())
        {
            f.getParentFile().mkdirs();
        }
        else
        {
            if (f.exists())
            {
                f.delete();
            }
        }

        Uri uri = FileProviderUtil.fromFile(f);
        DeviceUtil.checkCameraPermissonAndGoCamera(activity, uri, 10);

        // The path is returned right away, but the file exists only after the camera writes it.
        return f.getPath();
    }

    /**
     * Example: ["a", ADD_DEFAULT] has the marker and size 2 > 1, so true; [ADD_DEFAULT] alone
     * gives false; ["a"] gives true.
     */
    public static boolean hasSelectableItems(List<String> urls){
        if(urls == null){
            return false;
        }else if(urls.contains(ADD_DEFAULT) || urls.contains(null)){
            return urls.size() > 1;
        }
        return urls.size() > 0;
    }

    public void setPhotoButton(Button photoButton) {
        this.photoButton = photoButton;
    }
    public void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }



    /**
     * True when every real path has a non-null value in the map, so an empty or marker-only list
     * gives true; a null list or map gives false.
     */
    public static boolean allItemsInMap(List<String> pathList, Map<String, Long> map){
        if(pathList == null || map == null){
            return false;
        }
        for(String path : pathList){
            if(path == null || ADD_DEFAULT.equals(path)){
                continue;
            }
            if(map.get(path) == null){
                return false;
            }
        }
        return true;
    }

    public Button getCameraButton() {
        return cameraButton;
    }

    public void setCameraButton(Button cameraButton) {
        this.cameraButton = cameraButton;
    }

}
