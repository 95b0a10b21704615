/*
 * Maps layout resource ids and root-view tags to binding classes for two layouts, activity_main
 * and frag_base. getDataBinder turns a resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before it builds the binding.
 * getLayoutId and convertBrIdToString do the reverse lookups from tag to layout and from variable
 * id to name. collectDependencies adds the base adapters' mapper.
 */
package com.project.zalvabex;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.project.zalvabex.databinding.ActivityMainBindingImpl;
import com.project.zalvabex.databinding.FragBaseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGBASE = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so a layout id this mapper does not own yields
   * 0 and fails the > 0 checks.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.zalvabex.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.zalvabex.R.layout.frag_base, LAYOUT_FRAGBASE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the exact tag is accepted; a known layout whose view carries any other tag throws
          // instead of returning null.
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGBASE: {
          if("layout/frag_base_0".equals(tag)) {
            return new FragBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_base is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout is not one of the two this mapper owns.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; even for a known layout this overload returns null.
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
    // Reverse of the tag check: "layout/frag_base_0" gives R.layout.frag_base, and an unknown tag
    // gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialised on first use, so each map is built only when its reverse
   * lookup first runs.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_main_0", com.project.zalvabex.R.layout.activity_main);
      sKeys.put("layout/frag_base_0", com.project.zalvabex.R.layout.frag_base);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
