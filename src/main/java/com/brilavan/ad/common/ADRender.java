package com.brilavan.ad.common;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;

/**
 * A screen part that shows one ad. Registered with ADManager.addRender, it hears the events of the
 * ad it holds (getAdParam, matched by id) and the loads of its ad type (getTypeId, the "typeId"
 * that ADNative gives each ad).
 */
public interface ADRender {
    AdData getAdParam();

    int getTypeId();

    void onLoadFail(AdError error);

    void onOpenFail(AdError error);

    void onOpenSuccess();

    void onShow();

    void onClick();

    void onClose();

    void onLoaded(AdData adData);

    void onLoadEnd(AdData adData);
}
