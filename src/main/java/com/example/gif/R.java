package com.example.gif;

public final class R {
    public static final class attr {
        public static final int freezesAnimation = 2130771970;
        public static final int gifSource = 2130771968;
        public static final int isOpaque = 2130771969;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int aa=0x7f020000;
        public static final int ic_launcher=0x7f020070;
    }
    public static final class id {
        public static final int action_settings=0x7f08008b;
        public static final int network_gifimageview=0x7f080051;
    }
    public static final class layout {
        public static final int activity_main=0x7f030019;
    }
    public static final class menu {
        public static final int main=0x7f0c0001;
    }
    public static final class string {
        public static final int action_settings=0x7f050007;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class styleable {
        /** Attributes of a GifTextureView.
 @see #GifTextureView_gifSource
 @see #GifTextureView_isOpaque
 */
        public static final int[] GifTextureView = {
            0x7f010000, 0x7f010001
        };
        /** Attributes of a GifView.
 @see #GifView_freezesAnimation
 */
        public static final int[] GifView = {
            0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.example.gif.R.attr#gifSource}
          attribute's value can be found in the {@link #GifTextureView} array.
          @attr name com.example.gif:gifSource
        */
        public static final int GifTextureView_gifSource = 0;
        /**
          <p>This symbol is the offset where the {@link com.example.gif.R.attr#isOpaque}
          attribute's value can be found in the {@link #GifTextureView} array.
          @attr name com.example.gif:isOpaque
        */
        public static final int GifTextureView_isOpaque = 1;
        /**
          <p>This symbol is the offset where the {@link com.example.gif.R.attr#freezesAnimation}
          attribute's value can be found in the {@link #GifView} array.
          @attr name com.example.gif:freezesAnimation
        */
        public static final int GifView_freezesAnimation = 0;
    }
}
