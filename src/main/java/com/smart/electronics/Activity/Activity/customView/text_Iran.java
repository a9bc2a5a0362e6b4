/*
 * TextView subclass that can switch to a font file bundled in the app assets. The constructors
 * keep the default typeface; the bundled font is loaded and applied only when init is called.
 */
package com.smart.electronics.Activity.Activity.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class text_Iran extends TextView {


    public text_Iran(Context context) {
        super(context);
    }

    public text_Iran(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public text_Iran(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/b_yekan.ttf");
        setTypeface(tf);
    }

}
