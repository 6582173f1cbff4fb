/*
 * Renders a native ad card as a FrameLayout. The constructor inflates one of two layouts chosen by
 * the style int and looks up the child views. bind or bindWithImages fills the title, description,
 * icon, logo, images, media view and action label from a NativeData. setLayout then sizes every
 * part from a target width and places the card using the AdData's x and y. The AdData stored by
 * setLayout is also used by onAttachedToWindow to report opening, and bindData's image loads
 * report success or failure to the AdData passed in. The close button detaches the card and
 * notifies a ClickCloseListener.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ad.kuaishou.model.AdData;
import com.adsdk.utils.base.image.ImageLoader;
import sdk.core.common.utils.view.DensityUtils;
import com.adsdk.utils.base.view.ViewUtils;
import sdk.core.ui.res.R.id;
import sdk.core.ui.res.R.layout;

public class NativeMsgView extends FrameLayout {
    /**
     * These values of defStyleAttr pick both the inflated layout and the sizing branch in
     * setLayout; any other value inflates nothing.
     */
    public static int STYLE_DEFAULT = 0;
    public static int STYLE_NO_BUTTON = 1;

    /**
     * Kept so that setLayout sizes the views with the branch matching the layout the constructor
     * inflated.
     */
    public int defStyleAttr;

    public TextView titleView;
    public TextView descView;
    public ImageView iconView;
    public ImageView bigImageView;
    public ImageView closeView;
    public TextView actionView;
    public FrameLayout mediaViewContainer;
    public ImageView logoView;
    public RelativeLayout adContentLayout;
    public LinearLayout titleLayout;
    public RelativeLayout middleLayout;
    /**
     * Rebuilt by whichever style branch setLayout runs, then applied as this view's own layout
     * params.
     */
    public FrameLayout.LayoutParams frameLayoutParams;
    public ClickCloseListener clickCloseListener;
    /**
     * Stays null until setLayout runs, so attaching to a window before a bind reports nothing.
     */
    public AdData adData = null;


    public NativeMsgView(Context context) {
        this(context, null);
    }

    /**
     * The int both selects the layout (STYLE_DEFAULT or STYLE_NO_BUTTON) and is passed on to the
     * FrameLayout constructor as its default style attribute.
     */
    public NativeMsgView(Context context, int defStyleAttr) {
        this(context, null, defStyleAttr);
    }

    public NativeMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defStyleAttr = defStyleAttr;
        if (defStyleAttr == STYLE_DEFAULT) {
            Log.i("NativeMsgView", "defStyleAttr = "+defStyleAttr);
            // Passing this with attach set to true places the inflated tree directly inside this
            // FrameLayout, so the lookups below search it.
            LayoutInflater.from(context).inflate(layout.native_all_msg, this, true);
        } else if (defStyleAttr == STYLE_NO_BUTTON) {
            Log.i("NativeMsgView", "defStyleAttr = "+defStyleAttr);
            LayoutInflater.from(context).inflate(layout.native_msg_all_no_button, this, true);
        }
        // With a style value that matched neither branch, nothing was inflated and these lookups
        // return null, which is why closeView is null-checked.
        iconView = (ImageView) findViewById(id.img_icon);
        adContentLayout = findViewById(id.rl_adContent);
        titleLayout = findViewById(id.ll_tittle);
        middleLayout = findViewById(id.rl_middle);
        titleView = (TextView) findViewById(id.tv_tittle);
        actionView = (TextView) findViewById(id.tv_action);
        descView = (TextView) findViewById(id.tv_desc);
        bigImageView = (ImageView) findViewById(id.img_big);
        mediaViewContainer = (FrameLayout) findViewById(id.fl_mediaViewContainer);
        logoView = (ImageView) findViewById(id.img_logo);
        closeView = (ImageView) findViewById(id.img_close);
        GifBorderView gifBorderView = (GifBorderView) findViewById(id.gif_border);

        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is removed from its parent before the listener runs, so the
                    // listener sees the card already detached.
                    ViewUtils.removeFromParent(NativeMsgView.this);
                    if (clickCloseListener != null)
                        clickCloseListener.onClose();
                }

            });
        }
    }

    /**
     * Every size is scaled from targetWidth against a 720-pixel-wide design, so the card keeps its
     * proportions at any width. It needs the views found by the constructor and also stores adData
     * for onAttachedToWindow.
     */
    private void setLayout(AdData adData) {
        this.adData = adData;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int needWidth = screenWidth;
        // The default width is the smaller screen side, so it fits in portrait or landscape; for
        // example, a 1080x1920 screen gives 1080.
        int minScale = needWidth > screenHeight ? screenHeight : needWidth;
        int targetWidth = minScale;
        int targetHeight = 0;

        // Only a positive width parameter overrides the default; zero or a negative value keeps
        // the screen-based width.
        if (adData.getIntParam("width") > 0) {
            targetWidth = adData.getIntParam("width");
        }
        if (adData.getIntParam("height") > 0) {
            targetHeight = adData.getIntParam("height");
        }

        // x and y become the left and top margins of this view's FrameLayout params.
        int x = adData.getIntParam("x");
        int y = adData.getIntParam("y");
        Log.i("NativeMsgView", "width=" + adData.getIntParam("width") + ",height=" + adData.getIntParam("height") + ",x=" + adData.getIntParam("x") + ",y=" + adData.getIntParam("y"));
        if (defStyleAttr == STYLE_DEFAULT) {
            frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // In the default style the height equals the width, giving a square card; at width 720
            // it is 720x720.
            frameLayoutParams.width = targetWidth;
            frameLayoutParams.height = targetWidth;
            frameLayoutParams.leftMargin = x;
            frameLayoutParams.topMargin = y;
            //内容布局
            RelativeLayout.LayoutParams rldivision = new RelativeLayout.LayoutParams(targetWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The content block is as wide as the card, and its height follows its content.
            adContentLayout.setLayoutParams(rldivision);

            //标题布局
            RelativeLayout.LayoutParams tittleLayout = new RelativeLayout.LayoutParams(targetWidth, targetWidth * 18 * 3 / 720);
            // At width 720 the title sits below a top gap of 84, the middle block of 426 and a gap
            // of 12, so 522 px. The title row is 54 px tall with 30 px text. Each term is divided
            // on its own, so integer rounding differs slightly at other widths.
            tittleLayout.topMargin = targetWidth * 28 * 3 / 720 + targetWidth * 426 / 720 + targetWidth * 4 * 3 / 720;
            tittleLayout.leftMargin = DensityUtils.dip2px(getContext(), 10);
            tittleLayout.rightMargin = DensityUtils.dip2px(getContext(), 10);
            titleLayout.setLayoutParams(tittleLayout);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth * 30 / 720);

            //中间内容布局
            RelativeLayout.LayoutParams layoutMiddle = new RelativeLayout.LayoutParams(targetWidth, targetWidth * 426 / 720);
            // At width 720 the middle block is 426 px tall and 90 px from the top, with 10 dp side
            // margins.
            layoutMiddle.leftMargin = DensityUtils.dip2px(getContext(), 10);
            layoutMiddle.rightMargin = DensityUtils.dip2px(getContext(), 10);
            layoutMiddle.topMargin = (targetWidth * 30 * 3 / 720);
            middleLayout.setLayoutParams(layoutMiddle);

            //描述布局
            RelativeLayout.LayoutParams desLayout = new RelativeLayout.LayoutParams(targetWidth, targetWidth * 28 * 3 / 720);
            // At width 720 the description row is 84 px tall, with a 6 px bottom margin and 33 px
            // text.
            desLayout.leftMargin = DensityUtils.dip2px(getContext(), 10);
            desLayout.rightMargin = DensityUtils.dip2px(getContext(), 10);
            desLayout.bottomMargin = targetWidth * 2 * 3 / 720;
            descView.setLayoutParams(desLayout);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth * 33 / 720);

            //操作按钮布局
            RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(targetWidth / 2, targetWidth * 110 / 598);
            // The button is half the card width and width*110/598 tall, for example 132 px at
            // width 720. Its text size uses setTextSize's default scaled-pixel unit and is four
            // tenths of that height after px2dip.
            actionView.setTextSize(DensityUtils.px2dip(getContext(), targetWidth * 110.0F / 598.0F) * 4 / 10);
            // These rules pin the button to the bottom centre of its RelativeLayout parent.
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            actionParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            actionParams.topMargin = targetWidth * 5 * 3 / 720;
            actionView.setLayoutParams(actionParams);
        } else if (defStyleAttr == STYLE_NO_BUTTON) {
            frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            frameLayoutParams.width = targetWidth;
            // The no-button style makes the card 4:3; for example, 720 wide gives 540 high.
            frameLayoutParams.height = targetWidth * 3 / 4;
            frameLayoutParams.leftMargin = x;
            frameLayoutParams.topMargin = y;
            //内容布局
            RelativeLayout.LayoutParams rldivision = new RelativeLayout.LayoutParams(targetWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adContentLayout.setLayoutParams(rldivision);

            //标题布局
            RelativeLayout.LayoutParams tittleLayout = new RelativeLayout.LayoutParams(targetWidth, targetWidth * 18 * 3 / 720);
            tittleLayout.leftMargin = DensityUtils.dip2px(getContext(), 10);
            tittleLayout.rightMargin = DensityUtils.dip2px(getContext(), 10);
            titleLayout.setLayoutParams(tittleLayout);
            // The title row has no top margin here, and its text is larger: 40 px at width 720.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth * 40 / 720);

            //中间内容布局
            RelativeLayout.LayoutParams layoutMiddle = new RelativeLayout.LayoutParams(targetWidth, targetWidth * 426 / 720);
            // The middle block keeps a height of 426/720 of the width but gets no margins in this
            // style.
            middleLayout.setLayoutParams(layoutMiddle);

            //描述布局
            RelativeLayout.LayoutParams desLayout = new RelativeLayout.LayoutParams(targetWidth, targetWidth * 28 * 3 / 720);
            // The description is pinned to the bottom, and the 13-em cap below limits its width
            // while the button is pinned at the right.
            desLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            descView.setLayoutParams(desLayout);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth * 33 / 720);
            descView.setMaxEms(13);

            //操作按钮布局
            RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(targetWidth / 3, targetWidth * 110 / 598);
            actionView.setTextSize(DensityUtils.px2dip(getContext(), targetWidth * 110.0F / 598.0F) * 4 / 10);
            // At width 720 the button is 240 px wide and right-aligned, with a 15 px bottom margin
            // and a 9 px right margin.
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            actionParams.bottomMargin = targetWidth * 5 * 3 / 720;
            actionParams.rightMargin = targetWidth * 3 * 3 / 720;
            actionView.setLayoutParams(actionParams);
        }

        // This is null only when no style branch has run in this call or an earlier one.
        if (frameLayoutParams != null) {
            setLayoutParams(frameLayoutParams);
        }
    }

    /**
     * The cast lets callers use margins without casting; it relies on the params being
     * FrameLayout.LayoutParams, which is the type setLayout installs.
     */
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return (FrameLayout.LayoutParams) super.getLayoutParams();
    }

    public ViewGroup getMediaViewContainer() {
        return mediaViewContainer;
    }

    /**
     * Data is bound first, then setLayout sizes the views and stores adData. onAttachedToWindow
     * reports to that stored adData, so attach only after binding.
     */
    public void bind(NativeData ad, AdData adData) {

        bindData(ad, adData);
        setLayout(adData);
    }

    /**
     * A null title hides both the icon and the title, and a null description hides the
     * description. The icon loads asynchronously and hides itself if the load fails.
     */
    public final void bindData(NativeData ad, AdData adData) {

        if (ad.getTitle() != null) {
            titleView.setText(ad.getTitle());
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        if (ad.getDesc() != null) {
            descView.setText(ad.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }

        if (ad.getIconUrl() != null) {
            ImageLoader.getInstance().loadBitmap(getContext(), ad.getIconUrl(), new ImageLoader.ImageCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFail(String url, String message) {
                    iconView.setVisibility(GONE);
                }
            });
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (ad.getLogoBitmap() != null) {
            logoView.setImageBitmap(ad.getLogoBitmap());
        }

        if (ad.getImageList() != null) {
            // Exactly one URL goes to bigImageView. Any other count, zero included, builds a row
            // of pictures in mediaViewContainer.
            if (ad.getImageList().size() == 1) {
                ImageLoader.getInstance().loadBitmap(getContext(), ad.getImageList().get(0), new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
                        bigImageView.setImageBitmap(bitmap);
                        // Here success or failure depends on this single image; adData is the
                        // method parameter, not the field.
                        adData.onLoadSuccess();
                    }

                    @Override
                    public void onLoadFail(String imageUrl, String error) {
                        adData.onLoadError("", "Image load failed," + error);

                    }
                });
            } else {
                // The row is added to the container at once and fills in as loads finish, in the
                // order the callbacks arrive. Each image has weight 1, so the images share the
                // width equally.
                LinearLayout pictureLayout = new LinearLayout(getContext());
                pictureLayout.setOrientation(LinearLayout.HORIZONTAL);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                for (String url : ad.getImageList()) {
                    ImageLoader.getInstance().loadBitmap(getContext(), url, new ImageLoader.ImageCallback() {
                        @Override
                        public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
                            ImageView imageView = new ImageView(NativeMsgView.this.getContext());
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageBitmap(bitmap);
                            pictureLayout.addView(imageView, params);
                            // Success is reported only when the child count reaches the list size;
                            // with three URLs, it is the third successful load that reports. Each
                            // failure reports an error and leaves the count short for good. An
                            // empty list adds an empty row and reports nothing.
                            if (pictureLayout.getChildCount() == ad.getImageList().size()) {
                                adData.onLoadSuccess();
                            }
                        }

                        @Override
                        public void onLoadFail(String imageUrl, String error) {
                            adData.onLoadError("", "Image load failed," + error);
                        }
                    });
                }
                mediaViewContainer.addView(pictureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        if (ad.getMediaView() != null) {
            // The media view is stacked over any picture row, and both fill the container.
            mediaViewContainer.addView(ad.getMediaView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // TextUtils.isEmpty covers both null and "", and either one falls back to the default
        // download label.
        actionView.setText(TextUtils.isEmpty(ad.getButtonText()) ? "点击下载" :
                ad.getButtonText());


        // The button label follows download state: the default label on error, 0% on start, the
        // current percentage during progress, and an open label on finish.
        ad.setDownloadListener(new NativeData.DownloadListener() {
            @Override
            public void onDownloadError(int what, String msg) {
                actionView.setText("点击下载");
            }

            @Override
            public void onDownloadProgress(int percentage) {
                actionView.setText("下载" + percentage + "%");
            }

            @Override
            public void onDownloadStart() {
                actionView.setText("下载0%");
            }

            @Override
            public void onDownloadFinish() {
                actionView.setText("点击打开");
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This fires on every attach while adData is set, so detaching and attaching again reports
        // onOpenSuccess again.
        if (adData != null)
            adData.onOpenSuccess();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    //直接使用bitmap绘制布局
    public void bindWithImages(NativeData ad, AdData adData, List<Bitmap> bitmapList) {

        // Binds the same way as bindData, except the pictures arrive as ready bitmaps and add no
        // image-load callbacks to adData. setLayout runs last.
        if (ad.getTitle() != null) {
            titleView.setText(ad.getTitle());
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        if (ad.getDesc() != null) {
            descView.setText(ad.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }

        if (ad.getIconUrl() != null) {
            ImageLoader.getInstance().loadBitmap(getContext(), ad.getIconUrl(), new ImageLoader.ImageCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFail(String url, String message) {
                    iconView.setVisibility(GONE);
                }
            });
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (ad.getLogoBitmap() != null) {
            logoView.setImageBitmap(ad.getLogoBitmap());
        }

        // A null or empty list leaves both bigImageView and the container untouched.
        if (bitmapList != null && bitmapList.size() != 0) {
            if (bitmapList.size() == 1) {
                bigImageView.setImageBitmap(bitmapList.get(0));
            } else {
                // This row is built synchronously, so the images appear in list order.
                LinearLayout pictureLayout = new LinearLayout(getContext());
                pictureLayout.setOrientation(LinearLayout.HORIZONTAL);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                for (Bitmap bitmap : bitmapList) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(bitmap);
                    pictureLayout.addView(imageView, params);
                }
                mediaViewContainer.addView(pictureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        if (ad.getMediaView() != null) {
            mediaViewContainer.addView(ad.getMediaView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }


        actionView.setText(TextUtils.isEmpty(ad.getButtonText()) ? "点击下载" :
                ad.getButtonText());


        ad.setDownloadListener(new NativeData.DownloadListener() {
            @Override
            public void onDownloadError(int what, String msg) {
                actionView.setText("点击下载");
            }

            @Override
            public void onDownloadProgress(int percentage) {
                actionView.setText("下载" + percentage + "%");
            }

            @Override
            public void onDownloadStart() {
                actionView.setText("下载0%");
            }

            @Override
            public void onDownloadFinish() {
                actionView.setText("点击打开");
            }
        });
        // Sizing runs after binding, matching the order used by bind.
        setLayout(adData);
    }

    /**
     * Replaces any earlier listener; null stops close notifications.
     */
    public void setClickCloseListener(ClickCloseListener clickCloseListener) {
        this.clickCloseListener = clickCloseListener;
    }

    /**
     * onClose runs after the close button has already removed the card from its parent.
     */
    public interface ClickCloseListener {
        void onClose();
    }
}
