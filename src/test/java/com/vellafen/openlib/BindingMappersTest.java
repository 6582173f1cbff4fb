/*
 * Checks the generated data binding mappers of two modules. Each maps an inflated layout's root
 * tag to its layout id and returns a binding for that view, and refuses a view whose tag belongs
 * to a different layout. The last test goes through DataBindingUtil, which has to reach each
 * module's mapper through the app's mapper list. A plain Application is used, so the app's own
 * application class does not run.
 */
package com.vellafen.openlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.modules.api.LayoutIds;
import app.modules.api.databinding.AdDefaultNativeBindingImpl;
import app.openlib.ui.BindingLayouts;
import app.openlib.ui.databinding.ActivityContainerTitleBinding;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingMappersTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void openMapperBindsEachLayoutByItsTagAndRejectsAWrongTag() {
        DataBinderMapper mapper = new com.vellafen.openlib.DataBinderMapperImpl();
        Map<String, Integer> tags = com.vellafen.openlib.DataBinderMapperImpl.LayoutTags.tagToLayoutId;
        // The open module's mapper knows exactly 21 layout tags. The count changes whenever a
        // layout with bindings is added or removed.
        assertEquals(21, tags.size());
        for (int layoutId : tags.values()) {
            View view = inflater.inflate(layoutId, null);
            // The root's tag is the key the mapper uses, so mapping it back must give the same
            // layout id.
            assertEquals(layoutId, mapper.getLayoutId((String) view.getTag()));
            // The binding has to wrap the inflated view itself, not a copy.
            assertSame(view, mapper.getDataBinder(null, view, layoutId).getRoot());
        }
        View title = inflater.inflate(BindingLayouts.open_activity_container_title, null);
        assertTrue(mapper.getDataBinder(null, title, BindingLayouts.open_activity_container_title) instanceof ActivityContainerTitleBinding);
        // The view's tag belongs to the title layout, so asking for the web dialog's binding
        // throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, title, BindingLayouts.open_dialog_web));
        // A bare View has no tag, and the only check is for some RuntimeException.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View(title.getContext()), BindingLayouts.open_dialog_web));
    }

    @Test
    public void apiMapperBindsTheNativeAdLayoutAndRejectsAWrongTag() {
        DataBinderMapper mapper = new com.vellafen.api.DataBinderMapperImpl();
        View view = inflater.inflate(LayoutIds.ad_default_native, null);
        // The layout id is taken from the tag, the same lookup DataBindingUtil makes.
        ViewDataBinding binding = mapper.getDataBinder(null, view, mapper.getLayoutId((String) view.getTag()));
        assertTrue(binding instanceof AdDefaultNativeBindingImpl);
        View other = inflater.inflate(BindingLayouts.open_dialog_ad, null);
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, other, LayoutIds.ad_default_native));
    }

    @Test
    public void theAppFindsEachModulesBindingThroughTheBaseMapperList() {
        // Both layouts come from different modules but inflate through one call, which passes only
        // if each module's mapper is in the app's list.
        assertTrue(DataBindingUtil.inflate(inflater, BindingLayouts.open_activity_container_title, null, false) instanceof ActivityContainerTitleBinding);
        assertTrue(DataBindingUtil.inflate(inflater, LayoutIds.ad_default_native, null, false) instanceof AdDefaultNativeBindingImpl);
    }
}
