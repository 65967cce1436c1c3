package com.belrevex.open.fastaccess.js;

public final class R {
    public static final class color {
        public static final int colorAccent=0x7f050000;
        public static final int colorPrimary=0x7f050001;
        public static final int colorPrimaryDark=0x7f050002;
    }
    public static final class id {
        public static final int belrevex_demo_test=0x7f070002;
    }
    public static final class layout {
        public static final int belrevex_main_test=0x7f030003;
    }
}
