/*
 * Keeps a static map from views to arrays of resource ids and, in applyColors, pushes those ids
 * back onto the views for a given Context. putOriginalColors adds or replaces a view's entry,
 * creating the map on first use. clearColors empties the map and drops it. applyColors needs at
 * least one put since the last clear, because it iterates the map without a null check.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReverseColorUtil {
    /**
     * Holds strong references to every registered view until clearColors runs; a second put for
     * the same view replaces its array.
     */
    private static Map<View, int[]> colorMap;
    private static JoinPoint.StaticPart printStackTraceJoinPoint;

    static {
        Factory factory = new Factory("ReverseColorUtil.java", ReverseColorUtil.class);
        printStackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 68);
    }

    public static void putOriginalColors(View view, int[] colors) {
        if (colorMap == null) {
            colorMap = new HashMap<>();
        }
        colorMap.put(view, colors);
    }

    public static void clearColors() {
        if (colorMap == null) {
            return;
        }
        colorMap.clear();
        colorMap = null;
    }

    public static void applyColors(Context context) {
        for (View view : colorMap.keySet()) {
            int[] colors = colorMap.get(view);
            // For an ImageView only colors[0] is read, as an image resource id.
            if (view instanceof ImageView) {
                int id = colors[0];
                ((ImageView) view).setImageResource(id);
            } else if (view instanceof TextView) {
                int textColorId = colors[0];
                TextView textView = (TextView) view;
                textView.setTextColor(ContextCompat.getColor(context, textColorId));

                Drawable background = textView.getBackground();
                // Background types other than color, gradient and state list are left untouched.
                if (background != null) {
                    // This is read for any non-null background, so a TextView with a background
                    // needs at least two entries, for example {textColor, bgColor} for a
                    // GradientDrawable button with no left icon.
                    int backgroundId = colors[1];
                    if (background instanceof ColorDrawable) {
                        textView.setBackgroundColor(ContextCompat.getColor(context, backgroundId));
                    } else if (background instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        // Mutating first gives this view its own drawable state, so setting the
                        // color does not repaint other views that share the same resource.
                        gradientDrawable.mutate();
                        gradientDrawable.setColor(ContextCompat.getColor(context, backgroundId));
                    } else if (background instanceof StateListDrawable) {
                        try {
                            // Here colors[1] is a drawable resource, not a color. If it is missing
                            // or is not a StateListDrawable, the exception is logged and the old
                            // background stays.
                            StateListDrawable stateListDrawable = (StateListDrawable) context.getResources().getDrawable(backgroundId);
                            textView.setBackground(stateListDrawable);
                        } catch (Exception e) {
                            JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, null, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.aspectOf().afterPrintException(joinPoint);
                            }
                        }
                    }
                }

                Drawable[] drawables = textView.getCompoundDrawables();
                if (drawables != null && drawables.length > 0) {
                    Drawable drawable = drawables[0];
                    if (drawable != null) {
                        // colors[2] is read only when a left compound drawable exists. The call
                        // also sets the top, right and bottom drawables to null.
                        int drawableId = colors[2];
                        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
                    }
                }
            }
        }
    }

}
