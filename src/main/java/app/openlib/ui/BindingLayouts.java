/*
 * Gathers the open module's binding layout ids as constants, each copied from the R.layout entry
 * of the same name, so code can refer to these layouts through one class. The list holds
 * twenty-one layouts, and a new binding layout needs its own line here to be reachable this way.
 */
package app.openlib.ui;

import app.open.lib.R;

/**
 * Layout ids of the open module's data-binding layouts.
 */
public final class BindingLayouts {
    /**
     * The double underscore in open__ names is part of the layout name. Fields keep each layout's
     * exact spelling, so open__ and open_ entries are different layouts and must not be merged.
     */
    public static final int open__item_permissions = R.layout.open__item_permissions;
    public static final int open__layout_scenes_summary = R.layout.open__layout_scenes_summary;
    public static final int open__layout_splash_ad = R.layout.open__layout_splash_ad;
    public static final int open__layout_welcome1 = R.layout.open__layout_welcome1;
    public static final int open__layout_welcome1_confirm = R.layout.open__layout_welcome1_confirm;
    public static final int open_activity_container_title = R.layout.open_activity_container_title;
    public static final int open_dialog_ad = R.layout.open_dialog_ad;
    public static final int open_dialog_web = R.layout.open_dialog_web;
    public static final int open_fragment_about = R.layout.open_fragment_about;
    public static final int open_fragment_clean = R.layout.open_fragment_clean;
    public static final int open_fragment_clean_after = R.layout.open_fragment_clean_after;
    public static final int open_fragment_cleaning = R.layout.open_fragment_cleaning;
    public static final int open_fragment_scenes = R.layout.open_fragment_scenes;
    public static final int open_fragment_scenes_after = R.layout.open_fragment_scenes_after;
    public static final int open_fragment_scenes_current = R.layout.open_fragment_scenes_current;
    /**
     * This is the same layout that BaseTabFragment inflates in onCreateView and that
     * TabContainerFragmentBinding binds.
     */
    public static final int open_fragment_tab_container = R.layout.open_fragment_tab_container;
    public static final int open_fragment_welcome = R.layout.open_fragment_welcome;
    public static final int open_include_header = R.layout.open_include_header;
    public static final int open_item_about_opt2 = R.layout.open_item_about_opt2;
    public static final int open_layout_battery_changed_a = R.layout.open_layout_battery_changed_a;
    public static final int open_layout_battery_changed_b = R.layout.open_layout_battery_changed_b;
}
