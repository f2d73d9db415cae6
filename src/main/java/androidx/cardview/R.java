package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor;
        public static final int cardCornerRadius;
        public static final int cardElevation;
        public static final int cardMaxElevation;
        public static final int cardPreventCornerOverlap;
        public static final int cardUseCompatPadding;
        public static final int cardViewStyle = 2130903217;
        public static final int contentPadding;
        public static final int contentPaddingBottom;
        public static final int contentPaddingLeft;
        public static final int contentPaddingRight;
        public static final int contentPaddingTop;

        static {
            int id = 2130903210;
            cardBackgroundColor = id;
            id = 2130903211;
            cardCornerRadius = id;
            id = 2130903212;
            cardElevation = id;
            id = 2130903214;
            cardMaxElevation = id;
            id = 2130903215;
            cardPreventCornerOverlap = id;
            id = 2130903216;
            cardUseCompatPadding = id;
            id = 2130903381;
            contentPadding = id;
            id = 2130903382;
            contentPaddingBottom = id;
            id = 2130903384;
            contentPaddingLeft = id;
            id = 2130903385;
            contentPaddingRight = id;
            id = 2130903387;
            contentPaddingTop = id;
        }

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034156;
        public static final int cardview_light_background = 2131034157;
        public static final int cardview_shadow_end_color = 2131034158;
        public static final int cardview_shadow_start_color = 2131034159;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099737;
        public static final int cardview_default_elevation = 2131099738;
        public static final int cardview_default_radius = 2131099739;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131886102;
        public static final int CardView = 2131886373;
        public static final int CardView_Dark = 2131886374;
        public static final int CardView_Light = 2131886375;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        static {
            int[] ids = new int[13];
            ids[0] = 16843071;
            ids[1] = 16843072;
            ids[2] = 2130903210;
            ids[3] = 2130903211;
            ids[4] = 2130903212;
            ids[5] = 2130903214;
            ids[6] = 2130903215;
            ids[7] = 2130903216;
            ids[8] = 2130903381;
            ids[9] = 2130903382;
            ids[10] = 2130903384;
            ids[11] = 2130903385;
            ids[12] = 2130903387;
            CardView = ids;
        }

        private styleable() {
        }
    }
}
