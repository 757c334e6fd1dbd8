/*
 * Maps this module's nine binding layouts to their generated binding classes. A layout resource id
 * is first turned into a local constant 1–9 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * checks that the root view's tag equals "layout/<name>_0" before it builds the binding.
 * getLayoutId goes the other way, from that tag string back to the resource id, through
 * InnerLayoutIdLookup. collectDependencies returns the mappers of the other modules so the data
 * binding runtime can consult them as well.
 */
package com.nordeza.tingxie;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.databinding.ActivityDictationBindingImpl;
import com.nordeza.tingxie.databinding.ActivityTingxieBindingImpl;
import com.nordeza.tingxie.databinding.FragmentTingxieCardBindingImpl;
import com.nordeza.tingxie.databinding.FragmentTingxieHandBindingImpl;
import com.nordeza.tingxie.databinding.FragmentTingxieHandEngBindingImpl;
import com.nordeza.tingxie.databinding.FragmentTingxieListBindingImpl;
import com.nordeza.tingxie.databinding.FragmentTingxiePenBindingImpl;
import com.nordeza.tingxie.databinding.FragmentTingxiePenEngBindingImpl;
import com.nordeza.tingxie.databinding.FragmentTingxiePhotoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands for
   * a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYDICTATION = 1;

  private static final int LAYOUT_ACTIVITYTINGXIE = 2;

  private static final int LAYOUT_FRAGMENTTINGXIECARD = 3;

  private static final int LAYOUT_FRAGMENTTINGXIEHAND = 4;

  private static final int LAYOUT_FRAGMENTTINGXIEHANDENG = 5;

  private static final int LAYOUT_FRAGMENTTINGXIELIST = 6;

  private static final int LAYOUT_FRAGMENTTINGXIEPEN = 7;

  private static final int LAYOUT_FRAGMENTTINGXIEPENENG = 8;

  private static final int LAYOUT_FRAGMENTTINGXIEPHOTO = 9;

  /**
   * Sized for the nine layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dictation, LAYOUT_ACTIVITYDICTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tingxie, LAYOUT_ACTIVITYTINGXIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie_card, LAYOUT_FRAGMENTTINGXIECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie_hand, LAYOUT_FRAGMENTTINGXIEHAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie_hand_eng, LAYOUT_FRAGMENTTINGXIEHANDENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie_list, LAYOUT_FRAGMENTTINGXIELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie_pen, LAYOUT_FRAGMENTTINGXIEPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie_pen_eng, LAYOUT_FRAGMENTTINGXIEPENENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tingxie_photo, LAYOUT_FRAGMENTTINGXIEPHOTO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is not a key, so get gives 0 and the method falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDICTATION: {
          // Only the "_0" tag is accepted; any other tag string throws and names the tag it
          // received.
          if ("layout/activity_dictation_0".equals(tag)) {
            return new ActivityDictationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dictation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTINGXIE: {
          if ("layout/activity_tingxie_0".equals(tag)) {
            return new ActivityTingxieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tingxie is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIECARD: {
          if ("layout/fragment_tingxie_card_0".equals(tag)) {
            return new FragmentTingxieCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIEHAND: {
          if ("layout/fragment_tingxie_hand_0".equals(tag)) {
            return new FragmentTingxieHandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie_hand is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIEHANDENG: {
          if ("layout/fragment_tingxie_hand_eng_0".equals(tag)) {
            return new FragmentTingxieHandEngBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie_hand_eng is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIELIST: {
          if ("layout/fragment_tingxie_list_0".equals(tag)) {
            return new FragmentTingxieListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIEPEN: {
          if ("layout/fragment_tingxie_pen_0".equals(tag)) {
            return new FragmentTingxiePenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIEPENENG: {
          if ("layout/fragment_tingxie_pen_eng_0".equals(tag)) {
            return new FragmentTingxiePenEngBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie_pen_eng is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGXIEPHOTO: {
          if ("layout/fragment_tingxie_photo_0".equals(tag)) {
            // Same pattern as the cases above: an exact tag match builds the binding, and anything
            // else throws.
            return new FragmentTingxiePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tingxie_photo is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no local constant, so other mappers get the chance to bind them.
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
      // A null tag gives 0, the same result as an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives 0; for example "layout/fragment_tingxie_list_0" gives
    // R.layout.fragment_tingxie_list.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id except 0, which maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.nordeza.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class it is initialised only on first access, so the table is built only
   * when convertBrIdToString is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are exactly the tags that getDataBinder accepts, so a tag resolved here leads back
     * to the matching case there; for example, fragment_tingxie_list resolves to local constant 6.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_dictation_0", com.nordeza.tingxie.R.layout.activity_dictation);
      sKeys.put("layout/activity_tingxie_0", com.nordeza.tingxie.R.layout.activity_tingxie);
      sKeys.put("layout/fragment_tingxie_card_0", com.nordeza.tingxie.R.layout.fragment_tingxie_card);
      sKeys.put("layout/fragment_tingxie_hand_0", com.nordeza.tingxie.R.layout.fragment_tingxie_hand);
      sKeys.put("layout/fragment_tingxie_hand_eng_0", com.nordeza.tingxie.R.layout.fragment_tingxie_hand_eng);
      sKeys.put("layout/fragment_tingxie_list_0", com.nordeza.tingxie.R.layout.fragment_tingxie_list);
      sKeys.put("layout/fragment_tingxie_pen_0", com.nordeza.tingxie.R.layout.fragment_tingxie_pen);
      sKeys.put("layout/fragment_tingxie_pen_eng_0", com.nordeza.tingxie.R.layout.fragment_tingxie_pen_eng);
      sKeys.put("layout/fragment_tingxie_photo_0", com.nordeza.tingxie.R.layout.fragment_tingxie_photo);
    }
  }
}
