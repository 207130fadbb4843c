/*
 * Declares the view references of the item_for_gauge_list row and one bindable gauge variable. The
 * views are the address and time text views, a start guideline and a constraint layout. Static
 * factories inflate that layout or attach to a root view already inflated. The concrete subclass
 * behind the abstract setter decides how the gauge reaches the views.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge;

public abstract class ItemForGaugeListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressInItemForPointsList;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout layoutWithTimeAddressInList;

  @NonNull
  public final TextView timeInItemForPointsList;

  /**
   * Null until the subclass setter stores a gauge; getGauge returns it as it is.
   */
  @Bindable
  protected Gauge mGauge;

  /**
   * Keeps the views the subclass located; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ItemForGaugeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressInItemForPointsList, Guideline guidelineStart,
      ConstraintLayout layoutWithTimeAddressInList, TextView timeInItemForPointsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInItemForPointsList = addressInItemForPointsList;
    this.guidelineStart = guidelineStart;
    this.layoutWithTimeAddressInList = layoutWithTimeAddressInList;
    this.timeInItemForPointsList = timeInItemForPointsList;
  }

  /**
   * The subclass decides whether storing a gauge schedules a rebind.
   */
  public abstract void setGauge(@Nullable Gauge gauge);

  @Nullable
  public Gauge getGauge() {
    return mGauge;
  }

  @NonNull
  public static ItemForGaugeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The plain overloads use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForGaugeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_for_gauge_list and returns its binding. With attachToRoot
    // false, the parent only supplies layout parameters.
    return ViewDataBinding.<ItemForGaugeListBinding>inflateInternal(inflater, R.layout.item_for_gauge_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemForGaugeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForGaugeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no layout parameters and stays unattached.
    return ViewDataBinding.<ItemForGaugeListBinding>inflateInternal(inflater, R.layout.item_for_gauge_list, null, false, component);
  }

  public static ItemForGaugeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemForGaugeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_for_gauge_list layout for the cast to hold.
    return (ItemForGaugeListBinding)bind(component, view, R.layout.item_for_gauge_list);
  }
}
