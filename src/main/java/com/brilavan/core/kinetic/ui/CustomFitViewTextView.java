/*
 * Shrinks the text when it is wider than the width the parent offers. onMeasure stores that
 * offered width minus a margin in viewWidth. onDraw then measures the current text with the view's
 * own paint and, when the text is wider, sets a proportionally smaller pixel size clamped between
 * the minimum and maximum. The three sizes come from density-scaled defaults or layout attributes,
 * and the setters can change them after construction.
 */
package com.brilavan.core.kinetic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.base.common.log.AdLogger;
import sdk.core.common.utils.view.DensityUtils;
import sdk.base.core.app.Styleable;

public class CustomFitViewTextView extends AppCompatTextView {

    //最小的字体
    public float minTextSize = 4;

    //最大字体
    public float maxTextSize = 10;

    //距离视图多少
    public float margin = 6;

    //视图的宽度
    public int viewWidth;

    public CustomFitViewTextView(Context context) {
        this(context,null);
        initAttributes(context,null);
    }

    public CustomFitViewTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        initAttributes(context,attrs);
    }

    public CustomFitViewTextView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context,attrs);
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    /**
     * Defaults are 8, 16 and 6 dp converted to pixels; when a layout attribute is given, it
     * replaces each default as a pixel dimension. The TypedArray is recycled once all three values
     * are read.
     */
    public final void initAttributes(Context context,AttributeSet attributeSet) {
        minTextSize = DensityUtils.dip2px(context,8);
        maxTextSize = DensityUtils.dip2px(context,16f);
        margin = DensityUtils.dip2px(context,6);
        if(attributeSet!=null){
            TypedArray a = context.obtainStyledAttributes(attributeSet, Styleable.CustomFitViewTextView);
            minTextSize = a.getDimension(Styleable.CustomFitViewTextView_customMinTextSize,minTextSize);
            maxTextSize = a.getDimension(Styleable.CustomFitViewTextView_customMaxTextSize,maxTextSize);
            margin = a.getDimension(Styleable.CustomFitViewTextView_customMargin,margin);
            a.recycle();
        }
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint paint = this.getPaint();
        float orignalTextSize = getTextSize();
        float textWidth = paint.measureText(getText().toString());
        // Only text wider than the available width is resized; narrower text keeps its current
        // size.
        if(textWidth>viewWidth){
            // Scale is text width per pixel of text size, so the new size is linear in the limit:
            // text 400px wide at size 40px gives a scale of 10, and a 282px limit then gives
            // 28.2px.
            float scale = textWidth/orignalTextSize;
            float newTextSize = viewWidth/scale;
            // The minimum is applied before the maximum, so if the minimum exceeds the maximum,
            // the maximum wins.
            if(newTextSize<minTextSize)
                newTextSize = minTextSize;
            if(newTextSize>maxTextSize)
                newTextSize = maxTextSize;
            AdLogger.log("CustomFitViewTextView","mViewWidth:"+viewWidth);
            AdLogger.log("CustomFitViewTextView","mMinTextSize:"+minTextSize+",newTextSize:"+newTextSize+",mMaxTextSize:"+maxTextSize);
            // This frame was already drawn by super.onDraw above, so the new size shows on a later
            // draw, which setTextSize requests.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,newTextSize);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        // This uses the size the parent offers, not the measured width; an unspecified width
        // offers no limit. For example, 300 minus an 18px margin gives 282, and the cast drops
        // any fraction.
        viewWidth = (int)(widthSpecSize-margin);
    }

}
