/*
 * Sets its own alpha to half while pressed and back to full otherwise, on each drawable state
 * change.
 */
package com.vellafen.baselib.view.selector;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon that dims while it is pressed.
 */
public class SelectorImageView extends AppCompatImageView {

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Alpha applies to the whole view, so the background dims along with the image.
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
