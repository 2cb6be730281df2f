/*
 * Collects text rows and a click callback, then produces a BottomStyleDialog from them, either
 * unshown via create() or displayed via show(). Both paths configure the dialog the same way.
 * show() additionally reports the dialog.show() call to PluginAgent through an AspectJ join point,
 * whose static part is built once when the class loads.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.app.Activity;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomDialogBuilder {
    /**
     * COLOR_NONE is the default background color of a DialogItem. The other constants serve as
     * text colors, with blue being the DialogItem default.
     */
    public static final int COLOR_NONE = -1;
    public static final int COLOR_RED = android.graphics.Color.parseColor("#FF6464");
    public static final int COLOR_DARK_GRAY = android.graphics.Color.parseColor("#3F4148");
    public static final int COLOR_BLUE = android.graphics.Color.parseColor("#007AFF");

    private Activity activity;
    /**
     * Handed to the dialog by reference, not copied, so items added after create() or show()
     * appear in that dialog the next time it starts and refreshes its rows.
     */
    private ArrayList<BottomStyleDialog.DialogItem> items = new ArrayList<>();

    public BottomDialogBuilder addItem(String text) {
        items.add(new BottomStyleDialog.DialogItem(text));
        return this;
    }

    public BottomDialogBuilder addItem(String text, int textColor) {
        items.add(new BottomStyleDialog.DialogItem(text, textColor));
        return this;
    }

    public BottomDialogBuilder setOnItemClickListener(BottomStyleDialog.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    private BottomStyleDialog.OnItemClickListener itemClickListener;

    private int flags;

    public BottomDialogBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public BottomStyleDialog create() {
        BottomStyleDialog dialog = new BottomStyleDialog(activity);
        dialog.setItems(items);
        dialog.setCanceledOnTouchOutside(true);
        if (itemClickListener != null) {
            dialog.setOnItemClickListener(itemClickListener);
        }
        return dialog;
    }

    private static JoinPoint.StaticPart showJoinPoint = null;

    static {
        // Runs at class load, so showJoinPoint is ready before any show() call builds a join point
        // from it.
        initJoinPoints();
    }

    // Static part of the join point reported around dialog.show() in show()
    private static void initJoinPoints(){
        Factory factory = new Factory("BottomDialogBuilder.java", BottomDialogBuilder.class);
        showJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog", "",  "", "",  "void"), 63);
    }

    public BottomDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public BottomStyleDialog show() {
        BottomStyleDialog dialog = new BottomStyleDialog(activity);
        dialog.setItems(items);
        dialog.setCanceledOnTouchOutside(true);
        if (itemClickListener != null) {
            dialog.setOnItemClickListener(itemClickListener);
        }

        // The join point records this builder as the caller and the dialog as the target of
        // show().
        JoinPoint joinPoint = Factory.makeJP(showJoinPoint,this,dialog);
        try{
            dialog.show();
        }finally{
            // Placed in finally so afterDialogShow is reported even when show() throws.
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
        return dialog;
    }
}
