/*
 * Exposes the views of the dialog_uploading_tasks_queue layout and three bindable inputs: whether
 * the queue is empty, whether it is loading, and the running state of the upload work. The views,
 * from the buttons and guidelines to the list and progress bar, are final fields that the
 * constructor sets once. Each input has a getter here and an abstract setter that a subclass
 * implements. Code that feeds the dialog only calls the setters, and how the views react is left
 * to that subclass. The static inflate and bind overloads create this binding for the layout or
 * attach it to an existing view.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo.RunningState;

public abstract class DialogUploadingTasksQueueBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView queueEmpty;

  @NonNull
  public final ProgressBar queueProgressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView repeatNowButton;

  @NonNull
  public final TextView statusOfWorks;

  @NonNull
  public final View view2;

  /**
   * Boxed and nullable. DialogUploadingTasksQueueBindingImpl unboxes it with safeUnbox, which
   * treats null as false.
   */
  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsLoading;

  /**
   * Compared by identity with RunningState constants in DialogUploadingTasksQueueBindingImpl. A
   * null value matches none of them.
   */
  @Bindable
  protected RunningState mState;

  /**
   * The arguments come in this order: cancel button, end guideline, start guideline, empty label,
   * progress bar, list, repeat button, status text and view2. A subclass must pass the views in
   * exactly this order.
   */
  protected DialogUploadingTasksQueueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelButton, Guideline guidelineEnd,
      Guideline guidelineStart, TextView queueEmpty, ProgressBar queueProgressBar,
      RecyclerView recycler, TextView repeatNowButton, TextView statusOfWorks, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.queueEmpty = queueEmpty;
    this.queueProgressBar = queueProgressBar;
    this.recycler = recycler;
    this.repeatNowButton = repeatNowButton;
    this.statusOfWorks = statusOfWorks;
    this.view2 = view2;
  }

  /**
   * The getters below only read the fields. Storing a value and scheduling a view update are left
   * to the subclass setters.
   */
  public abstract void setIsEmpty(@Nullable Boolean IsEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsLoading(@Nullable Boolean IsLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setState(@Nullable RunningState State);

  @Nullable
  public RunningState getState() {
    return mState;
  }

  @NonNull
  public static DialogUploadingTasksQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUploadingTasksQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUploadingTasksQueueBinding>inflateInternal(inflater, R.layout.dialog_uploading_tasks_queue, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUploadingTasksQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUploadingTasksQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<DialogUploadingTasksQueueBinding>inflateInternal(inflater, R.layout.dialog_uploading_tasks_queue, null, false, component);
  }

  public static DialogUploadingTasksQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUploadingTasksQueueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding of an already inflated view by the layout id and casts it to this type.
    return (DialogUploadingTasksQueueBinding)bind(component, view, R.layout.dialog_uploading_tasks_queue);
  }
}
