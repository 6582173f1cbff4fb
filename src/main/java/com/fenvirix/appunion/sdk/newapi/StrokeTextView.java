/*
 * Draws outlined text: a hidden inner TextView, stroked in black, is drawn first, and this view's
 * normal fill text is drawn on top. Layout, measure and layout params are copied to the inner view
 * so both texts share bounds. onMeasure copies this view's text into it.
 */
package com.fenvirix.appunion.sdk.newapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {
    /**
     * Built with the same context, attrs and style as this view so its text size and font match;
     * it is never added to a view hierarchy.
     */
    public TextView innerTextView;

    public StrokeTextView(Context context) {
        super(context);
        innerTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        innerTextView = new TextView(context, attrs, defStyle);
        init();
    }

    public void init() {
        TextPaint tp = innerTextView.getPaint();
        tp.setStrokeWidth(2);//设置描边宽度
        tp.setStyle(Paint.Style.STROKE);//对文字只描边
        innerTextView.setTextColor(Color.BLACK);//设置描边颜色
        // Gravity is copied only here; later gravity changes on this view do not reach the inner
        // view.
        innerTextView.setGravity(getGravity());

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing the stroke first lets the fill drawn by super cover its inner half, leaving a
        // visible outline.
        innerTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        innerTextView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = innerTextView.getText();
        // Text is synced on each measure; a change triggers a redraw so the outline follows new
        // text.
        if (tt == null || !tt.equals(this.getText())) {
            innerTextView.setText(getText());
            postInvalidate();
        }
        // Measured with the same specs as this view so both lay text out identically.
        innerTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerTextView.setLayoutParams(params);
    }

}
