package com.fenrevo.www.eventvisitor.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field, whose hint names what is to be typed; getTextString gives what was typed.
 */
public class FloatLabeledEditText extends EditText {

    public FloatLabeledEditText(Context context) {
        super(context);
    }

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLabeledEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getTextString() {
        return getText().toString();
    }
}
