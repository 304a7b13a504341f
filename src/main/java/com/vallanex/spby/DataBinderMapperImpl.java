/*
 * Maps Android layout resource ids and root-view tags to this app's data-binding classes for 28
 * layouts. Each layout appears three times, kept in step: a local number from 1 to 28, a row in
 * INTERNAL_LAYOUT_ID_LOOKUP from its R.layout id to that number, and a row in InnerLayoutIdLookup
 * from its tag string back to the R.layout id. getDataBinder turns a resource id into the local
 * number, checks the root view's tag against the expected string, and builds the binding.
 * getLayoutId goes the other way, from tag to resource id. convertBrIdToString and
 * collectDependencies answer the data-binding runtime's other queries from a nested table and the
 * library's base-adapters mapper.
 */
package com.vallanex.spby;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.databinding.ActivityMainBindingImpl;
import com.vallanex.spby.databinding.ActivityStarBindingImpl;
import com.vallanex.spby.databinding.ActivityStartBindingImpl;
import com.vallanex.spby.databinding.ActivityVideoRemoveBindingImpl;
import com.vallanex.spby.databinding.CommonTypeFragmentBindingImpl;
import com.vallanex.spby.databinding.DetailFragmentBindingImpl;
import com.vallanex.spby.databinding.EditFragmentBindingImpl;
import com.vallanex.spby.databinding.FragmentChildPhotoBindingImpl;
import com.vallanex.spby.databinding.FragmentChildTextBindingImpl;
import com.vallanex.spby.databinding.FragmentChildVideoBindingImpl;
import com.vallanex.spby.databinding.FragmentDownloadBindingImpl;
import com.vallanex.spby.databinding.FragmentHomeItemBindingImpl;
import com.vallanex.spby.databinding.FragmentHomePageBindingImpl;
import com.vallanex.spby.databinding.FragmentInfoBindingImpl;
import com.vallanex.spby.databinding.FragmentMineBindingImpl;
import com.vallanex.spby.databinding.FragmentNavBindingImpl;
import com.vallanex.spby.databinding.FragmentPlayBindingImpl;
import com.vallanex.spby.databinding.FragmentSelectBindingImpl;
import com.vallanex.spby.databinding.FragmentSonHouseBindingImpl;
import com.vallanex.spby.databinding.FragmentVideoEditBindingImpl;
import com.vallanex.spby.databinding.FragmentWaterMarkBindingImpl;
import com.vallanex.spby.databinding.FragmentWaterRemoveBindingImpl;
import com.vallanex.spby.databinding.FragmentWebwiewBindingImpl;
import com.vallanex.spby.databinding.MatterActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, only static tables filled once when the class loads, so one instance
 * can serve every lookup. Adding a layout means adding a constant, a row in each table and a case
 * in the single-view getDataBinder; a layout missing from any of these yields null or 0 without an
 * error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, which leaves
   * 0 free to mean "not one of this app's layouts" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSTAR = 2;

  private static final int LAYOUT_ACTIVITYSTART = 3;

  private static final int LAYOUT_ACTIVITYVIDEOREMOVE = 4;

  private static final int LAYOUT_COMMONTYPEFRAGMENT = 5;

  private static final int LAYOUT_DETAILFRAGMENT = 6;

  private static final int LAYOUT_EDITFRAGMENT = 7;

  private static final int LAYOUT_FRAGMENTCHILDPHOTO = 8;

  private static final int LAYOUT_FRAGMENTCHILDTEXT = 9;

  private static final int LAYOUT_FRAGMENTCHILDVIDEO = 10;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 11;

  private static final int LAYOUT_FRAGMENTHOMEITEM = 12;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 13;

  private static final int LAYOUT_FRAGMENTINFO = 14;

  private static final int LAYOUT_FRAGMENTMINE = 15;

  private static final int LAYOUT_FRAGMENTNAV = 16;

  private static final int LAYOUT_FRAGMENTPLAY = 17;

  private static final int LAYOUT_FRAGMENTSELECT = 18;

  private static final int LAYOUT_FRAGMENTSONHOUSE = 19;

  private static final int LAYOUT_FRAGMENTVIDEOEDIT = 20;

  private static final int LAYOUT_FRAGMENTWATERMARK = 21;

  private static final int LAYOUT_FRAGMENTWATERREMOVE = 22;

  private static final int LAYOUT_FRAGMENTWEBWIEW = 23;

  private static final int LAYOUT_MATTERACTIVITY = 24;

  /**
   * Numbers 25 to 28 appear here in a different order from their rows in the tables and cases
   * below. Only each number's pairing with its layout and its case matters, not position.
   */
  private static final int LAYOUT_FRAGMENTGENERALTASK = 25;

  private static final int LAYOUT_ACTIVITYQSY = 26;

  private static final int LAYOUT_FRAGMENTBGMEDIT = 27;

  private static final int LAYOUT_FRAGMENTDETAILMATTER = 28;

  /**
   * Keyed by R.layout id and valued by the local number. The initial capacity of 24 is only a
   * sizing hint; the array grows to hold all 28 rows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Filled in a static initializer, so the table is complete before any method of the class can
    // read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_star, LAYOUT_ACTIVITYSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_remove, LAYOUT_ACTIVITYVIDEOREMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_type_fragment, LAYOUT_COMMONTYPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment, LAYOUT_DETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_fragment, LAYOUT_EDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_photo, LAYOUT_FRAGMENTCHILDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_text, LAYOUT_FRAGMENTCHILDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_video, LAYOUT_FRAGMENTCHILDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_item, LAYOUT_FRAGMENTHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nav, LAYOUT_FRAGMENTNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play, LAYOUT_FRAGMENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select, LAYOUT_FRAGMENTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_son_house, LAYOUT_FRAGMENTSONHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_edit, LAYOUT_FRAGMENTVIDEOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_water_mark, LAYOUT_FRAGMENTWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_water_remove, LAYOUT_FRAGMENTWATERREMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webwiew, LAYOUT_FRAGMENTWEBWIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matter_activity, LAYOUT_MATTERACTIVITY);
    // Example: R.layout.fragment_detail_matter maps to 28, which selects the
    // LAYOUT_FRAGMENTDETAILMATTER case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_matter, LAYOUT_FRAGMENTDETAILMATTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bgm_edit, LAYOUT_FRAGMENTBGMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qsy, LAYOUT_ACTIVITYQSY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_general_task, LAYOUT_FRAGMENTGENERALTASK);
  }

  /**
   * Builds the binding for a layout with a single root. layoutId is an R.layout id, and view is
   * the inflated root whose tag identifies the layout. Returns null instead of throwing when
   * layoutId is not one of this app's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id reads back as the default 0, and the next test turns that into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. For those layouts a null tag is an error, not a
      // null result, because the root cannot then be matched to the expected tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its one exact tag string. Any other tag, such as one from a
      // different layout inflated under this id, throws IllegalArgumentException that quotes the
      // received tag. Worked example: getDataBinder(c, v, R.layout.fragment_play) reads 17, so v's
      // tag must equal "layout/fragment_play_0" for the method to return a
      // FragmentPlayBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAR: {
          if ("layout/activity_star_0".equals(tag)) {
            return new ActivityStarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_star is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOREMOVE: {
          if ("layout/activity_video_remove_0".equals(tag)) {
            return new ActivityVideoRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_remove is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTYPEFRAGMENT: {
          if ("layout/common_type_fragment_0".equals(tag)) {
            return new CommonTypeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_type_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRAGMENT: {
          if ("layout/detail_fragment_0".equals(tag)) {
            return new DetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITFRAGMENT: {
          if ("layout/edit_fragment_0".equals(tag)) {
            return new EditFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDPHOTO: {
          if ("layout/fragment_child_photo_0".equals(tag)) {
            return new FragmentChildPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDTEXT: {
          if ("layout/fragment_child_text_0".equals(tag)) {
            return new FragmentChildTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDVIDEO: {
          if ("layout/fragment_child_video_0".equals(tag)) {
            return new FragmentChildVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_download_0".equals(tag)) {
            return new FragmentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEITEM: {
          if ("layout/fragment_home_item_0".equals(tag)) {
            return new FragmentHomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new FragmentHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAV: {
          if ("layout/fragment_nav_0".equals(tag)) {
            return new FragmentNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nav is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAY: {
          if ("layout/fragment_play_0".equals(tag)) {
            return new FragmentPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECT: {
          if ("layout/fragment_select_0".equals(tag)) {
            return new FragmentSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONHOUSE: {
          if ("layout/fragment_son_house_0".equals(tag)) {
            return new FragmentSonHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_house is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOEDIT: {
          if ("layout/fragment_video_edit_0".equals(tag)) {
            return new FragmentVideoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMARK: {
          if ("layout/fragment_water_mark_0".equals(tag)) {
            return new FragmentWaterMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERREMOVE: {
          if ("layout/fragment_water_remove_0".equals(tag)) {
            return new FragmentWaterRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_remove is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBWIEW: {
          if ("layout/fragment_webwiew_0".equals(tag)) {
            return new FragmentWebwiewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webwiew is invalid. Received: " + tag);
        }
        case  LAYOUT_MATTERACTIVITY: {
          if ("layout/matter_activity_0".equals(tag)) {
            return new MatterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for matter_activity is invalid. Received: " + tag);
        }
        // The last four cases name their binding classes by full package path rather than through
        // the imports at the top; the class built is the same either way.
        case  LAYOUT_FRAGMENTDETAILMATTER: {
          if ("layout/fragment_detail_matter_0".equals(tag)) {
            return new com.vallanex.spby.databinding.FragmentDetailMatterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_matter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBGMEDIT: {
          if ("layout/fragment_bgm_edit_0".equals(tag)) {
            return new com.vallanex.spby.databinding.FragmentBgmEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bgm_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQSY: {
          if ("layout/activity_qsy_0".equals(tag)) {
            return new com.vallanex.spby.databinding.ActivityQsyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qsy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERALTASK: {
          if ("layout/fragment_general_task_0".equals(tag)) {
            return new com.vallanex.spby.databinding.FragmentGeneralTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_general_task is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is 0. Every number from 1 to 28 has a case that either
    // returns or throws.
    return null;
  }

  /**
   * Overload for bindings built from an array of root views. The tag check uses only views[0].
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view form, a known layout whose first view has no tag throws rather than
      // returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the table used by getDataBinder: turns a root-view tag into its R.layout id, with 0
   * meaning unknown. Example: "layout/fragment_mine_0" gives R.layout.fragment_mine, while
   * "layout/fragment_mine_1" or null gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here triggers class initialization of InnerLayoutIdLookup. Its map is
    // therefore built on the first call, not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed Integer is unboxed only after the null check, so an unknown tag returns 0 instead
    // of throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding-variable id in InnerBrLookup. SparseArray.get returns null for an id with
   * no entry, so only ids 0 and 1 yield a name; any other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on every call, holding the library's base-adapters mapper. The
   * data-binding runtime then also consults that mapper for ids this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Two-entry table from binding-variable ids to their names, read only by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
    }
  }

  /**
   * Keeping the tag map in its own nested class means the class loader builds it lazily, on the
   * first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that the cases in getDataBinder compare against. Values are
     * R.layout ids, the same keys INTERNAL_LAYOUT_ID_LOOKUP uses, so tag to resource id to local
     * number stays consistent.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each key must match the string in its case above character for character. Lookup is exact
      // string equality, so a mismatch returns 0 here while getDataBinder would throw for the same
      // tag.
      sKeys.put("layout/activity_main_0", com.vallanex.spby.R.layout.activity_main);
      sKeys.put("layout/activity_star_0", com.vallanex.spby.R.layout.activity_star);
      sKeys.put("layout/activity_start_0", com.vallanex.spby.R.layout.activity_start);
      sKeys.put("layout/activity_video_remove_0", com.vallanex.spby.R.layout.activity_video_remove);
      sKeys.put("layout/common_type_fragment_0", com.vallanex.spby.R.layout.common_type_fragment);
      sKeys.put("layout/detail_fragment_0", com.vallanex.spby.R.layout.detail_fragment);
      sKeys.put("layout/edit_fragment_0", com.vallanex.spby.R.layout.edit_fragment);
      sKeys.put("layout/fragment_child_photo_0", com.vallanex.spby.R.layout.fragment_child_photo);
      sKeys.put("layout/fragment_child_text_0", com.vallanex.spby.R.layout.fragment_child_text);
      sKeys.put("layout/fragment_child_video_0", com.vallanex.spby.R.layout.fragment_child_video);
      sKeys.put("layout/fragment_download_0", com.vallanex.spby.R.layout.fragment_download);
      sKeys.put("layout/fragment_home_item_0", com.vallanex.spby.R.layout.fragment_home_item);
      sKeys.put("layout/fragment_home_page_0", com.vallanex.spby.R.layout.fragment_home_page);
      sKeys.put("layout/fragment_info_0", com.vallanex.spby.R.layout.fragment_info);
      sKeys.put("layout/fragment_mine_0", com.vallanex.spby.R.layout.fragment_mine);
      sKeys.put("layout/fragment_nav_0", com.vallanex.spby.R.layout.fragment_nav);
      sKeys.put("layout/fragment_play_0", com.vallanex.spby.R.layout.fragment_play);
      sKeys.put("layout/fragment_select_0", com.vallanex.spby.R.layout.fragment_select);
      sKeys.put("layout/fragment_son_house_0", com.vallanex.spby.R.layout.fragment_son_house);
      sKeys.put("layout/fragment_video_edit_0", com.vallanex.spby.R.layout.fragment_video_edit);
      sKeys.put("layout/fragment_water_mark_0", com.vallanex.spby.R.layout.fragment_water_mark);
      sKeys.put("layout/fragment_water_remove_0", com.vallanex.spby.R.layout.fragment_water_remove);
      sKeys.put("layout/fragment_webwiew_0", com.vallanex.spby.R.layout.fragment_webwiew);
      sKeys.put("layout/matter_activity_0", com.vallanex.spby.R.layout.matter_activity);
      // Example round trip: "layout/fragment_detail_matter_0" gives
      // R.layout.fragment_detail_matter, which INTERNAL_LAYOUT_ID_LOOKUP maps to local number 28.
      sKeys.put("layout/fragment_detail_matter_0", com.vallanex.spby.R.layout.fragment_detail_matter);
      sKeys.put("layout/fragment_bgm_edit_0", com.vallanex.spby.R.layout.fragment_bgm_edit);
      sKeys.put("layout/activity_qsy_0", com.vallanex.spby.R.layout.activity_qsy);
      sKeys.put("layout/fragment_general_task_0", com.vallanex.spby.R.layout.fragment_general_task);
    }
  }
}
