/*
 * Shows local images in a three-column grid of square cells, optionally with a camera cell in
 * front of the data. When the camera is shown, getCount adds one and getItem shifts by one, so
 * adapter position p maps to list index p - 1 and position 0 has no item. Each photo cell shows
 * its image with a selection mark and a darker tint when it is selected. A tap on the mark goes
 * through onClick, which reports the list index to the OnSelectChangedListener.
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
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends HolderAdapter<ImgItem> {

    /**
     * Receives the index in the data list, not the adapter position, of the image whose mark was
     * tapped.
     */
    public interface OnSelectChangedListener {
        void onSelectChanged(int position);
    }

    private OnSelectChangedListener mListener;
    /**
     * When true, position 0 is the camera cell and every data position is shifted by one.
     */
    private boolean mShowCamera = true;
    /**
     * 100dp in pixels, passed to the image loader as both width and height for photo cells.
     */
    private final int width;

    public ImageGridAdapter(Context context, List<ImgItem> list, boolean showCamera, OnSelectChangedListener listener) {
        super(context, list);
        mListener = listener;
        mShowCamera = showCamera;
        width = BaseUtil.dp2px(context, 100);
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {

        ViewHolder holder = new ViewHolder();
        holder.imageIv = (ImageView) convertView.findViewById(R.id.host_iv);
        holder.selectedIv = (ImageView) convertView.findViewById(R.id.host_selected_tag);
        holder.selectedRl = (RelativeLayout) convertView.findViewById(R.id.host_rl_selected_tag);
        holder.cameraTv = (TextView) convertView.findViewById(R.id.host_image_select_camera);

        ViewGroup.LayoutParams lp = holder.imageIv.getLayoutParams();
        //计算出控件的宽度，三列
        int width = (BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 1) * (3 + 1)) / 3;
        lp.width = width;

        //高度与宽度相同
        lp.height = lp.width;
        holder.imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageIv.setLayoutParams(lp);

        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.host_item_image;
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
                return null;
            }
            return super.getItem(i -1);
        }
        return super.getItem(i);
    }

    public void setSelectChangedListener(OnSelectChangedListener listener) {
        mListener = listener;
    }


    /**
     * 更新ItemView
     */
    @Override
    public void updateViewItem(View convertView, int position) {
        // Rebinds one visible cell in place, using the holder stored in the view's tag. For the
        // camera cell, bindViewDatas receives null.
        if (convertView == null || position < 0) {
            return;
        }
        ImgItem baseModel = (ImgItem) getItem(position);
        BaseViewHolder tholder = (BaseViewHolder) convertView.getTag();
        bindViewDatas(tholder, baseModel, position);
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, ImgItem object, int position) {

        // The camera cell shows the camera label and background and hides the selection area, and
        // no click listener is attached to it here.
        if(mShowCamera && position == 0){
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.cameraTv.setVisibility(View.VISIBLE);
            viewHolder.selectedRl.setVisibility(View.GONE);
            viewHolder.imageIv.setImageDrawable(context.getResources().getDrawable(R.drawable.host_image_camera_bg));
        }else{

            ViewHolder viewHolder = (ViewHolder) holder;
            // Loads the thumbnail when its path is non-empty and the file exists, and otherwise
            // the full image path.
            ImageManager.from(context).displayImage(null, viewHolder.imageIv, ToolUtil.addFilePrefix(
                    !TextUtils.isEmpty(object.getThumbPath()) && new File(object.getThumbPath()).exists() ? object.getThumbPath() : object.getPath()),
                    R.drawable.host_default_album_145, -1, width, width, null, null, false);

            setClickListener(viewHolder.selectedRl, object, position, viewHolder);
            viewHolder.selectedRl.setVisibility(View.VISIBLE);
            viewHolder.cameraTv.setVisibility(View.GONE);
            viewHolder.selectedIv.setImageResource(object.isSelected() ? R.drawable.host_img_selected_small : R.drawable.host_img_unselected_small);
            ColorMatrix matrix;
            // A selected photo is darkened by subtracting 60 from each of red, green and blue. An
            // unselected photo gets an offset of 1, which leaves its colours nearly unchanged, and
            // alpha is kept in both cases.
            if (object.isSelected()) {
                matrix = new ColorMatrix(new float[]{
                        1, 0, 0, 0, -60,
                        0, 1, 0, 0, -60,
                        0, 0, 1, 0, -60,
                        0, 0, 0, 1, 0});
            } else {
                matrix = new ColorMatrix(new float[]{
                        1, 0, 0, 0, 1,
                        0, 1, 0, 0, 1,
                        0, 0, 1, 0, 1,
                        0, 0, 0, 1, 0});
            }
            viewHolder.imageIv.setColorFilter(new ColorMatrixColorFilter(matrix));
            viewHolder.imageIv.postInvalidate();
        }



    }

    @Override
    public void onClick(View convertView, ImgItem object, int position, BaseViewHolder holder) {
        // The listener is told only when OneClickHelper accepts this click. With the camera shown,
        // adapter position 3 is reported as list index 2.
        if(OneClickHelper.getInstance().onClick(convertView)){
            if (mListener != null) {
                if(mShowCamera){
                    mListener.onSelectChanged(position - 1);
                }else{
                    mListener.onSelectChanged(position);
                }
            }
        }

    }

    private class ViewHolder extends BaseViewHolder {
        private ImageView imageIv;
        private ImageView selectedIv;
        private RelativeLayout selectedRl;
        private TextView cameraTv;
    }
}
