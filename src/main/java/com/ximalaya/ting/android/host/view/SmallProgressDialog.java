/*
 * A small centered progress dialog that inflates one of two layouts and shows a message, an
 * optional custom spinner drawable, a hint, a percentage or a picture. The constructors only store
 * settings; onCreate builds the view once through createContentView, which also caches the child
 * views. The setters write to those cached views when they exist. Calls made before the dialog is
 * created either wait for createContentView (message, drawable) or are dropped (hint, picture,
 * percent).
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;

public class SmallProgressDialog extends XmBaseDialog {

    public static final String DEFAULT_MESSAGE = "正在加载";
    public static final String ALT_MESSAGE = "正在处理";
    public static final String LOCAL_SAVE_MESSAGE = "正在保存到本地";
    /**
     * 0 selects the default layout; CENTER_STYLE selects the centered layout in createContentView.
     */
    private int style = 0;
    public static final int CENTER_STYLE = 1;

    private TextView progressTextView;
    private ProgressBar progressBar;
    private TextView hintView;
    private ImageView picView;
    private String message;
    private Context context;
    private ViewGroup contentView;
    private int indeterminateDrawableRes = 0;// 进度圈的 drawable 资源 id
    private boolean cancelableOnTouchOutside = false;

    public SmallProgressDialog(Context context) {
        this(context, DEFAULT_MESSAGE, 0);
    }

    public SmallProgressDialog(Context context, int style) {
        this(context, "", 0);
        // style is assigned after the delegated constructor has run, so here it only steers the
        // layout choice; the message stays empty and no text is written to the message view.
        this.style = style;
    }

    public SmallProgressDialog(Context context, String message, int indeterminateDrawableRes) {
        super(context, R.style.host_bottom_action_dialog);
        this.context = context;
        this.message = message;
        if (style == CENTER_STYLE) {
            this.message = LOCAL_SAVE_MESSAGE;
        }
        this.indeterminateDrawableRes = indeterminateDrawableRes;
    }

    public SmallProgressDialog(Context context, String message, int indeterminateDrawableRes, boolean cancelableOnTouchOutside) {
        super(context, R.style.host_bottom_action_dialog);
        this.context = context;
        this.message = message;
        this.indeterminateDrawableRes = indeterminateDrawableRes;
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    /**
     * Inflates on the first call only and returns the cached tree afterwards, so the message and
     * drawable given to the constructors are applied once here and later changes must go through
     * the setters.
     */
    private ViewGroup createContentView() {
        if (contentView == null) {
            int layoutId = R.layout.host_layout_small_progress_dialog;
            if (style == CENTER_STYLE) {
                layoutId = R.layout.host_layout_small_progress_dialog_center;
            }
            contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            // An empty or null message leaves the layout's message view as inflated.
            if (!TextUtils.isEmpty(message)) {
                TextView tv = (TextView) contentView.findViewById(R.id.host_progress_message);
                tv.setText(message);
            }

            // Resource ids of 0 or below keep the progress bar's existing drawable.
            if (indeterminateDrawableRes > 0) {
                ((ProgressBar) contentView.findViewById(R.id.host_progress_bar)).setIndeterminateDrawable(context.getResources().getDrawable(indeterminateDrawableRes));
            }

            // These references stay null until this method runs, which makes setHintText,
            // showPicture and setProgressPercent do nothing before onCreate.
            progressBar = (ProgressBar) contentView.findViewById(R.id.host_progress_bar);
            progressTextView = (TextView) contentView.findViewById(R.id.host_tv_progress);
            hintView = (TextView) contentView.findViewById(R.id.host_progress_hint);
            picView = (ImageView) contentView.findViewById(R.id.host_iv_pic);
        }

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // Sizes the window to wrap its content and centers it, so the dialog hugs the inflated
        // layout in the middle of the screen.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // Comes from the four-argument constructor; the other constructors leave it false.
        setCanceledOnTouchOutside(cancelableOnTouchOutside);
    }

    public void setIndeterminateDrawable2(int indeterminateDrawableRes) {
        // Stored even before the view exists so createContentView picks it up; ids of 0 or below
        // are kept but never applied.
        this.indeterminateDrawableRes = indeterminateDrawableRes;
        if (contentView != null) {
            if (indeterminateDrawableRes > 0) {
                ((ProgressBar) contentView.findViewById(R.id.host_progress_bar)).setIndeterminateDrawable(context.getResources().getDrawable(indeterminateDrawableRes));
            }
        }
    }

    public void setMessage(String message) {
        // Stored for a later inflation and applied now if already inflated; an empty string does
        // not clear text already shown.
        this.message = message;
        if (contentView != null) {
            if (!TextUtils.isEmpty(message)) {
                TextView tv = (TextView) contentView.findViewById(R.id.host_progress_message);
                tv.setText(message);
            }
        }
    }


    public void setHintText(String hintText) {
        // Works only once the view is inflated; the hint becomes visible on the first call and
        // nothing here hides it again.
        if (this.hintView != null) {
            this.hintView.setText(hintText);
            this.hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches from progress to result display by revealing the picture and hiding both the
     * percent text and the spinner; nothing in this class reverses it.
     */
    public void showPicture() {
        if (picView != null) {
            picView.setVisibility(View.VISIBLE);
        }

        if (progressTextView != null) {
            progressTextView.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setProgressPercent(int percent) {
        if (this.progressTextView != null) {
            // No clamping: 42 shows "42%", while 150 or -5 are shown as given.
            this.progressTextView.setText(percent + "%");
        }
    }

}
