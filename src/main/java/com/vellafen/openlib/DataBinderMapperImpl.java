/*
 * Picks the binding class for an inflated view of this module. A layout resource id is turned by
 * INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 21, and a switch on that number checks
 * the root view's tag string before it builds the matching binding. LayoutTags goes the other way,
 * from a tag string back to a layout id, and getLayoutId reads from it. collectDependencies hands
 * back nine other mappers, built fresh on each call, for the caller to consult as well. The two
 * static tables and the switch must list the same layouts under matching keys and numbers, or a
 * view can be found by one path and not by the other.
 */
package com.vellafen.openlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.openlib.ui.databinding.CleanFragmentBinding;
import app.openlib.ui.databinding.DialogWebBinding;
import app.openlib.ui.databinding.ItemPermissionsBinding;
import app.openlib.ui.databinding.ScenesCurrentFragmentBinding;
import app.openlib.ui.databinding.AboutFragmentBinding;
import app.openlib.ui.databinding.SplashAdBinding;
import app.openlib.ui.databinding.Welcome1Binding;
import app.openlib.ui.databinding.Welcome1ConfirmBinding;
import app.openlib.ui.databinding.AboutOption2ItemBinding;
import app.openlib.ui.databinding.CleanAfterFragmentBinding;
import app.openlib.ui.databinding.BatteryChangedBBinding;
import app.openlib.ui.databinding.ActivityContainerTitleBinding;
import app.openlib.ui.databinding.IncludeHeaderBinding;
import app.openlib.ui.databinding.ScenesFragmentBinding;
import app.openlib.ui.databinding.TabContainerFragmentBinding;
import app.openlib.ui.databinding.DialogAdBinding;
import app.openlib.ui.databinding.BatteryChangedABinding;
import app.openlib.ui.databinding.SceneSummaryBinding;
import app.openlib.ui.databinding.ScenesAfterFragmentBinding;
import app.openlib.ui.databinding.WelcomeFragmentBinding;
import app.openlib.ui.databinding.CleaningFragmentBinding;
import app.openlib.ui.BindingLayouts;

/**
 * Maps this module's 21 data-binding layouts to their binding classes by layout id and by view
 * tag, and lists nine further mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each constant copies a layout id from BindingLayouts. The same constants key both
   * INTERNAL_LAYOUT_ID_LOOKUP and LayoutTags, so adding, renaming or dropping a layout means
   * changing both tables and the switch in getDataBinder together.
   */
  private static final int LAYOUT_OPEN__ITEMPERMISSIONS = BindingLayouts.open__item_permissions;

  private static final int LAYOUT_OPEN__LAYOUTSCENESSUMMARY = BindingLayouts.open__layout_scenes_summary;

  private static final int LAYOUT_OPEN__LAYOUTSPLASHAD = BindingLayouts.open__layout_splash_ad;

  private static final int LAYOUT_OPEN__LAYOUTWELCOME1 = BindingLayouts.open__layout_welcome1;

  private static final int LAYOUT_OPEN__LAYOUTWELCOME1CONFIRM = BindingLayouts.open__layout_welcome1_confirm;

  private static final int LAYOUT_OPENACTIVITYCONTAINERTITLE = BindingLayouts.open_activity_container_title;

  private static final int LAYOUT_OPENDIALOGAD = BindingLayouts.open_dialog_ad;

  private static final int LAYOUT_OPENDIALOGWEB = BindingLayouts.open_dialog_web;

  private static final int LAYOUT_OPENFRAGMENTABOUT = BindingLayouts.open_fragment_about;

  private static final int LAYOUT_OPENFRAGMENTCLEANAFTER = BindingLayouts.open_fragment_clean_after;

  private static final int LAYOUT_OPENFRAGMENTCLEANING = BindingLayouts.open_fragment_cleaning;

  private static final int LAYOUT_OPENFRAGMENTCLEAN = BindingLayouts.open_fragment_clean;

  private static final int LAYOUT_OPENFRAGMENTSCENESAFTER = BindingLayouts.open_fragment_scenes_after;

  private static final int LAYOUT_OPENFRAGMENTSCENESCURRENT = BindingLayouts.open_fragment_scenes_current;

  private static final int LAYOUT_OPENFRAGMENTSCENES = BindingLayouts.open_fragment_scenes;

  private static final int LAYOUT_OPENFRAGMENTTABCONTAINER = BindingLayouts.open_fragment_tab_container;

  private static final int LAYOUT_OPENFRAGMENTWELCOME = BindingLayouts.open_fragment_welcome;

  private static final int LAYOUT_OPENINCLUDEHEADER = BindingLayouts.open_include_header;

  private static final int LAYOUT_OPENITEMABOUTOPT2 = BindingLayouts.open_item_about_opt2;

  private static final int LAYOUT_OPENLAYOUTBATTERYCHANGEDA = BindingLayouts.open_layout_battery_changed_a;

  private static final int LAYOUT_OPENLAYOUTBATTERYCHANGEDB = BindingLayouts.open_layout_battery_changed_b;

  // Maps layout resource ids to the local numbers 1..21 used in the binder switch
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each local number must appear once and must match the switch case with the same number. For
    // example, open__item_permissions resolves to 1, and case 1 builds ItemPermissionsBinding. If
    // two constants held the same id, the later put would overwrite the earlier one and leave one
    // case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPEN__ITEMPERMISSIONS, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPEN__LAYOUTSCENESSUMMARY, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPEN__LAYOUTSPLASHAD, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPEN__LAYOUTWELCOME1, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPEN__LAYOUTWELCOME1CONFIRM, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENACTIVITYCONTAINERTITLE, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENDIALOGAD, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENDIALOGWEB, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTABOUT, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTCLEAN, 10);
    // The local numbers follow the resource names in string order, not the declaration order of
    // the constants. LAYOUT_OPENFRAGMENTCLEANAFTER holds open_fragment_clean_after, so it sits at 11,
    // between clean (10) and cleaning (12).
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTCLEANAFTER, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTCLEANING, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTSCENES, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTSCENESAFTER, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTSCENESCURRENT, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTTABCONTAINER, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENFRAGMENTWELCOME, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENINCLUDEHEADER, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENITEMABOUTOPT2, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENLAYOUTBATTERYCHANGEDA, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_OPENLAYOUTBATTERYCHANGEDB, 21);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine adds below. Each call builds new mapper instances and
    // does not reuse earlier ones.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The entries go in a fixed order. The first is the data-binding library's base adapters
    // mapper, and the rest are mappers from other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dn.vi.app.base.DataBinderMapperImpl());
    result.add(new com.dn.vi.app.cm.DataBinderMapperImpl());
    result.add(new com.dn.vi.ext.DataBinderMapperImpl());
    result.add(new com.vellafen.admodule.DataBinderMapperImpl());
    result.add(new com.vellafen.api.DataBinderMapperImpl());
    result.add(new com.tz.gg.appproxy.DataBinderMapperImpl());
    result.add(new com.tz.gg.kits.DataBinderMapperImpl());
    result.add(new com.tz.gg.pipe.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It returns null for layouts not listed here, and it
   * throws for a listed layout whose root tag is missing or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no layout is stored under 0. So an id
    // from outside this module gives 0, the if fails, and the method returns null without reading
    // the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for this module's layouts. For those layouts an untagged root is an
      // error, not a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one exact tag string for its layout. String.equals returns
      // false for a non-String tag, so such a tag fails as well. Any other tag throws
      // IllegalArgumentException naming the layout and the tag received. For example, the id of
      // open_dialog_web maps to 8, and the tag must be exactly layout/open_dialog_web_0 to get
      // DialogWebBinding.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/open__item_permissions_0".equals(tag)) {
            return new ItemPermissionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open__item_permissions is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/open__layout_scenes_summary_0".equals(tag)) {
            return new SceneSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open__layout_scenes_summary is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/open__layout_splash_ad_0".equals(tag)) {
            return new SplashAdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open__layout_splash_ad is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/open__layout_welcome1_0".equals(tag)) {
            return new Welcome1Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open__layout_welcome1 is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/open__layout_welcome1_confirm_0".equals(tag)) {
            return new Welcome1ConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open__layout_welcome1_confirm is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/open_activity_container_title_0".equals(tag)) {
            return new ActivityContainerTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_activity_container_title is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/open_dialog_ad_0".equals(tag)) {
            return new DialogAdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_dialog_ad is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/open_dialog_web_0".equals(tag)) {
            return new DialogWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_dialog_web is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/open_fragment_about_0".equals(tag)) {
            return new AboutFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_about is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/open_fragment_clean_0".equals(tag)) {
            return new CleanFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_clean is invalid. Received: " + tag);
        }
        // Case 11 is open_fragment_clean_after, which sits between clean (10) and cleaning (12) in
        // the lookup. Its tag string must match the LayoutTags entry for the same constant.
        case  11: {
          if ("layout/open_fragment_clean_after_0".equals(tag)) {
            return new CleanAfterFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_clean_after is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/open_fragment_cleaning_0".equals(tag)) {
            return new CleaningFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_cleaning is invalid. Received: " + tag);
        }
        // Cases 13 to 15 follow the same string order: scenes, then scenes_after, then
        // scenes_current.
        case  13: {
          if ("layout/open_fragment_scenes_0".equals(tag)) {
            return new ScenesFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_scenes is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/open_fragment_scenes_after_0".equals(tag)) {
            return new ScenesAfterFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_scenes_after is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/open_fragment_scenes_current_0".equals(tag)) {
            return new ScenesCurrentFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_scenes_current is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/open_fragment_tab_container_0".equals(tag)) {
            return new TabContainerFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_tab_container is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/open_fragment_welcome_0".equals(tag)) {
            return new WelcomeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_fragment_welcome is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/open_include_header_0".equals(tag)) {
            return new IncludeHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_include_header is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/open_item_about_opt2_0".equals(tag)) {
            return new AboutOption2ItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_item_about_opt2 is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/open_layout_battery_changed_a_0".equals(tag)) {
            return new BatteryChangedABinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_layout_battery_changed_a is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/open_layout_battery_changed_b_0".equals(tag)) {
            return new BatteryChangedBBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_layout_battery_changed_b is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the 21, because every case above either
    // returns a binding or throws.
    return null;
  }

  /**
   * Maps a tag string back to a layout id through LayoutTags and returns 0 when there is no match.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so the caller sees a single not-found
    // result for both.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, so an unknown tag returns 0 instead of
    // throwing NullPointerException.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload that takes an array of views instead of a single root, with the same layout id
   * lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag on it throws, just as in the
      // single-view overload, but only for this module's layouts.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the switch in getDataBinder: tag string to layout id. It holds one entry per layout in
   * INTERNAL_LAYOUT_ID_LOOKUP, and both tables must list the same 21 layouts.
   */
  public static class LayoutTags {
    /**
     * Keys are the full tag strings, including the layout/ prefix and _0 suffix, exactly as
     * compared in getDataBinder. The map is sized for its 21 entries.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(21);

    static {
      // Each key must match, character for character, the string tested in the switch case for the
      // same layout. If it does not, getLayoutId can report a layout whose getDataBinder case then
      // rejects that very tag.
      tagToLayoutId.put("layout/open__item_permissions_0", LAYOUT_OPEN__ITEMPERMISSIONS);
      tagToLayoutId.put("layout/open__layout_scenes_summary_0", LAYOUT_OPEN__LAYOUTSCENESSUMMARY);
      tagToLayoutId.put("layout/open__layout_splash_ad_0", LAYOUT_OPEN__LAYOUTSPLASHAD);
      tagToLayoutId.put("layout/open__layout_welcome1_0", LAYOUT_OPEN__LAYOUTWELCOME1);
      tagToLayoutId.put("layout/open__layout_welcome1_confirm_0", LAYOUT_OPEN__LAYOUTWELCOME1CONFIRM);
      tagToLayoutId.put("layout/open_activity_container_title_0", LAYOUT_OPENACTIVITYCONTAINERTITLE);
      tagToLayoutId.put("layout/open_dialog_ad_0", LAYOUT_OPENDIALOGAD);
      tagToLayoutId.put("layout/open_dialog_web_0", LAYOUT_OPENDIALOGWEB);
      tagToLayoutId.put("layout/open_fragment_about_0", LAYOUT_OPENFRAGMENTABOUT);
      tagToLayoutId.put("layout/open_fragment_clean_0", LAYOUT_OPENFRAGMENTCLEAN);
      // The clean_after entry maps to the constant whose lookup number is 11. Entries here are
      // keyed by string, so their order does not matter.
      tagToLayoutId.put("layout/open_fragment_clean_after_0", LAYOUT_OPENFRAGMENTCLEANAFTER);
      tagToLayoutId.put("layout/open_fragment_cleaning_0", LAYOUT_OPENFRAGMENTCLEANING);
      tagToLayoutId.put("layout/open_fragment_scenes_0", LAYOUT_OPENFRAGMENTSCENES);
      tagToLayoutId.put("layout/open_fragment_scenes_after_0", LAYOUT_OPENFRAGMENTSCENESAFTER);
      tagToLayoutId.put("layout/open_fragment_scenes_current_0", LAYOUT_OPENFRAGMENTSCENESCURRENT);
      tagToLayoutId.put("layout/open_fragment_tab_container_0", LAYOUT_OPENFRAGMENTTABCONTAINER);
      tagToLayoutId.put("layout/open_fragment_welcome_0", LAYOUT_OPENFRAGMENTWELCOME);
      tagToLayoutId.put("layout/open_include_header_0", LAYOUT_OPENINCLUDEHEADER);
      tagToLayoutId.put("layout/open_item_about_opt2_0", LAYOUT_OPENITEMABOUTOPT2);
      tagToLayoutId.put("layout/open_layout_battery_changed_a_0", LAYOUT_OPENLAYOUTBATTERYCHANGEDA);
      // The last entry pairs with case 21. Adding a layout means a new constant, lookup number 22,
      // a case 22 in getDataBinder and a new tag entry here.
      tagToLayoutId.put("layout/open_layout_battery_changed_b_0", LAYOUT_OPENLAYOUTBATTERYCHANGEDB);
    }
  }
}
