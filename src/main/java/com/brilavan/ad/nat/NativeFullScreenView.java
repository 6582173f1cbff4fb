/*
 * Inflates a full-screen native ad layout into this FrameLayout, and initViews caches its child
 * views. bindData then fills those views from a NativeData, sizing the large image to 90% of the
 * window width at a 16:9 ratio and the button to 80% of that width. Every bitmap it shows goes
 * through makeRoundedBitmap, which scales it to a target size, clips it to rounded corners and
 * adds a white border. The icon is fetched by URL when one exists, and the passed bitmap is the
 * fallback. Close clicks go to the ClickCloseListener, which is read at click time, so it may be
 * set before or after bindData.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.kuaishou.model.AdSdkManager;
import sdk.core.resource.ui.R;
import sdk.core.common.utils.view.DensityUtils;
import com.adsdk.utils.base.image.ImageLoader;
import com.adsdk.utils.base.window.WindowUtils;

/**
 * Desc: 原生全屏布局页面
 */
public class NativeFullScreenView extends FrameLayout {


    public ImageView iconImage, bigImage, logoImage, closeImage;
    public FrameLayout mediaContainer;
    public TextView titleView, descView, buttonView;
    public ClickCloseListener closeListener;
    public NativeFullScreenView(Context context) {
        this(context, null);
    }

    public NativeFullScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must happen before initViews, because the lookups search the children that were
     * just attached to this view.
     */
    public NativeFullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.native_all_msg_fullscreen, this);
        initViews();
    }

    /**
     * Being final, this method cannot be overridden, even though it runs from the constructor. Any
     * id missing from the layout leaves its field null, and bindData would then fail on that
     * field.
     */
    public final void initViews() {
        iconImage = findViewById(R.id.img_icon);
        bigImage = findViewById(R.id.img_big);
        mediaContainer = findViewById(R.id.media_container);
        titleView = findViewById(R.id.tv_tittle);
        descView = findViewById(R.id.tv_desc);
        buttonView = findViewById(R.id.tv_btn);
        logoImage = findViewById(R.id.img_logo);
        closeImage = findViewById(R.id.img_close);
    }

    /**
     * 绑定广告数据到视图
     *
     * @param data        广告数据对象
     * @param bigBitmap    图标加载失败时及大图使用的位图
     */
    public void bindData(NativeData data, Bitmap bigBitmap) {
        // 加载广告图标

        if (data.getIconUrl() != null) {
            // The icon arrives through a callback. Both outcomes use the icon view's layout-param
            // width and height as the target size, so these must be positive pixel sizes for
            // makeRoundedBitmap to create its bitmap.
            ImageLoader.getInstance().loadBitmap(getContext(),
                    data.getIconUrl(), new ImageLoader.ImageCallback() {
                        @Override
                        public void onLoadSuccess(String url, Bitmap bitmap) {
                            // Uses a 10dp corner radius and a 1dp border, both converted to pixels
                            // for the current screen density.
                            iconImage.setImageBitmap(makeRoundedBitmap(bitmap, iconImage.getLayoutParams().width, iconImage.getLayoutParams().height, DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 10), DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 1)));
                        }

                        @Override
                        public void onLoadFail(String url, String error) {
                            // If loading fails, the large bitmap is shown in the icon instead.
                            // When that bitmap is null too, makeRoundedBitmap returns null and the
                            // icon is cleared.
                            iconImage.setImageBitmap(makeRoundedBitmap(bigBitmap, iconImage.getLayoutParams().width, iconImage.getLayoutParams().height, DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 10), DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 1)));
                        }
                    });

        } else {
            // With no URL, the same fallback to the large bitmap runs at once instead of through a
            // callback.
            int roundBitmapWidth = iconImage.getLayoutParams().width;
            int roundBitmapHeight = iconImage.getLayoutParams().height;
            iconImage.setImageBitmap(makeRoundedBitmap(bigBitmap, roundBitmapWidth, roundBitmapHeight, DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 10), DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 1)));
        }

        // 获取大图布局参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bigImage.getLayoutParams();
        // 获取屏幕宽度
        int screenWidth = WindowUtils.getWindowInfo(AdSdkManager.getManager().getApplication()).getWidth();
        // 设置大图宽度
        layoutParams.width = screenWidth * 9 / 10;
        // 设置大图高度
        layoutParams.height = layoutParams.width * 9 / 16;
        // 应用布局参数到大图
        bigImage.setLayoutParams(layoutParams);
        // 设置大图位图，使用圆角位图处理
        bigImage.setImageBitmap(makeRoundedBitmap(bigBitmap, layoutParams.width, layoutParams.height, DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 5), DensityUtils.dip2px(AdSdkManager.getManager().getApplication(), 1)));

        // 如果广告数据中有媒体视图，则添加到媒体容器中
        if (data.getMediaView() != null) {
            // The media view takes the same size as the large image. For example, a window width
            // of 1080 gives 1080*9/10 = 972 wide, then 972*9/16 = 546 high after integer division.
            // The button width in that case is 1080*8/10 = 864.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            data.getMediaView().setBackgroundColor(AdSdkManager.getManager().getApplication().getResources().getColor(R.color.plaque_background));
            // The media view must have no parent when it is added. Calling bindData a second time
            // adds the same view again.
            mediaContainer.addView(data.getMediaView(), params);
        }

        // 设置广告Logo图片
        logoImage.setImageBitmap(data.getLogoBitmap());
        // 设置广告标题
        titleView.setText(data.getTitle() != null ? data.getTitle() : "");
        // 设置广告描述
        descView.setText(data.getDesc() != null ? data.getDesc() : "");
        // 设置按钮文本
        buttonView.setText(TextUtils.isEmpty(data.getButtonText()) ? "立即下载" : data.getButtonText());
        // 获取按钮布局参数
        RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
        // 设置按钮宽度
        btnLayoutParams.width = screenWidth * 8 / 10;
        // 应用布局参数到按钮
        buttonView.setLayoutParams(btnLayoutParams);
        // The listener object is replaced on each bindData, and the current closeListener is
        // looked up only when a click happens.
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    /**
     * 创建圆角的Bitmap
     *
     * @param bitmap       原始的Bitmap
     * @param width        目标宽度
     * @param height       目标高度
     * @param cornerRadius 圆角半径
     * @param strokeWidth  描边宽度
     * @return 处理后的Bitmap
     */
    public final Bitmap makeRoundedBitmap(Bitmap bitmap, int width, int height, int cornerRadius, int strokeWidth) {
        // A null source gives a null result, which leaves the target ImageView without a picture.
        if (bitmap == null) {
            return null;
        }

        int originalHeight = bitmap.getHeight();
        // X and Y scale independently, so the aspect ratio is not kept. For example, a 200x100
        // source drawn into 100x100 gets scaleX 0.5 and scaleY 1.0 and is squeezed horizontally.
        float scaleX = width * 1.0f / bitmap.getWidth();
        float scaleY = height * 1.0f / originalHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);

        // width and height must both be greater than zero, or the Bitmap.createBitmap call fails.
        Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // After the matrix is applied, the source exactly covers width by height. CLAMP only
        // matters for any area outside it, which repeats the edge pixels.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // The rectangle is inset by the stroke width so the border, which is centred on the
        // rectangle's edge, stays inside the bitmap. For example, with width 100 and stroke 3, the
        // rectangle runs from 3 to 97 and the border covers 1.5 to 4.5 on the left.
        RectF rect = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // The border is drawn over the filled shape, and only when the stroke width is positive. A
        // zero width still insets nothing and skips the border.
        if (strokeWidth > 0) {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        }

        return roundedBitmap;
    }

    public void setClickCloseListener(ClickCloseListener closeListener){
        this.closeListener = closeListener;
    }
    public interface ClickCloseListener{
        public void onClose();
    }

}
