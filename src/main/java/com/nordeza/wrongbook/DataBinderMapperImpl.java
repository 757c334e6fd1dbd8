/*
 * Connects this module's layouts to their generated binding classes for the data binding runtime.
 * getDataBinder first turns a layout resource id into a small local constant through a table
 * filled in a static block. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the binding. getLayoutId goes the other way, from tag
 * to resource id, and convertBrIdToString turns binding variable ids into names.
 * collectDependencies returns the mappers of the libraries this module depends on.
 */
package com.nordeza.wrongbook;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.wrongbook.databinding.ActivityWrongBookBindingImpl;
import com.nordeza.wrongbook.databinding.ActivityWrongReviewBindingImpl;
import com.nordeza.wrongbook.databinding.FragmentScreenChildBindingImpl;
import com.nordeza.wrongbook.databinding.FragmentUpWrongBindingImpl;
import com.nordeza.wrongbook.databinding.FragmentWrongBookBindingImpl;
import com.nordeza.wrongbook.databinding.FragmentWrongReviewBindingImpl;
import com.nordeza.wrongbook.databinding.IncludeReviewCompeleteBindingImpl;
import com.nordeza.wrongbook.databinding.IncludeUpWrongBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYWRONGBOOK = 1;

  private static final int LAYOUT_ACTIVITYWRONGREVIEW = 2;

  private static final int LAYOUT_FRAGMENTSCREENCHILD = 3;

  private static final int LAYOUT_FRAGMENTUPWRONG = 4;

  private static final int LAYOUT_FRAGMENTWRONGBOOK = 5;

  private static final int LAYOUT_FRAGMENTWRONGREVIEW = 6;

  private static final int LAYOUT_INCLUDEREVIEWCOMPELETE = 7;

  private static final int LAYOUT_INCLUDEUPWRONG = 8;

  /**
   * Filled once in the static block below, with one entry for each of the eight local constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrong_book, LAYOUT_ACTIVITYWRONGBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrong_review, LAYOUT_ACTIVITYWRONGREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_screen_child, LAYOUT_FRAGMENTSCREENCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_up_wrong, LAYOUT_FRAGMENTUPWRONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wrong_book, LAYOUT_FRAGMENTWRONGBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wrong_review, LAYOUT_FRAGMENTWRONGREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_review_compelete, LAYOUT_INCLUDEREVIEWCOMPELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_up_wrong, LAYOUT_INCLUDEUPWRONG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a resource id from another module is not in the table, so it yields 0, skips the
    // switch and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tagless root throws instead of returning null, because the tag is the only check that
      // the view really came from the expected layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWRONGBOOK: {
          // Only the "_0" tag is accepted. A known layout whose view carries any other tag throws
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_wrong_book_0".equals(tag)) {
            return new ActivityWrongBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wrong_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRONGREVIEW: {
          if ("layout/activity_wrong_review_0".equals(tag)) {
            return new ActivityWrongReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wrong_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCREENCHILD: {
          if ("layout/fragment_screen_child_0".equals(tag)) {
            return new FragmentScreenChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_screen_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPWRONG: {
          if ("layout/fragment_up_wrong_0".equals(tag)) {
            return new FragmentUpWrongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_up_wrong is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWRONGBOOK: {
          if ("layout/fragment_wrong_book_0".equals(tag)) {
            return new FragmentWrongBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wrong_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWRONGREVIEW: {
          if ("layout/fragment_wrong_review_0".equals(tag)) {
            return new FragmentWrongReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wrong_review is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEREVIEWCOMPELETE: {
          if ("layout/include_review_compelete_0".equals(tag)) {
            return new IncludeReviewCompeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_review_compelete is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEUPWRONG: {
          if ("layout/include_up_wrong_0".equals(tag)) {
            return new IncludeUpWrongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_up_wrong is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids with no local constant.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check this method returns null for every layout
      // id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored resource id, or returns 0 when the tag is not in the table.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id that has no entry; only 0 is present.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds new mapper instances on every call; the capacity of 3 matches the three entries
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.nordeza.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is built only the first time sKeys is accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings checked in getDataBinder, so a layout added in one place must
     * also be added here and in the table above to resolve in both directions.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_wrong_book_0", R.layout.activity_wrong_book);
      sKeys.put("layout/activity_wrong_review_0", R.layout.activity_wrong_review);
      sKeys.put("layout/fragment_screen_child_0", R.layout.fragment_screen_child);
      sKeys.put("layout/fragment_up_wrong_0", R.layout.fragment_up_wrong);
      sKeys.put("layout/fragment_wrong_book_0", R.layout.fragment_wrong_book);
      sKeys.put("layout/fragment_wrong_review_0", R.layout.fragment_wrong_review);
      sKeys.put("layout/include_review_compelete_0", R.layout.include_review_compelete);
      sKeys.put("layout/include_up_wrong_0", R.layout.include_up_wrong);
    }
  }
}
