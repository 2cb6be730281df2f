/*
 * Implements the game's UI callbacks with native Android widgets. A full-screen FrameLayout
 * overlay on the game's root layout holds a spinner, a title text and a transparent mask, each
 * created on first use and after that only shown or hidden. Toasts, action sheets and modal
 * dialogs use Toast and AlertDialog, and each callback completes its promise either at once or
 * from a dialog listener. Showing the modal dialog is bracketed so the tracing agent is told after
 * show() returns or throws.
 */
package org.egret.wx.uiimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.egret.wx.WXGame;
import org.egret.wx.ui.HideLoadingPromise;
import org.egret.wx.ui.HideToastPromise;
import org.egret.wx.ui.SetMenuStylePromise;
import org.egret.wx.ui.ShowActionSheetPromise;
import org.egret.wx.ui.ShowLoadingPromise;
import org.egret.wx.ui.ShowModalPromise;
import org.egret.wx.ui.ShowToastPromise;
import org.egret.wx.ui.UIListener;

public class FeedbackUiListener implements UIListener {

    // Join point for tracing AlertDialog.show() in onShowModal
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private final Activity activity;
    private final WXGame game;

    // Overlay container added to the game's root layout:
    private final FrameLayout container;
    // "Loading" progress bar:
    private ProgressBar loadingBar;
    // "Loading" progress bar's text view:
    private TextView titleView;
    // "Loading" progress bar's mask button:
    private Button maskView;
    /**
     * Holds the most recent toast so that onHideToast can cancel it; a later onShowToast replaces
     * it without cancelling the earlier one.
     */
    private Toast toast;

    static {
        // Builds the static join point once, when the class loads, before any dialog can be shown.
        ajc$preClinit();
    }

    public FeedbackUiListener(Activity activity, WXGame game) {
        this.activity = activity;
        this.game = game;

        container = new FrameLayout(activity);
        game.getRootFrameLayout().addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // No child views exist yet at this point, so this call only hides the container.
        hideOverlay();
    }

    /**
     * Hiding the container also hides the spinner. The title and mask are reset one by one so that
     * a later loading call without a title or mask does not show stale ones.
     */
    private void hideOverlay() {
        if (titleView != null) {
            titleView.setText("");
            titleView.setVisibility(View.INVISIBLE);
        }
        if (maskView != null) {
            maskView.setVisibility(View.INVISIBLE);
        }
        container.setVisibility(View.INVISIBLE);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", FeedbackUiListener.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "android.app.AlertDialog", "", "", "", "void"), 0);
    }

    @Override
    public void onHideLoading(HideLoadingPromise promise) {
        hideOverlay();
        promise.success();
    }

    @Override
    public void onHideToast(HideToastPromise promise) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // success is reported even when no toast was showing.
        promise.success();
    }

    @Override
    public void onSetMenuStyle(SetMenuStylePromise promise) {
        // Accepts the menu style without changing any view.
        promise.success();
    }

    @Override
    public void onShowActionSheet(final ShowActionSheetPromise promise) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog);
        builder.setItems(promise.itemList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                promise.success(which);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                promise.fail();
            }
        });
        // Because the sheet cannot be cancelled, back presses and outside touches do not fire the
        // cancel listener above, so the user completes the promise by picking an item.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onShowLoading(final ShowLoadingPromise promise) {
        hideOverlay();

        // Raises the overlay above any sibling added to the root layout after it.
        container.bringToFront();

        // The spinner gets a tenth of each container dimension: a 1080×1920 container gives a
        // 108×192 box. That size is fixed when the spinner is first created.
        final int w = container.getWidth();
        final int h = container.getHeight();
        int sb = w / 10;
        int sh = h / 10;
        if (loadingBar == null) {
            FrameLayout.LayoutParams progressBarLP = new FrameLayout.LayoutParams(sb, sh, Gravity.CENTER);
            loadingBar = new ProgressBar(activity);
            container.addView(loadingBar, progressBarLP);
        }
        loadingBar.setVisibility(View.VISIBLE);

        // An empty title leaves the text view hidden, as hideOverlay left it.
        if (!promise.title.isEmpty()) {
            if (titleView == null) {
                titleView = new TextView(activity);
                FrameLayout.LayoutParams textInputLP = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                textInputLP.gravity = Gravity.CENTER_HORIZONTAL;
                // Places the title 55% of the way down, just below the centred spinner; a
                // 1920-pixel-high container gives a top margin of 1056.
                textInputLP.topMargin = h * 55 / 100;
                container.addView(titleView, textInputLP);
            }
            titleView.setText(promise.title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (promise.mask) {
            if (maskView == null) {
                // A transparent full-size button on the overlay takes touches, so they do not
                // reach the game while loading is shown.
                maskView = new Button(activity);
                FrameLayout.LayoutParams buttonLP = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                container.addView(maskView, FrameLayout.LayoutParams.MATCH_PARENT, buttonLP);
                maskView.setBackgroundColor(Color.TRANSPARENT);
            }
            maskView.setVisibility(View.VISIBLE);
        }

        container.setVisibility(View.VISIBLE);
        promise.success();
    }

    @Override
    public void onShowModal(final ShowModalPromise promise) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(promise.title);
        builder.setMessage(promise.content);
        // Back or an outside touch can dismiss the dialog only when it has no cancel button. That
        // cancel is reported like the cancel button, as (false, true).
        builder.setCancelable(!promise.showCancel);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                promise.success(false, true);
            }
        });

        builder.setPositiveButton(promise.confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                promise.success(true, false);
            }
        });
        if (promise.showCancel) {
            builder.setNegativeButton(promise.cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    promise.success(false, true);
                }
            });
        }

        // The dialog is created first so that the same instance can be passed to the join point
        // before show().
        AlertDialog dialog = builder.create();
        // Report the dialog display to the trace agent
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }

    @Override
    public void onShowToast(ShowToastPromise promise) {
        // success is reported as soon as the toast is queued, not when it goes away.
        toast = Toast.makeText(activity, promise.title, Toast.LENGTH_LONG);
        toast.show();
        promise.success();
    }
}
