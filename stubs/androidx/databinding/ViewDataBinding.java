// Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime is not served here):
// the binding of an inflated layout, holding the root view it was made over.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
