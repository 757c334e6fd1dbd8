/*
 * Resolves binding classes in two steps. A SparseIntArray turns a layout resource id into a small
 * internal code, and a switch on that code checks the view's tag before it constructs the matching
 * binding. getLayoutId runs the other way, from a tag string back to a layout id.
 * convertBrIdToString names binding ids. collectDependencies adds the two library mappers, so a
 * lookup that this class answers with null or 0 can be tried against their layouts.
 */
package com.nordeza.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.databinding.ActivityFullWebBindingImpl;
import com.nordeza.common.databinding.ActivityGkWebBindingImpl;
import com.nordeza.common.databinding.ActivityLearnBindingImpl;
import com.nordeza.common.databinding.ActivityNewUserBindingImpl;
import com.nordeza.common.databinding.ActivityOneVideoBindingImpl;
import com.nordeza.common.databinding.ActivitySeeBigImageBindingImpl;
import com.nordeza.common.databinding.ActivityTupuBindingImpl;
import com.nordeza.common.databinding.ActivityWxentryBindingImpl;
import com.nordeza.common.databinding.BaseFragmentLayoutBindingImpl;
import com.nordeza.common.databinding.BasePenTopbarBindingImpl;
import com.nordeza.common.databinding.FragmentEmptyBindingImpl;
import com.nordeza.common.databinding.FragmentWebBindingImpl;
import com.nordeza.common.databinding.LayoutPenDrawBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the common module's layout resource ids to their generated binding classes; the other
 * modules' mappers reach these through their collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These codes exist only to drive the switch in getDataBinder. Each layout has its own value
   * from 1 to 13, and none is zero.
   */
  private static final int LAYOUT_ACTIVITYFULLWEB = 1;

  private static final int LAYOUT_ACTIVITYGKWEB = 2;

  private static final int LAYOUT_ACTIVITYLEARN = 3;

  private static final int LAYOUT_ACTIVITYNEWUSER = 4;

  private static final int LAYOUT_ACTIVITYONEVIDEO = 5;

  private static final int LAYOUT_ACTIVITYSEEBIGIMAGE = 6;

  private static final int LAYOUT_ACTIVITYTUPU = 7;

  private static final int LAYOUT_ACTIVITYWXENTRY = 8;

  private static final int LAYOUT_BASEFRAGMENTLAYOUT = 9;

  private static final int LAYOUT_BASEPENTOPBAR = 10;

  private static final int LAYOUT_FRAGMENTEMPTY = 11;

  private static final int LAYOUT_FRAGMENTWEB = 12;

  private static final int LAYOUT_LAYOUTPENDRAW = 13;

  /**
   * Internal codes run 1 to 12 in the order listed above; 0 is left free to mean "not found".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Pairs each layout id with its code. For example, R.layout.activity_learn maps to 3, which
    // selects the LAYOUT_ACTIVITYLEARN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_web, LAYOUT_ACTIVITYFULLWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gk_web, LAYOUT_ACTIVITYGKWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learn, LAYOUT_ACTIVITYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_user, LAYOUT_ACTIVITYNEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_video, LAYOUT_ACTIVITYONEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_see_big_image, LAYOUT_ACTIVITYSEEBIGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tupu, LAYOUT_ACTIVITYTUPU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wxentry, LAYOUT_ACTIVITYWXENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_layout, LAYOUT_BASEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_pen_topbar, LAYOUT_BASEPENTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pen_draw, LAYOUT_LAYOUTPENDRAW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout that is not in the table, so such layouts fall
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every layout in this table carries a root tag, so an untagged view is treated as an error
      // rather than as "not mine".
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFULLWEB: {
          // The tag must match the layout's "_0" tag exactly. A view from the same layout id with
          // any other tag throws instead of returning null.
          if ("layout/activity_full_web_0".equals(tag)) {
            return new ActivityFullWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGKWEB: {
          if ("layout/activity_gk_web_0".equals(tag)) {
            return new ActivityGkWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gk_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEARN: {
          if ("layout/activity_learn_0".equals(tag)) {
            return new ActivityLearnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learn is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWUSER: {
          if ("layout/activity_new_user_0".equals(tag)) {
            return new ActivityNewUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONEVIDEO: {
          if ("layout/activity_one_video_0".equals(tag)) {
            return new ActivityOneVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_one_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEBIGIMAGE: {
          if ("layout/activity_see_big_image_0".equals(tag)) {
            return new ActivitySeeBigImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_big_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTUPU: {
          if ("layout/activity_tupu_0".equals(tag)) {
            return new ActivityTupuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tupu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWXENTRY: {
          if ("layout/activity_wxentry_0".equals(tag)) {
            return new ActivityWxentryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wxentry is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFRAGMENTLAYOUT: {
          if ("layout/base_fragment_layout_0".equals(tag)) {
            return new BaseFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEPENTOPBAR: {
          if ("layout/base_pen_topbar_0".equals(tag)) {
            return new BasePenTopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_pen_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTY: {
          if ("layout/fragment_empty_0".equals(tag)) {
            return new FragmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPENDRAW: {
          if ("layout/layout_pen_draw_0".equals(tag)) {
            return new LayoutPenDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pen_draw is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root view whose tag could be checked.
    if(views == null || views.length == 0) {
      return null;
    }
    // For every layout id the result is null. The only throw is for a known layout whose first
    // view has no tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_web_0" gives R.layout.fragment_web; any unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mapper for the databinding base adapters and the com.chad.library mapper are both
    // returned fresh on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the map is filled only when convertBrIdToString first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys must be the exact tag strings that getDataBinder compares against; each value is the
   * layout id that the lookup table turns into a code.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_full_web_0", com.nordeza.common.R.layout.activity_full_web);
      sKeys.put("layout/activity_gk_web_0", com.nordeza.common.R.layout.activity_gk_web);
      sKeys.put("layout/activity_learn_0", com.nordeza.common.R.layout.activity_learn);
      sKeys.put("layout/activity_new_user_0", com.nordeza.common.R.layout.activity_new_user);
      sKeys.put("layout/activity_one_video_0", com.nordeza.common.R.layout.activity_one_video);
      sKeys.put("layout/activity_see_big_image_0", com.nordeza.common.R.layout.activity_see_big_image);
      sKeys.put("layout/activity_tupu_0", com.nordeza.common.R.layout.activity_tupu);
      sKeys.put("layout/activity_wxentry_0", com.nordeza.common.R.layout.activity_wxentry);
      sKeys.put("layout/base_fragment_layout_0", com.nordeza.common.R.layout.base_fragment_layout);
      sKeys.put("layout/base_pen_topbar_0", com.nordeza.common.R.layout.base_pen_topbar);
      sKeys.put("layout/fragment_empty_0", com.nordeza.common.R.layout.fragment_empty);
      sKeys.put("layout/fragment_web_0", com.nordeza.common.R.layout.fragment_web);
      sKeys.put("layout/layout_pen_draw_0", com.nordeza.common.R.layout.layout_pen_draw);
    }
  }
}
