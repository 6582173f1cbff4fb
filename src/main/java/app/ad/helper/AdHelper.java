/*
 * Helper routines for AdData: forcing a status transition, checking the module-wide ad cache,
 * copying the source and eCPM into an AdItem, and formatting a log description. All state lives in
 * the AdData, AdItem and cache passed in or fetched; the singleton itself holds none.
 */
package app.ad.helper;

import com.app.base.common.ad.AdModule;
import com.app.base.common.ad.data.model.AdCache;
import ad.kuaishou.model.AdData;
import com.app.base.common.ad.data.model.AdItem;
import com.app.base.common.ad.data.model.AdSource;
import com.app.base.common.log.AdLogger;
import com.app.impl.ad.container.AdStatus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 类名: AdHelper
 * 描述: 广告帮助类
 */
public final class AdHelper {
    public final static AdHelper instance = new AdHelper();
    /**
     * 强制广告状态为指定状态
     * @param adParam 广告数据实体
     * @param adStatus 广告状态
     */
    public final void forceStatus(AdData adParam, AdStatus adStatus) {
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        Intrinsics.checkNotNullParameter(adStatus, "adStatus");
        AdLogger.DEFAULT.d("AdHelper", "forceStatus: adStatus:" + adStatus, null);
        // Each case calls one AdData method; AdStatus values other than these three make no call
        // beyond the log line. Null was already rejected above, which a switch on an enum would
        // otherwise turn into an exception.
        switch (adStatus) {
            case SHOW_SUCCESS:
                adParam.reportShow();
                break;
            case LOAD_SUCCESS:
                adParam.onLoadSuccess();
                break;
            case CLOSE:
                adParam.close();
                break;
        }
    }
    /**
     * 广告数据是否在缓存中
     * @param adData 广告数据实体
     * @return Boolean 广告数据是否在缓存中
     */
    public final boolean hasCachedAd(AdData adData) {
        Intrinsics.checkNotNullParameter(adData, "adData");
        AdCache cache = AdModule.Companion.getInstance().getCache();
        // Without a cache from AdModule the ad counts as not cached.
        return cache != null ? cache.contains(adData.getId(), 0) : false;
    }
    /**
     * 将广告数据转换成广告实体
     * @param adParam 广告数据实体
     * @param adItem 广告实体
     */
    public final void wrapAdItem(AdData adParam, AdItem adItem) {
        Intrinsics.checkNotNullParameter(adItem, "adItem");
        // A null adParam leaves adItem untouched.
        if (adParam != null) {
            String adSourceText = adParam.getAgent();
            AdLogger.DEFAULT.d("AdHelper", "warpAdItem: adSourceText:" + adSourceText, null);
            // Agent names match ignoring case, so a lower-case spelling of a listed name still
            // selects its source; any other string, or null, selects UNKNOWN.
            adItem.setSource(
                    StringsKt.equals("GDT", adSourceText, true) ? AdSource.GDT
                            : StringsKt.equals("headline", adSourceText,
                            true) ? AdSource.HEAD_LINE
                            : StringsKt.equals("kuaishou", adSourceText,
                            true) ? AdSource.KUAISHOU
                            : StringsKt.equals("topon", adSourceText,
                            true) ? AdSource.TOPON
                            : AdSource.UNKNOWN);
            adItem.setEcpm(adParam.getEcpm());
        }
    }
    /**
     * 描述广告参数
     * @param adParam 广告数据实体
     * @return String 描述广告参数的字符串
     */
    public final String describeAdParam(AdData adParam) {
        // Same format as AdParamCallback.describeAdParam, built with a StringBuilder.
        return adParam == null ? "adParam is null" : new StringBuilder()
                .append("name:")
                .append(adParam.getPositionName())
                .append(" ")
                .append("type:")
                .append(adParam.getType())
                .append(" ")
                .append("strategy:")
                .append(adParam.getStrategyName())
                .append(" ")
                .append("source:")
                .append(adParam.getAgent())
                .append(" ")
                .append("id:")
                .append(adParam.getId())
                .append(" ")
                .append("ecpm:")
                .append(adParam.getEcpm())
                .toString();
    }
}
