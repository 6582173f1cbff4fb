/*
 * Logs ad lifecycle events from the ADManager callback interface: clicks, status changes and open
 * results, each with a one-line description of the ad. Status changes add a readable label for the
 * code and, for load failures only, the error fields of the ad's fail report. One shared callback
 * is exposed through a lazily built instance that AdParamCallbackFactory creates on first access.
 */
package app.ad.container;

import android.text.TextUtils;

import com.brilavan.ad.common.ADManager;

import com.app.base.common.log.AdLogger;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdError;

import kotlin.LazyKt;
import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * 类名: AdParamCallback
 * 描述: 广告生命周期回调,输出点击、开屏结果及状态变更日志
 */
public final class AdParamCallback implements ADManager.ADParamCallback {
    /**
     * Holds a Kotlin Lazy whose first getValue call runs the factory; later calls return that same
     * AdParamCallback.
     */
    public static final Lazy<AdParamCallback> instance;
    static {
        // 触发 InstanceHolder 的类初始化
        Object delegatedProperties = InstanceHolder.delegatedProperties;
        // The read of InstanceHolder.delegatedProperties above forces that class's static
        // initializer to run before the delegate is built here from the shared factory.
        instance = LazyKt.lazy(AdParamCallbackFactory.instance);
    }
    /**
     * 描述广告参数
     * @param adParam 广告数据实体
     * @return String 描述广告参数的字符串
     */
    public final String describeAdParam(AdData adParam) {
        // A null ad yields "adParam is null"; otherwise six fields are joined as space-separated
        // key:value pairs, the same format AdHelper.describeAdParam produces.
        return adParam == null ? "adParam is null" : "name:" + adParam.getPositionName() + " " + "type:" + adParam.getType() + " " + "strategy:" + adParam.getStrategyName() + " " + "source:" + adParam.getAgent() + " " + "id:" + adParam.getId() + " " + "ecpm:" + adParam.getEcpm();
    }
    /**
     * 描述广告生命周期内状态
     * @param statusCode 广告生命周期内的状态码
     * @return String 描述状态码字符串
     */
    public final String statusText(int statusCode) {
        String statusText;
        if (statusCode == AdData.STATUS_IDLE) {
            statusText = "加载中";
        } else if (statusCode == AdData.STATUS_LOAD_FAILED) {
            statusText = "加载失败";
        } else if (statusCode == AdData.STATUS_LOADED) {
            statusText = "加载成功";
        } else if (statusCode == AdData.STATUS_REQUESTED) {
            statusText = "加载未知错误";
        } else if (statusCode == AdData.STATUS_SHOWN) {
            statusText = "打开中";
        } else if (statusCode == AdData.STATUS_OPENED) {
            statusText = "打开结束";
        } else if (statusCode == AdData.STATUS_SHOW_FAILED) {
            statusText = "关闭中";
        } else if (statusCode == AdData.STATUS_CLOSED) {
            statusText = "关闭结束";
        } else {
            statusText = "";
        }
        // The raw code is always appended in brackets, so an unrecognized code such as 99 yields
        // just "[99]".
        statusText += "[" + statusCode + "]";
        return statusText;
    }
    @Override
    public void onAdLoaded(AdData adParam) {

    }
    /**
     * 广告点击
     * @param adParam 广告数据实体
     */
    @Override
    public void onAdClicked(AdData adParam) {
        AdLogger.DEFAULT.d("AdParamCallback", "onClicked: " + describeAdParam(adParam), null);
    }
    /**
     * 广告状态变更
     * @param adParam 广告数据实体
     * @param statusCode 广告状态码
     */
    @Override
    public void onStatusChanged(AdData adParam, int statusCode) {
        // The error detail is empty unless the code is the load-failed status, so for other codes
        // the line ends with a space.
        AdLogger.DEFAULT.d("AdParamCallback", "onStatusChanged: " + describeAdParam(adParam) + " " + statusText(statusCode) + " " + getErrorDetail(adParam, statusCode), null);
    }
    /**
     * 获取广告错误明细
     * @param adParam 广告数据实体
     * @param statusCode 广告状态码
     */
    public final String getErrorDetail(AdData adParam, int statusCode) {
        // Other statuses, a null ad or a missing fail report give an empty string rather than
        // empty brackets.
        if (statusCode != AdData.STATUS_LOAD_FAILED) {
            return "";
        }
        AdError error = adParam == null ? null : adParam.getFailReport();
        if (error == null) {
            return "";
        }
        // Only non-empty fields are written; for example code "500" with every other field empty
        // gives "[code:500 ]", and all fields empty give "[]".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if(!TextUtils.isEmpty(error.getCode())){
            builder.append("code:").append(error.getCode()).append(" ");
        }
        if(!TextUtils.isEmpty(error.getDesc())){
            builder.append("desc:").append(error.getDesc()).append(" ");
        }
        if (!TextUtils.isEmpty(error.getPlatformCode())){
            builder.append("platformCode:").append(error.getPlatformCode()).append(" ");
        }
        if (!TextUtils.isEmpty(error.getPlatformMsg())) {
            builder.append("platformMSG:").append(error.getPlatformMsg());
        }
        builder.append("]");
        Intrinsics.checkNotNullExpressionValue(builder.toString(), "builder.toString()");
        return builder.toString();
    }
    /**
     * 开屏结束回调
     * @param adParam 广告数据实体
     * @param status  开屏结果状态
     * @param error  开屏状态信息
     */
    @Override
    public void onOpenResult(AdData adParam, AdOpenStatus status, AdError error) {
        if (status == AdOpenStatus.SUCCESS) {
            AdLogger.DEFAULT.d("AdParamCallback", "onOpenResult: " + describeAdParam(adParam), null);
        } else {
            // When error is null the concatenation prints the word null, as in "error:null".
            AdLogger.DEFAULT.d("AdParamCallback", "onOpenResult: " + describeAdParam(adParam) + " error:" + (error == null ? null : error.getMessage()), null);
        }
    }
    /** INSTANCE 委托属性的反射信息 */
    public static final class InstanceHolder {
        /**
         * A one-element array holding the INSTANCE property reference built in the static block
         * below.
         */
        public static final kotlin.reflect.KProperty<Object>[] delegatedProperties;
        static {
            MutablePropertyReference1Impl mutablePropertyReference1Impl = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(InstanceHolder.class), "INSTANCE", "getINSTANCE()Lcom/vellafen/apiimpl/ad/entity/AdParamCallback;");
            Reflection.mutableProperty1(mutablePropertyReference1Impl);
            delegatedProperties = new kotlin.reflect.KProperty[]{mutablePropertyReference1Impl};
        }
    }
}
