/*
 * Turns a layout id and an inflated root view into the matching binding object, and turns a root
 * tag back into a layout id. getDataBinder first narrows the app-wide R.layout id to a small local
 * id through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that id and checks the root's tag
 * before it constructs the Impl. getLayoutId reads the opposite direction from
 * InnerLayoutIdLookup, and convertBrIdToString reads from InnerBrLookup. collectDependencies lists
 * the mappers of other modules so their layouts resolve too.
 */
package com.nordeza.bijiben;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.bijiben.databinding.ActivityAggregatePagesBindingImpl;
import com.nordeza.bijiben.databinding.ActivityBijibenBindingImpl;
import com.nordeza.bijiben.databinding.ActivityKidPenBindingImpl;
import com.nordeza.bijiben.databinding.ActivityRecordBindingImpl;
import com.nordeza.bijiben.databinding.ActivityRecordListBindingImpl;
import com.nordeza.bijiben.databinding.ActivityZwContentBindingImpl;
import com.nordeza.bijiben.databinding.ActivityZwCorrectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layout ids to their binding classes; its view-binding-only layouts
 * are not listed. Local ids run from 1 to 7 so that 0, the SparseIntArray default, means "not ours".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAGGREGATEPAGES = 1;

  private static final int LAYOUT_ACTIVITYBIJIBEN = 2;

  private static final int LAYOUT_ACTIVITYKIDPEN = 3;

  private static final int LAYOUT_ACTIVITYRECORD = 4;

  private static final int LAYOUT_ACTIVITYRECORDLIST = 5;

  private static final int LAYOUT_ACTIVITYZWCONTENT = 6;

  private static final int LAYOUT_ACTIVITYZWCORRECT = 7;

  /**
   * Keyed by R.layout id. SparseIntArray.get returns 0 for a key it lacks, which is how
   * getDataBinder spots layouts from other modules. It is sized for the seven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aggregate_pages, LAYOUT_ACTIVITYAGGREGATEPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bijiben, LAYOUT_ACTIVITYBIJIBEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kid_pen, LAYOUT_ACTIVITYKIDPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record, LAYOUT_ACTIVITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_list, LAYOUT_ACTIVITYRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zw_content, LAYOUT_ACTIVITYZWCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zw_correct, LAYOUT_ACTIVITYZWCORRECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_record maps to 4, so the switch checks for the tag
    // "layout/activity_record_0" and builds an ActivityRecordBindingImpl. An id from another
    // module maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the layout file plus a variant suffix. Every layout here has only the
      // _0 variant, so the matching case rejects any other tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root without a tag was not inflated from a data-binding layout, so no binding can be
        // built for it.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAGGREGATEPAGES: {
          if ("layout/activity_aggregate_pages_0".equals(tag)) {
            return new ActivityAggregatePagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aggregate_pages is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIJIBEN: {
          if ("layout/activity_bijiben_0".equals(tag)) {
            return new ActivityBijibenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bijiben is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKIDPEN: {
          if ("layout/activity_kid_pen_0".equals(tag)) {
            return new ActivityKidPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kid_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORD: {
          if ("layout/activity_record_0".equals(tag)) {
            return new ActivityRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDLIST: {
          if ("layout/activity_record_list_0".equals(tag)) {
            return new ActivityRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZWCONTENT: {
          if ("layout/activity_zw_content_0".equals(tag)) {
            return new ActivityZwContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zw_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZWCORRECT: {
          if ("layout/activity_zw_correct_0".equals(tag)) {
            return new ActivityZwCorrectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zw_correct is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views == null || views.length == 0) {
        return null;
      }
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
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
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The video module comes in because bijiben's layouts use its player view.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Base adapters, the com.chad.library mapper and the common module are added beside the video
    // module, four in all, which matches the list's capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.nordeza.common.DataBinderMapperImpl());
    result.add(new com.nordeza.video.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its map is built only when convertBrIdToString first touches it, not when
   * the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Also built only on the first getLayoutId call. Its keys must match, character for character,
   * the tag strings compared in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_aggregate_pages_0", com.nordeza.bijiben.R.layout.activity_aggregate_pages);
      sKeys.put("layout/activity_bijiben_0", com.nordeza.bijiben.R.layout.activity_bijiben);
      sKeys.put("layout/activity_kid_pen_0", com.nordeza.bijiben.R.layout.activity_kid_pen);
      sKeys.put("layout/activity_record_0", com.nordeza.bijiben.R.layout.activity_record);
      sKeys.put("layout/activity_record_list_0", com.nordeza.bijiben.R.layout.activity_record_list);
      sKeys.put("layout/activity_zw_content_0", com.nordeza.bijiben.R.layout.activity_zw_content);
      sKeys.put("layout/activity_zw_correct_0", com.nordeza.bijiben.R.layout.activity_zw_correct);
    }
  }
}
