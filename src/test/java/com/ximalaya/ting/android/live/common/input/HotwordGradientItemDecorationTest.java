package com.ximalaya.ting.android.live.common.input;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotwordGradientItemDecorationTest {

    /**
     * The hot-word strip of the room's keyboard, on a screen of density 3: its fade is 200 dp (600 px) wide,
     * so near the right edge of the strip the words are still mostly faded out.
     */
    @Test
    public void theFadeIsTwoHundredDpOfTheListsContext() {
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.densityDpi = 480;
        Context context = RuntimeEnvironment.getApplication().createConfigurationContext(config);
        RecyclerView list = new RecyclerView(context);
        list.layout(0, 0, 1000, 100);
        HotwordGradientItemDecoration.doTopGradualEffect(context, list);
        RecyclerView.ItemDecoration fade = list.getItemDecorationAt(0);

        Bitmap bitmap = Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RecyclerView.State state = new RecyclerView.State();
        fade.onDraw(canvas, list, state);
        canvas.drawColor(Color.RED);
        fade.onDrawOver(canvas, list, state);

        // From transparent at the bottom right to opaque 600 px to the left: a fifth of the way at (900, 50).
        int alpha = Color.alpha(bitmap.getPixel(900, 50));
        assertTrue("alpha " + alpha, alpha > 20 && alpha < 80);
    }
}
