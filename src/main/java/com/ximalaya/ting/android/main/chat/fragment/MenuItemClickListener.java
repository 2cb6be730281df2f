/*
 * Item-click listener for the context menu of one chat message. onItemClick builds a join point
 * for the click and reports it to PluginAgent. It then passes a MenuItemClickClosure holding the
 * same arguments to LambdaViewClickAspectJ; the closure's run is what calls handleMenuChoice.
 * handleMenuChoice dismisses the dialog and looks up the chosen label by row. It either copies the
 * message text to the clipboard or has the fragment delete the message at the stored position.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Static description of onItemClick, built once in the static initializer and shared by every
     * instance.
     */
    private static JoinPoint.StaticPart joinPoints = null;
    final MenuDialog dialog;
    final TalkViewFragment fragment;
    final String[] items;
    final ImTalkModel model;
    /**
     * Adapter position of the message the menu belongs to, passed to deleteMessage; not the menu
     * row index that onItemClick receives.
     */
    final int position;
    
    static {
        initMenuClickPoint();
    }
    
    MenuItemClickListener(final TalkViewFragment fragment, final MenuDialog dialog, final String[] items, final ImTalkModel model, final int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.items = items;
        this.model = model;
        this.position = position;
    }
    
    // Join point reported to the click trace aspects around onItemClick()
    private static void initMenuClickPoint() {
        final Factory factory = new Factory("TalkViewFragment.java", MenuItemClickListener.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$9", "android.widget.AdapterView:android.view.View:int:long", "parent:view:which:id", "", "void"), 865);
    }
    
    @SuppressLint({ "NewApi" })
    static final void handleMenuChoice(final MenuItemClickListener menuItemClickListener, final AdapterView adapterView, final View view, final int n, final long n2, final JoinPoint joinPoint) {
        // Dismissed first, so the dialog closes whatever label was picked, including one that
        // matches neither branch.
        menuItemClickListener.dialog.dismiss();
        // n is the menu row and indexes items directly, so items must match the dialog's rows in
        // order and count.
        final String s = menuItemClickListener.items[n];
        if (TextUtils.equals(s, "\u590d\u5236")) {
            // The copy is skipped when the fragment has no activity; the content is HTML-unescaped
            // before it becomes plain clip text.
            if (menuItemClickListener.fragment.mActivity != null) {
                ((ClipboardManager)menuItemClickListener.fragment.mActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, SeaTextUtil.unescapeHtml(menuItemClickListener.model.mMsgContent)));
            }
        }
        else if (TextUtils.equals(s, "\u5220\u9664")) {
            menuItemClickListener.fragment.deleteMessage(menuItemClickListener.model, menuItemClickListener.position);
        }
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final MenuItemClickListener menuItemClickListener = this;
        final JoinPoint joinPoint = Factory.makeJP(MenuItemClickListener.joinPoints, this, this, new Object[] { adapterView, view, Conversions.intObject(n), Conversions.longObject(n2) });
        try {
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new MenuItemClickClosure(new Object[] { menuItemClickListener, adapterView, view, Conversions.intObject(n), Conversions.longObject(n2), joinPoint }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            // Any throwable from the aspects or the closure is rethrown unchanged, including
            // checked ones that onItemClick cannot declare.
            throw rethrow(throwable);
        }
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
