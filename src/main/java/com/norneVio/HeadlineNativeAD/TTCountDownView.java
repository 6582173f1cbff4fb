/*
 * Draws a round skip button made of a filled circle, a progress arc along its edge and a centred
 * caption, plus a timer that sweeps the arc from 0 to 360 degrees. The constructor reads colours,
 * sizes and text from styled attributes, then builds the paints and the text layout in initPaints.
 * onMeasure and onDraw both read that layout. startCountDown creates a CountDownTimer whose ticks
 * write the shared progress field and request a redraw, and onDraw uses progress as the arc's
 * sweep angle. A CountDownListener hears onCancel each time a countdown starts and onFinish when
 * it ends, and detaching the view from its window cancels the timer.
 */
package com.norneVio.HeadlineNativeAD;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import ad.common.ui.res.attr.Styleable;

/**
 * 跳过按钮自定义 View
 */

public class TTCountDownView extends View {

    /**
     * Tag for the per-tick debug log lines written in startCountDown.
     */
    public static final String LOG_TAG = TTCountDownView.class.getSimpleName();

    /**
     * TTCountDownView UI 相关的
     */
    public Paint circlePaint;
    /**
     * Strokes the progress arc with borderColor at borderWidth.
     */
    public Paint arcPaint;
    /**
     * Caption wrapped to the width of roughly its first half, so it fills about two lines; its
     * size also becomes the view size when the measure mode is not EXACTLY.
     */
    public StaticLayout layout;
    public int backgroundColor;
    /**
     * Stroke width in pixels; onDraw insets the arc's oval by half of it, so the stroke stays
     * inside the circle.
     */
    public float borderWidth;
    public int borderColor;
    public String text;
    public float textSize;
    public int textColor;

    /**
     * TTCountDownView 计时相关的
     */
    public float progress = 0;  // 进度值
    /**
     * Countdown length in milliseconds. It is read when startCountDown builds the timer and on
     * every tick, and it is the divisor in the progress formula.
     */
    public long duration = 5000; // 总时长
    /**
     * Keeps the running timer so that a restart or a detach can cancel it; it stays null until the
     * first start.
     */
    public CountDownTimer timer = null;
    public CountDownListener listener;

    public TTCountDownView(Context context) {
        this(context, null);
    }

    public TTCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 从自定义属性中获取相应属性值的默认值
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.TTCountDownView);
        // Each default applies only when the attribute is absent from the XML or style.
        backgroundColor = ta.getColor(Styleable.TTCountDownView_background_color, 0x50555555);
        borderWidth = ta.getDimension(Styleable.TTCountDownView_border_width, 15);
        borderColor = ta.getColor(Styleable.TTCountDownView_border_color, 0xFF6ADBFE);
        text = ta.getString(Styleable.TTCountDownView_text);
        // A missing text attribute falls back to the built-in caption, so initPaints never
        // measures a null string.
        if (text == null) {
            text = "跳过广告";
        }
        textSize = ta.getDimension(Styleable.TTCountDownView_text_size, 50);
        textColor = ta.getColor(Styleable.TTCountDownView_text_color, Color.WHITE);
        // Every value has already been copied into fields, so the TypedArray can be recycled
        // before initPaints runs.
        ta.recycle();

        // Runs last because the paints and the layout read the colour, size and text fields set
        // just above.
        initPaints();
    }

    public final void initPaints() {
        // 背景paint
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(Paint.Style.FILL);

        // 文字paint
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 圆环paint
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(borderColor);
        arcPaint.setStrokeWidth(borderWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        // 文字排版，宽度取前一半文字的宽度以便分两行显示
        int width = (int) textPaint.measureText(text.substring(0, (text.length() + 1) / 2));
        // Line spacing multiplier 1 with no extra spacing. With a centre-aligned paint, each line
        // is drawn centred on x = 0 of the layout, which the translate in onDraw relies on.
        layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // For wrap_content or unspecified modes the size comes from the text layout alone, so the
        // border and the circle add nothing to it.
        width = widthMode == MeasureSpec.EXACTLY ? width : layout.getWidth();
        height = heightMode == MeasureSpec.EXACTLY ? height : layout.getHeight();

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // The circle is fitted to the shorter side. For example, 200×120 gives a radius of 60
        // centred at (100, 60).
        final int usedSize = Math.min(width, height);

        final float cx = width / 2;
        final float cy = height / 2;
        final float radius = usedSize / 2;

        // 绘制背景
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // 绘制圆弧
        if (width > height) {
            final float offset = borderWidth / 2;
            RectF oval = new RectF(cx - radius + offset, 0 + offset, cx + radius - offset, height - offset);
            // Starts at -90 degrees (12 o'clock) and sweeps progress degrees clockwise without
            // joining the centre.
            canvas.drawArc(oval, -90, progress, false, arcPaint);
        } else {
            final float offset = borderWidth / 2;
            RectF oval = new RectF(0 + offset, cy - radius + offset, width - offset, cy - offset + radius);
            canvas.drawArc(oval, -90, progress, false, arcPaint);
        }
        // 绘制文字
        canvas.translate(cx, cy - layout.getHeight() / 2);
        layout.draw(canvas);
    }

    /**
     * 设置倒计时器的监听器
     * @param listener  监听器对象
     */
    public void setCountDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // The listener hears onCancel at every start, including the first, before any earlier
        // timer is stopped.
        if (listener != null) {
            listener.onCancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // The arc restarts empty; the new value shows on the next redraw.
        progress = 0;

        // Ticks every 50 ms. The listener field is read when the timer finishes, so a listener set
        // mid-countdown is the one that receives onFinish.
        timer = new CountDownTimer(duration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed fraction times 360. With duration 5000 and 3750 ms left, (5000 - 3750) /
                // 5000 * 360 gives 90 degrees.
                progress = (float)(duration - millisUntilFinished) / (float)duration * 360;
                Log.d(LOG_TAG, "progress:" + progress);
                invalidate();
            }

            @Override
            public void onFinish() {
                // Sets a full circle explicitly, because the last tick can land short of 360.
                progress = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view has left the screen: the countdown stops, so onFinish does not fire after it.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface CountDownListener {
        /**
         * 设置倒计时结束时的回调的函数
         */
        void onFinish();

        /**
         * Called at the start of every startCountDown call, whether or not a timer was running.
         */
        void onCancel();
    }
}
