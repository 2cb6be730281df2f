/*
 * A debug screen that fills a container with a DebugMenu and acts on the numeric id of whichever
 * menu item is picked. initUi builds the menu and registers the fragment as its select listener.
 * onItemSelect then dispatches each menu action: opening the login activity, pushing pages from
 * MainPageRegistry, sharing a bundled image, showing a log view, toggling a stored flag, or
 * opening one of four input dialogs. The four dialog builders lay out the same
 * edit-text-plus-button view. They differ only in hint and in the click listener they attach,
 * which receives the fragment, the EditText and the dialog. Each dialog show, and the stack trace
 * print on a login lookup failure, is followed by a monitoring aspect call, using join point
 * descriptors built once in the static initializer.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.share.ShareManager;
import com.ximalaya.ting.android.host.manager.share.ShareParams;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuItem2;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.debug.DebugMenu;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConchDebugFragment extends TitleBarFragment implements IMenuItemSelectListener {

    /**
     * Built in initUi and kept so the umeng toggle in onItemSelect can refresh the menu through
     * update().
     */
    DebugMenu debugPanel;
    /**
     * Parent view the menu inflates into, looked up by id in initUi.
     */
    private LinearLayout containerLayout;

    /**
     * initUi looks up main_container in this layout and casts it to LinearLayout, so that view
     * must be a LinearLayout.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_linearlayout_container;
    }

    /**
     * Left empty; all setup happens in initUi.
     */
    @Override
    protected void loadData() {

    }

    /**
     * The container must be found before inflate() can use it, and setSelectListener(this) routes
     * every selection to onItemSelect.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        containerLayout = (LinearLayout) findViewById(R.id.main_container);
        debugPanel = new DebugMenu();
        debugPanel.inflate(containerLayout);
        debugPanel.setSelectListener(this);
    }

    /**
     * Resolves the login activity class through the router. Any exception there is printed and
     * leaves loginClass null, in which case nothing starts. The intent carries old_login=true, and
     * startActivity runs only when checkIntentAndStartActivity returns true.
     */
    public void openLoginActivity() {
        Class<?> loginClass = null;
        try {
            loginClass = Router.getMainActionRouter().getActivityAction().getLoginActivity();
        } catch (Exception ex) {
            // Builds a runtime join point from the shared static part so LogAspect can record this
            // print; the finally makes that call even if printing throws.
            JoinPoint point = Factory.makeJP(loginExceptionPoint, this, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
        if (loginClass != null) {
            Intent intent = new Intent(mActivity, loginClass);
            intent.putExtra("old_login", true);
            if (ToolUtil.checkIntentAndStartActivity(mActivity, intent, true)) {
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Dispatches on item.id, not on pos; every id from 0 to 17 has a branch, and any other id does
     * nothing.
     */
    @Override
    public void onItemSelect(int pos, MenuItem2 item) {
        int id = item.id;
        if (1 == id) {
            openLoginActivity();
        } else if (2 == id) {
            long uid = UserInfoMannage.getUid();
            // A uid of zero or below is replaced by 100 so the page always gets a positive id,
            // e.g. getUid() returning 0 opens the page for 100.
            if (uid <= 0) {
                uid = 100;
            }
            FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                    .newOtherSpaceFragment(uid));
        } else if (0 == id) {
            FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                    .newDebugFragment());
        } else if (3 == id) {
            showPlainDialog();
        } else if (4 == id) {
            // Decodes the bundled image on each selection and shares it; ids 4 and 5 differ only
            // in the channel string passed to ShareHelper.
            Bitmap b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.host_share_weixin);
            ShareHelper.shareBitmap(mActivity, "weixinGroup", b, 33);
        } else if (5 == id) {
            Bitmap b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.host_share_weixin);
            ShareHelper.shareBitmap(mActivity, "weixin", b, 33);
        } else if (6 == id) {
            BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.host_share_weixin);
        } else if (7 == id) {
            BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.host_share_weixin);
            ShareParams shareParams = new ShareParams(-1);
            new ShareManager(mActivity, shareParams).createShareDialog();
        } else if (8 == id) {
            openCommunityHome();
        } else if (9 == id) {
            showIdDialogF();
        } else if (10 == id) {
            showIdDialogG();
        } else if (11 == id) {
            openVideoPicker();
        } else if (12 == id) {
            FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                    .newVideoDetailFragment(0L));
        } else if (13 == id) {
            FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                    .newVoiceRecordFragment());
        } else if (14 == id) {
            FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                    .newVoiceSlideFragment());
        } else if (15 == id) {
            // The decor view is the window's root, so the log view is attached over the whole
            // activity window.
            LiveLogger.showLogView((ViewGroup) mActivity.getWindow().getDecorView());
        } else if (16 == id) {
            showIdDialogI();
        } else if (17 == id) {
            // Logs the first two entries only when the array is non-null with at least two
            // elements; otherwise logging is skipped but the toggle below still runs.
            String[] strings = DebugMenu.getDeviceIds(mContext);
            if (strings != null && strings.length >= 2) {
                Log.d("xm_conch", "deviceInfo: " + strings[0]);
                Log.d("xm_conch", "mac       : " + strings[1]);
            }

            // Reads the stored flag (default false), shows a toast chosen by its current value,
            // then saves the inverse. Example: stored false gives isOpen=false, the second
            // message, and true is saved. debugPanel.update() then refreshes the menu.
            boolean isOpen = SharedPreferencesUtil.getInstance(mContext).getBoolean("key_conch_open_umeng_debug",
                    false);
            CustomToast.showDebugFailToast(isOpen ? "关闭umeng集成测试debug" : "打开umeng集成测试debug");
            SharedPreferencesUtil.getInstance(mContext).saveBoolean("key_conch_open_umeng_debug",
                    !isOpen);
            debugPanel.update();
        }
    }

    private void openVideoPicker() {
        FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                .newVideoPickerFragment());
    }

    /**
     * Builds a vertical white layout with an outlined EditText (200x40 dp) above a filled button
     * TextView (100x40 dp), wraps it in an AlertDialog and shows it. Reading the input is left to
     * ConchDebugSpaceClickListener; unlike the id dialogs, this one sets no hint.
     */
    private void showPlainDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LinearLayout root = new LinearLayout(mActivity);
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(mActivity);

        // A 100 dp corner radius is more than half the 40 dp height, so GradientDrawable clamps it
        // and the field gets fully rounded ends.
        GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.TRANSPARENT)
                .setStroke(1, Color.BLACK)
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();
        final TextView videoDetail = new TextView(mActivity);

        editText.setBackground(drawable);
        videoDetail.setText("确定");
        LinearLayout.LayoutParams editTextLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 200),
                BaseUtil.dp2px(mContext, 40));
        editTextLp.topMargin = BaseUtil.dp2px(mContext, 20);
        editTextLp.gravity = Gravity.CENTER;
        videoDetail.setGravity(Gravity.CENTER);
        root.addView(editText, editTextLp);
        LinearLayout.LayoutParams fragmentLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 100),
                BaseUtil.dp2px(mContext, 40));

        fragmentLp.gravity = Gravity.CENTER;
        fragmentLp.topMargin = BaseUtil.dp2px(mContext, 20);
        fragmentLp.bottomMargin = BaseUtil.dp2px(mContext, 30);
        root.addView(videoDetail, fragmentLp);

        // The button uses a solid fill with the same large radius instead of the field's outline.
        GradientDrawable drawable2 = DrawableUtil.newShapeBuilder()
                .setColor(Color.parseColor("#5d76fe"))
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();

        videoDetail.setBackground(drawable2);
        videoDetail.setGravity(Gravity.CENTER);

        // These padding values are raw pixels, unlike the dp-converted sizes above.
        videoDetail.setPadding(30, 10, 30, 10);

        builder.setView(root);
        final AlertDialog dialog;
        // The dialog is created before the listener so the listener can be given the dialog
        // instance.
        dialog = builder.create();

        videoDetail.setOnClickListener(new ConchDebugSpaceClickListener(this, editText, dialog));
        // Uses this call site's static part; the finally tells PluginAgent about the show even if
        // show() throws.
        JoinPoint point = Factory.makeJP(plainDialogPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }

    /**
     * Same layout as showPlainDialog plus a hint on the EditText; the button hands the fragment,
     * input field and dialog to ConchDebugPlayClickListener.
     */
    private void showIdDialogI() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LinearLayout root = new LinearLayout(mActivity);
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(mActivity);
        editText.setHint("id:100024");

        GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.TRANSPARENT)
                .setStroke(1, Color.BLACK)
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();
        final TextView videoDetail = new TextView(mActivity);

        editText.setBackground(drawable);
        videoDetail.setText("确定");
        LinearLayout.LayoutParams editTextLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 200),
                BaseUtil.dp2px(mContext, 40));
        editTextLp.topMargin = BaseUtil.dp2px(mContext, 20);
        editTextLp.gravity = Gravity.CENTER;
        videoDetail.setGravity(Gravity.CENTER);
        root.addView(editText, editTextLp);
        LinearLayout.LayoutParams fragmentLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 100),
                BaseUtil.dp2px(mContext, 40));

        fragmentLp.gravity = Gravity.CENTER;
        fragmentLp.topMargin = BaseUtil.dp2px(mContext, 20);
        fragmentLp.bottomMargin = BaseUtil.dp2px(mContext, 30);
        root.addView(videoDetail, fragmentLp);

        GradientDrawable drawable2 = DrawableUtil.newShapeBuilder()
                .setColor(Color.parseColor("#5d76fe"))
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();

        videoDetail.setBackground(drawable2);
        videoDetail.setGravity(Gravity.CENTER);

        videoDetail.setPadding(30, 10, 30, 10);

        builder.setView(root);
        final AlertDialog dialog;
        dialog = builder.create();

        videoDetail.setOnClickListener(new ConchDebugPlayClickListener(this, editText, dialog));
        // Uses its own static part, so this show is reported separately from the other dialogs.
        JoinPoint point = Factory.makeJP(idDialogIPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }

    }

    /**
     * Opens the community home page with the fixed id 3L.
     */
    private void openCommunityHome() {
        FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage()
                .newCommunityHomeFragment(3L));
    }

    /**
     * Identical to showIdDialogI except that the button gets a NewAnswerResultDialogClickListener
     * and the show is reported through idDialogGPoint.
     */
    private void showIdDialogG() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LinearLayout root = new LinearLayout(mActivity);
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(mActivity);
        editText.setHint("id:100024");

        GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.TRANSPARENT)
                .setStroke(1, Color.BLACK)
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();
        final TextView videoDetail = new TextView(mActivity);

        editText.setBackground(drawable);
        videoDetail.setText("确定");
        LinearLayout.LayoutParams editTextLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 200),
                BaseUtil.dp2px(mContext, 40));
        editTextLp.topMargin = BaseUtil.dp2px(mContext, 20);
        editTextLp.gravity = Gravity.CENTER;
        videoDetail.setGravity(Gravity.CENTER);
        root.addView(editText, editTextLp);
        LinearLayout.LayoutParams fragmentLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 100),
                BaseUtil.dp2px(mContext, 40));

        fragmentLp.gravity = Gravity.CENTER;
        fragmentLp.topMargin = BaseUtil.dp2px(mContext, 20);
        fragmentLp.bottomMargin = BaseUtil.dp2px(mContext, 30);
        root.addView(videoDetail, fragmentLp);

        GradientDrawable drawable2 = DrawableUtil.newShapeBuilder()
                .setColor(Color.parseColor("#5d76fe"))
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();

        videoDetail.setBackground(drawable2);
        videoDetail.setGravity(Gravity.CENTER);

        videoDetail.setPadding(30, 10, 30, 10);

        builder.setView(root);
        final AlertDialog dialog;
        dialog = builder.create();

        videoDetail.setOnClickListener(new NewAnswerResultDialogClickListener(this, editText, dialog));
        JoinPoint point = Factory.makeJP(idDialogGPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }

    /**
     * Identical to showIdDialogI except that the button gets a NewAnswerDialogClickListener and
     * the show is reported through idDialogFPoint.
     */
    private void showIdDialogF() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LinearLayout root = new LinearLayout(mActivity);
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(mActivity);
        editText.setHint("id:100024");

        GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.TRANSPARENT)
                .setStroke(1, Color.BLACK)
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();
        final TextView videoDetail = new TextView(mActivity);

        editText.setBackground(drawable);
        videoDetail.setText("确定");
        LinearLayout.LayoutParams editTextLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 200),
                BaseUtil.dp2px(mContext, 40));
        editTextLp.topMargin = BaseUtil.dp2px(mContext, 20);
        editTextLp.gravity = Gravity.CENTER;
        videoDetail.setGravity(Gravity.CENTER);
        root.addView(editText, editTextLp);
        LinearLayout.LayoutParams fragmentLp = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, 100),
                BaseUtil.dp2px(mContext, 40));

        fragmentLp.gravity = Gravity.CENTER;
        fragmentLp.topMargin = BaseUtil.dp2px(mContext, 20);
        fragmentLp.bottomMargin = BaseUtil.dp2px(mContext, 30);
        root.addView(videoDetail, fragmentLp);

        GradientDrawable drawable2 = DrawableUtil.newShapeBuilder()
                .setColor(Color.parseColor("#5d76fe"))
                .setCornerRadius(BaseUtil.dp2px(mActivity, 100)).build();

        videoDetail.setBackground(drawable2);
        videoDetail.setGravity(Gravity.CENTER);

        videoDetail.setPadding(30, 10, 30, 10);

        builder.setView(root);
        final AlertDialog dialog;
        dialog = builder.create();

        videoDetail.setOnClickListener(new NewAnswerDialogClickListener(this, editText, dialog));
        JoinPoint point = Factory.makeJP(idDialogFPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }

    /**
     * One static part per wrapped call site. The static initializer fills them at class load, so
     * they are set before any instance method passes them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart plainDialogPoint;
    private static JoinPoint.StaticPart idDialogIPoint;
    private static JoinPoint.StaticPart idDialogFPoint;
    private static JoinPoint.StaticPart idDialogGPoint;
    private static JoinPoint.StaticPart loginExceptionPoint;

    static {
        initJoinPoints();
    }

    /**
     * Each descriptor is a method-call on a no-argument void method: Dialog.show for the four
     * dialogs and Exception.printStackTrace for the login lookup failure.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ConchDebugFragment.java", ConchDebugFragment.class);
        plainDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig(
                        "1", "show", "android.app.Dialog", "", "", "", "void"),
                    174);
        idDialogIPoint = factory.makeSJP("method-call", factory.makeMethodSig(
                        "1", "show", "android.app.Dialog", "", "", "", "void"),
                    225);
        idDialogFPoint = factory.makeSJP("method-call", factory.makeMethodSig(
                        "1", "show", "android.app.Dialog", "", "", "", "void"),
                    274);
        idDialogGPoint = factory.makeSJP("method-call", factory.makeMethodSig(
                        "1", "show", "android.app.Dialog", "", "", "", "void"),
                    324);
        loginExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig(
                        "1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                    392);
    }
}
