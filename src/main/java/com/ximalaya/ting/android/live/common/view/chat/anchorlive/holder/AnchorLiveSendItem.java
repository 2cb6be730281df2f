/*
 * Base for chat items whose message can be sent from the device and so carries a send status. The
 * constructor looks up a status icon and a progress bar in the item layout. updateSendStatus
 * switches their visibility from the message's status, and bindData attaches a click listener to
 * the icon so that taps are reported as fail-flag clicks. Subclasses call updateSendStatus
 * themselves during their own binding.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorSendMessage;

/**
 * 包含发送状态的文本消息
 * see at {@link AnchorLiveTextItem}
 */
public abstract class AnchorLiveSendItem<T extends IAnchorLiveMessage> extends AnchorLiveBaseViewItem<T> {
    /**
     * May be null when the subclass layout has no such view; updateSendStatus and bindData both
     * check for that.
     */
    protected ImageView statusIcon;
    protected ProgressBar progressBar;

    public AnchorLiveSendItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
        statusIcon = (ImageView) findViewById(R.id.live_send_status);
        progressBar = (ProgressBar) findViewById(R.id.live_progress);
    }

    /**
     * 根据发送状态切换进度条和状态图标的显示
     * @param msg 消息
     */
    protected void updateSendStatus(T msg) {
        // If either view is missing from the layout, nothing is changed; a debug-only toast
        // reports it instead.
        if (progressBar == null || statusIcon == null) {
            CustomToast.showDebugFailToast("setSendStatus failed!");
            return;
        }
        IAnchorSendMessage message = null;
        // Messages that do not implement IAnchorSendMessage have no send status, so their views
        // are left as they are.
        if (msg instanceof IAnchorSendMessage) {
            message = (IAnchorSendMessage) msg;
        }
        if (message == null) {
            return;
        }
        // Status 2 shows only the failure icon, 1 hides both views, 0 shows only the progress bar,
        // and any other value goes to hideViews for both.
        switch (message.getSendStatus()) {
            case 2:// 显示失败标记
                progressBar.setVisibility(View.INVISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressBar.setVisibility(View.INVISIBLE);
                statusIcon.setVisibility(View.INVISIBLE);
                break;
            case 0:// 正在发送
                progressBar.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                UIStateUtil.hideViews(progressBar, statusIcon);
                break;
        }
    }

    @Override
    public void bindData(T data, int position) {
        super.bindData(data, position);
        // Rebuilt on each bind so that a recycled item reports the message it now shows, not an
        // earlier one.
        if (statusIcon != null) {
            statusIcon.setOnClickListener(new FailFlagClickListener(this, data));
        }
    }
}
