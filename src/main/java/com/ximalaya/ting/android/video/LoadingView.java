/*
 * Builds a vertical, centred loading indicator in code: an indeterminate spinner, 32dp square,
 * above a small white text line showing download speed. setNetSpeed rewrites that text. Every
 * setVisibility call first changes the view and then is passed on to all registered visibility
 * listeners.
 */
package com.ximalaya.ting.android.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

public class LoadingView extends LinearLayout {

  public interface OnVisibilityChangeListener {
    void onVisibilityChange(int visibility);
  }

  /**
   * The formatter is shared by all instances and prints one digit after the point, so 3.14 becomes
   * "3.1".
   */
  private static final DecimalFormat speedFormat = new DecimalFormat("#0.0");
  private TextView speedText;
  /**
   * A HashSet keeps a listener that is added twice registered only once. The order in which
   * listeners are notified is not defined.
   */
  private Set<OnVisibilityChangeListener> visibilityListeners = new HashSet<>();

  public LoadingView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);

    ProgressBar progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    progressBar
        .setIndeterminateDrawable(
            LocalImageUtil.getDrawable(context, R.drawable.video_progressbar_loading)
        );
    int progressBarSize = BaseUtil.dp2px(context, 32);
    addView(progressBar, new LayoutParams(progressBarSize, progressBarSize));

    speedText = new TextView(context);
    speedText.setText("0.0KB/s");
    speedText.setTextSize(12);
    speedText.setTextColor(Color.WHITE);
    addView(speedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void addVisibilityListener(OnVisibilityChangeListener listener) {
    visibilityListeners.add(listener);
  }

  public void removeVisibilityListener(OnVisibilityChangeListener listener) {
    visibilityListeners.remove(listener);
  }

  /**
   * The input is in KB. Values below 1000 are shown as KB, and larger ones are divided by 1024 and
   * shown as MB. For example, 1500 gives 1.46 and displays as "1.5MB/s", while 1000 gives 0.98 and
   * displays as "1.0MB/s".
   */
  public void setNetSpeed(double kb){
    if (kb < 1000) {
      speedText.setText(speedFormat.format(kb) + "KB/s");
    } else {
      speedText.setText(speedFormat.format(kb / 1024) + "MB/s");
    }
  }

  @Override
  public void setVisibility(int visibility) {
    // The view changes first, so each listener sees the visibility already applied.
    super.setVisibility(visibility);
    for (OnVisibilityChangeListener listener : visibilityListeners) {
      listener.onVisibilityChange(visibility);
    }
  }
}
