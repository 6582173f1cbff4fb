/*
 * Adapts an IAdContainer to the AdViewHost interface, holding a string tag and resolving the
 * container's Context and Activity. Both resolvers ask the container for its Activity first and
 * fall back to the context of the container's parent ViewGroup. getActivity also unwraps that
 * context through findActivity, and getAdHost builds on getActivity. bindView and removeView both
 * work on that same parent and clear all of its children, with bindView then adding the new view.
 */
package app.ad.container;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicReference;

import com.app.base.common.ad.container.IAdContainer;
import com.app.base.common.log.AdLogger;

import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.FragmentActivity;

import ad.kuaishou.model.AdViewHost;
import kotlin.jvm.internal.Intrinsics;

/**
 * 类名: AdContainerWrap
 * 描述: 广告容器包装类
 */
public final class AdContainerWrap implements AdViewHost {
    /** 广告容器引用 */
    public final IAdContainer container;
    /** 广告容器标签 */
    public final AtomicReference<String> tag = new AtomicReference<String>("");
    /**
     * Rejects a null container at once through the Kotlin null check, so the later container calls
     * can rely on it being present.
     */
    public AdContainerWrap(IAdContainer container) {
        Intrinsics.checkNotNullParameter(container, "iAdContainer");
        this.container = container;
    }
    /**
     * 获取广告容器标签
     * @return String 广告容器标签
     */
    public final String getTag() {
        // The tag starts as the empty string, so before any setTag call isTag("") returns true.
        String value = tag.get();
        Intrinsics.checkNotNullExpressionValue(value, "mTag.get()");
        return value;
    }
    /**
     * 设置广告容器标签
     * @param tag 广告容器标签
     */
    public final void setTag(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag.set(tag);
    }
    /**
     * 获取上下文
     * @return Context 上下文
     */
    public final Context getContext() {
        Context context = container.getActivity();
        if (context == null) {
            final ViewGroup parent = container.getParent();
            // Unlike getActivity, this returns the parent's context as it is, without unwrapping
            // it to an Activity, so the result may be a non-Activity context.
            context = parent == null ? null : parent.getContext();
        }
        return context;
    }
    public final LifecycleOwner getAdHost() {
        final Activity activity = getActivity();
        // Only a FragmentActivity is returned as the lifecycle owner; any other Activity, or none
        // found, gives null.
        return activity instanceof FragmentActivity ? (LifecycleOwner) activity : null;
    }
    @Override
    public Activity getActivity() {
        Activity activity = container.getActivity();
        if (activity == null) {
            final ViewGroup parent = getParentView();
            final Context context = parent == null ? null : parent.getContext();
            if (context != null) {
                // Only reached when the container has no Activity; findActivity may still return
                // null if the parent's context is neither an Activity nor a direct wrapper of one.
                activity = findActivity(context);
            } else {
                activity = null;
            }
        }
        return activity;
    }
    /**
     * 广告容器获取parent
     * @return ViewGroup parent
     */
    public final ViewGroup getParentView() {
        return container.getParent();
    }
    /**
     * 是否是这个广告容器的标签
     * @param tag 广告容器标签
     * @return boolean 是否与当前标签相同
     */
    public final boolean isTag(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        return Intrinsics.areEqual(tag, getTag());
    }
    /**
     * 绑定view到父容器中( 会清除父容器下的所有view )
     * @param tag 广告容器标签
     */
    @Override
    public void bindView(final View view, final String tag) {
        if (view == null) {
            AdLogger.DEFAULT.e("AdContainerWrap", "addADView error: view is null[" + tag + "]", null);
            return;
        }
        final ViewGroup parent = getParentView();
        if (parent == null) {
            AdLogger.DEFAULT.e("AdContainerWrap", "addADView error: parent is null[" + tag + "]", null);
            return;
        }
        // Clearing first leaves the new view as the parent's only child; with a null view or null
        // parent the method only logs and leaves the parent unchanged.
        parent.removeAllViews();
        parent.addView(view);
    }
    /**
     * 清除父容器下的所有view
     * @param tag 广告容器标签
     */
    public final void removeView(final View view, final String tag) {
        if (view == null) {
            AdLogger.DEFAULT.e("AdContainerWrap", "removeView error: view is null[" + tag + "]", null);
            return;
        }
        final ViewGroup parent = getParentView();
        if (parent == null) {
            AdLogger.DEFAULT.e("AdContainerWrap", "removeView error: parent is null[" + tag + "]", null);
            return;
        }
        // The passed view is only checked for null; the whole parent is emptied, including any
        // other children.
        parent.removeAllViews();
    }
    /**
     * 获取Context中的Activity
     * @param context 上下文
     * @return Activity 上下文对应的Activity
     */
    public final Activity findActivity(Context context) {
        Activity act = null;
        // Looks through at most one ContextWrapper layer, so a wrapper whose base is itself a
        // wrapper around an Activity yields null.
        if (context instanceof Activity) {
            act = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                act = (Activity) base;
            }
        }
        return act;
    }
}
