/*
 * Base binding for the item_selected_user_info_tasks_count layout. It exposes the constraint root,
 * the task count text and three action buttons, and it holds a UserTasksCountInfo and a
 * MapUsersViewModelDelegate as bindable inputs. ItemSelectedUserInfoTasksCountBindingImpl
 * implements the setters: it shows the selected user's task count and connects the buttons to the
 * view model, and the buttons respond only once both inputs are set. Instances come from inflate
 * or bind; the short overloads pass DataBindingUtil.getDefaultComponent.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.gs.sscclient.R;

public abstract class ItemSelectedUserInfoTasksCountBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout userInfoSheetLayout;

  @NonNull
  public final android.widget.TextView tasksCountTextView;

  @NonNull
  public final android.widget.Button showTasksButton;

  @NonNull
  public final android.widget.Button assignTaskButton;

  @NonNull
  public final android.widget.Button createTaskButton;

  /**
   * Null by Java default until a setter stores a value, so the getter may return null.
   */
  @Bindable
  protected ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserTasksCountInfo mUserTasksCountInfo;

  @Bindable
  protected ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate mViewModel;

  /**
   * The views must be passed in this order. The three Button parameters share a type, so swapping
   * two of them compiles but gives each button the wrong action.
   */
  protected ItemSelectedUserInfoTasksCountBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout userInfoSheetLayout, android.widget.TextView tasksCountTextView, android.widget.Button showTasksButton, android.widget.Button assignTaskButton, android.widget.Button createTaskButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userInfoSheetLayout = userInfoSheetLayout;
    this.tasksCountTextView = tasksCountTextView;
    this.showTasksButton = showTasksButton;
    this.assignTaskButton = assignTaskButton;
    this.createTaskButton = createTaskButton;
  }

  public abstract void setUserTasksCountInfo(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserTasksCountInfo userTasksCountInfo);

  @Nullable
  public ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserTasksCountInfo getUserTasksCountInfo() {
    return mUserTasksCountInfo;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel);

  @Nullable
  public ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root supplies layout parameters without adding the view, and the
   * caller adds it afterwards.
   */
  @NonNull
  public static ItemSelectedUserInfoTasksCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoTasksCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedUserInfoTasksCountBinding>inflateInternal(inflater, R.layout.item_selected_user_info_tasks_count, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedUserInfoTasksCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoTasksCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedUserInfoTasksCountBinding>inflateInternal(inflater, R.layout.item_selected_user_info_tasks_count, null, false, component);
  }

  public static ItemSelectedUserInfoTasksCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must come from
   * item_selected_user_info_tasks_count.
   */
  @Deprecated
  public static ItemSelectedUserInfoTasksCountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSelectedUserInfoTasksCountBinding)bind(component, view, R.layout.item_selected_user_info_tasks_count);
  }
}
