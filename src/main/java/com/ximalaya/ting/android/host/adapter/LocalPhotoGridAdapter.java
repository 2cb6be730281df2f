/*
 * Shows local photos in a four-column grid of square cells. An optional camera cell at position 0
 * shifts every data position by one, as getCount and getItem show. The camera cell can be faded,
 * and each photo cell takes its own alpha from its item. Selection is drawn with two colour
 * matrices built in the constructor, and a tap on a photo's selection area goes through onClick,
 * which reports the data-list index to the listener.
 */
package com.ximalaya.ting.android.host.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.io.File;
import java.util.List;

/**
 * 本地相片 grid
 *
 */

public class LocalPhotoGridAdapter extends HolderAdapter<ImgItem> {

    public interface OnSelectChangedListener {
        void onSelectChanged(int position);
    }

    /**
     * 是否可以拍摄
     */
    private boolean mCameraEnable = true;
    private OnSelectChangedListener mListener;
    /**
     * Off by default, and the constructor sets it. When true, position 0 is the camera cell.
     */
    private boolean mShowCamera = false;

    private int selectedNums;
    /**
     * Both matrices are replaced in the constructor. Each bind wraps the shared matrix in a new
     * filter.
     */
    ColorMatrix mNormalMx = new ColorMatrix();
    ColorMatrix mSelectMx = new ColorMatrix();

    public LocalPhotoGridAdapter(Context context, List<ImgItem> list, boolean showCamera, OnSelectChangedListener listener) {
        super(context, list);
        mListener = listener;
        mShowCamera = showCamera;

        mNormalMx = new ColorMatrix();
        // Adds 1 to each of red, green and blue, which leaves unselected photos nearly unchanged.
        mNormalMx.set(new float[]{
                1, 0, 0, 0, 1,
                0, 1, 0, 0, 1,
                0, 0, 1, 0, 1,
                0, 0, 0, 1, 0});

        mSelectMx = new ColorMatrix();
        // Subtracts 60 from each of red, green and blue to darken a selected photo, leaving alpha
        // untouched.
        mSelectMx.set(new float[]{
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -60,
                0, 0, 0, 1, 0});
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.itemView = convertView;
        holder.ivPhoto = (ImageView) convertView.findViewById(R.id.dynamic_iv_photo);
        holder.ivSelected = (ImageView) convertView.findViewById(R.id.dynamic_iv_selected_tag);
        holder.rlSelected = (RelativeLayout) convertView.findViewById(R.id.dynamic_rl_selected_tag);
        holder.ivCamera = (ImageView) convertView.findViewById(R.id.dynamic_image_select_camera);

        //四列，每列宽度相同
        int width = (BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 3) * (4 - 1)) / 4;
        // The width computed above splits the screen into four columns with three 3dp gaps. If 3dp
        // is 9px on a 1080px screen, the width is (1080 - 27) / 4 = 263px after integer division.
        // The camera view and the photo view both get this width and the same height, so cells are
        // square.
        ViewGroup.LayoutParams lpCamera = holder.ivCamera.getLayoutParams();
        lpCamera.width = width;
        lpCamera.height = lpCamera.width;
        holder.ivCamera.setLayoutParams(lpCamera);
        ViewGroup.LayoutParams lp = holder.ivPhoto.getLayoutParams();
        lp.width = width;
        lp.height = lp.width;
        holder.ivPhoto.setLayoutParams(lp);

        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.host_item_local_photo;
    }

    @Override
    public int getCount() {
        if(mShowCamera){
            return super.getCount() + 1;
        }
        return super.getCount();
    }

    @Override
    public Object getItem(int i) {
        if(mShowCamera){
            if(i == 0){
                // No data item sits behind the camera cell, so callers get null at position 0.
                return null;
            }
            return super.getItem(i -1);
        }
        return super.getItem(i);
    }

    /**
     * Takes effect on the camera cell's next bind, which shows it fully opaque when true and at
     * 0.6 alpha when false.
     */
    public void setCameraEnable(boolean cameraEnable) {
        this.mCameraEnable = cameraEnable;
    }

    public void setSelectChangedListener(OnSelectChangedListener listener) {
        mListener = listener;
    }

    public void setSelectedNums(int selectedNums) {
        this.selectedNums = selectedNums;
    }

    /**
     * 更新ItemView
     */
    @Override
    public void updateViewItem(View convertView, int position) {
        // Rebinds one visible cell using the holder from its tag. getItem gives null for the
        // camera cell, and bindViewDatas never reads the item on that branch.
        if (convertView == null || position < 0) {
            return;
        }
        ImgItem baseModel = (ImgItem) getItem(position);
        BaseViewHolder tholder = (BaseViewHolder) convertView.getTag();
        bindViewDatas(tholder, baseModel, position);
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, ImgItem object, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        if (mShowCamera && position == 0) {
            viewHolder.ivCamera.setVisibility(View.VISIBLE);
            viewHolder.rlSelected.setVisibility(View.GONE);
            viewHolder.ivPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.host_image_camera_bg));
            viewHolder.itemView.setAlpha(mCameraEnable ? 1 : 0.6f);
        } else {
            // Prefers the thumbnail when its path is non-empty and the file exists, and otherwise
            // uses the full path. 0 is passed for both size arguments.
            ImageManager.from(context).displayImage(null, viewHolder.ivPhoto, ToolUtil.addFilePrefix(
                    !TextUtils.isEmpty(object.getThumbPath()) && new File(object.getThumbPath()).exists() ? object.getThumbPath() : object.getPath()),
                    R.drawable.host_default_album_145, -1, 0, 0, null, null, false);
            setClickListener(viewHolder.rlSelected, object, position, viewHolder);
            viewHolder.rlSelected.setVisibility(View.VISIBLE);
            viewHolder.ivCamera.setVisibility(View.GONE);
            viewHolder.ivSelected.setImageResource(object.isSelected() ? R.drawable.host_ic_photo_selected : R.drawable.host_ic_photo_unselected);
            if (object.isSelected()) {
                viewHolder.ivPhoto.setColorFilter(new ColorMatrixColorFilter(mSelectMx));
            } else {
                viewHolder.ivPhoto.setColorFilter(new ColorMatrixColorFilter(mNormalMx));
            }
            viewHolder.ivPhoto.postInvalidate();
            // The row's opacity comes from the item, separately from the selection tint.
            viewHolder.itemView.setAlpha(object.getAlpha());
        }
    }

    @Override
    public void onClick(View convertView, ImgItem object, int position, BaseViewHolder holder) {
        if(OneClickHelper.getInstance().onClick(convertView)){
            if (mListener != null) {
                // Converts the adapter position back to a list index, so with the camera shown
                // position 5 is reported as 4. Nothing is reported unless OneClickHelper accepts
                // the click.
                if(mShowCamera){
                    mListener.onSelectChanged(position - 1);
                }else{
                    mListener.onSelectChanged(position);
                }
            }
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public View itemView;
        public ImageView ivPhoto;
        public ImageView ivSelected;
        public RelativeLayout rlSelected;
        public ImageView ivCamera;
    }
}
