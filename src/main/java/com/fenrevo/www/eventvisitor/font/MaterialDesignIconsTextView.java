package com.fenrevo.www.eventvisitor.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows an icon, such as a list's filter button.
 */
public class MaterialDesignIconsTextView extends TextView {

    public MaterialDesignIconsTextView(Context context) {
        super(context);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
