/*
 * Resolves data binding classes for the single layout this module owns. getLayoutId turns a root
 * view tag into a layout id through LayoutTags.sKeys. getDataBinder maps that id through
 * INTERNAL_LAYOUT_ID_LOOKUP to local index 1, then builds the binding only when the root view's
 * tag matches the expected string. collectDependencies hands back the base adapters mapper so the
 * binding library can consult it as well. A null result means the layout id is not handled here.
 */
package com.vellafen.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.modules.api.LayoutIds;
import app.modules.api.databinding.AdDefaultNativeBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to this module's local binding indices
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ad_default_native, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the one dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an id with no entry, so 0 means "not this module's
        // layout" and skips straight to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                switch (localizedLayoutId) {
                    case 1:
                        // The tag must equal the key stored in LayoutTags exactly; a root view
                        // carrying any other tag for this layout throws instead of binding.
                        if ("layout/ad_default_native_0".equals(tag)) {
                            return new AdDefaultNativeBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for ad_default_native is invalid. Received: " + tag);
                }
            } else {
                // A known layout whose root view carries no tag cannot be bound, so this fails
                // loudly rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both yield 0, the same "no layout" value the id lookup
        // uses.
        if (tag == null || (tmpVal = LayoutTags.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null comes back for a null or empty array, an unknown layout, or a tagged first view;
        // only a known layout with an untagged first root reaches the throw.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    // Maps layout tags to layout resource ids
    public static class LayoutTags {
        /**
         * Each key here must match the tag string tested in getDataBinder, and each value the id
         * put into INTERNAL_LAYOUT_ID_LOOKUP; the three must change together.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<>(1);

        static {
            sKeys.put("layout/ad_default_native_0", Integer.valueOf(LayoutIds.ad_default_native));
        }
    }
}
