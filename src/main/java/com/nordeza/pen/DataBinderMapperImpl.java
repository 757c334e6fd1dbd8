/*
 * Resolves data binding classes for this module's thirteen layouts. A layout resource id is first
 * translated to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected "layout/<name>_0" string before the matching binding
 * implementation is constructed. getLayoutId runs the mapping in reverse, from tag string to
 * resource id, through a separate map. Layouts not listed here produce null or 0, and
 * collectDependencies returns the mappers of ten other modules for the data binding library to use
 * alongside this one. All tables are filled once in static initialisers, so adding a layout means
 * updating the constant, both lookups and the switch together.
 */
package com.nordeza.pen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.pen.databinding.ActivityGkAccountBindingImpl;
import com.nordeza.pen.databinding.ActivityGkDeleteBindingImpl;
import com.nordeza.pen.databinding.ActivityGkUserBindingImpl;
import com.nordeza.pen.databinding.ActivityGkYijianBindingImpl;
import com.nordeza.pen.databinding.ActivityHomeBindingImpl;
import com.nordeza.pen.databinding.ActivityNoteBookBindingImpl;
import com.nordeza.pen.databinding.ActivitySplashBindingImpl;
import com.nordeza.pen.databinding.ActivityStudyBindingImpl;
import com.nordeza.pen.databinding.ActivityXxVideoPlayBindingImpl;
import com.nordeza.pen.databinding.FragmentLearnBindingImpl;
import com.nordeza.pen.databinding.FragmentTingxieBindingImpl;
import com.nordeza.pen.databinding.LayoutHomeBannerBindingImpl;
import com.nordeza.pen.databinding.LayoutHomeUserInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left to
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYGKACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYGKDELETE = 2;

  private static final int LAYOUT_ACTIVITYGKUSER = 3;

  private static final int LAYOUT_ACTIVITYGKYIJIAN = 4;

  private static final int LAYOUT_ACTIVITYHOME = 5;

  private static final int LAYOUT_ACTIVITYNOTEBOOK = 6;

  private static final int LAYOUT_ACTIVITYSPLASH = 7;

  private static final int LAYOUT_ACTIVITYSTUDY = 8;

  private static final int LAYOUT_ACTIVITYXXVIDEOPLAY = 9;

  private static final int LAYOUT_FRAGMENTLEARN = 10;

  private static final int LAYOUT_FRAGMENTTINGXIE = 11;

  private static final int LAYOUT_LAYOUTHOMEBANNER = 12;

  private static final int LAYOUT_LAYOUTHOMEUSERINFO = 13;

  /**
   * Keyed by R.layout resource id and valued by the local constants above, sized for the thirteen
   * entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // A layout missing from this block makes both getDataBinder overloads return null for it, even
    // if it still has a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gk_account, LAYOUT_ACTIVITYGKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gk_delete, LAYOUT_ACTIVITYGKDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gk_user, LAYOUT_ACTIVITYGKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gk_yijian, LAYOUT_ACTIVITYGKYIJIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note_book, LAYOUT_ACTIVITYNOTEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_study, LAYOUT_ACTIVITYSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xx_video_play, LAYOUT_ACTIVITYXXVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learn, LAYOUT_FRAGMENTLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie, LAYOUT_FRAGMENTTINGXIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_banner, LAYOUT_LAYOUTHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_user_info, LAYOUT_LAYOUTHOMEUSERINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 and skip straight to the null return; an id registered
    // with R.layout.activity_home yields 5 and reaches the LAYOUT_ACTIVITYHOME case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only check that the view was really inflated from the layout named by
      // layoutId, so a view without one is rejected before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGKACCOUNT: {
          // The tag must match exactly, including the "_0" suffix, so a view tagged
          // "layout/activity_gk_account_1" under this layout id throws below rather than being
          // bound.
          if ("layout/activity_gk_account_0".equals(tag)) {
            return new ActivityGkAccountBindingImpl(component, view);
          }
          // Throwing here instead of falling through reports the mismatched tag value that was
          // received.
          throw new IllegalArgumentException("The tag for activity_gk_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGKDELETE: {
          if ("layout/activity_gk_delete_0".equals(tag)) {
            return new ActivityGkDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gk_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGKUSER: {
          if ("layout/activity_gk_user_0".equals(tag)) {
            return new ActivityGkUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gk_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGKYIJIAN: {
          if ("layout/activity_gk_yijian_0".equals(tag)) {
            return new ActivityGkYijianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gk_yijian is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTEBOOK: {
          if ("layout/activity_note_book_0".equals(tag)) {
            return new ActivityNoteBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_note_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDY: {
          if ("layout/activity_study_0".equals(tag)) {
            return new ActivityStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_study is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXXVIDEOPLAY: {
          if ("layout/activity_xx_video_play_0".equals(tag)) {
            return new ActivityXxVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_xx_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARN: {
          if ("layout/fragment_learn_0".equals(tag)) {
            return new FragmentLearnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIE: {
          if ("layout/fragment_tingxie_0".equals(tag)) {
            return new FragmentTingxieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEBANNER: {
          if ("layout/layout_home_banner_0".equals(tag)) {
            return new LayoutHomeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEUSERINFO: {
          if ("layout/layout_home_user_info_0".equals(tag)) {
            return new LayoutHomeUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_user_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every listed id
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, which guarantees views[0] exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts of this module.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module is built as a multi-view binding, so this overload returns null for
    // every input that does not throw.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse of getDataBinder's tag check: "layout/activity_home_0" maps back to
    // R.layout.activity_home, while an absent key gives null and is turned into 0 without
    // unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any key without an entry, so every id except 0 maps to
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 10 matches the ten mappers added below, and the list keeps them in the order added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.nordeza.aishufa.DataBinderMapperImpl());
    result.add(new com.nordeza.bijiben.DataBinderMapperImpl());
    result.add(new com.nordeza.common.DataBinderMapperImpl());
    result.add(new com.nordeza.librn.DataBinderMapperImpl());
    result.add(new com.nordeza.login.DataBinderMapperImpl());
    result.add(new com.nordeza.tingxie.DataBinderMapperImpl());
    result.add(new com.nordeza.video.DataBinderMapperImpl());
    result.add(new com.nordeza.wrongbook.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when sKeys is first read, following Java's
   * class initialisation on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // 0 is the module's only binding id, the same value as BR._all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Built on the first getLayoutId call that reaches sKeys. Its keys are the same tag strings
   * getDataBinder compares against, so both must change together or a tag will resolve in one
   * direction only.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_gk_account_0", com.nordeza.pen.R.layout.activity_gk_account);
      sKeys.put("layout/activity_gk_delete_0", com.nordeza.pen.R.layout.activity_gk_delete);
      sKeys.put("layout/activity_gk_user_0", com.nordeza.pen.R.layout.activity_gk_user);
      sKeys.put("layout/activity_gk_yijian_0", com.nordeza.pen.R.layout.activity_gk_yijian);
      sKeys.put("layout/activity_home_0", com.nordeza.pen.R.layout.activity_home);
      sKeys.put("layout/activity_note_book_0", com.nordeza.pen.R.layout.activity_note_book);
      sKeys.put("layout/activity_splash_0", com.nordeza.pen.R.layout.activity_splash);
      sKeys.put("layout/activity_study_0", com.nordeza.pen.R.layout.activity_study);
      sKeys.put("layout/activity_xx_video_play_0", com.nordeza.pen.R.layout.activity_xx_video_play);
      sKeys.put("layout/fragment_learn_0", com.nordeza.pen.R.layout.fragment_learn);
      sKeys.put("layout/fragment_tingxie_0", com.nordeza.pen.R.layout.fragment_tingxie);
      sKeys.put("layout/layout_home_banner_0", com.nordeza.pen.R.layout.layout_home_banner);
      sKeys.put("layout/layout_home_user_info_0", com.nordeza.pen.R.layout.layout_home_user_info);
    }
  }
}
