/*
 * Item click listener for ClearSpDialog's list. After tracing through PluginAgent and
 * LambdaViewClickAspectJ, it opens a popup menu on the tapped row with three actions for that
 * preference entry. The work sits in handleItemClick, reached through an AdapterItemClickClosure
 * carrying the listener, parent, view, boxed position and id, and the join point. The chosen menu
 * action goes to an SpMenuItemClickListener built from this listener and the entry.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ClearSpItemClickListener implements AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ClearSpDialog dialog;

    static {
        ajc$preClinit();
    }

    ClearSpItemClickListener(ClearSpDialog dia) {
        dialog = dia;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        try {
            // Position and id are boxed with Conversions so they fit the join point's Object[]
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new AdapterItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ClearSpDialog.java", ClearSpItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.main.activity.test.ClearSpDialog$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 70);
    }

    static final void handleItemClick(ClearSpItemClickListener listener, AdapterView parent, final View view, final int position, long id, JoinPoint joinPoint) {
        // Rejects a position outside the adapter's current list, which may be a filtered search
        // result rather than the full list; e.g. with 3 items shown, position 3 does nothing.
        if (position >= 0 && position < listener.dialog.adapter.items.size()) {
            ClearSpDialog.PrefEntry item = listener.dialog.adapter.items.get(position);
            PopupMenu popupMenu = new PopupMenu(listener.dialog.mActivity, view);
            // Item ids 0, 1 and 2, in that display order, are the values the menu click callback
            // receives to tell the three actions apart.
            popupMenu.getMenu().add(0, 0, 0, "删除");
            popupMenu.getMenu().add(0, 1, 1, "删除并退出");
            popupMenu.getMenu().add(0, 2, 2, "清空");
            popupMenu.show();
            // The listener is attached after show. It keeps the entry picked at tap time, so the
            // action targets that entry even if the shown list changes.
            popupMenu.setOnMenuItemClickListener(new SpMenuItemClickListener(listener, item));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
