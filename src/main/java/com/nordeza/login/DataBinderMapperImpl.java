/*
 * Turns inflated views into generated binding objects for this module's three binding layouts. A
 * layout resource id is first mapped to a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The
 * view's tag must then equal the expected tag string for that layout before the matching binding
 * class is built. getLayoutId goes the other way, from tag string to resource id, and
 * collectDependencies lists three other mappers to be searched as well.
 */
package com.nordeza.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.login.databinding.ActivityGkRegisterBindingImpl;
import com.nordeza.login.databinding.ActivityLoginBindingImpl;
import com.nordeza.login.databinding.FragmentLoginJiaofuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an id not in the table, so layouts of other modules fall
    // through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A known layout with the wrong tag throws instead of returning null; for example, an
      // activity_login view tagged "layout/activity_gk_register_0" fails in the activity_login
      // case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGKREGISTER: {
          if ("layout/activity_gk_register_0".equals(tag)) {
            return new ActivityGkRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gk_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINJIAOFU: {
          if ("layout/fragment_login_jiaofu_0".equals(tag)) {
            return new FragmentLoginJiaofuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_jiaofu is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases here, so a known layout with any non-null tag ends in null; only a null
      // tag on the first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null tag or one not in the table gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.nordeza.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * The local constants start at 1 because 0 is what the lookup returns for a missing key.
   */
  private static final int LAYOUT_ACTIVITYGKREGISTER = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_FRAGMENTLOGINJIAOFU = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // These puts run when the class is initialised, before any method can read the table, even
    // though the field is declared below the methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gk_register, LAYOUT_ACTIVITYGKREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_jiaofu, LAYOUT_FRAGMENTLOGINJIAOFU);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // These tag strings must match the ones compared in getDataBinder, or getLayoutId and
      // getDataBinder disagree about which tags are valid.
      sKeys.put("layout/activity_gk_register_0", R.layout.activity_gk_register);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/fragment_login_jiaofu_0", R.layout.fragment_login_jiaofu);
    }
  }
}
