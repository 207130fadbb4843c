/*
 * Declares the binding for one row of the upload task queue and holds the bound
 * UploadTaskWorkInfo. Its eight view fields are a cancel button, a progress bar, a state image,
 * title and subtitle texts, and three guidelines. The constructor stores exactly the views it
 * receives, in parameter order. Static inflate and bind overloads reach ViewDataBinding with the
 * item_uploading_task_queue layout id, and those without a component argument pass the default
 * binding component.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo;

public abstract class ItemUploadingTaskQueueBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton cancelImageButton;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView stateImageView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline uploadQueueGuidelineBegin;

  @NonNull
  public final Guideline uploadQueueGuidelineEnd;

  @Bindable
  protected UploadTaskWorkInfo mItem;

  /**
   * subtitle and title share a type, as do the three guidelines, so swapping those arguments still
   * compiles but stores each view under the wrong field.
   */
  protected ItemUploadingTaskQueueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton cancelImageButton, Guideline guideline2,
      ProgressBar progressBar, AppCompatImageView stateImageView, TextView subtitle, TextView title,
      Guideline uploadQueueGuidelineBegin, Guideline uploadQueueGuidelineEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelImageButton = cancelImageButton;
    this.guideline2 = guideline2;
    this.progressBar = progressBar;
    this.stateImageView = stateImageView;
    this.subtitle = subtitle;
    this.title = title;
    this.uploadQueueGuidelineBegin = uploadQueueGuidelineBegin;
    this.uploadQueueGuidelineEnd = uploadQueueGuidelineEnd;
  }

  public abstract void setItem(@Nullable UploadTaskWorkInfo item);

  @Nullable
  public UploadTaskWorkInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemUploadingTaskQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the row to root, and false uses root only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUploadingTaskQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUploadingTaskQueueBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_uploading_task_queue, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUploadingTaskQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUploadingTaskQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<ItemUploadingTaskQueueBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_uploading_task_queue, null, false, component);
  }

  public static ItemUploadingTaskQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUploadingTaskQueueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_uploading_task_queue.
    return (ItemUploadingTaskQueueBinding)bind(component, view, ru.gs.sscclient.R.layout.item_uploading_task_queue);
  }
}
