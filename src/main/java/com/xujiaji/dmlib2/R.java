package com.xujiaji.dmlib2;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int dm_direction = 0x7f040185;
        public static final int dm_h_space = 0x7f040186;
        public static final int dm_sleep = 0x7f040187;
        public static final int dm_span = 0x7f040188;
        public static final int dm_span_time = 0x7f040189;
        public static final int dm_v_space = 0x7f04018a;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int head_size = 0x7f07033e;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f11001f;

        private string() {
        }
    }

    public static final class id {
        public static final int down_up = 0x7f090178;
        public static final int left_right = 0x7f09029d;
        public static final int right_left = 0x7f090468;
        public static final int up_down = 0x7f090601;

        private id() {
        }
    }

    public static final class styleable {
        public static final int DMSurfaceView_dm_direction = 0;
        public static final int DMSurfaceView_dm_h_space = 1;
        public static final int DMSurfaceView_dm_sleep = 2;
        public static final int DMSurfaceView_dm_span = 3;
        public static final int DMSurfaceView_dm_span_time = 4;
        public static final int DMSurfaceView_dm_v_space = 5;
        public static final int DMTextureView_dm_direction = 0;
        public static final int DMTextureView_dm_h_space = 1;
        public static final int DMTextureView_dm_sleep = 2;
        public static final int DMTextureView_dm_span = 3;
        public static final int DMTextureView_dm_span_time = 4;
        public static final int DMTextureView_dm_v_space = 5;
        public static final int[] DMSurfaceView = new int[]{0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a};
        public static final int[] DMTextureView = new int[]{0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a};

        private styleable() {
        }
    }
}
