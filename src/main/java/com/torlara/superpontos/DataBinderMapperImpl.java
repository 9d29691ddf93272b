/*
 * Picks the binding class for an inflated layout, and fragment_config is the only one it knows.
 * getDataBinder checks the root view's tag against the tag that layout carries before it builds
 * FragmentConfigBindingImpl. getLayoutId maps a tag back to its layout id, and convertBrIdToString
 * gives the name of a BR id.
 */
package com.torlara.superpontos;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlara.superpontos.databinding.FragmentConfigBindingImpl;

/**
 * Maps each data-binding layout, known by its root tag, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Root tag of the fragment_config layout; a root view with any other tag is rejected instead of
   * being bound.
   */
  private static final String TAG_FRAGMENT_CONFIG = "layout/fragment_config_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_config) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (TAG_FRAGMENT_CONFIG.equals(tag)) {
        return new FragmentConfigBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_config is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several roots, so this is always null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for no known layout for that tag.
    return TAG_FRAGMENT_CONFIG.equals(tag) ? R.layout.fragment_config : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only viewModel has a name; _all and any unknown id give null.
    return localId == BR.viewModel ? "viewModel" : null;
  }
}
