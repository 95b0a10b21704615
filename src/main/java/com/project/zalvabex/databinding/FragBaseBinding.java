/*
 * Binds the frag_base layout and exposes its title TextView. Static factories either inflate that
 * layout fresh or attach to a view that is already inflated. Each non-deprecated factory passes
 * the default binding component to its deprecated twin, which casts the ViewDataBinding from
 * inflateInternal or bind to this type.
 */
package com.project.zalvabex.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.zalvabex.R;

public abstract class FragBaseBinding extends ViewDataBinding {
  
    /**
     * Set once in the constructor from the view in the layout, and final, so it stays the same
     * view for the binding's whole life.
     */
    public final TextView tvTitle;
  protected FragBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
  @NonNull
  public static FragBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragBaseBinding)inflateInternal(inflater, R.layout.frag_base, root, attachToRoot, component);
  }
  @NonNull
  public static FragBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false for attach, so the returned root is detached and the caller
    // must add it to a view hierarchy itself.
    return (FragBaseBinding)inflateInternal(inflater, R.layout.frag_base, null, false, component);
  }
  @NonNull
  public static FragBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragBaseBinding)bind(component, view, R.layout.frag_base);
  }
}
