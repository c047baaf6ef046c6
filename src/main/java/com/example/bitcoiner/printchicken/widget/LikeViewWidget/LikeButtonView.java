/*
 * An ImageView subclass with no behaviour of its own, so it draws and acts like a plain image
 * view.
 */
package com.example.bitcoiner.printchicken.widget.LikeViewWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A like button: an image view that can be placed in a layout. The app only names the type.
 */
public class LikeButtonView extends ImageView {

    public LikeButtonView(Context context) {
        super(context);
    }

    /**
     * All three constructors pass straight to ImageView; the attribute forms let layouts inflate
     * it.
     */
    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
