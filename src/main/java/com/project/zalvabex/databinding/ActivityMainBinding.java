/*
 * Binds the activity_main layout: the content frame that hosts the current tab's fragment, and
 * the bottom tab bar with its five tabs (home, listen, live, books, mine). Static factories either
 * inflate that layout fresh or attach to a view that is already inflated, as FragBaseBinding does.
 */
package com.project.zalvabex.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.project.zalvabex.R;

/**
 * Abstract: DataBindingUtil returns the concrete subclass for activity_main, which finds the views
 * and passes them to this constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    public final FrameLayout mainContent;
    public final RadioGroup mainTabs;
    public final RadioButton tabBooks;
    public final RadioButton tabHome;
    public final RadioButton tabListen;
    public final RadioButton tabLive;
    public final RadioButton tabMine;
  /**
   * Each view field is set once here and never changes; the field order is alphabetical, not the
   * bar order home, listen, live, books, mine that MainActivity relies on.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout mainContent, RadioGroup mainTabs, RadioButton tabBooks, RadioButton tabHome
        , RadioButton tabListen, RadioButton tabLive, RadioButton tabMine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
    this.mainTabs = mainTabs;
    this.tabBooks = tabBooks;
    this.tabHome = tabHome;
    this.tabListen = tabListen;
    this.tabLive = tabLive;
    this.tabMine = tabMine;
  }
  /**
   * With attachToRoot true the inflated layout is added to root; with false root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }
  /**
   * The one-argument form inflates with no parent and attaches nothing, so the caller must add
   * getRoot() itself, as MainActivity does with setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The overloads marked deprecated take an explicit binding component; the others pass
   * DataBindingUtil's default component instead.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
  /**
   * For a view that is already inflated: it must be the root of activity_main, the layout id
   * passed along below.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
