/*
 * Tints the image while it is pressed and clears the tint on release, reacting whenever the view's
 * drawable state changes.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/** An ImageView that darkens while pressed. */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // MULTIPLY with gray scales every colour channel down, which darkens the image without
            // hiding it.
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
