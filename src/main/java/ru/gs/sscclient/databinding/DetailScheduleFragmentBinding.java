/*
 * Declares typed handles for the views of the detail_schedule_fragment layout and the two bindable
 * variables, the schedule view model and the account. It also offers static factories that either
 * inflate that layout or attach to a view tree that already exists. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.detail_schedule_fragment,
 * so the object returned is the concrete subclass the data binding runtime maps to that layout.
 * The subclass passes in the view references through the constructor and implements the two
 * setters that store the variables and schedule rebinding.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel;
import ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout;

/**
 * Every view field is final and assigned once in the constructor, so one binding instance stays
 * tied to one inflated view tree for its whole life.
 */
public abstract class DetailScheduleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addStartTimeButton;

  @NonNull
  public final LinearLayout addTemplatesButton;

  @NonNull
  public final TextView authorOfSchedule;

  @NonNull
  public final LinearLayout createTemplatesButton;

  @NonNull
  public final LinearLayout deadlineField;

  @NonNull
  public final TextView deadlineTv;

  @NonNull
  public final AppCompatImageView deleteDeadline;

  @NonNull
  public final LinearLayout deleteScheduleField;

  @NonNull
  public final NestedScrollView detailScheduleScroll;

  @NonNull
  public final ConstraintLayout enabledScheduleLayout;

  /**
   * Typed as a plain View here, but DetailScheduleFragmentBindingImpl casts it to SwitchCompat for
   * its checked state and listener, so the layout must supply a SwitchCompat in this place.
   */
  @NonNull
  public final View enabledScheduleSwitch;

  @NonNull
  public final TextView orgOfSchedule;

  @NonNull
  public final MapMobileSwipeRefreshLayout refreshSchedule;

  @NonNull
  public final TextView scheduleOnTv;

  @NonNull
  public final TextView scheduledNameTv;

  @NonNull
  public final LinearLayout scheduledTitle;

  @NonNull
  public final CardView startTime;

  @NonNull
  public final RecyclerView startTimeList;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final ConstraintLayout templatesField;

  @NonNull
  public final TextView templatesTv;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the last view model given to setViewModel; getViewModel returns it as is, and it stays
   * null until a model is set.
   */
  @Bindable
  protected ScheduleDetailViewModel mViewModel;

  /**
   * Works the same way for the account: setAppAccount stores it, getAppAccount returns it
   * unchanged, and it is null until set.
   */
  @Bindable
  protected AppAccount mAppAccount;

  /**
   * _localFieldCount tells ViewDataBinding how many observable sources this binding may register;
   * the view arguments follow the same order as the fields above.
   */
  protected DetailScheduleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addStartTimeButton, LinearLayout addTemplatesButton, TextView authorOfSchedule,
      LinearLayout createTemplatesButton, LinearLayout deadlineField, TextView deadlineTv,
      AppCompatImageView deleteDeadline, LinearLayout deleteScheduleField,
      NestedScrollView detailScheduleScroll, ConstraintLayout enabledScheduleLayout,
      View enabledScheduleSwitch, TextView orgOfSchedule, MapMobileSwipeRefreshLayout refreshSchedule,
      TextView scheduleOnTv, TextView scheduledNameTv, LinearLayout scheduledTitle,
      CardView startTime, RecyclerView startTimeList, TextView startTimeTv,
      ConstraintLayout templatesField, TextView templatesTv, TextView textView6, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addStartTimeButton = addStartTimeButton;
    this.addTemplatesButton = addTemplatesButton;
    this.authorOfSchedule = authorOfSchedule;
    this.createTemplatesButton = createTemplatesButton;
    this.deadlineField = deadlineField;
    this.deadlineTv = deadlineTv;
    this.deleteDeadline = deleteDeadline;
    this.deleteScheduleField = deleteScheduleField;
    this.detailScheduleScroll = detailScheduleScroll;
    this.enabledScheduleLayout = enabledScheduleLayout;
    this.enabledScheduleSwitch = enabledScheduleSwitch;
    this.orgOfSchedule = orgOfSchedule;
    this.refreshSchedule = refreshSchedule;
    this.scheduleOnTv = scheduleOnTv;
    this.scheduledNameTv = scheduledNameTv;
    this.scheduledTitle = scheduledTitle;
    this.startTime = startTime;
    this.startTimeList = startTimeList;
    this.startTimeTv = startTimeTv;
    this.templatesField = templatesField;
    this.templatesTv = templatesTv;
    this.textView6 = textView6;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so that the concrete binding decides whether storing the model marks views dirty and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable ScheduleDetailViewModel viewModel);

  @Nullable
  public ScheduleDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAppAccount(@Nullable AppAccount appAccount);

  @Nullable
  public AppAccount getAppAccount() {
    return mAppAccount;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated tree is added to
   * root, with false root only supplies layout parameters.
   */
  @NonNull
  public static DetailScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless this Binding has a custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DetailScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal always inflates R.layout.detail_schedule_fragment, whatever the caller
    // passes, and returns the binding for that layout.
    return ViewDataBinding.<DetailScheduleFragmentBinding>inflateInternal(inflater, R.layout.detail_schedule_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static DetailScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater)} unless this Binding has a custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DetailScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailScheduleFragmentBinding>inflateInternal(inflater, R.layout.detail_schedule_fragment, null, false, component);
  }

  /**
   * For a view tree already inflated from detail_schedule_fragment; no new views are created, the
   * existing ones are looked up.
   */
  public static DetailScheduleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #bind(View)} unless this Binding has a custom
   * DataBindingComponent.
   */
  @Deprecated
  public static DetailScheduleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when view came from detail_schedule_fragment, because bind picks the
    // binding class from that layout id.
    return (DetailScheduleFragmentBinding)bind(component, view, R.layout.detail_schedule_fragment);
  }
}
