/*
 * Draws a stroked rectangle along the view's edges, using one anti-aliased paint set up in the
 * constructor with a 2 dp stroke and the core_ad_border colour, and reused on every draw.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import sdk.core.ui.res.R;
import sdk.core.common.utils.view.DensityUtils;

/**
 * The highlight border drawn around a message ad: a plain coloured frame.
 */
public class GifBorderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GifBorderView(Context context) {
        this(context, null);
    }

    public GifBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dip2px(context, 2));
        paint.setColor(context.getResources().getColor(R.color.core_ad_border));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is pulled in by half the stroke width
        // to stay inside the view; with a 6 px stroke the inset is 3, and a 100 px wide view gets
        // edges at 3 and 97.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
