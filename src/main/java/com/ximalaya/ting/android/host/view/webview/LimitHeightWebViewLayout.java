/*
 * Hosts a rich-text web view that is cut to a height limit when its content is taller, with a
 * look-all view that expands it. initView inflates the layout and registers this object as the
 * content-change listener. Each content change posts a ContentMeasureTask, which collapses the web
 * view through applyCollapsedState and shows look-all. Clicking look-all expands the view for
 * good, because lookAllClicked blocks later collapses. setRichContent, the listener setters and
 * the lifecycle methods do nothing once webView is null, whether after onDestroy or after a failed
 * inflation.
 */
package com.ximalaya.ting.android.host.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.RichBean;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.other.RichWebView;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * 将RichWebView 封装在布局文件的RelativeLayout里,
 * 提供设置内容, 监听以及控制所需要高度的方法
 */
public class LimitHeightWebViewLayout extends RelativeLayout implements RichWebView.IContentChangeListener, View.OnClickListener {
    RichWebView webView;
    View lookAllView;
    int limitHeight;
    int contentHeight;
    /**
     * Starts as true because the web view begins unconstrained; applyCollapsedState flips this
     * flag.
     */
    boolean expanded = true;
    private long albumId;
    private LayoutParams layoutParams;
    /**
     * Set once the user expands the view; after that, ContentMeasureTask never collapses it again.
     */
    boolean lookAllClicked = false;

    public LimitHeightWebViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public LimitHeightWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LimitHeightWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * Holds the height from the latest ContentMeasureTask, and is 0 until a measurement has run.
     */
    public int getWebViewContentHeight() {
        return contentHeight;
    }

    public void onDestroy() {
        if (webView == null) {
            return;
        }

        // The web view is detached before it is destroyed, and the field is cleared so later calls
        // hit the null checks.
        removeView(webView);
        webView.destroy();
        webView = null;

    }

    private void initView(Context context) {
        // The default limit is 620 dp converted to pixels; setLookAllLimitHeight can replace it.
        limitHeight = BaseUtil.dp2px(context, 620);
        View view;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.host_layout_limit_web_view, this, true);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        // If inflation fails, webView and lookAllView stay null and the layout stays empty.
        if (null == view) {
            return;
        }
        webView = (RichWebView) view.findViewById(R.id.host_rich_content);
        lookAllView = view.findViewById(R.id.host_look_all);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView.initActionMenu();
        webView.setOnContentChangeListener(this);
        lookAllView.setOnClickListener(this);
        AutoTraceHelper.bindData(lookAllView, (Object) "");
    }

    /**
     * 设置图片点击事件
     */
    public void setOnImageClickListener(RichWebView.IOnImageClickListener imageClickListener) {
        if (webView != null) {
            webView.setOnImageClickListener(imageClickListener);
        }
    }

    /**
     * 设置链接点击事件
     */
    public void setURLClickListener(RichWebView.URLClickListener listener) {
        if (webView != null) {
            webView.setURLClickListener(listener);
        }
    }

    /**
     * @param showHeader 是否显示标题头简介
     */
    public void setRichContent(RichBean richBean, boolean showHeader) {
        if (webView == null) {
            return;
        }
        // A null bean leaves the builder empty, so the web view loads empty content. Without a
        // title, only the content and the bottom marker div are written.
        StringBuilder stringBuilder = new StringBuilder();
        if (richBean != null) {
            if (TextUtils.isEmpty(richBean.title)) {
                stringBuilder.append(richBean.content).append("<div id=\"rich_album_bottom\"></div>");
            } else {
                stringBuilder.append(showHeader ? "<div id=\"rich_album_header\"></div>" : "")
                        .append("<div class=\"rich_album_wrapper\"><div class=\"rich_album_tit-con\"><span class=\"rich_album_title\">")
                        .append(richBean.title)
                        .append("</span></div></div>")
                        .append(richBean.content)
                        .append("<div id=\"rich_album_bottom\"></div>");
            }
        }

        RichWebView.StyleConfig config = new RichWebView.StyleConfig();
        config.textColor = "#666666";
        config.lineHeight = 18;
        config.fontSize = 18;

        ToolUtil.setRichContentToWebView(webView, this.getContext(), stringBuilder.toString(), config);
    }

    @Override
    public void onContentChange() {
        if (this.webView == null) {
            return;
        }
        // The task is posted to the web view's message queue, so measuring runs after this
        // callback returns rather than inside it.
        this.webView.post(new ContentMeasureTask(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.host_look_all) {
            // Acts only while collapsed with look-all visible. The tracking event is sent only
            // when an album id above 0 has been set.
            if (!expanded && lookAllView.getVisibility() == View.VISIBLE) {
                lookAllClicked = true;
                applyCollapsedState(false);

                lookAllView.setVisibility(View.INVISIBLE);
                if (albumId > 0) {
                    new UserTracking().setSrcPage("album").setSrcPageId(albumId).setSrcModule("展开全部").statIting("event", "click");
                }
            }
        }
    }

    /**
     * 是否需要限制高度
     *
     * @param limitState true: (设置最大高度, 折叠) false 不限制
     */
    void applyCollapsedState(boolean limitState) {
        // The web view's own params are cached on first use and reused afterwards; new
        // WRAP_CONTENT params are created only if it has none.
        if (layoutParams == null) {
            layoutParams = (LayoutParams) webView.getLayoutParams();
        }
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The layout changes only when the request differs from the current state. If expanded and
        // limitState are both true, the view collapses to limitHeight. If both are false, it
        // returns to WRAP_CONTENT. Repeated calls with the same request are ignored.
        if (expanded == limitState) {
            this.expanded = !limitState;
            if (limitState) {
                layoutParams.height = limitHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(layoutParams);
        }
    }

    public void resumeWebView() {
        if (webView == null) {
            return;
        }
        webView.onResume();
    }

    public void pauseWebView() {
        if (webView == null) {
            return;
        }
        webView.onPause();
    }

    /**
     * The new limit takes effect on the next collapse; a web view that is already collapsed keeps
     * its old height.
     */
    public void setLookAllLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
    }
}
