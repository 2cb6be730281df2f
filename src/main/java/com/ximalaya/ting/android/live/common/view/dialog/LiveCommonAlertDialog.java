/*
 * Alert dialog shown through a LiveBaseDialogFragment instead of being a Dialog itself. The
 * constructor fixes the window config. Each show builds a new fragment from layoutId and config
 * with a DialogViewCreatedListener. Once the fragment's view exists, that listener sets the
 * rounded background and calls bindViews, which fills title, content and center text and wires the
 * buttons. The left and cancel views both end in dismiss, while the center button runs
 * centerClickListener; build is left to Builder subclasses.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveCommonAlertDialog {

  protected Context context;

  protected FragmentManager fragmentManager;

  /**
   * title, content and centerText are applied in bindViews. Null or empty values keep the layout's
   * own text.
   */
  protected String title;

  protected String content;

  protected String centerText;

  /**
   * Set on the center button in bindViews. A null value leaves that button with no click listener.
   */
  protected View.OnClickListener centerClickListener;

  /**
   * The chained setters only store values and return this. Because build is abstract, how these
   * fields reach the dialog is up to each subclass.
   */
  public abstract static  class Builder {

    protected Context context;

    protected FragmentManager fragmentManager;

    protected String tag;

    protected String title;

    protected String message;

    protected View.OnClickListener clickListener;

    protected long duration;

    public Builder setFragmentManager(FragmentManager fm) {
      fragmentManager = fm;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }


    public Builder setTitle(String _title) {
      title = _title;
      return this;
    }

    public Builder setContext(Context _context) {
      context = _context;
      return this;
    }

    public Builder setDuration(long durtion) {
      duration = durtion;
      return this;
    }

    public Builder setMessage(String msg) {
      message = msg;
      return this;
    }

    public Builder setClickListener(View.OnClickListener listener) {
      clickListener = listener;
      return this;
    }

    public abstract LiveCommonAlertDialog build();
  }


  protected LiveBaseDialogFragment dialogFragment;

  protected LiveBaseDialogFragment.DialogParams config;

  /**
   * Read when show creates the fragment, so a subclass may change it at any point before show.
   */
  protected int layoutId = R.layout.live_dialog_app_update;

  protected View buttonTwoContainer;

  protected TextView leftButton;

  protected TextView rightButton;

  protected TextView titleView;

  protected TextView contentView;

  protected TextView centerButton;

  protected LiveCommonAlertDialog(Context context, FragmentManager fragmentManager) {
    this.context = context;
    this.fragmentManager = fragmentManager;
    initConfig();
  }

  private void initConfig() {
    config = new LiveBaseDialogFragment.DialogParams();
    config.style = R.style.LiveCommonTransparentDialog;
    // Width is about 73% of the screen width, truncated. For example, a 1080-pixel screen gives
    // 1080 × 0.73333335 = 792.
    config.width = (int) (BaseUtil.getScreenWidth(context) * 0.73333335F);
    config.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    config.gravity = Gravity.CENTER;
    config.windowAnimations = R.style.host_dialog_window_animation_fade;
  }


  /**
   * Replaces any previous fragment reference, so dismiss only reaches the fragment from the latest
   * show.
   */
  private void createFragment() {
    dialogFragment = LiveBaseDialogFragment.FragmentImpl.newInstance(layoutId, config, new DialogViewCreatedListener(this));
  }

  /**
   * Handler for the cancel view. It dismisses by default, and subclasses may override it.
   */
  protected void onCancelClicked(View v) {
    dismiss();
  }

  protected void setTextIfNotEmpty(TextView textView, String text) {
    if (textView == null || TextUtils.isEmpty(text)) {
      return;
    }
    textView.setText(text);
  }

  /**
   * Precondition: the layout must contain the left, center and cancel views, because their
   * listeners are set without null checks. Overrides must call super so these fields get filled.
   */
  @CallSuper
  protected void bindViews(View view) {
    buttonTwoContainer = view.findViewById(R.id.live_dialog_button_two);
    leftButton = view.findViewById(R.id.live_dialog_left_btn);
    rightButton = view.findViewById(R.id.live_dialog_right_btn);
    titleView = view.findViewById(R.id.live_dialog_title);
    contentView = view.findViewById(R.id.live_dialog_content);
    centerButton = view.findViewById(R.id.live_dialog_center_btn);
    setTextIfNotEmpty(titleView, title);
    setTextIfNotEmpty(contentView, content);
    setTextIfNotEmpty(centerButton, centerText);
    // A new listener is made on each bind; each one holds this dialog and ends in dismiss.
    leftButton.setOnClickListener(new LeftClickListener(this));
    centerButton.setOnClickListener(centerClickListener);
    view.findViewById(R.id.live_dialog_cancel).setOnClickListener(new CancelClickListener(this));
  }

  private static JoinPoint.StaticPart showJoinPoint;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("LiveCommonAlertDialog.java", LiveCommonAlertDialog.class);
    showJoinPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("1",
            "show",
            "com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment",
            "androidx.fragment.app.FragmentManager:java.lang.String",
            "manager:tag",
            "",
            "void"),
        128);
  }

  /**
   * A fragment is built on every call. The join point is made before show, and afterDFShow runs in
   * finally, so the PluginAgent hook sees the call even if show throws.
   */
  public void show(String tag) {
    createFragment();
    BaseDialogFragment fragment = dialogFragment;
    if (fragment == null) {
      return;
    }

    FragmentManager manager = fragmentManager;
    JoinPoint joinPoint = Factory.makeJP(showJoinPoint, this, fragment, manager, tag);
    try {
      fragment.show(manager, tag);
    } finally {
      PluginAgent.aspectOf().afterDFShow(joinPoint);
    }
  }

  /**
   * Does nothing until show has created a fragment.
   */
  public void dismiss() {
    BaseDialogFragment fragment = dialogFragment;
    if (fragment == null) {
      return;
    }

    fragment.dismiss();
  }

  /**
   * The fill color is one of two fixed colors, chosen by the dark-mode flag when the view is
   * created. Corners are 10 dp, converted to pixels for this context.
   */
  protected void applyBackground(View view) {
    view.setBackground(new UIStateUtil.GradientDrawableBuilder().setColor(Color.parseColor(BaseFragmentActivity.sIsDarkMode ? "#1E1E1E" : "#FFFFFF")).setOrientation(GradientDrawable.Orientation.LEFT_RIGHT).setCornerRadius((float) BaseUtil.dp2px(context, 10.0F)).build());
  }

}
