/*
 * Parses a compiled nine-patch chunk byte array into its stretch divisions and region colors, and
 * builds a padding rectangle from a comma-separated dp string. parse reads a flag byte and three
 * counts in native byte order, then validates the x and y division counts. It skips fixed header
 * ints, computes the padding, and finally reads the x divs, y divs and colors arrays in that
 * order.
 */
package com.ximalaya.ting.android.live.common.view.chat.decorate;

import android.graphics.Rect;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 点九图
 */
public class NinePatchChunk {
    public static final int NO_FLAG = 0;

    /**
     * Used as a low-bit mask, so any odd division count fails validation.
     */
    public static final int STRETCH_FLAG = 1;

    public static final int DEFAULT_FLAG = 0x2;

    public final Rect paddingRect = new Rect();
    /**
     * Sized from the header counts and filled at the end of parse.
     */
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    private static void readInts(int[] array, ByteBuffer in) {
        for (int i = 0, n = array.length; i < n; i++)
            array[i] = in.getInt();
    }

    // Div counts must be non-zero and even
    private static void validateChunkValue(int value) {
        // A count of 4 passes, while 0 or 3 throws a RuntimeException that escapes parse.
        if (value == 0 || (value & STRETCH_FLAG) != 0) {
            throw new RuntimeException("invalid nine-patch: " + value);
        }
    }

    // 解析点九图中的数据
    public static NinePatchChunk parse(byte[] chunk, String padding) {
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

        // A zero first byte makes parse return null, which ChatBubbleStyler turns into an empty
        // padding Rect.
        int wasDeserialized = buffer.get();
        if (wasDeserialized == 0)
            return null;

        NinePatchChunk ninePatch = new NinePatchChunk();
        ninePatch.xDivs = new int[buffer.get()];
        ninePatch.yDivs = new int[buffer.get()];
        ninePatch.colors = new int[buffer.get()];
        validateChunkValue(ninePatch.xDivs.length);
        validateChunkValue(ninePatch.yDivs.length);

        // Skip six ints
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();

        // Default padding in px is computed once from 21 dp for the sides and 13 dp for top and
        // bottom; zero means not yet computed.
        if (defaultSidePx <= 0) {
            defaultSidePx = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 21);
        }
        if (defaultTopPx <= 0) {
            defaultTopPx = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 13);
        }


        // The string is read as top, left, bottom, right in dp, with 2 dp taken off top and
        // bottom: "10,12,10,12" gives dp2px(8) for top and bottom and dp2px(12) for both sides.
        String[] array = padding == null ? new String[1] : padding.split(LIST_SEPARATOR);
        int paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;
        if (array != null && array.length == 4) {
            try {
                paddingTop = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),
                        Integer.parseInt(array[0]) - 2);
                paddingLeft = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),
                        Integer.parseInt(array[1]));
                paddingBottom = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),
                        Integer.parseInt(array[2]) - 2);
                paddingRight = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),
                        Integer.parseInt(array[3]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null string, one without exactly four parts such as "10,12,10", a number that fails to
        // parse, or any non-positive side replaces all four sides with the defaults.
        if (paddingTop <= 0 || paddingBottom <= 0
                || paddingLeft <= 0 || paddingRight <= 0) {
            paddingTop = defaultTopPx;
            paddingLeft = paddingRight = defaultSidePx;
            paddingBottom = defaultTopPx;
        }
        ninePatch.paddingRect.left = paddingLeft;
        ninePatch.paddingRect.right = paddingRight;
        ninePatch.paddingRect.top = paddingTop;
        ninePatch.paddingRect.bottom = paddingBottom;

        // Skip 4 bytes
        buffer.getInt();

        // These arrays are read after the skipped int, in the same order their counts appeared in
        // the header.
        readInts(ninePatch.xDivs, buffer);
        readInts(ninePatch.yDivs, buffer);
        readInts(ninePatch.colors, buffer);

        return ninePatch;
    }

    private static int defaultSidePx;
    private static int defaultTopPx;
    public static final String LIST_SEPARATOR = ",";
}
