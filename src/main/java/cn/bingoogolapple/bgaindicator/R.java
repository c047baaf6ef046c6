package cn.bingoogolapple.bgaindicator;

public final class R {

    public static final class attr {
        /** 指示器标题文本颜色
         */
        public static final int indicator_textColor = 0x7f01009d;
        /** 指示器标题未选中时的文本大小
         */
        public static final int indicator_textSizeNormal = 0x7f01009e;
        /** 指示器标题选中时的文本大小
         */
        public static final int indicator_textSizeSelected = 0x7f01009f;
        /** 指示器标题文本水平间距
         */
        public static final int indicator_triangleHorizontalMargin = 0x7f0100a0;
        /** 指示器标题三角形文本颜色
         */
        public static final int indicator_triangleColor = 0x7f0100a1;
        /** 指示器标题三角形高度
         */
        public static final int indicator_triangleHeight = 0x7f0100a2;
        /** 指示器标题是否有分割线
         */
        public static final int indicator_hasDivider = 0x7f0100a3;
        /** 指示器标题分割线文本颜色
         */
        public static final int indicator_dividerColor = 0x7f0100a4;
        /** 指示器标题分割线文本宽度
         */
        public static final int indicator_dividerWidth = 0x7f0100a5;
        /** 指示器标题分割线的上下Margin
         */
        public static final int indicator_dividerVerticalMargin = 0x7f0100a6;
    }

    public static final class id {
        /**  指示器标题TextView 
         */
        public static final int tv_indicator_title = 0x7f0e0350;
    }

    public static final class layout {
        /** 指示器标题的布局
         */
        public static final int view_indicator = 0x7f04010a;
    }

    public static final class styleable {
        /** Attributes that can be used with a BGAIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_dividerColor cn.bingoogolapple.bgaindicator:indicator_dividerColor}</code></td><td> 指示器标题分割线文本颜色</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_dividerVerticalMargin cn.bingoogolapple.bgaindicator:indicator_dividerVerticalMargin}</code></td><td> 指示器标题分割线的上下Margin</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_dividerWidth cn.bingoogolapple.bgaindicator:indicator_dividerWidth}</code></td><td> 指示器标题分割线文本宽度</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_hasDivider cn.bingoogolapple.bgaindicator:indicator_hasDivider}</code></td><td> 指示器标题是否有分割线</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_textColor cn.bingoogolapple.bgaindicator:indicator_textColor}</code></td><td> 指示器标题文本颜色</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_textSizeNormal cn.bingoogolapple.bgaindicator:indicator_textSizeNormal}</code></td><td> 指示器标题未选中时的文本大小</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_textSizeSelected cn.bingoogolapple.bgaindicator:indicator_textSizeSelected}</code></td><td> 指示器标题选中时的文本大小</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_triangleColor cn.bingoogolapple.bgaindicator:indicator_triangleColor}</code></td><td> 指示器标题三角形文本颜色</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_triangleHeight cn.bingoogolapple.bgaindicator:indicator_triangleHeight}</code></td><td> 指示器标题三角形高度</td></tr>
           <tr><td><code>{@link #BGAIndicator_indicator_triangleHorizontalMargin cn.bingoogolapple.bgaindicator:indicator_triangleHorizontalMargin}</code></td><td> 指示器标题文本水平间距</td></tr>
           </table>
           @see #BGAIndicator_indicator_textColor
           @see #BGAIndicator_indicator_textSizeNormal
           @see #BGAIndicator_indicator_textSizeSelected
           @see #BGAIndicator_indicator_triangleHorizontalMargin
           @see #BGAIndicator_indicator_triangleColor
           @see #BGAIndicator_indicator_triangleHeight
           @see #BGAIndicator_indicator_hasDivider
           @see #BGAIndicator_indicator_dividerColor
           @see #BGAIndicator_indicator_dividerWidth
           @see #BGAIndicator_indicator_dividerVerticalMargin
         */
        public static final int[] BGAIndicator = {
                0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0,
                0x7f0100a1, 0x7f0100a2, 0x7f0100a3, 0x7f0100a4,
                0x7f0100a5, 0x7f0100a6
        };
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_dividerColor}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_dividerColor
        */
        public static final int BGAIndicator_indicator_dividerColor = 7;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_dividerVerticalMargin}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_dividerVerticalMargin
        */
        public static final int BGAIndicator_indicator_dividerVerticalMargin = 9;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_dividerWidth}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_dividerWidth
        */
        public static final int BGAIndicator_indicator_dividerWidth = 8;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_hasDivider}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_hasDivider
        */
        public static final int BGAIndicator_indicator_hasDivider = 6;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_textColor}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_textColor
        */
        public static final int BGAIndicator_indicator_textColor = 0;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_textSizeNormal}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_textSizeNormal
        */
        public static final int BGAIndicator_indicator_textSizeNormal = 1;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_textSizeSelected}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_textSizeSelected
        */
        public static final int BGAIndicator_indicator_textSizeSelected = 2;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_triangleColor}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_triangleColor
        */
        public static final int BGAIndicator_indicator_triangleColor = 4;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_triangleHeight}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_triangleHeight
        */
        public static final int BGAIndicator_indicator_triangleHeight = 5;
        /**
          <p>This symbol is the offset where the {@link cn.bingoogolapple.bgaindicator.R.attr#indicator_triangleHorizontalMargin}
          attribute's value can be found in the {@link #BGAIndicator} array.
          @attr name cn.bingoogolapple.bgaindicator:indicator_triangleHorizontalMargin
        */
        public static final int BGAIndicator_indicator_triangleHorizontalMargin = 3;
    }
}
