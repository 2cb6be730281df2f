/*
 * Checks, under Robolectric, how the grid lays out a post with one picture. It builds a single 300
 * by 400 PictureNode and gives it to the grid through the grid adapter. It then measures and lays
 * out the grid and checks the first child's bounds against the grid's own.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NodeGridLayoutTest {

    /** A post's one picture: shown at its measured width, whole inside the grid, after the left margin. */
    @Test
    public void aSinglePictureKeepsItsMeasuredWidth() {
        Context context = RuntimeEnvironment.getApplication();
        PictureNode picture = new PictureNode();
        picture.width = 300;
        picture.height = 400;
        picture.thumbnailUrl = "https://img.example.com/picture.jpg";
        picture.thumbnailUrlOfRowContainOne = "https://img.example.com/picture.jpg!op_type=3&columns=300";
        NodeGridLayout grid = new NodeGridLayout(context);
        grid.setAdapter(GridNodeAdapterImpl.newGridAdapter(context, Collections.singletonList(picture)));
        // The width is exact at 1080, so the grid cannot choose another width, while the height is
        // UNSPECIFIED and left for the grid to decide.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());

        View shown = grid.getChildAt(0);
        assertTrue(shown.getMeasuredWidth() > 0);
        // The laid-out width equals the measured width, so layout keeps the size worked out while
        // measuring.
        assertEquals(shown.getMeasuredWidth(), shown.getWidth());
        // The child begins at singlePicMargin, and its right edge must not pass the grid's width.
        assertEquals(grid.singlePicMargin, shown.getLeft());
        assertTrue(shown.getRight() <= grid.getWidth());
    }
}
