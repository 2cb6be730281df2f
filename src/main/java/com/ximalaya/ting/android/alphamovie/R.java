package com.ximalaya.ting.android.alphamovie;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int scaleType = 2130969789;

        private attr() {
        }
    }

    public static final class id {
        public static final int center_crop = 2131296478;
        public static final int center_inside = 2131296480;
        public static final int fitXY = 2131297128;

        private id() {
        }
    }

    public static final class styleable {
        public static final int AlphaMovieView_scaleType = 0;
        public static final int[] AlphaMovieView;

        private styleable() {
        }

        static {
            int[] attrs = new int[]{2130969789};
            AlphaMovieView = attrs;
        }
    }
}
