/*
 * Adds nothing to EditText; it keeps the platform's text-field behaviour and layout attributes
 * unchanged.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** A multi-line text field of the work report form. */
public class TextViewContent extends EditText {

    public TextViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
