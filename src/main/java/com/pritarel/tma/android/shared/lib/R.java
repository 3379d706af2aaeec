package com.pritarel.tma.android.shared.lib;

public final class R {
    public static final class anim {
        public static final int slide_in_right = 0x7f040016;
        public static final int slide_out_left = 0x7f040017;
    }
    public static final class drawable {
        public static final int ic_arrow_back = 0x7f0200a4;
    }
}
