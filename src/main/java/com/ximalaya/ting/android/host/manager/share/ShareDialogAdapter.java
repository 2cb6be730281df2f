/*
 * Binds a list of share targets to grid cells in the share dialog. buildHolder creates a
 * ShareItemViewHolder for each inflated cell; bindViewDatas fills in the icon, an optional corner
 * badge and the title; taps go to an optional IHandleClick together with the whole list. The icon
 * depends on orientation. In portrait, on pads or with a non-Activity context, each type keeps its
 * own icon and may gain a badge from remote configuration. A phone Activity in landscape swaps
 * known targets to landscape drawables. compactIcons and the badge flag are adapter-wide state
 * read during holder creation and binding.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.view.image.TouchableImageView;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class ShareDialogAdapter extends HolderAdapter<AbstractShareType> {
    /**
     * Set only by the constructor and read when each holder is built. When true, the icon is
     * resized to 44 dp square.
     */
    private boolean compactIcons;
    /**
     * Null until setClickHandler is called. While it is null, onClick drops taps, and
     * clearClickHandler returns the adapter to that state.
     */
    private IHandleClick handleClick;
    /**
     * False by default. Only after setShowShareBoardImages(true) do the weixin, weixinGroup and QR
     * cells look up a remote corner badge.
     */
    private boolean shareShowBoardThings = false;
    /**
     * Holds the list passed to the constructor. onClick hands this reference to the handler
     * alongside the clicked position.
     */
    private List<AbstractShareType> shareTypes;

    public interface IHandleClick {
        void onItemClick(View view, AbstractShareType abstractShareType, int i, List<AbstractShareType> list);
    }

    /**
     * Declared as an inner, non-static class so its constructor can read the enclosing adapter's
     * compactIcons.
     */
    class ShareItemViewHolder extends BaseViewHolder {
        ImageView corner;
        final TextView title;
        final TouchableImageView view;

        public ShareItemViewHolder(View itemView) {
            this.title = (TextView) itemView.findViewById(R.id.main_group_share_title);
            this.view = (TouchableImageView) itemView.findViewById(R.id.main_group_share_img);
            // corner starts with whatever visibility the layout declares. bindViewDatas sets it
            // visible only when a badge URL is found, and no branch here sets it back.
            this.corner = (ImageView) itemView.findViewById(R.id.host_group_share_corner);
            if (ShareDialogAdapter.this.compactIcons) {
                // The existing LayoutParams are changed in place, so the layout's other params are
                // kept. Calling setLayoutParams afterward makes the view request a layout with the
                // new size.
                ViewGroup.LayoutParams params = this.view.getLayoutParams();
                params.width = BaseUtil.dp2px(this.view.getContext(), 44.0f);
                params.height = BaseUtil.dp2px(this.view.getContext(), 44.0f);
                this.view.setLayoutParams(params);
            }
        }
    }

    /**
     * compactIcons must be fixed here, because holders read it as they are created and there is no
     * setter.
     */
    public ShareDialogAdapter(Context context, List<AbstractShareType> shareTypes, boolean compactIcons) {
        super(context, shareTypes);
        this.compactIcons = compactIcons;
        this.shareTypes = shareTypes;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        return new ShareItemViewHolder(convertView);
    }

    @Override
    public int getConvertViewId() {
        // This layout must contain the title, image and corner ids that ShareItemViewHolder looks
        // up.
        return R.layout.host_item_panel_share_grid;
    }

    public void setClickHandler(IHandleClick handleClick) {
        this.handleClick = handleClick;
    }

    public void clearClickHandler() {
        this.handleClick = null;
    }

    /**
     * Read only in bindViewDatas, so a change takes effect for cells bound afterward. Cells
     * already on screen keep their current badge until rebound.
     */
    public void setShowShareBoardImages(boolean shareShowBoardThings) {
        this.shareShowBoardThings = shareShowBoardThings;
    }

    @Override
    public void onClick(View view, AbstractShareType abstractShareType, int position, BaseViewHolder holder) {
        // With no handler attached the tap is ignored. The handler receives the whole share list
        // together with the position of the tapped entry.
        if (this.handleClick != null) {
            this.handleClick.onItemClick(view, abstractShareType, position, this.shareTypes);
        }
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, AbstractShareType type, int position) {
        ShareItemViewHolder viewHolder = (ShareItemViewHolder) holder;
        // The type's own icon is set first, and the landscape chain below may replace it.
        viewHolder.view.setImageResource(type.getIconResId());
        // This branch runs when the context is not an Activity, the Activity is not in landscape,
        // or the device is a pad. Only a phone Activity in landscape reaches the landscape chain.
        // For example, a tablet in landscape keeps the normal icon and can still show badges.
        if (!(this.context instanceof Activity) || !DeviceUtil.isLandscape((Activity) this.context) || PadAdaptUtil.isPad(this.context)) {
            // Corner badge images for share targets come from the remote "toc" configuration.
            String shareBoardImage;
            // getEnName() is dereferenced with no null check, so every share type bound here must
            // report a non-null English name.
            if (type.getEnName().equals("weixin") && this.shareShowBoardThings) {
                // The key falls back to the default when absent. The check below shows the badge
                // only when the result is neither empty nor null.
                shareBoardImage = ConfigureCenter.getInstance().getString("toc", "shareBoardWechat", "");
                if (!TextUtils.isEmptyOrNull(shareBoardImage)) {
                    viewHolder.corner.setVisibility(0);
                    ImageManager.from(this.context).displayImage(viewHolder.corner, shareBoardImage, -1);
                }
            } else if (type.getEnName().equals("weixinGroup") && this.shareShowBoardThings) {
                shareBoardImage = ConfigureCenter.getInstance().getString("toc", "shareBoardMoment", "");
                if (!TextUtils.isEmptyOrNull(shareBoardImage)) {
                    viewHolder.corner.setVisibility(0);
                    ImageManager.from(this.context).displayImage(viewHolder.corner, shareBoardImage, -1);
                }
            } else if (ShareConstants.ShareDestType.TYPE_QR.getEnName().equals(type.getEnName()) && this.shareShowBoardThings) {
                shareBoardImage = ConfigureCenter.getInstance().getString("toc", "shareBoardPoster", "");
                if (!TextUtils.isEmptyOrNull(shareBoardImage)) {
                    viewHolder.corner.setVisibility(0);
                    ImageManager.from(this.context).displayImage(viewHolder.corner, shareBoardImage, -1);
                }
            }
        } else if (type.getEnName().equals("qq")) {
            viewHolder.view.setImageResource(R.drawable.share_sv_main_share_qq_friend_land);
        } else if (type.getEnName().equals("qzone")) {
            viewHolder.view.setImageResource(R.drawable.share_sv_main_share_qq_zone_land);
        } else if (type.getEnName().equals("tSina")) {
            viewHolder.view.setImageResource(R.drawable.share_sv_main_share_weibo_land);
        } else if (type.getEnName().equals("weixinGroup")) {
            viewHolder.view.setImageResource(R.drawable.share_sv_main_share_weixin_circle_land);
        } else if (type.getEnName().equals("weixin")) {
            viewHolder.view.setImageResource(R.drawable.share_sv_main_share_weixin_land);
        } else if (type.getEnName().equals("tingZone")) {
            viewHolder.view.setImageResource(R.drawable.host_share_ting_land);
        } else if (type.getEnName().equals("xmGroup")) {
            viewHolder.view.setImageResource(R.drawable.host_share_group_land);
        } else if (type.getEnName().equals("qrcode")) {
            viewHolder.view.setImageResource(R.drawable.host_share_qr_land);
        } else if ("dingTalk".equals(type.getEnName())) {
            viewHolder.view.setImageResource(R.drawable.host_share_dingtalk_land);
        }
        // Title, click wiring and trace data are bound for every cell, whichever branch was taken
        // above.
        viewHolder.title.setText(type.getTitle());
        setClickListener(viewHolder.view, type, position, holder);
        AutoTraceHelper.bindData(viewHolder.view, type);
    }
}
