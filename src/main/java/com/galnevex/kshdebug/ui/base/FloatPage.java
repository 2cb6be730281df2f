/*
 * PageManager runs one overlay page through its life: performCreate once, then it adds the root
 * view with the params built there and calls performShow, and it calls performDestroy on removal.
 * Creation builds the view through createView and then fills default overlay params, which each
 * params hook in turn may change before the window is added. The shown flag makes repeated show or
 * hide calls do nothing, and PageManager asks canHide when the app goes to the background.
 */
package com.galnevex.kshdebug.ui.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * One window the debug kit lays over the app. PageManager creates it from a FloatPageRequest and
 * adds its view to the window manager; the subclasses fill in the hooks below (several names for
 * the same step stand side by side, each is called in turn).
 */
public abstract class FloatPage {
    private Context context;
    private View rootView;
    private WindowManager.LayoutParams layoutParams;
    private FloatPageRequest request;
    private String tag;
    /**
     * True between performShow and performHide; it keeps the show and hide hooks from running
     * twice in a row.
     */
    private boolean shown;

    final void performCreate(Context context, FloatPageRequest request) {
        this.context = context;
        this.request = request;
        this.tag = request.tag;
        onCreate(context);
        onAttach(context);
        onAttachContext(context);
        // A null view ends creation here: there is no key listener, and layoutParams stays null,
        // so PageManager adds no window and never shows the page.
        rootView = createView(context, null);
        if (rootView == null) {
            return;
        }
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key reaches onBackPressed; a false return leaves
                // the key unhandled.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressed();
            }
        });
        onViewCreated(rootView);
        bindViews(rootView);
        initViews(rootView);
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and above need the application overlay type for windows drawn over apps; older
        // versions use the phone type.
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so the app below keeps input focus; no layout limits, so the window may
        // be placed partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Top-left gravity makes x and y offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // These hooks run in this order on the same object, so a later hook sees and may override
        // what an earlier one set.
        applyLayoutParams(layoutParams);
        configureWindow(layoutParams);
        setLayoutParams(layoutParams);
        adjustLayoutParams(layoutParams);
        configureWindowParams(layoutParams);
        configureLayoutParams(layoutParams);
        applyWindowParams(layoutParams);
    }

    final void performShow() {
        // A page without a view, or one already shown, is left as it is.
        if (rootView == null || shown) {
            return;
        }
        shown = true;
        rootView.setVisibility(View.VISIBLE);
        onShow();
        onShown();
        onResume();
    }

    /**
     * Runs the hide hooks only; the view stays visible unless the caller was hide, which also sets
     * it GONE.
     */
    final void performHide() {
        if (rootView == null || !shown) {
            return;
        }
        shown = false;
        onPause();
        onHide();
        onHidden();
    }

    /** Called as the page leaves PageManager: removal hooks, then onDestroy. */
    final void performDestroy() {
        onRemove();
        onDismiss();
        // Hide hooks run after the removal hooks and only for a page that is shown; the return
        // values of onRemove and onDismiss are not used.
        if (shown) {
            performHide();
        }
        onDestroy();
    }

    protected void onCreate(Context context) {
    }

    protected void onAttach(Context context) {
    }

    protected void onAttachContext(Context context) {
    }

    /**
     * Subclasses may override either createView or onCreateView; the default returns null, which
     * leaves the page without a window.
     */
    protected View createView(Context context, ViewGroup parent) {
        return onCreateView(context, parent);
    }

    protected View onCreateView(Context context, ViewGroup container) {
        return null;
    }

    protected void onViewCreated(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void initViews(View view) {
    }

    protected void applyLayoutParams(WindowManager.LayoutParams params) {
    }

    protected void configureWindow(WindowManager.LayoutParams params) {
    }

    protected void setLayoutParams(WindowManager.LayoutParams params) {
    }

    protected void adjustLayoutParams(WindowManager.LayoutParams params) {
    }

    protected void configureWindowParams(WindowManager.LayoutParams params) {
    }

    protected void configureLayoutParams(WindowManager.LayoutParams params) {
    }

    protected void applyWindowParams(WindowManager.LayoutParams params) {
    }

    public void onShow() {
    }

    public void onShown() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onHide() {
    }

    public void onHidden() {
    }

    protected void onDestroy() {
    }

    /** Back key on the page; true when the page has handled it. */
    protected boolean onBackPressed() {
        return false;
    }

    protected boolean onRemove() {
        return false;
    }

    protected boolean onDismiss() {
        return false;
    }

    /** Asked when the app goes to the background: true hides the page until it comes back. */
    protected boolean canHide() {
        return true;
    }

    protected boolean canDismiss() {
        return canHide();
    }

    public void onEnterForeground() {
    }

    public void onEnterBackground() {
    }

    public void show() {
        performShow();
    }

    public void hide() {
        performHide();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public View getView() {
        return rootView;
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before creation, or for a page without a view.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public WindowManager getWindowManager() {
        // context is set in performCreate, so this works only after the page was created.
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public FloatPageRequest getRequest() {
        return request;
    }

    /** What the opener handed over: the request's config, else its args bundle. */
    public Object getArgs() {
        if (request == null) {
            return null;
        }
        // config wins: when both are set, the args bundle is reachable only through getArguments.
        return request.config != null ? request.config : request.args;
    }

    public Bundle getArguments() {
        return request == null ? null : request.args;
    }

    /** The view the page was opened for (FloatPageRequest.popupWindow), if any. */
    public Object getTarget() {
        return request == null ? null : request.popupWindow;
    }

    public View getFloatView() {
        return rootView;
    }

    public Bundle getExtras() {
        return request == null ? null : request.extras;
    }

    public String getTag() {
        return tag;
    }

    public String getPageTag() {
        return tag;
    }

    /** Takes this page away (PageManager removes its window). */
    public void dismiss() {
        // PageManager then runs performDestroy and removes the window; a page it does not hold is
        // ignored.
        PageManager.getInstance().remove(this);
    }

    public void close() {
        dismiss();
    }

    public void detach() {
        dismiss();
    }

    public void finish() {
        dismiss();
    }
}
