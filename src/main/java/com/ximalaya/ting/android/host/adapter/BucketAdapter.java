/*
 * Lists image buckets, showing each bucket's name, its image count and a cover thumbnail taken
 * from its first image. buildHolder finds and configures the views once for each row view, and
 * bindViewDatas fills them for each position. Taps do nothing here.
 */
package com.ximalaya.ting.android.host.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

public class BucketAdapter extends HolderAdapter<ImgBucket> {

    public BucketAdapter(Context context, List<ImgBucket> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.coverIv = (ImageView) convertView.findViewById(R.id.iv_cover);
        holder.coverIv.setTag(R.id.framework_default_in_src, true);
        holder.coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleTv = (TextView) convertView.findViewById(R.id.host_tv_title);
        holder.countTv = (TextView) convertView.findViewById(R.id.main_tv_count);
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.host_item_bucket_list;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, ImgBucket object, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null bucket name is shown as empty text.
        viewHolder.titleTv.setText(object.getBucketName() == null ? "" : object.getBucketName());
        // The count is followed by a fixed unit character.
        viewHolder.countTv.setText(object.getCount() + "张");
        // With no images the method returns before reaching the cover, so the cover view is left
        // as it was.
        if (object.getImageList().isEmpty()) {
            return;
        }
        // The cover uses the first image's thumbnail path and falls back to its full path when the
        // thumbnail path is null or empty.
        String cover = object.getImageList().get(0).getThumbPath();
        if (TextUtils.isEmpty(cover)) {
            cover = object.getImageList().get(0).getPath();
        }

        // The chosen path gets a file prefix and is loaded at 60dp by 60dp, with the default album
        // drawable as the placeholder.
        ImageManager.from(context).displayImage(viewHolder.coverIv, ToolUtil.addFilePrefix(cover), R.drawable.host_default_album_145,
                BaseUtil.dp2px(context, 60), BaseUtil.dp2px(context, 60));

    }

    @Override
    public void onClick(View convertView, ImgBucket object, int position, BaseViewHolder holder) {

    }

    private class ViewHolder extends BaseViewHolder {
        private ImageView coverIv;
        private TextView countTv;
        private TextView titleTv;
    }
}
