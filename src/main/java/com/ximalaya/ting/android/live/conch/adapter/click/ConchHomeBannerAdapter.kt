/*
 * Feeds a banner view with focus pictures: for each page the banner library inflates the layout
 * returned by getLayoutId and calls bindData, which loads the picture's URL into the round image
 * view.
 */
package com.ximalaya.ting.android.live.conch.adapter.click

import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.manager.ImageManager
import com.ximalaya.ting.android.framework.view.image.RoundImageView
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class ConchHomeBannerAdapter : BaseBannerAdapter<ConchRoomListModel.FocusPicture>() {
    override fun bindData(holder: BaseViewHolder<ConchRoomListModel.FocusPicture>?, data: ConchRoomListModel.FocusPicture?, position: Int, pageSize: Int) {
        holder?.let {
            val pictureImage = it.itemView.findViewById<RoundImageView>(R.id.banner_image)
            // A null data item passes a null URL, so only the default focus image is shown; the
            // image loader is built from the application context rather than the item view's.
            ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(pictureImage, data?.pictureUrl, R.drawable.host_default_focus_img)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.live_layout_conch_home_banner_item
    }
}
