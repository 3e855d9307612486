package com.nortafen.m2m;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr(){}
    }

    public static final class dimen {
        private dimen(){}
    }

    public static final class drawable {
        private drawable(){}
    }

    public static final class integer {
        private integer(){}
    }

    public static final class layout {
        private layout(){}
    }

    public static final class raw {
        public static final int omsdkScript = 2131821030;

        private raw(){}
    }

    public static final class color {
        private color(){}
    }

    public static final class anim {
        public static final int fadeIn = 2130772015;
        public static final int fadeOut = 2130772016;

        private anim(){}
    }

    public static final class string {
        public static final int stringEight = 2131886498;
        public static final int stringFive = 2131886494;
        public static final int stringFour = 2131886493;
        public static final int stringNine = 2131886499;
        public static final int stringOne = 2131886490;
        public static final int stringSeven = 2131886496;
        public static final int stringSix = 2131886495;
        public static final int stringThree = 2131886492;
        public static final int stringTwo = 2131886491;
        // the app's resources hold these
        public static final int geofence_transition_entered = co.giftloop.R.string.geofence_transition_entered;
        public static final int geofence_transition_exited = co.giftloop.R.string.geofence_transition_exited;
        public static final int geofence_transition_dwell = co.giftloop.R.string.geofence_transition_dwell;
        public static final int geofence_transition_unknown = co.giftloop.R.string.geofence_transition_unknown;
        public static final int geofence_transition_invalid_type = co.giftloop.R.string.geofence_transition_invalid_type;

        private string(){}
    }

    public static final class styleable {
        public static final int[] attrSetA = {2130968614, 2130968615, 2130968616};
        public static final int[] attrSetB = {16843173, 16843551, 2130968623};
        public static final int[] attrSetC = {2130969007, 2130969236};
        public static final int[] attrSetD = {16842931, 2130969016, 2130969017, 2130969018, 2130969062, 2130969071, 2130969072};
        public static final int[] attrSetE = {2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951};
        public static final int[] attrSetF = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968943, 2130968952, 2130968953, 2130968954, 2130969349};
        public static final int[] attrSetG = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] attrSetH = {16843173, 16844052};
        public static final int[] attrSetI = {2130968782, 2130968983, 2130968984};
        public static final int[] attrSetJ = {2130968728, 2130968805, 2130969197};

        private styleable(){}
    }

    public static final class style {
        private style(){}
    }

    public static final class id {
        private id(){}
    }
}
