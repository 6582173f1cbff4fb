/*
 * Outlines text by keeping a second TextView whose paint strokes the glyphs 2 px wide in black,
 * and drawing it just before this view's own filled text. Measuring, layout and layout params are
 * mirrored onto that helper so both views render the same text in the same box. The helper's text
 * is synced to this view's text only inside onMeasure.
 */
package com.norneVio.HeadlineNativeAD;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class TTStrokeTextView extends AppCompatTextView {
    /**
     * This helper is never added to a view hierarchy. It is measured, laid out and drawn only
     * through the overrides below.
     */
    public TextView strokeView;

    public TTStrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        initStrokeView();
    }

    public void initStrokeView() {
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.BLACK);
        // Gravity is copied once, at construction, so later setGravity calls on this view do not
        // reach the outline.
        strokeView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first, so the filled text from super.onDraw is painted over it.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = strokeView.getText();
        // Text is copied only when it differs from the helper's, and a redraw is posted so the
        // outline catches up with the new text.
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        // The helper receives the same measure specs, so both views size their text the same way.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
