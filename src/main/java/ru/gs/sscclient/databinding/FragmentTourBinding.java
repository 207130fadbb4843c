/*
 * Declares the typed view fields and bindable variables for the tour layout, plus static ways to
 * obtain a binding by inflating the layout or by binding an already inflated view. The overloads
 * without a component argument fetch the default binding component and pass it to the deprecated
 * overloads that take one explicitly. The variable setters are abstract; FragmentTourBindingImpl
 * stores the values, marks them dirty and reapplies them to the views.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.tour.TourViewModel;

public abstract class FragmentTourBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final Button firebaseLoginButton;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final Button privacyPolicy;

  @NonNull
  public final CirclePageIndicator titles;

  /**
   * Holds the value the setter last stored. getIsMapinformer returns it directly, so the value can
   * be read back before any rebind has applied it to the views.
   */
  @Bindable
  protected boolean mIsMapinformer;

  @Bindable
  protected TourViewModel mViewModel;

  /**
   * The views arrive already located and cast by the subclass. _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  protected FragmentTourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsContainer, ViewPager container, Button firebaseLoginButton,
      RelativeLayout mainContent, Button privacyPolicy, CirclePageIndicator titles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.container = container;
    this.firebaseLoginButton = firebaseLoginButton;
    this.mainContent = mainContent;
    this.privacyPolicy = privacyPolicy;
    this.titles = titles;
  }

  public abstract void setIsMapinformer(boolean isMapinformer);

  public boolean getIsMapinformer() {
    return mIsMapinformer;
  }

  public abstract void setViewModel(@Nullable TourViewModel viewModel);

  @Nullable
  public TourViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated layout
    // stays detached from it.
    return ViewDataBinding.<FragmentTourBinding>inflateInternal(inflater, R.layout.fragment_tour, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the layout is inflated detached, so the caller attaches the returned
    // binding's root where it is needed.
    return ViewDataBinding.<FragmentTourBinding>inflateInternal(inflater, R.layout.fragment_tour, null, false, component);
  }

  @NonNull
  public static FragmentTourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as the root of fragment_tour and casts the result to this type.
    return (FragmentTourBinding)bind(component, view, R.layout.fragment_tour);
  }
}
