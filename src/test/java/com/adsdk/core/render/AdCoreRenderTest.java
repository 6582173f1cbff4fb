/*
 * Tests the NativeAdRender singleton inside a started MainActivity, whose msg container shows the
 * rendered views. nativeAd registers an AdData and its NativeAdData under one id in the manager's
 * maps. loadNativeAd decodes the pictures off the main thread, so idleUntil polls for the result.
 * show takes width, height, x and y, as the asserted params show. Views are then found by their
 * style's id in the msg layout, and closeByName removes them by position name.
 */
package com.adsdk.core.render;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilavan.ad.nat.NativeFullScreenView;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.ad.nat.NativeMsgWithMainPicture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import app.launch.MainActivity;
import com.adsdk.res.ui.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** NativeAdRender's picture loading and its styles, in MainActivity's msg container (window 320 x 470 px). */
@RunWith(RobolectricTestRunner.class)
public class AdCoreRenderTest {
    AdSdkManager manager;
    /**
     * The render and the manager are shared across tests, so each test uses its own ids (701, 702,
     * 711 to 715) to keep entries apart.
     */
    NativeAdRender render = NativeAdRender.getInstance();

    @Before
    public void setUp() {
        // The activity is started first so the manager has a current activity and a msg container
        // for show to add views to.
        Robolectric.buildActivity(MainActivity.class).setup();
        manager = AdSdkManager.getInstance();
    }

    NativeAdData nativeAd(int id, int style, String renderType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("type", "msg");
        params.put("openType", "msg");
        params.put("positionName", "msg_" + id);
        params.put("subStyle", "" + style);
        // The ad starts as loaded, and a no-op register listener lets show register clicks without
        // any network.
        params.put("status", "" + AdData.STATUS_LOADED);
        AdData ad = new AdData(params);
        manager.adParams.put(id, ad);
        NativeAdData data = new NativeAdData(manager.getApplication(), ad);
        data.setTitle("Clean up");
        data.setRenderType(renderType);
        data.setRegisterListener((group, clickViews, layoutParams) -> { });
        manager.nativeDataArray.put(id, data);
        return data;
    }

    /**
     * Up to 200 rounds of 10 ms, about 2 s, idling the main looper each round. It does not assert,
     * so the caller checks the outcome.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void picturesLoadThroughImageLoaderAndTheBottomButtonStyleShowsThem() throws Exception {
        File png = File.createTempFile("adpicture", ".png");
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", png);
        NativeAdData data = nativeAd(701, 0, "self");
        // The same file is listed twice, so two pictures are expected.
        data.mImageList.add(png.getPath());
        data.mImageList.add(png.getPath());
        AdData ad = data.getADParam();
        int status = ad.getStatus();

        render.loadNativeAd(ad);
        idleUntil(() -> render.pictures.containsKey(ad));
        assertEquals(2, render.pictures.get(ad).size());
        // Loading the pictures leaves the ad's status as it was.
        assertEquals(status, ad.getStatus());
        assertNotNull(data.getBigBitmap());

        // Height 0 comes out as 300, equal to the width. 20 + 300 = 320 fits in the 470 px window,
        // so nothing is cut.
        render.show(data, 300, 0, 10, 20);
        NativeMsgView view = manager.getLayout("msg").findViewById(R.id.dn_id_msg_Bottom);
        assertEquals("Clean up", view.titleView.getText().toString());
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(300, view.getLayoutParams().height);
        assertEquals(10, view.getLayoutParams().leftMargin);
        assertTrue(ad.opened);
        // The decoded pictures are dropped once the ad is shown.
        assertFalse(render.pictures.containsKey(ad));

        render.closeByName("msg_701");
        assertNull(view.getParent());
        assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
    }

    @Test
    public void aPictureThatCannotBeReadFailsTheLoad() throws Exception {
        NativeAdData data = nativeAd(702, 0, "self");
        // This path does not exist, so decoding fails and the ad is marked as failed.
        data.mImageList.add(new File("missing-ad.png").getAbsolutePath());
        AdData ad = data.getADParam();
        render.loadNativeAd(ad);
        idleUntil(() -> ad.getStatus() == AdData.STATUS_LOAD_FAILED);
        assertEquals(AdData.STATUS_LOAD_FAILED, ad.getStatus());

        render.show(data, 300, 0, 0, 0);
        // After a failed load, show adds no view and the ad is not opened.
        assertNull(manager.getLayout("msg").findViewById(R.id.dn_id_msg_Bottom));
        assertFalse(ad.opened);
    }

    @Test
    public void eachStyleClampsItsBoxToTheRoomBelowY() {
        // y + width passes the 470 px window: the room below y is 170 px
        NativeAdData bottom = nativeAd(711, 0, "self");
        bottom.setMediaView(new View(manager.getApplication()));
        render.show(bottom, 300, 0, 0, 300);
        assertEquals("170", bottom.getADParam().getParam("width"));
        // Width is cut to 470 - 300 = 170, and x = (320 - 170) / 2 = 75 centres it.
        assertEquals("75", bottom.getADParam().getParam("x"));
        assertEquals("168", bottom.getADParam().getParam("height"));

        NativeAdData rightBottom = nativeAd(712, 3, "self");
        rightBottom.setMediaView(new View(manager.getApplication()));
        render.show(rightBottom, 300, 0, 0, 300);
        assertEquals("226", rightBottom.getADParam().getParam("width"));
        // (320 - 226) / 2 = 47, so this style is centred as well.
        assertEquals("47", rightBottom.getADParam().getParam("x"));
        assertNotNull(manager.getLayout("msg").findViewById(R.id.dn_id_msg_RightBottom));

        NativeAdData mainPicture = nativeAd(713, 2, "self");
        mainPicture.setMediaView(new View(manager.getApplication()));
        render.show(mainPicture, 300, 150, 0, 300);
        NativeMsgWithMainPicture picture = manager.getLayout("msg").findViewById(R.id.dn_id_msg_MainPicture);
        assertEquals(302, picture.getLayoutParams().width);
        assertEquals(150, picture.getLayoutParams().height);
        // The given height of 150 is kept, and (320 - 302) / 2 = 9 centres the 302 px width.
        assertEquals(9, picture.getLayoutParams().leftMargin);

        NativeAdData model = nativeAd(714, 0, "model");
        render.show(model, 300, 0, 0, 300);
        // The model render has no style id, so its view is looked up in render.views. It is a 170
        // px square centred at x = 75.
        FrameLayout.LayoutParams square = (FrameLayout.LayoutParams) render.views.get(model.getADParam()).getLayoutParams();
        assertEquals(170, square.width);
        assertEquals(170, square.height);
        assertEquals(75, square.leftMargin);

        NativeAdData fullScreen = nativeAd(715, 1, "self");
        fullScreen.setMediaView(new View(manager.getApplication()));
        render.show(fullScreen, 300, 0, 0, 300);
        NativeFullScreenView full = manager.getLayout("msg").findViewById(R.id.dn_id_msg_FullScreen);
        assertEquals("Clean up", ((TextView) full.titleView).getText().toString());
        // The full-screen style fills the width and ignores the room below y.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, full.getLayoutParams().width);
        assertTrue(fullScreen.getADParam().opened);
    }
}
