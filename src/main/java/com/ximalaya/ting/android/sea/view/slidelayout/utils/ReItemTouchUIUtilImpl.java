/*
 * Three ways to render a RecyclerView item while it is dragged or swiped, all behind
 * ReItemTouchUIUtil. Gingerbread hides the real view on selection and paints it onto the canvas at
 * the offset itself: beneath the other children for a swipe, above them for a drag. clearView
 * shows the view again. Honeycomb moves the view itself through its translation and resets that in
 * clearView. Lollipop also lifts the item above its siblings while it is actively moved, keeps the
 * original elevation in a view tag, and restores it in clearView.
 */
package com.ximalaya.ting.android.sea.view.slidelayout.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.sea.R;

class ReItemTouchUIUtilImpl {

    static class Gingerbread implements ReItemTouchUIUtil {

        /**
         * Draws the hidden view at its moved position; save and restore keep the translation from
         * leaking into the rest of the canvas drawing.
         */
        private void draw(Canvas c, RecyclerView parent, View view,
                float dX, float dY) {
            c.save();
            c.translate(dX, dY);
            parent.drawChild(c, view, 0);
            c.restore();
        }

        @Override
        public void clearView(final View view) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelected(final View view) {
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView,
                final View view, float dX, float dY,
                int actionState, boolean isCurrentlyActive) {
            // A swipe or any other non-drag state is painted in the normal pass, so it stays
            // beneath the other children.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, recyclerView, view, dX, dY);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView,
                View view, float dX, float dY,
                int actionState, boolean isCurrentlyActive) {
            // A drag is painted after all children, so the dragged item appears on top of them.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, recyclerView, view, dX, dY);
            }
        }
    }

    static class Honeycomb implements ReItemTouchUIUtil {

        @Override
        public void clearView(View view) {
            // Zeroes the translation so a recycled view is not left displaced.
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }

        @Override
        public void onSelected(View view) {

        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView,
                View view, float dX, float dY,
                int actionState, boolean isCurrentlyActive) {
            // The offset goes straight into the view's translation, so nothing is drawn on the
            // canvas here.
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {

        }
    }

    static class Lollipop extends Honeycomb {

        /**
         * Highest elevation among the visible children other than itemView, or 0 when there are
         * none; for example, siblings at 2 and 4 give 4, so onDraw lifts the item to 5.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            // The tag only ever holds the Float that onDraw saved; clearing it afterwards lets the
            // next gesture save a fresh original.
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // Saving only when the tag is empty lifts the item once per gesture; without this
                // check the second frame would store the raised value as the original, and
                // clearView could not restore the real elevation.
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    final float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
