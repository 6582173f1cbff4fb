/*
 * Gives the root view to ViewDataBinding with zero local fields, so this binding watches no
 * observable values.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open__layout_splash_ad layout.
 */
public class SplashAdBinding extends ViewDataBinding {
    public SplashAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
