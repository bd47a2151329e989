package com.customtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView that the app's layouts inflate. */
public class CustomTextview extends TextView {

    public CustomTextview(Context context) {
        super(context);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
