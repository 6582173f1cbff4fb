package app.cleaner.base.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click helpers for views: a lambda taking the clicked view, or a plain listener.
 */
public final class ViewClickExt {

    public static void setOnClickAction(View view, final Function1<View, Unit> action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.invoke(v);
            }
        });
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
